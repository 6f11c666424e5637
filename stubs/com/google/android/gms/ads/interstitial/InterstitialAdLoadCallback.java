package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdError;

/**
 * Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (see InterstitialAd).
 */
public abstract class InterstitialAdLoadCallback {

    public abstract void onAdLoaded(InterstitialAd ad);

    public abstract void onAdFailedToLoad(AdError error);
}
