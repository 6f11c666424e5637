/*
 * Turns the sign-in service's reply into the result of its SignInOperation.
 */
package signin2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.zba;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Status;

public final class SignInCallback extends zba {
	public final SignInOperation operation;

	public SignInCallback(SignInOperation operation) {
		this.operation = operation;
	}

	@Override
	public final void zbd(GoogleSignInAccount account, Status status) {
		SignInOperation current = this.operation;
		// Only a returned account is stored, keyed with the operation's context and options. The
		// result is set either way, with a null account when none came back.
		if (account != null) {
			zbn storage = zbn.zbc(current.context);
			storage.zbe(current.options, account);
		}
		current.setResult(new GoogleSignInResult(account, status));
	}
}
