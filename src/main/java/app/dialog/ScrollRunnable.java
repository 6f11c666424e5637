/*
 * Scrolls the pane so a pane-sized area starting at x 0 and y scrollY comes into view; it is used
 * as a deferred scroll action.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public final class ScrollRunnable implements Runnable {
    public final ScrollPane pane;
    public final float scrollY;

    public ScrollRunnable(ScrollPane pane, float scrollY) {
        this.pane = pane;
        this.scrollY = scrollY;
    }

    @Override
    public final void run() {
        pane.scrollTo(0, scrollY, pane.getWidth(), pane.getHeight());
    }
}
