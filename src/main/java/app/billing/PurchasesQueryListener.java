/*
 * Takes the result of a purchases query and adds the first product ID of each returned purchase to
 * the manager's shared subscriptions list, skipping IDs already present.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.badlogic.gdx.Gdx;

import java.util.List;

/**
 * Listener for query purchases task.
 */
public final class PurchasesQueryListener implements PurchasesResponseListener {
    public final BillingServiceImpl manager;

    public PurchasesQueryListener(BillingServiceImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        int responseCode = result.getResponseCode();

        // A non-zero code skips everything, so subscriptions keeps what it held before.
        if (responseCode == 0) {
            for (Purchase purchase : purchases) {
                purchase.getProducts();
                // just use first sku for now
                if (purchase.getProducts().size() > 0) {
                    String sku = purchase.getProducts().get(0);
                    // The contains check keeps the list free of duplicates across repeated
                    // queries: if two runs both return a purchase of product A, A is stored once.
                    if (!manager.subscriptions.contains(sku)) {
                        manager.subscriptions.add(sku);
                    }
                }
            }

            Gdx.app.log("PetFriends", "queryPurchasedSubs() - subscriptions=" + manager.subscriptions);
        }
    }
}
