/*
 * Holder for the footer row with a spinner shown while the next page loads; the adapter creates it
 * for view type 2 and binds progressBar by id.
 */
package com.drarelix.xemtivi.xembongda.highlights;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarelix.xemtivi.xembongda.R;

class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
