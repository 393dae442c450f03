/*
 * Drives the app's WebView: every link goes through shouldOverrideUrlLoading, which loads it
 * itself, follows a host change by rewriting MainActivity.ServerUrl, and sends coin-purchase links
 * into a billing purchase flow instead of loading them. Failures are handled by two countdowns of
 * 29 000 ms: the retry timer, started when offline or on a main-frame error, re-requests the
 * stored URL each tick until a page starts, and the page timer, restarted at each page start,
 * catches pages that never finish. Either one, on running out, stops the load and shows a retry
 * dialog. The flags hasError, pageLoaded and isShowAlert, with the last WebView and URL, are
 * shared between the callbacks and timers and decide which of them acts.
 */
package mds.dragonlords.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import mds.dragonlords.MainActivity;
import mds.dragonlords.R;
import mds.dragonlords.billing.BillingManager;
import mds.dragonlords.billing.BillingProvider;
import mds.dragonlords.billing.SkuRowData;
import mds.dragonlords.utils.timer.CountDownTime;

public class CustomWebViewClient extends WebViewClient {
    private static final String TAG = "CustomWebViewClient";
    private MainActivity activity;
    private ImageView loading;
    private CountDownTime timer, pageTimeoutTimer;
    /**
     * hasError is set by a main-frame load error and cleared only when shouldOverrideUrlLoading
     * starts a load while online; while set, onPageStarted and onPageFinished do nothing.
     * pageLoaded is false from a page start until it finishes, and is what the page timer checks
     * before showing the retry dialog.
     */
    boolean hasError = false, pageLoaded = false;
    private String url, errorMessage = "";
    /**
     * Session id read from the last coin-purchase link; static, so it is shared by every instance.
     */
    public static String sid = "";
    private WebView webView;
    private AlertDialog alert;
    /**
     * True once a page has started; while true the retry timer neither re-requests nor shows its
     * dialog. The offline, error and retry paths set it back to false.
     */
    private boolean isShowAlert = false;
    /**
     * Static purchase flag: set when a coin-purchase link starts a billing flow, cleared by
     * onPageFinished on a buy page without the coin parameter and by NavigationEventHandler on a
     * tab change.
     */
    public static boolean isPurchase = false;
    /**
     * When not empty, the Retry button re-posts these bytes to the stored URL instead of routing
     * it through shouldOverrideUrlLoading.
     */
    private String postData = "";
    View viewProgress;
    private Handler timeoutHandler;
    SkuRowData data;
    private BillingProvider mBillingProvider;
    Runnable run = this::run;

    public CustomWebViewClient(MainActivity activity, ImageView loading, View viewProgress, String postData) {

        this.activity = activity;
        this.loading = loading;
        this.postData = postData;
        this.viewProgress = viewProgress;
        timeoutHandler = new Handler();
        LogUtils.Print(TAG, "postData->" + postData);

        // Retries the load on every tick until a page starts; when the time runs out without a page start, the retry dialog is shown
        timer = new CountDownTime() {
            @Override
            public void onTimerTick(long millisUntilFinished) {
                LogUtils.Print(TAG, "Timer===>" + millisUntilFinished);
                if (millisUntilFinished != 0 && !isShowAlert) {
                    if (webView != null)
                        shouldOverrideUrlLoading(webView, url);
                }
            }

            @Override
            public void onTimerFinish() {
                if (!isShowAlert) {
                    LogUtils.Print(TAG, "onTimerFinish===>");
                    webView.stopLoading();
                    ProgressDialog.getInstance().dismiss();
                    viewProgress.setVisibility(View.GONE);
                    showRetryDialog(activity, activity.getString(R.string.timeout_msg), webView, url);
                }
            }
        };
        // Page watchdog: started or restarted by each onPageStarted and stopped by onPageFinished,
        // so it only fires for a page that started but did not finish within its window.
        pageTimeoutTimer = new CountDownTime() {
            @Override
            public void onTimerTick(long millisUntilFinished) {
                LogUtils.Print(TAG, "Timeout===>" + millisUntilFinished);
            }

            @Override
            public void onTimerFinish() {
                LogUtils.Print(TAG, String.valueOf(webView.getProgress()));
                if (!pageLoaded) {
                    // Both checks must hold: a page whose flag is still unset but whose progress
                    // has reached 100 is left alone and no dialog appears.
                    if (webView.getProgress() < 100) {
                        LogUtils.Print(TAG, "onPageStarted onTimerFinish===>");
                        webView.stopLoading();
                        showRetryDialog(activity, activity.getString(R.string.timeout_msg), webView, url);
                    }

                }
            }
        };
    }

