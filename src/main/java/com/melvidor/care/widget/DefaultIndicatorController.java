/*
 * Builds and drives a row of dot indicators for paged screens. newInstance inflates the dot
 * container and keeps the context. initialize then adds one ImageView per slide and highlights
 * page 0 in the style chosen by pageType. The select methods recolor every dot for the given
 * position. Calls must go newInstance, then initialize, then select, because each step depends on
 * state set by the one before.
 */
package com.melvidor.care.widget;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvidor.care.R;

import java.util.ArrayList;
import java.util.List;

public class DefaultIndicatorController {
    /**
     * These three strings are the page types initialize recognizes. Any other value leaves the
     * dots in their initial grey state.
     */
    public static final String appIntroPage = "APP_INTRO_PAGE";
    public static final String learnPage = "LEARN_PAGE";
    public static final String questionFeedback="QUESTION_FEEDBACK";
    private static final int FIRST_PAGE_NUM = 0;

    /**
     * This holds the last position passed to any select method. It stays 0 if no select method has
     * run.
     */
    int mCurrentPosition;
    private LinearLayout mDotLayout;
    private List<ImageView> mDots;
    private Context mContext;
    private int mSlideCount;

    public View newInstance(Context context) {
        mContext = context;
        mDotLayout = (LinearLayout) View.inflate(context, R.layout.default_indicator, null);
        return mDotLayout;
    }

    /**
     * pageType must be non-null because equals is called on it. QUESTION_FEEDBACK is matched
     * ignoring case, while the other two types must match exactly.
     */
    public void initialize(int slideCount, String pageType) {

        mDots = new ArrayList<>();

        mSlideCount = slideCount;

        // With a slideCount of 0 or less, no dots are added and later select calls touch nothing.
        for (int i = 0; i < mSlideCount; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.grey_dot));

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            ActionBar.LayoutParams.WRAP_CONTENT,
                            ActionBar.LayoutParams.WRAP_CONTENT);
            mDotLayout.addView(imageView, params);
            mDots.add(imageView);
        }

        // The checks are independent ifs, but the constants differ, so at most one branch runs.
        if (pageType.equals(appIntroPage))
        {
         selectPositionAppIntro(FIRST_PAGE_NUM);
        }
        if (pageType.equals("LEARN_PAGE")){
            selectPositionLearn(FIRST_PAGE_NUM);
        }
        if (pageType.equalsIgnoreCase("QUESTION_FEEDBACK")){
            selectPositionQuestionFeedback(FIRST_PAGE_NUM);
        }
    }

    /**
     * Selected dots get the white_dot shape tinted accent, and the others get grey_dot tinted
     * dim_grey. A position outside 0 to mSlideCount - 1 leaves every dot unselected but is still
     * stored.
     */
    public void selectPositionQuestionFeedback(int position){
        mCurrentPosition = position;
        for (int i = 0; i < mSlideCount; i++) {
            int mDotDrawableId = (i == position) ? R.drawable.white_dot : R.drawable.grey_dot ;
            Drawable drawable = ContextCompat.getDrawable(mContext, mDotDrawableId);

            if (i == position) {
                // mutate gives this drawable its own state, so the tint does not carry over to
                // other drawables loaded from the same resource.
                drawable.mutate()
                        .setColorFilter(ContextCompat.getColor(mContext, R.color.accent), PorterDuff.Mode.SRC_IN);
            }
            if (i != position) {
                drawable.mutate()
                        .setColorFilter(ContextCompat.getColor(mContext, R.color.dim_grey), PorterDuff.Mode.SRC_IN);
            }
            mDots.get(i).setImageDrawable(drawable);
        }
    }



    /**
     * Both branches tint with primary, so the selected dot differs only by being drawn from
     * white_dot rather than grey_dot.
     */
    public void selectPositionAppIntro(int position){
        mCurrentPosition = position;
        for (int i = 0; i < mSlideCount; i++) {
            int mDotDrawableId = (i == position) ? R.drawable.white_dot : R.drawable.grey_dot ;
            Drawable drawable = ContextCompat.getDrawable(mContext, mDotDrawableId);

            if (i == position) {
                drawable.mutate()
                        .setColorFilter(ContextCompat.getColor(mContext, R.color.primary), PorterDuff.Mode.SRC_IN);
            }
            if (i != position) {
                drawable.mutate()
                        .setColorFilter(ContextCompat.getColor(mContext, R.color.primary), PorterDuff.Mode.SRC_IN);
            }
            mDots.get(i).setImageDrawable(drawable);
        }
    }

    /**
     * Only the selected dot is tinted white. The others use transparent_dot with no color filter.
     */
    public void selectPositionLearn(int position){
        mCurrentPosition = position;
        for (int i = 0; i < mSlideCount; i++) {
            int mDotDrawableId = (i == position) ? R.drawable.white_dot : R.drawable.transparent_dot ;
            Drawable drawable = ContextCompat.getDrawable(mContext, mDotDrawableId);

            if (i == position) {
                drawable.mutate()
                        .setColorFilter(ContextCompat.getColor(mContext, R.color.white), PorterDuff.Mode.SRC_IN);
            }
            mDots.get(i).setImageDrawable(drawable);
        }
    }

}
