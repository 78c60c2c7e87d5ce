package com.melvidor.care.util.toolbox;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Helper for running animations on views for API level-specific behavior.
 */
public class ViewAnimUtils {
    /**
     * Returned below API 21 in place of a real reveal. It reports zero duration and zero delay, is
     * never running, and ignores the interpolator and delay setters, so callers can start it
     * without a version check.
     */
    private static final Animator ANIMATOR = new Animator() {
        @Override
        public long getDuration() {
            return 0L;
        }

        @Override
        public void setInterpolator(TimeInterpolator timeInterpolator) {
        }

        @Override
        public long getStartDelay() {
            return 0L;
        }

        @Override
        public void setStartDelay(long l) {
        }

        @Override
        public Animator setDuration(long l) {
            return null;
        }

        @Override
        public boolean isRunning() {
            return false;
        }
    };

    /**
     * Throwing here blocks instantiation, even by reflection; the class only offers static
     * helpers.
     */
    private ViewAnimUtils() {
        throw new AssertionError("No instances.");
    }

    /**
     * Create a circular reveal animator for a view from start value to end value.
     * <p>
     * Note: This method will only work for API levels 21+; below that a no-op animator is returned.
     * </p>
     *
     * @param view   view to reveal or conceal.
     * @param startX x coordinate, relative to the view's coordinate system, of the center of the
     *               animation.
     * @param startY y coordinate, relative to the view's coordinate system, of the center of the
     *               animation.
     * @param start  starting radius of the circular clip.
     * @param end    ending radius of the circular clip.
     */
    public static Animator createCircularReveal(View view, int startX, int startY, float start,
                                                float end) {
        // ViewAnimationUtils.createCircularReveal exists only from API 21, so older devices must
        // never reach this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ViewAnimationUtils.createCircularReveal(view, startX, startY, start, end);
        }
        return ANIMATOR;
    }
}
