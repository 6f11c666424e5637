/*
 * A non-swappable obstacle that carries a "same" magic effect. When it is hit while unmatchable,
 * it queues itself once in the board's pending list, where ObstacleBase.isCollectable then rejects
 * it. When it is matchable, or when all its layers are cleared, it plays its magic and explode
 * animation and tells the screen that magic was triggered.
 */
package elements;

import app.board.input.MagicEffectFactory;
import app.element.view.SameElementView;
import app.match3.GameElement;
import app.match3.MagicEffect;
import app.result.GameContainer;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

/**
 * 相同元素消除
 *
 */
public final class SameBarrier extends ObstacleBase {

	public SameBarrier(int x, int y, ElementType elementType, GameContainer screen) {
		super(x, y, elementType, screen);
		MagicEffect magic = MagicEffectFactory.createEffect(MagicType.same);
		setMagic(magic);
	}

	@Override
	public boolean allowsSwap() {
		return false;
	}
	
	@Override
	public boolean isSpecialType() {
		return true;
	}

	@Override
	public boolean allowsMatch() {
		// It matches only when it has no magic or a clear-type magic; the "same" magic set in the
		// constructor keeps it from matching.
		return magic==null || magic.getType()==MagicType.clear;
	}
	
	@Override
	public float actionDelay() {
		// A matchable element acts after 0.6 seconds; any other after 0.2 seconds.
		if(isMatchable){
			return 0.6f;
		}else{
			return 0.2f;
		}
	}
	
	@Override
	public void refreshState() {
		super.refreshState();
		if(isMatchable){
			if(magic!=null){
				SameElementView se = (SameElementView)renderer;
				magic.play(getStage());
				se.animation.playAnimation("explode",false);
				gameScreen.onMagicTriggered();
			}
		}else{
			//加入队列
			if(!board.pendingElements.contains(this)){
				board.pendingElements.add(this);
				SameElementView se = (SameElementView)renderer;
				se.animation.playAnimation("create2",false);
				se.animation.queueAnimation("idle2");
			}
		}
	}
	
	/**
	 * Unlike refreshState, this plays the magic without a null check, so it expects magic to still
	 * be set.
	 */
	@Override
	public void processLayers() {
		super.processLayers();
		SameElementView se = (SameElementView)renderer;
		magic.play(getStage());
		se.animation.playAnimation("explode",false);
		gameScreen.onMagicTriggered();
	}

	@Override
	public GameElement copyElement() {
		GameElement clone = new SameBarrier(posX, posY, elementType,gameScreen);
		GameElement.copyLayers(this, clone);
		return clone;
	}

	@Override
	public void createRenderer() {
		renderer = new SameElementView(this);
	}
	
	/**
	 * Touch feedback is skipped until a renderer exists.
	 */
	@Override
	public void onTouch() {
		if(renderer!=null){
			SameElementView se = (SameElementView)renderer;
			se.animation.playAnimation("create",false);
			se.animation.queueAnimation("idle");
		}
	}

}
