/*
 * Tests of the Home fragment inside a started MainActivity. They check the session and page Home
 * posts to its own WebView, what it posts after recreation or a rebuilt view, and how it posts an
 * in-app purchase.
 */
package mds.dragonlords.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import mds.dragonlords.AppTestCase;
import mds.dragonlords.MainActivity;

public class HomeTest extends AppTestCase {

    /**
     * commitNow attaches the fragment synchronously, and idle() runs the work it queued, such as
     * its session request.
     */
    private Home addHome(MainActivity main, String page) {
        Home home = new Home(page);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        idle();
        return home;
    }

    @Test
    public void homeLoadsTheSessionForItsOwnPage() {
        MainActivity main = start();
        // The reply changes after start(), so only Home's request gets def: 2 requests in all,
        // with def as the posted sid.
        reply = session("0:uid:::def");
        Home home = addHome(main, "champion.php");

        assertNotNull(home.preferences);
        assertEquals(2, server.getRequestCount());
        assertEquals(MainActivity.ServerUrl + "champion.php", web(home.getView().findViewById(mds.dragonlords.R.id.wb)).getPostedUrl());
        assertEquals("sid=def&PHPSESSID=xyz&pixelsize=320x470&viewport=320x470",
                web(home.getView().findViewById(mds.dragonlords.R.id.wb)).getPostedData());
    }

    @Test
    public void homeRecreatedWithItsActivityLoadsItsOwnPageAgain() {
        addHome(start(), "champion.php");
        // After recreate(), the restored fragment found in the content container must still post
        // champion.php.
        controller.recreate();
        idle();
        Home home = (Home) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(MainActivity.ServerUrl + "champion.php", web(home.getView().findViewById(mds.dragonlords.R.id.wb)).getPostedUrl());
    }

    @Test
    public void homeShowsTheServersErrorMessageOncePerReply() {
        MainActivity main = start();
        reply = new MockResponse().setResponseCode(403).setBody("{\"message\":\"Session expired\"}");
        addHome(main, "index.php");
        assertEquals("Session expired", ShadowToast.getTextOfLatestToast());

        // Replacing Home with an empty fragment on the back stack destroys its view, and popping
        // the stack builds a new one. Toasts are reset in between, so only those for the new view
        // are counted.
        main.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        idle();
        ShadowToast.reset();
        main.getSupportFragmentManager().popBackStack();
        idle();
        // the last reply again on the new view, then the reply to the new request
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void homePostsPurchaseReceiptAndSignatureIntact() throws Exception {
        Home home = addHome(start(), "index.php");
        Purchase purchase = purchaseWithBase64Signature();
        // setValue on the static LiveData reaches Home, which posts the purchase. The parsed
        // fields must equal the purchase's JSON and base64 signature, so their characters came
        // through the form body unchanged.
        Home.liveDataInAppPurchase.setValue(purchase);
        Map<String, String> fields = formFields(web(home.getView().findViewById(mds.dragonlords.R.id.wb)).getPostedData());
        assertEquals(purchase.getOriginalJson(), fields.get("rcpt"));
        assertEquals(purchase.getSignature(), fields.get("sig"));
    }
}
