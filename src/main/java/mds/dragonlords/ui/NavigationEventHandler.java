/*
 * Handles bottom-navigation taps by pointing the static MainActivity.url at the page for the
 * tapped tab, clearing the shared purchase flag in CustomWebViewClient, and then calling the held
 * activity's onResume directly.
 */
package mds.dragonlords.ui;

import android.view.MenuItem;

import mds.dragonlords.MainActivity;
import mds.dragonlords.R;
import mds.dragonlords.utils.AppConstant;
import mds.dragonlords.utils.CustomWebViewClient;

public class NavigationEventHandler {
    private MainActivity activity;

    public NavigationEventHandler(MainActivity activity) {
        this.activity = activity;
    }

    public boolean onNavigationClick(MenuItem item) {
        // An id with no matching case leaves url unchanged, yet the flag is still cleared and
        // onResume still runs.
        switch (item.getItemId()) {
            case R.id.MenuAlliance:
                MainActivity.url = AppConstant.ALLIANCE_TAB;
                break;

            case R.id.MenuChampion:
                MainActivity.url = AppConstant.CHAMPION_TAB;
                break;

            case R.id.MenuHome:
                MainActivity.url = AppConstant.HOME_TAB;
                break;

            case R.id.MenuKingdom:
                MainActivity.url = AppConstant.KINGDOM_TAB;
                break;

            case R.id.MenuRealm:
                MainActivity.url = AppConstant.REALM_TAB;
                break;
        }
        CustomWebViewClient.isPurchase = false;
        activity.onResume();
        // Returning true tells the navigation view to show the tapped item as selected.
        return true;
    }
}
