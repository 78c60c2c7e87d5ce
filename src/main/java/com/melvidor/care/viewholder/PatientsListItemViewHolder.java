/*
 * Shows a patient's name and a round thumbnail in a list row. The constructor binds the views and
 * pixel sizes and keeps the click listener, which bindData attaches to the row container each
 * time. The thumbnail takes one of three paths: a fixed placeholder for an expected patient, a
 * circle-cropped Glide load of the profile thumb URL, or a circle-cropped load of the patient's
 * placeholder resource.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;

public class PatientsListItemViewHolder extends RecyclerView.ViewHolder {

    private final View.OnClickListener mPatientClickListener;
    @BindView(R.id.patient_container)
    RelativeLayout mPatientView;
    @BindView(R.id.thumbpic)
    public ImageView patientThumbPic;
    @BindView(R.id.child_name)
    public FontTextView childName;
    @BindDimen(R.dimen.profilePicBorderWidth)
    int mBorderWidth;
    @BindDimen(R.dimen.thumbPicSize)
    int mThumbPicSize;
    private Context mContext;

    public PatientsListItemViewHolder(View itemView, Context context, final View.OnClickListener patientClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mPatientClickListener = patientClickListener;
        mContext = context;
    }

    public void bindData(Patient patient) {
        mPatientView.setOnClickListener(mPatientClickListener);
        childName.setText(patient.name);
        if( patient.isExpected){
            // Cancels any Glide request left on the recycled view, so a late image cannot
            // overwrite the placeholder set next.
            Glide.clear(patientThumbPic);
            patientThumbPic.setImageResource(R.drawable.vector_conceive_placeholder_small);
        } else {
            // Both the thumb object and its url are checked, since either may be missing.
            if(patient.profilePicThumb != null && CommonUtil.isNotEmpty(patient.profilePicThumb.url)) {
                // The URL asks for a square of mThumbPicSize pixels per side, and the patient's
                // placeholder drawable shows while it loads.
                String url = CommonUtil.getThumborUri(patient.profilePicThumb.url, mThumbPicSize, mThumbPicSize);
                Glide.with(patientThumbPic.getContext()).load(url)
                        .transform(new CircleTransform(mBorderWidth, 0, patientThumbPic.getContext()))
                        .placeholder(ContextCompat.getDrawable(patientThumbPic.getContext(), patient.getPlaceholder()))
                        .into(patientThumbPic);
            } else {
                // override fixes the decoded size to the same square as the remote thumbnail,
                // since a local resource carries no size in a URL.
                Glide.with(patientThumbPic.getContext()).load(patient.getThumbPlaceHolder())
                        .transform(new CircleTransform(mBorderWidth, 0, patientThumbPic.getContext()))
                        .override(mThumbPicSize, mThumbPicSize)
                        .into(patientThumbPic);
            }
        }
    }
}
