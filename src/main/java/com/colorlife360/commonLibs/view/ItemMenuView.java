/*
 * Fills the icon and title views of one inflated drawer row from a MenuItem.
 */
package com.colorlife360.commonLibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarelix.xemtivi.xembongda.R;

import d.a.b.menu.MenuItem;

/**
 * Root of item_menu: the icon and title of one drawer entry.
 */
public class ItemMenuView extends LinearLayout {

    public ItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks both children up on every call, so the row's imgIcon and tvTitle views must already be
     * inflated; item.icon is a drawable resource id.
     */
    public void bind(MenuItem item) {
        ((ImageView) findViewById(R.id.imgIcon)).setImageResource(item.icon);
        ((TextView) findViewById(R.id.tvTitle)).setText(item.title);
    }
}
