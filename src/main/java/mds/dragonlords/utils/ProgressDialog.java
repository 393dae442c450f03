/*
 * Shared holder of at most one non-cancelable dialog that wraps a spinner. A show call is ignored
 * while the dialog is up, and dismiss always drops the reference, so the next show builds a fresh
 * dialog on the context it is given.
 */
package mds.dragonlords.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The one modal progress dialog of the app.
 */
public class ProgressDialog {
    private static final ProgressDialog INSTANCE = new ProgressDialog();
    private Dialog dialog;

    public static ProgressDialog getInstance() {
        return INSTANCE;
    }

    public void show(Context context) {
        if (isShowing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
