/*
 * Only smooth scrolling changes: it builds a LinearSmoothScroller that takes its direction from
 * this manager's computeScrollVectorForPosition and snaps vertically to the start.
 * startSmoothScroll then runs it. Instant scrolling and layout stay as LinearLayoutManager has
 * them.
 */
package com.melvidor.care.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager whose smooth scroll stops with the target item at the top of the
 * list.
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            // By default, an item below the screen stops at the bottom edge. SNAP_TO_START lines
            // its top up with the list's top instead, whichever way the scroll goes.
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
