/*
 * Places a flow image on each cell of the level progress grid's cell map, choosing a straight,
 * corner or through piece from the cell's own flow and the flow of the cell that moves into it.
 * For each key it scans the map for the cell whose point equals that key, then picks an image, a
 * horizontal mirror and a rotation from the two flow codes. Codes with a B_ prefix are treated
 * like the plain ones. Actors are added to this group and stored in actorsByCell under "x,y"
 * string keys.
 */
package app.board;

import app.common.ImageFactory;
import app.match3.LevelBoard;
import app.result.GameContainer;
import cn.lorrolix.match3.core.entity.CellData;
import cn.lorrolix.match3.core.entity.LevelGrid;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class FlowLayer extends Group {
    /**
     * 当前铺砖的关卡数据
     */
    public final LevelBoard levelData;
    /**
     * 配置的缓存
     */
    public final HashMap actorsByCell;

    public FlowLayer(GameContainer GameContainer) {
        CellData cellData;
        new ArrayList<>();
        actorsByCell = new HashMap();
        levelData = GameContainer.gameState;
        LevelGrid grid = levelData.progress;
        setSize(levelData.width * 76, levelData.height * 76);
        setTransform(false);
        // No flow actors are built when the grid is null or its cell map is empty.
        if (grid != null && ((Map) grid.cellMap).size() > 0) {
            Set keys = ((Map) grid.cellMap).keySet();
            Iterator iterator = keys.iterator();
            while (iterator.hasNext()) {
                String img;
                boolean flipX = false;
                float rotation = 0.0F;
                GridPoint2 g = (GridPoint2) iterator.next();
                CellData cell = (CellData) ((Map) grid.cellMap).get(g);
                // Scans the whole map for the cell that moves into key g (its next point is g), which is
                // quadratic in the number of cells. If none matches (a belt's head), the cell itself.
                Iterator iterator1 = ((Map) grid.cellMap).keySet().iterator();
                // 查找位置与当前点相同的格子
                do {
                    if (!iterator1.hasNext()) {
                        cellData = null;
                        break;
                    }
                    GridPoint2 gridPoint2 = (GridPoint2) iterator1.next();
                    cellData = (CellData) ((Map) grid.cellMap).get(gridPoint2);
                } while (cellData.point == null || cellData.point.x != g.x || cellData.point.y != g.y);
                if (cellData == null) cellData = cell;
                //up connect
                if ("UP".equals(cell.flow) || "B_UP".equals(cell.flow)) {
                    if ("UP".equals(cellData.flow) || "B_UP".equals(cellData.flow)) {
                        img = "game/flowRight";
                        rotation = 90.0F;
                    } else if ("LEFT".equals(cellData.flow) || "B_LEFT".equals(cellData.flow)) {
                        img = "game/flowRightDown";
                        rotation = 180.0F;
                    } else if ("RIGHT".equals(cellData.flow) || "B_RIGHT".equals(cellData.flow)) {
                        img = "game/flowRightDown";
                        flipX = true;
                        rotation = 180.0F;
                    } else {
                        img = "game/flowThrough";
                    }
                }
                //down connect
                else if ("DOWN".equals(cell.flow) || "B_DOWN".equals(cell.flow)) {
                    if ("DOWN".equals(cellData.flow) || "B_DOWN".equals(cellData.flow)) {
                        img = "game/flowRight";
                        rotation = 270.0F;
                    } else if ("LEFT".equals(cellData.flow) || "B_LEFT".equals(cellData.flow)) {
                        img = "game/flowRightDown";
                        flipX = true;
                    } else if ("RIGHT".equals(cellData.flow) || "B_RIGHT".equals(cellData.flow)) {
                        img = "game/flowRightDown";
                    } else {
                        img = "game/flowThrough";
                    }
                }
                //left connect
                else if ("LEFT".equals(cell.flow) || "B_LEFT".equals(cell.flow)) {
                    if ("UP".equals(cellData.flow) || "B_UP".equals(cellData.flow)) {
                        img = "game/flowRightDown";
                        flipX = true;
                        rotation = 270.0F;
                    } else if ("DOWN".equals(cellData.flow) || "B_DOWN".equals(cellData.flow)) {
                        img = "game/flowRightDown";
                        rotation = 270.0F;
                    } else if ("LEFT".equals(cellData.flow) || "B_LEFT".equals(cellData.flow)) {
                        img = "game/flowRight";
                        rotation = 180.0F;
                    } else {
                        img = "game/flowThrough";
                    }
                }
                //right connect
                else if ("RIGHT".equals(cell.flow) || "B_RIGHT".equals(cell.flow)) {
                    if ("UP".equals(cellData.flow) || "B_UP".equals(cellData.flow)) {
                        img = "game/flowRightDown";
                        rotation = 90.0F;
                    } else if ("DOWN".equals(cellData.flow) || "B_DOWN".equals(cellData.flow)) {
                        img = "game/flowRightDown";
                        flipX = true;
                        rotation = 90.0F;
                    } else if ("RIGHT".equals(cellData.flow) || "B_RIGHT".equals(cellData.flow)) {
                        img = "game/flowRight";
                    } else {
                        img = "game/flowThrough";
                    }
                } else if ("THROUGH".equals(cell.flow) || "B_THROUGH".equals(cell.flow)) {
                    img = "game/flowThrough";
                } else {
                    img = null;
                }

                // Mirroring happens on load, before rotation, so a mirrored corner turned 270
                // degrees differs from the plain corner turned 270 degrees.
                Actor flow = ImageFactory.loadFlipped(img, flipX, false);
                flow.setSize(76, 76);
                flow.setRotation(rotation);
                // Centering the origin and the placement makes rotation happen in place, e.g. cell
                // (1,2) is centered at (114, 190).
                ImageFactory.centerOrigin(flow);
                flow.setPosition(g.x * 76 + 38, g.y * 76 + 38, 1);
                addActor(flow);
                // The string key here differs from the GridPoint2 keys of the grid's cell map, so
                // lookups in actorsByCell need "x,y" text.
                String k = g.x + "," + g.y;
                actorsByCell.put(k, flow);
            }
        }
    }
}
