/*
 * Wraps a ProgressBar used as a list footer, showing it only while items are visible and
 * pagination is running.
 */
package com.melvidor.care.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

public class LoaderViewHolder extends RecyclerView.ViewHolder {

    final ProgressBar progress;

    public LoaderViewHolder(View itemView) {
        super(itemView);
        // The item view itself must be a ProgressBar, or this cast throws ClassCastException.
        this.progress = (ProgressBar) itemView;
    }

    public void bindData(int visibleItemCount, boolean paginationServiceRunning) {
        progress.setVisibility(visibleItemCount > 0 && paginationServiceRunning ?
                View.VISIBLE : View.GONE);
    }
}
