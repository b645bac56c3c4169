/*
 * Plays one football highlight: onCreate reads the Highlight passed as the "match" extra, shows
 * its title and asks the API for its detail. The reply overwrites content, desc and playLinks on
 * that same object before showContent picks a view. Non-empty HTML content goes to contentWebView;
 * otherwise the video player shows, the link list is filled and the first link starts. Rotation
 * switches the player between full screen and a 16:9 strip. Ads are requested through the
 * AdManager built in onCreate: as a banner, after a delay when configured, on back and on destroy.
 */
package com.drarelix.xemtivi.xembongda.highlights;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import java.util.List;

public class PlayHighlightActivity extends BaseActivity {
    @BindView(R.id.contentWebView)
    WebView contentWebView;
    @BindView(R.id.videoWebView)
    VideoWebView videoWebView;
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.ab_title)
    TextView actionBarTitle;
    @BindView(R.id.videoLayoutFull)
    RelativeLayout videoLayoutFull;
    @BindView(R.id.layoutLinks)
    ListView layoutLinks;
    @BindView(R.id.tvDesc)
    TextView tvDesc;

    /**
     * Set once from the Intent in onCreate and then mutated in place by the detail reply;
     * showContent and the list click handler both read its playLinks.
     */
    private Highlight match;
    private AdManager adManager;
    /**
     * Bound to the main thread when the activity is built; onDestroy removes every pending post,
     * so the delayed ad request cannot run after the screen is gone.
     */
    private final Handler handler = new Handler();

    /**
     * Content wins over video: text made only of whitespace counts as empty, and desc is shown
     * only in the video branch, so the description stays blank whenever HTML content is present.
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
                // The adapter wraps the same list that the click handler indexes, so list position
                // n always plays playLinks.get(n).
                layoutLinks.setAdapter(new LinkAdapter(this, match.playLinks));
                playLink(match.playLinks.get(0));
            }

            tvDesc.setText(match.desc);
        }
    }

    /**
     * With no network it returns before showLoading, so the screen keeps only the title from the
     * Intent extra.
     */
    private void loadDetail() {
        if (!DeviceInfo.isNetworkAvailable(this)) return;

        showLoading();

        ApiClient api = new ApiClient(this);
        String url = ApiClient.baseUrl + "/football/highlight/" + match.id;
        api.get(url, new ResponseHandler() {
            @Override
            public void handleResult(boolean success, Object result) {
                hideLoading();

                // On failure the loading indicator is already hidden and the view is left as it
                // was.
                if (!success) return;
                try {

                    Gson gson = new Gson();
                    JsonObject obj = gson.fromJson(result.toString(), JsonObject.class);
                    // Unlike desc below, content must be a key in the reply: when it is absent,
                    // obj.get returns null and the call on it throws into the catch, so
                    // showContent is skipped.
                    match.content = obj.get("content").isJsonNull() ? null : obj.get("content").getAsString();
                    match.desc = !obj.has("desc") || obj.get("desc").isJsonNull() ? null : obj.get("desc").getAsString();
                    // A JSON null or missing playLinks yields null here, which showContent treats
                    // as having no links.
                    match.playLinks = gson.fromJson(obj.get("playLinks"), new TypeToken<ArrayList<HighlightLink>>(){}.getType());
                    showContent();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The "http" prefix also matches "https" URLs; a link that starts with neither prefix is
     * ignored and the player keeps its current page.
     */
    private void playLink(HighlightLink link) {
        if (link == null) return;

        // a link is either a direct URL or an embed iframe snippet
        String code = link.link.trim();
        if (code.startsWith("http")) {
            videoWebView.webView.loadUrl(code);
        }
        else if (code.startsWith("<iframe")) {
            // The charset travels in the MIME type, which is why the encoding argument is null.
            videoWebView.webView.loadData(code, "text/html; charset=utf-8", null);
        }
    }

    /**
     * Only schedules anything when showAdAfterEnterScreen is set. The interstitial request under
     * "watchLiveCount" fires 5000 ms after entry, unless onDestroy has dropped it.
     */
    private void scheduleWatchCount() {
        AppConfig cfg = AppConfig.load(this);
        if (cfg.showAdAfterEnterScreen) {
            handler.postDelayed(() -> {
                adManager.getAdProvider().showAdIfDue("watchLiveCount", 4, null);
            }, 5000);
        }
    }

    /**
     * Used for landscape: the player fills its parent and the link list is hidden so it cannot
     * take space.
     */
    private void enterFullscreen() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoWebView.getLayoutParams();

        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoWebView.setLayoutParams(params);
        videoWebView.requestLayout();

        layoutLinks.setVisibility(View.GONE);
    }

    private void exitFullscreen() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoWebView.getLayoutParams();

        // 16:9 player across the full screen width
        int[] scrSize = DeviceInfo.getScreenSize(this);
        params.width = scrSize[0];
        params.height = scrSize[0] * 9 / 16;
        videoWebView.setLayoutParams(params);
        videoWebView.requestLayout();

        layoutLinks.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_highlight_1);
        ButterKnife.bind(this);

        // Posted to the view's queue so the 16:9 size is applied after onCreate returns and the
        // layout is attached, rather than during inflation.
        videoWebView.post(()-> {
            exitFullscreen();
        });

        // Hands the player the container that its own full-screen mode uses.
        videoWebView.setVideoFullLayout(videoLayoutFull);

        match = (Highlight) getIntent().getSerializableExtra("match");
        // Only reachable after showContent has set the adapter, so match.playLinks is non-null by
        // then.
        layoutLinks.setOnItemClickListener((parent, view, position, id) -> {
            playLink(match.playLinks.get(position));
        });
        actionBarTitle.setText(match.title);

        loadDetail();

        // Created after loadDetail starts; the network callback does not use it, but every later
        // ad call does.
        adManager = new AdManager(this);
        adManager.getAdProvider().showBanner(adViewContainer);

        if (!AppConfig.load(this).isReview)
            scheduleWatchCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is destroyed before the pending posts are removed; only then is the closing
        // ad requested, with the views still bound.
        videoWebView.webView.destroy();
        handler.removeCallbacksAndMessages(null);
        adManager.showAd();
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

    @OnClick(R.id.btnBack)
    void backClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // the video view consumes back first, e.g. to leave its full screen mode
        if (!videoWebView.handleBackPressed()) {
            // The threshold comes from config on every press, and finish runs only from
            // onComplete, so the screen closes only once the ad provider calls back.
            adManager.getAdProvider().showAdIfDue("backHighlight", AppConfig.load(this).nbBackClicksToShowAd, new AdResultCallback(false) {
                @Override
                public void onComplete() {
                    super.onComplete();
                    PlayHighlightActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape hides the banner, the system bars and the action bar along with the list;
        // portrait restores each of them, with the banner shown again before the player is
        // resized.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen();

            adViewContainer.setVisibility(View.GONE);

            DeviceInfo.hideSystemUi(this);
            actionBar.setVisibility(View.GONE);
        }
        else {
            adViewContainer.setVisibility(View.VISIBLE);

            exitFullscreen();

            actionBar.setVisibility(View.VISIBLE);
            DeviceInfo.showSystemUi(this);
        }
    }

    /**
     * Renders each link as a single black-text row holding its title, reusing convertView when the
     * list recycles a row.
     */
    class LinkAdapter extends ArrayAdapter<HighlightLink> {

        public LinkAdapter(Context context, List<HighlightLink> objects) {
            super(context, android.R.layout.simple_list_item_1, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HighlightLink item = getItem(position);

            if (convertView == null) {
                // Inflated without a parent, so the row takes its size from the list rather than
                // from the layout's own root params.
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
            }

            TextView tv = (TextView) convertView;
            tv.setText(item.title);
            tv.setTextColor(Color.BLACK);
            return convertView;
        }
    }
}
