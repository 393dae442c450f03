/*
 * Wraps a Play Billing client tied to one activity: it connects on construction, launches purchase
 * flows, queries SKU details and consumes in-app purchases. Any work that needs a connection goes
 * through startServiceConnectionIfNeeded. That method runs the work at once if the client is
 * ready, or after a new setup succeeds; if setup fails, a blocking alert appears instead. Purchase
 * results come back through onPurchasesUpdated, which posts the first purchase to a static holder
 * on MainActivity and then consumes it.
 */
package mds.dragonlords.billing;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mds.dragonlords.MainActivity;
import mds.dragonlords.R;
import mds.dragonlords.utils.CustomWebViewClient;
import mds.dragonlords.utils.LogUtils;

public class BillingManager implements PurchasesUpdatedListener {

    private static final String TAG = "BillingManager";

    private final BillingClient mBillingClient;
    /**
     * A static, mutable map from SKU type to product ids, shared by all instances. getSkus reads
     * it and returns null for any type that has no entry.
     */
    public static HashMap<String, List<String>> SKUS = new HashMap<>();

    private final FragmentActivity mActivity;

    static {
        // Only the INAPP type is registered, with a fixed-size list of one id.
        SKUS.put(BillingClient.SkuType.INAPP, Arrays.asList(
                "android.test.purchased"
        ));
    }

