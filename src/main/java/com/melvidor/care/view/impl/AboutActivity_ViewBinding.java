/*
 * Binds AboutActivity's toolbar and title view by resource ID when constructed and clears them on
 * unbind, which may run only once.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // When no root view is given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
    }
}
