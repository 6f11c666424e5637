package app.build;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;

import app.common.GroupCopier;
import app.ui.widgets.SpineActor;

/**
 * A role (NPC) of a room: its spine "build/<id>" stands at the bottom centre of the actor. The
 * player drags it about; onDragStart runs when a drag begins and onDragEnd when it is dropped.
 * Its speech bubble (template "roleTalk") lives in the room's dialogue layer, which the room view
 * adds it to.
 */
public final class RoleActor extends Group {
    /**
     * The lines a happy role may say (localization keys); a blank entry says nothing.
     */
    public static final String[] phrases = {"vstring/role_talk_1", "vstring/role_talk_2", "vstring/role_talk_3", "", "", ""};

    public final String id;
    public final SpineActor spineActor;
    public final Group bubble = new Group();
    public Runnable onDragStart;
    public Runnable onDragEnd;

    public RoleActor(String id) {
        this.id = id;
        setName(id);
        setSize(140, 200);
        spineActor = new SpineActor("build/" + id);
        spineActor.setPosition(getWidth() / 2, 0);
        addActor(spineActor);
        GroupCopier.copyStateFromClass(bubble, "roleTalk");
        bubble.setTouchable(Touchable.disabled);
        addListener(new DragListener() {
            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                toFront();
                if (onDragStart != null) onDragStart.run();
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                moveBy(x - getTouchDownX(), y - getTouchDownY());
                placeBubble();
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                if (onDragEnd != null) onDragEnd.run();
            }
        });
    }

    /**
     * Shows text in the bubble above the role for duration seconds.
     */
    public void showTalk(String text, float duration) {
        Label textLabel = bubble.findActor("textLabel");
        textLabel.setText(text);
        placeBubble();
        bubble.clearActions();
        bubble.getColor().a = 1;
        bubble.setVisible(true);
        bubble.addAction(Actions.sequence(Actions.delay(duration), Actions.fadeOut(0.2f), Actions.visible(false)));
    }

    /**
     * Dropped where the player left it: the role is pleased.
     */
    public void onPlaced() {
        new HappyIdleTask(this).run();
    }

    private void placeBubble() {
        if (bubble.getParent() == null) return;
        Vector2 top = localToStageCoordinates(new Vector2(getWidth() / 2, getHeight()));
        bubble.getParent().stageToLocalCoordinates(top);
        bubble.setPosition(top.x, top.y, Align.bottom);
    }
}
