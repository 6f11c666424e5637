/*
 * Lists the reward kinds, each with a short code, a reward image, a flying image and a progress
 * total. Plain rewards use the three-argument constructor and get a total of 1. The P-prefixed
 * progress kinds reuse the same images and set the total to 30.
 */
package cn.lorrolix.reward;

public enum RewardType {

	coin("coin","interface/rewardCoin", "interface/coin"),
	
	boosterA("A","interface/rewardBoosterRemoveOne", "interface/boosterRemoveOne"),
	boosterB("B","interface/rewardBoosterCross", "interface/boosterCross"),
	boosterC("C","interface/rewardBoosterBomb", "interface/boosterBomb"),
	
	unlimitedLife30Min("L30","interface/rewardUnlimitedLife30Min", "interface/life"),
	unlimitedLife60Min("L60","interface/rewardUnlimitedLife60Min", "interface/life"),
	
	/**
	 * Progress kinds share the images of their plain counterparts, so only the code and the total
	 * of 30 tell them apart.
	 */
	progressBoosterA("PA","interface/rewardBoosterRemoveOne", "interface/boosterRemoveOne",30),
	progressBoosterB("PB","interface/rewardBoosterCross", "interface/boosterCross",30),
	progressBoosterC("PC","interface/rewardBoosterBomb", "interface/boosterBomb",30),
	
	progressUnlimitedLife30Min("PL30","interface/rewardUnlimitedLife30Min", "interface/life",30),
	progressUnlimitedLife60Min("PL60","interface/rewardUnlimitedLife60Min", "interface/life",30),
	;
	
	/**
	 * The codes differ across all constants, but images repeat: both unlimited-life kinds fly as
	 * interface/life.
	 */
	public String code;
	public String image;
	public String flyImage;
	public int progressTotal;
	
	RewardType(String code, String icon,String flyImage, int progressTotal){
		this.code = code;
		this.image = icon;
		this.flyImage = flyImage;
		this.progressTotal = progressTotal;
	}
	
	RewardType(String code, String icon, String flyIcon){
		this(code, icon, flyIcon, 1);
	}
}
