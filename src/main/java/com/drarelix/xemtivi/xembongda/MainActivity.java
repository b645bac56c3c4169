/*
 * Hosts the drawer menu and the mainContent area that screens are swapped into. onCreate binds the
 * views, starts the ads, fills the menu with four entries and registers the activity as the click
 * listener. onItemClick maps an entry's actionId to a new fragment, replaces the content with it
 * and closes the drawer. openDrawer lets code outside the activity open the menu.
 */
package com.drarelix.xemtivi.xembongda;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarelix.xemtivi.xembongda.highlights.HighlightsFragment;
import com.drarelix.xemtivi.xembongda.news.NewsFragmentTab;
import com.drarelix.xemtivi.xembongda.statistics.StatisticsFragment;
import com.drarelix.xemtivi.xembongda.tv.TVFragment;

import d.a.b.ads.AdsManager;
import d.a.b.menu.MenuAdapter;
import d.a.b.menu.MenuItem;

/**
 * The app's start: a drawer menu whose entries show the TV, highlights, news and statistics
 * screens. TV shows first.
 */
public class MainActivity extends AppCompatActivity implements MenuAdapter.OnItemClickListener {
    @BindView(R.id.drawerLayout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.menuList)
    ListView menuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        AdsManager.initialize(this);

        MenuAdapter adapter = new MenuAdapter();
        // The order of these adds fixes the positions: 0 tv, 1 highlights, 2 news, 3 statistics.
        adapter.items.add(new MenuItem("tv", getString(R.string.menu_tv), R.drawable.ic_menu_tv));
        adapter.items.add(new MenuItem("highlights", getString(R.string.menu_highlights), R.drawable.ic_menu_highlights));
        adapter.items.add(new MenuItem("news", getString(R.string.news), R.drawable.ic_menu_news));
        adapter.items.add(new MenuItem("statistics", getString(R.string.menu_statistics), R.drawable.ic_menu_statistics));
        adapter.setListener(this);
        menuList.setAdapter(adapter);

        // On recreation the fragment manager restores the screen that was shown, so the first
        // screen is set only on a fresh start; otherwise a new TVFragment would replace the
        // restored one.
        if (savedInstanceState == null) {
            onItemClick(0, "tv");
        }
    }

    @Override
    public void onItemClick(int position, String actionId) {
        Fragment fragment;
        if ("highlights".equals(actionId)) {
            fragment = new HighlightsFragment();
        } else if ("news".equals(actionId)) {
            fragment = new NewsFragmentTab();
        } else if ("statistics".equals(actionId)) {
            fragment = new StatisticsFragment();
        } else {
            fragment = new TVFragment();
        }
        // replace drops the screen that was there, and nothing is added to the back stack, so Back
        // does not return to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContent, fragment).commit();
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }
}
