/*
 * Task listener that reacts to one outcome. Mode 0 wraps an OnCanceledListener and acts only on
 * canceled tasks; mode 1 wraps an OnSuccessListener and acts only on successful ones. In either
 * mode, if cancel has not cleared the listener, it posts a runnable (s_2 or y_2) to the executor.
 * Any other outcome is ignored.
 */
package tasks.util;

import com.android.billingclient.api.s_2;
import com.android.billingclient.api.y_2;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ConditionalTaskListener implements TaskListener {
    public final int mode;
    public final Object lock;

    public Object listener;

    public final Executor executor;

    public ConditionalTaskListener(Executor executor, OnCanceledListener canceledListener) {
        mode = 0;
        lock = new Object();
        this.executor = executor;
        listener = canceledListener;
    }

    public ConditionalTaskListener(Executor executor, OnSuccessListener successListener) {
        mode = 1;
        lock = new Object();
        this.executor = executor;
        listener = successListener;
    }

    private final void clearListener() {
        synchronized(lock) {
            listener = null;
        }
    }

    @Override
    public final void onTaskComplete(Task task) {

        switch (mode){
            case 0: {
                // The listener is checked under the lock so a concurrent cancel is seen. The
                // runnable is posted only after the lock is released.
                if (task.isCanceled()) {
                    synchronized(lock) {
                        if ((OnCanceledListener)listener == null) {
                            return;
                        }
                    }
                    executor.execute(new s_2(9, this));
                }
                break;
            }
            default:{
                if (task.isSuccessful()) {
                    synchronized(lock) {
                        if ((OnSuccessListener)listener == null) {
                            return;
                        }
                    }
                    executor.execute(new y_2(this, task, 7));
                }
                break;
            }
        }
    }

    @Override
    public final void cancel(){
        // Mode 0 falls through into the default branch, so its listener is cleared twice; in both
        // modes it ends up null.
        switch (mode){
            case 0: clearListener();
            default: {
                synchronized(lock) {
                    listener = null;
                }
            }
        }
    }


}
