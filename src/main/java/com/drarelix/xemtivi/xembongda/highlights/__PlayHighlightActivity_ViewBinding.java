/*
 * Connects __PlayHighlightActivity's six annotated fields to views found by id under the given
 * root; unbind nulls them and clears the target. Each lookup is required, so a layout missing any
 * of these ids fails at construction instead of leaving a null field. No click listeners are
 * wired, so there is nothing else to detach.
 */
package com.drarelix.xemtivi.xembongda.highlights;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarelix.xemtivi.xembongda.R;
import com.colorlife360.commonLibs.view.VideoWebView;

public class __PlayHighlightActivity_ViewBinding implements Unbinder {
  private __PlayHighlightActivity target;

  public __PlayHighlightActivity_ViewBinding(__PlayHighlightActivity target, View source) {
    this.target = target;

    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.videoWebView, "field 'videoWebView'", VideoWebView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    // Bound as a plain View with no cast, since it is only used as a view.
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'actionBarTitle'", TextView.class);
    target.layoutVideoFull = Utils.findRequiredViewAsType(source, R.id.layoutVideoFull, "field 'layoutVideoFull'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    __PlayHighlightActivity target = this.target;
    // Unbinding is one-shot: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoWebView = null;
    target.contentWebView = null;
    target.adViewContainer = null;
    target.actionBar = null;
    target.actionBarTitle = null;
    target.layoutVideoFull = null;
  }
}
