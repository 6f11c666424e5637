/*
 * Creates a FenceActor for each board cell whose "fences" layer names a fence type known to
 * FenceType.getFenceType. Each actor is placed on the midpoint of the cell edge given by its
 * type's direction. The actors are children of this group, which takes no touch input, and are
 * also kept in fenceActors; getFences returns that list as is.
 */
package app.board;

import app.match3.FenceActor;
import app.match3.LevelBoard;
import app.result.GameContainer;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.FenceType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;

/**
 *   配置墙的actor层
 */
public final class FenceLayer extends Group {
    /**
     * 层对象
     */
    public final GameContainer stage;

    /**
     * 当前铺砖的关卡数据
     */
    public final LevelBoard levelData;
    /**
     * 墙配置
     */
    public ArrayList fenceActors;

    public FenceLayer(GameContainer gameContainer) {
        stage = gameContainer;
        levelData = gameContainer.gameState;
        this.setTouchable(Touchable.disabled);
        this.setTransform(false);
        setSize(this.levelData.width * 76, this.levelData.height * 76);
        this.fenceActors = new ArrayList();
        for (int y = 0; y < this.levelData.height; y++) {
            for (int x = 0; x < this.levelData.width; x++) {
                LevelDataDefinition dataDefinition = this.levelData.levelData;
                String layerValue = dataDefinition.getLayerValue(x, y, "fences");
                // 指定点位下如果层级有值，则追加actor
                if (layerValue != null) {
                    // A value FenceType.getFenceType knows creates a fence; an unknown one ("") none.
                    FenceType fenceType = FenceType.getFenceType(layerValue);
                    if (fenceType == null) continue;
                    FenceActor actor = new FenceActor(x, y, fenceType, this.stage);
                    // Offsets are edge midpoints at 76 px per cell, e.g. a top fence at (2,3) sits
                    // at (190, 304); a direction outside the four checked leaves the fence at (0,
                    // 0).
                    float offX = 0.0F;
                    float offY = 0.0F;
                    if (actor.type.direction == Direction.top) {
                        offX = (x + 0.5F) * 76;
                        // Top and right edges use y + 1 and x + 1 because those edges lie one cell
                        // further along their axis.
                        offY = (y + 1) * 76;
                    } else if (actor.type.direction == Direction.bottom) {
                        offX = (x + 0.5F) * 76;
                        offY = y * 76;
                    } else if (actor.type.direction == Direction.left) {
                        offX = x * 76;
                        offY = (y + .5f) * 76;
                    } else if (actor.type.direction == Direction.right) {
                        offX = (x + 1) * 76;
                        offY = (y + .5f) * 76;
                    }
                    float worldX = offX;
                    float worldY = offY;
                    // Alignment 1 is center, so the fence's middle lands exactly on the edge
                    // point.
                    actor.setPosition(worldX, worldY, 1);
                    this.fenceActors.add(actor);
                    this.addActor(actor);
                }
            }
        }
    }

    /** The fences; the board keeps the same list. */
    @SuppressWarnings("unchecked")
    public final ArrayList<FenceActor> getFences() {
        return fenceActors;
    }
}
