/*
 * A fixed linked barrier that cannot match, swap or fall. Its element type sets a group letter, A
 * or B, and a position from 1 to 10 within that group. The three state callbacks (refreshState,
 * updateLayers and processLayers) change nothing directly: each one only sets needsRefresh,
 * leaving the work to whatever reads that flag, while linkIndex is lowered from outside through
 * LinkCountDecrementer.
 */
package elements;

import app.match3.GameElement;
import app.result.GameContainer;
import cn.lorrolix.match3.core.enums.ElementType;

import app.common.SoundManager;
import app.element.view.LinkedBarrierView;

/**
 * 链结障碍物
 *
 */
public final class LinkedBarrier extends GameElement {
	
	/**
	 * Group letter "A" or "B"; it stays null when the type is not one of the twenty linked types.
	 */
	public String linkGroup;
	/**
	 * Position 1 to 10 within the group; it is 0 when the type is not linked.
	 */
	public int linkIndex;
	/**
	 * Set by each of the three state callbacks; this class never clears it.
	 */
	public boolean needsRefresh;

	public LinkedBarrier(int x, int y, ElementType elementType) {
		super(x, y, elementType);
	}

	/**
	 * The twenty types map in order: A1 to A10 give group "A" with index 1 to 10, and B1 to B10
	 * give group "B" with the same indices.
	 */
	public LinkedBarrier(int x, int y, ElementType elementType, GameContainer screen) {
		super(x, y, elementType, screen);
		if(elementType == ElementType.linkedBarrierA1){
			linkIndex = 1;
			linkGroup = "A";
		}else if(elementType == ElementType.linkedBarrierA2){
			linkIndex = 2;
			linkGroup = "A";
		}else if(elementType == ElementType.linkedBarrierA3){
			linkIndex = 3;
			linkGroup = "A";
		}else if(elementType == ElementType.linkedBarrierA4){
			linkIndex = 4;
			linkGroup = "A";
		}else if(elementType == ElementType.linkedBarrierA5){
			linkIndex = 5;
			linkGroup = "A";
		}else if(elementType == ElementType.linkedBarrierA6){
			linkIndex = 6;
			linkGroup = "A";
		}else if(elementType == ElementType.linkedBarrierA7){
			linkIndex = 7;
			linkGroup = "A";
		}else if(elementType == ElementType.linkedBarrierA8){
			linkIndex = 8;
			linkGroup = "A";
		}else if(elementType == ElementType.linkedBarrierA9){
			linkIndex = 9;
			linkGroup = "A";
		}else if(elementType == ElementType.linkedBarrierA10){
			linkIndex = 10;
			linkGroup = "A";
		}
		else if(elementType == ElementType.linkedBarrierB1){
			linkIndex = 1;
			linkGroup = "B";
		}else if(elementType == ElementType.linkedBarrierB2){
			linkIndex = 2;
			linkGroup = "B";
		}else if(elementType == ElementType.linkedBarrierB3){
			linkIndex = 3;
			linkGroup = "B";
		}else if(elementType == ElementType.linkedBarrierB4){
			linkIndex = 4;
			linkGroup = "B";
		}else if(elementType == ElementType.linkedBarrierB5){
			linkIndex = 5;
			linkGroup = "B";
		}else if(elementType == ElementType.linkedBarrierB6){
			linkIndex = 6;
			linkGroup = "B";
		}else if(elementType == ElementType.linkedBarrierB7){
			linkIndex = 7;
			linkGroup = "B";
		}else if(elementType == ElementType.linkedBarrierB8){
			linkIndex = 8;
			linkGroup = "B";
		}else if(elementType == ElementType.linkedBarrierB9){
			linkIndex = 9;
			linkGroup = "B";
		}else if(elementType == ElementType.linkedBarrierB10){
			linkIndex = 10;
			linkGroup = "B";
		}
	}

	@Override
	public boolean isSupportedBy(GameElement perEle) {
		return true;
	}

	/**
	 * Group and index are copied, but needsRefresh is not, so the clone starts with it false.
	 */
	@Override
	public GameElement copyElement() {
		LinkedBarrier clone = new LinkedBarrier(posX, posY, elementType);
		clone.bindScreen(gameScreen);
		clone.linkGroup = linkGroup;
		clone.linkIndex = linkIndex;
		GameElement.copyLayers(this, clone);
		return clone;
	}

	@Override
	public void refreshState() {
		this.needsRefresh = true;
	}
	
	@Override
	public void updateLayers() {
		this.needsRefresh = true;
	}
	
	@Override
	public void processLayers() {
		this.needsRefresh = true;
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
	public boolean allowsMatch() {
		return false;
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
	public void createRenderer() {
		renderer = new LinkedBarrierView(this);
	}

}
