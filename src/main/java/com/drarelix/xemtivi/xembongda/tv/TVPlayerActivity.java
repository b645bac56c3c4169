/*
 * Plays one TV channel passed in the "tvChanel" intent extra, offering one radio button per stream
 * and starting the first one at once. Each stream goes either to an ExoPlayer instance or to a
 * video web view, and the other of the two is stopped and hidden, so only one plays at a time.
 * Around the video it keeps a favourite checkbox backed by a comma-separated preference and loads
 * the channel's schedule page into a second web view. It switches between a 16:9 windowed layout
 * and a full-screen landscape layout on orientation changes. Banner and interstitial ads are
 * requested through the ad manager on entry, on back and on destroy.
 */
package com.drarelix.xemtivi.xembongda.tv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarelix.xemtivi.AdManager;
import com.drarelix.xemtivi.xembongda.R;
import com.drarelix.xemtivi.xembongda.config.AppConfig;
import com.drarelix.xemtivi.xembongda.highlights.HighlightLink;
import com.colorlife360.commonLibs.view.VideoWebView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.loopj.android.http.RequestParams;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;

import java.util.ArrayList;
import java.util.Arrays;

import common.lib.base.BaseActivity;
import d.a.b.ads.AdResultCallback;
import d.a.b.network.ApiClient;
import d.a.b.network.ResponseHandler;
import com.common.lib.util.AppPrefs;
import com.common.lib.util.DeviceInfo;

public class TVPlayerActivity extends BaseActivity {
    @BindView(R.id.videoLayout)
    RelativeLayout videoLayout;
    @BindView(R.id.videoWebView)
    VideoWebView videoWebView;
    @BindView(R.id.contentWebView)
    WebView contentWebView;
    @BindView(R.id.videoLayoutFull)
    RelativeLayout videoLayoutFull;


