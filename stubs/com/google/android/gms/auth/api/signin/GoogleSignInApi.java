package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' GoogleSignInApi (see GoogleSignIn).
 */
public class GoogleSignInApi {

    /**
     * Reads the result of the sign-in screen. With no result (the screen was left) there is none:
     * null. Else the device's account is signed in, or, without one, the sign-in is cancelled
     * (status 12501).
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        if (GoogleSignIn.account == null) {
            return new GoogleSignInResult(null, new Status(12501, "sign-in cancelled"));
        }
        GoogleSignIn.lastSignedIn = GoogleSignIn.account;
        return new GoogleSignInResult(GoogleSignIn.account, new Status(0, null));
    }
}
