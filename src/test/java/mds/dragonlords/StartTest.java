/*
 * Boots the app as a launcher would, against GameServer on the loopback address. The launcher
 * activity must open MainActivity, and MainActivity built from that intent must have its
 * preferences, its BaseActivity providerFactory and a five-item bottom navigation.
 */
package mds.dragonlords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mds.dragonlords.base.BaseActivity;
import mds.dragonlords.start.GameServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensInjectedMainActivity() throws Exception {
        GameServer server = new GameServer();
        // ServerUrl is static, so it is set before any activity is built; this sends the app's
        // requests to this server.
        MainActivity.ServerUrl = server.url();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.class.getPackage().getName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.preferences);
        // providerFactory is looked up on BaseActivity, which declares it, and setAccessible lets
        // the test read it from main.
        java.lang.reflect.Field factory = BaseActivity.class.getDeclaredField("providerFactory");
        factory.setAccessible(true);
        assertNotNull(factory.get(main));
        BottomNavigationView navigation = main.findViewById(R.id.BottomNavigation);
        assertEquals(5, navigation.getMenu().size());
        server.stop();
    }
}
