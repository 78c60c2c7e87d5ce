package com.melvidor.care.util.toolbox;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Small numeric helpers.
 */
public class MathUtil {

    /**
     * Rounds half up to the given number of decimals, e.g. round(3.45f, 1) gives 3.5.
     */
    public static float round(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Keeps v within min and max.
     */
    public static double constrain(double min, double max, double v) {
        return Math.max(min, Math.min(max, v));
    }
}
