/*
 * Supplies a string asynchronously as a Play services Task that completes with the value.
 */
package app.heartbeat;

import com.google.android.gms.tasks.Task;

public interface HeartBeatProvider {

    Task<String> getHeartBeatTask();
}
