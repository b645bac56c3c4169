/*
 * Opens the news section from the main screen and checks the category tabs and one category page.
 * A tab click must move the pager to that page. The fragment the adapter returns for that position
 * must then load its own list from the server, and its category value may differ from its tab
 * title.
 */
package com.drarelix.xemtivi.xembongda.news;

import static com.drarelix.xemtivi.xembongda.TestSupport.row;
import static com.drarelix.xemtivi.xembongda.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drarelix.xemtivi.xembongda.MainActivity;
import com.drarelix.xemtivi.xembongda.R;
import com.drarelix.xemtivi.xembongda.TestSupport;
import com.drarelix.xemtivi.xembongda.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() {
        TestSupport.server();
        AppConfig.reset();
    }

    @Test
    public void tabsShowTheCategoriesAndEachPageItsOwnNews() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the news item replaces the main content; the idle lets the fragment
        // transaction and the category request's start run.
        activity.onItemClick(2, "news");
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Four pages means the category list has loaded and the pager adapter is set.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // Child 0 of the sliding tabs view is the strip that holds one TextView per tab, in page
        // order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Thế Giới", "Viet Nam", "Xã Hội", "Chuyển Nhượng"), titles);
        assertEquals(View.GONE, activity.findViewById(R.id.btnMenu).getVisibility());

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The wait below only succeeds if getItem(2) returns the fragment the pager shows, since
        // that fragment is the one that fills listView.
        NewsFragment page = (NewsFragment) ((NewsFragmentTab.NewsPagerAdapter) pager.getAdapter()).getItem(2);
        waitUntil(() -> page.listView != null && page.listView.getAdapter().getItemCount() == 2);
        // The page's category differs from the tab title "Xã Hội", so the request must use the
        // category value and not the displayed title.
        assertEquals("Thời Sự", page.category);
        assertEquals("Sân vận động mới khánh thành",
                ((TextView) row(page.listView, 0).findViewById(R.id.tvTitle)).getText().toString());
    }
}
