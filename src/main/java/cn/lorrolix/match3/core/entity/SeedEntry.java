package cn.lorrolix.match3.core.entity;

import java.util.ArrayList;

/**
 * The running progress of the level being played: moves left, bonus moves, targets.
 */
public class SeedEntry {
	public int level;
	public int count;
	private int moveLimit;
	/**
	 * Moves left; setting the move limit starts it at that limit.
	 */
	public int moves;
	public int bonusCount;
	public int watchedAdCount;
	public ArrayList<PassTarget> targets = new ArrayList<PassTarget>();

	public int getMoveLimit() {
		return moveLimit;
	}

	public void setMoveLimit(int moveLimit) {
		this.moveLimit = moveLimit;
		this.moves = moveLimit;
	}
}
