/*
 * A small X-shaped barrier that needs 1 to 4 hits, set by its element type, and carries a
 * smallXCross magic effect. The magic is exposed only at its last hit or once the element has
 * triggered or exploded. Each refreshState call removes one hit before the inherited handling.
 * After acting, it spawns an explosion animation chosen by the hits that remain, centred on the
 * element.
 */
package elements;

import app.board.input.MagicEffectFactory;
import app.common.ActorFactory;
import app.common.SoundManager;
import app.element.view.BombBarrierView;
import app.match3.GameElement;
import app.match3.MagicEffect;
import app.result.GameContainer;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;

/**
 * 小X障碍
 *
 */
public final class SmallXCrossBarrier extends GameElement {

	public int hitsLeft;
	
	public SmallXCrossBarrier(int x, int y, ElementType elementType) {
		super(x, y, elementType);
	}
	
	public SmallXCrossBarrier(int x, int y, ElementType elementType, GameContainer screen) {
		super(x, y, elementType, screen);
		
		if(elementType == ElementType.smallXCrossBarrier){
			hitsLeft = 1;
		}else if(elementType == ElementType.smallXCrossBarrier2){
			hitsLeft = 2;
		}else if(elementType == ElementType.smallXCrossBarrier3){
			hitsLeft = 3;
		}else if(elementType == ElementType.smallXCrossBarrier4){
			hitsLeft = 4;
		}
		
		MagicEffect magic = MagicEffectFactory.createEffect(MagicType.smallXCross);
		setMagic(magic);
	}
	
	/**
	 * Until it reaches one hit, it returns null unless the state has already triggered or
	 * exploded, so the X-shaped effect cannot fire early.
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
	public void refreshState() {
		// The decrement comes first, so super.refreshState and the onPostAct that follows both see
		// the reduced count.
		hitsLeft--;
		super.refreshState();
	}
	
	@Override
	public ElementType getElementType() {
		// All four tiers report the base type; the real strength is in hitsLeft.
		return ElementType.smallXCrossBarrier;
	}

	@Override
	public boolean isSupportedBy(GameElement perEle) {
		return true;
	}
	
	@Override
	public boolean allowsMatch() {
		return hitsLeft <= 1;
	}
	
	@Override
	public void processLayers() {
		hitsLeft = 0;
		super.processLayers();
	}

	@Override
	public void onPreAct() {
		SoundManager.playSound("game/sound.bomb.barrier.crush");
	}

	@Override
	public void onPostAct() {
		String stateName = "explode4" ;
		if (hitsLeft == 0) {
			stateName = "explode";
		} else if (hitsLeft == 1) {
			stateName = "explode2";
		} else if (hitsLeft == 2) {
			stateName = "explode3";
		}
		// The element's centre in stage coordinates, so the animation is placed on the middle of
		// the barrier.
		Vector2 lr = localToStageCoordinates(new Vector2(getWidth()/2,getHeight()/2));
		ActorFactory.addNamedActorToStage("game/smallXCrossBarrier", null, stateName, lr.x, lr.y, gameScreen.getStage());
	}

	@Override
	public GameElement copyElement() {
		// The three-argument constructor sets no hit count, so hitsLeft is copied by hand after
		// bindScreen.
		SmallXCrossBarrier clone = new SmallXCrossBarrier(posX, posY, elementType);
		clone.bindScreen(gameScreen);
		clone.hitsLeft = hitsLeft;
		GameElement.copyLayers(this, clone);
		return clone;
	}
	
	@Override
	public void createRenderer() {
		renderer = new BombBarrierView(this,1);
	}

}
