package cn.lorrolix.match3.core.enums;

/**
 * A direction on the board: y grows toward top. The diagonals are used by camera targets; the
 * four sides by fences, drops and helpers.
 */
public enum Direction {
	top, bottom, left, right, leftTop, leftBottom, rightTop, rightBottom
}
