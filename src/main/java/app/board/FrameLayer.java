/*
 * Paints the board floor and its outline as a single actor. The constructor makes a FloorTileActor
 * for every cell, telling it whether the cell is blank or droppable-blank. It then builds border
 * strips along the edge flags of visible tiles, outer corners where two edges and a corner flag
 * meet, and inner corner pieces on hidden tiles. None of these pieces becomes a child actor: draw
 * paints each visible floor tile and then each frame piece itself, shifting it by this actor's
 * position for the call. act advances only the actors held in animatedActors.
 */
package app.board;

import app.common.ImageFactory;
import app.match3.FloorTileActor;
import app.match3.LevelBoard;
import app.result.GameContainer;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class FrameLayer extends Actor {
    public final GameContainer stage;
    public final LevelBoard levelData;
    /**
     * Floor tiles keyed by "x,y", one per cell; both outline passes cast the lookup and read its
     * flags, so every cell from (0,0) to (width-1, height-1) needs an entry.
     */
    public final HashMap cellFrames;
    /**
     * Border and corner pieces in build order; draw paints them in this order after the floor, so
     * pieces added later cover earlier ones.
     */
    public final Array<Actor> frameActors = new Array<>();
    /**
     * act forwards each frame's delta to every actor here, because pieces painted by this layer
     * are not children that a group would act.
     */
    public final Array<Actor> animatedActors = new Array<>();

    public FrameLayer(GameContainer GameContainer) {
        stage = GameContainer;
        levelData = GameContainer.gameState;
        cellFrames = new HashMap();
        this.setTouchable(Touchable.disabled);
        this.setSize(levelData.width * 76, levelData.height * 76);
        for (int y = 0; y < levelData.height; y++) {
            for (int x = 0; x < levelData.width; x++) {
                LevelDataDefinition dataDefinition = levelData.levelData;
                String layerValue = dataDefinition.getLayerValue(x, y, "elements");
                // A cell is hidden when its "elements" value equals either the blank or the
                // droppable-blank code; a null value makes it visible.
                boolean isHidden =
                        ElementType.blank.code.equals(layerValue) ||
                                ElementType.dropableBlank.code.equals(layerValue);
                FloorTileActor floorTileActor = new FloorTileActor(x, y, isHidden, stage);
                String key = x + "," + y;
                cellFrames.put(key, floorTileActor);
            }

        }
        // Any pieces already listed are removed from their parents and the list is emptied before
        // the outline is rebuilt.
        if (frameActors.size > 0) {
            Iterator iterator = frameActors.iterator();
            while (iterator.hasNext()) {
                Actor actor = (Actor) iterator.next();
                actor.remove();
            }
            frameActors.clear();
        }
        int height = levelData.height;
        int width = levelData.width;
        // 框架线
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                String key = x + "," + y;
                FloorTileActor floorTileActor = (FloorTileActor) cellFrames.get(key);
                // The first pass outlines only visible tiles, placing each piece relative to the
                // tile's own position and size.
                if (!floorTileActor.hidden) {
                    Actor frameBoarderActor;
                    Actor cornerActor;
                    // The top strip is 76 by 4.56 and sits on the tile's top edge, e.g. a tile at
                    // y 0 with height 76 gets a strip from y 76 to 80.56.
                    if (floorTileActor.topEdge) {
                        frameBoarderActor = ImageFactory.createImage("element/frameBoarder");
                        frameBoarderActor.setSize(76, 4.56F);
                        frameBoarderActor.setPosition
                                (floorTileActor.getX(), floorTileActor.getY() + floorTileActor
                                        .getHeight());
                        frameActors.add(frameBoarderActor);
                    }
                    if (floorTileActor.bottomEdge) {
                        // The bottom strip is mirrored vertically and moved down by its own
                        // height, so it lies just below the tile.
                        frameBoarderActor = ImageFactory.loadFlipped("element/frameBoarder", false, true);
                        frameBoarderActor.setSize(76, 4.56F);

                        frameBoarderActor.setPosition
                                (floorTileActor.getX(), floorTileActor.getY() - frameBoarderActor
                                        .getHeight());
                        frameActors.add(frameBoarderActor);
                    }
                    if (floorTileActor.leftEdge) {
                        frameBoarderActor = ImageFactory.createImage("element/frameBoarder");
                        frameBoarderActor.setSize(76, 4.56F);

                        // The side strips are rotated about their origin: the left one starts at
                        // the tile's bottom-left point turned 90 degrees, and the right one starts
                        // at the top-right point turned -90, so the two mirror each other.
                        frameBoarderActor.setRotation(90.0f);
                        frameBoarderActor.setPosition(floorTileActor.getX(), floorTileActor
                                .getY());
                        frameActors.add(frameBoarderActor);
                    }
                    if (floorTileActor.rightEdge) {
                        frameBoarderActor = ImageFactory.createImage("element/frameBoarder");
                        frameBoarderActor.setSize(76, 4.56F);
                        frameBoarderActor.setRotation(-90);
                        frameBoarderActor.setPosition
                                (floorTileActor.getX() + floorTileActor.getWidth(), floorTileActor
                                        .getY() + floorTileActor.getHeight());
                        frameActors.add(frameBoarderActor);
                    }
                    // An outer corner needs both adjacent edges plus the corner flag; its 4.56
                    // square sits just outside the tile's corner, here at (x - 4.56, y + height),
                    // filling the gap where the two strips meet.
                    if (floorTileActor.leftEdge && floorTileActor.topEdge && floorTileActor
                            .topLeftCorner) {
                        // One corner image serves all four corners through mirroring: top-left
                        // flips X, top-right uses it as is, bottom-left flips both and
                        // bottom-right flips Y.
                        cornerActor = ImageFactory.loadFlipped("element/outCorner", true, false);
                        cornerActor.setSize(4.56F, 4.56F);
                        cornerActor.setPosition(floorTileActor.getX() - cornerActor.getWidth(),
                                floorTileActor.getY() + floorTileActor.getHeight());
                        frameActors.add(cornerActor);
                    }

                    if (floorTileActor.rightEdge && floorTileActor.topEdge && floorTileActor
                            .topRightCorner) {
                        cornerActor = ImageFactory.createImage("element/outCorner");
                        cornerActor.setSize(4.56F, 4.56F);
                        cornerActor.setPosition(floorTileActor.getX() + floorTileActor.getWidth(),
                                floorTileActor.getY() + floorTileActor.getHeight());
                        frameActors.add(cornerActor);
                    }

                    if (floorTileActor.leftEdge && floorTileActor.bottomEdge && floorTileActor
                            .bottomLeftCorner) {
                        cornerActor = ImageFactory.loadFlipped("element/outCorner", true, true);
                        cornerActor.setSize(4.56F, 4.56F);
                        cornerActor.setPosition(floorTileActor.getX() - cornerActor.getWidth(),
                                floorTileActor.getY() - cornerActor.getHeight());
                        frameActors.add(cornerActor);
                    }

                    if (floorTileActor.rightEdge && floorTileActor.bottomEdge && floorTileActor
                            .bottomRightCorner) {
                        cornerActor = ImageFactory.loadFlipped("element/outCorner", false, true);
                        cornerActor.setSize(4.56F, 4.56F);
                        cornerActor.setPosition(floorTileActor.getX() + floorTileActor.getWidth(),
                                floorTileActor.getY() - cornerActor.getHeight());
                        frameActors.add(cornerActor);
                    }
                }
            }
        }

        // The second pass runs after all strips exist, so inner corners are painted over them.
        // Each hidden tile gets a 6.84 square inner corner inside any corner whose two adjacent
        // edge flags are both unset. For example, a hidden tile with only leftEdge set gets just
        // the two right-hand pieces.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                String key = x + "," + y;
                FloorTileActor floorTileActor = (FloorTileActor) cellFrames.get(key);
                if (floorTileActor.hidden) {
                    Actor inCornerActor;
                    if (!(floorTileActor.leftEdge || floorTileActor.topEdge)) {
                        // The inner corner image is used unflipped at bottom-left; top-left flips
                        // Y, top-right flips both and bottom-right flips X.
                        inCornerActor = ImageFactory.loadFlipped("element/inCorner", false, true);
                        inCornerActor.setSize(6.84F, 6.84F);
                        inCornerActor.setPosition(floorTileActor.getX(), floorTileActor
                                .getY() + floorTileActor.getHeight() - inCornerActor.getHeight());
                        frameActors.add(inCornerActor);
                    }

                    if (!(floorTileActor.rightEdge || floorTileActor.topEdge)) {
                        inCornerActor = ImageFactory.loadFlipped("element/inCorner", true, true);
                        inCornerActor.setSize(6.84F, 6.84F);
                        inCornerActor.setPosition
                                (floorTileActor.getX() + floorTileActor.getWidth() - inCornerActor.getWidth(),
                                        floorTileActor.getY() + floorTileActor.getHeight() - inCornerActor.getHeight());
                        frameActors.add(inCornerActor);
                    }

                    if (!(floorTileActor.leftEdge || floorTileActor.bottomEdge)) {
                        inCornerActor = ImageFactory.createImage("element/inCorner");
                        inCornerActor.setSize(6.84F, 6.84F);
                        inCornerActor.setPosition(floorTileActor.getX(), floorTileActor.getY());
                        frameActors.add(inCornerActor);
                    }

                    if (!(floorTileActor.rightEdge || floorTileActor.bottomEdge)) {
                        inCornerActor = ImageFactory.loadFlipped("element/inCorner", true, false);
                        inCornerActor.setSize(6.84F, 6.84F);
                        inCornerActor.setPosition
                                ((floorTileActor.getX() + floorTileActor.getWidth() - inCornerActor.getWidth()),
                                        (floorTileActor.getY()));
                        frameActors.add(inCornerActor);
                    }

                }
            }
        }
    }

    @Override
    public final void act(float delta) {
        // super.act runs this actor's own actions; the size is read once, so actors added during
        // the loop wait until the next frame.
        super.act(delta);
        Array<Actor> array = this.animatedActors;
        int i = array.size;
        for (int j = 0; j < i; j++) {
            Actor actor = array.get(j);
            actor.act(delta);
        }
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Floor tiles are painted in HashMap order, not row by row.
        Set keys = cellFrames.keySet();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            FloorTileActor floorTile = (FloorTileActor) cellFrames.get(key);
            if (floorTile != null && floorTile.isVisible()) {
                float x = floorTile.getX();
                float y = floorTile.getY();
                // Tile positions are relative to this layer and are shifted only for the draw
                // call, then restored, e.g. a layer at (100, 50) paints a tile at (76, 0) at (176,
                // 50).
                floorTile.setX(this.getX() + x);
                floorTile.setY(this.getY() + y);
                floorTile.draw(batch, parentAlpha);
                floorTile.setX(x);
                floorTile.setY(y);
            }
        }
        // Frame pieces are painted after all floor tiles, so the outline lies on top of the floor.
        Iterator iterator = this.frameActors.iterator();
        while (iterator.hasNext()) {
            Actor frame = (Actor) iterator.next();
            if (frame.isVisible()) {
                float x = frame.getX();
                float y = frame.getY();
                frame.setX(this.getX() + x);
                frame.setY(this.getY() + y);
                frame.draw(batch, parentAlpha);
                frame.setX(x);
                frame.setY(y);
            }
        }
    }

    /** The floor tiles by "x,y" key. */
    @SuppressWarnings("unchecked")
    public final HashMap<String, FloorTileActor> getPieces() {
        // Returns the layer's own map rather than a copy, so changes to it affect what draw
        // paints.
        return cellFrames;
    }
}
