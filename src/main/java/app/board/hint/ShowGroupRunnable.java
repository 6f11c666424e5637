/*
 * Makes the helper panel's second view visible again, undoing the hide that updateProgress applies
 * while the bonus is active.
 */
package app.board.hint;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class ShowGroupRunnable
        implements Runnable {

    public final RoleHelperActor helper;

    public ShowGroupRunnable(RoleHelperActor helper) {
        this.helper = helper;
    }

    public final void run() {
        ((Group) helper.panel.second).setVisible(true);
    }
}
