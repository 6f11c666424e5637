package app.match3;

import app.common.ImageFactory;
import app.common.SoundManager;
import app.result.GameContainer;
import cn.lorrolix.match3.core.enums.CoveringType;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The covering over an element (g5 takes one hit, g6 two), held in the element's lock slot. While
 * it is on, the element can be neither matched nor swapped.
 */
public final class SimpleOverlay implements Explodable {
	public final CoveringType type;
	public int level;

	public final TextureAtlas.AtlasRegion baseRegion;
	public final TextureAtlas.AtlasRegion secondRegion;

	public GameElement board;
	public GameContainer container;

	public SimpleOverlay(CoveringType type) {
		this.type = type;
		this.level = type.needExplodeTimes;
		baseRegion = ImageFactory.loadRegion(CoveringType.covering.imageName);
		secondRegion = ImageFactory.loadRegion(CoveringType.covering2.imageName);
	}

	@Override
	public void explode() {
		SoundManager.playSound("game/sound.barrier.crush");
		if (board.state.crushAll || board.state.crushHard) {
			level = 0;
		} else {
			level--;
		}
		container.addAction(Actions.delay(board.actionDelay(), Actions.run(new Runnable() {
			@Override
			public void run() {
				if (level <= 0) {
					board.attachLock(null);
				}
			}
		})));
	}
}
