/*
 * A jelly-style layer that takes several hits before it is removed. Every instance loads the same
 * six HardFrozenType regions, whatever its starting type. explode chooses its sound and popup from
 * the counter before the hit, exactly as the frozen family does. Only a crush-hard state clears it
 * in one hit; crush-all does not. After the board's action delay it clears board.jelly if the
 * counter is zero. board and stage must be assigned before explode runs.
 */
package app.match3;

import cn.lorrolix.match3.core.enums.HardFrozenType;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.common.ImageFactory;
import app.common.SoundManager;
import app.result.GameContainer;

public final class HardFrozenElement implements Explodable {
	public int explodeTimes;
	
	public GameElement board;
	public GameContainer stage;

	public final TextureAtlas.AtlasRegion
	image1,
	image2,
	image3,
	image4,
	image5,
	image6;

	public HardFrozenElement(HardFrozenType type){
		this.explodeTimes = type.needExplodeTimes;
		image1 = ImageFactory.loadRegion(HardFrozenType.frozen.imageName);
		image2 = ImageFactory.loadRegion(HardFrozenType.frozen2.imageName);
		image3 = ImageFactory.loadRegion(HardFrozenType.frozen3.imageName);
		image4 = ImageFactory.loadRegion(HardFrozenType.frozen4.imageName);
		image5 = ImageFactory.loadRegion(HardFrozenType.frozen5.imageName);
		image6 = ImageFactory.loadRegion(HardFrozenType.frozen6.imageName);		
	}

	@Override
	public void explode() {		
		// A count of 3 to 6 plays the frozen crush sound; 2 or below plays the ice crush sound.
		if(explodeTimes == 6){
			SoundManager.playSound("game/sound.frozen.crush");
		}else if(explodeTimes == 5){
			SoundManager.playSound("game/sound.frozen.crush");
		}else if(explodeTimes == 4){
			SoundManager.playSound("game/sound.frozen.crush");
		}else if(explodeTimes == 3){
			SoundManager.playSound("game/sound.frozen.crush");
		}else if(explodeTimes == 2){
			SoundManager.playSound("game/sound.ice.crush");
		}else{
			SoundManager.playSound("game/sound.ice.crush");
		}

		if(explodeTimes == 6){
			board.showPopupText("frozenExplode5");
		}else if(explodeTimes == 5){
			board.showPopupText("frozenExplode4");
		}else if(explodeTimes == 4){
			board.showPopupText("frozenExplode3");
		}else if(explodeTimes == 3){
			board.showPopupText("frozenExplode2");
		}else if(explodeTimes == 2){
			board.showPopupText("frozenExplode");
		}else{
			board.showPopupText("frozenExplode");
		}

		// Unlike the other breakables, this layer ignores crushAll. A normal hit takes 4 to 3, and
		// 0 stays 0.
		if(board.state.crushHard){
			explodeTimes = 0;
		}else if(explodeTimes > 0){
			explodeTimes--;
		}
		// The zero check runs after the delay and reads the current count, so any hit that lands
		// before then is included.
		stage.addAction(Actions.delay(board.actionDelay(), Actions.run(new Runnable() {
			@Override
			public void run() {
				if(explodeTimes == 0){
					board.jelly = null;
				}
			}
		})));
	}
}
