/*
 * The Spine lightning-circle effect from game/lightningCircle, which starts hidden and looping
 * idle.
 */
package app.board.hint;

import app.ui.widgets.SpineActor;

public final class LightningCircleActor
        extends SpineActor {

    public LightningCircleActor() {
        super("game/lightningCircle");
        setAnimation("idle", true);
        setVisible(false);
    }
}
