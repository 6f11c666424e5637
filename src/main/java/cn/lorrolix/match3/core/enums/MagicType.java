/*
 * Special-effect kinds, each pairing a code with a name string; codes a1 to a6 head the list.
 */
package cn.lorrolix.match3.core.enums;

public enum MagicType {
	horizontal("a1", "horizontal"), vertical("a2", "vertical"), 
	cross("a3", "cross"), grid("a4", "grid"), help("a5","help"), Super("a6", "super"), 
	hOrV("a/b", "hOrV"), help2("help2", "help2"), same("same", "same"), 
	onceGrid("onceGrid", "onceGrid"), bigGrid("bigGrid", "bigGrid"),
	bigCross("bigCross", "bigCross"), smallCross("smallCross", "smallCross"), clear("clear", "clear"), clearBomb("clearBomb", "clearBomb"), bigBomb("bigBomb", "bigBomb"), smallXCross("smallXCross", "smallXCross");

	public String code;
	/**
	 * This field is separate from the enum's built-in name(): for Super it holds "super" while
	 * name() returns "Super".
	 */
	public String name;

	private MagicType(String code, String name) {
		this.code = code;
		this.name = name;
	}
	
}
