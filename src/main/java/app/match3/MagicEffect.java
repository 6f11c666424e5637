/*
 * Base for board magic effects. play records one use per MagicType in the screen's statistics
 * unless the screen is dirty, then calls showEffect. showEffect calls prepare, takes the board's
 * center in stage coordinates and passes it, with the board's element type, to spawnAt. By default
 * prepare and spawnAt do nothing and findTargets returns null. The two typed target methods pass
 * findTargets' result straight through, so they return null unless a subclass overrides
 * findTargets.
 */
package app.match3;

import app.board.input.MagicEffectFactory;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashMap;
import java.util.List;

public abstract class MagicEffect {
	public GameElement board;
	public LevelBoard screen;

	/**
	 * Builds a new effect through the factory from this effect's own type, without copying board
	 * or screen.
	 */
	public MagicEffect createEffect() {
		return MagicEffectFactory.createEffect(getType());
	}

	public abstract MagicType getType();

	public void prepare() {
	}

	public void play(Stage stage) {
		//统计法宝使用次数
		if(!screen.dirty){
			MagicType type = getType();
			HashMap useTimes = screen.statistics.magicUseTimes;
			Integer times = (Integer) useTimes.get(type);
			// A missing entry counts as 0, so the first use stores 1 and the next stores 2.
			useTimes.put(type, (times == null ? Integer.valueOf(0) : times).intValue() + 1);
		}
		showEffect(stage);
		stage.addAction(Actions.delay(board.actionDelay(), Actions.run(() -> {
		})));
	}

	public void showEffect(Stage stage) {
		prepare();
		Vector2 v = getCenter();
		spawnAt(v, board.getElementType(),stage);
	}

	public List findTargets(HashMap removedCounts,GameElement board,LevelBoard screen) {
		return null;
	}

	/**
	 * The center is computed from the board's current size and position on every call.
	 */
	final public Vector2 getCenter() {
		return board
				.localToStageCoordinates(new Vector2(board.getWidth() / 2, board.getHeight() / 2));
	}

	public void spawnAt(Vector2 v, ElementType type, Stage stage) {
	}

	/** The cells findTargets names, typed. */
	@SuppressWarnings("unchecked")
	public final List<com.badlogic.gdx.math.GridPoint2> affectedCells(HashMap cells, GameElement source, LevelBoard screen) {
		return findTargets(cells, source, screen);
	}

	/**
	 * Returns the same list as affectedCells.
	 */
	public final List<com.badlogic.gdx.math.GridPoint2> getTargets(HashMap cells, GameElement source, LevelBoard screen) {
		return affectedCells(cells, source, screen);
	}
}
