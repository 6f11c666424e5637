package app.matrix;

import java.lang.reflect.Array;

/**
 * 单位是bit的矩阵.
 *
 */
public final class BitMatrix {
	/**
	 * 宽.
	 */
	public final int width;

	/**
	 * 高.
	 */
	public final int height;

	/**
	 * The bits in this bit matrix. The first index is the row and the second is
	 * the column.
	 */
	public final byte[][] cells;

	/**
	 * Creates an empty {@code BitMatrix}.
	 * 
	 * @param width
	 *            width
	 * @param height
	 *            height
	 */
	public BitMatrix(int width, int height) {
		// Rows are the outer array, so height comes first: cells[y][x].
		this.cells = (byte[][]) Array.newInstance(byte.class, height, width);
		this.width = width;
		this.height = height;
	}

	/**
	 * Gets the requested bit
	 *
	 */
	public byte get(int x, int y) {
		// x is the column, y the row; out of range throws ArrayIndexOutOfBoundsException.
		return cells[y][x];
	}

	/**
	 * Sets the given bit
	 */
	public void set(int x, int y, int v) {
		// Only the low 8 bits are kept: 257 is stored as 1.
		cells[y][x] = (byte) v;
	}

	/**
	 * Sets the given bit from a flag
	 *
	 */
	public void setFlag(int x, int y, boolean flag) {
		cells[y][x] = (byte) (flag ? 1 : 0);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(2 * width * height + 2);
		for (int y = 0; y < height; y++) {
			byte[] v = this.cells[y];
			for (int x = 0; x < width; x++) {
				// Any value other than 0 or 1 prints as two blanks.
				switch (v[x]) {
				case 0:
					builder.append(" 0");
					break;
				case 1:
					builder.append(" 1");
					break;
				default:
					builder.append("  ");
					break;
				}
			}
			builder.append('\n');
		}
		return builder.toString();
	}
}
