/*
 * Three hidden-object kinds keyed by codes i1 to i3 with their images; getHiddenObjectType scans
 * them and returns null when no code matches exactly.
 */
package cn.lorrolix.match3.core.enums;

public enum HiddenObjectType {
	map1("i1","element/map1"),
	map2("i2","element/map2"),
	map3("i3","element/map3");

	public String code;
	public String imageName;

	HiddenObjectType(String code,String imageName){
		this.code = code;
		this.imageName = imageName;
	}

	public static HiddenObjectType getHiddenObjectType(String code) {
		for(HiddenObjectType type : HiddenObjectType.values()){
			if(type.code.equals(code)){
				return type;
			}
		}
		
		return null;
	}
}
