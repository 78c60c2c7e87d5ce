/*
 * Binds an AlbumActivity's toolbar, image pager, image list and progress bar fields to views found
 * by id, and unbind later sets those fields to null.
 */
package com.melvidor.care.view.impl;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class AlbumActivity_ViewBinding implements Unbinder {
    private AlbumActivity target;

    public AlbumActivity_ViewBinding(AlbumActivity target) {
        // Uses the activity window's decor view as the search root, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or the view is another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.image_slides, "field 'mViewPager'", ViewPager.class);
        target.mImageListView = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'mImageListView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AlbumActivity target = this.target;
        // A second unbind call fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mViewPager = null;
        target.mImageListView = null;
        target.mProgressBar = null;
    }
}
