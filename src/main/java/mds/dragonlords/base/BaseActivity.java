/*
 * Base activity that gives subclasses an injected ViewModelProviderFactory plus helpers for a
 * progress dialog and short toasts. The field is filled when DaggerAppCompatActivity injects
 * during onCreate.
 */
package mds.dragonlords.base;

import android.os.Bundle;
import android.widget.Toast;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;

import mds.dragonlords.di.util.ViewModelProviderFactory;
import mds.dragonlords.utils.ProgressDialog;

public class BaseActivity extends DaggerAppCompatActivity {
    @Inject
    protected ViewModelProviderFactory providerFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep this call first in onCreate so providerFactory is set before subclass code uses it.
        super.onCreate(savedInstanceState);
    }

    protected void showProgress() {
        ProgressDialog.getInstance().show(this);
    }

    protected void hideProgress() {
        ProgressDialog.getInstance().dismiss();
    }

    protected void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
