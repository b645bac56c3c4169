/*
 * Holds a progress HUD that callers show and hide around work. The HUD is built from the host
 * activity in onCreate, so showLoading and hideLoading work only after onCreate has run.
 */
package d.a.b.progress;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.kaopiz.kprogresshud.KProgressHUD;

public class ProgressFragment extends Fragment {
    private KProgressHUD progressHud;
    @Override
    public void onResume() {
        super.onResume();
    }

    public void showLoading() {
        progressHud.show();
    }

    public void hideLoading() {
        progressHud.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressHud = new KProgressHUD(getActivity());
    }
}
