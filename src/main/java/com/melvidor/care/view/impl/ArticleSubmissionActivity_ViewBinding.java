/*
 * Binds the views of an ArticleSubmissionActivity layout to its fields and routes clicks on the
 * guideline close button to onGuidelineCancel. The two-argument constructor does every lookup,
 * throwing if a required view is missing or has the wrong type. unbind reverses all of it and may
 * run only once.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ArticleSubmissionActivity_ViewBinding implements Unbinder {
    private ArticleSubmissionActivity target;

    private View guidelineCloseView;

    public ArticleSubmissionActivity_ViewBinding(ArticleSubmissionActivity target) {
        // The window's decor view is the root, so views anywhere in the window's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public ArticleSubmissionActivity_ViewBinding(final ArticleSubmissionActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mBody = Utils.findRequiredViewAsType(source, R.id.body, "field 'mBody'", FontTextView.class);
        target.mGuidelineContainer = Utils.findRequiredViewAsType(source, R.id.guideline_container, "field 'mGuidelineContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.guideline_close, "field 'mGuidelineClose' and method 'onGuidelineCancel'");
        target.mGuidelineClose = Utils.castView(view, R.id.guideline_close, "field 'mGuidelineClose'", ImageView.class);
        // Held here because unbind nulls the target's field but still has to detach the click
        // listener from this view.
        guidelineCloseView = view;
        // The debouncing listener drops rapid repeat clicks, so onGuidelineCancel is not run twice
        // by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGuidelineCancel();
            }
        });
    }

    @Override
    public void unbind() {
        ArticleSubmissionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind call fails the null check above with
        // IllegalStateException.
        this.target = null;

        target.toolbarTitle = null;
        target.mToolbar = null;
        target.mProgressBar = null;
        target.mBody = null;
        target.mGuidelineContainer = null;
        target.mGuidelineClose = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        guidelineCloseView.setOnClickListener(null);
        guidelineCloseView = null;
    }
}
