/*
 * Creates MagicEffectActor instances at a given position and attaches them either to a supplied
 * Group or to a Stage's root group; both stage helpers delegate to addActorToGroup and pass no
 * callback.
 */
package app.common;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.build.ActorCallback;
import app.ui.widgets.MagicEffectActor;

public final class ActorFactory {
    /**
     * A null group makes this a no-op, so no actor is created at all; the position is set before
     * the actor joins the group.
     */
    public static void addActorToGroup(String actorConfigFileName, String groupName, String widgetName, float x, float y, Group group, ActorCallback ac) {
        if (group != null) {
            Actor effectActor = new MagicEffectActor(actorConfigFileName, groupName, widgetName, ac);
            effectActor.setPosition(x, y);
            group.addActor(effectActor);
        }
    }

    public static void addActorToStage(String actorConfigFileName, String widgetName, float x, float y, Stage stage) {
        if (stage != null) {
            addActorToGroup(actorConfigFileName, null, widgetName, x, y, stage.getRoot(), null);
        }
    }

    /**
     * Differs from addActorToStage only in passing actorName as the group-name argument.
     */
    public static void addNamedActorToStage(String actorConfigFileName, String actorName, String widgetName, float x, float y, Stage stage) {
        if (stage != null) {
            addActorToGroup(actorConfigFileName, actorName, widgetName, x, y, stage.getRoot(), null);
        }
    }
}
