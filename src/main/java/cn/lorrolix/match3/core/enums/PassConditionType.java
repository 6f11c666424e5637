/*
 * Level pass conditions, each with a type key and a description; getType finds one by exact type
 * match and returns null otherwise.
 */
package cn.lorrolix.match3.core.enums;

public enum PassConditionType {
	takeHome("home","Take boss to home"), 
	findHiddenObjects("map","Find # fruits"),
	findGolds("gold","Collect # Pears"),
	bringDown("goal","Bring down # Pearls"),
	fillJam("jam","Fill Jam"),
	/**
	 * Shares fillJam's description, so only type tells the two apart.
	 */
	dropJam("dropJam","Fill Jam");
	public String type;
	public String description;

	private PassConditionType(String type,String description){
		this.type = type;
		this.description = description;
	}

	public static PassConditionType getType(String type){
		for (PassConditionType it : PassConditionType.values()) {
			if(it.type.equals(type)){
				return it;
			}
		}
		return null;
	}
}
