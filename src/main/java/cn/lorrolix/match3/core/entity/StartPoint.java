package cn.lorrolix.match3.core.entity;

import cn.lorrolix.match3.core.enums.Direction;

import java.util.List;

/**
 * A cell where new pieces enter the board; codes are its pointSeeds values, direction the way
 * pieces fall from it.
 */
public class StartPoint {
	public int x;
	public int y;
	public List<String> codes;
	public Direction direction = Direction.bottom;

	public StartPoint(int x, int y, List<String> codes) {
		this.x = x;
		this.y = y;
		this.codes = codes;
	}
}
