package retry;

import java.util.concurrent.TimeUnit;

import mediabrowser.ConnectionState;
import util.TimeProvider;

public final class RetryBackoff {

	public static final long LONG_BACKOFF_MILLIS = TimeUnit.HOURS.toMillis(24);
	public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);

	public final TimeProvider retryHelper;

	public int failureCount;
	public long retryAfterMillis;

	public RetryBackoff() {
		// Lazily creates the shared instances.
		if (ConnectionState.instance == null) {
			ConnectionState.instance = new ConnectionState();
		}
		// TimeProvider is built from ConnectionState, so that instance must exist first.
		ConnectionState state = ConnectionState.instance;
		if (TimeProvider.instance == null) {
			TimeProvider.instance = new TimeProvider(state);
		}
		this.retryHelper = TimeProvider.instance;
	}

	public synchronized boolean canRetry() {
		return failureCount == 0 || System.currentTimeMillis() > retryAfterMillis;
	}

	/**
	 * Reset the request backoff.
	 */
	public synchronized void reset() {
		// retryAfterMillis is left as is; canRetry ignores it while failureCount is 0.
		failureCount = 0;
	}

	/**
	 * Record the result of executing the request.
	 *
	 * @param statusCode the status code of the HTTP response, including success or failure
	 */
	public synchronized void recordResponse(int statusCode) {
		if (statusCode >= 200 && statusCode < 300 || statusCode == 401 || statusCode == 404) {
			// successful or permission issues retry next time.
			reset();
		} else {
			// failure, re-try with exponential backoff.
			failureCount += 1;
			// failureCount was incremented above, so the first failure already computes from 2^1.
			long backoffMillis = calculateBackoff(statusCode);
			retryAfterMillis = System.currentTimeMillis() + backoffMillis;
		}
	}

	/**
	 * Calculate the appropriate backoff time in milliseconds.
	 *
	 * @param statusCode The status code to calculate backoff based off
	 * @return The backoff time in milliseconds
	 */
	public long calculateBackoff(int statusCode) {
		synchronized (this) {
			long backoff;
			if (statusCode == 429 || (statusCode >= 500 && statusCode < 600)) {
				// Example: failureCount 3 gives 8000 plus 0–999 jitter, so 8000 to 8999.
				double backoffSeconds = Math.pow(2.0, failureCount) * 1000.0;
				// Adds a random jitter between 0 and 999.
				backoffSeconds += (long) (Math.random() * 1000.0);
				// The 1,800,000 cap only applies from failureCount 11, when 2^11 * 1000 exceeds it.
				backoffSeconds = Math.min(backoffSeconds, MAX_BACKOFF_MILLIS);
				backoff = (long) backoffSeconds;
			} else {
				// Other failures, such as 400 or 403, wait 86,400,000 (24 hours).
				backoff = LONG_BACKOFF_MILLIS;
			}
			return backoff;
		}
	}
}
