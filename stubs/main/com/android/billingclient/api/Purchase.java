/*
 * Stand-in for the billing client library (its old API, which no registry serves), compiled with
 * the app: only the members that the app calls. See README.md, "Stand-ins".
 */
package com.android.billingclient.api;

import java.util.UUID;

/**
 * A purchase made in the stand-in store; its signature is the hash of its JSON, as the stand-in
 * holds no signing key.
 */
public class Purchase {
    private final String sku, purchaseToken, originalJson;

    /**
     * The library's constructor takes the purchase JSON and its signature.
     */
    public Purchase(String sku) {
        this.sku = sku;
        this.purchaseToken = UUID.randomUUID().toString();
        this.originalJson = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + purchaseToken + "\"}";
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return Integer.toHexString(originalJson.hashCode());
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
