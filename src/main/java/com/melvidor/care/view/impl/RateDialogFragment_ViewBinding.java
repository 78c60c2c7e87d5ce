/*
 * Generated ButterKnife binder for RateDialogFragment: the constructor looks up the image view and
 * the three button views in the inflated dialog layout, stores the image in the fragment and
 * routes each button's clicks to the matching handler. unbind reverses this once, clearing the
 * fragment's field and the listeners.
 */
package com.melvidor.care.view.impl;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class RateDialogFragment_ViewBinding implements Unbinder {
    private RateDialogFragment target;

    private View view2131886258;
    private View view2131886259;
    private View view2131886257;

    public RateDialogFragment_ViewBinding(final RateDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if its id is missing, so the dialog layout must contain
        // all four views.
        target.mImageMain = Utils.findRequiredViewAsType(source, R.id.rate_image, "field 'mImageMain'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rate_now, "method 'onRateNowClick'");
        view2131886258 = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap does not run a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRateNowClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.send_feedback, "method 'onSendFeedBack'");
        view2131886259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendFeedBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.later, "method 'onLaterClick'");
        view2131886257 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLaterClick();
            }
        });
    }

    @Override
    public void unbind() {
        RateDialogFragment target = this.target;
        // A second unbind call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageMain = null;

        view2131886258.setOnClickListener(null);
        view2131886258 = null;
        view2131886259.setOnClickListener(null);
        view2131886259 = null;
        view2131886257.setOnClickListener(null);
        view2131886257 = null;
    }
}
