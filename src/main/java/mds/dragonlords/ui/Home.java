/*
 * Shows the main web page in a WebView and drives it from the session-id request. onResume
 * measures the display and calls HomeViewModel.getSid. Each state of that request reaches
 * consumeResponse(Resource), which shows progress, reports errors, or on success copies the stored
 * cookie pair into the view model and calls setWebUrl to POST the page. A static LiveData carries
 * completed purchases to consumeResponse(Purchase), which POSTs the receipt to the buy URL.
 * CustomWebViewClient.isPurchase is shared state: the url constructors clear it, and onResume
 * skips reloading while it is set.
 */
package mds.dragonlords.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

import java.util.Objects;

import javax.inject.Inject;

import mds.dragonlords.MainActivity;
import mds.dragonlords.R;
import mds.dragonlords.base.BaseFragment;
import mds.dragonlords.billing.BillingProvider;
import mds.dragonlords.billing.SkuRowData;
import mds.dragonlords.data.network.main.Resource;
import mds.dragonlords.databinding.FragmentHomeBinding;
import mds.dragonlords.utils.AppConstant;
import mds.dragonlords.utils.CodingKeys;
import mds.dragonlords.utils.CustomWebViewClient;
import mds.dragonlords.utils.JsonParser;
import mds.dragonlords.utils.LogUtils;
import mds.dragonlords.utils.Preferences;

import retrofit2.HttpException;

public class Home extends BaseFragment {


    private FragmentHomeBinding fragmentHomeBinding;
    /**
     * Created in onViewCreated. setWebUrl and both consumeResponse methods read it, so they must
     * not run before that.
     */
    private HomeViewModel homeViewModel;
    /**
     * Static, so code outside the fragment can post a Purchase to it. onCreateView replaces it
     * with a fresh instance, so a value posted before the current view existed is not replayed to
     * the new observer.
     */
    public static MutableLiveData<Purchase> liveDataInAppPurchase;
    /**
     * Holds the part of the sid response after its last ":::".
     */
    String sid = "";
    /**
     * Filled in onResume before getSid runs, so setWebUrl always sees the current display size.
     */
    int realWidth = 0, realHeight = 0;
    @Inject
    Preferences preferences;
    /**
     * Obtained in onCreateView; onResume and setWebUrl both use it, so they depend on that having
     * run first.
     */
    CookieManager cookieManager;
    SkuRowData data;
    Vibrator vibrator;
    private BillingProvider mBillingProvider;
    private static final String TAG = "Home";
    private static final String URL_KEY = "url";
    /**
     * Page path appended to MainActivity.ServerUrl. onCreateView rereads it from the arguments, so
     * it survives recreation.
     */
    String url;
    /**
     * The scaledDensity taken in onResume, used to divide pixel sizes into viewport sizes; it
     * stays zero until onResume runs.
     */
    float density = 0;
    /**
     * Only the two-argument constructor sets it, and it is not stored in the arguments, so it is
     * null after the system recreates the fragment.
     */
    BottomNavigationMenuView bottomNavigationMenuView;

    /**
     * The system recreates the fragment with this one; its url comes back from the arguments.
     */
    public Home() {
    }

    /**
     * Stores url in an argument Bundle so onCreateView can reread it, and clears the purchase flag
     * so the next onResume reloads the page.
     */
    public Home(String url) {
        LogUtils.Print("url", url);
        this.url = url;
        setArguments(new Bundle());
        getArguments().putString(URL_KEY, url);
        CustomWebViewClient.isPurchase = false;
    }

    public Home(String url, BottomNavigationMenuView bottomNavigationMenuView) {
        LogUtils.Print("url", url);
        this.url = url;
        setArguments(new Bundle());
        getArguments().putString(URL_KEY, url);
        this.bottomNavigationMenuView = bottomNavigationMenuView;
        CustomWebViewClient.isPurchase = false;
    }

