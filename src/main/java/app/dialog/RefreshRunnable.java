/*
 * Runs the profile dialog's loadHeadPic so the head picture can be reloaded from a callback.
 */
package app.dialog;

public final class RefreshRunnable implements Runnable {
    public final ProfileDialog dialog;

    public RefreshRunnable(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.loadHeadPic();
    }
}
