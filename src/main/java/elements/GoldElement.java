/*
 * A gold coin element that counts toward the find-golds level target. It adds 1000 to the base
 * score, plays the gold crush sound before acting, shows a popup afterwards and flies away with a
 * GoldFlyAction.
 */
package elements;

import app.common.SoundManager;
import app.effect.GoldFlyAction;
import app.match3.ElementFlyEffect;
import app.match3.GameElement;
import app.result.GameContainer;
import app.ui.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 金币
 *
 */
public final class GoldElement extends GameElement {

	public GoldElement(int x, int y, ElementType elementType, GameContainer screen) {
		super(x, y, elementType, screen);
	}

	@Override
	public GameElement copyElement() {
		GameElement clone = new GoldElement(posX, posY, elementType,gameScreen);
		GameElement.copyLayers(this,clone);
		return clone;
	}

	@Override
	public String getElementCode() {
		// The code is the findGolds target type, which ties collected coins to that pass
		// condition.
		return PassConditionType.findGolds.type;
	}
	
	@Override
	public int calculateScore() {
		// The inherited score plus a flat 1000 bonus.
		return super.calculateScore() + 1000;
	}
	
	@Override
	public Actor createActor() {
		SpineActor spine = new SpineActor("game/eleGold");
		spine.setAnimation("out", false);
		return spine;
	}

	@Override
	public void onPreAct() {
		SoundManager.playSound("game/sound.gold.crush");
	}
	
	@Override
	public void onPostAct() {
		// The popup reuses the "iceExplode" text key.
		showPopupText("iceExplode");
	}
	
	@Override
	public boolean isSupportedBy(GameElement perEle) {
		return true;
	}
	
	@Override
	public ElementFlyEffect newAction() {
		return new GoldFlyAction();
	}
}
