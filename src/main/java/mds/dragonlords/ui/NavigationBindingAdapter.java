/*
 * Binding adapters that let layout XML set a BottomNavigationView's selected item and its
 * item-selected listener through the "setSelectedItem" and "onNavigationItemSelectedListener"
 * attributes.
 */
package mds.dragonlords.ui;

import androidx.databinding.BindingAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class NavigationBindingAdapter {

    @BindingAdapter("setSelectedItem")
    public static void setSelectedItem(BottomNavigationView navigationView, Integer id) {
        // The Integer is unboxed here, so a null bound id throws NullPointerException.
        navigationView.setSelectedItemId(id);
    }

    @BindingAdapter("onNavigationItemSelectedListener")
    public static void setOnNavigationItemSelectedListener(BottomNavigationView navigationView,
                                                           BottomNavigationView.OnNavigationItemSelectedListener listener) {
        navigationView.setOnNavigationItemSelectedListener(listener);
    }
}
