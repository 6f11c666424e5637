package cn.lorrolix.match3.core.entity;

import app.match3.GameElement;
import cn.lorrolix.match3.core.enums.MagicType;

import java.util.List;

import kotlin.Pair;

/**
 * A possible move: the two elements to swap, the elements it would clear (the hint pulses them)
 * and the magic its match would make (null for none). Two entries for the same swap are equal.
 */
public class MatchEntry {
	public final Pair<GameElement, GameElement> swap;
	public final List<GameElement> elements;
	public final MagicType magicType;

	public MatchEntry(GameElement first, GameElement second, List<GameElement> elements, MagicType magicType) {
		this.swap = new Pair<GameElement, GameElement>(first, second);
		this.elements = elements;
		this.magicType = magicType;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MatchEntry && swap.equals(((MatchEntry) o).swap);
	}

	@Override
	public int hashCode() {
		return swap.hashCode();
	}
}
