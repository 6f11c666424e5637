/*
 * Eighteen frozen layers in three families, coded with prefixes b, c and d, each at levels 1 to 6;
 * in every code the digit equals needExplodeTimes.
 */
package cn.lorrolix.match3.core.enums;

public enum FrozenType {
	frozen("b1", "element/frozen",1),
	frozen2("b2", "element/frozen2",2),
	frozen3("b3", "element/frozen3",3),
	frozen4("b4", "element/frozen4",4),
	frozen5("b5", "element/frozen5",5),
	frozen6("b6", "element/frozen6",6),
	frozenB("c1", "element/frozenB",1),
	frozenB2("c2", "element/frozenB2",2),
	frozenB3("c3", "element/frozenB3",3),
	frozenB4("c4", "element/frozenB4",4),
	frozenB5("c5", "element/frozenB5",5),
	frozenB6("c6", "element/frozenB6",6),
	frozenC("d1", "element/frozenC",1),
	frozenC2("d2", "element/frozenC2",2),
	frozenC3("d3", "element/frozenC3",3),
	frozenC4("d4", "element/frozenC4",4),
	frozenC5("d5", "element/frozenC5",5),
	frozenC6("d6", "element/frozenC6",6);
	
	/**
	 * Each family and level has its own image, so all eighteen constants map to distinct images.
	 */
	public String code;
	public String imageName;
	public int needExplodeTimes;

	FrozenType(String code,String imageName,int needExplodeTimes){
		this.code = code;
		this.imageName = imageName;
		this.needExplodeTimes = needExplodeTimes;
	}
}
