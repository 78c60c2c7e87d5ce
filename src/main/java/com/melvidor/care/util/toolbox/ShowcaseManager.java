/*
 * Adds a dimmed layer with a hint text on top of the whole window the first time the main screen
 * is shown. The hint starts at the top and then moves just below the anchor view once that view
 * has a size. A tap anywhere removes the layer and clears both the instance's view reference and
 * the static visible flag. Other code reads that flag to hold back its own overlays.
 * isShowCaseViewVisible gives a true result only between showing and dismissal on this instance.
 */
package com.melvidor.care.util.toolbox;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * First-run tutorial on the main screen: a dimmed layer with a hint placed under the news-feed
 * tab, closed by a tap anywhere. visible tells other UI (the follow tooltip) to stay hidden while
 * it shows.
 */
public class ShowcaseManager {
    /**
     * ARGB colour: the top byte 0xB3 (179 of 255) makes the black about 70% opaque, so the screen
     * below stays faintly visible.
     */
    private static final int SCRIM_COLOR = 0xB3000000;
    private static final String FEED_HINT =
            "Your feed: articles, questions and contests picked for your child's age. "
                    + "Tap + to ask other parents a question.";

    /**
     * Static, so one value is shared by every instance. It is set true on show and false on
     * dismiss.
     */
    public static boolean visible;

    private final Activity mActivity;
    private final View mAnchor;
    private View mShowcaseView;

    public ShowcaseManager(Activity activity, View anchor) {
        mActivity = activity;
        mAnchor = anchor;
    }

    public void showFirstMainActivityShowcase() {
        // The decor view is the window's root, so the layer covers the toolbar and tabs as well as
        // the content.
        final ViewGroup root = (ViewGroup) mActivity.getWindow().getDecorView();
        final FrameLayout scrim = new FrameLayout(mActivity);
        scrim.setBackgroundColor(SCRIM_COLOR);
        // Being clickable, the layer takes every touch itself, so nothing underneath reacts while
        // it shows.
        scrim.setClickable(true);

        final TextView hint = new TextView(mActivity);
        hint.setText(FEED_HINT);
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(18);
        // 16 dp converted to pixels, e.g. density 2.0 gives 32 px of padding on each side.
        int padding = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        hint.setPadding(padding, padding, padding, padding);
        scrim.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        scrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(scrim);
                mShowcaseView = null;
                visible = false;
            }
        });
        // Added as the last child, so it draws above everything already in the window.
        root.addView(scrim, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mShowcaseView = scrim;
        visible = true;

        // The hint goes just below the tab once the tab has been laid out.
        if (mAnchor != null) {
            mAnchor.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    // Window coordinates are used because the layer fills the decor view from its
                    // top-left corner, so they match the layer's own coordinates. For example, a
                    // tab with its top at 200 px and a height of 48 px gives a top margin of 248.
                    mAnchor.getLocationInWindow(location);
                    ((FrameLayout.LayoutParams) hint.getLayoutParams()).topMargin = location[1] + mAnchor.getHeight();
                    // The layout params object was changed in place, which by itself triggers no
                    // new layout.
                    hint.requestLayout();
                }
            });
        }
    }

    /**
     * The static flag alone could be true because of another instance, so this instance's own view
     * must also still be attached.
     */
    public boolean isShowCaseViewVisible() {
        return mShowcaseView != null && visible;
    }
}
