/*
 * Attaches the card, image, title, status and participant views of a ContestFlatViewHolder and
 * reads the contest image size from resources. unbind nulls the five view fields and works only
 * once, because the target is cleared first.
 */
package com.melvidor.care.viewholder;

import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ContestFlatViewHolder_ViewBinding implements Unbinder {
    private ContestFlatViewHolder target;

    public ContestFlatViewHolder_ViewBinding(ContestFlatViewHolder target, View source) {
        this.target = target;

        // Each view is required and type-checked: a missing id or a view of the wrong class fails
        // while the binding is built. The quoted text names the field in the message.
        target.mContestView = Utils.findRequiredViewAsType(source, R.id.contest_card, "field 'mContestView'", CardView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_contest, "field 'mTitle'", FontTextView.class);
        target.mContestStatus = Utils.findRequiredViewAsType(source, R.id.contest_status, "field 'mContestStatus'", FontTextView.class);
        target.mContestParticipants = Utils.findRequiredViewAsType(source, R.id.contest_participants, "field 'mContestParticipants'", FontTextView.class);

        // mContestImageSize is a pixel value for the device density. It is a plain int and stays
        // set after unbind.
        Resources res = source.getContext().getResources();
        target.mContestImageSize = res.getDimensionPixelSize(R.dimen.contest_image_size);
    }

    @Override
    public void unbind() {
        ContestFlatViewHolder target = this.target;
        // Calling unbind again finds no target and throws instead of clearing the holder twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContestView = null;
        target.mImage = null;
        target.mTitle = null;
        target.mContestStatus = null;
        target.mContestParticipants = null;
    }
}
