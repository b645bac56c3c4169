/*
 * Binds the fragment's required views by id and wires btnMenu to menuClick through a debouncing
 * click listener. unbind nulls those fields, detaches the listener and throws if called a second
 * time.
 */
package com.drarelix.xemtivi.xembongda.highlights;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarelix.xemtivi.xembongda.R;

public class HighlightsFragment_ViewBinding implements Unbinder {
  private HighlightsFragment target;

  private View menuButtonView;

  public HighlightsFragment_ViewBinding(final HighlightsFragment target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing from the layout, naming the field in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'menuClick'");
    target.btnMenu = view;
    // Kept so unbind can remove the click listener it sets below.
    this.menuButtonView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to menuClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HighlightsFragment target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvTitle = null;
    target.btnMenu = null;

    // Removing the listener drops its reference to the fragment held through target.
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
  }
}
