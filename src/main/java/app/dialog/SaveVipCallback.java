/*
 * For any result, successful or not, stores vip = 1 in the subscription preferences and logs the
 * result; the result's contents are never checked.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;

import app.rest.Callback;
import app.common.PreferencesHelper;
import app.game.SubscriptionState;

public final class SaveVipCallback implements Callback {
    @Override
    public final void callback(Callback.CallbackResult e) {
        PreferencesHelper.putInt(SubscriptionState.getInstance().preferences, "vip", 1, true);
        Gdx.app.log("PetFriends", "saveVip() - result=" + e);
    }
}
