/*
 * Builds one hidden arrow actor for each playable board cell, pointing the way items drop there,
 * and replays a short slide-and-fade over all arrows on a repeating random timer. The constructor
 * reads each cell's "drops" and "elements" layer values from the level definition and stores the
 * arrows in dropActors keyed by grid point. animateDrops staggers each arrow by its delay group
 * from the board controller's dropDelays. It then schedules itself again after 20 to 40 seconds,
 * so one call starts a loop that keeps running while the layer acts.
 */
package app.board;

import app.common.ImageFactory;
import app.match3.LevelBoard;
import app.result.GameContainer;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DropLayer extends Group {

    /**
     * 当前铺砖的关卡数据
     */
    public final LevelBoard levelData;
    /**
     * 点位置与掉落图片存储
     */
    public HashMap dropActors;

    public DropLayer(GameContainer GameContainer) {
        levelData = GameContainer.gameState;
        setSize(levelData.width * 76, levelData.height * 76);
        setTransform(false);
        setTouchable(Touchable.disabled);
        dropActors = new HashMap();
        for (int y = 0; y < levelData.height; y++) {
            for (int x = 0; x < levelData.width; x++) {
                LevelDataDefinition dataDefinition = levelData.levelData;
                String dropCode = dataDefinition.getLayerValue(x, y, "drops");
                String layerValue = dataDefinition.getLayerValue(x, y, "elements");
                // 当前点位有特点的配置，所以先过滤
                if (layerValue == null || !layerValue.equals(ElementType.blank.code)) {
                    // 如果非指定的配置，默认追加掉落下降的功能
                    if (dropCode == null || "".equals(dropCode)) {
                        dropCode = "DOWN";
                    }

                    Actor flow = ImageFactory.createImage("game/dropFlow");
                    flow.setSize(76, 76);
                    // Origin alignment 1 is libGDX's Align.center, so the rotation below turns the
                    // arrow about its middle.
                    flow.setOrigin(1);
                    // DOWN keeps the image unrotated, UP turns it 180 degrees, LEFT -90, RIGHT 90,
                    // and any unknown code is drawn like DOWN.
                    float rotation;
                    if ("UP".equals(dropCode)) {
                        rotation = 180.0F;
                    } else if ("DOWN".equals(dropCode)) {
                        rotation = 0.0F;
                    } else if ("LEFT".equals(dropCode)) {
                        rotation = -90.0F;
                    } else if ("RIGHT".equals(dropCode)) {
                        rotation = 90.0F;
                    } else {
                        rotation = 0.0F;
                    }

                    flow.setRotation(rotation);
                    // Center-aligned placement puts the arrow in the middle of its cell, e.g. cell
                    // (2,3) is centered at (190, 266).
                    flow.setPosition(x * 76 + 0.5F * 76, y * 76 + 0.5F * 76, 1);
                    // The arrow starts invisible and fully transparent, and stays so until
                    // animateDrops shows it and fades it in.
                    flow.setVisible(false);
                    flow.addAction(Actions.alpha(0));
                    addActor(flow);
                    // animateDrops looks up dropDelays with these keys, which works because
                    // GridPoint2 compares by value.
                    dropActors.put(new GridPoint2(x, y), flow);
                }
            }
        }
    }

    /**
     * 循环触发动画
     */
    public final void animateDrops() {
        // Each arrow gets a fresh action sequence; the "drops" value is read again here rather
        // than taken from the rotation set in the constructor.
        Iterator iterator = dropActors.keySet().iterator();
        while (iterator.hasNext()) {
            GridPoint2 gridPoint2 = (GridPoint2) iterator.next();
            Actor actor = (Actor) dropActors.get(gridPoint2);

            Integer group = (Integer) ((Map) levelData.boardController.dropDelays).get(gridPoint2);
            // A point missing from dropDelays gets group 0 and starts without waiting.
            if (group == null) {
                group = 0;
            }

            String dropFlow = levelData.levelData
                    .getLayerValue(gridPoint2.x, gridPoint2.y, "drops");
            float speed = 0.2f;
            float distance = 20.0f;
            if (dropFlow == null || "".equals(dropFlow)) {
                dropFlow = "DOWN";
            }
            // The defaults match DOWN, so an unknown code slides 20 px down like DOWN; dropHide
            // has no duration and snaps the arrow back at once.
            MoveByAction dropShow = Actions.moveBy(0.0F, -distance, speed);
            MoveByAction dropHide = Actions.moveBy(0.0F, distance);
            if ("UP".equals(dropFlow)) {
                dropShow = Actions.moveBy(0.0F, distance, speed);
                dropHide = Actions.moveBy(0.0F, -distance);
            } else if ("DOWN".equals(dropFlow)) {
                dropShow = Actions.moveBy(0.0F, -distance, speed);
                dropHide = Actions.moveBy(0.0F, distance);
            } else if ("LEFT".equals(dropFlow)) {
                dropShow = Actions.moveBy(-distance, 0.0F, speed);
                dropHide = Actions.moveBy(distance, 0.0F);
            } else if ("RIGHT".equals(dropFlow)) {
                dropShow = Actions.moveBy(distance, 0.0F, speed);
                dropHide = Actions.moveBy(-distance, 0.0F);
            }
            // The slide and the fade run together: the slide takes 0.2 s, and the fade waits 0.2 s
            // and then takes 0.4 s to reach alpha 0, so this part lasts 0.6 s.
            ParallelAction parallelAction = Actions.parallel(dropShow, Actions
                    .sequence(Actions.delay(speed), Actions.alpha(0.0F, 2 * speed)));
            // Each group adds 0.1 s of delay, e.g. group 3 waits 0.3 s, which makes the arrows
            // ripple along the drop order.
            float delaySeconds = group * 0.1f;
            // Per cycle an arrow waits, becomes visible, fades in over 0.1 s, slides and fades
            // out, then snaps back; it stays visible but transparent afterwards.
            actor.addAction(Actions.sequence(Actions.delay(delaySeconds), Actions.visible(true), Actions
                    .alpha(1, 0.1f), parallelAction, dropHide));
        }
        // The next round waits a random whole number of seconds from 20 to 40; every outside call
        // to animateDrops starts one more independent loop.
        addAction(Actions.sequence(Actions.delay(MathUtils.random(20, 40)), Actions.run(new Runnable() {
            @Override
            public void run() {
                animateDrops();
            }
        })));

    }
}
