/*
 * Passes a JavaScript call from a web page to the native image viewer, opening the clicked image
 * URL with sharing enabled.
 */
package com.melvidor.care.util.toolbox;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.melvidor.care.db.model.ImageDisplay;
import com.melvidor.care.view.impl.ArticleActivity;
import com.melvidor.care.view.impl.ImageDisplayActivity;

public class WebViewClickListener {
    Context mContext;

    public WebViewClickListener(Context context) {
        mContext = context;
    }

    /** Open the clicked image from the web page in the image viewer */
    @JavascriptInterface
    public void openImageActivity(String url) {
        ImageDisplay object = new ImageDisplay.ImageBuilder(url)
                .enableShare(true)
                .build();
        // The stored context is cast to ArticleActivity, so this listener only works when built
        // with that activity, whose mArticle is passed along.
        ImageDisplayActivity.navigateTo((ArticleActivity) mContext, object, "Article Activity", ((ArticleActivity) mContext).mArticle);
    }
}
