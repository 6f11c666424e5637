/*
 * Abstract base pairing an origin GameElement with mutable child and neighbour lists and a float
 * weight that starts at zero.
 */
package cn.lorrolix.match3.core.utils;

import app.match3.GameElement;

import java.util.ArrayList;

public abstract class CellGroup {
	public final GameElement origin;
	public final ArrayList<GameElement> children = new ArrayList<GameElement>();
	public final ArrayList<GameElement> neighbors = new ArrayList<GameElement>();
	public float weight = 0f;

	public CellGroup(GameElement origin) {
		this.origin = origin;
	}
}
