package com.drarelix.xemtivi.xembongda.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarelix.xemtivi.AdManager;
import com.drarelix.xemtivi.ImageLoader;
import com.drarelix.xemtivi.xembongda.MainActivity;
import com.drarelix.xemtivi.xembongda.R;
import com.drarelix.xemtivi.xembongda.config.AppConfig;
import com.drarelix.xemtivi.xembongda.schedules.VHTimeStamp;
import com.google.gson.f_2;

import d.a.b.network.ApiClient;
import d.a.b.network.ResponseHandler;
import d.a.b.progress.ProgressFragment;
import core.common.app.utils.AdCounterStore;
import core.common.app.utils.DeviceInfo;
import core.common.app.view.SpacingDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Lists channels fetched from the server as sections, one per group, with the favorites group
 * first.
 */
public class TVFragment extends ProgressFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;

    private f.a.a.a.c_2 adapter;
    private List<TvChannel> channels;
    private HashMap<String, ArrayList<TvChannel>> channelsByGroup;

    private List<String> groupNames;
    private List<String> favoriteIds;
    
    AdManager analytics;

    /**
     * Rebuilds all sections in groupNames order. groupNames and channelsByGroup must be filled
     * first.
     */
    private void populateAdapter() {
        adapter.G();
        for (String type : groupNames) {
            ArrayList<TvChannel> items = channelsByGroup.get(type);
            ChannelSection section = new ChannelSection(type, items);
            adapter.u(section);
        }
        adapter.h();
    }

    // Keeps only the vtv, htvc, local and favorites groups
    private void removeHiddenGroups() {
        // Walks backwards so a removal does not shift the entries still to be visited.
        for (int i = groupNames.size()-1; i >= 0; i--){
            String groupName = groupNames.get(i);
            // Matching ignores case, so "VTV" is kept too.
            if (!"vtv".equalsIgnoreCase(groupName)
                    && !"htvc".equalsIgnoreCase(groupName)
                        && !"địa phương".equalsIgnoreCase(groupName) && !"favorites".equalsIgnoreCase(groupName)){
                groupNames.remove(groupName);
            }
        }
    }

    /**
     * Request code 100 is matched in j0, which refreshes favorites when the player returns
     * RESULT_OK.
     */
    final void openPlayer(TvChannel channel) {
        Intent intent = new Intent(s(), TVPlayerActivity.class);
        intent.putExtra("tvChanel", channel);
        startActivityForResult(intent, 100);
    }

    /**
     * Each group name is added once, in first-seen order. For example, channels in groups A, B, A
     * give groupNames [A, B], with two channels under A.
     */
    private void groupChannels() {
        for (TvChannel tvChannel : this.channels) {
            ArrayList<TvChannel> list;
            String type = tvChannel.groupName;
            if (!groupNames.contains(type)) {
                groupNames.add(type);
                list = new ArrayList<>();
                channelsByGroup.put(type, list);
            } else {
                list = channelsByGroup.get(type);
            }
            list.add(tvChannel);
        }
    }

    /**
     * Refills the favorites group from the stored ids, in channel order. The first call inserts
     * "favorites" at index 0, even when it has no channels. Later calls clear and refill the same
     * list the section already holds, so that section sees the new contents.
     */
    private void updateFavorites() {
        loadFavoriteIds();
        ArrayList<TvChannel> list = channelsByGroup.get("favorites");
        if (list == null) {
            list = new ArrayList<>();
            groupNames.add(0, "favorites");
            channelsByGroup.put("favorites", list);
        } else {
            list.clear();
        }
        for (TvChannel tvChannel : this.channels) {
            if (favoriteIds.contains(tvChannel.channelId)) {
                list.add(tvChannel);
            }
        }
    }

    private void loadFavoriteIds() {
        // Ids are kept as one comma-separated string; null or empty means no favorites. For
        // example, "12,40" gives ["12", "40"].
        String values = AdCounterStore.getInstance(l()).getString("kMarkedChannels", null);
        if (values == null || values.isEmpty()) {
            favoriteIds = new ArrayList<>();
        } else {
            favoriteIds = new ArrayList<>(Arrays.asList(values.split(",")));
        }
    }

    private void loadChannels() {
        // When offline, nothing is requested and the refresh indicator is not started.
        boolean isOnline = DeviceInfo.isOnline(l());
        if (isOnline) {
            swipeRefreshLayout.setRefreshing(true);
            String url = ApiClient.baseUrl + "/mobitv/channels";

            new ApiClient(l()).get(url, new ResponseHandler() {
                @Override
                public void handleResult(boolean success, Object result) {
                    // The indicator stops on success and on failure. On failure the previous
                    // sections stay as they were.
                    swipeRefreshLayout.setRefreshing(false);
                    if (success) {
                        // Fresh collections on each load, so a refresh does not append to the
                        // previous groups.
                        channels = new ArrayList<>();
                        groupNames = new ArrayList<>();
                        channelsByGroup = new HashMap<>();

                        f_2 gson = new f_2();
                        List<TvChannel> list = gson.k(result.toString(), new com.google.gson.w.a<ArrayList<TvChannel>>() {
                        }.e());
                        // An empty result leaves every group out, and populateAdapter then shows
                        // no sections.
                        if (list != null && list.size() > 0) {
                            channels.addAll(list);
                            groupChannels();
                            updateFavorites();

                            // This runs after updateFavorites, and "favorites" is one of the kept
                            // names, so that group survives.
                            if (AppConfig.load(l()).isReview) {
                                removeHiddenGroups();
                            }
                        }

                        populateAdapter();
                    }
                }
            });
        }
    }
    
    class ChannelSection extends f.a.a.a.d_2 {
        // Outer fragment, used by the channel click listener
        final TVFragment fragment = TVFragment.this;
        private List<TvChannel> channels;
        private String title;

        public ChannelSection(String title, List<TvChannel> channels) {
            super(f.a.a.a.b
                    .a().o(R.layout.item_channel)
                    .n(R.layout.item_timestamp)
                    .m());
            // The "favorites" key is shown as the localized string. The channel count is then
            // appended in parentheses.
            this.title = "favorites".equalsIgnoreCase(title) ? TVFragment.this.M(R.string.favorites) : title;
            this.title += " (" + TVFragment.this.N(R.string.numb_channels, channels.size()) + ")";
            this.channels = channels;
        }

        @Override
        public RecyclerView.c0 m(View view) {
            return new VHTimeStamp(view);
        }

        @Override
        public void I(RecyclerView.c0 holder) {
            VHTimeStamp vh = (VHTimeStamp) holder;
            vh.tvTime.setText(title);
        }

        @Override
        public int a() {
            // A null channel list counts as zero items.
            return this.channels != null ? this.channels.size() : 0;
        }

        @Override
        public RecyclerView.c0 p(View view) {
            return new ChannelItemVH(view);
        }

        @Override
        public void J(RecyclerView.c0 holder, int position) {
            ChannelItemVH vh = (ChannelItemVH) holder;
            final TvChannel channel = channels.get(position);
            ImageLoader.loadImage(TVFragment.this.l(), channel.thumbnailUrl, vh.imgThumbnail);
            // A new listener on each bind carries this row's channel.
            vh.a.setOnClickListener(new ChannelClickListener(this, channel));
            vh.tvName.setText(channel.channelName);
        }
    }

    class ChannelItemVH extends RecyclerView.c0 {
        @BindView(R.id.imgThumbnail)
        ImageView imgThumbnail;
        @Nullable
        @BindView(R.id.tvName)
        TextView tvName;

        public ChannelItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void setupRecyclerView() {
        adapter = new f.a.a.a.c_2();
        recyclerView.setAdapter(adapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(l(),
                G().getInteger(R.integer.tv_grid_columns));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.h(
                new SpacingDecoration(G().getDimensionPixelSize(R.dimen.tv_grid_spacing)));

        // Positions whose adapter view type is 0 span all columns; every other position takes one
        // column.
        gridLayoutManager.f3(new GridLayoutManager.c_2() {
            @Override
            public int f(int position) {
                int type = adapter.E(position);
                return type == 0 ? TVFragment.this.G().getInteger(R.integer.tv_grid_columns) : 1;
            }
        });
    }

    @Override
    public void j0(int requestCode, int resultCode, Intent data) {
        super.j0(requestCode, resultCode, data);
        // Only an OK result from the player request reloads favorites.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            loadFavoriteIds();
            updateFavorites();
            adapter.h();
        }
    }

    @OnClick(R.id.btnMenu)
    void menuClick(View view) {
        // The host must be MainActivity; any other host throws ClassCastException.
        MainActivity mainActivity = ((MainActivity) l());
        mainActivity.drawerLayout.I(Gravity.LEFT);
    }

    @Override
    public void o0(Bundle savedInstanceState) {
        super.o0(savedInstanceState);
        // Created here so that t0 can use it.
        analytics = new AdManager(l());
    }

    @Override
    public View s0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_tv, container, false);
        ButterKnife.bind(this, view);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        setupRecyclerView();
        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadChannels();
        });

        loadFavoriteIds();
        loadChannels();
        return view;
    }

    @Override
    public void t0() {
        super.t0();
        analytics.showAd();
    }
}
