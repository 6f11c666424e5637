/*
 * Executor that posts each runnable through a zza built on the main looper, so the runnable runs
 * later on the main thread.
 */
package tasks.util;

import android.os.Looper;

import com.google.android.gms.internal.tasks.zza;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
	public final zza handler = new zza(Looper.getMainLooper());

	public MainThreadExecutor() {
	}

	@Override
	public final void execute(Runnable runnable) {
		this.handler.post(runnable);
	}
}
