/*
 * Completes the server lookup started by FindUserHandler. On success it stores the returned server
 * user, if there is one, under serverUser and moves the chain on. On failure it marks the login
 * failed, logs the login service out and dispatches the params to the chain's listeners instead of
 * advancing.
 */
package app.login2;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;

import java.util.Map;
import java.util.Objects;

import app.rest.Callback;
import app.core.LevelGraphBuilder;
import app.login.LoginManager;

public final class FindUserCallback implements Callback {

    public final Map params;
    public final LevelGraphBuilder chain;

    public FindUserCallback(Map params, LevelGraphBuilder chain) {
        this.params = params;
        this.chain = chain;
    }

    @Override
    public final void callback(CallbackResult result) {
        if (result.success) {
            SocializeUser suFromServer = (SocializeUser) result.data;
            // A null server user leaves the key holding the null that FindUserHandler put there.
            if (suFromServer != null) {
                params.put("serverUser", suFromServer);
            }
            Objects.toString(suFromServer);
            chain.runNextListener(params);
        } else {
            result.toString();
            params.put("result", false);
            params.put("msg", "vstring/msg_login_failed");
            ((LoginManager) LorroLix.loginService).logout();
            chain.dispatchToListeners(params);
        }
    }
}
