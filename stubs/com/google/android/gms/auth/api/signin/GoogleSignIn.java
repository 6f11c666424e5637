package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Play services' GoogleSignIn (com.google.android.gms:play-services-auth, which Maven
 * Central serves only as an Android AAR, not for a plain class path). No Google account service
 * is reached: the account that a sign-in picks is the Google account of this device in
 * {@link #account}, which is empty (the sign-in is cancelled) unless a test puts one there.
 */
public final class GoogleSignIn {

    /** The Google account of this device, or null for none. Only a test sets it. */
    public static GoogleSignInAccount account;

    /** The account of the last sign-in, until its sign-out. */
    static GoogleSignInAccount lastSignedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }
}
