package com.melvidor.care.util.toolbox;

import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Makes web addresses in a TextView clickable.
 */
public class TextViewUtil {

    public static void linkifyURLs(TextView textView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }
}
