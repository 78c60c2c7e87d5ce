// Stand-in for SparkleMotion's SparkleAlpha (com.ifttt.sparklemotion.animations.SparkleAlpha): an alpha animation's
// values. Animations are not run.
package com.ifttt.sparklemotion.animations;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

public class SparkleAlpha extends Animation {

    private final float inAlpha;
    private final float outAlpha;

    public SparkleAlpha(Page page, float inAlpha, float outAlpha) {
        super(page);
        this.inAlpha = inAlpha;
        this.outAlpha = outAlpha;
    }
}
