/*
 * Keeps the SignInHubActivity it is built with as a LoadManager.ResultCallback and declares no
 * methods of its own.
 */
package signin2;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public final class SignInHubCallback implements loader.LoadManager.ResultCallback {
	public final SignInHubActivity activity;

	public SignInHubCallback(SignInHubActivity signInHubActivity) {
		this.activity = signInHubActivity;
	}
}