    private void run() {
        if (hasError)
            return;
        LogUtils.Print(TAG, "onPageStarted" + pageLoaded);
        if (!pageLoaded) {
            LogUtils.Print(TAG, "onPageStarted onTimerFinish===>");
            webView.stopLoading();
            showRetryDialog(activity, activity.getString(R.string.timeout_msg), webView, url);
        }
    }

    /**
     * Always returns true, so the WebView never navigates on its own; each URL is either loaded
     * here with loadUrl or, for a coin purchase, not loaded at all. The retry timer and the Retry
     * button also call this method directly with the stored view and URL, making it the entry
     * point for every retried load.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String buyCoins;

        // Offline: the view and URL are stored so the retry timer can re-request them each tick; a
        // running timer is not restarted, so repeated offline calls share one window.
        if (!Connectivity.checkInternetConnection(activity)) {
            isShowAlert = false;
            this.webView = view;
            this.url = url;
            // Stopping only when the timer is idle means the first offline call cancels the
            // current load, while calls made from timer ticks leave the view as it is.
            if (!timer.isRunning()) {
                try {
                    webView.stopLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ProgressDialog.getInstance().show(activity);
            viewProgress.setVisibility(View.VISIBLE);
            startTimer();
            LogUtils.Print(TAG, "shouldOverrideUrlLoading not internet");
            return true;
        } else {
            // Clearing hasError lets the coming onPageStarted and onPageFinished run again;
            // setting pageLoaded here keeps a page timer still counting from an unfinished earlier
            // page from showing the dialog before the new page starts.
            hasError = false;
            pageLoaded = true;
            ProgressDialog.getInstance().show(activity);
            viewProgress.setVisibility(View.VISIBLE);
            if (view.getVisibility() == View.GONE)
                view.setVisibility(View.VISIBLE);
            LogUtils.Print(TAG, "Loading url = " + url);

            // a link with no host part (mail, phone) keeps the server's host
            StringTokenizer tokens = new StringTokenizer(Uri.parse(url).getHost() == null ? MainActivity.ServerUrl : url, "//");      // extract the tokens from url
            String linkHost;
            linkHost = tokens.nextToken();
            linkHost = tokens.nextToken();//now point to URL part of the url
            tokens = new StringTokenizer(linkHost, "/");
            linkHost = tokens.nextToken();

            // The same split runs on MainActivity.ServerUrl, which must hold a scheme and a host;
            // with fewer than two tokens nextToken throws NoSuchElementException.
            tokens = new StringTokenizer(MainActivity.ServerUrl, "//");      // extract the tokens from url
            String serverHost;
            serverHost = tokens.nextToken();
            serverHost = tokens.nextToken();//now point to URL part of the url
            tokens = new StringTokenizer(serverHost, "/");
            serverHost = tokens.nextToken();

            LogUtils.Print(TAG, "All the cookies in a string:" + CookieManager.getInstance().getCookie(url));

            if (!linkHost.equalsIgnoreCase(serverHost)) {
                LogUtils.Print(TAG, "****************** URL CHANGE: " + serverHost + " to " + linkHost);
                MainActivity.ServerUrl = MainActivity.ServerUrl.replace(serverHost, linkHost);
                LogUtils.Print(TAG, MainActivity.ServerUrl);
            }

            // Opening the events page hides the static badge view and resets the shared count to
            // "0".
            if (url.contains("events.php")) {
                MainActivity.badge.setVisibility(View.GONE);
                MainActivity.count = "0";
            }

            // A coin-purchase link needs both "buy.php" and "buyCoins" in the URL; it hides the
            // progress views, saves the sid query value and hands the coin value to the billing
            // flow instead of the WebView.
            if (url.contains(AppConstant.BuyURL) && url.contains(AppConstant.BuyCoins)) {
                ProgressDialog.getInstance().dismiss();
                viewProgress.setVisibility(View.GONE);
                Uri builtUri = Uri.parse(url);
                builtUri.getQueryParameterNames();
                sid = builtUri.getQueryParameter("sid");
                buyCoins = builtUri.getQueryParameter(AppConstant.BuyCoins);
                // The reserved test product id is used as is; any other coin value is lowercased
                // and prefixed to form the in-app SKU stored under INAPP in BillingManager.SKUS.
                if(buyCoins.equalsIgnoreCase("android.test.purchased"))
                    BillingManager.SKUS.put(BillingClient.SkuType.INAPP, Arrays.asList("android.test.purchased"));
                else
                    BillingManager.SKUS.put(BillingClient.SkuType.INAPP, Arrays.asList("com.dragonlordsmobile."+builtUri.getQueryParameter(AppConstant.BuyCoins).toLowerCase()));

                // The activity is passed as the BillingProvider; the SKU query and purchase run
                // asynchronously, and isPurchase is set right after the request is made.
                onManagerReady(activity);
                isPurchase = true;
            }
            LogUtils.Print(TAG, "Sub url = " + linkHost);
            LogUtils.Print(TAG, "url = " + url);

            // Same test as above, negated: every URL except a coin-purchase link is loaded here.
            if (!url.contains(AppConstant.BuyURL) || !url.contains(AppConstant.BuyCoins))
                view.loadUrl(url);


            return true;
        }
    }

    /**
     * Older error callback with no main-frame filter: it marks the error, hides the loading image,
     * stores the failing view and URL, and starts the retry loop that re-requests that URL each
     * tick until a page starts or the window ends.
     */
    @Override
    public void onReceivedError(
            WebView webView,
            int errorCode,
            String description,
            String failingUrl) {
        LogUtils.Print(TAG, "Depricated onReceivedError  ==>" + description + "WebResourceRequest==>" + failingUrl);
        hasError = true;
        if (!Connectivity.checkInternetConnection(activity))
            if (!timer.isRunning()) {
                try {
                    webView.stopLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        if(loading.getVisibility()== View.VISIBLE)
        {
            loading.setVisibility(View.GONE);
        }

        isShowAlert = false;
        this.webView = webView;
        // Concatenating with "" turns a null failing URL into the text "null" rather than a null
        // field.
        this.url = "" + failingUrl;

        if (!timer.isRunning())
            try {
                webView.stopLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Going back only while the retry timer is idle means the first error of a burst steps
        // back one page, while errors during retries do not keep stepping back.
        if (!timer.isRunning()) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            }
        }


        ProgressDialog.getInstance().show(activity);
        viewProgress.setVisibility(View.VISIBLE);
        startTimer();
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        LogUtils.Print(TAG, "onReceivedError  ==>" + webResourceError.getDescription() + "WebResourceRequest==>" + webResourceRequest.getUrl());
        // Errors in subresources are only logged; only a failed main-frame load starts the retry
        // handling.
        if (!webResourceRequest.isForMainFrame())
            return;
        hasError = true;
        if (!Connectivity.checkInternetConnection(activity))
            if (!timer.isRunning()) {
                try {
                    webView.stopLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        if(loading.getVisibility()== View.VISIBLE)
        {
            loading.setVisibility(View.GONE);
        }

        isShowAlert = false;
        this.webView = webView;
        this.url = "" + webResourceRequest.getUrl();

            // Unlike the older callback, the current load is stopped whether or not the retry
            // timer is running.
            try {
                webView.stopLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (!timer.isRunning()) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            }
        }


        ProgressDialog.getInstance().show(activity);
        viewProgress.setVisibility(View.VISIBLE);
        startTimer();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        LogUtils.Print(TAG, "onReceivedHttpError  ==>" + errorResponse.getData());
        LogUtils.Print(TAG, "WebResourceRequest==>" + request.getUrl());
    }

    /**
     * Starts a retry window of 29 000 ms with ticks every 1 000 ms only when idle; a running
     * window is not extended by further errors.
     */
    private void startTimer() {
        if (!timer.isRunning()) {
            timer.setTime(29000);
            timer.setInterval(1000);
            timer.startTimer();
        }
    }

    /**
     * Unlike startTimer, a running page timer is stopped and started again, so each page start
     * gets its own full 29 000 ms window.
     */
    private void startTimeOut() {
        if (!pageTimeoutTimer.isRunning()) {
            LogUtils.Print(TAG, "startTimeOut  not running");

            pageTimeoutTimer.setTime(29000);
            pageTimeoutTimer.setInterval(1000);
            pageTimeoutTimer.startTimer();
        } else {
            LogUtils.Print(TAG, "startTimeOut running");

            pageTimeoutTimer.stopTimer();
            pageTimeoutTimer.setTime(29000);
            pageTimeoutTimer.setInterval(1000);
            pageTimeoutTimer.startTimer();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // After a main-frame error, page-start events are ignored until shouldOverrideUrlLoading
        // clears hasError, so the WebView's error page cannot set isShowAlert and silence the
        // retry loop.
        if (hasError)
            return;
        super.onPageStarted(view, url, favicon);
        this.webView = view;
        this.url = url;
        LogUtils.Print(TAG, "onPageStarted==>" + url);
        // A page is now under way, so the retry timer stops re-requesting and will not show its
        // dialog.
        isShowAlert = true;
        ProgressDialog.getInstance().show(activity);
        viewProgress.setVisibility(View.VISIBLE);
        pageLoaded = false;
        startTimeOut();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (hasError)
            return;
        super.onPageFinished(view, url);
        LogUtils.Print(TAG, "onPageFinished==>" + url);
        // A buy page without the coin parameter ends the purchase state.
        if (url.contains(AppConstant.BuyURL) && !url.contains(AppConstant.BuyCoins))
            isPurchase = false;

        // Both timers are stopped so neither a pending retry nor the page watchdog can show a
        // dialog over the finished page.
        if (timer.isRunning())
            timer.stopTimer();
        pageLoaded = true;
        if (pageTimeoutTimer.isRunning())
            pageTimeoutTimer.stopTimer();
        LogUtils.Print(TAG, "onPageFinished" + pageLoaded);
        LogUtils.Print(TAG, "onPageFinished" + pageTimeoutTimer.isRunning());
        ProgressDialog.getInstance().dismiss();
        viewProgress.setVisibility(View.GONE);
        if (view.getVisibility() == View.GONE)
            view.setVisibility(View.VISIBLE);
        if (loading.getVisibility() == View.VISIBLE)
            loading.setVisibility(View.GONE);
    }

    public void showRetryDialog(Context context, String message,
                                 WebView webView, String url) {
        // Returns at once while an earlier retry dialog is showing, so timeouts from both timers
        // do not open a second one.
        if (alert != null)
            if (alert.isShowing())
                return;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        alertDialog.setTitle(context.getResources().getString(R.string.app_name));
        alertDialog.setIcon(R.mipmap.ic_launcher_round);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(context.getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Retry while still offline re-enters the retry-timer mode; online, it reloads the
                // stored URL, by GET through shouldOverrideUrlLoading or by POST with postData
                // encoded in the platform default charset.
                if (!Connectivity.checkInternetConnection(activity)) {
                    isShowAlert = false;
                    ProgressDialog.getInstance().show(activity);
                    viewProgress.setVisibility(View.VISIBLE);
                    startTimer();
                } else if (webView != null)
                    if (postData.isEmpty())
                        shouldOverrideUrlLoading(CustomWebViewClient.this.webView, CustomWebViewClient.this.url);
                    else
                        CustomWebViewClient.this.webView.postUrl(CustomWebViewClient.this.url,
                                postData.getBytes());
            }
        });

        alertDialog.setNegativeButton(context.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alert = alertDialog.create();
        alert.setCanceledOnTouchOutside(false);
        // Neither back nor a touch outside dismisses it, so the user must choose Retry or Cancel;
        // Cancel only closes it and leaves the load stopped.
        alert.setCancelable(false);
        if (!alert.isShowing()) {
            alert.show();
        } else {
            alert.dismiss();
            alert.show();
        }
    }

    /**
     * Stores the provider before querying, since handleManagerAndUiReady and startPurchase both
     * read its billing manager.
     */
    public void onManagerReady(BillingProvider billingProvider) {
        this.mBillingProvider = billingProvider;
        handleManagerAndUiReady();
    }

    private void handleManagerAndUiReady() {
        // A new list per call keeps SKU rows from an earlier purchase out of this one.
        final List<SkuRowData> inList = new ArrayList<>();
        // Starts the purchase flow for the first SKU found
        SkuDetailsResponseListener listener = (responseCode, skuDetailsList) -> {
            LogUtils.Print(TAG, "responseCode" + responseCode);
            LogUtils.Print(TAG, "responseCode" + skuDetailsList);
            // Any other response code or a null list ends here with no error shown and no purchase
            // started.
            if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                for (SkuDetails details : skuDetailsList) {
                    LogUtils.Print(TAG, "Found sku: " + details);
                    LogUtils.Print(TAG, "getPrice: " + details.getPrice());
                    LogUtils.Print(TAG, "getPriceCurrencyCode: " + details.getPriceCurrencyCode());
                    inList.add(new SkuRowData(details.getSku(),
                            details.getTitle(),
                            details.getPrice(),
                            details.getDescription(),
                            details.getType()));
                }
                // An OK response with no products goes to displayAnErrorIfNeeded instead of a
                // purchase.
                if (inList.size() == 0) {
                    displayAnErrorIfNeeded();
                } else {
                    LogUtils.Print(TAG ,"inList.size()"+inList.size());
                    data = inList.get(0);
                    startPurchase();
                    setWaitScreen(false);
                }
            }
        };
        // Asks the manager for details of the SKUs it returns for INAPP; the listener above runs
        // when the answer arrives.
        final BillingManager mBillingManager = mBillingProvider.getBillingManager();
        List<String> skuList = mBillingManager.getSkus(BillingClient.SkuType.INAPP);
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, skuList, listener);
    }

    private void startPurchase() {
        mBillingProvider.getBillingManager().startPurchaseFlow(data.getSku(), data.getBillingType());
    }
    private void displayAnErrorIfNeeded() {
        // Returns early when there is no activity or it is finishing, so nothing is done for a
        // closing screen.
        if (activity == null || activity.isFinishing()) {
            LogUtils.Print(TAG , "No need to show an error - activity is finishing already");
            return;
        }
        setWaitScreen(false);
    }
    private void setWaitScreen(boolean set) {
    }
}
