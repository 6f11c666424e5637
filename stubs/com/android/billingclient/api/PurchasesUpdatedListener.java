package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchasesUpdatedListener (see BillingClient).
 */
public interface PurchasesUpdatedListener {

    /** purchases is null unless the response code is OK. */
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
