/*
 * Looks up the four header text views of a SubmissionHeaderViewHolder by resource ID when
 * constructed, and unbind later nulls the same four fields so the holder no longer references
 * them.
 */
package com.melvidor.care.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class SubmissionsListAdapter$SubmissionHeaderViewHolder_ViewBinding implements Unbinder {
  private SubmissionsListAdapter.SubmissionHeaderViewHolder target;

  public SubmissionsListAdapter$SubmissionHeaderViewHolder_ViewBinding(SubmissionsListAdapter.SubmissionHeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the ID or the view is not a FontTextView, and the
    // quoted field name goes into that error message.
    target.mDaysCount = Utils.findRequiredViewAsType(source, R.id.days_count, "field 'mDaysCount'", FontTextView.class);
    target.mDaysText = Utils.findRequiredViewAsType(source, R.id.days_text, "field 'mDaysText'", FontTextView.class);
    target.mParticipantsCount = Utils.findRequiredViewAsType(source, R.id.participants_count, "field 'mParticipantsCount'", FontTextView.class);
    target.mParticipantsText = Utils.findRequiredViewAsType(source, R.id.participants_text, "field 'mParticipantsText'", FontTextView.class);
  }

  @Override
  public void unbind() {
    SubmissionsListAdapter.SubmissionHeaderViewHolder target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDaysCount = null;
    target.mDaysText = null;
    target.mParticipantsCount = null;
    target.mParticipantsText = null;
  }
}
