/*
 * Connects a channel tile's image and name views to ChannelItemVH fields, and clears them on
 * unbind.
 */
package com.drarelix.xemtivi.xembongda.tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarelix.xemtivi.xembongda.R;

public class TVFragment$ChannelItemVH_ViewBinding implements Unbinder {
    private TVFragment.ChannelItemVH target;

    public TVFragment$ChannelItemVH_ViewBinding(TVFragment.ChannelItemVH target, View source) {
        this.target = target;

        target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.imgThumbnail, "field 'imgThumbnail'", ImageView.class);
        // This lookup is optional: if the layout has no tvName view, the field is set to null
        // instead of the constructor failing, which matches the @Nullable field.
        target.tvName = Utils.findOptionalViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        TVFragment.ChannelItemVH target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgThumbnail = null;
        target.tvName = null;
    }
}
