package app.dialog;

/**
 * The event-lives panel: the lives panel over the event map's own lives ("fbLives", one back every
 * 15 minutes up to 8). The event-life counter opens it on a tap, and the event-level dialog when no
 * event life is left.
 */
public final class NoLivesDialog extends LifePanel {

    public NoLivesDialog(boolean modal) {
        super(modal);
        livesKey = "fbLives";
        lostTimeKey = "lastLostFBLifeTime";
        layout = "ui/dialog/fb_life_dialog.xml";
    }
}
