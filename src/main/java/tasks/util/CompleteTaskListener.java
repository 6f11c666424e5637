/*
 * Task listener whose mode is set at construction: the CompletionSource constructor takes any
 * mode, while the OnCompleteListener constructor always uses mode 1. When a task completes, it
 * posts an e0_2 runnable to its executor with a code chosen by the mode. In mode 1 it first
 * checks, under the lock, that cancel has not cleared the listener. Its success, failure and
 * cancel callbacks forward straight to the listener as a CompletionSource, so they need the source
 * constructor.
 */
package tasks.util;

import com.android.billingclient.api.e0_2;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class CompleteTaskListener implements TaskListener, OnSuccessListener, OnFailureListener, OnCanceledListener {
    /**
     * Mode 0, mode 1 or any other value; it picks the e0_2 code (3, 4 or 5) and decides whether
     * cancel is allowed.
     */
    public final int mode;
    public final Object lock;
    public final Executor broadcaster;
    /**
     * Holds a CompletionSource or an OnCompleteListener; only cancel in mode 1 ever clears it.
     */
    public Object listener;

    public CompleteTaskListener(Executor executor, Object lock, CompletionSource source, int mode) {
        this.mode = mode;
        this.broadcaster = executor;
        this.lock = lock;
        this.listener = source;
    }

    public CompleteTaskListener(Executor executor, OnCompleteListener completeListener) {
        this.mode = 1;
        this.lock = new Object();
        this.broadcaster = executor;
        this.listener = completeListener;
    }

    @Override
    public final void onTaskComplete(Task task) {
        switch (this.mode) {
            case 0: {
                e0_2 notifier = new e0_2(3, this, task);
                this.broadcaster.execute(notifier);
                break;
            }
            case 1:
                synchronized (this.lock) {
                    // If cancel has cleared the listener, nothing is posted. The check holds the
                    // lock, but the posting does not.
                    if ((OnCompleteListener) this.listener == null) {
                        return;
                    }
                }
                this.broadcaster.execute(new e0_2(4, this, task));
                break;
            default: {
                e0_2 notifier = new e0_2(5, this, task);
                this.broadcaster.execute(notifier);
            }
        }

    }

    @Override
    public final void cancel() {
        // Only mode 1 supports cancel; every other mode throws UnsupportedOperationException.
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                synchronized (this.lock) {
                    this.listener = null;
                    break;
                }
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void onCanceled() {
        int currentMode = this.mode;
        CompletionSource completionSource;

        // Every branch reads the same field, so this needs an instance built with the
        // CompletionSource constructor.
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
