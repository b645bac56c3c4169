/*
 * Fills VHNews's four view fields from a news row and clears them again. The constructor looks
 * each id up in the row and throws when one is absent or not of the declared type, so item_news
 * must contain imgThumbnail, tvTitle, tvDate and tvDesc. unbind nulls the four fields and the
 * target.
 */
package com.drarelix.xemtivi.xembongda.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarelix.xemtivi.xembongda.R;

/**
 * Binds one news row. All four views are required.
 */
public class NewsFragment$VHNews_ViewBinding implements Unbinder {
  private NewsFragment.VHNews target;

  public NewsFragment$VHNews_ViewBinding(NewsFragment.VHNews target, View source) {
    this.target = target;

    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.imgThumbnail, "field 'imgThumbnail'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsFragment.VHNews target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumbnail = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvDesc = null;
  }
}