    @BindView(R.id.layoutLinks)
    RadioGroup layoutLinks;
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.ab_title)
    TextView actionBarTitle;

    private AdManager adManager;
    private TvChannel channel;

    @BindView(R.id.playerView)
    PlayerView playerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    @BindView(R.id.cbBookmark)
    AppCompatCheckBox cbBookmark;

    /**
     * Channel ids marked as favourites; the whole list is written back to the "kMarkedChannels"
     * preference on every checkbox change.
     */
    private ArrayList<String> bookmarkedChannels;

    private SimpleExoPlayer player;
    // Set once the current source has been re-prepared after an error; playing or a new link
    // clears it.
    private boolean retried;
    /**
     * Handler() binds to the looper of the thread constructing the activity, the main thread, so
     * runnables posted here may touch views.
     */
    private final Handler handler = new Handler();

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_tv);
        ButterKnife.bind(this);

        // The player must exist before populateLinks, because clicking the first link calls
        // playLink, which uses player in both of its branches.
        initPlayer();

        // Posted, so the 16:9 windowed size is applied after onCreate returns rather than during
        // it.
        videoWebView.post(this::setWindowedLayout);
        videoWebView.setVideoFullLayout(videoLayoutFull);
        // The extra is required: populateLinks and the title line below both dereference channel.
        channel = (TvChannel) getIntent().getSerializableExtra("tvChanel");
        populateLinks();

        actionBarTitle.setText(channel.channelName);


        adManager = new AdManager(this);

        if (AppConfig.load(this).showBannerInVideo)
            adManager.getAdProvider().showBanner(adViewContainer);

        scheduleWatchCount();

        // Loaded before the listener below is attached, so setting the initial checked state
        // neither saves the preference nor sets a result.
        loadBookmarks();

        // Each toggle updates the in-memory list, rewrites the whole preference and reports
        // RESULT_OK with an empty intent, telling the caller the favourites may have changed.
        cbBookmark.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                bookmarkedChannels.add(channel.channelId);
            else
                bookmarkedChannels.remove(channel.channelId);
            saveBookmarks();
            Intent data = new Intent();
            setResult(RESULT_OK, data);
        });

        contentWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // WebChromeClient reports 0 to 100 while Activity.setProgress takes 0 to 10000, so
                // 45 percent becomes 4500.
                TVPlayerActivity.this.setProgress(progress * 100);
            }
        });
        loadSchedule();

        // Runs after loadBookmarks, so the hint appears, one second later, only for channels not
        // yet marked.
        if (!cbBookmark.isChecked())
            cbBookmark.postDelayed(this::showBookmarkHint, 1000);
    }

    /**
     * Each button is tagged with its HighlightLink so the shared click handler can read it back;
     * with no streams the whole video area is hidden and nothing plays.
     */
    private void populateLinks() {
        if (channel.streams != null && channel.streams.size() > 0) {
            videoLayout.setVisibility(View.VISIBLE);
            for (HighlightLink link : channel.streams) {
                RadioButton button = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_link, layoutLinks, false);
                button.setText(link.title);
                button.setTag(link);
                button.setOnClickListener(v -> playLink((HighlightLink) v.getTag()));
                layoutLinks.addView(button);
            }

            // Simulates a tap on the first button, which checks it in the group and starts that
            // stream through playLink.
            layoutLinks.getChildAt(0).performClick();
        } else {
            videoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the source type from the last path segment only: "index.m3u8" gives HLS, "clip.mp4" or
     * "song.mp3" gives a progressive extractor source, and anything else, such as "manifest.mpd"
     * or a segment with no extension, is treated as DASH. The query is not part of that segment,
     * so "a.m3u8?token=x" still matches HLS.
     */
    private MediaSource createMediaSource(Uri uri) {
        if (uri.getLastPathSegment().contains("m3u8")) {
            return new HlsMediaSource.Factory(new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Exo2"), new DefaultBandwidthMeter())).createMediaSource(uri);
        } else if (uri.getLastPathSegment().contains("mp3") || uri.getLastPathSegment().contains("mp4")) {
            return new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory("exo2")).
                    createMediaSource(uri);
        } else {
            DefaultDashChunkSource.Factory dashChunkSourceFactory = new DefaultDashChunkSource.Factory(
                    new DefaultHttpDataSourceFactory("ua", new DefaultBandwidthMeter()));
            DataSource.Factory manifestDataSourceFactory = new DefaultHttpDataSourceFactory("exo2");
            return new DashMediaSource.Factory(dashChunkSourceFactory, manifestDataSourceFactory)
                    .createMediaSource(uri);
        }
    }


    @SuppressLint("SourceLockedOrientationActivity")
    private void setupFullscreenToggle() {
        // The button's selected state records which orientation was last requested: unselected
        // means the next tap locks landscape, selected means it locks portrait.
        // onConfigurationChanged sets the same state when the device rotates, keeping the two in
        // step.
        playerView.findViewById(R.id.exo_fullscreen_button).setOnClickListener(v -> {
            if (!v.isSelected()) {
                v.setSelected(true);
                /* Switch to landscape */
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                v.setSelected(false);
                /* Switch to portrait */
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    /**
     * The preference holds ids joined by commas, so "12,40" becomes [12, 40]; a missing or empty
     * value yields an empty list, where splitting "" would have produced one empty id.
     */
    private void loadBookmarks() {
        String markedChannels = AppPrefs.getInstance(this).getString("kMarkedChannels", null);
        if (markedChannels != null && !markedChannels.isEmpty())
            bookmarkedChannels = new ArrayList<>(Arrays.asList(markedChannels.split(",")));
        else
            bookmarkedChannels = new ArrayList<>();
        cbBookmark.setChecked(bookmarkedChannels.contains(channel.channelId));
    }
    private void loadSchedule(){
        // Requests the schedule as HTML with the channel id and name as parameters; success shows
        // it in contentWebView, any failure hides that view.
        String url = ApiClient.baseUrl + "/mobitv/channel-schedules-page";
        RequestParams params = new RequestParams();
        params.add("channelId", channel.channelId);
        params.add("channelName", channel.channelName);
        new ApiClient(this).get(url, params, new ResponseHandler() {
            @Override
            public void handleResult(boolean success, Object result) {
                if(success){
                    // loadData treats the string as the page content itself, not as a URL to
                    // fetch.
                    contentWebView.loadData((String)result, "text/html", "utf-8");
                    contentWebView.setVisibility(View.VISIBLE);
                }
                else {
                    contentWebView.setVisibility(View.GONE);
                }
            }
        });
    }
    @OnClick(R.id.btnBack) void backClick(View view){
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        // The video web view gets the first chance to consume back; only when it does not does the
        // activity go through the ad check, and it finishes only from the callback's onComplete.
        if (!videoWebView.handleBackPressed())
            adManager.getAdProvider().showAdIfDue("backTV", AppConfig.load(this).nbBackClicksToShowAd, new AdResultCallback(false) {
                @Override
                public void onComplete() {
                    super.onComplete();
                    TVPlayerActivity.this.finish();
                }
            });
    }

    private void saveBookmarks() {
        // Joined with commas to match the split in loadBookmarks; ids keep their insertion order.
        String markedChannels = TextUtils.join(",", bookmarkedChannels.toArray());
        AppPrefs.getInstance(this).putString("kMarkedChannels", markedChannels);

    }

    /**
     * A null link or URL is ignored. URIs that DeviceInfo.isVideoUri accepts go to ExoPlayer, and
     * the web view is blanked with about:blank so its page and media stop; other URLs load in the
     * web view while the player is stopped and hidden.
     */
    private void playLink(HighlightLink link) {
        if (link == null || link.link == null)
            return;
        // Trimmed so stray whitespace in the stream data does not end up in the URI.
        String url = link.link.trim();
        Uri uri = Uri.parse(url);

        if (DeviceInfo.isVideoUri(uri)) {
            playMedia(uri);
            playerView.setVisibility(View.VISIBLE);
            videoWebView.setVisibility(View.GONE);
            videoWebView.webView.stopLoading();
            videoWebView.webView.loadUrl("about:blank");

        } else {
            videoWebView.webView.loadUrl(url);
            videoWebView.setVisibility(View.VISIBLE);
            player.stop();
            playerView.setVisibility(View.GONE);
        }
    }

    private void playMedia(Uri uri) {
        // This is the MediaSource representing the media to be played.
        MediaSource mediaSource = createMediaSource(uri);
        retried = false;
        // Play-when-ready is set before prepare so playback starts as soon as enough data is
        // buffered.
        player.setPlayWhenReady(true);
        player.prepare(mediaSource);
    }

    private void releasePlayer() {
        // Nulling the field turns a second call into a no-op.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void initPlayer() {
        // One player serves every link for the activity's lifetime; playMedia re-prepares it with
        // a new source each time.
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
        playerView.setPlayer(player);

        player.setPlayWhenReady(true);
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // The spinner shows only while buffering; every other handled state hides it.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_ENDED:
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_READY:
                        retried = false;
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_IDLE:
                        progressBar.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Re-prepares the current source once after a playback error. A second error before
                // it plays leaves the player idle.
                if (!retried) {
                    retried = true;
                    player.retry();
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });

        setupFullscreenToggle();
    }

    /**
     * Shows the "watchTVCount" interstitial once, five seconds after opening, only when the config
     * enables it. onDestroy drops it if the screen closes first.
     */
    private void scheduleWatchCount() {
        AppConfig config = AppConfig.load(this);
        if (config.showAdAfterEnterScreen)
            handler.postDelayed(() -> {
                adManager.getAdProvider().showAdIfDue("watchTVCount", 4, null);
            }, 5000);
    }

    /**
     * Points a balloon at the bookmark checkbox; it dismisses itself after ten seconds or when
     * tapped, ignores outside touches, and is tied to this activity's lifecycle.
     */
    private void showBookmarkHint() {
        Balloon.Builder builder = new Balloon.Builder(this);
        builder.setText(getString(R.string.add_this_channel_to_favorites));
        builder.setAutoDismissDuration(10000);
        builder.setPadding(5);
        builder.setArrowOrientation(ArrowOrientation.RIGHT);
        builder.setMarginRight(25);
        builder.setCornerRadius(4);
        builder.setArrowSize(10);
        builder.setDismissWhenTouchOutside(false);
        builder.setDismissWhenClicked(true);
        builder.setBalloonAnimation(BalloonAnimation.OVERSHOOT);
        builder.setLifecycleOwner(this);
        builder.setBackgroundColorResource(R.color.colorAccent);
        builder.build().showAlignLeft(cbBookmark);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreenLayout();
            adViewContainer.setVisibility(View.GONE);
            DeviceInfo.hideSystemUi(this);
            actionBar.setVisibility(View.GONE);
            playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(true);
            playerView.findViewById(R.id.exo_fullscreen_button).setSelected(true);
        } else {
            adViewContainer.setVisibility(View.VISIBLE);
            setWindowedLayout();
            actionBar.setVisibility(View.VISIBLE);
            DeviceInfo.showSystemUi(this);
            playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(false);
            playerView.findViewById(R.id.exo_fullscreen_button).setSelected(false);
        }
    }


    private void setFullscreenLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoLayout.setLayoutParams(params);
        videoLayout.requestLayout();
        layoutLinks.setVisibility(View.GONE);
    }

    private void setWindowedLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        //Width height in pixels
        params.width = DeviceInfo.getScreenSize(this)[0];
        // Integer pixels: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607, with 607.5
        // truncated.
        params.height = params.width * 9 / 16;
        videoLayout.setLayoutParams(params);
        videoLayout.requestLayout();
        layoutLinks.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the video page's WebView and releases the player, so neither keeps media or
        // decoders running after the screen closes.
        videoWebView.webView.destroy();
        releasePlayer();
        handler.removeCallbacksAndMessages(null);
        adManager.showAd();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the video web view stops its media and timers while the activity is not visible;
        // the native player pauses too.
        videoWebView.webView.onPause();
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoWebView.webView.onResume();
        // Mirrors onPause; after playLink's web-view branch the player was stopped and is idle, so
        // setting play-when-ready alone does not start it again.
        player.setPlayWhenReady(true);
    }


}
