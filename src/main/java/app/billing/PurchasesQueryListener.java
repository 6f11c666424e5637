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
        int responseCode = result.a;

        if (responseCode == 0) {
            for (Purchase purchase : purchases) {
                purchase.a();
                // just use first sku for now
                if (purchase.a().size() > 0) {
                    String sku = purchase.a().get(0);
                    if (!manager.subscriptions.contains(sku)) {
                        manager.subscriptions.add(sku);
                    }
                }
            }

            Gdx.app.log("PetFriends", "queryPurchasedSubs() - subscriptions=" + manager.subscriptions);
        }
    }
}
