/*
 * Queue of task listeners in which each listener is notified once and then removed. Notification
 * drains the queue outside the lock, so listeners may add more while it runs.
 */
package tasks.util;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;

/**
 * Helper that manages a task's listeners.
 */
public final class TaskListenerQueue {
    public ArrayDeque listeners;
    public final java.lang.Object lock = new java.lang.Object();
    public boolean completed;

    public final void addListener(TaskListener listener) {
        synchronized(lock) {
            if (listeners == null) {
                this.listeners = new ArrayDeque();
            }

            listeners.add(listener);
        }
    }

    /**
     * completed marks a drain in progress, so a concurrent call returns at once while the running
     * loop picks up anything added. The flag is reset once the queue is empty, so a later call can
     * notify listeners added after that.
     */
    public final void notifyListeners(Task task) {
        synchronized(lock) {
            if (listeners == null) {
                return;
            }

            if (completed) {
                return;
            }

            completed = true;
        }

        while(true) {
            TaskListener next;
            synchronized(lock) {
                next = (TaskListener) listeners.poll();
                if (next == null) {
                    completed = false;
                    return;
                }
            }

            next.onTaskComplete(task);
        }
    }
}
