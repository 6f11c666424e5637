package cn.lorrolix.match3.help;

/**
 * A board cell of a help step.
 */
public class Pos {
	public int x;
	public int y;

	public Pos(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
