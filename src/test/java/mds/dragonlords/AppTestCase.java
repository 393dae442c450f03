/*
 * Base for MainActivity tests under Robolectric. Before each test it starts a fresh MockWebServer,
 * makes its address MainActivity.ServerUrl, resets static app state and makes the IO scheduler
 * synchronous. Helpers start the activity, drive the main looper and its clock, reach the
 * WebView's shadow and client, switch connectivity on and off, and read form bodies and alerts.
 */
package mds.dragonlords;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import mds.dragonlords.start.ShadowPostingWebView;
import mds.dragonlords.utils.AppConstant;
import mds.dragonlords.utils.CustomWebViewClient;
import mds.dragonlords.utils.ProgressDialog;

/**
 * MainActivity against a MockWebServer on 127.0.0.1 that gives `reply` to every request. The
 * session request runs at once on the calling thread; its result comes on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPostingWebView.class)
public abstract class AppTestCase {
    protected MockWebServer server = new MockWebServer();
    /**
     * Follows the count:...:::sid reply format with count 0 and sid abc; volatile because the
     * server thread reads it while a test may replace it.
     */
    protected volatile MockResponse reply = session("0:uid:::abc");
    protected ActivityController<MainActivity> controller;

    @Before
    public void setUpServer() throws Exception {
        // Statics survive between tests in one run, so the shared dialog, MainActivity's state,
        // the purchase flag and the billing switches are reset before each test.
        ProgressDialog.getInstance().dismiss();
        MainActivity.isLoading = true;
        MainActivity.count = "0";
        MainActivity.url = AppConstant.HOME_TAB;
        CustomWebViewClient.isPurchase = false;
        BillingClient.setPays(false);
        BillingClient.setConnects(true);
        BillingClient.ownedPurchases().clear();
        // Work scheduled on the IO scheduler runs at once on the subscribing thread; tearDown
        // resets this.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return reply;
            }
        });
        server.start();
        // Set after start(), since url() needs the bound port; the value ends in '/', so paths are
        // appended directly.
        MainActivity.ServerUrl = server.url("/").toString();
    }

    @After
    public void tearDownServer() throws Exception {
        RxJavaPlugins.reset();
        server.shutdown();
    }

    protected static MockResponse session(String body) {
        // Carries a cookie, so the Retrofit interceptor stores a name and a value as it would for
        // a real session reply.
        return new MockResponse().setBody(body).addHeader(AppConstant.SET_COOKIE, "PHPSESSID=xyz; Path=/");
    }

    protected MainActivity start() {
        // setup() takes the activity through create, start and resume; idle then runs posted
        // main-thread work, including delivery of the session result.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(int seconds) {
        // Advances the looper clock and fires delayed tasks, such as retry timers, that fall due
        // within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static ShadowPostingWebView web(WebView webView) {
        return Shadow.extract(webView);
    }

    protected static CustomWebViewClient client(WebView webView) {
        return (CustomWebViewClient) shadowOf(webView).getWebViewClient();
    }

    /** The WebView finishes loading its page, which ends the progress. */
    protected static void pageFinished(WebView webView) {
        // Passes the current page URL, which is ServerUrl plus MainActivity.url.
        client(webView).onPageFinished(webView, MainActivity.ServerUrl + MainActivity.url);
    }

    protected static void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline means no active network, which Connectivity.checkInternetConnection reads as
        // false.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A purchase whose Base64 signature holds '+', '/' and '='. */
    protected static Purchase purchaseWithBase64Signature() {
        return new Purchase("android.test.purchased") {
            @Override
            public String getSignature() {
                // URLDecoder turns '+' into a space, so this value survives formFields only if the
                // sender percent-encoded it.
                return "kX9+q/Zr1w==";
            }
        };
    }

    /** The fields of a form body, each decoded as a server decodes it. */
    protected static Map<String, String> formFields(String body) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String field : body.split("&")) {
            // Splits at the first '=' only, so values that contain '=' stay whole; every field
            // must contain '=', and a repeated name keeps its last value.
            String[] pair = field.split("=", 2);
            fields.put(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
        }
        return fields;
    }

    protected static AlertDialog shownAlert() {
        // Null unless the latest dialog is a showing AlertDialog; the plain progress Dialog never
        // counts.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }
}
