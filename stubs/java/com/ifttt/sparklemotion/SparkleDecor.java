// Stand-in for SparkleMotion's SparkleDecor (com.ifttt.sparklemotion.SparkleDecor): holds a decor view and its page
// range. Decors are not laid over the pager, as no animations are run.
package com.ifttt.sparklemotion;

import android.view.View;

public class SparkleDecor {

    private final View contentView;
    private final Page page;

    private SparkleDecor(View contentView, Page page) {
        this.contentView = contentView;
        this.page = page;
    }

    public static class Builder {

        private final View contentView;
        private Page page;

        public Builder(View contentView) {
            this.contentView = contentView;
        }

        public Builder setPage(Page page) {
            this.page = page;
            return this;
        }

        public Builder setUp() {
            return this;
        }

        public Builder setDown() {
            return this;
        }

        public Builder setInside() {
            return this;
        }

        public SparkleDecor build() {
            return new SparkleDecor(contentView, page);
        }
    }
}
