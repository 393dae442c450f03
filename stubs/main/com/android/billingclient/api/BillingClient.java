/*
 * Stand-in for the billing client library (its old API, which no registry serves), compiled with
 * the app: only the members that the app calls. See README.md, "Stand-ins".
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stand-in store: it connects, lists each product asked for and ends a purchase flow unpaid
 * (USER_CANCELED), unless a test's own call to setPays(true) made it pay: then the flow ends with
 * a purchase of that product, owned until it is consumed. setConnects(false) makes it refuse to
 * connect. Listeners are answered at once, on the caller's thread.
 */
public class BillingClient {

    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static boolean pays = false, connects = true;
    private static final List<Purchase> owned = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: whether a purchase flow ends paid. */
    public static void setPays(boolean pays) {
        BillingClient.pays = pays;
    }

    /** For tests only: whether the store can be reached. */
    public static void setConnects(boolean connects) {
        BillingClient.connects = connects;
    }

    /** The purchases owned and not yet consumed. */
    public static List<Purchase> ownedPurchases() {
        return owned;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null listener passes here; the library's build() throws.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = connects;
        stateListener.onBillingSetupFinished(ready ? BillingResponse.OK : BillingResponse.BILLING_UNAVAILABLE);
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onSkuDetailsResponse(BillingResponse.BILLING_UNAVAILABLE, null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        responseListener.onSkuDetailsResponse(BillingResponse.OK, details);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null);
            return BillingResponse.BILLING_UNAVAILABLE;
        }
        if (!pays) {
            listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            return BillingResponse.OK;
        }
        Purchase purchase = new Purchase(params.sku);
        owned.add(purchase);
        listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
        return BillingResponse.OK;
    }

    /**
     * Ignores connection and skuType and returns a bare list; the library returns a
     * PurchasesResult with a response code.
     */
    public List<Purchase> queryPurchases(String skuType) {
        return new ArrayList<>(owned);
    }

    /**
     * Lists only unconsumed purchases; the library's history includes consumed ones.
     */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        responseListener.onPurchaseHistoryResponse(ready ? BillingResponse.OK : BillingResponse.BILLING_UNAVAILABLE, queryPurchases(skuType));
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener responseListener) {
        boolean consumed = ready && owned.removeIf(purchase -> purchase.getPurchaseToken().equals(purchaseToken));
        responseListener.onConsumeResponse(consumed ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED, purchaseToken);
    }
}
