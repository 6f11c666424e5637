/*
 * Exercises billing, rewarded ads, event logging and the store link on a Robolectric activity.
 * Each platform call is followed by idle(), which runs the main looper's queued work so that
 * asynchronous answers arrive in answers before the asserts. A headless application is started
 * once, because the services expect Gdx.app to exist.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import app.advertising.AdManager;
import app.billing.BillingServiceImpl;
import app.game.StoreLauncher;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lorrolix.common.LorroLixCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The Android platform services as the start builds them, over the stand-ins of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidServicesTest {

    private Activity activity;
    /**
     * Every callback answer is appended in order, so index 0 is the first call's answer within a
     * test.
     */
    private final List<LorroLixCallback.CallbackData> answers = new ArrayList<>();
    private final LorroLixCallback callback = answers::add;

    @Before
    public void start() {
        if (Gdx.app == null) {
            // The natives are the JVM's, loaded outside this sandbox; nothing here draws.
            GdxNativesLoader.disableNativesLoading = true;
            new HeadlessApplication(new ApplicationAdapter() {
            });
        }
        // A new activity is built for each test, while answers starts empty in each new test
        // instance.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Runs everything queued on the main looper, which is where the services deliver their
        // answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void purchaseAnswersUnpaidUnlessTheStorePays() {
        BillingServiceImpl billing = new BillingServiceImpl(activity);
        idle();
        // The billing client is ready only after the connection set up in the constructor has been
        // run by idle().
        assertTrue(billing.ready);

        // Without an approved purchase the answer fails with the buy-failed message, and no
        // product is recorded.
        billing.purchase("pf_coins1", callback);
        idle();
        assertFalse(answers.get(0).result);
        assertEquals("vstring/msg_buy_failed", answers.get(0).msg);
        assertTrue(billing.productIds.isEmpty());

        // Only the next purchase of this product is approved, so the call that follows succeeds.
        BillingClient.approveNextPurchase("pf_weekly");
        billing.purchase("pf_weekly", callback);
        idle();
        assertTrue(answers.get(1).result);
        assertTrue(billing.productIds.contains("pf_weekly"));

        // The next start lists the owned subscription.
        BillingServiceImpl next = new BillingServiceImpl(activity);
        idle();
        assertEquals(List.of("pf_weekly"), next.productIds);
    }

    @Test
    public void rewardedAdGrantsItsRewardOnce() {
        AdManager ads = new AdManager(activity);
        // Makes one ad available, which the following load picks up.
        RewardedAd.supplyNextAd();
        ads.load();
        idle();
        assertTrue(ads.isRewardedReady());

        ads.showRewarded(callback);
        idle();
        assertTrue(answers.get(0).result);
        // No second ad is to be had.
        assertFalse(ads.isRewardedReady());
        // Showing again without a new load gives a failed answer.
        ads.showRewarded(callback);
        idle();
        assertFalse(answers.get(1).result);
    }

    @Test
    public void levelEventsReachFirebase() {
        // The event is logged under tag FA at INFO level with its name and "level=12"; the loop
        // accepts a match anywhere in the log.
        new CombinedTracker(activity).finishLevel("12");
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
            logged |= item.type == Log.INFO && item.msg.contains("finishLevel") && item.msg.contains("level=12");
        }
        assertTrue(logged);
    }

    @Test
    public void storeLinkOpensThePlayStore() {
        // The store launcher opens links through a handler wrapping the activity, so the started
        // intent can be read back from the activity's shadow.
        StoreLauncher.handler = new ActivityContext2(activity);
        StoreLauncher.openStoreLink("market://details?id=com.example.game");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The view intent is aimed at the Play Store package and carries the same market URI.
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("market://details?id=com.example.game", intent.getDataString());
    }
}
