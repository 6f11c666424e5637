/*
 * Per-activity lifecycle callback, found or created by getForActivity under one fragment key. It
 * holds weak references to task listeners and, when the activity stops, cancels each one still
 * reachable, then forgets them all.
 */
package tasks.util;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lifecycle callback that cancels the registered task listeners when the activity stops.
 *
 */
public final class TaskStopCallback extends LifecycleCallback {

	/**
	 * Holds weak references, so registering never keeps a listener alive; access is guarded by
	 * synchronizing on the list itself.
	 */
	public final ArrayList callbacks;

	public TaskStopCallback(LifecycleFragment fragment) {
		super(fragment);
		this.callbacks = new ArrayList();
		mLifecycleFragment.addCallback("TaskOnStopCallback", this);
	}

	public static TaskStopCallback getForActivity(Activity activity) {
		final LifecycleFragment frag = getFragment(activity);
		TaskStopCallback callback = frag.getCallbackOrNull("TaskOnStopCallback", TaskStopCallback.class);

		// If none is registered yet, the constructor registers the new one with the fragment, so
		// later calls reuse it.
		if (callback == null) {
			callback = new TaskStopCallback(frag);
		}

		return callback;
	}

	@Override
	public final void onStop() {
		synchronized (callbacks) {
			for (Iterator iterator = this.callbacks.iterator(); iterator.hasNext(); ) {
				final WeakReference reference = (WeakReference) iterator.next();

				final TaskListener listener = (TaskListener) reference.get();

				if (listener != null) {
					listener.cancel();
				}
			}

			// Cleared after each stop, so each registration is canceled at most once.
			this.callbacks.clear();
		}
	}

	public final void addListener(TaskListener listener) {
		synchronized (callbacks) {
			WeakReference reference = new WeakReference(listener);
			this.callbacks.add(reference);
		}
	}


}
