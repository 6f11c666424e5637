/*
 * A 76 px floor square under one board cell, with alternating floor images in a checkerboard. The
 * constructor sets eight flags that record whether each side and diagonal neighbour lies off the
 * board or is blank or droppable blank in the level's elements layer. A hidden tile loads the
 * blank image and draws nothing.
 */
package app.match3;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.common.ImageFactory;
import app.result.GameContainer;

public final class FloorTileActor extends Actor {
    public static final String blankImageName = ElementType.blank.imageName;
    public final boolean hidden;
    public boolean topEdge;
    public boolean bottomEdge;
    public boolean leftEdge;
    public boolean rightEdge;
    public boolean topLeftCorner;
    public boolean topRightCorner;
    public boolean bottomLeftCorner;
    public boolean bottomRightCorner;
    public TextureAtlas.AtlasRegion region;

    /**
     * x and y are grid indices. The tile's pixel position is 76 times each, so (3,2) is placed at
     * (228,152).
     */
    public FloorTileActor(int x, int y, boolean hidden, GameContainer gameScreen) {
        this.hidden = hidden;

        LevelBoard board = gameScreen.gameState;
        setWidth(76);
        setHeight(76);
        ImageFactory.centerOrigin(this);

        setX(x * 76);
        setY(y * 76);

        LevelDataDefinition levelDef = board.levelData;
        // y+1 counts as up, so the top row (y = height−1) always has a top edge, and the neighbour
        // lookup never reads past the board.
        if (y >= board.height - 1 || isBlankCode(levelDef.getLayerValue(x, y + 1, "elements"))) {
            // 上
            topEdge = true;
        }
        if (y <= 0 || isBlankCode(levelDef.getLayerValue(x, y - 1, "elements"))) {
            // 下
            bottomEdge = true;
        }
        if (x <= 0 || isBlankCode(levelDef.getLayerValue(x - 1, y, "elements"))) {
            // 左
            leftEdge = true;
        }
        if (x >= board.width - 1 || isBlankCode(levelDef.getLayerValue(x + 1, y, "elements"))) {
            // 右
            rightEdge = true;
        }
        // A corner flag is set when either of its two axes is on the board's border or the
        // diagonal neighbour is blank. For example, (0,5) always has both left corners set.
        if (x <= 0 || y >= board.height - 1 || isBlankCode(levelDef.getLayerValue(x - 1, y + 1, "elements"))) {
            // 左上
            topLeftCorner = true;
        }
        if (x >= board.width - 1 || y >= board.height - 1 || isBlankCode(levelDef.getLayerValue(x + 1, y + 1, "elements"))) {
            // 右上
            topRightCorner = true;
        }
        if (x <= 0 || y <= 0 || isBlankCode(levelDef.getLayerValue(x - 1, y - 1, "elements"))) {
            // 左下
            bottomLeftCorner = true;
        }
        if ((x >= board.width - 1) || (y <= 0) || isBlankCode(levelDef.getLayerValue(x + 1, y - 1, "elements"))) {
            // 右下
            bottomRightCorner = true;
        }
        if (hidden) {
            region = ImageFactory.loadRegion(blankImageName);
        } else if ((x + y) % 2 == 0) {
            region = ImageFactory.loadRegion("element/floor");
        } else {
            region = ImageFactory.loadRegion("element/floor2");
        }
    }

    public static boolean isBlankCode(String code) {
        // Both the plain blank code and the droppable blank code count as empty for edge
        // detection.
        return ElementType.blank.code.equals(code) || ElementType.dropableBlank.code.equals(code);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (hidden)
            return;
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // The draw size is fixed at 76 by 76, so the actor's scale and origin are ignored.
        batch.draw(region, getX(), getY(), 76, 76);
    }

    /** A hidden tile is no playable cell. */
    public boolean getDisabled() {
        return hidden;
    }
}
