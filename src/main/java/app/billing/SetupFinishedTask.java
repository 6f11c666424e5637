package app.billing;

import com.android.billingclient.api.BillingClient;

/**
 * Runs once billing is set up: lists the subscriptions the player owns.
 */
public final class SetupFinishedTask implements Runnable {

    public final BillingServiceImpl manager;

    public SetupFinishedTask(BillingServiceImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.ready) {
            manager.client.queryPurchasesAsync(BillingClient.ProductType.SUBS, new PurchasesQueryListener(manager));
        }
    }
}
