/*
 * Defines each reward kind with a code, a display image, an image used while it flies, and a
 * progressTotal. Plain rewards use the three-argument constructor and so get a progressTotal of 1.
 * Each P-prefixed entry reuses its counterpart's two images with a total of 30.
 */
package cn.lorrolix.match3.core.entity;

/**
 * 奖励类型
 *
 */
public enum RewardType {
    coin("coin", "interface/rewardCoin", "common/coin"),//金币
    boosterA("A", "interface/rewardBoosterRemoveOne", "interface/boosterRemoveOne"),//第一个道具
    boosterB("B","interface/rewardBoosterCross", "interface/boosterCross"),//第二个道具
    boosterC("C","interface/rewardBoosterBomb", "interface/boosterBomb"),//第三个道具
    /**
     * Both life rewards share the flyImage interface/life and differ only in code and image.
     */
    unlimitedLife30Min("L30","interface/rewardUnlimitedLife30Min", "interface/life"),//30分钟无限生命
    unlimitedLife60Min("L60","interface/rewardUnlimitedLife60Min", "interface/life"),//60分钟无限生命

    progressBoosterA("PA", "interface/rewardBoosterRemoveOne", "interface/boosterRemoveOne",30),//第一个道具碎片
    progressBoosterB("PB","interface/rewardBoosterCross", "interface/boosterCross",30),//第二个道具碎片
    progressBoosterC("PC","interface/rewardBoosterBomb", "interface/boosterBomb",30),//第三个道具碎片
    progressUnlimitedLife30Min("PL30","interface/rewardUnlimitedLife30Min", "interface/life",30),//30分钟无限生命碎片
    progressUnlimitedLife60Min("PL60","interface/rewardUnlimitedLife60Min", "interface/life",30);//60分钟无限生命碎片

    /**
     * Each code is distinct across the eleven constants, so a code matches exactly one constant.
     */
    public String code;
    public String image;
    public String flyImage;
    public int progressTotal;

    RewardType(String code,String image,String flyImage,int progressTotal) {
        this.code=code;
        this.image = image;
        this.flyImage=flyImage;
        this.progressTotal=progressTotal;
    }
    RewardType(String code,String image,String flyImage) {
        this(code,image,flyImage,1);
    }
}
