/*
 * Callback that completes a task with a boolean result reported together with a Status.
 */
package app.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzf;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanTaskCallback extends zzf
{
	public final TaskCompletionSource taskSource;

	public BooleanTaskCallback( final TaskCompletionSource taskCompletionSource )
	{
		taskSource = taskCompletionSource;
	}

	@Override
	public final void zzb( Status status, boolean result )
	{
		// A successful status completes taskSource with result, and any other status fails it with
		// an ApiException.
		TaskUtil.setResultOrApiException( status, result, taskSource );
	}
}
