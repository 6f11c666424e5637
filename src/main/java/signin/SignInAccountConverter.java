/*
 * Adapts a pending sign-in result by casting the Result to GoogleSignInResult and returning its
 * sign-in account. A Result of any other type makes the cast throw ClassCastException.
 */
package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;

public final class SignInAccountConverter implements PendingResultUtil.ResultConverter
{
    @Override
    public final Object convert(Result result)
    {
        GoogleSignInResult signInResult = (GoogleSignInResult) result;
        return signInResult.getSignInAccount();
    }
}
