package mds.dragonlords;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

import javax.inject.Inject;

import mds.dragonlords.base.BaseActivity;
import mds.dragonlords.billing.BillingManager;
import mds.dragonlords.billing.BillingProvider;
import mds.dragonlords.billing.SkuRowData;
import mds.dragonlords.data.network.main.Resource;
import mds.dragonlords.databinding.ActivityMainBinding;
import mds.dragonlords.ui.HomeViewModel;
import mds.dragonlords.ui.NavigationEventHandler;
import mds.dragonlords.utils.AppConstant;
import mds.dragonlords.utils.CodingKeys;
import mds.dragonlords.utils.CustomWebViewClient;
import mds.dragonlords.utils.JsonParser;
import mds.dragonlords.utils.LogUtils;
import mds.dragonlords.utils.Preferences;
import mds.dragonlords.utils.ProgressDialog;
import mds.dragonlords.utils.timer.CountDownTime;

import retrofit2.HttpException;

public class MainActivity extends BaseActivity implements BillingProvider {

    private static final String TAG = "MainActivity";
    /**
     * Base for every page and purchase post; the tab path in url is appended to it.
     */
    public static String ServerUrl = "https://login.example/";
    /**
     * isLoading makes the full loading overlay show only on the first LOADING state of the
     * process, since it is static and never set back to true.
     */
    public static Boolean isLoading = true, isFromPurchase = false;
    public static BottomNavigationMenuView bottomNavigationMenuView;
    public static BottomNavigationItemView itemView;
    public static MutableLiveData<Purchase> liveDataInAppPurchase;
    public static String count = "0";
    public static TextView tvUnreadChats;
    /**
     * Unread badge added to the first bottom navigation item; static so other classes can update
     * it.
     */
    public static View badge;
    public static String url = AppConstant.HOME_TAB;
    @Inject
    Preferences preferences;
    ActivityMainBinding activityMainBinding;
    CookieManager cookieManager;
    SkuRowData data;
    String sid = "";
    int realWidth = 0, realHeight = 0;
    float density = 0;
    Vibrator vibrator;
    private HomeViewModel homeViewModel;
    private BillingProvider mBillingProvider;
    private BillingManager mBillingManager;
    private AlertDialog alert;
    private String errorMessage = "";
    private CountDownTime timer;
    private boolean isShowAlert = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        activityMainBinding.BottomNavigation.setItemIconTintList(null);
        activityMainBinding.setHandler(new NavigationEventHandler(this));
        activityMainBinding.setLifecycleOwner(this);
        // The view model must exist before the observers below are attached to its data.
        homeViewModel = ViewModelProviders.of(this, providerFactory).get(HomeViewModel.class);
        activityMainBinding.setSelectedItemId(R.id.MenuHome);
        // Child 0 of the navigation view is its menu view, and child 0 of that is the home item
        // that hosts the badge.
        bottomNavigationMenuView = (BottomNavigationMenuView) activityMainBinding.BottomNavigation.getChildAt(0);
        itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(0);
        badge = LayoutInflater.from(this)
                .inflate(R.layout.unread_notification, bottomNavigationMenuView, false);
        tvUnreadChats = badge.findViewById(R.id.tvUnreadChats);
        itemView.addView(badge);
        // The badge stays hidden until setWebUrl sees a nonzero count that differs from the last
        // one.
        badge.setVisibility(View.GONE);
        liveDataInAppPurchase = new MutableLiveData<>();
        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        activityMainBinding.wb.setBackgroundColor(android.graphics.Color.BLACK);
        // Both overloads of consumeResponse are picked by the LiveData type: Resource for the sid
        // request, Purchase for purchases.
        homeViewModel.getdata().observe(this, this::consumeResponse);
        liveDataInAppPurchase.observe(this, this::consumeResponse);
        activityMainBinding.wb.getSettings().setJavaScriptEnabled(true);
        activityMainBinding.wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        initInApp();
        initTimer();
    }

    private void setWebUrl(WebView webView, HomeViewModel homeViewModel) {
        if (homeViewModel.getdata().getValue() != null) {
            // The response data has the form count:...:::sid; the sid is everything after the last
            // ":::". For "3:x:::abc" the sid is "abc" and the count is "3".
            sid = homeViewModel.getdata().getValue().data.substring(homeViewModel.getdata().getValue().data.lastIndexOf(":::") + 3);
            LogUtils.Print(TAG, "" + sid);
            // The viewport is the real size divided by the scaled density; 1080x2160 at 3.0 gives
            // 360x720.
            String postData =
                    AppConstant.SID + this.sid
                            + "&" + homeViewModel.cookieName.getValue()
                            + "=" + homeViewModel.cookieValue.getValue()
                            + "&" + AppConstant.pixelsize + "=" + this.realWidth + "x" + this.realHeight
                            + "&" + AppConstant.viewport + "=" + (int) (this.realWidth / this.density) + "x" + (int) (this.realHeight / this.density);
            LogUtils.Print("postData", postData);
            LogUtils.Print("url", url);
            // With no ':' in the data, indexOf gives -1 and substring throws.
            String newCount = homeViewModel.getdata().getValue().data.substring(0, homeViewModel.getdata().getValue().data.indexOf(":"));
            if (!newCount.isEmpty() && !newCount.equals("0")) {
                // Vibration and badge update happen only when the count changes, so repeated polls
                // with the same count stay silent.
                if (!count.equalsIgnoreCase(newCount)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        //deprecated in API 26
                        vibrator.vibrate(500);
                    }
                    tvUnreadChats.setText(newCount);
                    badge.setVisibility(View.VISIBLE);
                    count = newCount;
                }
            }

            webView.getSettings().setDomStorageEnabled(true);
            // History is cleared before each load so back does not return to an earlier session
            // page.
            webView.clearHistory();
            // The client gets postData so it can repeat the same post when needed.
            webView.setWebViewClient(new CustomWebViewClient(this, activityMainBinding.loading, activityMainBinding.viewProgress, postData));
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setTextZoom(100);
            webView.postUrl(ServerUrl + url, postData.getBytes());
            LogUtils.Print("cookie", "" + cookieManager.getCookie(webView.getUrl()));

        }

    }

    private void consumeResponse(Purchase purchase) {
        if (purchase != null) {
            // Purchase post carries the sid captured by the web client, not the local sid field.
            String postData =
                    AppConstant.SID + CustomWebViewClient.sid + "&"
                            + "auth=" + homeViewModel.deviceId.getValue() + "&"
                            + "pt=" + purchase.getSku() + "&"
                            + "rcpt=" + Uri.encode(purchase.getOriginalJson()) + "&"
                            + "sig=" + Uri.encode(purchase.getSignature());
            LogUtils.Print("postData", postData);
            activityMainBinding.wb.postUrl(ServerUrl + AppConstant.BuyURL, postData.getBytes());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        callsIDAPI();
    }

    /**
     * Skipped during a purchase flow or while the progress dialog shows, so it does not restart
     * the session request.
     */
    private void callsIDAPI() {
        LogUtils.Print(TAG, "isPurchase" + CustomWebViewClient.isPurchase);
        if (!CustomWebViewClient.isPurchase && !ProgressDialog.getInstance().isShowing()) {
            cookieManager.setAcceptCookie(true);
            LogUtils.Print(TAG, "cookieManager" + cookieManager.getCookie("mode"));
            LogUtils.Print(TAG, "cookieManager" + cookieManager.getCookie("$mode"));
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The density is the scaled density, so the font scale setting also changes the
            // viewport sent to the server.
            this.density = metrics.scaledDensity;
            Point size = new Point();
            // getRealSize includes system bars, unlike the metrics above.
            getWindowManager().getDefaultDisplay().getRealSize(size);
            this.realWidth = size.x;
            this.realHeight = size.y;
            homeViewModel.getSid(realHeight, realWidth, density);

        }
    }

    private void consumeResponse(Resource<String> response) {
        switch (response.status) {

            case LOADING:
                isShowAlert = false;
                // A new request closes any open retry dialog; isShowAlert false lets the timer
                // show one again.
                closeRetryDialog();
                showProgress();
                activityMainBinding.viewProgress.setVisibility(View.VISIBLE);
                if (isLoading)
                    activityMainBinding.loading.setVisibility(View.VISIBLE);
                isLoading = false;
                break;

            case SUCCESS:
                isShowAlert = true;
                // Success stops the retry timer so no more polls or timeout dialogs follow.
                timer.stopTimer();
                homeViewModel.cookieValue.setValue(preferences.getString(CodingKeys.CookieValue_KEY.getKey()));
                homeViewModel.cookieName.setValue(preferences.getString(CodingKeys.CookieName_KEY.getKey()));
                LogUtils.Print(TAG, cookieManager.getCookie(ServerUrl));
                setWebUrl(activityMainBinding.wb, homeViewModel);

                break;

            case ERROR:
                if (response.error instanceof HttpException) {
                    hideProgress();
                    activityMainBinding.viewProgress.setVisibility(View.GONE);
                    showMessage(JsonParser.getErrorMessage(((HttpException) response.error).response().errorBody()));
                } else {
                    if (response.error != null) {
                        // Only the no-connection message starts a 30 s retry timer ticking each 1
                        // s; a running timer is not restarted. The progress goes, so that each
                        // tick asks again.
                        if (response.error.getMessage().equalsIgnoreCase(getResources().getString(R.string.no_internet_connection))) {
                            hideProgress();
                            if (!timer.isRunning()) {
                                errorMessage = response.error.getMessage();
                                timer.setTime(30000);
                                timer.setInterval(1000);
                                timer.startTimer();
                            }
                        } else {
                            LogUtils.Print(TAG, response.error.getMessage());
                            hideProgress();
                            activityMainBinding.viewProgress.setVisibility(View.GONE);
                            showRetryDialog(this);
                        }
                    }
                }
                break;
        }
    }

    private void initTimer() {
        timer = new CountDownTime() {
            @Override
            public void onTimerTick(long millisUntilFinished) {
                LogUtils.Print("MainActivity", "Timer===>" + millisUntilFinished);
                // Each nonzero tick retries the request, about every second until success or
                // timeout.
                if (millisUntilFinished != 0)
                    callsIDAPI();
            }

            @Override
            public void onTimerFinish() {
                // The dialog shows only if no success came in before the timer ran out.
                if (!isShowAlert) {
                    LogUtils.Print("MainActivity", "onTimerFinish===>");
                    hideProgress();
                    showRetryDialog(MainActivity.this);
                }
            }
        };
    }

    private void initInApp() {
        mBillingManager = new BillingManager(this);
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProgressDialog.getInstance().dismiss();
        if (mBillingManager != null)
            mBillingManager.destroy();
    }

    public void showRetryDialog(Context context) {
        // At most one retry dialog shows at a time.
        if (alert != null && alert.isShowing()) {
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        alertDialog.setTitle(context.getResources().getString(R.string.app_name));
        alertDialog.setIcon(R.mipmap.ic_launcher_round);
        alertDialog.setMessage(getResources().getString(R.string.timeout_msg));
        alertDialog.setPositiveButton(context.getResources().getString(R.string.retry), (dialog, which) -> {
            dialog.dismiss();
            callsIDAPI();
            return;
        });
        alertDialog.setNegativeButton(context.getResources().getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        alert = alertDialog.create();
        alert.setCanceledOnTouchOutside(false);
        // Not cancelable, so the user must choose Retry or Cancel.
        alert.setCancelable(false);
        alert.show();
    }

    private void closeRetryDialog() {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The timer is stopped on back and on pause so no retries run while the screen is not in
        // front.
        if (timer.isRunning())
            timer.stopTimer();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        if (timer.isRunning())
            timer.stopTimer();
        super.onPause();
    }
}
