/*
 * Binder status callback that completes a task from the reported Status.
 */
package app.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusCallbackTask extends IStatusCallback.Stub
{
	public final TaskCompletionSource taskSource;

	public StatusCallbackTask( final TaskCompletionSource taskCompletionSource )
	{
		taskSource = taskCompletionSource;
	}

	@Override
	public final void onResult( Status status )
	{
		// Status code 6 always fails the task with an ApiException, and trySetException leaves an
		// already completed task unchanged.
		if( status.getStatusCode() == 6 )
		{
			taskSource.trySetException( ApiExceptionUtil.fromStatus( status ) );
		}
		else
		{
			// Other codes complete the task with a null result, but only on a successful status.
			TaskUtil.setResultOrApiException( status, taskSource );
		}
	}
}
