// Stand-in for SparkleMotion's SparkleUtils (com.ifttt.sparklemotion.SparkleUtils): makes page ranges.
package com.ifttt.sparklemotion;

public class SparkleUtils {

    public static Page id(int page) {
        return new Page(page, page);
    }

    public static Page id(int start, int end) {
        return new Page(start, end);
    }
}
