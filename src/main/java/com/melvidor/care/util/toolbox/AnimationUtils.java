/*
 * Holds lazily created shared interpolators and a paired forward and reverse animation for a
 * screen with male and female thumbnails. animateView runs everything as one set: the thumbnails
 * slide outward to opposite sides, the unchosen thumbnail and the header text fade out, and the
 * chosen side's edit button scales up after a short delay. animateViewReverse undoes this with two
 * sets started together: the edit button shrinks first, and the slide-back and fade-in wait 300 ms
 * so they begin as the shrink ends. Given the same context and dimen, both compute the same slide
 * offset.
 */
package com.melvidor.care.util.toolbox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

public class AnimationUtils {
    private static Interpolator fastOutSlowIn;
    private static Interpolator fastOutLinearIn;
    private static Interpolator linearOutSlowIn;

    private AnimationUtils() {
    } // prevent instantiation

    /**
     * Created on the first call and reused afterwards; the other two getters follow the same
     * pattern.
     */
    public static Interpolator getFastOutSlowInInterpolator() {
        if (fastOutSlowIn == null) {
            fastOutSlowIn = new FastOutSlowInInterpolator();
        }
        return fastOutSlowIn;
    }

    public static Interpolator getFastOutLinearInInterpolator() {
        if (fastOutLinearIn == null) {
            fastOutLinearIn = new FastOutLinearInInterpolator();
        }
        return fastOutLinearIn;
    }

    public static Interpolator getLinearOutSlowInInterpolator() {
        if (linearOutSlowIn == null) {
            linearOutSlowIn = new LinearOutSlowInInterpolator();
        }
        return linearOutSlowIn;
    }


    /**
     * Interpolator animateView
     * animates the view with interpolator
     *
     * @param isMaleClick true: MaleClick, false: FemaleClick
     */
    public static void animateView(final boolean isMaleClick, View mMaleThumbnail,
                                   View mFemaleThumbnail, final View mMaleEditButton,
                                   final View mFemaleEditButton,
                                   TextView headerTextLayout, Context context, int dimen) {
        // Only the thumbnail that was not chosen fades from opaque to transparent; the chosen one
        // stays fully visible.
        ValueAnimator opacityAnimator;
        if (isMaleClick)
            opacityAnimator = ObjectAnimator.ofFloat(mFemaleThumbnail, "alpha",
                    1f, 0f);
        else
            opacityAnimator = ObjectAnimator.ofFloat(mMaleThumbnail, "alpha",
                    1f, 0f);

        // No duration is set on this animator, so it keeps ValueAnimator's default of 300 ms.
        ObjectAnimator headerTextOpacityAnimator =
                ObjectAnimator.ofFloat(headerTextLayout, "alpha",
                        1f, 0f);

        ValueAnimator animatorSetX = ObjectAnimator.ofFloat(
                isMaleClick ? mMaleEditButton : mFemaleEditButton,
                "scaleX", 0f, 1f);
        ValueAnimator animatorSetY = ObjectAnimator.ofFloat(
                isMaleClick ? mMaleEditButton : mFemaleEditButton,
                "scaleY", 0f, 1f);

        // The slide distance is half the window width minus dimen converted to pixels. For
        // example, a width of 1080 and a converted dimen of 80 move the female thumbnail 460 px
        // right and the male one 460 px left.
        ValueAnimator femaleAnimVal = ObjectAnimator.ofFloat(mFemaleThumbnail, "translationX",
                0f, +((CommonUtil.getWindowWidth(context) / 2)
                        - CommonUtil.convertDpToPixel(dimen, context)));

        ValueAnimator maleAnimVal = ObjectAnimator.ofFloat(mMaleThumbnail, "translationX",
                0f, -((CommonUtil.getWindowWidth(context) / 2)
                        - CommonUtil.convertDpToPixel(dimen, context)));

        femaleAnimVal.setDuration(300).setStartDelay(0);
        maleAnimVal.setDuration(300).setStartDelay(0);
        // The edit button starts growing 180 ms in, while the thumbnails are still moving, and
        // finishes at 480 ms.
        animatorSetX.setDuration(300).setStartDelay(180);
        animatorSetY.setDuration(300).setStartDelay(180);
        opacityAnimator.setDuration(300).setStartDelay(0);

        // Visibility changes when the delayed scale-up actually starts, 180 ms after the set
        // starts. The other side's button is hidden as GONE for a male click and as INVISIBLE for
        // a female click.
        animatorSetX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isMaleClick) {
                    mMaleEditButton.setVisibility(View.VISIBLE);
                    mFemaleEditButton.setVisibility(View.GONE);
                } else {
                    mFemaleEditButton.setVisibility(View.VISIBLE);
                    mMaleEditButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        Interpolator interpolator = new FastOutSlowInInterpolator();

        AnimatorSet animatorSet = new AnimatorSet();
        // The set's interpolator replaces the interpolator of every child animator.
        animatorSet.setInterpolator(interpolator);
        // All six animators are started together, and each then waits out its own start delay.
        animatorSet.play(femaleAnimVal).with(maleAnimVal).with(opacityAnimator).with(animatorSetX).with(animatorSetY).with(headerTextOpacityAnimator);
        animatorSet.start();
    }


