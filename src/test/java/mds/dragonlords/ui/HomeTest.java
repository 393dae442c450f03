package mds.dragonlords.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import mds.dragonlords.AppTestCase;
import mds.dragonlords.MainActivity;

public class HomeTest extends AppTestCase {

    private Home addHome(MainActivity main, String page) {
        Home home = new Home(page);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        idle();
        return home;
    }

    @Test
    public void homeLoadsTheSessionForItsOwnPage() {
        MainActivity main = start();
        reply = session("0:uid:::def");
        Home home = addHome(main, "champion.php");

        assertNotNull(home.preferences);
        assertEquals(2, server.getRequestCount());
        assertEquals(MainActivity.ServerUrl + "champion.php", web(home.getView().findViewById(mds.dragonlords.R.id.wb)).getPostedUrl());
        assertEquals("sid=def&PHPSESSID=xyz&pixelsize=320x470&viewport=320x470",
                web(home.getView().findViewById(mds.dragonlords.R.id.wb)).getPostedData());
    }

    @Test
    public void homeShowsTheServersErrorMessage() {
        MainActivity main = start();
        reply = new MockResponse().setResponseCode(403).setBody("{\"message\":\"Session expired\"}");
        addHome(main, "index.php");
        assertEquals("Session expired", ShadowToast.getTextOfLatestToast());
    }
}
