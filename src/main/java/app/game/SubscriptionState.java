package app.game;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.billing.BillingServiceImpl;
import app.common.PreferencesHelper;
import cn.lorrolix.frame.GameHolder;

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

    /**
     * A subscriber is a VIP.
     */
    public boolean isVip() {
        return hasSubscription() == 1;
    }

    /**
     * The VIP gift of today is not given yet ("vipDailyRewardDate" holds the day of the last one).
     */
    public boolean isDailyRewardDue() {
        return !dateFormat.format(new Date()).equals(PreferencesHelper.getString(preferences, "vipDailyRewardDate", null));
    }

    public void markDailyReward() {
        PreferencesHelper.putString(preferences, "vipDailyRewardDate", dateFormat.format(new Date()), true);
    }

    /**
     * The VIP offer opens on the first map of a game start ("newStart"), for a player without VIP,
     * at most once a day ("vipOfferShownTime" holds when it last opened).
     */
    public boolean needsVipOffer() {
        if (isVip() || !GameHolder.get().getBooleanValue("newStart", false)) {
            return false;
        }
        long shown = PreferencesHelper.getLong(preferences, "vipOfferShownTime", 0L);
        return !dateFormat.format(new Date()).equals(dateFormat.format(new Date(shown)));
    }
}
