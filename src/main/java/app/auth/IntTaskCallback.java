/*
 * Callback that completes a task with an int result reported together with a Status.
 */
package app.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzd;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntTaskCallback extends zzd
{
	public final TaskCompletionSource taskSource;

	public IntTaskCallback( final TaskCompletionSource taskCompletionSource )
	{
		taskSource = taskCompletionSource;
	}

	@Override
	public final void zzb( Status status, int result )
	{
		// On a successful status taskSource gets result, and otherwise it fails with an
		// ApiException.
		TaskUtil.setResultOrApiException( status, result, taskSource );
	}
}
