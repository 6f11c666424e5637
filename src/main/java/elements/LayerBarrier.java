/*
 * A stackable, clearable barrier with 1 to 6 layers, set by its element type; each refreshState
 * call peels off one layer. A LayerBarrier with several layers cannot support another element
 * stacked on it. Only its final layer can match or act as a bomb, and the popup shown after acting
 * depends on how many layers remain.
 */
package elements;

import app.element.view.ElementBarrierView;
import app.common.SoundManager;
import app.match3.GameElement;
import app.result.GameContainer;
import cn.lorrolix.match3.core.enums.ElementType;

/**
 * 可叠加可消除的硬障碍物
 *
 */
public final class LayerBarrier extends GameElement {

	public int layers;
	
	public LayerBarrier(int x, int y, ElementType elementType) {
		super(x, y, elementType);
	}
	
	public LayerBarrier(int x, int y, ElementType elementType, GameContainer screen) {
		super(x, y, elementType, screen);
		if(elementType == ElementType.layerBarrier){
			layers = 1;
		}else if(elementType == ElementType.layerBarrier2){
			layers = 2;
		}else if(elementType == ElementType.layerBarrier3){
			layers = 3;
		}else if(elementType == ElementType.layerBarrier4){
			layers = 4;
		}else if(elementType == ElementType.layerBarrier5){
			layers = 5;
		}else if(elementType == ElementType.layerBarrier6){
			layers = 6;
		}
	}
	
	/**
	 * The layer is removed before super.refreshState, so the parent method already sees the new
	 * count.
	 */
	@Override
	public void refreshState() {
		layers--;
		super.refreshState();
	}
	
	@Override
	public boolean isSupportedBy(GameElement perEle) {
		if(perEle instanceof LayerBarrier){
			// Another LayerBarrier underneath supports this one only when that barrier is down to
			// its last layer; any other element always supports it.
			return ((LayerBarrier)perEle).layers == 1;
		}
		return true;
	}

	@Override
	public void processLayers() {
		layers = 0;
		super.processLayers();
	}
	
	@Override
	public int priorityOf(GameElement anEle) {
		// Another LayerBarrier gets priority 2; every other element gets 0.
		if(anEle instanceof LayerBarrier){
			return 2;
		}
		return 0;
	}
	
	@Override
	public void onPreAct() {
		SoundManager.playSound("game/sound.barrier.crush2");
	}
	
	/**
	 * This runs after the decrement, so, for example, a barrier hit from 3 layers shows the key
	 * for 2. Keys are given for 1 to 5 layers left; 0 or anything else falls back to
	 * "layerBarrierExplode", the same as 1.
	 */
	@Override
	public void onPostAct() {
		if(layers == 5){
			showPopupText("layerBarrierExplode4");
		}else if(layers==4){
			showPopupText("eleBarrierExplode2");
		}else if(layers==3){
			showPopupText("eleBarrierExplode3");
		}else if(layers==2){
			showPopupText("layerBarrierExplode2");
		}else if(layers==1){
			showPopupText("layerBarrierExplode");
		}else{
			showPopupText("layerBarrierExplode");
		}
	}
	
	@Override
	public boolean isBomb() {
		return layers == 1;
	}

	@Override
	public boolean allowsMatch() {
		return layers <= 1;
	}

	@Override
	public GameElement copyElement() {
		// The three-argument constructor leaves layers at 0, so the count is copied by hand after
		// bindScreen.
		LayerBarrier clone = new LayerBarrier(posX, posY, elementType);
		clone.bindScreen(gameScreen);
		clone.layers = layers;
		GameElement.copyLayers(this, clone);
		return clone;
	}

	/**
	 * Every tier reports the base layerBarrier type; the actual count lives in layers.
	 */
	@Override
	public ElementType getElementType() {
		return ElementType.layerBarrier;
	}
	
	@Override
	public void createRenderer() {
		renderer = new ElementBarrierView(this,1);
	}

}
