// Stand-in for SparkleMotion's SparkleTranslation (com.ifttt.sparklemotion.animations.SparkleTranslation): a
// translation animation's values. Animations are not run.
package com.ifttt.sparklemotion.animations;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

public class SparkleTranslation extends Animation {

    /**
     * Only stored here; unlike SparkleMotion, nothing reads them to move a view.
     */
    private final float inX;
    private final float inY;
    private final float outX;
    private final float outY;
    private final boolean absolute;

    public SparkleTranslation(Page page, float inX, float inY, float outX, float outY, boolean absolute) {
        super(page);
        this.inX = inX;
        this.inY = inY;
        this.outX = outX;
        this.outY = outY;
        this.absolute = absolute;
    }
}
