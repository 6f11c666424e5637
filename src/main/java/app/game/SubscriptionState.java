package app.game;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.billing.BillingServiceImpl;

public final class SubscriptionState {

    /**
     * Lazily created. PlayerDataStore must already be usable because the constructor reads its
     * settings.
     */
    public static synchronized SubscriptionState getInstance() {
        if (instance == null) {
            instance = new SubscriptionState();
        }
        return instance;
    }

    public static SubscriptionState instance;
    public final SimpleDateFormat dateFormat;
    public final Preferences preferences;

    public SubscriptionState() {
        dateFormat = new SimpleDateFormat("yyyyMMdd");
        preferences = PlayerDataStore.getInstance().settings;
    }

    /**
     * Returns 1 if the purchased ids include the weekly, monthly or yearly product. Otherwise it
     * returns 0, including when there is no billing service or no id list.
     */
    public static int hasSubscription() {
       if(LorroLix.billingService != null){
           ArrayList<String> productIds = ((BillingServiceImpl)LorroLix.billingService).productIds;
           if(productIds != null && (productIds.contains(BuyCoinType.weekly.produceId) || productIds.contains(BuyCoinType.monthly.produceId)
                   || productIds.contains(BuyCoinType.yearly.produceId))){
               return 1;
           }
       }
       return 0;
    }
}
