/*
 * Fills VHTimeStamp.tvTime from the row and clears it again on unbind.
 */
package com.drarelix.xemtivi.xembongda.schedules;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarelix.xemtivi.xembongda.R;

/**
 * tvTime is required, so a header layout without that id fails when it is bound.
 */
public class VHTimeStamp_ViewBinding implements Unbinder {
  private VHTimeStamp target;

  public VHTimeStamp_ViewBinding(VHTimeStamp target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VHTimeStamp target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing a
    // holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
