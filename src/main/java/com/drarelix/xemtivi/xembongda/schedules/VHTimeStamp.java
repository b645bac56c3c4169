/*
 * Holds the single text view of a list header row; ButterKnife binds it in the constructor, so
 * tvTime is ready as soon as the holder exists.
 */
package com.drarelix.xemtivi.xembongda.schedules;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarelix.xemtivi.xembongda.R;

/**
 * Header row of the channel and highlight lists: a section title or a date.
 */
public class VHTimeStamp extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTime)
    public TextView tvTime;

    public VHTimeStamp(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
