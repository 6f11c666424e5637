package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingClientStateListener (see BillingClient).
 */
public interface BillingClientStateListener {

    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult result);
}
