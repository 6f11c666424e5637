/*
 * Cancellation token backed by a CompletionSource, reporting cancellation once the source is
 * complete. Each registered listener is wrapped in a DispatchHolder and runs on the main thread
 * when the source succeeds.
 */
package tasks.util;

import app.game.DispatchHolder;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskExecutors;

public final class TaskCancellationToken extends CancellationToken {

    public final CompletionSource source = new CompletionSource();

    @Override
    public final boolean isCancellationRequested() {
        return source.isComplete();
    }

    @Override
    public final CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
        DispatchHolder holder = new DispatchHolder(19, listener, 0);
        source.addOnSuccessListener(TaskExecutors.MAIN_THREAD, holder);
        return this;
    }
}
