/*
 * Fills LoginActivity's two bound view fields from the activity's decor view and clears them again
 * on unbind. Each lookup throws if the view is missing or has another type.
 */
package com.melvidor.care.view.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;
        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.login_container, "field 'mFragmentContainer'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFragmentContainer = null;
        target.mProgressBar = null;
    }
}
