/*
 * Drives the live match player, the notification receiver and the offline store-link path against
 * the stub server. Each player test builds a Match holding only an id and lets PlayLiveActivity
 * load the rest. Counters kept in AppPrefs decide when an ad comes before a link change. The stub
 * server records request headers so the tests can check the referer a stream was fetched with.
 */
package com.drarelix.xemtivi.xembongda.schedules;

import static com.drarelix.xemtivi.xembongda.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;


import com.colorlife360.commonLibs.view.VideoWebView;
import com.common.lib.util.AppPrefs;
import com.drarelix.xemtivi.xembongda.R;
import com.drarelix.xemtivi.xembongda.TestSupport;
import com.drarelix.xemtivi.xembongda.config.AppConfig;
import com.drarelix.xemtivi.xembongda.model.Match;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.HashSet;

import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Before
    public void setUp() {
        TestSupport.server();
        AppConfig.reset();
    }

    @Test
    public void pageLinkPlaysItsPlaylistWithTheRefererAndAnotherLinkAfterTheAd() {
        // Presetting the link-click counter makes the link click below due for an ad, which holds
        // the new link back until the main looper idles.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).putInt("linkLiveClick", 3);
        PlayLiveActivity live = start("m1").get();
        PlayerView playerView = live.findViewById(R.id.playerView);
        // READY means the playlist was fetched and parsed through the player, not only handed to
        // it.
        waitUntil(() -> playerView.getPlayer().getPlaybackState() == Player.STATE_READY);
        // The playlist request must carry the referer that the page link supplies, so the stream
        // is fetched with the page as referer.
        assertEquals("https://live.example.org/", StubApiServer.lastHeaders("/hls/m1.m3u8").get("referer"));
        assertEquals(View.VISIBLE, playerView.getVisibility());

        ShadowWebView video = shadowOf(((VideoWebView) live.findViewById(R.id.videoWebView)).webView);
        shadowOf((ListView) live.findViewById(R.id.layoutLinks)).performItemClick(2);
        // Right after the click the web view is only cleared; the chosen link loads once the
        // deferred ad step runs.
        assertEquals("about:blank", video.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://live.example.org/embed/m1", video.getLastLoadedUrl());
        // A web-page link switches from the native player to the web view, so the player view is
        // hidden.
        assertEquals(View.GONE, playerView.getVisibility());
    }

    @Test
    public void matchWithoutLinksShowsItsContentAndOpensStoreLinks() {
        PlayLiveActivity live = start("m3").get();
        WebView content = live.findViewById(R.id.contentWebView);
        waitUntil(() -> content.getVisibility() == View.VISIBLE);
        // Match "m3" has no links, so its HTML content is shown and the video layout is hidden.
        assertTrue(shadowOf(content).getLastLoadData().data.contains("some.app.id"));
        assertEquals(View.GONE, live.findViewById(R.id.videoLayout).getVisibility());

        // A store details link is intercepted (true) and reopened as a market: Intent with the
        // same id; any other URL returns false and loads in the web view as usual.
        assertTrue(shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content,
                "https://play.google.com/store/apps/details?id=some.app.id"));
        assertEquals("market://details?id=some.app.id", shadowOf(live).getNextStartedActivity().getDataString());
        assertFalse(shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "https://example.org/"));
    }

    @Test
    public void receiverPostsTheNotificationAndForgetsItsId() {
        Application app = RuntimeEnvironment.getApplication();
        // Two pending ids are stored so the test can check that only the delivered one is removed.
        AppPrefs.getInstance(app).getPreferences().edit()
                .putStringSet("matchNotiIds", new HashSet<>(Arrays.asList("7", "8"))).apply();
        // The extra is an int, while the stored ids are strings; the receiver has to match 7 to
        // "7" for the set to shrink.
        new LocalNotificationReceiver().onReceive(app, new Intent().putExtra("notification_id", 7));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals(app.getString(R.string.match_started), shadowOf(notification).getContentText());
        assertEquals(new HashSet<>(Arrays.asList("8")),
                AppPrefs.getInstance(app).getPreferences().getStringSet("matchNotiIds", null));
    }

    @Test
    public void brokenStreamIsLeftIdleAndThePlayerPausesWithTheScreen() {
        ActivityController<PlayLiveActivity> controller = start("m4");
        ListView links = controller.get().findViewById(R.id.layoutLinks);
        Player player = ((PlayerView) controller.get().findViewById(R.id.playerView)).getPlayer();
        // Waiting on the links adapter as well makes sure the detail loaded before the idle state
        // is read, since a player that has not started is idle too.
        waitUntil(() -> links.getAdapter() != null && player.getPlaybackState() == Player.STATE_IDLE);
        assertEquals(View.GONE, controller.get().findViewById(R.id.progressBar).getVisibility());
        // Pausing must stop playback and resuming must restart it, even when the stream failed to
        // load.
        controller.pause();
        assertFalse(player.getPlayWhenReady());
        controller.resume();
        assertTrue(player.getPlayWhenReady());
    }

    /**
     * Only matchId is set; the rest of the match is fetched by id.
     */
    private static ActivityController<PlayLiveActivity> start(String id) {
        Match match = new Match();
        match.matchId = id;
        return Robolectric.buildActivity(PlayLiveActivity.class, new Intent().putExtra("match", match)).setup();
    }
}
