/*
 * Fills PlayLiveActivity's annotated view fields from the inflated layout by id, and wires the
 * back button to backClick through a debouncing click listener. unbind reverses this by clearing
 * every field and the listener, and a second call throws because target is already null.
 */
package com.drarelix.xemtivi.xembongda.schedules;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarelix.xemtivi.xembongda.R;
import com.colorlife360.commonLibs.view.VideoWebView;
import com.google.android.exoplayer2.ui.PlayerView;

public class PlayLiveActivity_ViewBinding implements Unbinder {
  private PlayLiveActivity target;

  private View btnBackView;

  public PlayLiveActivity_ViewBinding(final PlayLiveActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field when the id is missing or the
    // view has another type, so the layout must contain all of these views.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.videoWebView, "field 'videoWebView'", VideoWebView.class);
    target.videoLayoutFull = Utils.findRequiredViewAsType(source, R.id.videoLayoutFull, "field 'videoLayoutFull'", RelativeLayout.class);
    target.layoutLinks = Utils.findRequiredViewAsType(source, R.id.layoutLinks, "field 'layoutLinks'", ListView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'actionBarTitle'", TextView.class);
    target.btnRefresh = Utils.findRequiredView(source, R.id.btnRefresh, "field 'btnRefresh'");
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'backClick'");
    btnBackView = view;
    // DebouncingOnClickListener ignores repeated taps that arrive in quick succession, so a fast
    // burst of taps calls backClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PlayLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails fast instead of touching a released
    // activity.
    this.target = null;

    target.videoLayout = null;
    target.videoWebView = null;
    target.videoLayoutFull = null;
    target.layoutLinks = null;
    target.contentWebView = null;
    target.adViewContainer = null;
    target.actionBar = null;
    target.actionBarTitle = null;
    target.btnRefresh = null;
    target.playerView = null;
    target.progressBar = null;

    // Removing the listener drops the reference to the activity that the button held through
    // doClick.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
