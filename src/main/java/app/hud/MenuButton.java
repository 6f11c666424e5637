/*
 * Base for spine-animated menu buttons. The constructor copies the named layout, finds "spine",
 * adds ButtonClickListener, then calls refresh, which subclasses override to pick the animation.
 */
package app.hud;

import app.common.GroupCopier;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;

public class MenuButton extends Group {

    public Runnable onClick;
    public SpineActor spine;

    public MenuButton(String name) {
        GroupCopier.copyStateFromClass(this, name);
        spine = (SpineActor) findActor("spine");
        addListener(new ButtonClickListener(this));
        refresh();
    }

    public final void playIdle() {
        spine.setAnimation("idle", true);
    }

    public void refresh() {}
}
