/*
 * Receives the Facebook Graph response for the signed-in user, turns it into a SocializeUser and
 * reports it to the login callback. Only the success path sets result to true and attaches the
 * user. Cancel, error and failure reuse the same CallbackData and change only its message, so they
 * report whatever result the caller preset.
 */
package app.login2;

import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.utils.JsonValue;
import com.lorrolix.common.LorroLixCallback;

import de.tomgrill.gdxfacebook.core.GDXFacebookCallback;
import de.tomgrill.gdxfacebook.core.GDXFacebookError;
import de.tomgrill.gdxfacebook.core.JsonResult;
import de.tomgrill.gdxfacebook.core.Result;

import app.common.AppLog;

public final class FacebookGraphCallback implements GDXFacebookCallback {

    public final LorroLixCallback callback;
    public final LorroLixCallback.CallbackData data;

    public FacebookGraphCallback(LorroLixCallback callback, LorroLixCallback.CallbackData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override public final void onSuccess(Result result) {

        // Assumes the Graph call returned a JsonResult; a missing id, name or gender field reads
        // as an empty string.
        JsonValue jsonValue = ((JsonResult) result).getJsonValue();
        SocializeUser su = new SocializeUser();
        su.setChannalCode("2");
        String id = jsonValue.getString("id", "");
        String name = jsonValue.getString("name", "");
        su.setChannalUserId(id);
        su.setUsername(name);
        su.setDisplayName(name);
        String gender = jsonValue.getString("gender", "");
        // Gender is matched ignoring case: "male" gives 1, "female" gives 2, and anything else,
        // including an empty string, gives 0.
        su.setGender("male".equalsIgnoreCase(gender) ? 1 : ("female".equalsIgnoreCase(gender) ? 2 : 0));

        AppLog.warn("parseFacebookUser() - user=" + su);

        // With no callback the parsed user is only logged, and nothing is reported.
        if (this.callback != null) {
            this.data.result = true;
            this.data.msg = "vstring/msg_login_succeed";
            this.data.data = su;
            this.callback.callback(this.data);
        }
    }

    @Override public final void onCancel() {
        if (this.callback != null) {
            this.data.msg = "vstring/msg_login_failed";
            this.callback.callback(this.data);
        }
    }

    @Override public final void onError(GDXFacebookError error) {
        if (this.callback != null) {
            this.data.msg = "vstring/msg_login_failed";
            this.callback.callback(this.data);
        }
    }

    @Override public final void onFail(Throwable t) {
        if (this.callback != null) {
            this.data.msg = "vstring/msg_login_failed";
            this.callback.callback(this.data);
        }
    }
}
