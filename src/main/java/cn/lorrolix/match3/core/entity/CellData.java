package cn.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

/**
 * One cell of a conveyor or road: its position, the next point along it and its flow value
 * (UP, DOWN, LEFT, RIGHT, THROUGH, or a B_ variant).
 */
public class CellData {
	public GridPoint2 position;
	public GridPoint2 point;
	public String flow;

	public CellData(GridPoint2 position, GridPoint2 point, String flow) {
		this.position = position;
		this.point = point;
		this.flow = flow;
	}
}
