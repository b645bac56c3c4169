/*
 * Shows TV channels from the server as a grid split into titled groups, with a favorites group
 * first, and opens a player when a channel is tapped. loadChannels fetches the list and rebuilds
 * the shared state (channels, groupNames, channelsByGroup) through groupChannels, updateFavorites
 * and, in review mode, removeHiddenGroups. populateAdapter then turns each name in groupNames into
 * one ChannelSection. A tap goes through ChannelClickListener and OpenChannelCallback to
 * openPlayer, and a RESULT_OK return from the player reloads favorites and rebuilds the sections.
 * Pull-to-refresh repeats the fetch.
 */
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
import com.drarelix.xemtivi.xembongda.MainActivity;
import com.drarelix.xemtivi.xembongda.R;
import com.drarelix.xemtivi.xembongda.config.AppConfig;
import com.drarelix.xemtivi.xembongda.schedules.VHTimeStamp;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import d.a.b.network.ApiClient;
import d.a.b.network.ResponseHandler;
import d.a.b.progress.ProgressFragment;
import com.common.lib.util.AppPrefs;
import com.common.lib.util.DeviceInfo;
import core.common.app.view.SpacingDecoration;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TVFragment extends ProgressFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;

    private SectionedRecyclerViewAdapter adapter;
    private List<TvChannel> channels;
    /**
     * Maps each group name to its channels, while groupNames holds the display order. A group
     * dropped from groupNames stays in this map but is not shown.
     */
    private HashMap<String, ArrayList<TvChannel>> channelsByGroup;

    private List<String> groupNames;
    /**
     * Channel ids read from the comma-separated kMarkedChannels preference.
     */
    private List<String> favoriteIds;
    
    /**
     * Created in onCreate, and used by ChannelClickListener to reach the ad provider.
     */
    AdManager adManager;

    /**
     * Discards every section and adds one per name in groupNames, in that order, so groups dropped
     * by removeHiddenGroups disappear. When no channels were loaded, groupNames is empty and the
     * grid is left empty.
     */
    private void populateAdapter() {
        adapter.removeAllSections();
        for (String type : groupNames) {
            ArrayList<TvChannel> items = channelsByGroup.get(type);
            ChannelSection section = new ChannelSection(type, items);
            adapter.addSection(section);
        }
        adapter.notifyDataSetChanged();
    }

    // Keeps only the vtv, htvc, local and favorites groups
    private void removeHiddenGroups() {
        // Walks backwards so that a removal never shifts an index not yet visited. For [favorites,
        // vtv, news], it removes news at i = 2 and keeps the other two. Names are matched ignoring
        // case, and removed groups stay in channelsByGroup.
        for (int i = groupNames.size()-1; i >= 0; i--){
            String groupName = groupNames.get(i);
            if (!"vtv".equalsIgnoreCase(groupName)
                    && !"htvc".equalsIgnoreCase(groupName)
                        && !"địa phương".equalsIgnoreCase(groupName) && !"favorites".equalsIgnoreCase(groupName)){
                groupNames.remove(groupName);
            }
        }
    }

    /**
     * Request code 100 is matched in onActivityResult, which refreshes favorites when the player returns
     * RESULT_OK.
     */
    final void openPlayer(TvChannel channel) {
        Intent intent = new Intent(getContext(), TVPlayerActivity.class);
        intent.putExtra("tvChanel", channel);
        startActivityForResult(intent, 100);
    }

    /**
     * Builds the groups in the order their names first appear. Channels in groups A, B, A give
     * groupNames [A, B], with A holding the first and third channel and B the second.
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
     * Rereads favoriteIds, then refills the favorites group with every channel whose channelId is
     * listed, in channel order. The group is inserted at the front only the first time. Later
     * calls clear the same list in place, and that list is also held by the existing
     * ChannelSection.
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
        String values = AppPrefs.getInstance(getActivity()).getString("kMarkedChannels", null);
        // A missing or empty value gives no favorites, rather than a list holding one empty id.
        if (values == null || values.isEmpty()) {
            favoriteIds = new ArrayList<>();
        } else {
            // Copied into an ArrayList so the list is not fixed-size. For example, the value x,y
            // gives [x, y].
            favoriteIds = new ArrayList<>(Arrays.asList(values.split(",")));
        }
    }

    private void loadChannels() {
        // When offline, nothing is requested and the refresh indicator that a pull started is
        // stopped.
        boolean isOnline = DeviceInfo.isNetworkAvailable(getActivity());
        if (isOnline) {
            swipeRefreshLayout.setRefreshing(true);
            String url = ApiClient.baseUrl + "/mobitv/channels";

            // The handler runs whatever the outcome. On failure, the previous channels and
            // sections stay as they were.
            new ApiClient(getActivity()).get(url, new ResponseHandler() {
                @Override
                public void handleResult(boolean success, Object result) {
                    swipeRefreshLayout.setRefreshing(false);
                    if (success) {
                        // Fresh collections are made on each successful fetch, so a refresh never
                        // merges with the last result.
                        channels = new ArrayList<>();
                        groupNames = new ArrayList<>();
                        channelsByGroup = new HashMap<>();

                        Gson gson = new Gson();
                        // The TypeToken carries the element type, which a plain class literal
                        // cannot express for a generic list.
                        List<TvChannel> list = gson.fromJson(result.toString(), new TypeToken<ArrayList<TvChannel>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            channels.addAll(list);
                            groupChannels();
                            // Runs after groupChannels, so favorites is placed ahead of every
                            // server group.
                            updateFavorites();

                            if (AppConfig.load(getActivity()).isReview) {
                                // Runs last, so the favorites group just added is among the groups
                                // kept.
                                removeHiddenGroups();
                            }
                        }

                        // Also runs when the list was empty, which clears the grid.
                        populateAdapter();
                    }
                }
            });
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    
    /**
     * One grid section per group: a header with the group title and channel count, then one tile
     * per channel.
     */
    class ChannelSection extends Section {
        // Outer fragment, used by the channel click listener
        final TVFragment fragment = TVFragment.this;
        private List<TvChannel> channels;
        private String title;

        public ChannelSection(String title, List<TvChannel> channels) {
            super(SectionParameters
                    .builder().itemResourceId(R.layout.item_channel)
                    .headerResourceId(R.layout.item_timestamp)
                    .build());
            // The count is taken here, so if the shared list changes later, the header stays stale
            // until populateAdapter builds a new section. For example, a vtv group of 12 channels
            // gets the title vtv followed by the numb_channels text for 12 in parentheses.
            this.title = "favorites".equalsIgnoreCase(title) ? TVFragment.this.getString(R.string.favorites) : title;
            this.title += " (" + TVFragment.this.getString(R.string.numb_channels, channels.size()) + ")";
            this.channels = channels;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new VHTimeStamp(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            VHTimeStamp vh = (VHTimeStamp) holder;
            vh.tvTime.setText(title);
        }

        @Override
        public int getContentItemsTotal() {
            // A null list counts as an empty section.
            return this.channels != null ? this.channels.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ChannelItemVH(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChannelItemVH vh = (ChannelItemVH) holder;
            final TvChannel channel = channels.get(position);
            Glide.with(TVFragment.this.getActivity()).load(channel.thumbnailUrl).into(vh.imgThumbnail);
            // Set on every bind because holders are recycled, so the new listener always carries
            // the channel now shown.
            vh.itemView.setOnClickListener(new ChannelClickListener(this, channel));
            vh.tvName.setText(channel.channelName);
        }
    }

    class ChannelItemVH extends RecyclerView.ViewHolder {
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
        adapter = new SectionedRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.tv_grid_columns));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(
                new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.tv_grid_spacing)));

        // Type 0 is the library's section header type, so a header spans the full row while each
        // channel takes one cell. With 3 columns, channels sit three to a row under their header.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getSectionItemViewType(position);
                return type == 0 ? TVFragment.this.getResources().getInteger(R.integer.tv_grid_columns) : 1;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code that openPlayer passes.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            loadFavoriteIds();
            updateFavorites();
            // Rebuilt, so the favorites header shows the new channel count.
            populateAdapter();
        }
    }

    @OnClick(R.id.btnMenu)
    void menuClick(View view) {
        // The host must be MainActivity, or this cast fails.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that onDestroy can use it.
        adManager = new AdManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_tv, container, false);
        ButterKnife.bind(this, view);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The adapter must exist before loadChannels, whose result handler fills it.
        setupRecyclerView();
        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadChannels();
        });

        loadFavoriteIds();
        loadChannels();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An ad is requested each time the fragment is destroyed.
        adManager.showAd();
    }
}
