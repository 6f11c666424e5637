/*
 * Runs the callback when one is set, then always removes the ShareImageDialog, so removal comes
 * after the callback.
 */
package app.dialog;

public final class RunAndRemove implements Runnable {
    public final Runnable callback;
    public final ShareImageDialog target;

    public RunAndRemove(ShareImageDialog shareImageDialog) {
        this.target = shareImageDialog;
        this.callback = null;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.run();
        }
        target.remove();
    }
}