    public BillingManager(FragmentActivity activity) {
        mActivity = activity;
        // This object is registered as the purchase listener, so results of launched flows arrive
        // in onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
        // Connects right away; after a successful setup it reads and consumes the purchase
        // history. A disconnect is only logged here, and later calls reconnect through
        // startServiceConnectionIfNeeded.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    LogUtils.Print(TAG, "onBillingSetupFinished()-> response: " + billingResponseCode);
                    querySubscriptions();
                } else {
                    LogUtils.Print(TAG, "onBillingSetupFinished() ->error code: " + billingResponseCode);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtils.Print(TAG, "onBillingServiceDisconnected()");
            }

        });
    }

    /**
     * If the client is not ready, the flow launches only after a successful reconnect; if setup
     * fails, it never launches and the alert shows instead.
     */
    public void startPurchaseFlow(String skuId, @BillingClient.SkuType String billingType) {
        startServiceConnectionIfNeeded(() -> {
            BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                    .setType(billingType)
                    .setSku(skuId)
                    .build();
            mBillingClient.launchBillingFlow(mActivity, purchaseParams);
        });
    }

    /**
     * Reads the INAPP purchase history and asks the client to consume every purchase it returns,
     * so those items can be bought again. Consume results are only logged.
     */
    public void querySubscriptions() {
        mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, (responseCode, purchases) -> {
            if (responseCode == BillingClient.BillingResponse.OK) {
                // An OK response with a null list means there is nothing to consume. A response
                // that is not OK is ignored without logging.
                if (purchases == null) return;
                for (Purchase purchase : purchases) {
                    LogUtils.Print(TAG, "onPurchaseHistoryResponse purchase:- " + purchase);
                    mBillingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(@BillingClient.BillingResponse int responseCode, String purchaseToken) {
                            LogUtils.Print(TAG, "purchaseToken: " + purchaseToken);
                            LogUtils.Print(TAG, "responseCode: " + responseCode);
                        }
                    });
                }
            }
        });
    }

    /**
     * Acts only on an OK response with a non-empty list. All purchases are logged, but only
     * purchases.get(0) is posted and consumed. For example, if two purchases arrive, both are
     * logged and just the first is consumed.
     */
    @Override
    public void onPurchasesUpdated(@BillingClient.BillingResponse int responseCode, List<Purchase> purchases) {
        LogUtils.Print(TAG, "onPurchasesUpdated() response: " + responseCode);
        LogUtils.Print(TAG, "onPurchasesUpdated() purchases: " + purchases);
        if (responseCode == BillingClient.BillingResponse.OK
                && purchases != null
                && purchases.size() > 0) {
            for (int i = 0; i < purchases.size(); i++) {
                LogUtils.Print(TAG, "onPurchasesUpdated() purchases: " + purchases.get(i));
                LogUtils.Print(TAG, "onPurchasesUpdated() getSignature: " + purchases.get(i).getSignature());
                LogUtils.Print(TAG, "onPurchasesUpdated() purchases: " + purchases.get(i).toString());
            }

            // Nothing is posted while the static holder is null, yet the purchase below is still
            // consumed.
            if (MainActivity.liveDataInAppPurchase != null) {
                MainActivity.liveDataInAppPurchase.postValue(purchases.get(0));
            }

            // The consume outcome is only logged, so a failed consume is not retried here.
            mBillingClient.consumeAsync(purchases.get(0).getPurchaseToken(), new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@BillingClient.BillingResponse int responseCode, String purchaseToken) {
                    LogUtils.Print(TAG, "purchaseToken: " + purchaseToken);
                    LogUtils.Print(TAG, "responseCode: " + responseCode);
                }
            });
        }
    }

    public List<String> getSkus(@BillingClient.SkuType String type) {
        return SKUS.get(type);
    }

    /**
     * skuList is logged first, so it must be non-null. The listener receives the client's response
     * code and list unchanged, and is never called if reconnecting fails.
     */
    public void querySkuDetailsAsync(@BillingClient.SkuType final String itemType, final List<String> skuList, final SkuDetailsResponseListener listener) {
        LogUtils.Print(TAG, "-->skuList<--" + skuList.toString());
        LogUtils.Print(TAG, "-->itemType<--" + itemType);
        startServiceConnectionIfNeeded(() -> {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
            mBillingClient.querySkuDetailsAsync(params, (responseCode, skuDetailsList) -> {
                LogUtils.Print(TAG, "-->skuDetailsList<--" + skuDetailsList);
                listener.onSkuDetailsResponse(responseCode, skuDetailsList);
            });
        });
    }

    /**
     * Runs executeOnSuccess at once if the client is ready. Otherwise it makes one connection
     * attempt and runs it only after an OK setup, calling queryPurchases for INAPP first. If setup
     * fails, the alert is shown and executeOnSuccess is dropped. A null runnable is allowed and
     * just skips the run.
     */
    private void startServiceConnectionIfNeeded(final Runnable executeOnSuccess)
    {
        // If Billing client was disconnected, we retry 1 time and if success, execute the query
        if (mBillingClient.isReady()) {
            if (executeOnSuccess != null) {
                executeOnSuccess.run();
            }
        }
        else {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                    if (billingResponseCode == BillingClient.BillingResponse.OK) {
                        LogUtils.Print(TAG, "onBillingSetupFinished() response: " + billingResponseCode);
                        mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                        if (executeOnSuccess != null) {
                            executeOnSuccess.run();
                        }
                    } else {
                        LogUtils.Print(TAG, "onBillingSetupFinished() error code: " + billingResponseCode);
                        // mActivity is the dialog's context, so the failure alert can only appear
                        // while that activity is alive.
                        showAlertDialog(mActivity);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    LogUtils.Print(TAG, "onBillingServiceDisconnected()");
                }

            });
        }
    }
    /**
     * Static, so any caller can show this alert with its own context; its OK button dismisses the
     * dialog and clears CustomWebViewClient.isPurchase.
     */
    public static void showAlertDialog(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(context.getResources().getString(R.string.app_name));
        dialog.setIcon(R.mipmap.ic_launcher_round);
        dialog.setMessage(context.getResources().getString(R.string.alert_msg));
        dialog.setPositiveButton(context.getResources().getString(R.string.Ok), (dialogInterface, i) -> {
            dialogInterface.dismiss();
            CustomWebViewClient.isPurchase = false;
        });
        AlertDialog alertDialog = dialog.create();
        // With both flags off, neither an outside tap nor the back key can close the dialog, so
        // closing it always goes through OK and resets isPurchase.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public void destroy() {
        // The connection is ended only if the client reports ready; nothing else is released here.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
        }
    }
}
