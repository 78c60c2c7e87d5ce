/*
 * Fills the four text-view fields of the update header holder from its inflated layout by id, and
 * clears them on unbind. It implements the unbinder directly, so there is no parent binding to
 * chain to.
 */
package com.melvidor.care.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class NewsfeedAdapter$NewsfeedHeaderViewHolder_ViewBinding implements Unbinder {
    private NewsfeedAdapter.NewsfeedHeaderViewHolder target;

    public NewsfeedAdapter$NewsfeedHeaderViewHolder_ViewBinding(NewsfeedAdapter.NewsfeedHeaderViewHolder target, View source) {
        this.target = target;

        target.later = Utils.findRequiredViewAsType(source, R.id.update_later, "field 'later'", FontTextView.class);
        target.update = Utils.findRequiredViewAsType(source, R.id.update_now, "field 'update'", FontTextView.class);
        target.updateTitle = Utils.findRequiredViewAsType(source, R.id.update_title, "field 'updateTitle'", FontTextView.class);
        target.updateDescription = Utils.findRequiredViewAsType(source, R.id.update_description, "field 'updateDescription'", FontTextView.class);
    }

    @Override
    public void unbind() {
        NewsfeedAdapter.NewsfeedHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is dropped before the fields are nulled, so any later unbind call hits the check
        // above and throws.
        this.target = null;

        target.later = null;
        target.update = null;
        target.updateTitle = null;
        target.updateDescription = null;
    }
}
