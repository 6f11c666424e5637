/*
 * Wraps the Google Mobile Ads SDK for the game: a hidden banner, plus one rewarded video and one
 * full-screen ad kept loaded in fields. load posts the banner request and the first two loads to
 * the UI thread, and each load callback stores its ad. A show takes its ad out of the field before
 * showing it, so each loaded ad is shown at most once. Closing the ad, or failing to show it,
 * starts the next load.
 */
package app.advertising;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lorrolix.common.LorroLixCallback;

import app.common.AppLog;

/**
 * The ad network's banner, rewarded video and full-screen ad after a level. Nothing is loaded
 * until the player's consent allows it (load); a shown video or full-screen ad is followed by the
 * next one.
 */
public final class AdManager implements AdService {

    public final Activity activity;
    /** Hidden until the game turns it on. */
    public final AdView banner;
    /** The loaded rewarded video that has not been shown yet, or null. */
    public RewardedAd rewardedAd;
    /** The loaded full-screen ad that has not been shown yet, or null. */
    public InterstitialAd interstitialAd;

    public AdManager(Activity activity) {
        this.activity = activity;
        banner = new AdView(activity);
        // The banner starts GONE and appears only through showBanner.
        banner.setVisibility(View.GONE);
    }

    /** Loads the banner, the first rewarded video and the first full-screen ad. */
    public final void load() {
        activity.runOnUiThread(() -> {
            banner.loadAd(new AdRequest.Builder().build());
            loadRewarded();
            loadInterstitial();
        });
    }

    final void loadRewarded() {
        RewardedAd.load(activity, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                // The ad stays here until a show takes it; a failed load only logs and leaves the
                // field as it was.
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                AppLog.warn("rewarded ad failed to load: " + error.getMessage());
            }
        });
    }

    final void loadInterstitial() {
        InterstitialAd.load(activity, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                AppLog.warn("interstitial ad failed to load: " + error.getMessage());
            }
        });
    }

    @Override
    public final boolean isRewardedReady() {
        return rewardedAd != null;
    }

    @Override
    public final void showRewarded(final LorroLixCallback callback) {
        activity.runOnUiThread(() -> {
            final LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
            // Starts as a failure. The reward listener below flips it, and the caller gets this
            // same object.
            data.result = false;
            data.msg = "vstring/msg_oper_failed";
            RewardedAd ad = rewardedAd;
            // The field is cleared before showing, so a second call while this ad is open finds
            // null and fails at once.
            rewardedAd = null;
            if (ad == null) {
                callback.callback(data);
                return;
            }
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Reports the shared data: result true only if the reward listener ran before
                    // the ad closed.
                    callback.callback(data);
                    loadRewarded();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError error) {
                    callback.callback(data);
                    loadRewarded();
                }
            });
            // The reward listener only edits data; the caller hears the outcome through the
            // dismiss callback.
            ad.show(activity, reward -> {
                data.result = true;
                data.msg = "vstring/msg_oper_succeed";
            });
        });
    }

    @Override
    public final void showBanner(final boolean show) {
        activity.runOnUiThread(() -> banner.setVisibility(show ? View.VISIBLE : View.GONE));
    }

    @Override
    public final void showInterstitial() {
        activity.runOnUiThread(() -> {
            InterstitialAd ad = interstitialAd;
            // Cleared before showing, as in showRewarded; with no ad loaded nothing is shown and
            // no new load starts.
            interstitialAd = null;
            if (ad == null) {
                return;
            }
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    loadInterstitial();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError error) {
                    loadInterstitial();
                }
            });
            ad.show(activity);
        });
    }
}
