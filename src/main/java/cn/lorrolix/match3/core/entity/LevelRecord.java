package cn.lorrolix.match3.core.entity;

/**
 * The best result stored for a level.
 */
public class LevelRecord {
	public int level;
	public Integer score;
	public Integer stars;
}
