/*
 * A single lock kind, giving its level-file code and image path.
 */
package cn.lorrolix.match3.core.enums;

public enum LockType {
	lock("g1", "element/lock");

	public String code;
	public String imageName;

	private LockType(String code,String imageName){
		this.code = code;
		this.imageName = imageName;
	}
}
