/*
 * A hard blocked barrier that can be cleared and rests on any element below it. When it acts,
 * onPreAct plays the crush sound first, then onPostAct spawns a one-shot "explode" actor at the
 * cell's stage position.
 */
package elements;

import app.common.ActorFactory;
import app.common.SoundManager;
import app.match3.GameElement;
import app.result.GameContainer;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;

/**
 * 可消除的硬障碍物
 *
 */
public final class DropableBarrier extends AbstractBlockedElement {


	public DropableBarrier(int x, int y, ElementType elementType, GameContainer screen) {
		super(x, y, elementType, screen);
	}

	@Override
	public void onPreAct() {
		SoundManager.playSound("game/sound.hardbarrier.crush");
	}
	
	@Override
	public void onPostAct() {
		Vector2 pos = gameScreen.getCellStagePosition(posX, posY);
		ActorFactory.addActorToStage("game/eleHardDropableBarrier", "explode", pos.x, pos.y, gameScreen.getStage());
	}
	
	/**
	 * Returns true for any element underneath, so the barrier always counts as supported.
	 */
	@Override
	public boolean isSupportedBy(GameElement perEle) {
		return true;
	}

	@Override
	public GameElement copyElement() {
		GameElement clone = new DropableBarrier(posX, posY, elementType,gameScreen);
		GameElement.copyLayers(this, clone);
		return clone;
	}
}
