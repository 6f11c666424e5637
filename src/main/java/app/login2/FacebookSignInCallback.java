/*
 * Handles the outcome of the Facebook sign-in started by FacebookLoginService. On success it does
 * not report yet: it issues a Graph request for the current user with the fresh access token, and
 * FacebookGraphCallback reports to the same login callback using its own failure-preset data.
 * Cancel, error and failure send the preset data straight away and then log.
 */
package app.login2;

import com.lorrolix.common.LorroLixCallback;

import de.tomgrill.gdxfacebook.core.GDXFacebookAccessToken;
import de.tomgrill.gdxfacebook.core.GDXFacebookCallback;
import de.tomgrill.gdxfacebook.core.GDXFacebookError;
import de.tomgrill.gdxfacebook.core.GDXFacebookGraphRequest;
import de.tomgrill.gdxfacebook.core.Result;
import de.tomgrill.gdxfacebook.core.SignInResult;

import app.common.AppLog;

public final class FacebookSignInCallback implements GDXFacebookCallback {

    public final FacebookLoginService service;
    public final LorroLixCallback callback;
    public final LorroLixCallback.CallbackData data;

    public FacebookSignInCallback(FacebookLoginService service, LoginCallback callback, LorroLixCallback.CallbackData data) {
        this.service = service;
        this.callback = callback;
        this.data = data;
    }

    @Override public final void onSuccess(Result result) {
        final SignInResult signInResult = (SignInResult) result;
        final GDXFacebookAccessToken accessToken = signInResult.getAccessToken();
        accessToken.getToken();
        accessToken.getExpiresAt();

        GDXFacebookGraphRequest graphRequest = new GDXFacebookGraphRequest();
        graphRequest.setNode("me");
        graphRequest.useCurrentAccessToken();
        // Requests id, name, first and last name, gender and picture, but FacebookGraphCallback
        // reads only id, name and gender.
        graphRequest.putField("fields", "id,name,first_name,last_name,gender,picture");

        // The Graph stage gets its own data object, so the data field is sent only on the failure
        // paths of this class.
        LorroLixCallback.CallbackData graphData = new LorroLixCallback.CallbackData();
        graphData.result = false;
        graphData.msg = "vstring/msg_login_failed";
        FacebookGraphCallback graphCallback = new FacebookGraphCallback(this.callback, graphData);
        this.service.facebook.graph(graphRequest, graphCallback);
    }

    /**
     * The callback is optional, and logging still happens when it is null.
     */
    @Override public final void onCancel() {
        if (this.callback != null) {
            data.msg = "vstring/msg_login_failed";
            this.callback.callback(data);
        }
        AppLog.warn("login.signIn.onCancel()");
    }

    @Override public final void onError(GDXFacebookError error) {
        if (this.callback != null) {
            data.msg = "vstring/msg_login_failed";
            this.callback.callback(data);
        }
        AppLog.debug("login.signIn.onError() - error=" + error.getErrorMessage());
    }

    @Override public final void onFail(Throwable t) {
        if (this.callback != null) {
            data.msg = "vstring/msg_login_failed";
            this.callback.callback(data);
        }
        AppLog.warn("login.signIn.onFail() -t =" + t.getMessage());
    }
}
