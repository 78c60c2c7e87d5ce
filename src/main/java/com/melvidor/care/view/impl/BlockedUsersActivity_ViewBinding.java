/*
 * Links BlockedUsersActivity's annotated fields to views found in a source view hierarchy, and
 * clears those fields again in unbind. The one-argument constructor searches the window's decor
 * view, so the activity's layout must already be set.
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

public class BlockedUsersActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; this is set to null after unbind, which marks the
     * bindings as cleared.
     */
    private BlockedUsersActivity target;

    public BlockedUsersActivity_ViewBinding(BlockedUsersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BlockedUsersActivity_ViewBinding(BlockedUsersActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // names the field in the error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.blocked_list, "field 'mRecyclerView'", EmptyRecyclerView.class);
        // emptyView is kept as a plain View, so no type check is made.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        BlockedUsersActivity target = this.target;
        // A second unbind fails with an exception instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is nulled so the activity no longer holds references to its views.
        target.toolbar = null;
        target.mProgressBar = null;
        target.toolbarTitle = null;
        target.mRecyclerView = null;
        target.emptyView = null;
    }
}
