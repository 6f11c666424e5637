package tasks.util;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.ExecutionException;

/**
 * Listener class for when_ALL that implements all the listener interfaces needed
 * for when_ALL.
 */
public final class WhenAllListener<T>
		implements OnSuccessListener<T>, OnFailureListener, OnCanceledListener {

	/**
	 * Lock for this object.
	 *
	 */
	public final Object lock = new Object();

	/**
	 * Number of child tasks to monitor completion of.
	 *
	 */
	public final int totalTasks;

	/**
	 * CompletionSource to complete the parent task result.
	 *
	 */
	public final CompletionSource completionSource;

	/**
	 * Number of child tasks that succeeded.
	 *
	 */
	public int successCount;

	/**
	 * Number of child tasks that failed.
	 *
	 */
	public int failureCount;

	/**
	 * The exception from the last failed task.
	 *
	 */
	public Exception exception;

	/**
	 * Number of child tasks that were canceled.
	 *
	 */
	public int cancelCount;

	/**
	 * Whether any of the child tasks were canceled.
	 *
	 */
	public boolean cancelled;

	/**
	 * Creates a new WhenAllListener that listens to an aggregation of tasks.
	 *
	 * @param taskCount Number of tasks to listen to.
	 */
	public WhenAllListener(int taskCount, CompletionSource completionSource) {
		this.totalTasks = taskCount;
		this.completionSource = completionSource;
	}

	/**
	 * Callers must hold lock. The parent completes only when the three counts sum exactly to
	 * totalTasks, so at most once; with totalTasks of 0 no callback arrives and it never completes
	 * here.
	 */
	public final void checkComplete() {
		int completedTasks = successCount + failureCount + cancelCount;
		// All done, finish off parent Task according to what happened
		if (completedTasks == totalTasks) {
			// Failure wins over cancellation, cancellation over success, and only the last
			// exception is kept. Example: of 3 tasks, 1 fails, 1 is canceled, 1 succeeds, giving
			// "1 out of 3 underlying tasks failed".
			if (exception != null) {
				completionSource.setException(
						new ExecutionException(
								failureCount + " out of " + totalTasks + " underlying tasks failed", exception));
			} else if (cancelled) {
				completionSource.setCanceled();
			} else {
				completionSource.setResult(null);
			}
		}
	}

	@Override
	public final void onCanceled() {
		synchronized (lock) {
			++cancelCount;
			cancelled = true;
			checkComplete();
		}
	}

	@Override
	public final void onFailure(Exception e) {
		synchronized (lock) {
			++failureCount;
			exception = e;
			checkComplete();
		}
	}

	@Override
	public final void onSuccess(T result) {
		synchronized (lock) {
			++successCount;
			checkComplete();
		}
	}
}
