/*
 * Shows a paged list of football highlights grouped under date headers, with pull-to-refresh and
 * load-on-scroll. loadHighlights fetches one page, parses it into Highlight objects and appends
 * them to the shared items list. A formatted date string goes in before the first highlight of
 * each new date. The adapter reads items, hasMore and loading to pick row types and to request the
 * next page when the last real item binds. A row tap goes through HighlightClickListener and
 * OpenHighlightCallback back into openHighlight, which starts PlayHighlightActivity.
 */
package com.drarelix.xemtivi.xembongda.highlights;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarelix.xemtivi.AdManager;
import com.drarelix.xemtivi.xembongda.MainActivity;
import com.drarelix.xemtivi.xembongda.R;
import com.drarelix.xemtivi.xembongda.schedules.VHTimeStamp;
import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import d.a.b.network.ApiClient;
import d.a.b.network.ResponseHandler;
import d.a.b.progress.ProgressFragment;
import com.common.lib.util.DeviceInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HighlightsFragment extends ProgressFragment {

    @BindView(R.id.listView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ab_title)
    TextView tvTitle;

    @BindView(R.id.btnMenu)
    View btnMenu;

    /**
     * Footer row view, set only when the adapter creates a type 2 row; showLoadMore and
     * hideLoadMore do nothing while it is null.
     */
    private View loadMoreView;

    AdManager adManager;
    private HighlightsAdapter adapter;
    /**
     * Mixed list of String date headers and Highlight entries; getItemViewType tells them apart by
     * type.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Last page that returned a parsed list; the next scroll request asks for currentPage + 1.
     */
    private int currentPage;

    /**
     * Turned false when a page comes back as an empty array, which removes the footer slot and
     * stops further page requests.
     */
    private boolean hasMore = true;
    /**
     * True while a request is in flight, so repeated binds of the last row do not start duplicate
     * requests.
     */
    private boolean loading = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so both the row click path and onDestroy share one AdManager.
        adManager = new AdManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_highlights, container, false);
        ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new HighlightsAdapter();
        mRecyclerView.setAdapter(adapter);

        // Refresh empties the list and restarts at page 1; currentPage is only updated when that
        // response arrives.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            items.clear();
            adapter.notifyDataSetChanged();
            loadHighlights(1, true);
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // items lives on the fragment, so a recreated view reuses loaded data and only fetches
        // when it is empty.
        if (items.size() == 0) {
            loadHighlights(1, true);
        }

        return view;
    }

    @OnClick(R.id.btnMenu)
    void menuClick(View v) {
        ((MainActivity) getActivity()).openDrawer();
    }

    private void loadHighlights(final int page, boolean hasProgress) {
        // Without a network, only the spinner is stopped; loading and hasMore keep their values.
        if (!DeviceInfo.isNetworkAvailable(getActivity())) {
            // Stops the indicator that a pull started.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        if (hasProgress) {
            swipeRefreshLayout.setRefreshing(true);
        }
        String url = ApiClient.baseUrl + "/football/highlight?page=" + page;
        // Set before the request so binds during the request do not trigger another page.
        loading = true;
        ApiClient client = new ApiClient(getActivity());
        client.get(url, new ResponseHandler() {
            @Override
            public void handleResult(boolean succeed, Object result) {
                swipeRefreshLayout.setRefreshing(false);
                if (succeed) {
                    GsonBuilder builder = new GsonBuilder();
                    builder.setDateFormat("dd-MM-yyyy HH:mm:ss.Z");
                    Type listType = new TypeToken<ArrayList<Highlight>>() {
                    }.getType();
                    List<Highlight> highlights = builder.create().fromJson((String) result, listType);
                    // An empty array ends paging, while a null parse result keeps hasMore true;
                    // for example, page 5 returning [] sets hasMore false.
                    hasMore = highlights == null || highlights.size() != 0;
                    if (highlights != null) {
                        currentPage = page;
                        for (Highlight h : highlights) {
                            // Highlights with no date are skipped entirely, header and row.
                            if (h.date != null) {
                                String time = DeviceInfo.formatDate(h.date.getTime());
                                // Headers are matched by string equality, so when page 2 starts on
                                // the day page 1 ended, its rows continue under the existing
                                // header.
                                if (!items.contains(time)) {
                                    items.add(time);
                                }
                                items.add(h);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Cleared on failure too, so the next bind of the last row can retry the same
                // page.
                loading = false;
                hideLoadMore();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each time the fragment is destroyed, the AdManager is asked to show an ad.
        adManager.showAd();
    }

    public class HighlightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // outer fragment, reached from the item click listener
        final HighlightsFragment fragment = HighlightsFragment.this;

        /**
         * One extra footer slot is counted only when more pages are expected and the list is not
         * empty; for example, 10 items with hasMore gives 11 rows, with the footer at position 10.
         */
        @Override
        public int getItemCount() {
            if (hasMore && items.size() > 0) {
                return items.size() + 1;
            }
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The footer holder matches neither branch, so only the load-more check below runs for
            // it.
            if (holder instanceof VHTimeStamp) {
                VHTimeStamp vh = (VHTimeStamp) holder;
                String time = items.get(position).toString();
                vh.tvTime.setText(time);
            } else if (holder instanceof VHHighlight) {
                final Highlight highlight = (Highlight) items.get(position);
                final VHHighlight vh = (VHHighlight) holder;
                vh.tvTitle.setText(highlight.title);
                // Both branches set the typeface so a recycled holder does not keep bold from an
                // earlier hot highlight.
                if (highlight.isHot) {
                    vh.tvTitle.setTypeface(vh.tvTitle.getTypeface(), Typeface.BOLD);
                } else {
                    vh.tvTitle.setTypeface(vh.tvTitle.getTypeface(), Typeface.NORMAL);
                }

                if (vh.imgThumbnail != null) {
                    try {
                        Glide.with(getActivity()).load(highlight.thumbnail).into(vh.imgThumbnail);
                    } catch (Exception e) {
                        // thumbnail loading is best effort
                    }
                }
                // Holders are recycled, so a fresh listener per bind ties the row to the highlight
                // now shown.
                vh.itemView.setOnClickListener(new HighlightClickListener(this, highlight));
            }

            // Fires when the last real item binds (position 9 for 10 items), not the footer at
            // position items.size().
            if (position == items.size() - 1 && !loading && hasMore) {
                showLoadMore();
                loadHighlights(currentPage + 1, false);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The position equal to items.size() is the footer slot added by getItemCount.
            if (position > 0 && position == items.size()) return 2;
            if (items.get(position) instanceof Highlight) {
                return 0;
            }

            // Non-Highlight entries are the date header strings.
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == 1) {
                return new VHTimeStamp(LayoutInflater.from(getActivity()).inflate(R.layout.item_timestamp, parent, false));
            } else if (viewType == 2) {
                // Kept so showLoadMore and hideLoadMore can toggle this footer.
                loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.item_load_more, parent, false);
                return new LoadMoreViewHolder(loadMoreView);
            }
            return new VHHighlight(LayoutInflater.from(getActivity()).inflate(R.layout.item_highlight_v3, parent, false));
        }
    }

    /**
     * Fields are filled by HighlightsFragment$VHHighlight_ViewBinding with optional lookups;
     * onBindViewHolder uses only tvTitle and imgThumbnail.
     */
    class VHHighlight extends RecyclerView.ViewHolder {

        @BindView(R.id.homeTeamName)
        public TextView homeTeamName;
        @BindView(R.id.homeTeamLogo)
        public ImageView homeTeamLogo;
        @BindView(R.id.awayTeamName)
        public TextView awayTeamName;
        @BindView(R.id.awayTeamLogo)
        public ImageView awayTeamLogo;
        @BindView(R.id.imgThumbnail)
        public ImageView imgThumbnail;
        @BindView(R.id.tvScores)
        public TextView tvScores;
        @BindView(R.id.leagueName)
        public TextView tvLeagueName;
        @BindView(R.id.tvTitle)
        public TextView tvTitle;

        public VHHighlight(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void showLoadMore() {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadMore() {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from OpenHighlightCallback after the ad step; the highlight is passed whole as the
     * "match" extra.
     */
    final void openHighlight(Highlight highlight) {
        Intent i = new Intent(getActivity(), PlayHighlightActivity.class);
        i.putExtra("match", highlight);
        startActivity(i);
    }
}
