/*
 * Gives subclasses showLoading and hideLoading around one KProgressHUD created in onCreate, so
 * both may be called only after super.onCreate has run.
 */
package common.lib.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * A screen with a loading indicator, as ProgressFragment is for fragments.
 */
public class BaseActivity extends AppCompatActivity {
    private KProgressHUD progressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressHud = new KProgressHUD(this);
    }

    public void showLoading() {
        progressHud.show();
    }

    public void hideLoading() {
        progressHud.dismiss();
    }
}
