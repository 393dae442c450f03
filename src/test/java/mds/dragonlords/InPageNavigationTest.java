/*
 * Drives CustomWebViewClient through MainActivity's WebView. It checks where links load and how a
 * link to another host moves ServerUrl. It also checks how page start, page finish, errors and
 * lost connectivity drive the progress display, the one-second reloads and the retry dialog that
 * appears between 28 and 30 seconds after a load begins.
 */
package mds.dragonlords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import mds.dragonlords.utils.ProgressDialog;

public class InPageNavigationTest extends AppTestCase {

    @Test
    public void linksLoadInTheWebViewAndAnotherHostRebasesServerUrl() {
        WebView wb = start().findViewById(R.id.wb);
        // Returning true means the client handled the link itself by loading it in this WebView.
        assertTrue(client(wb).shouldOverrideUrlLoading(wb, MainActivity.ServerUrl + "champion.php"));
        assertEquals(MainActivity.ServerUrl + "champion.php", shadowOf(wb).getLastLoadedUrl());

        client(wb).shouldOverrideUrlLoading(wb, "http://game2.example/alliance.php");
        // A link to another host replaces ServerUrl with that host's root, and later links build
        // on the new root.
        assertEquals("http://game2.example/", MainActivity.ServerUrl);
        assertEquals("http://game2.example/alliance.php", shadowOf(wb).getLastLoadedUrl());

        client(wb).shouldOverrideUrlLoading(wb, MainActivity.ServerUrl + "buy.php");
        assertEquals("http://game2.example/buy.php", shadowOf(wb).getLastLoadedUrl());

        client(wb).shouldOverrideUrlLoading(wb, "mailto:support@game2.example");
        // A mailto link leaves ServerUrl unchanged.
        assertEquals("http://game2.example/", MainActivity.ServerUrl);
    }

    @Test
    public void pageStartShowsProgressAndPageFinishHidesItAndTheLoadingImage() {
        MainActivity main = start();
        WebView wb = main.findViewById(R.id.wb);
        // Finishes the initial page first, so the progress it started is cleared.
        pageFinished(wb);
        client(wb).onPageStarted(wb, MainActivity.ServerUrl + "index.php", null);
        assertTrue(ProgressDialog.getInstance().isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewProgress).getVisibility());

        pageFinished(wb);
        assertFalse(ProgressDialog.getInstance().isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.viewProgress).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void pageThatStallsShowsRetryDialog29SecondsAfterItStarted() {
        WebView wb = start().findViewById(R.id.wb);
        pageFinished(wb);
        String page = MainActivity.ServerUrl + "champion.php";
        client(wb).onPageStarted(wb, page, null);
        // At 28 seconds after the start no dialog shows; by 30 seconds one does.
        idleFor(28);
        assertNull(shownAlert());
        idleFor(2);
        assertNotNull(shownAlert());

        setConnected(false);
        // OK while offline loads nothing; the reload waits until the connection is back and then
        // happens within a second.
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1);
        assertNull(shadowOf(wb).getLastLoadedUrl());
        setConnected(true);
        idleFor(1);
        assertEquals(page, shadowOf(wb).getLastLoadedUrl());
        // A new page start restarts the clock, so the dialog again appears only between 28 and 30
        // seconds later.
        client(wb).onPageStarted(wb, page, null);
        idleFor(28);
        assertNull(shownAlert());
        idleFor(2);
        assertNotNull(shownAlert());
    }

    @Test
    public void pageErrorReloadsEachSecondThenRetryDialogPostsTheSessionAgain() {
        WebView wb = start().findViewById(R.id.wb);
        pageFinished(wb);
        String page = MainActivity.ServerUrl + "champion.php";
        String session = web(wb).getPostedData();
        // An error on a subresource rather than the main frame is ignored: no progress and no
        // reload.
        client(wb).onReceivedError(wb, request(MainActivity.ServerUrl + "logo.png", false), NAME_NOT_RESOLVED);
        assertFalse(ProgressDialog.getInstance().isShowing());
        idleFor(1);
        assertNull(shadowOf(wb).getLastLoadedUrl());

        // A main-frame error shows progress and reloads the page after one second.
        client(wb).onReceivedError(wb, request(page, true), NAME_NOT_RESOLVED);
        assertTrue(ProgressDialog.getInstance().isShowing());
        idleFor(1);
        assertEquals(page, shadowOf(wb).getLastLoadedUrl());
        // Measured from the error, no dialog shows by 28 seconds and one shows by 30.
        idleFor(27);
        assertNull(shownAlert());
        idleFor(2);
        assertNotNull(shownAlert());

        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK posts the same session data as the first load, this time to the failed page.
        assertEquals(page, web(wb).getPostedUrl());
        assertEquals(session, web(wb).getPostedData());
    }

    @Test
    public void linkWithoutConnectionReloadsOnceTheConnectionIsBack() {
        WebView wb = start().findViewById(R.id.wb);
        String page = MainActivity.ServerUrl + "alliance.php";
        setConnected(false);
        assertTrue(client(wb).shouldOverrideUrlLoading(wb, page));
        assertTrue(ProgressDialog.getInstance().isShowing());
        // Offline, the link shows progress, but nothing loads even after five seconds.
        idleFor(5);
        assertNull(shadowOf(wb).getLastLoadedUrl());

        setConnected(true);
        idleFor(1);
        assertEquals(page, shadowOf(wb).getLastLoadedUrl());
        // Starting and finishing the page stops the retry clock, so no dialog follows 30 seconds
        // later.
        client(wb).onPageStarted(wb, page, null);
        client(wb).onPageFinished(wb, page);
        idleFor(30);
        assertNull(shownAlert());
    }

    @Test
    public void linkWithoutConnectionShowsRetryDialogAfter29SecondsAndCancelClosesIt() {
        WebView wb = start().findViewById(R.id.wb);
        setConnected(false);
        client(wb).shouldOverrideUrlLoading(wb, MainActivity.ServerUrl + "alliance.php");
        idleFor(30);
        assertNotNull(shownAlert());
        // The retry dialog replaces the progress dialog.
        assertFalse(ProgressDialog.getInstance().isShowing());

        // Cancel closes the dialog without loading the page.
        shownAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shownAlert());
        assertNull(shadowOf(wb).getLastLoadedUrl());
    }

    /**
     * Error passed to onReceivedError in the error test; only its code and description are
     * supplied.
     */
    private static final WebResourceError NAME_NOT_RESOLVED = new WebResourceError() {
        @Override
        public int getErrorCode() {
            return -2;
        }

        @Override
        public CharSequence getDescription() {
            return "net::ERR_NAME_NOT_RESOLVED";
        }
    };

    /**
     * Request for onReceivedError in which only the URL and the main-frame flag vary; it is never
     * a redirect, has no gesture, uses GET and carries no headers.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
