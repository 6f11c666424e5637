/*
 * Base of SignInOperation, SignOutOperation and RevokeOperation, binding each one to
 * Auth.GOOGLE_SIGN_IN_API on its client. setResult takes an Object so callbacks can pass a Status
 * or a GoogleSignInResult, and it casts that value to Result.
 */
package signin2;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

public abstract class SignInApiMethod extends BaseImplementation.ApiMethodImpl {
    public SignInApiMethod(GoogleApiClient client) {
        super(Auth.GOOGLE_SIGN_IN_API, client);
    }

    @Override
    @KeepForSdk
    public final void setResult(Object result) {
        super.setResult((Result) result);
    }
}
