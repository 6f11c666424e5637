package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' RewardItem (see RewardedAd): the game decides the reward.
 */
public final class RewardItem {
}
