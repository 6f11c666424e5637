/*
 * Finishes creating a user on the server. On success, the returned id is set on the user, that
 * user becomes the session's user, and the session is saved before the login chain continues. On
 * failure, the login is marked failed, the user is logged out and the listeners are notified with
 * the params.
 */
package app.login2;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;

import app.core.LevelGraphBuilder;
import app.data.BuildRecord;
import app.game.PlayerDataStore;
import app.login.LoginManager;
import app.rest.Callback;

import java.util.Map;

public final class SaveUserCallback implements Callback {
    public final SocializeUser user;
    public final BuildRecord session;
    public final LevelGraphBuilder listener;
    public final Map params;

    public SaveUserCallback(SocializeUser user, BuildRecord session, LevelGraphBuilder listener, Map params) {
        this.user = user;
        this.session = session;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void callback(CallbackResult result) {
        if(result.success) {
            // result.data must be the new user id as an Integer, or the cast throws a
            // ClassCastException.
            Integer userId = (Integer)result.data;
            this.user.setId(userId);
            this.session.user = this.user;
            PlayerDataStore.getInstance().saveGameState(this.session);
            this.listener.runNextListener(this.params);
        } else {
            this.params.put("result", Boolean.FALSE);
            this.params.put("msg", "vstring/msg_login_failed");
            ((LoginManager)LorroLix.loginService).logout();
            this.listener.dispatchToListeners(this.params);
            result.toString();
        }
    }

}
