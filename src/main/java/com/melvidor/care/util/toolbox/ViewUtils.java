/*
 * Sets a view's background, using setBackground from Jelly Bean on and the deprecated
 * setBackgroundDrawable on older devices.
 */
package com.melvidor.care.util.toolbox;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Background setter that works on every API level.
 */
public class ViewUtils {

    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
