package com.melvidor.care.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager that lays out one extra screen of items beyond the visible ones, so they
 * are ready before they scroll in.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {
    private final int mExtraLayoutSpace;

    public PreCachingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mExtraLayoutSpace = orientation == HORIZONTAL
                ? context.getResources().getDisplayMetrics().widthPixels
                : context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return mExtraLayoutSpace;
    }
}
