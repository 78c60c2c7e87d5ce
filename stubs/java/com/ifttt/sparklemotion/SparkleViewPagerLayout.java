// Stand-in for SparkleMotion's SparkleViewPagerLayout (com.ifttt.sparklemotion.SparkleViewPagerLayout): a FrameLayout
// holding a plain support ViewPager, which pages as usual. No animations are run.
package com.ifttt.sparklemotion;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SparkleViewPagerLayout extends FrameLayout {

    private final ViewPager viewPager;

    public SparkleViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
