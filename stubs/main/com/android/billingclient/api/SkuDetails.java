/*
 * Stand-in for the billing client library (its old API, which no registry serves), compiled with
 * the app: only the members that the app calls. See README.md, "Stand-ins".
 */
package com.android.billingclient.api;

/**
 * A product as the stand-in store lists it: it has no price list, so title and description are
 * the product id and the price is empty.
 */
public class SkuDetails {
    private final String sku, type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return sku;
    }

    public String getDescription() {
        return sku;
    }

    public String getPrice() {
        return "";
    }

    public String getPriceCurrencyCode() {
        return "";
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku;
    }
}
