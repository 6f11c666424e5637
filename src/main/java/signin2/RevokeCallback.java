/*
 * Passes the Status that the sign-in service reports for a revoke call to its RevokeOperation,
 * which stores it as the result.
 */
package signin2;

import com.google.android.gms.auth.api.signin.internal.zba;
import com.google.android.gms.common.api.Status;

public final class RevokeCallback extends zba {
	public final RevokeOperation operation;

	public RevokeCallback(RevokeOperation operation) {
		this.operation = operation;
	}

	@Override
	public final void zbb(Status status) {
		this.operation.setResult(status);
	}
}
