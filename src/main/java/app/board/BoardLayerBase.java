/*
 * Base scene2d group for board layers: keeps the container, its game-state board and a cell-actor
 * map, and sizes itself to 76 pixels per cell with transforms off.
 */
package app.board;

import app.match3.LevelBoard;
import app.result.GameContainer;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.HashMap;

public class BoardLayerBase extends Group {

    public final LevelBoard levelData;
    public final GameContainer stage;
    public final HashMap cellActors;

    public BoardLayerBase(GameContainer GameContainer) {
        this.stage = GameContainer;
        levelData = GameContainer.gameState;
        this.cellActors = new HashMap();
        setSize(levelData.width * 76, levelData.height * 76);
        setTransform(false);
    }
}
