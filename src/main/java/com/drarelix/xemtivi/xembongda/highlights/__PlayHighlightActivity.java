/*
 * Plays a highlight in a simpler form than PlayHighlightActivity: no link list and no description.
 * It loads the detail from a query-string endpoint and shows either its HTML content or the first
 * play link. A banner appears only when the config enables it. An ad request is scheduled on every
 * entry, and every back press goes through the ad provider before the screen closes.
 */
package com.drarelix.xemtivi.xembongda.highlights;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarelix.xemtivi.AdManager;
import com.drarelix.xemtivi.xembongda.R;
import com.drarelix.xemtivi.xembongda.config.AppConfig;
import com.colorlife360.commonLibs.view.VideoWebView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import common.lib.base.BaseActivity;
import d.a.b.ads.AdResultCallback;
import d.a.b.network.ApiClient;
import d.a.b.network.ResponseHandler;
import com.common.lib.util.DeviceInfo;

import java.util.ArrayList;

public class __PlayHighlightActivity extends BaseActivity {
    @BindView(R.id.videoWebView)
    VideoWebView videoWebView;
    @BindView(R.id.contentWebView)
    WebView contentWebView;
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.ab_title)
    TextView actionBarTitle;
    @BindView(R.id.layoutVideoFull)
    RelativeLayout layoutVideoFull;

    private Highlight match;
    private AdManager adManager;
    private final Handler handler = new Handler();

    /**
     * Same choice as the other player: non-blank content is shown as HTML, otherwise only the
     * first link is played, with no way to pick another.
     */
    private void showContent() {
        if (match.content != null && match.content.trim().length() > 0) {
            contentWebView.loadData(match.content, "text/html", "utf-8");
            contentWebView.setVisibility(View.VISIBLE);
            videoWebView.setVisibility(View.GONE);
        }
        else {
            contentWebView.setVisibility(View.GONE);
            videoWebView.setVisibility(View.VISIBLE);

            if (match.playLinks != null && match.playLinks.size() > 0) {
                playLink(match.playLinks.get(0));
            }
        }
    }

    /**
     * Without network it returns before showLoading; the reply must carry a non-null content
     * string, since getAsString is called on it directly.
     */
    private void loadDetail() {
        if (!DeviceInfo.isNetworkAvailable(this)) return;

        showLoading();

        ApiClient api = new ApiClient(this);
        String url = ApiClient.baseUrl + "/football/highlight-detail?id=" + match.id;
        api.get(url, new ResponseHandler() {
            @Override
            public void handleResult(boolean success, Object result) {
                hideLoading();

                if (!success) return;

                Gson gson = new Gson();
                JsonObject obj = gson.fromJson(result.toString(), JsonObject.class);
                match.content = obj.get("content").getAsString();
                // A null or missing playLinks yields null, which showContent skips.
                match.playLinks = gson.fromJson(obj.get("playLinks"), new TypeToken<ArrayList<HighlightLink>>(){}.getType());
                showContent();
            }
        });
    }

    /**
     * Only URLs starting with "http" and strings starting with "<iframe" are loaded; any other
     * link leaves the player as it was.
     */
    private void playLink(HighlightLink link) {
        if (link == null) return;

        // a link is either a direct URL or an embed iframe snippet
        String code = link.link.trim();
        if (code.startsWith("http")) {
            videoWebView.webView.loadUrl(code);
        }
        else if (code.startsWith("<iframe")) {
            videoWebView.webView.loadData(code, "text/html; charset=utf-8", null);
        }
    }

    /**
     * Runs on every entry, with no config check. The request under "watchHighlightCount" fires
     * 5000 ms later, unless onDestroy has dropped it.
     */
    private void scheduleWatchCount() {
        handler.postDelayed(() -> {
            adManager.getAdProvider().showAdIfDue("watchHighlightCount", 4, null);
        }, 5000);
    }

    /**
     * Back is not offered to the player first here, so it always goes to the ad check, and the
     * activity finishes only when the callback's onComplete runs.
     */
    @Override
    public void onBackPressed() {
        adManager.getAdProvider().showAdIfDue("backHighlight", AppConfig.load(this).nbBackClicksToShowAd, new AdResultCallback() {
            @Override
            public void onComplete() {
                super.onComplete();
                __PlayHighlightActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_highlight_2);
        ButterKnife.bind(this);

        match = (Highlight) getIntent().getSerializableExtra("match");
        actionBarTitle.setText(match.title);

        adManager = new AdManager(this);
        // The banner depends on the showBannerInVideo flag, reloaded from config at each check.
        if (AppConfig.load(this).showBannerInVideo)
            adManager.getAdProvider().showBanner(adViewContainer);

        loadDetail();

        // When the config flag read here is set, the screen is held in portrait.
        if (AppConfig.load(this).isReview)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Gives the player the container that its own full-screen mode uses.
        videoWebView.setVideoFullLayout(layoutVideoFull);

        // Called after adManager exists, which the delayed request relies on.
        scheduleWatchCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        videoWebView.webView.destroy();
        // Clears the delayed ad request if the screen closes within 5000 ms.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoWebView.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoWebView.webView.onResume();
    }
}
