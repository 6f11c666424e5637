/*
 * A blocked goal element that cannot be swapped and becomes matchable only once it stands on one
 * of the board's exit cells and can be hit. It then reports the remaining bring-down target count
 * as its score, is drawn by a GoalView and flies off with an ElementFlyAction.
 */
package elements;

import app.element.view.GoalView;
import app.match3.ElementFlyEffect;
import app.match3.GameElement;
import app.result.GameContainer;
import app.ui.ElementFlyAction;
import app.ui.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 掉落元素
 *
 */
public final class BringDownGoal extends AbstractBlockedElement {

	public BringDownGoal(int x, int y, ElementType elementType, GameContainer screen) {
		super(x, y, elementType, screen);
	}

	@Override
	public boolean allowsSwap() {
		return false;
	}
	
	@Override
	public boolean allowsMatch() {
		return board.exitCells.contains(posX, posY) && canBeHit();
	}
	
	@Override
	public GameElement copyElement() {
		GameElement clone = new BringDownGoal(posX, posY, elementType,gameScreen);
		GameElement.copyLayers(this, clone);
		return clone;
	}

	@Override
	public void createRenderer() {
		renderer = new GoalView(this);
	}
	
	@Override
	public int calculateScore() {
		return 10000;
	}
	
	@Override
	public String getElementCode() {
		return PassConditionType.bringDown.type;
	}
	
	@Override
	public Actor createActor() {
		SpineActor spine = new SpineActor("game/eleGoal");
		spine.setAnimation("out", false);
		return spine;
	}
	
	@Override
	public int computeScore() {
		if (board.exitCells.contains(posX, posY) && canBeHit()) {
			return gameScreen.game.targets.getRemaining(PassConditionType.bringDown.type);
		}
		return 0;
	}

	@Override
	public ElementFlyEffect newAction() {
		return new ElementFlyAction();
	}
	
	
}
