/*
 * Two covering layers, each tying a level-file code and image path to the number of explosions
 * that clear it.
 */
package cn.lorrolix.match3.core.enums;

public enum CoveringType {
	covering("g5","element/covering",1),
	covering2("g6","element/covering2",2);

	public String code;
	public String imageName;
	public int needExplodeTimes;

	private CoveringType(String code,String imageName,int needExplodeTimes){
		this.code = code;
		this.imageName = imageName;
		this.needExplodeTimes = needExplodeTimes;
	}
}
