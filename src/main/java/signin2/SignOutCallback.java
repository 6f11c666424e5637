/*
 * Passes the Status that the sign-in service reports for a sign-out call to its SignOutOperation,
 * which stores it as the result.
 */
package signin2;

import com.google.android.gms.auth.api.signin.internal.zba;
import com.google.android.gms.common.api.Status;

public final class SignOutCallback extends zba {
	public final SignOutOperation operation;

	public SignOutCallback(SignOutOperation operation) {
		this.operation = operation;
	}

	@Override
	public final void zbc(Status status) {
		this.operation.setResult(status);
	}
}