    /**
     * Interpolator animateViewReverse
     * animates the view back
     *
     * @param isMaleClick true: MaleClick, false: FemaleClick
     */
    public static void animateViewReverse(final boolean isMaleClick, View mMaleThumbnail,
                                          View mFemaleThumbnail, final View mMaleEditButton,
                                          final View mFemaleEditButton,
                                          View headerTextLayout, final Context context, int dimen) {
        ObjectAnimator opacityAnimator;
        if (isMaleClick)
            opacityAnimator = ObjectAnimator.ofFloat(mFemaleThumbnail, "alpha",
                    0f, 1f);
        else
            opacityAnimator = ObjectAnimator.ofFloat(mMaleThumbnail, "alpha",
                    0f, 1f);
        ObjectAnimator headerTextOpacityAnimator =
                ObjectAnimator.ofFloat(headerTextLayout, "alpha",
                        0f, 1f);
        ValueAnimator animatorSetX = ObjectAnimator.ofFloat(
                isMaleClick ? mMaleEditButton : mFemaleEditButton,
                "scaleX", 1f, 0f);
        ObjectAnimator animatorSetY = ObjectAnimator.ofFloat(
                isMaleClick ? mMaleEditButton : mFemaleEditButton,
                "scaleY", 1f, 0f);
        // Starts at the offset where animateView leaves the thumbnail and returns it to 0,
        // mirroring the forward slide.
        ObjectAnimator femaleAnimVal = ObjectAnimator.ofFloat(mFemaleThumbnail, "translationX",
                +((CommonUtil.getWindowWidth(context) / 2)
                        - CommonUtil.convertDpToPixel(dimen, context)), 0f);
        ObjectAnimator maleAnimVal = ObjectAnimator.ofFloat(mMaleThumbnail, "translationX",
                -((CommonUtil.getWindowWidth(context) / 2)
                        - CommonUtil.convertDpToPixel(dimen, context)), 0f);

        Interpolator interpolator = new LinearOutSlowInInterpolator();

        final AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.setInterpolator(interpolator);

        // When the shrink finishes, both edit buttons are hidden whichever side was chosen.
        animatorSetX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mMaleEditButton.setVisibility(View.INVISIBLE);
                mFemaleEditButton.setVisibility(View.GONE);
            }

        });

        // The set-level duration overrides each child's duration, so both scale animators run for
        // 300 ms.
        animatorSet.setDuration(300);

        animatorSet.play(animatorSetX).with(animatorSetY);

        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setInterpolator(interpolator);
        animatorSet2.setDuration(300);
        // after(300) delays this group by 300 ms from the moment animatorSet2 starts, so it begins
        // as the first set's 300 ms shrink ends.
        animatorSet2.play(femaleAnimVal).with(maleAnimVal).with(opacityAnimator)
                .with(headerTextOpacityAnimator)
                .after(300);
        // The two sets are started back to back; their order in time comes only from the 300 ms
        // delay above.
        animatorSet.start();
        animatorSet2.start();
    }
}
