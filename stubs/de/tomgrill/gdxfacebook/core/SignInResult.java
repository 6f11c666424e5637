package de.tomgrill.gdxfacebook.core;

/**
 * Stand-in for gdx-facebook's SignInResult (see GDXFacebook).
 */
public class SignInResult implements Result {

    private final GDXFacebookAccessToken accessToken;

    public SignInResult(GDXFacebookAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public GDXFacebookAccessToken getAccessToken() {
        return accessToken;
    }
}
