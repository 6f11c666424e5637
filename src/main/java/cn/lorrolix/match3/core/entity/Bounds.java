package cn.lorrolix.match3.core.entity;

/**
 * The visible window of the board: min inclusive, max exclusive. left, right, bottom and top
 * are other names of minX, maxX, minY and maxY.
 */
public class Bounds {
	public int minX;
	public int maxX;
	public int minY;
	public int maxY;

	public int getLeft() {
		return minX;
	}

	public void setLeft(int left) {
		minX = left;
	}

	public int getRight() {
		return maxX;
	}

	public void setRight(int right) {
		maxX = right;
	}

	public int getBottom() {
		return minY;
	}

	public void setBottom(int bottom) {
		minY = bottom;
	}

	public int getTop() {
		return maxY;
	}

	public void setTop(int top) {
		maxY = top;
	}
}
