package cn.lorrolix.match3.core.entity;

import app.match3.FenceActor;
import app.match3.GameElement;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.List;

/**
 * One move and what it sets off: the swapped elements and their cells, the matched groups, every
 * element that explodes (elements, also called chainElements and affected), and the fences hit.
 * An element leaves elements once it has exploded; the move is done when elements is empty.
 */
public class MoveResult {
	public GameElement from;
	public GameElement to;
	public GridPoint2 fromPoint;
	public GridPoint2 toPoint;
	public List<List<GameElement>> groups = new ArrayList<List<GameElement>>();
	/**
	 * The matched elements, all groups in one list.
	 */
	public List<GameElement> flatGroups = new ArrayList<GameElement>();
	public final List<GameElement> elements = new ArrayList<GameElement>();
	public ArrayList<GameElement> pendingList;
	/**
	 * Null when the level has no fences.
	 */
	public ArrayList<FenceActor> fenceList;
	/**
	 * True for a move the game makes by itself (booster, bonus, cascade): it spends no move.
	 */
	public boolean swap;

	public GridPoint2 getSwapFrom() {
		return fromPoint;
	}

	public GridPoint2 getSwapTo() {
		return toPoint;
	}

	public List<List<GameElement>> getChains() {
		return groups;
	}

	public List<GameElement> getMatchedList() {
		return flatGroups;
	}

	public List<GameElement> getChainElements() {
		return elements;
	}

	public List<GameElement> getAffected() {
		return elements;
	}

	public boolean getSilent() {
		return swap;
	}
}
