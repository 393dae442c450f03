/*
 * Robolectric tests of MainActivity against the mock web server inherited from AppTestCase. Each
 * test sets reply, the server's response, and then start() builds the activity, which requests a
 * session and, on success, posts it to a game page in its WebView. The assertions check the
 * requests the server received, the WebView's last posted page and body, the unread badge, the
 * vibrator, toasts and alert dialogs. The clock moves only through idle() and idleFor(seconds), so
 * retry ticks and timeouts fire only when a test advances it.
 */
package mds.dragonlords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import mds.dragonlords.utils.AppConstant;
import mds.dragonlords.utils.ProgressDialog;

public class MainActivityTest extends AppTestCase {

    @Test
    public void sessionLoadPostsSidAndCookieToThePage() throws Exception {
        // reply is set before start() because the session request goes out while the activity
        // starts; the body's last field, abc, becomes the sid posted below.
        reply = session("0:uid:::abc");
        MainActivity main = start();

        // takeRequest gives the first request received: the session request on the seed path,
        // whose query carries the uid, both screen sizes, the build and the version string.
        RecordedRequest request = server.takeRequest();
        assertEquals("/" + AppConstant.SEED, request.getRequestUrl().encodedPath());
        assertTrue(request.getRequestUrl().queryParameter("uid").startsWith(AppConstant.ANDROID));
        assertEquals("320x470", request.getRequestUrl().queryParameter("pixelsize"));
        assertEquals("320x470", request.getRequestUrl().queryParameter("viewport"));
        assertEquals("63", request.getRequestUrl().queryParameter("build"));
        assertEquals("2.0.11:a:Phone", request.getRequestUrl().queryParameter("ver"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewProgress).getVisibility());
        assertTrue(ProgressDialog.getInstance().isShowing());
        assertEquals(MainActivity.ServerUrl + "index.php", web(main.findViewById(R.id.wb)).getPostedUrl());
        // The body holds sid first, taken from the reply after ':::', then the PHPSESSID value and
        // the same two sizes as the query.
        assertEquals("sid=abc&PHPSESSID=xyz&pixelsize=320x470&viewport=320x470",
                web(main.findViewById(R.id.wb)).getPostedData());
    }

    @Test
    public void unreadCountShowsBadgeAndVibratesOnlyWhenItChanges() {
        // A count of 3 in the reply's first field becomes the badge text and starts a vibration.
        reply = session("3:uid:::abc");
        MainActivity main = start();
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(View.VISIBLE, MainActivity.badge.getVisibility());
        assertEquals("3", ((TextView) main.findViewById(R.id.tvUnreadChats)).getText().toString());
        assertTrue(shadowOf(vibrator).isVibrating());

        // After a second on the clock, pageFinished ends the first load, and pause then resume
        // makes a second session request, for 2 in all. Both replies carry count 3, so the
        // unchanged count must not vibrate.
        idleFor(1);
        pageFinished(main.findViewById(R.id.wb));
        controller.pause().resume();
        idle();
        assertEquals(2, server.getRequestCount());
        assertFalse(shadowOf(vibrator).isVibrating());

        // Opening the events page through the WebView client clears the unread state: the badge
        // hides and the static count becomes "0".
        client(main.findViewById(R.id.wb)).shouldOverrideUrlLoading(main.findViewById(R.id.wb), MainActivity.ServerUrl + "events.php");
        assertEquals(View.GONE, MainActivity.badge.getVisibility());
        assertEquals("0", MainActivity.count);
    }

    @Test
    public void eachTabLoadsItsPage() {
        MainActivity main = start();
        BottomNavigationView navigation = main.findViewById(R.id.BottomNavigation);
        // These are parallel arrays: the i-th tab must post the i-th page, e.g. MenuRealm posts
        // ranking.php.
        int[] items = {R.id.MenuChampion, R.id.MenuAlliance, R.id.MenuRealm, R.id.MenuKingdom, R.id.MenuHome};
        String[] pages = {"champion.php", "alliance.php", "ranking.php", "mykingdom.php", "index.php"};
        for (int i = 0; i < items.length; i++) {
            pageFinished(main.findViewById(R.id.wb));
            navigation.setSelectedItemId(items[i]);
            idle();
            assertEquals(MainActivity.ServerUrl + pages[i], web(main.findViewById(R.id.wb)).getPostedUrl());
        }
        // 6 requests: one from start() plus one session request for each of the five tabs, Home
        // included.
        assertEquals(6, server.getRequestCount());
    }

    @Test
    public void httpErrorShowsTheServersMessage() {
        // For an HTTP error with a JSON body, the toast shows its message field, the progress view
        // hides and no page is posted.
        reply = new MockResponse().setResponseCode(500).setBody("{\"message\":\"Server busy\"}");
        MainActivity main = start();
        assertEquals("Server busy", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.viewProgress).getVisibility());
        assertNull(web(main.findViewById(R.id.wb)).getPostedUrl());
    }

    @Test
    public void noConnectionRetriesEachSecondUntilTheConnectionIsBack() {
        // While offline, nothing is sent: after 5 seconds the server has seen 0 requests.
        setConnected(false);
        MainActivity main = start();
        idleFor(5);
        assertEquals(0, server.getRequestCount());
        // Once connected, the next one-second tick leads to the index page post, and a further 30
        // seconds show no timeout dialog.
        setConnected(true);
        idleFor(1);
        idle();
        assertEquals(MainActivity.ServerUrl + "index.php", web(main.findViewById(R.id.wb)).getPostedUrl());
        idleFor(30);
        assertNull(shownAlert());
    }

    @Test
    public void noConnectionForThirtySecondsShowsRetryDialog() {
        setConnected(false);
        MainActivity main = start();
        // The offline timeout falls between 28 and 31 seconds: no alert at 28, and one by 31 with
        // the timeout_msg text.
        idleFor(28);
        assertNull(shownAlert());
        idleFor(3);
        assertNotNull(shownAlert());
        assertEquals(main.getString(R.string.timeout_msg),
                ((TextView) shownAlert().findViewById(android.R.id.message)).getText().toString());

        setConnected(true);
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MainActivity.ServerUrl + "index.php", web(main.findViewById(R.id.wb)).getPostedUrl());
    }

    @Test
    public void otherFailureShowsRetryDialogAtOnce() {
        // A malformed status line makes the request fail with no HTTP status, which shows the
        // retry dialog at once with the progress dialog hidden.
        reply = new MockResponse().setStatus("HTTP/1.1 broken");
        MainActivity main = start();
        assertNotNull(shownAlert());
        assertFalse(ProgressDialog.getInstance().isShowing());
        int requests = server.getRequestCount();
        // The negative button only closes the dialog; the request count stays the same.
        shownAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shownAlert());
        assertEquals(requests, server.getRequestCount());

        // Resuming after a declined retry shows the dialog again. A valid reply is set before the
        // positive button so that this retry succeeds.
        controller.pause().resume();
        idle();
        assertNotNull(shownAlert());
        reply = session("0:uid:::abc");
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MainActivity.ServerUrl + "index.php", web(main.findViewById(R.id.wb)).getPostedUrl());
    }
}
