/*
 * Places a drop-jam tile on an empty board cell, registers it on the level board, adds it to this
 * layer and grows it into view from nothing.
 */
package app.board;

import app.common.ImageFactory;
import app.match3.BaseTile;
import app.result.GameContainer;
import cn.lorrolix.match3.core.enums.TileType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class DropJamLayer extends TileLayer {
    public DropJamLayer(GameContainer GameContainer) {
        super(GameContainer);
    }

    // 放置果冻元素
    @Override
    public final void placeDropJam(GridPoint2 g) {
        BaseTile tile = levelData.getTileAt(g.x, g.y);
        // An occupied cell is left alone, and a null from createTile leaves both the board and the
        // layer unchanged.
        if (tile == null) {
            tile = createTile(g.x, g.y, TileType.dropJam.code);
            if (tile != null) {
                levelData.putTile(g.x, g.y, tile);
                addActor(tile);
                ImageFactory.centerOrigin(tile);
                float scale = 0.4F;
                // The tile starts at scale 0 and grows to full size over 0.4 seconds with pow2In
                // easing, so the growth starts slowly and speeds up.
                tile.setScale(0);
                tile.addAction(Actions.scaleTo(1, 1, scale, Interpolation.pow2In));
            }
        }
    }
}