    /**
     * Does nothing until the view model holds a success value. The response carries an unread
     * count before its first ':' and the sid after its last ':::'; for "3:abc:::XYZ", count is "3"
     * and sid is "XYZ". The POST body joins sid, the stored cookie pair, and the pixel and
     * viewport sizes. A 1080x2340 display at density 2.625 gives viewport 411x891, because the int
     * cast truncates.
     */
    private void setWebUrl(WebView view, HomeViewModel homeViewModel) {
        if (homeViewModel.getdata().getValue() != null) {
            sid = homeViewModel.getdata().getValue().data.substring(homeViewModel.getdata().getValue().data.lastIndexOf(":::") + 3);
            LogUtils.Print(TAG, "" + sid);
            String postData = AppConstant.SID + sid + "&" + homeViewModel.cookieName.getValue() + "=" + homeViewModel.cookieValue.getValue() + "&" + AppConstant.pixelsize + "=" + realWidth + "x" + realHeight + "&" + AppConstant.viewport + "=" + (int) (realWidth / density) + "x" + (int) (realHeight / density);
            LogUtils.Print("postData", postData);
            LogUtils.Print("url", url);
            // Requires a ':' in the data: with none, indexOf returns -1 and substring throws.
            String count = homeViewModel.getdata().getValue().data.substring(0, homeViewModel.getdata().getValue().data.indexOf(":"));
            // Vibrates and updates the badge only for a nonzero count that differs from the count
            // MainActivity last showed, so repeated loads with the same count stay silent.
            if (!count.isEmpty() && !count.equals("0")) {
                if (!MainActivity.count.equalsIgnoreCase(count)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        //deprecated in API 26
                        vibrator.vibrate(500);
                    }
                    MainActivity.tvUnreadChats.setText(count);
                    MainActivity.badge.setVisibility(View.VISIBLE);
                    MainActivity.count = count;
                }
            }
            view.getSettings().setDomStorageEnabled(true);
            // The client receives the same postData along with the loading view.
            view.setWebViewClient(new CustomWebViewClient((MainActivity) getActivity(), fragmentHomeBinding.loading, fragmentHomeBinding.loading, postData));

            view.setWebChromeClient(new WebChromeClient());
            // postUrl sends the bytes as a POST body; getBytes uses the platform default charset,
            // which is UTF-8 on Android.
            view.postUrl(MainActivity.ServerUrl + url, postData.getBytes());

            LogUtils.Print("cookie", "" + cookieManager.getCookie(view.getUrl()));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Requires arguments holding the url, which both url constructors set.
        url = getArguments().getString(URL_KEY);
        fragmentHomeBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        fragmentHomeBinding.setLifecycleOwner(this);
        liveDataInAppPurchase = new MutableLiveData<>();

        CookieSyncManager.createInstance(getActivity());
        cookieManager = CookieManager.getInstance();

        // Throws if the fragment is detached; vibrator must be set before setWebUrl can vibrate.
        vibrator = (Vibrator) Objects.requireNonNull(getActivity()).getSystemService(Context.VIBRATOR_SERVICE);
        fragmentHomeBinding.wb.setBackgroundColor(Color.BLACK);
        return fragmentHomeBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {

        // Uses the inherited providerFactory. Scoping the view model to this fragment keeps its
        // data when the view is recreated.
        homeViewModel = ViewModelProviders.of(this, providerFactory).get(HomeViewModel.class);

        fragmentHomeBinding.setViewmodel(homeViewModel);

        // Both observers share the name consumeResponse; overload resolution picks by LiveData
        // type. The view model outlives the view, so its data is observed for the view's lifetime.
        homeViewModel.getdata().observe(getViewLifecycleOwner(), this::consumeResponse);

        // Uses the fragment itself as lifecycle owner. Because onCreateView made a new LiveData,
        // each view observes its own instance.
        liveDataInAppPurchase.observe(this, this::consumeResponse);

        // JavaScript must be enabled for the posted page. Settings apply to later loads, and those
        // start from onResume.
        fragmentHomeBinding.wb.getSettings().setJavaScriptEnabled(true);
        fragmentHomeBinding.wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


    }

    /**
     * Ignores null. Otherwise it posts to the buy URL the sid that CustomWebViewClient last
     * stored, the device id as auth, and the SKU. The receipt JSON and signature are URL-encoded
     * because they can contain '&' and '='.
     */
    private void consumeResponse(Purchase response) {
        if (null != response) {
            String postData = AppConstant.SID + CustomWebViewClient.sid + "&auth=" + homeViewModel.deviceId.getValue() + "&pt=" + response.getSku() + "&rcpt=" + Uri.encode(response.getOriginalJson()) + "&sig=" + Uri.encode(response.getSignature());
            LogUtils.Print("postData", postData);
            fragmentHomeBinding.wb.postUrl(MainActivity.ServerUrl + AppConstant.BuyURL, postData.getBytes());
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // While CustomWebViewClient.isPurchase is set, the page is left as it is; the url
        // constructors reset the flag.
        if (!CustomWebViewClient.isPurchase) {
            cookieManager.setAcceptCookie(true);
            // Drops session cookies so the new request starts without them; persistent cookies
            // stay.
            cookieManager.removeSessionCookie();
            LogUtils.Print(TAG, "cookieManager" + cookieManager.getCookie("mode"));
            LogUtils.Print(TAG, "cookieManager" + cookieManager.getCookie("$mode"));

            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // scaledDensity also reflects the user's font size setting, so the viewport sent
            // shrinks when text is enlarged.
            density = outMetrics.scaledDensity;
            Point realSize = new Point();
            // getRealSize includes the area taken by system bars, unlike the size from getMetrics.
            getActivity().getWindowManager().getDefaultDisplay().getRealSize(realSize);


            realWidth = realSize.x;
            realHeight = realSize.y;
            LogUtils.Print(TAG, "realWidth" + realWidth);
            LogUtils.Print(TAG, "density" + density);
            LogUtils.Print(TAG, "realHeight" + realHeight);


            // Triggers the request whose SUCCESS reaches setWebUrl; called with height before
            // width.
            homeViewModel.getSid(realHeight, realWidth, density);

        }
    }

    /**
     * Receives each state of the sid request in order: LOADING when the subscription starts, then
     * SUCCESS or ERROR.
     */
    private void consumeResponse(Resource<String> response) {

        switch (response.status) {

            case LOADING:
                showProgress();
                // The full loading view appears only while MainActivity.isLoading is true. The
                // flag is cleared at once, so the view appears on one load until something sets
                // the flag again.
                if (MainActivity.isLoading) {
                    fragmentHomeBinding.loading.setVisibility(View.VISIBLE);
                }
                MainActivity.isLoading = false;
                break;

            case SUCCESS:

                hideProgress();

                // Cookie name and value must be set before setWebUrl reads them into postData.
                homeViewModel.cookieValue.setValue(preferences.getString(CodingKeys.CookieValue_KEY.getKey()));
                homeViewModel.cookieName.setValue(preferences.getString(CodingKeys.CookieName_KEY.getKey()));
                LogUtils.Print(TAG, cookieManager.getCookie(MainActivity.ServerUrl));
                setWebUrl(fragmentHomeBinding.wb, homeViewModel);
                break;

            case ERROR:
                hideProgress();
                // For HTTP errors, JsonParser reads the server message from the error body, and
                // requireNonNull throws if the exception has no response. Other errors show their
                // own message.
                if (response.error instanceof HttpException) {
                    HttpException errorException = (HttpException) response.error;
                    showMessage(JsonParser.getErrorMessage(Objects.requireNonNull(errorException.response()).errorBody()));
                } else {
                    showMessage(response.error.getMessage());
                }
                break;
        }
    }


}
