/*
 * A horizontal-clearing element whose hit count comes from its type (1 to 4) and which carries a
 * horizontal magic effect. The magic is exposed only when one hit is left or the element has
 * already triggered or exploded. Each refreshState call lowers the count and plays the view's
 * explode animation. Clearing all layers drops the count to zero at once.
 */
package elements;

import app.board.input.MagicEffectFactory;
import app.common.SoundManager;
import app.element.view.HorizontalBarrierView;
import app.match3.GameElement;
import app.match3.MagicEffect;
import app.result.GameContainer;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

/**
 * 横向消灭条元素
 *
 */
public final class HorizontalBarrier extends GameElement {

	public int hitsLeft;

	public HorizontalBarrier(int x, int y, ElementType etype) {
		super(x, y, etype);
	}

	public HorizontalBarrier(int x, int y, ElementType etype, GameContainer screen) {
		super(x, y, etype, screen);
		if(etype == ElementType.horizontalBarrier){
			hitsLeft = 1;
		}else if(etype == ElementType.horizontalBarrier2){
			hitsLeft = 2;
		}else if(etype == ElementType.horizontalBarrier3){
			hitsLeft = 3;
		}else if(etype == ElementType.horizontalBarrier4){
			hitsLeft = 4;
		}
		// Only the screen-bound constructor attaches the magic; copyElement copies hitsLeft
		// through the other constructor.
		MagicEffect magic = MagicEffectFactory.createEffect(MagicType.horizontal);
		setMagic(magic);
	}

	@Override
	public void refreshState() {
		super.refreshState();
		// The decrement comes after super.refreshState, so the parent method still sees the count
		// from before this hit.
		hitsLeft--;
		
		((HorizontalBarrierView)renderer).playExplode();
	}
	
	/**
	 * Example: a horizontalBarrier3 starts at 3, so it returns null until two hits bring it to 1,
	 * unless the state is already triggered or exploded.
	 */
	@Override
	public MagicEffect getMagic() {
		if(hitsLeft==1 || state.triggered || state.exploded){
			return super.getMagic();
		}else{
			return null;
		}
	}

	@Override
	public void processLayers() {
		super.processLayers();
		hitsLeft = 0;
		
		((HorizontalBarrierView)renderer).playExplode();
	}

	@Override
	public void createRenderer() {
		renderer = new HorizontalBarrierView(this);
	}

	@Override
	public boolean allowsMatch() {
		return hitsLeft <= 1;
	}

	@Override
	public boolean isSupportedBy(GameElement perEle) {
		return true;
	}

	@Override
	public void onPreAct() {
		SoundManager.playSound("game/sound.bomb.barrier.crush");
	}
	
	/**
	 * A matchable element waits a full second before acting; any other waits 0.2 seconds.
	 */
	@Override
	public float actionDelay() {
		if(isMatchable){
			return 1;
		}else{
			return 0.2f;
		}
	}
	
	/**
	 * It counts as a bomb only at exactly one hit left; zero does not qualify, even though
	 * allowsMatch also accepts it.
	 */
	@Override
	public boolean isBomb() {
		return hitsLeft == 1;
	}

	@Override
	public GameElement copyElement() {
		HorizontalBarrier clone = new HorizontalBarrier(posX, posY, elementType);
		clone.bindScreen(gameScreen);
		clone.hitsLeft = hitsLeft;
		GameElement.copyLayers(this, clone);
		return clone;
	}

}
