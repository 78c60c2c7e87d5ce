/*
 * Animates a fixed set of white circles over the view by redrawing itself every frame. Flake state
 * lives in parallel arrays indexed by flake number. onSizeChanged fills them once the view has a
 * size. Each onDraw then paints every flake, moves it by its own per-frame speed and drift, and
 * rerolls any flake that has left the view.
 */
package com.melvidor.care.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Overlay of snowflakes drifting down over the screen. They move only while the view is shown,
 * and a flake that leaves the bottom comes back at the top.
 */
public class SnowFlakeView extends View {
    private static final int FLAKE_COUNT = 60;

    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mX = new float[FLAKE_COUNT];
    private final float[] mY = new float[FLAKE_COUNT];
    private final float[] mRadius = new float[FLAKE_COUNT];
    private final float[] mSpeed = new float[FLAKE_COUNT];
    private final float[] mDrift = new float[FLAKE_COUNT];
    /**
     * Stays false until the view first gets a nonzero size, so onDraw paints nothing while the
     * arrays still hold zeros.
     */
    private boolean mPlaced;

    public SnowFlakeView(Context context) {
        super(context);
        init();
    }

    public SnowFlakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SnowFlakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(200);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // The flakes start spread over the whole view, not all at the top.
            for (int i = 0; i < FLAKE_COUNT; i++) {
                placeFlake(i, w, mRandom.nextFloat() * h);
            }
            mPlaced = true;
        }
    }

    /**
     * All sizes scale with screen density. For example, with density 2 and every random draw 0.5,
     * the radius is (1.5 + 1.5) * 2 = 6 px, the fall is 4 px per frame and the drift is 0; drift
     * always lies between -0.5 and 0.5 times density.
     */
    private void placeFlake(int i, int width, float y) {
        float density = getResources().getDisplayMetrics().density;
        mX[i] = mRandom.nextFloat() * width;
        mY[i] = y;
        mRadius[i] = (1.5f + mRandom.nextFloat() * 3f) * density;
        mSpeed[i] = (1f + mRandom.nextFloat() * 2f) * density;
        mDrift[i] = (mRandom.nextFloat() - 0.5f) * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mPlaced) return;
        int width = getWidth();
        int height = getHeight();
        for (int i = 0; i < FLAKE_COUNT; i++) {
            canvas.drawCircle(mX[i], mY[i], mRadius[i], mPaint);
            // Motion is counted per frame, so the fall speed on screen follows the frame rate.
            mY[i] += mSpeed[i];
            mX[i] += mDrift[i];
            if (mY[i] - mRadius[i] > height || mX[i] < -mRadius[i] || mX[i] > width + mRadius[i]) {
                // The new y uses the old radius, read before placeFlake picks a new one, so the
                // flake restarts just above the top edge.
                placeFlake(i, width, -mRadius[i]);
            }
        }
        // While the view is not visible the frame loop is not rescheduled; it resumes once onDraw
        // runs again while visible.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
