/*
 * Fills the view fields of a DoctorsListAdapter.DoctorsListItemViewHolder from an inflated doctor
 * row: six views found by resource ID, plus the doctor image size in pixels. unbind nulls the six
 * view references and first clears its own target. As a result it can run only once, and a second
 * call throws IllegalStateException.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class DoctorsListAdapter$DoctorsListItemViewHolder_ViewBinding implements Unbinder {
  private DoctorsListAdapter.DoctorsListItemViewHolder target;

  public DoctorsListAdapter$DoctorsListItemViewHolder_ViewBinding(DoctorsListAdapter.DoctorsListItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs the ID to exist in the row layout with a view of the stated type.
    // Otherwise the row fails to build here, and the error names the quoted field.
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'doctorName'", FontTextView.class);
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.person_picture, "field 'profilePic'", ImageView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", ImageView.class);
    target.qualifications = Utils.findRequiredViewAsType(source, R.id.qualifications, "field 'qualifications'", FontTextView.class);
    target.experience = Utils.findRequiredViewAsType(source, R.id.experience, "field 'experience'", FontTextView.class);
    target.mAnswersCount = Utils.findRequiredViewAsType(source, R.id.answers_count, "field 'mAnswersCount'", FontTextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The size is rounded to whole pixels. The adapter uses it as both sides of the photo request.
    target.mDoctorProfileSize = res.getDimensionPixelSize(R.dimen.doctor_image_size);
  }

  @Override
  public void unbind() {
    DoctorsListAdapter.DoctorsListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a repeated unbind hit the check above instead
    // of running again.
    this.target = null;

    target.doctorName = null;
    target.profilePic = null;
    target.mBadge = null;
    target.qualifications = null;
    target.experience = null;
    target.mAnswersCount = null;
  }
}
