/*
 * Sign-in request on the Google sign-in API. doExecute sends the options to the connected client's
 * service together with a SignInCallback bound to this operation. That callback later uses the
 * stored context and options to save any returned account before setting a GoogleSignInResult.
 */
package signin2;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.zbe;
import com.google.android.gms.auth.api.signin.internal.zbs;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class SignInOperation extends SignInApiMethod {
	public final GoogleSignInOptions options;
	public final Context context;

	public SignInOperation(GoogleApiClient googleApiClient, Context ctx, GoogleSignInOptions opts) {
		super(googleApiClient);
		this.context = ctx;
		this.options = opts;
	}

	/**
	 * Matches what SignInCallback produces without an account: a null account carrying just the
	 * status.
	 */
	@Override
	public final Result createFailedResult(Status status) {
		return new GoogleSignInResult(null, status);
	}

	@Override
	public final void doExecute(Api.AnyClient client) {
		zbe signInClient = (zbe) client;
		zbs service = (zbs) signInClient.getService();
		SignInCallback callback = new SignInCallback(this);
		service.zbe(callback, this.options);
	}
}
