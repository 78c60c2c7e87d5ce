// Stand-in for SparkleMotion's Animation (com.ifttt.sparklemotion.Animation): holds the page range and interpolator of
// an animation. Animations are not run.
package com.ifttt.sparklemotion;

import android.view.animation.Interpolator;

public abstract class Animation {

    private final Page page;
    private Interpolator interpolator;

    protected Animation(Page page) {
        this.page = page;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
