package cn.lorrolix.match3.core.entity;

/**
 * A cell of the drop graph; linked is true where the drop jumps (a paired start to its end)
 * rather than falling to the next cell.
 */
public class LevelEntry {
	public int x;
	public int y;
	public boolean linked;

	public LevelEntry(int x, int y, boolean linked) {
		this.x = x;
		this.y = y;
		this.linked = linked;
	}

	public boolean getAnimated() {
		return linked;
	}
}
