/*
 * Collects a new patient record and hands it to an IAddPatientPresenter: either a born child with
 * name, gender, date of birth and an optional photo, or an expected baby with only an expected
 * date. onCreate binds the views, creates the presenter and shows the born layout. The date
 * picker, gender images, born toggle and photo handlers update the shared fields mIsBorn, mGender,
 * mDateofBirth, mPhotoTaken and the image paths. Camera permission results arrive through
 * PermissionBus between onStart and onStop, and cropped images come back through onActivityResult.
 * The done item and the back button both go through onDone, which validates only when something
 * was entered, while the up icon discards through the presenter.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.db.model.Gender;
import com.melvidor.care.event.CameraEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IAddPatientPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.PermissionBus;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CameraUtil;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IAddPatientView;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.g;

import io.b.e.f;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class AddPatientActivity extends BaseActivity implements IAddPatientView {
    /**
     * Request code that navigateTo uses to start this screen for a result (decimal 10); the caller
     * reads RESULT_OK or RESULT_CANCELED, as chosen by navigateToMainView, under this code.
     */
    public static final int ADD_PATIENT = 0xa;
    private static final String TAG = "AddChildActivity";
    private static final String SCREEN_LABEL = "Add Child Activity";
    private static final String mProfilePicSlideFilename = "slideProfilePic.jpg";
    private static final String mProfilePicThumbFilename = "thumbProfilePic.jpg";
    @BindColor(R.color.accent)
    int mAccentColor;
    @BindDimen(R.dimen.profilePicBorderWidth)
    int mBorderWidth;
    @BindDimen(R.dimen.profilePicSize)
    int mProfilePicSize;
    @BindString(R.string.error_name_blank)
    String mErrorNameString;
    @BindString(R.string.error_dob_blank)
    String mErrorDobString;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.already_born_option)
    FontTextView mAlreadyBornOption;
    @BindView(R.id.profilePic)
    ImageView mProfilePic;
    @BindView(R.id.expected_profile_pic)
    ImageView mExpectedProfilePic;
    @BindView(R.id.name_container)
    TextInputLayout mNameContainer;
    @BindView(R.id.name)
    FontEditTextView mNameTextView;
    @BindView(R.id.dateOfBirth)
    FontEditTextView mDateOfBirthTextView;
    @BindView(R.id.gender_boy_image)
    ImageView mBoy;
    @BindView(R.id.gender_girl_image)
    ImageView mGirl;
    @BindView(R.id.add_child_container)
    LinearLayout mFragmentContainer;
    @BindView(R.id.gender_container)
    LinearLayout mGenderContainer;
    @BindView(R.id.date_container)
    TextInputLayout mDateContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * True for a born child and false for an expected baby. It decides which views populateViews
     * shows, which limit the date picker sets and which validation rules apply, and its negation
     * is sent to the presenter.
     */
    private boolean mIsBorn;
    private Gender mGender;
    /**
     * Set only by the date picker and cleared whenever the born option toggles. validateFields
     * checks the text field, but this value is what onDone sends, so it stays null until a date is
     * picked.
     */
    private Date mDateofBirth;
    /**
     * Set once a cropped image arrives, so isDirty counts a photo on its own as an entered change.
     */
    private boolean mPhotoTaken;
    private CameraUtil mCameraUtil;
    private Context mApplicationContext;
    private IAddPatientPresenter mAddChildPresenter;
    /**
     * Both stay null until a cropped image arrives, and onDone passes them to the presenter as
     * they are.
     */
    private String mSlideImagePath, mThumbImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for the presenter's onPhotoTaken call inside the crop listener.
        mApplicationContext = this.getApplicationContext();

        this.setContentView(R.layout.activity_add_child);

        ButterKnife.bind(this);

        mDateOfBirthTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vector_event_grey_24dp, 0);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.vector_clear);
        getSupportActionBar().setTitle((CharSequence) null);
        // With no key listener the date cannot be typed, so the text only comes from the picker,
        // in the day/month/year form that validateFields parses.
        mDateOfBirthTextView.setKeyListener(null);

        mAddChildPresenter = PresenterFactory.createAddPatientPresenter((IAddPatientView) this);

        mPhotoTaken = false;
        mCameraUtil = new CameraUtil();
        mGender = Gender.FEMALE; // By default female gender is selected
        mIsBorn = true;
        // Shows the born layout and clears the date field before any input.
        populateViews(mIsBorn);

        // Shows the upload placeholder in the profile picture, using the same chain,
        // CircleTransform border and square size that are used later for a cropped photo.
        g_2.b(mProfilePic.getContext())
                .a(Integer.valueOf(R.drawable.img_upload_picture_200dp))
                .a(new g[]{new CircleTransform(mBorderWidth, mAccentColor, mProfilePic.getContext())})
                .a(mProfilePicSize, mProfilePicSize)
                .a()
                .d()
                .a(mProfilePic);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_child, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();

        switch (i) {
            // onCreate sets the navigation icon to a clear icon, and pressing it discards through
            // the presenter without validating.
            case android.R.id.home:
                mAddChildPresenter.onDiscard();
                return true;
            // Done shares its path with the back button.
            case R.id.done:
                onDone();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the camera helper carry its state across recreation, for example while the camera
        // or cropper activity is in front.
        mCameraUtil.saveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the helper made in onCreate with the one rebuilt from saved state, so a later
        // onActivityResult reaches the restored instance.
        mCameraUtil = CameraUtil.restoreInstance(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only CameraEvent instances reach onCameraPermission, and other events on the bus are
        // ignored. The subscription lasts until unregister in onStop, so permission results are
        // handled only while the activity is started.
        PermissionBus.getInstance().register(this).a(PermissionBus.getInstance().toObserveable().c(new f<Object>() {
            @Override
            public void accept(Object event) {
                if (event instanceof CameraEvent) {
                    onCameraPermission((CameraEvent) event);
                }
            }
        }));
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with register in onStart, so the bus stops delivering to this activity once it is
        // stopped.
        PermissionBus.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back does not discard. It goes through validation like the done item, so a partly filled
        // form stays open with its errors shown.
        onDone();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent intent) {
        // The listener does nothing for a null uri, which leaves the previous picture, the paths
        // and mPhotoTaken as they were.
        CameraUtil.OnImageCroppedListener listener = new CameraUtil.OnImageCroppedListener() {
            @Override
            public void onDone(Uri uri) {
                if (uri != null) {
                    // The file names are fixed, so each crop reuses the same two files in external
                    // storage; the presenter is given both paths for the slide and thumbnail
                    // images.
                    mSlideImagePath = FileUtil.getExternalStorageDirectory() + File.separator + mProfilePicSlideFilename;
                    mThumbImagePath = FileUtil.getExternalStorageDirectory() + File.separator + mProfilePicThumbFilename;

                    mAddChildPresenter.onPhotoTaken(mApplicationContext, uri,
                            mSlideImagePath, mThumbImagePath);
                    g_2.b(mProfilePic.getContext())
                            .a(uri)
                            .a(new g[]{new CircleTransform(mBorderWidth, mAccentColor, mProfilePic.getContext())})
                            .a(mProfilePicSize, mProfilePicSize)
                            .a()
                            .d()
                            .a(mProfilePic);
                    // Marks the form dirty, so onDone validates even if the name and date are
                    // still empty.
                    mPhotoTaken = true;
                }
            }
        };
        // Guards against a null helper before forwarding, since the field is reassigned from saved
        // state in onRestoreInstanceState.
        if (mCameraUtil != null) {
            mCameraUtil.onResult(this, listener, requestCode, resultCode, intent);
        }
    }

    @Override
    public void navigateToMainView(boolean madeChanges) {
        // madeChanges picks the result code that the caller reads for ADD_PATIENT.
        setResult(madeChanges ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void showProgressBar() {
        // The form is hidden while the bar is visible, and hideProgressBar reverses both settings.
        mFragmentContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mFragmentContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * The name and the date are each checked, and each failing one shows its own snackbar; only the
     * first failing date check applies. A name is required only for a born child. The date is read
     * in the picker's day/month/year form.

     */
    private boolean validateFields() {
        // Starts true, and any failing check turns it false, so the name error and the date error
        // can both show in one call.
        boolean isValid = true;

        // The name field is hidden for an expected baby, which is why only a born child is checked
        // here. A passing check clears any earlier error.
        if (mIsBorn && TextUtils.isEmpty(mNameTextView.getText())) {
            mNameTextView.setError(mErrorNameString);
            showError(mErrorNameString);
            isValid = false;
        } else {
            mNameTextView.setError(null);
        }

        // If DOB is blank
        if (TextUtils.isEmpty(mDateOfBirthTextView.getText())) {
            mDateOfBirthTextView.setError(mErrorDobString);
            showError(mErrorDobString);
            isValid = false;
        }
        // If born and DOB is in future
        else if (mIsBorn && (DateUtil.isFutureDate(
                DateUtil.parseIndianDate(mDateOfBirthTextView.getText().toString())))) {
            mDateOfBirthTextView.setError(mErrorDobString);
            showError(mErrorDobString);
            isValid = false;
        }
        // If not born and DOB is in the past
        else if (!mIsBorn && (DateUtil.isPastDate(
                DateUtil.parseIndianDate(mDateOfBirthTextView.getText().toString())))) {
            mDateOfBirthTextView.setError(mErrorDobString);
            showError(mErrorDobString);
            isValid = false;
        } else {
            mDateOfBirthTextView.setError(null);
        }

        return isValid;
    }

    private void onDone() {
        // When nothing has been entered, validation is skipped and the presenter still receives
        // onDone with an empty name, a null date and null image paths.
        if (isDirty()) {
            if (!validateFields()) {
                Bamboo.w(TAG, "onDone Validation failed");
                return;
            }
        }

        // The last argument is true for an expected baby, the inverse of mIsBorn.
        mAddChildPresenter.onDone(mNameTextView.getText().toString(),
                mDateofBirth, mGender, mSlideImagePath,
                mThumbImagePath, !mIsBorn);
    }

    private void showError(String error) {
        // Anchors the snackbar on the content root, so the message shows over whatever part of the
        // form is visible.
        Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                error, Snackbar.LENGTH_LONG).show();
    }

    private boolean isDirty() {
        // True when any of the name text, the date text or a taken photo is present. For example,
        // an empty form with only a photo gives !(true && true && false) = true.
        return !(TextUtils.isEmpty(mNameTextView.getText()) &&
                TextUtils.isEmpty(mDateOfBirthTextView.getText()) && !mPhotoTaken);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    public static void navigateTo(Activity activity) {
        // Starts this activity expecting a result under ADD_PATIENT, which reaches the caller
        // through navigateToMainView.
        CommonUtil.navigateToActivityForResult(activity, AddPatientActivity.class, ADD_PATIENT);
    }

    @OnClick
    void onDateOfBirthClick() {
        // Launch Date Picker Dialog
        Calendar c = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months start at 0, so picking day 5 of the third month gives
                        // month 2 and the text "5/3/<year>". The Date stored beside it passes the
                        // same zero-based month to GregorianCalendar.
                        mDateOfBirthTextView.setText(day + "/" + (month + 1) + "/" + year);
                        mDateofBirth = new GregorianCalendar(year, month, day).getTime();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // For a born child the latest date is now. For an expected baby the earliest date is now
        // plus 86,400,000 ms, so today and earlier cannot be picked.
        if (mIsBorn) {
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
        } else {
            dpd.getDatePicker().setMinDate(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        }
        dpd.show();
    }

    @OnClick
    void onProfilePicClick() {
        // Before Marshmallow the image chooser opens directly. From Marshmallow on, the storage
        // permission is requested first, and the answer comes back as a CameraEvent handled in
        // onCameraPermission.
        if (!CommonUtil.isMarshmallow()) {
            mCameraUtil.openImageIntent(this);
        } else {
            RxUtil.requestPermission(this, CareApplication.getAppContext(),
                    "android.permission.WRITE_EXTERNAL_STORAGE", "Storage");
        }
    }

    @OnClick
    void onGenderClick(View view) {
        ViewPropertyAnimator boy = mBoy.animate();
        ViewPropertyAnimator girl = mGirl.animate();

        // The choice is made by id, and any view other than the boy image counts as girl.
        if (view.getId() == R.id.gender_boy_image) {
            // The chosen image grows to 1.25x over 800 ms. The other one shrinks to 0.8x over 500
            // ms only when the choice changes, so clicking the current choice again only repeats
            // the grow.
            boy.scaleX(1.25f).scaleY(1.25f).setDuration(800);
            if (mGender == Gender.FEMALE) {
                girl.scaleX(0.8f).scaleY(0.8f).setDuration(500);
            }
            mGender = Gender.MALE;
        } else {
            girl.scaleX(1.25f).scaleY(1.25f).setDuration(800);
            if (mGender == Gender.MALE) {
                boy.scaleX(0.8f).scaleY(0.8f).setDuration(500);
            }
            mGender = Gender.FEMALE;
        }

        // Both animators are started even when one of them received no new values.
        boy.start();
        girl.start();
    }

    @OnClick
    void onRadioButtonClick() {
        // Clears the picked date because the date limits differ between the two modes, and
        // populateViews also empties the date text.
        mIsBorn = !mIsBorn;
        mDateofBirth = null;
        populateViews(mIsBorn);
    }

    public void onCameraPermission(CameraEvent event) {
        // On denial, a snackbar offers to ask for the storage permission again, and the new answer
        // comes back through the bus to this method.
        if (event.isPermissionAllowed)
            mCameraUtil.openImageIntent(this);
        else {
            Snackbar.make(mProfilePic, R.string.document_upload_permission, Snackbar.LENGTH_LONG)
                    .setAction("Try Now", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RxUtil.requestPermission(
                                    AddPatientActivity.this,
                                    CareApplication.getAppContext(),
                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                    "Storage");
                        }
                    })
                    .show();
        }
    }

    public void populateViews(boolean isBorn) {
        // Expected-baby mode checks the box, hides the name, gender and profile picture, and
        // relabels the date as the expected date; born mode reverses each of these. Both branches
        // clear the date text, while the name text and the gender are kept while hidden.
        if (!isBorn) {
            mAlreadyBornOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_check_box_accent, 0, 0, 0);
            mNameContainer.setVisibility(View.GONE);
            mGenderContainer.setVisibility(View.GONE);
            mDateOfBirthTextView.setHint(R.string.hint_baby_expected_date);
            mDateContainer.setHint(getString(R.string.hint_baby_expected_date));
            mDateOfBirthTextView.setText(null);
            mProfilePic.setVisibility(View.GONE);
            mExpectedProfilePic.setVisibility(View.VISIBLE);
        } else {
            mAlreadyBornOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_check_box_blank, 0, 0, 0);
            mNameContainer.setVisibility(View.VISIBLE);
            mGenderContainer.setVisibility(View.VISIBLE);
            mDateOfBirthTextView.setHint(R.string.hint_baby_date_of_birth);
            mDateContainer.setHint(getString(R.string.hint_baby_date_of_birth));
            mDateOfBirthTextView.setText(null);
            mExpectedProfilePic.setVisibility(View.GONE);
            mProfilePic.setVisibility(View.VISIBLE);
        }
    }
}
