/*
 * Fills the row container, thumbnail and name views of a PatientsListItemViewHolder by id, reads
 * its border width and thumbnail size in pixels, and clears the view fields in unbind. Binding
 * throws if any of the three ids is missing or has another view type.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class PatientsListItemViewHolder_ViewBinding implements Unbinder {
  private PatientsListItemViewHolder target;

  public PatientsListItemViewHolder_ViewBinding(PatientsListItemViewHolder target, View source) {
    this.target = target;

    target.mPatientView = Utils.findRequiredViewAsType(source, R.id.patient_container, "field 'mPatientView'", RelativeLayout.class);
    target.patientThumbPic = Utils.findRequiredViewAsType(source, R.id.thumbpic, "field 'patientThumbPic'", ImageView.class);
    target.childName = Utils.findRequiredViewAsType(source, R.id.child_name, "field 'childName'", FontTextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Dimensions are converted to pixels once here, so the holder can pass them straight to Glide
    // and getThumborUri.
    target.mBorderWidth = res.getDimensionPixelSize(R.dimen.profilePicBorderWidth);
    target.mThumbPicSize = res.getDimensionPixelSize(R.dimen.thumbPicSize);
  }

  @Override
  public void unbind() {
    PatientsListItemViewHolder target = this.target;
    // unbind works once; afterwards target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatientView = null;
    target.patientThumbPic = null;
    target.childName = null;
  }
}
