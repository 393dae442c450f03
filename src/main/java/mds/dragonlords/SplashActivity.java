/*
 * Opens MainActivity and finishes at once, so pressing back from MainActivity never returns to
 * this screen.
 */
package mds.dragonlords;

import android.content.Intent;
import android.os.Bundle;

import mds.dragonlords.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
