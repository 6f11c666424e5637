package app.dialog;

/**
 * Runs when the reward chest of a bought beginner pack closes: the pack's panel closes too, with
 * its own close callback.
 */
public final class BeginnerPackCloseAction implements Runnable {
    public final BeginnerPackDialog screen;

    public BeginnerPackCloseAction(BeginnerPackDialog screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.hide(screen.closeCallback);
    }
}
