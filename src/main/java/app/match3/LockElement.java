/*
 * A lock obstacle on a cell. Each hit plays a barrier sound, spawns an explosion animation at the
 * cell's stage position and lowers the lock count. After the board's action delay, the lock
 * detaches itself once the count is zero. board and stage must be set before explode runs.
 */
package app.match3;

import app.common.ActorFactory;
import app.common.ImageFactory;
import app.common.SoundManager;
import app.result.GameContainer;
import cn.lorrolix.match3.core.enums.LockType;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class LockElement implements Explodable {
	public int lockCount;

	public final TextureAtlas.AtlasRegion
	image;

	public GameElement board;
	public GameContainer stage;

	public LockElement(LockType type){
		// Only LockType.lock sets a count of 1. Any other type leaves the count at 0, so the first
		// hit removes the lock.
		image = ImageFactory.loadRegion(LockType.lock.imageName);
		if(type == LockType.lock){
			lockCount = 1;
		}
	}

	@Override
	public void explode() {
		SoundManager.playSound("game/sound.barrier.crush");
		Vector2 v = stage.cellToStage(board.posX, board.posY);
		ActorFactory.addActorToStage("game/lockExplode", "explode", v.x, v.y,stage.getStage());
		// A crush-all or crush-hard state clears the lock at once. Otherwise the count drops by
		// one and stops at 0.
		if(board.state.crushAll || board.state.crushHard){
			lockCount = 0;
		}else if(lockCount > 0){
			lockCount--;
		}
		// The deferred check reads lockCount when it runs, so the obstacle is detached only if the
		// count is still zero after the delay.
		stage.addAction(Actions.delay(board.actionDelay(), Actions.run(new Runnable() {
			@Override
			public void run() {
				if(lockCount == 0){
					board.attachObstacle(null);
				}
			}
		})));
	}

}
