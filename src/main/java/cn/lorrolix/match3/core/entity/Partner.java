package cn.lorrolix.match3.core.entity;

/**
 * A partner role of a level: its code (A to G) and count.
 */
public class Partner {
	public String code;
	public Integer count;

	public Partner(String code, int count) {
		this.code = code;
		this.count = count;
	}

	public String getName() {
		return code;
	}
}
