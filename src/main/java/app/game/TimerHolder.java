package app.game;

import java.util.Timer;

public final class TimerHolder {

    public static TimerHolder instance;

    public TimerHolder() {
        // Creates a java.util.Timer and cancels it at once.
        new Timer().cancel();
    }
}
