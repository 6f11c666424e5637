/*
 * Describes the three boosters, each with a code, an image, resource paths for name and
 * description, a coin price and the level that unlocks it. Prices for packs of 5 and 10 are
 * derived in the constructor.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 道具类型
 */
public enum BoosterType {
    /**
     * name and desc hold resource paths such as vgame/booster_removeOne, not display text.
     */
    removeOne("removeOne", "interface/boosterRemoveOne", "vgame/booster_removeOne", "vgame/booster_removeOne_desc", 300, 4),
    cross("cross", "interface/boosterCross", "vgame/booster_cross", "vgame/booster_cross_desc", 400, 9),
    bomb("bomb", "interface/boosterBomb", "vgame/booster_bomb", "vgame/booster_bomb_desc", 600, 15);//炸弹

    /**
     * Example: removeOne at 300 gets price5 1500 and price10 3000, and bomb at 600 gets 3000 and
     * 6000.
     */
    BoosterType(String code, String image, String name, String desc, int price, int unlockedLevel) {
        this.code = code;
        this.image = image;
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.price5 = price * 5;
        this.price10 = price * 10;
        this.unlockedLevel = unlockedLevel;
    }
    public String code;
    public String image;
    public String name;
    public String desc;
    /**
     * price5 and price10 are filled once at construction, so a later write to this public price
     * field leaves them unchanged.
     */
    public int price;
    /** Packs of 5 and of 10 cost 5 and 10 times the single price. */
    public int price5;
    public int price10;
    public int unlockedLevel;//对应的解锁关卡

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getPrice() {
        return price;
    }

    public int getUnlockedLevel() {
        return unlockedLevel;
    }
}
