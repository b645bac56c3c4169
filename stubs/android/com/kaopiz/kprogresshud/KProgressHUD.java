// Stand-in for KProgressHUD (not served by the registry): only the members this app calls.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** A plain progress dialog holding a spinning ProgressBar. */
public class KProgressHUD {
    private final Dialog dialog;

    public KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only a bare ProgressBar is shown here, unlike the real HUD's own styled spinner.
        dialog.setContentView(new ProgressBar(context));
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
