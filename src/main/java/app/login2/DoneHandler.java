/*
 * Marks the login chain as successful by writing result true and a success message into the shared
 * params map. It then records in the player's settings which login platform was used, and hands
 * the map to the next handler in the chain.
 */
package app.login2;

import com.lorrolix.common.LorroLix;

import java.util.Map;

import app.chain.ChainHandler;
import app.core.LevelGraphBuilder;
import app.common.AppLog;
import app.common.PreferencesHelper;
import app.game.PlayerDataStore;
import app.login.LoginManager;

public final class DoneHandler extends ChainHandler {

    @Override public final void handle(Map<String, Object> params, LevelGraphBuilder chain) {
        AppLog.warn("DoneHandler.handle() - params=" + params + ",chain=" + chain);

        params.put("result", true);
        params.put("msg", "Success!");

        PlayerDataStore playerData = PlayerDataStore.getInstance();
        // Without a platform, the saved entry is removed from settings and flushed.
        LorroLix.LoginPlatform platform = ((LoginManager) LorroLix.loginService).platform;
        // The platform's code is the value that gets stored; a null platform and a null code both
        // take the removal branch.
        String s = platform != null ? platform.code : null;
        if (s != null) {
            PreferencesHelper.putString(playerData.settings, "LoginPlatform", s, true);
        } else {
            playerData.settings.remove("LoginPlatform");
            playerData.settings.flush();
        }

        chain.runNextListener(params);
    }
}
