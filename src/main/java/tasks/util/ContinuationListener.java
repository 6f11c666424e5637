/*
 * Task listener with two modes. Mode 0 pairs a Continuation with a CompletionSource: on any
 * completion it posts a c0_2 runnable carrying the task to its executor, and its success, failure
 * and cancel callbacks forward to that source. Mode 1 wraps an OnFailureListener, posts only for
 * failed tasks, and can be detached by cancel.
 */
package tasks.util;

import com.android.billingclient.api.c0_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ContinuationListener implements OnSuccessListener, OnFailureListener, OnCanceledListener, TaskListener {
    public final int mode;
    /**
     * In mode 0 this field holds the Continuation rather than a fresh lock object, and mode 0
     * never synchronizes on it.
     */
    public final Object lock;
    /**
     * Holds the CompletionSource in mode 0 and the OnFailureListener in mode 1.
     */
    public Object listener;
    public final java.util.concurrent.Executor executor;

    public ContinuationListener(Executor executor, Continuation continuation, CompletionSource source) {
        mode = 0;
        this.executor = executor;
        lock = continuation;
        listener = source;
    }

    public ContinuationListener(Executor executor, OnFailureListener failureListener) {
        mode = 1;
        lock = new Object();
        this.executor = executor;
        listener = failureListener;
    }

    @Override
    public final void onTaskComplete(Task task) {
        switch (this.mode) {
            case 0: {
                c0_2 notifier = new c0_2(this, task, 3);
                this.executor.execute(notifier);
                break;
            }
            default:
                // A task that neither succeeded nor was canceled has failed, and only those tasks
                // reach the failure listener.
                if (task.isSuccessful() || task.isCanceled()) {
                    return;
                }

                // If cancel has already cleared the listener under this lock, nothing is posted.
                synchronized (this.lock) {
                    if ((OnFailureListener) this.listener == null) {
                        return;
                    }
                }
                this.executor.execute(new c0_2(this, task, 4));
        }

    }

    @Override
    public final void cancel() {
        // Mode 0 cannot be canceled; any other mode drops its listener.
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                synchronized (this.lock) {
                    this.listener = null;
                }
        }
    }

    @Override
    public final void onCanceled() {
        int currentMode = this.mode;
        CompletionSource completionSource;

        // All branches read the same field, so these forwarding callbacks need the mode-0
        // CompletionSource.
        switch (currentMode){
            case 0: completionSource = (CompletionSource) listener; break;
            case 1: completionSource = (CompletionSource) listener; break;
            default: completionSource = (CompletionSource) listener; break;
        }
        completionSource.setCanceled();
    }

    @Override
    public final void onFailure(Exception e) {
        int currentMode = this.mode;
        CompletionSource completionSource;

        switch (currentMode){
            case 0: completionSource = (CompletionSource) listener; break;
            case 1: completionSource = (CompletionSource) listener; break;
            default: completionSource = (CompletionSource) listener; break;
        }
        completionSource.setException(e);
    }

    @Override
    public final void onSuccess(Object result) {
        int currentMode = this.mode;
        CompletionSource completionSource;
        switch (currentMode){
            case 0: completionSource = (CompletionSource) listener; break;
            case 1: completionSource = (CompletionSource) listener; break;
            default: completionSource = (CompletionSource) listener; break;
        }
        completionSource.setResult(result);
    }
}
