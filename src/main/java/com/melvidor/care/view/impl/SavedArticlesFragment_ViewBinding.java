/*
 * Generated ButterKnife binder that fills SavedArticlesFragment's list and empty-state views from
 * the inflated layout and nulls them in unbind, which may run only once per binding.
 */
package com.melvidor.care.view.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.EmptyRecyclerView;

public class SavedArticlesFragment_ViewBinding implements Unbinder {
    private SavedArticlesFragment target;

    public SavedArticlesFragment_ViewBinding(SavedArticlesFragment target, View source) {
        this.target = target;

        // Throws if either id is missing from fragment_saved_items.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.saved_articles_list, "field 'mRecyclerView'",
                EmptyRecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        SavedArticlesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.emptyView = null;
    }
}
