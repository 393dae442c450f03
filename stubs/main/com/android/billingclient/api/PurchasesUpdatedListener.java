/*
 * Stand-in for the billing client library (its old API, which no registry serves), compiled with
 * the app: only the members that the app calls. See README.md, "Stand-ins".
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(@BillingClient.BillingResponse int responseCode, List<Purchase> purchases);
}
