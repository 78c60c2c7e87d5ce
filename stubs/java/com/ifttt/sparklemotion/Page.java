// Stand-in for SparkleMotion's Page (com.ifttt.sparklemotion.Page): the range of pages an animation or decor is meant
// for.
package com.ifttt.sparklemotion;

public class Page {

    final int start;
    final int end;

    Page(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
