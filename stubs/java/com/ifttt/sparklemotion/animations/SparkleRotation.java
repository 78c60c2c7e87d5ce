// Stand-in for SparkleMotion's SparkleRotation (com.ifttt.sparklemotion.animations.SparkleRotation): a rotation
// animation's values. Animations are not run.
package com.ifttt.sparklemotion.animations;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

public class SparkleRotation extends Animation {

    private final float inRotation;
    private final float outRotation;

    public SparkleRotation(Page page, float inRotation, float outRotation) {
        super(page);
        this.inRotation = inRotation;
        this.outRotation = outRotation;
    }
}
