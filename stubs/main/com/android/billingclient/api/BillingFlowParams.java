/*
 * Stand-in for the billing client library (its old API, which no registry serves), compiled with
 * the app: only the members that the app calls. See README.md, "Stand-ins".
 */
package com.android.billingclient.api;

public class BillingFlowParams {
    final String sku, type;

    private BillingFlowParams(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String sku, type;

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku, type);
        }
    }
}
