/*
 * Tracks whether the billing connection is usable by setting the manager's shared ready flag on
 * setup and on disconnect, then runs an optional callback after setup.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.badlogic.gdx.Gdx;

/**
 * Listener to be called when setup completes.
 */
public final class BillingSetupListener implements BillingClientStateListener {
    public final BillingServiceImpl manager;
    public final Runnable onSetupFinished;

    public BillingSetupListener(BillingServiceImpl manager, SetupFinishedTask onSetupFinished) {
        this.manager = manager;
        this.onSetupFinished = onSetupFinished;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        manager.ready = false;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        int responseCode = result.getResponseCode();
        Gdx.app.debug("PetFriends", "Setup finished. Response code: " + responseCode);

        // Only response code 0, the billing library's OK code, marks the manager ready; any error
        // code sets it false.
        manager.ready = (responseCode == 0);

        // The callback runs whether setup succeeded or failed, so it must check ready itself.
        if (onSetupFinished != null) {
            onSetupFinished.run();
        }
    }
}
