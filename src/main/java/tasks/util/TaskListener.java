/*
 * Listener notified with the finished task; cancel detaches it where an implementation supports
 * that.
 */
package tasks.util;

import com.google.android.gms.tasks.Task;

public interface TaskListener<TResult>{

    void onTaskComplete(Task task);

    void cancel();
}
