package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

/**
 * Stand-in for Google Mobile Ads' RewardedAdLoadCallback (see RewardedAd).
 */
public abstract class RewardedAdLoadCallback {

    public abstract void onAdLoaded(RewardedAd ad);

    public abstract void onAdFailedToLoad(AdError error);
}
