/*
 * Looks up the activity's toolbar, progress bar, list, empty view and title view under a root view
 * and stores them in its fields, then sets them to null again when unbind is called.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.EmptyRecyclerView;
import com.melvidor.care.widget.FontTextView;

public class TopicArticlesListActivity_ViewBinding implements Unbinder {
    private TopicArticlesListActivity target;

    /**
     * Uses the window's decor view as the root, so the lookups search the whole view hierarchy the
     * activity set.
     */
    public TopicArticlesListActivity_ViewBinding(TopicArticlesListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TopicArticlesListActivity_ViewBinding(TopicArticlesListActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field if the id is absent or the
        // view is of another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.more_articles_list, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
    }

    @Override
    public void unbind() {
        TopicArticlesListActivity target = this.target;
        // Unbinding works once: target is cleared first, so a second call throws instead of
        // silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mProgressBar = null;
        target.mRecyclerView = null;
        target.emptyView = null;
        target.toolbarTitle = null;
    }
}
