/*
 * A sturdy blocked barrier, drawn by a HardDropBarrierView, that rests on any element below. When
 * it acts, it plays the crush sound and then shrinks and fades away.
 */
package elements;

import app.common.SoundManager;
import app.element.view.HardDropBarrierView;
import app.match3.GameElement;
import app.result.GameContainer;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 坚固障碍物
 *
 */
public final class HardBarrier extends AbstractBlockedElement {

	public HardBarrier(int x, int y, ElementType elementType,GameContainer screen) {
		super(x, y, elementType, screen);
	}
	
	@Override
	public boolean isSupportedBy(GameElement perEle) {
		return true;
	}

	@Override
	public void onPreAct() {
		SoundManager.playSound("game/sound.hardbarrier.crush");
	}
	
	@Override
	public void onPostAct() {
		// pow2In starts slowly and speeds up, so the shrink accelerates toward the end.
		Interpolation.PowIn ease = Interpolation.pow2In;
		float duration = 0.2F;
		// The scale to zero and the fade to alpha 0 run side by side over the same 0.2 seconds;
		// the outer sequence holds just that one parallel step.
		addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0, 0, duration, ease), Actions.alpha(0, duration, ease))));
	}

	@Override
	public GameElement copyElement() {
		GameElement clone = new HardBarrier(posX, posY, elementType,gameScreen);
		GameElement.copyLayers(this, clone);
		return clone;
	}

	@Override
	public void createRenderer() {
		renderer = new HardDropBarrierView(this);
	}

}
