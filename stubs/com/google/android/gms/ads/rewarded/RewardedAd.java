package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for Google Mobile Ads' RewardedAd (com.google.android.gms:play-services-ads, which
 * Maven Central does not serve), a rewarded video. No ad network is reached, so a load finds no
 * ad ("no fill"), unless a test has called {@link #supplyNextAd}. Such an ad plays nothing: shown,
 * it is watched to its end at once.
 */
public final class RewardedAd {

    /** Ads that loads can find; only a test's own call adds one. */
    private static int supplied;

    /** For tests only: the next load finds an ad. */
    public static void supplyNextAd() {
        supplied++;
    }

    private FullScreenContentCallback contentCallback;
    private boolean shown;

    public static void load(Context context, AdRequest request, RewardedAdLoadCallback callback) {
        if (supplied > 0) {
            supplied--;
            callback.onAdLoaded(new RewardedAd());
        } else {
            callback.onAdFailedToLoad(new AdError("No fill."));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.contentCallback = callback;
    }

    /** An ad shows once. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (shown) {
            if (contentCallback != null) {
                contentCallback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
            }
            return;
        }
        shown = true;
        listener.onUserEarnedReward(new RewardItem());
        if (contentCallback != null) {
            contentCallback.onAdDismissedFullScreenContent();
        }
    }
}
