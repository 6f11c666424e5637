/*
 * Facebook-backed LoginService2. It installs the GDX Facebook plugin once at construction, starts
 * a read-permission sign-in whose outcome flows through FacebookSignInCallback, and signs out
 * locally.
 */
package app.login2;

import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.LorroLixCallback;

import de.tomgrill.gdxfacebook.core.GDXFacebook;
import de.tomgrill.gdxfacebook.core.GDXFacebookConfig;
import de.tomgrill.gdxfacebook.core.GDXFacebookSystem;
import de.tomgrill.gdxfacebook.core.SignInMode;

import app.login.base.LoginService2;

public final class FacebookLoginService implements LoginService2 {

    public final GDXFacebook facebook;

    public FacebookLoginService() {
        GDXFacebookConfig config = new GDXFacebookConfig();
        config.PREF_FILENAME = ".facebookSessionData";
        this.facebook = GDXFacebookSystem.install(config);
    }

    /**
     * Always reports the activity result as unhandled.
     */
    @Override public final boolean handleResult(int requestCode, int resultCode, Object data) {
        return false;
    }

    @Override public final void signIn(LoginCallback callback) {
        Array<String> array = new Array<>();
        array.add("email");
        array.add("public_profile");
        // Preset as a failure, so the sign-in callback's cancel, error and failure paths can pass
        // it on with only the message changed.
        LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
        data.result = false;
        data.msg = "vstring/msg_login_failed";
        this.facebook.signIn(SignInMode.READ, array, new FacebookSignInCallback(this, callback, data));
    }

    @Override public final void signOut(LorroLixCallback callback) {
        this.facebook.signOut(false);
        // Sign-out is reported as successful right after the plugin call; msg and data are not
        // set.
        if (callback != null) {
            LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
            data.result = true;
            callback.callback(data);
        }
    }
}
