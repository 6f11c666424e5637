package app.match3;

import app.result.GameContainer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A floor tile under the elements (tiles h1-h3, jam g3, drop jam g4), kept in the board's tile
 * grid. A match on the element above hits it; a subclass decides when it leaves the grid.
 */
public abstract class BaseTile extends Actor {
	public int column;
	public int row;
	public final LevelBoard tileGrid;
	public final LevelBoard board;
	public final GameContainer container;
	public final Actor actor;

	public BaseTile(int column, int row, GameContainer container) {
		this.column = column;
		this.row = row;
		this.container = container;
		this.tileGrid = container.gameState;
		this.board = tileGrid;
		this.actor = this;
		setBounds(column * 76f, row * 76f, 76f, 76f);
		setOrigin(38f, 38f);
		initUI();
	}

	/** Where this tile falls to, one cell after another, while the tiles fill. */
	public final java.util.List<com.badlogic.gdx.math.GridPoint2> path = new java.util.ArrayList<>();
	/** The moves of this fill, run one after another once the tile's turn to land comes. */
	public final java.util.List<com.badlogic.gdx.scenes.scene2d.Action> pendingActions = new java.util.ArrayList<>();
	/** The tile's place in the landing order of this fill. */
	public int dropOrder;

	public int getPosX() {
		return column;
	}

	public void setPosX(int x) {
		column = x;
	}

	public int getPosY() {
		return row;
	}

	public void setPosY(int y) {
		row = y;
	}

	public abstract TextureRegion getImage();

	public abstract void initUI();

	public void hit(boolean allHit) {
		playCrushSound();
		spawnExplosion();
	}

	public void tryRemove() {
	}

	public void spawnExplosion() {
	}

	public void playCrushSound() {
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		TextureRegion region = getImage();
		if (region == null) {
			return;
		}
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
	}
}
