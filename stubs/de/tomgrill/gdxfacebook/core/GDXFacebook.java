package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;

import java.util.UUID;

/**
 * Stand-in for gdx-facebook's GDXFacebook (de.tomgrill.gdxfacebook, Facebook login for libGDX,
 * which Maven Central does not serve). No Facebook is reached: a sign-in finds the Facebook
 * account of this device in {@link #account}, which is empty (the sign-in is cancelled) unless a
 * test puts one there.
 */
public class GDXFacebook {

    /** The account as Facebook's graph node "me" in JSON, or null for none. Only a test sets it. */
    public static String account;

    public final GDXFacebookConfig config;
    private GDXFacebookAccessToken accessToken;

    public GDXFacebook(GDXFacebookConfig config) {
        this.config = config;
    }

    public void signIn(SignInMode mode, Array<String> permissions, GDXFacebookCallback callback) {
        if (account == null) {
            callback.onCancel();
            return;
        }
        // A token for the session, valid for 60 days.
        accessToken = new GDXFacebookAccessToken(UUID.randomUUID().toString(), System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
        callback.onSuccess(new SignInResult(accessToken));
    }

    /**
     * Answers the node "me" of the signed-in account, whole.
     */
    public void graph(GDXFacebookGraphRequest request, GDXFacebookCallback callback) {
        if (accessToken == null || account == null) {
            callback.onError(new GDXFacebookError("not signed in"));
        } else if (!"me".equals(request.getNode())) {
            callback.onError(new GDXFacebookError("unknown node " + request.getNode()));
        } else {
            callback.onSuccess(new JsonResult(new JsonReader().parse(account)));
        }
    }

    public void signOut(boolean keepSessionData) {
        accessToken = null;
    }
}
