/*
 * Lists one category's news in a RecyclerView with pull to refresh. onCreateView binds the views
 * and attaches NewsAdapter, and it loads only when the items list is empty, so a view rebuilt for
 * the same fragment shows the items already kept. loadNews asks the API for the category, parses
 * the JSON array into NewsItem objects and replaces the list. The adapter reads the shared items
 * list directly, so every change to it must be followed by notifyDataSetChanged.
 */
package com.drarelix.xemtivi.xembongda.news;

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

import com.bumptech.glide.Glide;
import com.common.lib.util.DeviceInfo;
import com.drarelix.xemtivi.xembongda.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import d.a.b.network.ApiClient;
import d.a.b.network.ResponseHandler;
import d.a.b.progress.ProgressFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The news of one category, the page NewsFragmentTab shows under that category's tab.
 */
public class NewsFragment extends ProgressFragment {
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Sent as the category parameter of every news request.
     */
    String category;
    /**
     * Lives on the fragment, not the view, so it outlasts a destroyed and recreated view.
     */
    private final List<NewsItem> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_news, container, false);
        ButterKnife.bind(this, view);

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(new NewsAdapter());
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down reruns the same request, which replaces the whole list.
        swipeRefreshLayout.setOnRefreshListener(this::loadNews);

        if (items.isEmpty()) {
            loadNews();
        }
        return view;
    }

    private void loadNews() {
        // When offline, the spinner is stopped and the current items stay as they are.
        if (!DeviceInfo.isNetworkAvailable(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        RequestParams params = new RequestParams();
        params.put("category", category);
        new ApiClient(getActivity()).get(ApiClient.baseUrl + "/football/news/get-news", params, new ResponseHandler() {
            @Override
            public void handleResult(boolean success, Object result) {
                // The spinner stops whatever the outcome; a failed request leaves the old items in
                // place.
                swipeRefreshLayout.setRefreshing(false);
                if (success) {
                    // Parsing comes before clear, so malformed JSON throws before the old items
                    // are touched; a body that parses to null leaves the list empty.
                    NewsItem[] data = new Gson().fromJson(result.toString(), NewsItem[].class);
                    items.clear();
                    if (data != null) {
                        items.addAll(Arrays.asList(data));
                    }
                    listView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    class NewsAdapter extends RecyclerView.Adapter<VHNews> {

        @Override
        public VHNews onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VHNews(LayoutInflater.from(getActivity()).inflate(R.layout.item_news, parent, false));
        }

        @Override
        public void onBindViewHolder(VHNews vh, int position) {
            // position indexes items directly, in the same range that getItemCount reports.
            NewsItem item = items.get(position);
            vh.tvTitle.setText(item.title);
            vh.tvDate.setText(item.date);
            vh.tvDesc.setText(item.desc);
            // Glide loads the thumbnail URL into the row's image; a recycled row takes the new
            // request in place of its old one.
            Glide.with(getActivity()).load(item.thumbnail).into(vh.imgThumbnail);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static class VHNews extends RecyclerView.ViewHolder {
        @BindView(R.id.imgThumbnail)
        ImageView imgThumbnail;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvDesc)
        TextView tvDesc;

        VHNews(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
