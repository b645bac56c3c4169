/*
 * Plays a live match stream chosen from a list of links, or shows the match's HTML content instead
 * when it has no links. onCreate builds the player, reads the Match passed in the intent and
 * fetches its detail. The response fills match.content and match.playLinks, and populateContent
 * then shows either the content or the link list and plays the first link. playLink sends each
 * link to the HLS player, directly or after an M3u8Loader resolves a URL, or to the embedded video
 * web view, and hides the other surface. Orientation changes switch between a 16:9 inline video
 * box and a full-screen layout, and ad checks gate link clicks and leaving.
 */
package com.drarelix.xemtivi.xembongda.schedules;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarelix.xemtivi.AdManager;
import com.drarelix.xemtivi.xembongda.R;
import com.drarelix.xemtivi.xembongda.config.AppConfig;
import com.drarelix.xemtivi.xembongda.highlights.HighlightLink;
import com.drarelix.xemtivi.xembongda.model.Match;
import com.colorlife360.commonLibs.view.VideoWebView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import common.lib.base.BaseActivity;
import d.a.b.ads.AdResultCallback;
import d.a.b.network.ApiClient;
import d.a.b.network.ResponseHandler;
import com.common.lib.util.DeviceInfo;
import common.app.base.utils.M3u8Loader;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on ButterKnife.bind in onCreate to fill the annotated view fields before any of them is
 * used.
 */
public class PlayLiveActivity extends BaseActivity {
    @BindView(R.id.videoLayout)
    RelativeLayout videoLayout;
    @BindView(R.id.videoWebView)
    VideoWebView videoWebView;
    @BindView(R.id.videoLayoutFull)
    RelativeLayout videoLayoutFull;

    @BindView(R.id.layoutLinks)
    ListView layoutLinks;

