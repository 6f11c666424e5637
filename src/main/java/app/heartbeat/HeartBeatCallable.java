/*
 * Calls g on the value from info.a, passing the current time in milliseconds and the result of a
 * on info.c's value, then returns null.
 */
package app.heartbeat;

import java.util.concurrent.Callable;

public final class HeartBeatCallable
        implements Callable {

    public final com.google.firebase.heartbeatinfo.a_2 heartBeatInfo;

    public HeartBeatCallable(com.google.firebase.heartbeatinfo.a_2 heartBeatInfo) {
        this.heartBeatInfo = heartBeatInfo;
    }

    public final Object call() {
        com.google.firebase.heartbeatinfo.a_2 info = this.heartBeatInfo;
        // Locking on info serializes this call with any other code that synchronizes on the same
        // object.
        synchronized (info) {
            info.a.get().g(System.currentTimeMillis(), info.c.get().a());
            return null;
        }
    }
}
