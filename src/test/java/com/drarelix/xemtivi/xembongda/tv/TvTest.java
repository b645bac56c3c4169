/*
 * Covers the TV channel list and the TV player. The list tests load MainActivity and read group
 * headers, which are the rows that are plain TextViews, and check review-mode filtering and
 * favorites. The player tests build a TvChannel with one or more streams and check how each kind
 * of stream is shown. They also cover ad-gated back, fullscreen layout and pause handling.
 * AppConfig is reset before each test, and load returns its cached instance, so changing a field
 * affects later screens without a save.
 */
package com.drarelix.xemtivi.xembongda.tv;

import static com.drarelix.xemtivi.xembongda.TestSupport.row;
import static com.drarelix.xemtivi.xembongda.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.lib.util.AppPrefs;
import com.drarelix.xemtivi.xembongda.MainActivity;
import com.drarelix.xemtivi.xembongda.R;
import com.drarelix.xemtivi.xembongda.TestSupport;
import com.drarelix.xemtivi.xembongda.config.AppConfig;
import com.drarelix.xemtivi.xembongda.highlights.HighlightLink;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.colorlife360.commonLibs.view.VideoWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class TvTest {

    @Before
    public void setUp() {
        TestSupport.server();
        AppConfig.reset();
    }

    @Test
    public void reviewModeKeepsOnlyTheAllowedGroupsAfterFavorites() {
        // The default config is in review mode, which keeps the favorites header and only the
        // allowed groups; each header shows its channel count.
        assertEquals(Arrays.asList("Yêu thích (0 kênh)", "vtv (2 kênh)", "htvc (2 kênh)", "địa phương (2 kênh)"), headers(loadList()));

        // The activity is only built, not set up, to give load a Context; because load returns the
        // cached instance, setting isReview here changes what the next list shows.
        AppConfig config = AppConfig.load(Robolectric.buildActivity(MainActivity.class).get());
        config.isReview = false;
        List<String> all = headers(loadList());
        // Outside review mode six groups show, including one that review mode leaves out.
        assertEquals(6, all.size());
        assertTrue(all.contains("thể thao (1 kênh)"));
    }

    @Test
    public void offlinePullStopsTheRefreshIndicator() throws Exception {
        SwipeRefreshLayout swipe = ((MainActivity) loadList().getContext()).findViewById(R.id.swipeRefreshLayout);
        TestSupport.pullOffline(swipe);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void channelOpensPlayerWhoseFavoriteRefreshesTheList() {
        RecyclerView list = loadList();
        MainActivity main = (MainActivity) list.getContext();
        // Row 0 is the empty favorites header and row 1 the first group header, so row 2 is the
        // first channel, vtv1.
        row(list, 2).performClick();
        // The channel is started for a result, which is how the list learns that a favorite
        // changed.
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        // "tvChanel" is the extra key the activities share, spelled as the code spells it.
        TvChannel channel = (TvChannel) opened.getSerializableExtra("tvChanel");
        assertEquals("vtv1", channel.channelId);

        ActivityController<TVPlayerActivity> controller = Robolectric.buildActivity(TVPlayerActivity.class, opened).setup();
        TVPlayerActivity player = controller.get();
        PlayerView playerView = player.findViewById(R.id.playerView);
        waitUntil(() -> playerView.getPlayer().getPlaybackState() == Player.STATE_READY);
        assertNotNull(StubApiServer.lastHeaders("/hls/vtv1.m3u8"));
        // An HLS stream plays in the native player, so the web video view stays hidden.
        assertEquals(View.GONE, player.findViewById(R.id.videoWebView).getVisibility());
        waitUntil(() -> shadowOf(player.contentWebView).getLastLoadData() != null);
        assertTrue(shadowOf(player.contentWebView).getLastLoadData().data.contains("VTV1"));

        player.cbBookmark.performClick();
        // The bookmark stores the channel id under kMarkedChannels and sets RESULT_OK for the
        // caller.
        assertEquals("vtv1", AppPrefs.getInstance(player).getString("kMarkedChannels", null));
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

        // The result is delivered by hand because no real activity stack exists; the list then
        // reloads, and row 1 becomes VTV1 under the favorites header.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VTV1", ((TextView) row(list, 1).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void webLinkPlaysInTheWebViewAndBackFinishesAfterTheAd() {
        // Presetting the back counter makes the next back press due for an ad.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).putInt("backTV", 3);
        TVPlayerActivity player = startPlayer().get();
        VideoWebView video = player.findViewById(R.id.videoWebView);
        // The first stream is a web page, so it opens in the web view while the native player
        // stays hidden.
        assertEquals("https://tv.example.org/watch/vtv1", shadowOf(video.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.playerView).getVisibility());

        ((RadioGroup) player.findViewById(R.id.layoutLinks)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.playerView).getVisibility());
        // Choosing the HLS stream shows the native player and clears the web view to about:blank,
        // so the page stops playing.
        assertEquals("about:blank", shadowOf(video.webView).getLastLoadedUrl());

        // Two seconds of looper time let the popup window appear, which the test expects to be
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        player.onBackPressed();
        // Back does not finish at once: finishing waits for the ad callback, which runs on the
        // next idle.
        assertFalse(player.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }

    @Test
    public void fullscreenButtonAsksForLandscapeWhereThePlayerFillsTheScreen() {
        ActivityController<TVPlayerActivity> controller = startPlayer();
        TVPlayerActivity player = controller.get();
        player.findViewById(R.id.exo_fullscreen_button).performClick();
        // The button only requests landscape; the layout changes happen when the configuration
        // change arrives.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());

        Configuration config = new Configuration(player.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange hands the new orientation to the running activity, as a rotation
        // would.
        controller.configurationChange(config);
        assertEquals(View.GONE, player.actionBar.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.videoLayout.getLayoutParams().height);
        assertTrue(player.findViewById(R.id.exo_fullscreen_icon).isSelected());

        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        assertEquals(View.VISIBLE, player.actionBar.getVisibility());
        ViewGroup.LayoutParams params = player.videoLayout.getLayoutParams();
        // Portrait height is width × 9 / 16 with integer division; for example, a width of 1080
        // gives 9720 / 16 = 607.
        assertEquals(params.width * 9 / 16, params.height);
        assertFalse(player.findViewById(R.id.exo_fullscreen_icon).isSelected());
    }

    @Test
    public void brokenStreamIsLeftIdleAndThePlayerPausesWithTheScreen() {
        // The second server() call returns the same base URL, and the one stream points at a
        // playlist the stub does not serve.
        ActivityController<TVPlayerActivity> controller = startPlayer(TestSupport.server() + "/hls/gone.m3u8");
        Player player = ((PlayerView) controller.get().findViewById(R.id.playerView)).getPlayer();
        // A stream that fails to load leaves the player idle rather than ready, and the progress
        // bar must be hidden.
        waitUntil(() -> player.getPlaybackState() == Player.STATE_IDLE);
        assertEquals(View.GONE, controller.get().progressBar.getVisibility());
        controller.pause();
        assertFalse(player.getPlayWhenReady());
        controller.resume();
        assertTrue(player.getPlayWhenReady());
    }

    private static ActivityController<TVPlayerActivity> startPlayer() {
        // The web page comes first so the player opens in the web view; the stub playlist is the
        // second link.
        return startPlayer("https://tv.example.org/watch/vtv1", TestSupport.server() + "/hls/vtv1.m3u8");
    }

    /**
     * Each URL becomes one stream in the given order; the first one is what the player opens with.
     */
    private static ActivityController<TVPlayerActivity> startPlayer(String... urls) {
        TvChannel channel = new TvChannel();
        channel.channelId = "vtv1";
        channel.channelName = "VTV1";
        channel.streams = new ArrayList<>();
        for (String url : urls) {
            channel.streams.add(link(url));
        }
        return Robolectric.buildActivity(TVPlayerActivity.class, new Intent().putExtra("tvChanel", channel)).setup();
    }

    private static HighlightLink link(String url) {
        HighlightLink link = new HighlightLink();
        // The title repeats the URL, which is enough for the link list to have a label.
        link.link = url;
        link.title = url;
        return link;
    }

    /**
     * Each call builds a new MainActivity, so the list reflects the current config and saved
     * favorites.
     */
    private static RecyclerView loadList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static List<String> headers(RecyclerView list) {
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Only group headers are plain TextViews; channel rows are layouts holding a tvName,
            // so they are skipped.
            if (row instanceof TextView) {
                headers.add(((TextView) row).getText().toString());
            }
        }
        return headers;
    }
}
