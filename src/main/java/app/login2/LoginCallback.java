/*
 * Bridges the login service's sign-in result into the handler chain. On success it puts the
 * SocializeUser under socializeUser, where FindUserHandler reads it, and advances the chain. On
 * failure it copies the service's message, logs the login service out and dispatches the params to
 * the chain's listeners.
 */
package app.login2;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import java.util.Map;
import java.util.Objects;

import app.core.LevelGraphBuilder;
import app.login.LoginManager;

public final class LoginCallback implements LorroLixCallback {

    public final Map params;
    public final LevelGraphBuilder chain;

    public LoginCallback(Map params, LevelGraphBuilder chain) {
        this.params = params;
        this.chain = chain;
    }

    @Override public final void callback(CallbackData data) {
        if (data.result) {
            SocializeUser su = (SocializeUser) data.data;
            params.put("socializeUser", su);
            Objects.toString(su);
            chain.runNextListener(params);
        } else {
            data.toString();
            params.put("result", false);
            params.put("msg", data.msg);
            ((LoginManager) LorroLix.loginService).logout();
            chain.dispatchToListeners(params);
        }
    }
}
