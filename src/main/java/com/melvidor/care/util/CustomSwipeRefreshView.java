/*
 * A swipe-to-refresh layout that stops claiming a gesture once the finger moves sideways further
 * than the system touch slop, so children that scroll horizontally keep the drag. It records the x
 * position on touch-down and compares each move against it before deferring to the parent class.
 */
package com.melvidor.care.util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomSwipeRefreshView extends SwipeRefreshLayout {
    private int mTouchSlop;
    private float mPrevX;

    public CustomSwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch slop in pixels for this display; a sideways move larger than this counts as a
        // horizontal drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Prevent Parent Swipe refresh from obtaining the motion events(not intercepting)
     * if the user drags horizontally
     *
     * @param event the event
     * @return the boolean
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = MotionEvent.obtain(event).getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);

                // Example: with a slop of 16 px and a finger that went down at x=100, a move to
                // x=120 gives 20 > 16, so the event is not intercepted. At x=110 the parent class
                // decides.
                if (xDiff > mTouchSlop) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);
    }
}
