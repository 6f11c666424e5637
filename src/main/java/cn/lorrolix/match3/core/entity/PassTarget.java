package cn.lorrolix.match3.core.entity;

/**
 * One target of a level: a goal type or element code and how many of it to collect.
 */
public class PassTarget {
	/**
	 * Position in the target list, from 1.
	 */
	public int index;
	public String type;
	/**
	 * How many to collect.
	 */
	public int count;
	/**
	 * How many are collected so far.
	 */
	public int collectedCount;

	public PassTarget(int index, String type, int count) {
		this.index = index;
		this.type = type;
		this.count = count;
	}

	public int getTargetCount() {
		return count;
	}

	public boolean isCompleted() {
		return collectedCount >= count;
	}
}
