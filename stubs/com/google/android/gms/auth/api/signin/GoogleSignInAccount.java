/*
 * Holds only an id and a name; Play services' account also has email and tokens.
 */
package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' GoogleSignInAccount (see GoogleSignIn).
 */
public class GoogleSignInAccount {

    private final String id;
    private final String displayName;

    public GoogleSignInAccount(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
