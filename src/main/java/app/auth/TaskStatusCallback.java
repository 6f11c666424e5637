/*
 * Callback that completes a task from a reported Status and keeps the int mode it was built with.
 */
package app.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzi;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskStatusCallback extends zzi
{
	public final int mode;
	public final TaskCompletionSource taskSource;

	public TaskStatusCallback( final TaskCompletionSource taskCompletionSource, final int mode )
	{
		this.mode = mode;
		taskSource = taskCompletionSource;
	}

	@Override
	public final void zzb( Status status )
	{
		switch( mode )
		{
			case 0:
				// A successful status completes taskSource with a null result, and otherwise the
				// task fails with an ApiException made from the status.
				TaskUtil.setResultOrApiException( status, taskSource );
				return;
			default:
				TaskUtil.setResultOrApiException( status, taskSource );
				return;
		}
	}
}
