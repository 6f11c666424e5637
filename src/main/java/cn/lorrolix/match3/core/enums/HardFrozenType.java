/*
 * Six hard-frozen levels coded e1 to e6, where each code's digit equals needExplodeTimes and each
 * level has its own image.
 */
package cn.lorrolix.match3.core.enums;

public enum HardFrozenType {
	frozen("e1", "element/hardFrozen",1),
	frozen2("e2", "element/hardFrozen2",2),
	frozen3("e3", "element/hardFrozen3",3),
	frozen4("e4", "element/hardFrozen4",4),
	frozen5("e5", "element/hardFrozen5",5),
	frozen6("e6", "element/hardFrozen6",6);
	
	public String code;
	public String imageName;
	public int needExplodeTimes;

	HardFrozenType(String code,String imageName,int needExplodeTimes){
		this.code = code;
		this.imageName = imageName;
		this.needExplodeTimes = needExplodeTimes;
	}
}
