/*
 * A Runnable that does nothing, used where a callback must be given but no action is wanted, such
 * as a task's close hook.
 */
package app.dialog;

public final class EmptyRunnable implements Runnable {

	@Override
	public final void run() {
	}

}
