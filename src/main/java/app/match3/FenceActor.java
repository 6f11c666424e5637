/*
 * A fence drawn on the shared border between two grid cells, which can wear down and break. The
 * constructor turns the anchor cell and the fence type's direction into the two cells it separates
 * and a thin horizontal or vertical size. Its remaining hit count picks the image each frame. Each
 * explode or act call removes one hit, and at zero the fence leaves the stage and the board's
 * pending list.
 */
package app.match3;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.FenceType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.common.ImageFactory;
import app.common.SoundManager;
import app.result.GameContainer;

public final class FenceActor extends Actor implements Explodable {

    // fields
    public final LevelBoard board;
    public GridPoint2 cell;
    public GridPoint2 otherCell;
    /**
     * A direction of none of the four handled values leaves both cells null and the size 0 by 0.
     */
    public final FenceType type;
    public final Direction direction;
    /**
     * Hits still needed to break the fence; Integer.MAX_VALUE stands for a fence that is not
     * counted down.
     */
    public int explodeTimes;
    /**
     * False only when the type's hit count is Integer.MAX_VALUE.
     */
    public final boolean explodes;

    public FenceActor(int x, int y, FenceType type, GameContainer gameScreen) {
        this.type = type;
        this.board = gameScreen.gameState;
        this.explodeTimes = type.needExplodeTimes;
        this.direction = type.direction;
        this.explodes = this.explodeTimes != Integer.MAX_VALUE;

        // actor
        float w=0, h=0;
        // Top pairs (x,y) with the cell above it, and bottom pairs (x,y) with the cell below. For
        // example, a bottom fence at (2,3) joins (2,2) and (2,3).
        if (this.direction == Direction.top) {
            this.cell = new GridPoint2(x, y);
            this.otherCell = new GridPoint2(x, y + 1);
            // A horizontal fence spans one 76 px cell and is 20 px thick.
            w = 76f;
            h = 20f;
        } else if (this.direction == Direction.bottom) {
            this.cell = new GridPoint2(x, y - 1);
            this.otherCell = new GridPoint2(x, y);
            w = 76f;
            h = 20f;
        } else if (this.direction == Direction.left) {
            this.cell = new GridPoint2(x - 1, y);
            this.otherCell = new GridPoint2(x, y);
            // A vertical fence uses the same size turned sideways: 20 px wide and 76 px tall.
            w = 20f;
            h = 76f;
        } else if (this.direction == Direction.right) {
            this.cell = new GridPoint2(x, y);
            this.otherCell = new GridPoint2(x + 1, y);
            w = 20f;
            h = 76f;
        }
        setWidth(w);
        setHeight(h);
        ImageFactory.centerOrigin(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        String imageName = null;
        // The image comes from the orientation and the hits left, not from this fence's own type.
        // A top fence with 2 hits left draws T2's image.
        if (direction == Direction.top || direction == Direction.bottom) {
            if (explodeTimes == Integer.MAX_VALUE) {
                imageName = FenceType.T0.imageName;
            } else if (explodeTimes == 1) {
                imageName = FenceType.T1.imageName;
            } else if (explodeTimes == 2) {
                imageName = FenceType.T2.imageName;
            } else if (explodeTimes == 3) {
                imageName = FenceType.T3.imageName;
            } else if (explodeTimes == 4) {
                imageName = FenceType.T4.imageName;
            }
        } else if (this.direction == Direction.left || this.direction == Direction.right) {
            if (explodeTimes == Integer.MAX_VALUE) {
                imageName = FenceType.L0.imageName;
            } else if (explodeTimes == 1) {
                imageName = FenceType.L1.imageName;
            } else if (explodeTimes == 2) {
                imageName = FenceType.L2.imageName;
            } else if (explodeTimes == 3) {
                imageName = FenceType.L3.imageName;
            } else if (explodeTimes == 4) {
                imageName = FenceType.L4.imageName;
            }
        }

        // A count outside 1–4 that is not Integer.MAX_VALUE finds no image, and the fence then
        // draws nothing.
        TextureAtlas.AtlasRegion region = null;
        if (null != imageName) {
            region = ImageFactory.loadRegion(imageName);
        }

        //绘制
        if (region != null) {
            // Rotation is passed as 0, so scale is applied around the centred origin but the fence
            // never rotates.
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 0);
        }
    }

    @Override
    public final void explode() {
        SoundManager.playSound("game/sound.tile.crush");
        explodeTimes--;
        // The check uses <= rather than ==, so a count already at or below zero is removed too.
        if (explodeTimes <= 0) {
            remove();
            board.pending.remove(this);
        }
    }

    /** explode() as the resolver calls it. */
    public final void act() {
        explode();
    }
}
