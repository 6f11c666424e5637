/*
 * The constructor reads the set and the hit count from the element type, and each refreshState
 * call takes one hit off. The piece cannot swap or fall, and it accepts any element as its
 * support. copyElement carries the set, group name and remaining hits over to the copy.
 */
package elements;

import app.common.SoundManager;
import app.element.view.UnionBarrierView;
import app.match3.GameElement;
import app.result.GameContainer;
import cn.lorrolix.match3.core.enums.ElementType;

/**
 * A union barrier piece (Z21-Z28): pieces of one set (color "A" for the plain set, "B" for the B
 * set) that touch form a group, named when the board is built. Each piece takes linkIndex hits
 * (1 to 4) and never moves.
 */
public final class GemTile extends GameElement implements LeveledTile {
	public String color;
	public String groupName;
	public int linkIndex;

	/**
	 * This constructor leaves color, groupName and linkIndex at null and 0; copyElement fills them
	 * in afterwards.
	 */
	public GemTile(int x, int y, ElementType elementType) {
		super(x, y, elementType);
	}

	public GemTile(int x, int y, ElementType elementType, GameContainer screen) {
		super(x, y, elementType, screen);
		// Any type that is not one of these four plain types goes to the B set, even a type that
		// is not a union barrier.
		if (elementType == ElementType.unionBarrier || elementType == ElementType.unionBarrier2
				|| elementType == ElementType.unionBarrier3 || elementType == ElementType.unionBarrier4) {
			color = "A";
		} else {
			color = "B";
		}
		if (elementType == ElementType.unionBarrier || elementType == ElementType.unionBarrierB) {
			linkIndex = 1;
		} else if (elementType == ElementType.unionBarrier2 || elementType == ElementType.unionBarrierB2) {
			linkIndex = 2;
		} else if (elementType == ElementType.unionBarrier3 || elementType == ElementType.unionBarrierB3) {
			linkIndex = 3;
		} else {
			// The level-4 type of either set, and any other type, gets four hits.
			linkIndex = 4;
		}
	}

	@Override
	public int getGemLevel() {
		return linkIndex;
	}

	@Override
	public boolean allowsMatch() {
		// Example: a piece built with 3 hits allows a match only after two refreshState calls
		// bring it down to 1.
		return linkIndex <= 1;
	}

	@Override
	public boolean allowsSwap() {
		return false;
	}

	@Override
	public boolean allowsFall() {
		return false;
	}

	@Override
	public boolean isSupportedBy(GameElement another) {
		return true;
	}

	@Override
	public void refreshState() {
		// The hit is taken off before the base refresh, so the base sees the new count.
		--linkIndex;
		super.refreshState();
	}

	@Override
	public void onPreAct() {
		SoundManager.playSound("game/sound.barrier.crush2");
	}

	@Override
	public void onPostAct() {
		showPopupText("unionBarrierExplode");
	}

	@Override
	public void createRenderer() {
		renderer = new UnionBarrierView(this);
	}

	@Override
	public GameElement copyElement() {
		GemTile clone = new GemTile(posX, posY, elementType);
		clone.bindScreen(gameScreen);
		clone.color = color;
		clone.groupName = groupName;
		clone.linkIndex = linkIndex;
		GameElement.copyLayers(this, clone);
		return clone;
	}
}
