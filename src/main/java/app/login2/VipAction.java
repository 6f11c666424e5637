/*
 * Chain step that reports the player's subscription level to the server when a user id is stored
 * in settings. It continues the chain without waiting for the reply. SetVipCallback stores the
 * level locally when the reply arrives.
 */
package app.login2;

import com.badlogic.gdx.Preferences;

import app.chain.ChainHandler;
import app.common.PreferencesHelper;
import app.core.LevelGraphBuilder;
import app.game.PlayerDataStore;
import app.game.SubscriptionState;
import app.rest.ConfigHolder;

import java.util.Map;
import java.util.Objects;

public final class VipAction extends ChainHandler {
    @Override
    public final void handle(Map<String, Object> params, LevelGraphBuilder listener) {
        Objects.toString(params);

        Preferences preferences = PlayerDataStore.getInstance().settings;
        Integer userId = PreferencesHelper.getInt(preferences, "id");
        // Without a stored id nothing is sent, but the chain still advances.
        if (userId != null) {
            SubscriptionState.getInstance();
            int vipLevel = SubscriptionState.hasSubscription();
            ConfigHolder.userService.setVip(userId, vipLevel, new SetVipCallback(vipLevel));
        }

        listener.runNextListener(params);
    }
}
