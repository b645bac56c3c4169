/*
 * Connects a TVPlayerActivity to its layout: the constructor looks up each view by id, stores it
 * in the matching field of the activity, and wires the back button to backClick. unbind reverses
 * this, clearing every field and the listener, and works only once per binding.
 */
package com.drarelix.xemtivi.xembongda.tv;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarelix.xemtivi.xembongda.R;
import com.colorlife360.commonLibs.view.VideoWebView;
import com.google.android.exoplayer2.ui.PlayerView;

public class TVPlayerActivity_ViewBinding implements Unbinder {
  private TVPlayerActivity target;

  /**
   * Kept only so unbind can detach the click listener installed on it.
   */
  private View backButton;

  @UiThread
  public TVPlayerActivity_ViewBinding(final TVPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is absent or the view has another type, so
    // a layout mismatch surfaces here rather than later as a null field.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.videoWebView, "field 'videoWebView'", VideoWebView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
    target.videoLayoutFull = Utils.findRequiredViewAsType(source, R.id.videoLayoutFull, "field 'videoLayoutFull'", RelativeLayout.class);
    target.layoutLinks = Utils.findRequiredViewAsType(source, R.id.layoutLinks, "field 'layoutLinks'", RadioGroup.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'actionBarTitle'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.cbBookmark = Utils.findRequiredViewAsType(source, R.id.cbBookmark, "field 'cbBookmark'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'backClick'");
    backButton = view;
    // The debouncing listener ignores further clicks until the main thread handles its next
    // message, so a quick double tap calls backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TVPlayerActivity target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLayout = null;
    target.videoWebView = null;
    target.contentWebView = null;
    target.videoLayoutFull = null;
    target.layoutLinks = null;
    target.adViewContainer = null;
    target.actionBar = null;
    target.actionBarTitle = null;
    target.playerView = null;
    target.progressBar = null;
    target.cbBookmark = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
