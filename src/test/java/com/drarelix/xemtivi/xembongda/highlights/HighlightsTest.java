/*
 * Covers the highlights list and its two players against the stub server. The paging test keeps
 * binding the last highlight row until the adapter drops its loading footer. It then checks that
 * every date header is unique and counts the highlight rows. The player tests take the Intent the
 * list started, or build one with a bare Highlight, and run it through a real activity. They check
 * which URL or HTML each web view received. Before each test, setUp points the app at the server
 * and clears the cached config.
 */
package com.drarelix.xemtivi.xembongda.highlights;

import static com.drarelix.xemtivi.xembongda.TestSupport.row;
import static com.drarelix.xemtivi.xembongda.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.colorlife360.commonLibs.view.VideoWebView;
import com.drarelix.xemtivi.xembongda.R;
import com.drarelix.xemtivi.xembongda.TestSupport;
import com.drarelix.xemtivi.xembongda.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashSet;
import java.util.Set;

import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class HighlightsTest {
    /**
     * Base URL of the stub server, kept to build the exact playlist address the player is expected
     * to load.
     */
    private String server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // AppConfig.load caches its instance until reset, so without this a change made by one
        // test would leak into the next.
        AppConfig.reset();
    }

    @Test
    public void pagesLoadUnderDateHeadersUntilAnEmptyPage() {
        HighlightsActivity activity = Robolectric.buildActivity(HighlightsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Row 0 is a date header, the only row type with a tvTime view; rows 1 and 2 are the first
        // two highlights.
        assertNotNull(row(list, 0).findViewById(R.id.tvTime));
        TextView hot = row(list, 1).findViewById(R.id.tvTitle);
        TextView plain = row(list, 2).findViewById(R.id.tvTitle);
        // Masking with BOLD checks only the bold bit, so a bold italic face would also pass; the
        // stub data marks row 1 as hot and row 2 as not.
        assertEquals(Typeface.BOLD, hot.getTypeface().getStyle() & Typeface.BOLD);
        assertEquals(0, plain.getTypeface().getStyle() & Typeface.BOLD);
        // Binding the last highlight asks for the next page, until an empty page drops the footer.
        waitUntil(() -> {
            int count = list.getAdapter().getItemCount();
            // While more pages may follow, the last row is a footer holding a progress bar; once
            // it is gone, paging has ended and the wait returns true.
            if (row(list, count - 1).findViewById(R.id.progressBar) == null) {
                return true;
            }
            // Binding the last highlight, just above the footer, is what triggers the next page
            // request; the next waitUntil round idles so its result can arrive.
            row(list, count - 2);
            return false;
        });
        // Page 3 must have been requested and page 4 never, so paging stops after the stub's page
        // 3.
        assertNotNull(StubApiServer.lastHeaders("/football/highlight?page=3"));
        assertNull(StubApiServer.lastHeaders("/football/highlight?page=4"));

        Set<String> headers = new HashSet<>();
        int highlights = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row.findViewById(R.id.tvTime) != null) {
                // Set.add returns false for a repeat, so this fails if the same date header
                // appears twice, for example once per page.
                assertTrue(headers.add(((TextView) row).getText().toString()));
            } else {
                highlights++;
            }
        }
        // Six highlight rows over all pages; header rows are excluded from this count.
        assertEquals(6, highlights);
    }

    @Test
    public void offlinePullStopsTheRefreshIndicator() throws Exception {
        HighlightsActivity activity = Robolectric.buildActivity(HighlightsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        TestSupport.pullOffline(swipe);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void tappedHighlightPlaysItsFirstLinkThenTheChosenOne() {
        HighlightsActivity activity = Robolectric.buildActivity(HighlightsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Row 1 is the first highlight, since row 0 is its date header.
        row(list, 1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayHighlightActivity.class.getName(), opened.getComponent().getClassName());

        // Robolectric only records the started Intent, so the player is built here from that same
        // Intent and its extras.
        PlayHighlightActivity player = Robolectric.buildActivity(PlayHighlightActivity.class, opened).setup().get();
        ShadowWebView video = shadowOf(((VideoWebView) player.findViewById(R.id.videoWebView)).webView);
        waitUntil(() -> video.getLastLoadedUrl() != null);
        // The first link is a playlist on the stub server and is loaded by URL.
        assertEquals(server + "/hls/h101.m3u8", video.getLastLoadedUrl());
        assertEquals("Hai bàn ở hiệp hai.", ((TextView) player.findViewById(R.id.tvDesc)).getText().toString());

        ListView links = player.findViewById(R.id.layoutLinks);
        assertEquals(2, links.getAdapter().getCount());
        // The second link is loaded as inline iframe HTML through loadData, not by URL.
        shadowOf(links).performItemClick(1);
        assertTrue(video.getLastLoadData().data.startsWith("<iframe"));

        // With the reset config, back is expected to finish the player at once, with no ad step.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void highlightWithContentShowsItsHtml() {
        // Item "103" has content in the stub data, so the content web view is shown and the video
        // view is hidden.
        PlayHighlightActivity player = Robolectric.buildActivity(PlayHighlightActivity.class,
                new Intent().putExtra("match", highlight("103"))).setup().get();
        View content = player.findViewById(R.id.contentWebView);
        waitUntil(() -> content.getVisibility() == View.VISIBLE);
        assertNotNull(shadowOf((android.webkit.WebView) content).getLastLoadData());
        assertEquals(View.GONE, player.findViewById(R.id.videoWebView).getVisibility());
    }

    @Test
    public void secondScreenPlaysTheFirstLinkOfItsDetail() {
        // __PlayHighlightActivity fetches the highlight detail itself (its request headers are
        // checked below), plays the first link and asks for portrait orientation.
        __PlayHighlightActivity player = Robolectric.buildActivity(__PlayHighlightActivity.class,
                new Intent().putExtra("match", highlight("101"))).setup().get();
        ShadowWebView video = shadowOf(((VideoWebView) player.findViewById(R.id.videoWebView)).webView);
        waitUntil(() -> video.getLastLoadedUrl() != null);
        assertEquals(server + "/hls/h101.m3u8", video.getLastLoadedUrl());
        assertNotNull(StubApiServer.lastHeaders("/football/highlight-detail"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
    }

    /**
     * Only id and title are set; the activities under test load everything else from the server by
     * id.
     */
    private static Highlight highlight(String id) {
        Highlight highlight = new Highlight();
        highlight.id = id;
        highlight.title = "Highlight " + id;
        return highlight;
    }
}
