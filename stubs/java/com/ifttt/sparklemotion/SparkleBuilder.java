// Stand-in for SparkleMotion's SparkleBuilder (com.ifttt.sparklemotion.SparkleBuilder): takes the animations, view ids
// and decors for a SparkleViewPagerLayout. Animations are not run, so the pager pages as a plain ViewPager.
package com.ifttt.sparklemotion;

public class SparkleBuilder {

    private SparkleBuilder() {
    }

    public static SparkleBuilder of(SparkleViewPagerLayout layout) {
        return new SparkleBuilder();
    }

    public SparkleBuilder addAnimations(Animation... animations) {
        return this;
    }

    public SparkleBuilder setIds(int... ids) {
        return this;
    }

    public SparkleBuilder addDecors(SparkleDecor... decors) {
        return this;
    }
}
