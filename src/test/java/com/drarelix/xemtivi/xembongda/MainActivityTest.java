/*
 * Drives MainActivity under Robolectric. It checks that the TV screen shows first, the menu has
 * four entries and the menu button opens the drawer. It then checks that the third entry shows the
 * news tabs and closes the drawer. Fragment commits and drawer movement advance only when the test
 * idles the main looper, which the two helpers do.
 */
package com.drarelix.xemtivi.xembongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.drarelix.xemtivi.xembongda.config.AppConfig;
import com.drarelix.xemtivi.xembongda.news.NewsFragmentTab;
import com.drarelix.xemtivi.xembongda.tv.TVFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        AppConfig.reset();
    }

    @Test
    public void menuButtonOpensDrawerAndEntriesSwitchScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownFragment(activity) instanceof TVFragment);
        ListView menu = activity.findViewById(R.id.menuList);
        // Four matches the four entries MainActivity adds.
        assertEquals(4, menu.getAdapter().getCount());

        activity.findViewById(R.id.btnMenu).performClick();
        settleDrawer(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));

        // Position 2 is the news entry, by the order in which MainActivity adds the entries.
        menu.getAdapter().getView(2, null, menu).performClick();
        settleDrawer(activity);
        assertTrue(shownFragment(activity) instanceof NewsFragmentTab);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
    }

    private static Fragment shownFragment(MainActivity activity) {
        // Runs pending main-thread tasks first, because commit only schedules the fragment
        // transaction.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContent);
    }

    /**
     * DrawerLayout moves from computeScroll, which only drawing calls.
     */
    private static void settleDrawer(MainActivity activity) {
        // 200 frames of 16 ms each advance the clock by 3.2 s in total.
        for (int i = 0; i < 200; i++) {
            activity.drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
