/*
 * Stores the vip level given at construction in the subscription preferences once the server call
 * returns. It stores the level whether or not the call succeeded.
 */
package app.login2;

import app.common.PreferencesHelper;
import app.game.SubscriptionState;
import app.rest.Callback;

import java.util.Objects;

public final class SetVipCallback implements Callback {
    public final int vipLevel;

    public SetVipCallback(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public final void callback(CallbackResult result) {
        SubscriptionState subscription = SubscriptionState.getInstance();
        PreferencesHelper.putInt(subscription.preferences, "vip", this.vipLevel, true);
        Objects.toString(result);
    }

}
