/*
 * Fills NewsfeedFragment's bound fields: the constructor looks up the swipe container and list by
 * id, failing if either is absent or of the wrong type, and reads the image-height dimension in
 * pixels; unbind clears the two views.
 */
package com.melvidor.care.view.impl;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class NewsfeedFragment_ViewBinding implements Unbinder {
    private NewsfeedFragment target;

    public NewsfeedFragment_ViewBinding(NewsfeedFragment target, View source) {
        this.target = target;

        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshContainer, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mNewsfeed = Utils.findRequiredViewAsType(source, R.id.newsfeed, "field 'mNewsfeed'", RecyclerView.class);
        target.shareDetailsHeight = source.getContext().getResources().getDimensionPixelSize(R.dimen.question_image_height);
    }

    @Override
    public void unbind() {
        NewsfeedFragment target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefresh = null;
        target.mNewsfeed = null;
    }
}
