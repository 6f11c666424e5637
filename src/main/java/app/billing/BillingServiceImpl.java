package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLixCallback;

import java.util.ArrayList;
import java.util.List;

import app.service.BillingService;
import cn.lorrolix.entities.BuyCoinType;

/**
 * Buys the shop's products through Play Billing. The client connects at once; once it is ready
 * the owned subscriptions are listed into productIds.
 */
public final class BillingServiceImpl implements BillingService, PurchasesUpdatedListener {

    public final Activity activity;
    public final BillingClient client;
    /** Set by BillingSetupListener once the client is connected. */
    public boolean ready;
    /** Ids of the products bought: the owned subscriptions and this session's purchases. */
    public final ArrayList<String> productIds = new ArrayList<>();
    /** The same list, as PurchasesQueryListener fills it. */
    public final ArrayList<String> subscriptions = productIds;
    /** The caller of the purchase under way. */
    public LorroLixCallback callback;

    public BillingServiceImpl(Activity activity) {
        this.activity = activity;
        client = BillingClient.newBuilder(activity).setListener(this).build();
        client.startConnection(new BillingSetupListener(this, new SetupFinishedTask(this)));
    }

    /**
     * Opens the store's purchase flow for productId. The callback gets result true once the
     * product is paid, else false with the message key "vstring/msg_buy_failed".
     */
    public final void purchase(String productId, LorroLixCallback callback) {
        this.callback = callback;
        String type = isSubscription(productId) ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
        BillingFlowParams params = BillingFlowParams.newBuilder().setProduct(productId, type).build();
        if (!ready || client.launchBillingFlow(activity, params).getResponseCode() != BillingClient.BillingResponseCode.OK) {
            finish(false);
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        Gdx.app.log("PetFriends", "onPurchasesUpdated() - responseCode=" + result.getResponseCode());
        boolean paid = result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null;
        if (paid) {
            for (Purchase purchase : purchases) {
                productIds.addAll(purchase.getProducts());
            }
        }
        finish(paid);
    }

    private void finish(boolean paid) {
        LorroLixCallback callback = this.callback;
        this.callback = null;
        if (callback != null) {
            LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
            data.result = paid;
            data.msg = paid ? "vstring/msg_buy_succeed" : "vstring/msg_buy_failed";
            callback.callback(data);
        }
    }

    private static boolean isSubscription(String productId) {
        return productId.equals(BuyCoinType.weekly.produceId) || productId.equals(BuyCoinType.monthly.produceId)
                || productId.equals(BuyCoinType.yearly.produceId);
    }
}
