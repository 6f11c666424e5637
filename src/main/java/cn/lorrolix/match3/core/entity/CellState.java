package cn.lorrolix.match3.core.entity;

import app.magic.HelperMagic;
import app.match3.GameElement;
import app.match3.MagicEffect;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;

/**
 * The explosion state of one element during a move; reset() clears it after the element has
 * exploded.
 */
public class CellState {
	/**
	 * Order of explosion: the distance, in chain steps, from the match that set it off.
	 */
	public int priority;
	public final ArrayList<GameElement> chainSources = new ArrayList<GameElement>();
	public final ArrayList<GameElement> bombSources = new ArrayList<GameElement>();
	/**
	 * The magics that hit this element (also called effects).
	 */
	public final ArrayList<MagicEffect> magics = new ArrayList<MagicEffect>();
	public final ArrayList<HelperMagic> helpers = new ArrayList<HelperMagic>();
	public final ArrayList<GameElement> links = new ArrayList<GameElement>();
	public final ArrayList<GameElement> sourceElements = new ArrayList<GameElement>();
	public int recordCount;
	public int explodeTimes;
	public int delaySteps;
	/**
	 * The magic or element type this element turns into when its group makes a special piece.
	 */
	public MagicType magicType;
	public ElementType elementType;
	/**
	 * Where this element flies to merge into a new special piece (also called swapTarget).
	 */
	public GridPoint2 target;
	public boolean flagged;
	public boolean cover;
	public boolean forceRemove;
	public boolean triggered;
	public boolean active = true;
	public boolean suspend;
	public boolean crushHard;
	public boolean crushAll;
	public boolean swapping;
	public boolean matched;
	public boolean magicForced;
	public boolean magicAllowed;
	public boolean falling;
	public boolean exploded;
	public boolean blocked;
	public boolean jamEnabled;

	public ArrayList<MagicEffect> getEffects() {
		return magics;
	}

	public GridPoint2 getSwapTarget() {
		return target;
	}

	public void setSwapTarget(GridPoint2 swapTarget) {
		this.target = swapTarget;
	}

	public void reset() {
		priority = 0;
		chainSources.clear();
		bombSources.clear();
		magics.clear();
		helpers.clear();
		links.clear();
		sourceElements.clear();
		recordCount = 0;
		explodeTimes = 0;
		delaySteps = 0;
		magicType = null;
		elementType = null;
		target = null;
		flagged = false;
		cover = false;
		forceRemove = false;
		triggered = false;
		active = true;
		suspend = false;
		crushHard = false;
		crushAll = false;
		swapping = false;
		matched = false;
		magicForced = false;
		magicAllowed = false;
		falling = false;
		exploded = false;
		blocked = false;
		jamEnabled = false;
	}
}
