package com.melvidor.care.util.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for article and contest bodies, which may embed HTML5 video.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
