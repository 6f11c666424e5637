/*
 * Revoke request on the Google sign-in API. doExecute gives the connected client's service a
 * RevokeCallback bound to this operation, and the Status that callback receives becomes the
 * result. On failure, the failing Status itself is the result.
 */
package signin2;

import com.google.android.gms.auth.api.signin.internal.zbe;
import com.google.android.gms.auth.api.signin.internal.zbs;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class RevokeOperation extends SignInApiMethod {
	public RevokeOperation(GoogleApiClient client) {
		super(client);
	}


	@Override
	public final Result createFailedResult(Status status) {
		return status;
	}

	@Override
	public final void doExecute(Api.AnyClient client) {
		zbe signInClient = (zbe) client;
		zbs service = (zbs) signInClient.getService();
		RevokeCallback callback = new RevokeCallback(this);
		service.zbc(callback, signInClient.zba());
	}
}
