package app.adid;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.util.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A {@link Thread} that waits on a latch and notifies the client if the wait
 * times out or is interrupted.
 * 
 */
@VisibleForTesting
public final class AdIdFetchThread extends Thread {

	/**
	 * Held weakly so this thread does not keep the client reachable.
	 */
	public final WeakReference<AdvertisingIdClient> clientRef;
	public final long timeoutInMilliseconds;
	public final CountDownLatch latch;
	public boolean finished;

	/**
	 * Starts itself, so the wait begins as soon as it is constructed.
	 */
	public AdIdFetchThread(
			AdvertisingIdClient client, long timeoutInMilliseconds) {
		this.clientRef = new WeakReference(client);
		this.timeoutInMilliseconds = timeoutInMilliseconds;
		this.latch = new CountDownLatch(1);
		this.finished = false;
		this.start();
	}

	@Override
	public void run() {
		try {
			// Counting the latch down before the timeout ends the thread without calling finish().
			if (this.latch.await(this.timeoutInMilliseconds, TimeUnit.MILLISECONDS)) {
				return;
			} else {
				// Timed out.
				finish();
				return;
			}
		} catch (InterruptedException e) {
			// Falls through to finish().
		}
		finish();
	}

	/**
	 * If the client has been collected, nothing is called and finished stays false.
	 */
	private void finish() {
		AdvertisingIdClient client = clientRef.get();
		if (client != null) {
			client.zza();
			finished = true;
		}
	}

}
