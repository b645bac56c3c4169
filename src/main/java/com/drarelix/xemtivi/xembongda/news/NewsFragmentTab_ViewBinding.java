/*
 * Assigns NewsFragmentTab's view fields from an inflated layout and forwards menu button clicks to
 * menuClick; unbind clears the fields and detaches the listener. Every lookup is required, so the
 * layout must contain all four ids.
 */
package com.drarelix.xemtivi.xembongda.news;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarelix.xemtivi.xembongda.R;
import com.colorlife360.commonLibs.view.SlidingTabLayout;

public class NewsFragmentTab_ViewBinding implements Unbinder {
  private NewsFragmentTab target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view;

  public NewsFragmentTab_ViewBinding(final NewsFragmentTab target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'tvTitle'", TextView.class);
    target.mSlidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'menuClick'");
    target.btnMenu = view;
    this.view = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive close together before
    // calling menuClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsFragmentTab target = this.target;
    // Clearing target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mSlidingTabs = null;
    target.mViewPager = null;
    target.btnMenu = null;

    view.setOnClickListener(null);
    view = null;
  }
}
