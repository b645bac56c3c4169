package d.a.b.progress;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.kaopiz.kprogresshud.KProgressHUD;

public class ProgressFragment extends Fragment {
    private KProgressHUD progressHud;
    @Override
    public void J0() {
        super.J0();
    }

    public void showLoading() {
        progressHud.h();
    }

    public void hideLoading() {
        progressHud.k();
    }

    @Override
    public void o0(Bundle savedInstanceState) {
        super.o0(savedInstanceState);
        // progressHud is null until this runs, so showLoading and hideLoading must come after it.
        progressHud = new KProgressHUD(l());
    }
}
