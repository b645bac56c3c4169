/*
 * Connects TVFragment's swipe layout, grid and ad container fields to their views, and wires the
 * btnMenu view to menuClick. The constructor fails if any of these views is missing. unbind clears
 * the fields and removes the click listener from btnMenu, which is why that view is kept in a
 * field. Calling unbind twice throws.
 */
package com.drarelix.xemtivi.xembongda.tv;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarelix.xemtivi.xembongda.R;

public class TVFragment_ViewBinding implements Unbinder {
    private TVFragment target;

    private View viewBtnMenu;

    public TVFragment_ViewBinding(final TVFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnMenu, "method 'menuClick'");
        viewBtnMenu = view;
        // Repeated clicks in quick succession are filtered by the debouncing listener before
        // menuClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menuClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TVFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.adViewContainer = null;

        viewBtnMenu.setOnClickListener(null);
        viewBtnMenu = null;
    }
}
