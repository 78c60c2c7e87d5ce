/*
 * ButterKnife binding for a vaccine row holder. The constructor looks up each annotated view in
 * the row by id, casts it to the declared type and stores it on the holder; unbind nulls the same
 * fields. The constructor must run before the holder binds any vaccine data, and unbind may be
 * called only once per binding.
 */
package com.melvidor.care.adapter;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.ExpandableLayout;
import com.melvidor.care.widget.FontTextView;

public class VaccinesListAdapter$VaccineViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the target only between construction and unbind; null means unbind has already run.
   */
  private VaccinesListAdapter.VaccineViewHolder target;

  public VaccinesListAdapter$VaccineViewHolder_ViewBinding(VaccinesListAdapter.VaccineViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the inflated row or has another
    // type, and names the quoted field in its message, so every id listed here must exist in the
    // vaccine row layout.
    target.mVaccineTitle = Utils.findRequiredViewAsType(source, R.id.vaccine_title, "field 'mVaccineTitle'", FontTextView.class);
    target.mDueDate = Utils.findRequiredViewAsType(source, R.id.due_date, "field 'mDueDate'", FontTextView.class);
    target.mTakenDate = Utils.findRequiredViewAsType(source, R.id.taken_date, "field 'mTakenDate'", FontTextView.class);
    target.mLabelDue = Utils.findRequiredViewAsType(source, R.id.due_label, "field 'mLabelDue'", FontTextView.class);
    target.mLabelTaken = Utils.findRequiredViewAsType(source, R.id.taken_label, "field 'mLabelTaken'", FontTextView.class);
    target.mVaccineInfoEmptyView = Utils.findRequiredViewAsType(source, R.id.vaccineInfoEmptyView, "field 'mVaccineInfoEmptyView'", FontTextView.class);
    target.expand = Utils.findRequiredViewAsType(source, R.id.vaccine_expand, "field 'expand'", FontTextView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandablelayout, "field 'expandableLayout'", ExpandableLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.vaccine_header, "field 'header'", RelativeLayout.class);
    target.remindLater = Utils.findRequiredViewAsType(source, R.id.vaccine_remind_later, "field 'remindLater'", FontTextView.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.vaccine_done, "field 'done'", FontTextView.class);
    target.doneLayout = Utils.findRequiredViewAsType(source, R.id.vaccine_layout_done, "field 'doneLayout'", LinearLayout.class);
    target.takenDateLayout = Utils.findRequiredViewAsType(source, R.id.layout_taken_date, "field 'takenDateLayout'", LinearLayout.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.vaccine_done_check, "field 'checkImage'", ImageView.class);
    target.redDot = Utils.findRequiredViewAsType(source, R.id.vaccine_dot, "field 'redDot'", ImageView.class);
    target.vaccineType = Utils.findRequiredViewAsType(source, R.id.vaccine_icon, "field 'vaccineType'", ImageView.class);
    target.gap = Utils.findRequiredViewAsType(source, R.id.gap, "field 'gap'", Space.class);
    // The four info views form one list in this order: name, disease, spread, name label. The
    // holder reads them by index, so reordering these ids changes which text lands where.
    target.mVaccineInfoViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.vaccine_name, "field 'mVaccineInfoViews'", FontTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.disease, "field 'mVaccineInfoViews'", FontTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.spread, "field 'mVaccineInfoViews'", FontTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.name_label, "field 'mVaccineInfoViews'", FontTextView.class));
  }

  @Override
  public void unbind() {
    VaccinesListAdapter.VaccineViewHolder target = this.target;
    // Clearing target first means a repeated call finds null and throws instead of touching a
    // holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder keeps no references to its
    // row views after unbinding.
    target.mVaccineTitle = null;
    target.mDueDate = null;
    target.mTakenDate = null;
    target.mLabelDue = null;
    target.mLabelTaken = null;
    target.mVaccineInfoEmptyView = null;
    target.expand = null;
    target.expandableLayout = null;
    target.header = null;
    target.remindLater = null;
    target.done = null;
    target.doneLayout = null;
    target.takenDateLayout = null;
    target.checkImage = null;
    target.redDot = null;
    target.vaccineType = null;
    target.gap = null;
    target.mVaccineInfoViews = null;
  }
}