    @BindView(R.id.contentWebView)
    WebView contentWebView;
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;

    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.ab_title)
    TextView actionBarTitle;
    @BindView(R.id.btnRefresh)
    View btnRefresh;
    @BindView(R.id.playerView)
    PlayerView playerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Read from the "match" intent extra in onCreate; loadMatchDetail later overwrites its content
     * and playLinks in place.
     */
    private Match match;
    private AdManager adManager;
    /**
     * Holds the loader for the current getm3u8 link so that a newer link or onDestroy can cancel
     * it; it is null when none is running.
     */
    private M3u8Loader m3u8Loader;

    /**
     * Set by playLink before playback starts; playUrl reads its referer, so playUrl must not run
     * before a link has been chosen.
     */
    private HighlightLink currentLink;

    private void populateContent() {
        // A null or empty link list means there is nothing to stream, so the fetched HTML is shown
        // in place of the video area.
        if (match.playLinks == null || match.playLinks.size() == 0) {
            contentWebView.loadData(match.content, "text/html", "utf-8");
            contentWebView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        } else {
            contentWebView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);

            if (match.playLinks != null && match.playLinks.size() > 0) {
                // The adapter wraps the same list that onItemClick indexes, so a row position maps
                // straight to an entry of match.playLinks.
                layoutLinks.setAdapter(new LinkAdapter(this, match.playLinks));

                // play link đầu tiên
                playLink(match.playLinks.get(0));
            }
        }
    }

    private void setupFullscreenButton() {
        // The toggle only requests an orientation; the layout change itself happens in
        // onConfigurationChanged.
        View fullscreenButton = playerView.findViewById(R.id.exo_fullscreen_button);
        fullscreenButton.setOnClickListener(v -> {
            // The selected state stands for full screen: an unselected button asks for landscape
            // and a selected one asks for portrait.
            if (!v.isSelected()) {
                v.setSelected(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                v.setSelected(false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    private void loadMatchDetail() {
        // With no network the method returns before showLoading, so the screen keeps what it
        // showed and nothing is retried.
        if (!DeviceInfo.isNetworkAvailable(this)) {
            return;
        }

        showLoading();

        ApiClient apiClient = new ApiClient(this);
        // The refresh button calls this too, so each tap refetches the detail, replaces the
        // content and links, and restarts the first link.
        apiClient.get(ApiClient.baseUrl + "/football/upcoming-detail?id=" + match.matchId, new ResponseHandler() {
            @Override
            public void handleResult(boolean success, Object data) {
                hideLoading();

                // On failure only the loading indicator is hidden; match keeps its previous
                // content and links.
                if (success) {
                    Gson gson = new Gson();
                    JsonObject json = gson.fromJson(data.toString(), JsonObject.class);

                    // The response must be a JSON object with a string "content" and a "playLinks"
                    // array of HighlightLink objects.
                    match.content = json.get("content").getAsString();
                    match.playLinks = gson.fromJson(json.get("playLinks"), new TypeToken<ArrayList<HighlightLink>>() {
                    }.getType());

                    populateContent();
                }
            }
        });
    }

    /**
     * Three routes: type "getm3u8" in any case resolves a stream URL first, a URL that
     * DeviceInfo.isVideoUri accepts goes straight to the player, and anything else loads in the
     * video web view. A null link is ignored and the current playback continues.
     */
    private void playLink(HighlightLink link) {
        if (link == null) {
            return;
        }

        currentLink = link;

        // trim drops surrounding whitespace from the stored link before it is parsed or loaded.
        String url = link.link.trim();

        if ("getm3u8".equalsIgnoreCase(link.type)) {
            // link get m3u8
            progressBar.setVisibility(View.VISIBLE);

            // Cancels a resolution still running for an earlier link before this one starts.
            if (m3u8Loader != null) {
                m3u8Loader.cancel();
                m3u8Loader = null;
            }

            m3u8Loader = new M3u8Loader(this, new M3u8Loader.Callback() {
                @Override
                public void onSuccess(List<String> links) {
                    progressBar.setVisibility(View.GONE);

                    // Only the first resolved URL is played; an empty result just hides the
                    // progress bar and leaves the previous playback as it was.
                    if (links.size() > 0) {
                        String m3u8Url = links.get(0);
                        playUrl(m3u8Url);

                        // play m3u8
                        playerView.setVisibility(View.VISIBLE);
                        videoWebView.setVisibility(View.GONE);
                        // The web view is stopped and blanked, not just hidden, so a page playing
                        // there does not keep running behind the player.
                        videoWebView.webView.stopLoading();
                        videoWebView.webView.loadUrl("about:blank");
                    }
                }

                @Override
                public void onError(final String message) {
                    // The progress bar change is posted to the UI thread with runOnUiThread; the
                    // error itself is only logged.
                    runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    Log.d(getLocalClassName(), "" + message);
                }
            });
            m3u8Loader.load(url);
        } else {
            // Stops any pending getm3u8 resolution from an earlier link before this link takes
            // over.
            if (m3u8Loader != null) {
                m3u8Loader.cancel();
                m3u8Loader = null;
            }

            if (DeviceInfo.isVideoUri(Uri.parse(url))) {
                // link video
                playUrl(url);

                // play link
                playerView.setVisibility(View.VISIBLE);
                videoWebView.setVisibility(View.GONE);
                videoWebView.webView.stopLoading();
                videoWebView.webView.loadUrl("about:blank");
            } else {
                // link webview
                videoWebView.webView.loadUrl(url);
                videoWebView.setVisibility(View.VISIBLE);

                // The player is stopped because hiding its view alone would not halt the stream.
                if (exoPlayer != null) {
                    exoPlayer.stop();
                }
                playerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every URL is wrapped as an HLS source, whichever route it came from, and is fetched with a
     * fixed browser user-agent string.
     */
    private void playUrl(String url) {
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.117 Safari/537.36");
        // When the link has a referer, it is sent with every request of this source under both
        // capitalisations of the header name.
        if (currentLink.referer != null) {
            dataSourceFactory.getDefaultRequestProperties().set("Referer", currentLink.referer);
            dataSourceFactory.getDefaultRequestProperties().set("referer", currentLink.referer);
        }
        HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(url));

        // After releasePlayer in onDestroy, exoPlayer is null, so a late call builds the source
        // but plays nothing.
        if (exoPlayer != null) {
            // Clearing retried gives the new source its own single retry in onPlayerError.
            retried = false;
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.prepare(mediaSource);
        }
    }

    /**
     * Nulling the field lets playUrl and playLink see that the player is gone.
     */
    private void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    private SimpleExoPlayer exoPlayer;
    // Set once the current source has been re-prepared after an error; playing or a new link
    // clears it.
    private boolean retried;
    /**
     * Created while the activity is built on the UI thread, so posted tasks run there; onDestroy
     * removes everything posted to it.
     */
    private final Handler handler = new Handler();

    private void setupWebViewClient() {
        contentWebView.setWebViewClient(new WebViewClient() {
            // Intercepts store app-detail URLs by passing their "id" query parameter to
            // DeviceInfo.openPlayStore and keeping the page from navigating. A missing id or any
            // exception falls back to normal loading.
            public boolean handlePlayStoreUrl(String url) {
                if (url != null && url.contains("play.google.com/store/apps/details")) {
                    try {
                        Uri playStoreUri = Uri.parse(url);
                        String appId = playStoreUri.getQueryParameter("id");
                        if (appId != null) {
                            DeviceInfo.openPlayStore(PlayLiveActivity.this, appId);
                            return true;
                        }
                    } catch (Exception ignored) {
                    }
                }

                return false;
            }

            // Older two-argument form; the request-based overload below runs the same check from
            // API 21.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (handlePlayStoreUrl(url)) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                if (handlePlayStoreUrl(url)) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    /**
     * Builds one player for the activity's lifetime with default track selection, buffering and
     * renderers; playUrl later only swaps its source.
     */
    private void setupPlayer() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();

        DefaultLoadControl loadControl = new DefaultLoadControl();

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, renderersFactory, trackSelector, loadControl);
        playerView.setPlayer(exoPlayer);
        exoPlayer.setPlayWhenReady(true);

        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            // The progress bar tracks buffering only: it is shown in STATE_BUFFERING and hidden in
            // the other three states.
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_ENDED:
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_READY:
                        // Reaching READY means the source plays, so a later error gets a fresh
                        // retry.
                        retried = false;
                        progressBar.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPlayerError(final ExoPlaybackException error) {
                // The same source is retried once. A second error before it plays leaves the
                // player idle.
                if (!retried) {
                    retried = true;
                    // retry re-prepares the last media source, so the same URL is fetched again.
                    exoPlayer.retry();
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onSeekProcessed() {
            }
        });

        setupFullscreenButton();
    }

    /**
     * dem luot xem
     */
    private void scheduleWatchCount() {
        // The config flag decides whether the delayed watch-count ad check is scheduled at all.
        boolean showAdAfterEnterVideoActivity = AppConfig.load(this).showAdAfterEnterScreen;
        if (showAdAfterEnterVideoActivity) {
            // Runs 5000 ms after onCreate; onDestroy drops it if the activity finishes first.
            handler.postDelayed(() -> adManager.getAdProvider().showAdIfDue("watchLiveCount", 4, null), 5000L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: ButterKnife.bind must run before any view is touched, and
        // setupPlayer must run before onResume calls setPlayWhenReady on exoPlayer.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_live);
        ButterKnife.bind(this);

        setupPlayer();

        // Posted so the 16:9 size is applied on a later main-thread pass rather than during
        // onCreate.
        videoWebView.post(this::exitFullscreen);
        videoWebView.setVideoFullLayout(videoLayoutFull);

        // The Match must be passed as a Serializable "match" extra; the title and loadMatchDetail
        // dereference it straight away.
        match = (Match) getIntent().getSerializableExtra("match");

        layoutLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The link plays only when the ad check completes; the per-click threshold comes
                // from AppConfig.
                adManager.getAdProvider().showAdIfDue("linkLiveClick", AppConfig.load(PlayLiveActivity.this).nbClickLinkToShowAd, new AdResultCallback() {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                        HighlightLink link = match.playLinks.get(position);
                        playLink(link);
                    }
                });
            }
        });
        actionBarTitle.setText(match.getMatchTitle());

        loadMatchDetail();

        btnRefresh.setOnClickListener(v -> {
            loadMatchDetail();
        });

        // adManager is assigned after the click listener and the first loadMatchDetail call, so
        // nothing before this line may touch it synchronously.
        adManager = new AdManager(this);
        boolean showBannerInVideo = AppConfig.load(this).showBannerInVideo;
        if (showBannerInVideo) {
            adManager.getAdProvider().showBanner(adViewContainer);
        }

        scheduleWatchCount();
        setupWebViewClient();
    }

    @OnClick(R.id.btnBack)
    void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The video web view gets the back press first; only when it does not consume it does the
        // ad check run, and the activity finishes once that check completes.
        if (!videoWebView.handleBackPressed()) {
            adManager.getAdProvider().showAdIfDue("backLive", AppConfig.load(this).nbBackClicksToShowAd, new AdResultCallback(false) {
                @Override
                public void onComplete() {
                    super.onComplete();

                    PlayLiveActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the web view, the player and any pending delayed ad task before showAd runs
        // and the loader is cancelled.
        videoWebView.webView.destroy();

        releasePlayer();
        handler.removeCallbacksAndMessages(null);

        adManager.showAd();

        if (m3u8Loader != null) {
            m3u8Loader.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape grows the video box to fill the screen and hides the ads, action bar, link
        // list and system UI; any other orientation restores them. Both branches keep the
        // fullscreen icon and button selection in step, so the next button tap toggles the right
        // way.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen();

            adViewContainer.setVisibility(View.GONE);
            DeviceInfo.hideSystemUi(this);

            actionBar.setVisibility(View.GONE);

            playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(true);
            playerView.findViewById(R.id.exo_fullscreen_button).setSelected(true);
        } else {
            adViewContainer.setVisibility(View.VISIBLE);
            exitFullscreen();

            actionBar.setVisibility(View.VISIBLE);
            DeviceInfo.showSystemUi(this);

            playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(false);
            playerView.findViewById(R.id.exo_fullscreen_button).setSelected(false);
        }
    }

    private void enterFullscreen() {
        // Assumes videoLayout sits in a RelativeLayout, since its params are cast to
        // RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoLayout.setLayoutParams(params);
        videoLayout.requestLayout();

        layoutLinks.setVisibility(View.GONE);
    }

    private void exitFullscreen() {
        // Height is width times 9/16 with integer division; for example, a width of 1080 gives
        // 9720 / 16 = 607 pixels.
        int videoWidth = DeviceInfo.getScreenSize(this)[0];
        int videoHeight = videoWidth * 9 / 16;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        params.width = videoWidth;
        params.height = videoHeight;
        videoLayout.setLayoutParams(params);
        videoLayout.requestLayout();

        layoutLinks.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        videoWebView.webView.onPause();
        // Pausing only clears play-when-ready, so the source stays loaded and onResume continues
        // it.
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        videoWebView.webView.onResume();
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Shows each link's title as a single row of black text.
     */
    class LinkAdapter extends ArrayAdapter<HighlightLink> {

        private LinkAdapter(Context context, List<HighlightLink> list) {
            super(context, android.R.layout.simple_list_item_1, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HighlightLink link = getItem(position);
            // Recycles convertView when the list offers one and otherwise inflates a new row; the
            // cast below works because the root view of simple_list_item_1 is a TextView.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
            }

            TextView titleView = (TextView) convertView;
            titleView.setText(link.title);
            titleView.setTextColor(Color.BLACK);

            return convertView;
        }
    }
}
