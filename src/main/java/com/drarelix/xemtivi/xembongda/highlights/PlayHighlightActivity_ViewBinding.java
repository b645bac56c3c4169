/*
 * Connects PlayHighlightActivity's annotated fields to views found by id under the given root, and
 * routes btnBack clicks to backClick; unbind reverses both and clears the target. Each lookup is
 * required, so a layout missing any of these ids fails at construction, when ButterKnife throws,
 * instead of leaving a null field. The activity must not touch these fields after unbind.
 */
package com.drarelix.xemtivi.xembongda.highlights;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarelix.xemtivi.xembongda.R;
import com.colorlife360.commonLibs.view.VideoWebView;

public class PlayHighlightActivity_ViewBinding implements Unbinder {
  private PlayHighlightActivity target;

  /**
   * Kept only so unbind can detach the click listener it installed.
   */
  private View btnBackView;

  public PlayHighlightActivity_ViewBinding(final PlayHighlightActivity target, View source) {
    this.target = target;

    View view;
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.videoWebView, "field 'videoWebView'", VideoWebView.class);
    target.videoLayoutFull = Utils.findRequiredViewAsType(source, R.id.videoLayoutFull, "field 'videoLayoutFull'", RelativeLayout.class);
    target.layoutLinks = Utils.findRequiredViewAsType(source, R.id.layoutLinks, "field 'layoutLinks'", ListView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    // Bound as a plain View with no cast, since the activity only toggles its visibility.
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'actionBarTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'backClick'");
    btnBackView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread's next message,
    // so a quick double tap runs backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlayHighlightActivity target = this.target;
    // Unbinding is one-shot: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoWebView = null;
    target.videoLayoutFull = null;
    target.layoutLinks = null;
    target.contentWebView = null;
    target.adViewContainer = null;
    target.actionBar = null;
    target.actionBarTitle = null;
    target.tvDesc = null;

    // Detaching the listener lets the view stop referencing the activity once the binding is
    // cleared.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
