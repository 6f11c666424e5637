package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Lines actors up in a row.
 */
public final class ActorLayout {

    /**
     * Adds the actors to group from left to right, spacing apart, with pad before the first and
     * after the last, bottoms at 0; the group takes the row's width and its tallest height.
     */
    public static void arrange(Group group, float spacing, float pad, Actor... actors) {
        float x = pad;
        float height = 0;
        for (int i = 0; i < actors.length; i++) {
            Actor actor = actors[i];
            actor.setPosition(x, 0);
            group.addActor(actor);
            x += actor.getWidth() + (i < actors.length - 1 ? spacing : 0);
            height = Math.max(height, actor.getHeight());
        }
        group.setSize(x + pad, height);
    }
}
