package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms:play-services-ads, which
 * Maven Central does not serve), a full-screen ad between screens. No ad network is reached, so a
 * load finds no ad ("no fill"), unless a test has called {@link #supplyNextAd}. Such an ad shows
 * nothing: shown, it is dismissed at once.
 */
public final class InterstitialAd {

    /** Ads that loads can find; only a test's own call adds one. */
    private static int supplied;

    /** For tests only: the next load finds an ad. */
    public static void supplyNextAd() {
        supplied++;
    }

    private FullScreenContentCallback contentCallback;
    private boolean shown;

    public static void load(Context context, AdRequest request, InterstitialAdLoadCallback callback) {
        if (supplied > 0) {
            supplied--;
            callback.onAdLoaded(new InterstitialAd());
        } else {
            callback.onAdFailedToLoad(new AdError("No fill."));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.contentCallback = callback;
    }

    /** An ad shows once. */
    public void show(Activity activity) {
        if (shown) {
            if (contentCallback != null) {
                contentCallback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
            }
            return;
        }
        shown = true;
        if (contentCallback != null) {
            contentCallback.onAdDismissedFullScreenContent();
        }
    }
}
