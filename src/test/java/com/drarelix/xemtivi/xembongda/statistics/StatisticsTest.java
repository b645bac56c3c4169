/*
 * Checks the statistics screen, which shows a league table in a WebView. The view stays hidden
 * while the page loads and is revealed only after a short delay once the page has finished. The
 * same client blocks requests and navigation to an ad host and its subdomains, but not to a host
 * that only ends in the same letters. The client callbacks are called directly, because the
 * Robolectric WebView loads nothing by itself.
 */
package com.drarelix.xemtivi.xembongda.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarelix.xemtivi.xembongda.MainActivity;
import com.drarelix.xemtivi.xembongda.R;
import com.drarelix.xemtivi.xembongda.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void tableStaysHiddenUntilLoadedAndBlockedHostsGetNothing() throws Exception {
        TestSupport.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the statistics item swaps in the web screen; the idle runs the fragment
        // transaction so the views exist.
        activity.onItemClick(3, "statistics");
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.webView);
        View progress = activity.findViewById(R.id.progressBar);
        String table = "https://www.theguardian.com/football/premierleague/table";
        assertEquals(table, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, web.getVisibility());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Started and finished are called in order, as a real load would; after onPageFinished the
        // view is still hidden.
        client.onPageStarted(web, table, null);
        client.onPageFinished(web, table);
        assertEquals(View.GONE, web.getVisibility());
        // 500 ms of looper time runs the delayed reveal, which shows the table and hides the
        // progress bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        WebResourceResponse blocked = client.shouldInterceptRequest(web, "https://securepubads.g.doubleclick.net/tag.js");
        // A blocked request gets a response whose stream is empty (read returns -1), so the page
        // receives no script rather than making a real request.
        assertEquals(-1, blocked.getData().read());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://doubleclick.net/"));
        // null means the WebView loads the request normally; the matching is by host label, so a
        // host merely ending in the same letters passes.
        assertNull(client.shouldInterceptRequest(web, "https://notdoubleclick.net/tag.js"));
        assertFalse(client.shouldOverrideUrlLoading(web, table));
    }
}
