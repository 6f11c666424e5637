/*
 * A breakable cover on a board cell that takes several hits before it is removed. The constructor
 * sets the hit counter from the type and loads six atlas regions for the type's family (frozen,
 * frozenB or frozenC). On each hit, explode plays a sound and shows a popup chosen from the
 * counter's value before the hit. It then lowers the counter and, after the board's action delay,
 * detaches the cover once the counter reaches zero. The board and stage fields must be set before
 * explode is called, because explode uses both.
 */
package app.match3;

import app.common.ImageFactory;
import app.common.SoundManager;
import app.result.GameContainer;
import cn.lorrolix.match3.core.enums.FrozenType;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class FrozenElement implements Explodable {
	public final FrozenType type;
	/**
	 * Hits still needed before removal. It starts at type.needExplodeTimes, is lowered by one per
	 * normal hit, is forced to 0 by a crush-all or crush-hard state, and never goes below 0.
	 */
	public int explodeTimes;
	
	/**
	 * All six stage images of the family are loaded whatever the starting stage is. For a type
	 * outside the three families these stay null.
	 */
	public TextureAtlas.AtlasRegion
	image1,
	image2,
	image3,
	image4,
	image5,
	image6;

	/**
	 * Cell this cover sits on; explode reads its state and delay, shows popups through it and
	 * detaches the cover from it.
	 */
	public GameElement board;
	public GameContainer stage;

	/**
	 * Each family check lists all six of its stage constants, so a cover that starts at any stage
	 * loads the same image set as the first stage.
	 */
	public FrozenElement(FrozenType type){
		this.type = type;
		this.explodeTimes = type.needExplodeTimes;
		if(type == FrozenType.frozen || type == FrozenType.frozen2 || type == FrozenType.frozen3 || type == FrozenType.frozen4 || type == FrozenType.frozen5 || type == FrozenType.frozen6){
			image1 = ImageFactory.loadRegion(FrozenType.frozen.imageName);
			image2 = ImageFactory.loadRegion(FrozenType.frozen2.imageName);
			image3 = ImageFactory.loadRegion(FrozenType.frozen3.imageName);
			image4 = ImageFactory.loadRegion(FrozenType.frozen4.imageName);
			image5 = ImageFactory.loadRegion(FrozenType.frozen5.imageName);
			image6 = ImageFactory.loadRegion(FrozenType.frozen6.imageName);
		}
		if(type == FrozenType.frozenB || type == FrozenType.frozenB2 || type == FrozenType.frozenB3 || type == FrozenType.frozenB4 || type == FrozenType.frozenB5 || type == FrozenType.frozenB6){
			image1 = ImageFactory.loadRegion(FrozenType.frozenB.imageName);
			image2 = ImageFactory.loadRegion(FrozenType.frozenB2.imageName);
			image3 = ImageFactory.loadRegion(FrozenType.frozenB3.imageName);
			image4 = ImageFactory.loadRegion(FrozenType.frozenB4.imageName);
			image5 = ImageFactory.loadRegion(FrozenType.frozenB5.imageName);
			image6 = ImageFactory.loadRegion(FrozenType.frozenB6.imageName);
		}
		if(type == FrozenType.frozenC || type == FrozenType.frozenC2 || type == FrozenType.frozenC3 || type == FrozenType.frozenC4 || type == FrozenType.frozenC5 || type == FrozenType.frozenC6){
			image1 = ImageFactory.loadRegion(FrozenType.frozenC.imageName);
			image2 = ImageFactory.loadRegion(FrozenType.frozenC2.imageName);
			image3 = ImageFactory.loadRegion(FrozenType.frozenC3.imageName);
			image4 = ImageFactory.loadRegion(FrozenType.frozenC4.imageName);
			image5 = ImageFactory.loadRegion(FrozenType.frozenC5.imageName);
			image6 = ImageFactory.loadRegion(FrozenType.frozenC6.imageName);
		}
		
		
	}

	
	
	
	@Override
	public void explode() {
		// Sound and popup are chosen before the counter is lowered. For example, a frozen cover at
		// 3 plays the frozen crush sound and shows "frozenExplode2", then drops to 2. At 2 or
		// below, including 0, it plays the ice crush sound.
		if(type == FrozenType.frozen || type == FrozenType.frozen2 || type == FrozenType.frozen3 || type == FrozenType.frozen4 || type == FrozenType.frozen5 || type == FrozenType.frozen6){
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
		}
		
		if(type == FrozenType.frozenB || type == FrozenType.frozenB2 || type == FrozenType.frozenB3 || type == FrozenType.frozenB4 || type == FrozenType.frozenB5 || type == FrozenType.frozenB6){
			SoundManager.playSound("game/sound.frozenB.crush");
		}
		
		if(type == FrozenType.frozenC || type == FrozenType.frozenC2 || type == FrozenType.frozenC3 || type == FrozenType.frozenC4 || type == FrozenType.frozenC5 || type == FrozenType.frozenC6){
			SoundManager.playSound("game/sound.frozen.crush");
		}
		
		// The popup key for counts 3 to 6 is the count minus one as a suffix: 6 gives
		// "frozenExplode5". Counts 2 and lower use the key with no suffix.
		if(type == FrozenType.frozen || type == FrozenType.frozen2 || type == FrozenType.frozen3 || type == FrozenType.frozen4 || type == FrozenType.frozen5 || type == FrozenType.frozen6){
			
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
		}
		
		if(type == FrozenType.frozenB || type == FrozenType.frozenB2 || type == FrozenType.frozenB3 || type == FrozenType.frozenB4 || type == FrozenType.frozenB5 || type == FrozenType.frozenB6){
			
			if(explodeTimes == 6){
				board.showPopupText("frozenBExplode5");
			}else if(explodeTimes == 5){
				board.showPopupText("frozenBExplode4");
			}else if(explodeTimes == 4){
				board.showPopupText("frozenBExplode3");
			}else if(explodeTimes == 3){
				board.showPopupText("frozenBExplode2");
			}else if(explodeTimes == 2){
				board.showPopupText("frozenBExplode");
			}else{
				board.showPopupText("frozenBExplode");
			}
		}
		
		// Every frozenC count shows the same "goldExplode" popup.
		if(type == FrozenType.frozenC || type == FrozenType.frozenC2 || type == FrozenType.frozenC3 || type == FrozenType.frozenC4 || type == FrozenType.frozenC5 || type == FrozenType.frozenC6){
			
			if(explodeTimes == 6){
				board.showPopupText("goldExplode");
			}else if(explodeTimes == 5){
				board.showPopupText("goldExplode");
			}else if(explodeTimes == 4){
				board.showPopupText("goldExplode");
			}else if(explodeTimes == 3){
				board.showPopupText("goldExplode");
			}else if(explodeTimes == 2){
				board.showPopupText("goldExplode");
			}else{
				board.showPopupText("goldExplode");
			}
		}
		// A crush-all or crush-hard board state clears the cover in a single hit, whatever its
		// count.
		if(board.state.crushAll || board.state.crushHard){
			explodeTimes = 0;
		}else if(explodeTimes > 0){
			explodeTimes--;
		}
		// The removal check is deferred by board.actionDelay() so the hit's sound and popup play
		// first. The runnable reads explodeTimes when it runs, not when it is scheduled, so a
		// second hit within the delay is also counted.
		stage.addAction(Actions.delay(board.actionDelay(), Actions.run(new Runnable() {
			@Override
			public void run() {
				if(explodeTimes == 0){
					board.attachCover(null);
				}
			}
		})));
	}
	
	
	
	
}
