/*
 * Looks up the signed-in social user on the server. It reads the SocializeUser that LoginCallback
 * stored and rejects a missing user or an empty channel user id with a failure result and a
 * logout. Otherwise it calls the user API asynchronously and leaves FindUserCallback to continue
 * the chain.
 */
package app.login2;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;

import java.util.Map;
import java.util.Objects;

import app.chain.ChainHandler;
import app.rest.ConfigHolder;
import app.core.LevelGraphBuilder;
import app.login.LoginManager;

public final class FindUserHandler extends ChainHandler {

    @Override public final void handle(Map<String, Object> params, LevelGraphBuilder chain) {
        final SocializeUser su = (SocializeUser) params.get("socializeUser");
        Objects.toString(su);
        // Overwritten with null first so no earlier value remains; FindUserCallback fills it only
        // when the server returns a user.
        params.put("serverUser", null);
        if (su == null) {
            params.put("result", false);
            params.put("msg", "vstring/msg_login_failed");
            ((LoginManager) LorroLix.loginService).logout();
            chain.dispatchToListeners(params);
            return;
        }

        String userId = su.getChannalUserId();
        if (userId == null || "".equals(userId)) {
            params.put("result", false);
            params.put("msg", "vstring/msg_login_failed");
            ((LoginManager) LorroLix.loginService).logout();
            chain.dispatchToListeners(params);
            return;
        }

        ConfigHolder.userApi.findUser(userId, new FindUserCallback(params, chain));
    }
}
