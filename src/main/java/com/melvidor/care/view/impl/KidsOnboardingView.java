/*
 * A custom RelativeLayout for onboarding that shows a greeting built from the patient's name, a
 * circular profile photo loaded through Glide, and a mom/dad choice. It passes photo taps and the
 * get-started button on to listeners that the host sets. Views, dimensions and the colour are
 * bound in onFinishInflate, so setPatient and setPhoto must run only after inflation or the bound
 * fields are still null. setPatient stores the patient that setPhoto reads for its placeholder and
 * that onSubmit hands back to the submit listener.
 */
package com.melvidor.care.view.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Gender;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class KidsOnboardingView extends RelativeLayout {
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.baby_picture)
    ImageView mCameraImageView;

    @BindView(R.id.mom)
    RadioButton mMom;
    @BindView(R.id.dad)
    RadioButton mDad;
    @BindView(R.id.relationship_info)
    TextView relationshipInfo;

    /**
     * May be null. A null patient gives the "your baby" wording, the default placeholder and a
     * null argument to the submit listener.
     */
    private Patient mPatient;

    /**
     * Stays null until setOnSubmitListener is called, and while it is null onSubmit does nothing.
     */
    private OnSubmitListener mOnNextClickListener;
    private OnClickListener mOnCameraClickListener;
    @BindDimen(R.dimen.profilePicBorderWidth)
    int mBorderWidth;
    @BindDimen(R.dimen.onboardingProfilePicSize)
    int mProfilePicSize;
    @BindColor(R.color.melvidor_darker_pink)
    int mPinkColor;

    /**
     * Both short constructors chain down to the three-argument one, using a null attribute set and
     * default style 0.
     */
    public KidsOnboardingView(Context context) {
        this(context, null);
    }

    public KidsOnboardingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KidsOnboardingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument super constructor exists only from Lollipop onward, so this overload must
     * not be called on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KidsOnboardingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setPatient(Patient patient) {
        mPatient = patient;
        // A null patient and an empty name both fall back to "your baby". For example, a patient
        // whose name is "" gets intro text formatted with "your baby".
        String name = patient != null ? patient.name : "";
        if (TextUtils.isEmpty(name)) {
            name = "your baby";
        }
        intro.setText(getContext().getString(R.string.onboarding_intro_text, name));

        // The URI is null when there is no patient or no profilePic. It is still passed to
        // setPhoto, which sets up the placeholder either way.
        setPhoto(mPatient == null || mPatient.profilePic == null ? null : Uri.parse(mPatient.profilePic.url));

        relationshipInfo.setText(getContext().getString(R.string.child_relation_text, name));
    }

    public void setOnSubmitListener(OnSubmitListener onNextClickListener) {
        mOnNextClickListener = onNextClickListener;
    }

    /**
     * Keeps the two buttons exclusive by hand. After a tap on mom, dad is set to the opposite of
     * mom's checked state, and the reverse for dad, so a tap never leaves both checked.
     */
    @OnClick({R.id.mom, R.id.dad})
    void onClickMomDad(View clickedBtn) {
        if (clickedBtn.getId() == R.id.mom) {
            mDad.setChecked(!mMom.isChecked());
        } else if (clickedBtn.getId() == R.id.dad) {
            mMom.setChecked(!mDad.isChecked());
        }
    }

    /**
     * Centre-crops the image, then clips it to a circle with an mBorderWidth border and sizes it
     * to an mProfilePicSize square. The placeholder comes from the patient, or is the default
     * vector when no patient is set.
     */
    void setPhoto(Uri uri) {
        Glide.with(getContext())
                .load(uri)
                .placeholder(mPatient != null ? mPatient.getPlaceholder() : R.drawable.vector_girl_placeholder_200dp)
                .transform(new CenterCrop(getContext()),
                        new CircleTransform(mBorderWidth, 0, getContext()))
                .override(mProfilePicSize, mProfilePicSize)
                .into(mCameraImageView);
    }

    void setOnCameraClickListener(OnClickListener onCameraClickListener) {
        mOnCameraClickListener = onCameraClickListener;
    }

    /**
     * Passes the tapped view on only when a camera listener has been set; otherwise the tap is
     * dropped.
     */
    @OnClick(R.id.baby_picture)
    void onCameraClick(View view) {
        if (mOnCameraClickListener != null) {
            mOnCameraClickListener.onClick(view);
        }
    }

    /**
     * Hands the listener the same Patient instance that was given to setPatient, which may be
     * null; with no listener set, the tap does nothing.
     */
    @OnClick(R.id.btn_get_started)
    public void onSubmit() {
        if (mOnNextClickListener != null) {
            Gender selectedGender = null;
            if (mMom.isChecked()) {
                selectedGender = Gender.FEMALE;
            } else if (mDad.isChecked()) {
                selectedGender = Gender.MALE;
            }
            mOnNextClickListener.onSubmit(mPatient);
        }
    }

    /**
     * Callback for the get-started button. It receives the patient currently held by the view.
     */
    public interface OnSubmitListener {
        void onSubmit(Patient mUpdatedPatient);
    }
}
