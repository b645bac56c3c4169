/*
 * Shows a tabbed news screen by fetching a JSON array of category names and turning each name into
 * one NewsFragment page in a ViewPager, with a sliding tab strip above it. The request is made
 * from onCreateView only while categoryTitles is empty and the network check passes. Its callback
 * swaps in the new titles and calls populateTabs, which rebuilds the fragment list and refreshes
 * the pager and tab strip. The inner adapter takes its page count from categoryTitles but its
 * pages from fragments, so the two lists must stay the same length and order. The menu button
 * opens the drawer of the hosting MainActivity and is hidden when the stored config has isReview
 * set.
 */
package com.drarelix.xemtivi.xembongda.news;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarelix.xemtivi.xembongda.MainActivity;
import com.drarelix.xemtivi.xembongda.R;
import com.drarelix.xemtivi.xembongda.config.AppConfig;
import com.colorlife360.commonLibs.view.SlidingTabLayout;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import d.a.b.network.ApiClient;
import d.a.b.network.ResponseHandler;
import d.a.b.progress.ProgressFragment;
import com.common.lib.util.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;

public class NewsFragmentTab extends ProgressFragment {
    /**
     * One page per entry of categoryTitles, in the same order; rebuilt as a whole by populateTabs.
     */
    private ArrayList<NewsFragment> fragments = new ArrayList<>();

    @BindView(R.id.ab_title)
    TextView tvTitle;

    @BindView(R.id.btnMenu)
    View btnMenu;

    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    NewsPagerAdapter adapter;

    /**
     * Instance field, so it outlives a destroyed view; a recreated view with titles already loaded
     * skips the request.
     */
    private ArrayList<String> categoryTitles = new ArrayList<>();

    public NewsFragmentTab() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Without network nothing happens: no loading indicator and no request, so the pager keeps
     * whatever pages it had.
     */
    private void loadCategories() {
        if (DeviceInfo.isNetworkAvailable(getActivity())) {
            showLoading();
            final String url = ApiClient.baseUrl + "/football/news/get-categories";
            AsyncHttpClient client = new ApiClient(getActivity());
            client.addHeader("country", "vn");
            client.get(url, new ResponseHandler() {

                @Override
                public void handleResult(boolean isSuccess, Object response) {
                    hideLoading();

                    if (isSuccess) {
                        // A new list is assigned rather than the old one cleared; the adapter
                        // reads the field each time, so it sees the new list. On failure the
                        // previous titles stay in place.
                        categoryTitles = new ArrayList<>();
                        Gson gson = new Gson();

                        // Expects a JSON array of strings, e.g. ["A","B"] yields two tabs titled A
                        // and B.
                        String[] data = gson
                                .fromJson(response.toString(), String[].class);

                        // A null parse result leaves the list empty, so populateTabs builds zero
                        // pages.
                        if (data != null) categoryTitles.addAll(Arrays.asList(data));
                        populateTabs();
                    }
                }
            });
        }
    }

    /**
     * Needs adapter, mViewPager and mSlidingTabs from onCreateView, so it may only run after the
     * view exists.
     */
    private void populateTabs() {
        fragments.clear();
        for (String title : categoryTitles) {
            NewsFragment fCategory = new NewsFragment();
            fCategory.category = title;
            fragments.add(fCategory);
        }
        adapter.notifyDataSetChanged();
        // Re-attaching the pager makes the tab strip read the new count and titles from the
        // adapter.
        mSlidingTabs.setViewPager(mViewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_news_tab, container, false);
        ButterKnife.bind(this, view);

        tvTitle.setText(getString(R.string.news));
        // Child fragment manager, so the page fragments are nested inside this fragment.
        adapter = new NewsPagerAdapter(getChildFragmentManager());
        mSlidingTabs.setTabTitleColor(Color.BLACK);
        mViewPager.setAdapter(adapter);
        // Attached before any titles arrive, so the strip starts with no tabs until populateTabs
        // runs.
        mSlidingTabs.setViewPager(mViewPager);

        mSlidingTabs.setSelectedIndicatorColors(getResources().getColor(R.color.colorAccent));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewPager.setOffscreenPageLimit(0);

        if(categoryTitles == null || categoryTitles.isEmpty()) {
            loadCategories();
        }

        if (AppConfig.load(getActivity()).isReview) btnMenu.setVisibility(View.GONE);
        return view;
    }

    /**
     * Casts the host, so this fragment must be hosted by MainActivity.
     */
    @OnClick(R.id.btnMenu)
    void menuClick(View view) {
        ((MainActivity) getActivity()).openDrawer();
    }

    /**
     * Reads the outer fields directly: count from categoryTitles, pages from fragments.
     */
    class NewsPagerAdapter extends FragmentStatePagerAdapter {

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categoryTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Some categories are shown under a different tab title
            String title = categoryTitles.get(position);
            // Calling equalsIgnoreCase on the constant means a null title matches nothing; any
            // title not listed is returned unchanged.
            if("BĐ Quốc Tế".equalsIgnoreCase(title)) {
                title = "Thế Giới";
            }
            else if("BĐ Việt Nam".equalsIgnoreCase(title)) {
                title = "Viet Nam";
            }
            else if("Thời Sự".equalsIgnoreCase(title)) {
                title = "Xã Hội";
            }
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the instance built in populateTabs instead of creating one, so fragments
            // must hold an entry for every position below getCount.
            return fragments.get(position);
        }
    }
}
