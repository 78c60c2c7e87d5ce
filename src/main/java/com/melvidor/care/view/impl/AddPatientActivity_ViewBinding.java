/*
 * Connects AddPatientActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, attaches click listeners that forward to the activity's
 * handlers, and reads the accent color, two pixel sizes and two error strings from resources. The
 * five clickable views are also kept here so that unbind can detach their listeners. unbind nulls
 * the view fields and listeners and may be called only once.
 */
package com.melvidor.care.view.impl;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

public class AddPatientActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it both as the activity whose fields are
     * cleared and as the marker that the binding is still active.
     */
    private AddPatientActivity target;

    /**
     * These five views are kept only so that unbind can remove the click listeners they hold.
     */
    private View viewAlreadyBornOption;
    private View viewProfilePic;
    private View viewDateOfBirth;
    private View viewGirl;
    private View viewBoy;

    public AddPatientActivity_ViewBinding(AddPatientActivity target) {
        // With no explicit root, the whole window's decor view is searched, so any view in the
        // activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public AddPatientActivity_ViewBinding(final AddPatientActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field, and the handler where there is one, in the error
        // raised when the id is missing or the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.already_born_option, "field 'mAlreadyBornOption' and method 'onRadioButtonClick'");
        target.mAlreadyBornOption = Utils.castView(view, R.id.already_born_option, "field 'mAlreadyBornOption'", FontTextView.class);
        viewAlreadyBornOption = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.profilePic, "field 'mProfilePic' and method 'onProfilePicClick'");
        target.mProfilePic = Utils.castView(view, R.id.profilePic, "field 'mProfilePic'", ImageView.class);
        viewProfilePic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProfilePicClick();
            }
        });
        target.mExpectedProfilePic = Utils.findRequiredViewAsType(source, R.id.expected_profile_pic, "field 'mExpectedProfilePic'", ImageView.class);
        target.mNameContainer = Utils.findRequiredViewAsType(source, R.id.name_container, "field 'mNameContainer'", TextInputLayout.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTextView'", FontEditTextView.class);
        view = Utils.findRequiredView(source, R.id.dateOfBirth, "field 'mDateOfBirthTextView' and method 'onDateOfBirthClick'");
        target.mDateOfBirthTextView = Utils.castView(view, R.id.dateOfBirth, "field 'mDateOfBirthTextView'", FontEditTextView.class);
        viewDateOfBirth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateOfBirthClick();
            }
        });
        target.mDateContainer = Utils.findRequiredViewAsType(source, R.id.date_container, "field 'mDateContainer'", TextInputLayout.class);
        // Both gender images forward to the same onGenderClick and pass the clicked view, which
        // the handler tells apart by id.
        view = Utils.findRequiredView(source, R.id.gender_girl_image, "field 'mGirl' and method 'onGenderClick'");
        target.mGirl = Utils.castView(view, R.id.gender_girl_image, "field 'mGirl'", ImageView.class);
        viewGirl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGenderClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gender_boy_image, "field 'mBoy' and method 'onGenderClick'");
        target.mBoy = Utils.castView(view, R.id.gender_boy_image, "field 'mBoy'", ImageView.class);
        viewBoy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGenderClick(p0);
            }
        });
        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.add_child_container, "field 'mFragmentContainer'", LinearLayout.class);
        target.mGenderContainer = Utils.findRequiredViewAsType(source, R.id.gender_container, "field 'mGenderContainer'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        // Resource values are read from the layout's own context, and getDimensionPixelSize
        // converts the dimensions to whole pixels for the picture's border and size.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mAccentColor = ContextCompat.getColor(context, R.color.accent);
        target.mBorderWidth = res.getDimensionPixelSize(R.dimen.profilePicBorderWidth);
        target.mProfilePicSize = res.getDimensionPixelSize(R.dimen.profilePicSize);
        target.mErrorNameString = res.getString(R.string.error_name_blank);
        target.mErrorDobString = res.getString(R.string.error_dob_blank);
    }

    @Override
    public void unbind() {
        AddPatientActivity target = this.target;
        // A second call throws instead of clearing a binding that is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are nulled; the color, sizes and strings stay in the activity.
        target.mToolbar = null;
        target.mAlreadyBornOption = null;
        target.mProfilePic = null;
        target.mExpectedProfilePic = null;
        target.mNameContainer = null;
        target.mNameTextView = null;
        target.mDateOfBirthTextView = null;
        target.mDateContainer = null;
        target.mGirl = null;
        target.mBoy = null;
        target.mFragmentContainer = null;
        target.mGenderContainer = null;
        target.mProgressBar = null;

        // Removing each listener stops the views from holding the anonymous listeners, which
        // reference the activity, after unbinding.
        viewAlreadyBornOption.setOnClickListener(null);
        viewAlreadyBornOption = null;
        viewProfilePic.setOnClickListener(null);
        viewProfilePic = null;
        viewDateOfBirth.setOnClickListener(null);
        viewDateOfBirth = null;
        viewGirl.setOnClickListener(null);
        viewGirl = null;
        viewBoy.setOnClickListener(null);
        viewBoy = null;
    }
}
