package cn.lorrolix.match3.core.entity;

/**
 * A cell where goals leave the board: type 0 for END, 1 for B_THROUGH.
 */
public class EndPoint {
	public int x;
	public int y;
	public int type;

	public EndPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
