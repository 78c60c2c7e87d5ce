/*
 * Edits a stored child or expected-child profile: name, date of birth or due date, gender and
 * photo. initPresenter obtains the Patient from the intent and builds the presenter, and the
 * layout switches between the born and expected forms through populateViews and the mExpecting
 * flag. displayPatientEditableProfile records the starting values, and isDirty compares the live
 * fields with them. That comparison decides whether closing needs a confirmation and whether Done
 * saves through the presenter or just finishes. Photo selection runs through CameraUtil, and
 * CameraEvent objects on the PermissionBus subscription held between onStart and onStop report the
 * storage-permission outcome.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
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
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Patient_Table;
import com.melvidor.care.event.CameraEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IPatientProfileEditPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.PermissionBus;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CameraUtil;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IPatientProfileEditView;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.resource.bitmap.e;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.b.e.f;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class PatientProfileEditActivity extends BaseActivity implements IPatientProfileEditView {
    /**
     * Request code used by navigateTo when starting this activity for a result.
     */
    private static final int EDIT_PATIENT = 30;
    /**
     * Result codes set by navigateToMainView; if a call reports both modified and deleted,
     * RESULT_DELETED is set last and wins.
     */
    public static final int RESULT_SAVED = 10;
    public static final int RESULT_DELETED = 20;
    /**
     * Extra key for the fallback lookup in initPresenter when no wrapped Patient is in the intent.
     */
    public static final String PATIENT_ID = "PATIENT_ID";
    /**
     * The cropped photo is written to these two names under the external storage directory; see
     * onActivityResult.
     */
    private static final String mProfilePicSlideFilename = "slideProfilePic.jpg";
    private static final String mProfilePicThumbFilename = "thumbProfilePic.jpg";
    private static final String SCREEN_LABEL = "Patient Profile Edit Activity";
    private static final String TAG = "PatientProfileEditActivity";
    private CameraUtil mCameraUtil;

    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.name_text_view)
    FontEditTextView mNameTextView;
    @BindView(R.id.date_of_birth_text_view)
    FontEditTextView mDateOfBirthTextView;
    @BindView(R.id.profile_pic)
    ImageView mProfilePic;
    @BindView(R.id.expected_patient_profile_pic)
    ImageView mExpectedProfilePic;
    @BindView(R.id.kid_info_option)
    FontTextView mKidInfoOption;
    @BindView(R.id.boy)
    ImageView mBoy;
    @BindView(R.id.girl)
    ImageView mGirl;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.date_container)
    TextInputLayout mDateContainer;
    @BindView(R.id.name_container)
    TextInputLayout mNameContainer;
    @BindView(R.id.gender_container)
    LinearLayout mGenderContainer;

    @BindDimen(R.dimen.border_width)
    int mBorderWidth;
    @BindColor(R.color.colorAccent)
    int mAccentColor;
    @BindDimen(R.dimen.profile_pic_size)
    int mProfilePicSize;

    @BindString(R.string.error_text_name)
    String mErrorNameString;
    @BindString(R.string.error_text_date_of_birth)
    String mErrorDobString;

    /**
     * Baseline set in displayPatientEditableProfile; isDirty compares the current input against
     * these four values.
     */
    private boolean mOldIsExpected;
    private String mOldName;
    private String mOldDateOfBirth;
    private Gender mOldGender;
    private boolean mExpecting;
    /**
     * The Date handed to the presenter on save, while validation and isDirty read the date field's
     * text instead.
     */
    private Date mDateOfBirth;
    private Gender mGender;
    // 1 once the presenter asks to hide the delete action
    private int mState = 0;
    private IPatientProfileEditPresenter mPatientProfileEditPresenter;
    private String mSlideImagePath;
    private String mThumbImagePath;
    /**
     * Set once a cropped photo arrives, so that a photo alone makes a born-child profile dirty.
     */
    private boolean mPhotoTaken;
    private Context mApplicationContext;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Bamboo.d(TAG, "onClick end, onCreate begin");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_profile_edit);
        ButterKnife.bind(this);
        mPhotoTaken = false;
        // The field is null in a new instance; onRestoreInstanceState, which Android calls after
        // onStart, replaces this object with the saved one.
        if (mCameraUtil == null) {
            mCameraUtil = new CameraUtil();
        }
        setSupportActionBar(mToolbar);
        //setting home icon
        mToolbar.setNavigationIcon(R.drawable.vector_clear);

        //compound drawable
        mDateOfBirthTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vector_event_grey_24dp, 0);

        mApplicationContext = getApplicationContext();
        //init presenter
        initPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are handled only while the activity is started, because onStop unregisters;
        // anything that is not a CameraEvent is ignored.
        PermissionBus.getInstance().register(this)
                .a(PermissionBus.getInstance().toObserveable()
                        .c(new f<Object>() {
                            public void accept(final Object object) throws Exception {
                                if (object instanceof CameraEvent) {
                                    cameraPreview((CameraEvent) object);
                                }
                            }
                        }));
    }

    public void onStop() {
        super.onStop();
        PermissionBus.getInstance().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_profile_patient, menu);
        // mState becomes 1 through invalidateDeleteButton, which also re-runs this method so the
        // delete item is hidden.
        if (mState == 1) {
            menu.findItem(R.id.menu_delete_child).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // A clean form closes at once; a dirty one asks first, and the keep-editing button
                // has no listener, so it only closes the dialog.
                if (!isDirty()) {
                    mPatientProfileEditPresenter.onDiscard();
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.title_discard_profile_edit_prompt);
                    builder.setMessage(R.string.discard_profile_edit_prompt);
                    builder.setPositiveButton(R.string.discard, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                            mPatientProfileEditPresenter.onDiscard();
                        }
                    });
                    builder.setNegativeButton(R.string.keep_editing, null);
                    builder.show();
                }
                return true;
            case R.id.menu_delete_child:
                displayDeleteDialog();
                return true;
            case R.id.menu_done:
                onDone();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera helper's state so that a crop result arriving after recreation can
        // still be handled.
        mCameraUtil.saveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCameraUtil = CameraUtil.restoreInstance(savedInstanceState);
    }

    private void initPresenter() {
        // navigateTo stores a Parcels-wrapped Patient under this key; other callers may pass only
        // a PATIENT_ID string instead.
        Patient patientObj = org.parceler.Parcels.unwrap(getIntent().getParcelableExtra("PATIENT_OBJ"));
        if (patientObj == null) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                String patientId = getIntent().getExtras().getString(PATIENT_ID);
                if (CommonUtil.isNotEmpty(patientId)) {
                    // Looks the Patient up by remote_id in the local database when only an id was
                    // passed.
                    patientObj = new Select().from(Patient.class).where(Patient_Table.remote_id.is(patientId)).querySingle();
                }
            }
            if (patientObj == null) {
                // Without a Patient the activity closes and skips the presenter and view setup, so
                // getPresenter returns null.
                finish();
                return;
            }
        }
        mPatientProfileEditPresenter = PresenterFactory.createPatientProfileEditPresenter(this, patientObj);
        // Gender and date must be set before animateDefaultGender, which reads mGender to pick the
        // enlarged icon.
        mGender = patientObj.gender;
        mDateOfBirth = patientObj.dateOfBirth;
        animateDefaultGender();
        mPatientProfileEditPresenter.showPatientEditableProfile();
        mPatientProfileEditPresenter.validateSingleChild();

        mExpecting = patientObj.isExpected;
        if (!mExpecting) {
            mKidInfoOption.setVisibility(View.GONE);
        }
        // populateViews rewrites the date text from mDateOfBirth with the same formatter that
        // displayPatientEditableProfile uses.
        populateViews(mExpecting);
    }

    @Override
    protected IPresenter getPresenter() {
        return mPatientProfileEditPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener runs only when CameraUtil delivers a cropped image; a null Uri leaves the
        // paths unset and mPhotoTaken false.
        final CameraUtil.OnImageCroppedListener imageCropListener = new CameraUtil.OnImageCroppedListener() {
            @Override
            public void onDone(Uri image) {
                if (image != null) {

                    // These two paths are assigned only here, so onDone passes null image paths
                    // when no photo was cropped in this session.
                    mSlideImagePath = FileUtil.getExternalStorageDirectory() + File.separator + mProfilePicSlideFilename;
                    mThumbImagePath = FileUtil.getExternalStorageDirectory() + File.separator + mProfilePicThumbFilename;

                    mPatientProfileEditPresenter.onPhotoTaken(mApplicationContext,
                            image,
                            mSlideImagePath,
                            mThumbImagePath);

                    g_2.b(mProfilePic.getContext())
                            .a(image)
                            .a(new g[]{new e(mProfilePic.getContext()), new CircleTransform(mBorderWidth, mAccentColor, mProfilePic.getContext())})
                            .a(mProfilePicSize, mProfilePicSize)
                            .a(mProfilePic);
                    // Marks the form dirty for a born child even if no text or gender changed.
                    mPhotoTaken = true;
                }
            }
        };

        if (mCameraUtil != null) {
            mCameraUtil.onResult(this, imageCropListener, requestCode, resultCode, data);
        }
    }

    public static void navigateTo(Activity activity, Patient patient) {
        final Intent intent = new Intent(activity, PatientProfileEditActivity.class);
        intent.putExtra("PATIENT_OBJ", org.parceler.Parcels.wrap(Patient.class, patient));
        // The caller receives the outcome in onActivityResult with request code EDIT_PATIENT (30)
        // and one of the result codes set in navigateToMainView.
        android.support.v4.app.ActivityCompat.startActivityForResult(activity, intent, EDIT_PATIENT, null);
    }

    @Override
    public void navigateToMainView(boolean modified, boolean deleted) {
        // Each branch calls setResult, and the last call wins: modified and deleted together give
        // RESULT_DELETED, and neither gives RESULT_CANCELED.
        if (modified) {
            setResult(RESULT_SAVED);
        }
        if (deleted) {
            setResult(RESULT_DELETED);
        }
        if (!modified && !deleted) {
            setResult(RESULT_CANCELED);
        }

        finish();
    }

    @Override
    public void invalidateDeleteButton() {
        // onCreateOptionsMenu reads this flag once the menu is rebuilt by invalidateOptionsMenu.
        mState = 1;
        invalidateOptionsMenu();
    }

    public void showProgressBar() {
        // The form and the progress bar swap visibility, so only one of them shows at a time.
        mContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        mContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void displayPatientEditableProfile(Patient patient) {
        displayProfilePic(patient);
        mNameTextView.setText(patient.name);
        // Puts the cursor after the loaded name so that typing appends to it.
        mNameTextView.setSelection(mNameTextView.getText().length());
        mDateOfBirthTextView.setText(DateUtil.toPrettyDateWithoutTime(patient.dateOfBirth));

        mOldIsExpected = patient.isExpected;
        mOldName = patient.name;
        // Stores the formatted text rather than the Date, because isDirty compares it with the
        // field's text.
        mOldDateOfBirth = DateUtil.toPrettyDateWithoutTime(patient.dateOfBirth);
        mOldGender = patient.gender;
    }

    private void displayProfilePic(Patient patient) {
        if (patient.profilePic != null && CommonUtil.isNotEmpty(patient.profilePic.url)) {
            // With a non-empty URL, builds a square URL of mProfilePicSize on each side through
            // CommonUtil.getThumborUri; otherwise the edit placeholder image is shown.
            final String profilePicUrl = CommonUtil.getThumborUri(patient.profilePic.url, mProfilePicSize, mProfilePicSize);
            g_2.b(mProfilePic.getContext())
                    .a(profilePicUrl)
                    .a(new g[]{new CircleTransform(mBorderWidth, 0, mProfilePic.getContext())})
                    .a(android.support.v4.content.ContextCompat.getDrawable(mProfilePic.getContext(), patient.getPlaceholder()))
                    .a(mProfilePic);
        } else {
            mProfilePic.setImageResource(patient.getPlaceholderEditChild());
        }
    }

    private boolean validateFields() {
        boolean valid = true;
        // The name is required only for a born child; for an expected child its field is hidden by
        // populateViews.
        if (!mExpecting && TextUtils.isEmpty(mNameTextView.getText())) {
            mNameTextView.setError(mErrorNameString);
            valid = false;
            showError(mErrorNameString);
        } else {
            mNameTextView.setError(null);
        }

        // Each failing check shows its own Snackbar and valid only ever turns false. A later date
        // check clears the field error only while every earlier check has passed, so an error set
        // by an earlier date check stays.
        if (TextUtils.isEmpty(mDateOfBirthTextView.getText())) {
            mDateOfBirthTextView.setError(mErrorDobString);
            valid = false;
            showError(mErrorDobString);
        } else {
            mDateOfBirthTextView.setError(null);
        }

        // The field text is parsed back into a date; a born child with a future date fails, for
        // example a birth date set one day ahead.
        if (!mExpecting && DateUtil.isFutureDate(DateUtil.parsePrettyDateWithoutTime(mDateOfBirthTextView.getText().toString()))) {
            mDateOfBirthTextView.setError(mErrorDobString);
            valid = false;
            showError(mErrorDobString);
        } else if (valid) {
            mDateOfBirthTextView.setError(null);
        }

        // For an expected child, a due date in the past fails; the date picker's minimum of
        // tomorrow normally prevents this.
        if (mExpecting && DateUtil.isPastDate(DateUtil.parsePrettyDateWithoutTime(mDateOfBirthTextView.getText().toString()))) {
            mDateOfBirthTextView.setError(mErrorDobString);
            valid = false;
            showError(mErrorDobString);
        } else if (valid) {
            mDateOfBirthTextView.setError(null);
        }
        return valid;
    }

    private void onDone() {
        // Validation runs only when something changed, because the or stops early for a clean
        // form, which then just finishes.
        if (!isDirty() || validateFields()) {
            if (isDirty()) {
                // The name comes from the text field, but the date comes from mDateOfBirth, which
                // is set by the picker or by the loaded patient.
                mPatientProfileEditPresenter.onDone(mNameTextView.getText().toString(),
                        mDateOfBirth,
                        mGender,
                        mSlideImagePath,
                        mThumbImagePath,
                        mExpecting);
            } else {
                finish();
            }
        } else {
            Bamboo.w(TAG, "onDone Validation failed");
        }
    }

    private boolean isDirty() {
        boolean dirty = true;
        // Switching between born and expected counts as a change, whatever the other fields hold.
        if (mOldIsExpected != mExpecting) {
            return dirty;
        }

        if (!mOldIsExpected) {
            // Example: with the name unchanged, the same gender, the same date text and no photo,
            // the negation gives false, so the form is clean.
            dirty = !(mOldName.equals(mNameTextView.getText().toString()) && mOldGender.equals(mGender) &&
                    mOldDateOfBirth.equals(mDateOfBirthTextView.getText().toString()) && !mPhotoTaken);
        } else {
            // For an expected child only the due date matters, since the name, gender and photo
            // controls are hidden.
            dirty = !mOldDateOfBirth.equals(mDateOfBirthTextView.getText().toString());
        }
        return dirty;
    }

    private void displayDeleteDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PatientProfileEditActivity.this);
        builder.setTitle(R.string.title_dialog_delete_profile);
        builder.setMessage(R.string.delete_profile_prompt);

        builder.setPositiveButton(R.string.delete_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletion is left to the presenter; the go-back button has no listener and only
                // closes the dialog.
                mPatientProfileEditPresenter.deleteProfile();
            }
        });

        builder.setNegativeButton(R.string.go_back, null);
        builder.show();
    }

    private void animateDefaultGender() {
        ViewPropertyAnimator boyAnimator = mBoy.animate();
        ViewPropertyAnimator girlAnimator = mGirl.animate();

        // The selected icon grows to 1.25 and the other shrinks to 0.8; with any other gender,
        // both animators start without any scale change.
        if (mGender == Gender.MALE) {
            boyAnimator.scaleX(1.25f).scaleY(1.25f).setDuration(2400);
            girlAnimator.scaleX(0.8f).scaleY(0.8f).setDuration(1500);
        } else if (mGender == Gender.FEMALE) {
            boyAnimator.scaleX(0.8f).scaleY(0.8f).setDuration(1500);
            girlAnimator.scaleX(1.25f).scaleY(1.25f).setDuration(2400);
        }
        boyAnimator.start();
        girlAnimator.start();
    }

    private void showError(String errorString) {
        final View view = getWindow().getDecorView();
        // Shows the message at the bottom of the window's content view, long enough to read.
        Snackbar.make(view.findViewById(android.R.id.content), errorString, Snackbar.LENGTH_LONG).show();
    }

    private void showCameraPreview() {
        mCameraUtil.openImageIntent(PatientProfileEditActivity.this);
    }

    @OnClick
    void onDateOfBirthClick() {
        final Calendar today = Calendar.getInstance();
        // The picker opens on today's date; the chosen day is stored as a Date at local midnight
        // and shown with the same formatter used by isDirty.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mDateOfBirth = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime();
                mDateOfBirthTextView.setText(DateUtil.toPrettyDateWithoutTime(mDateOfBirth));
            }
        },
                today.get(Calendar.YEAR),
                today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));

        if (mExpecting) {
            mDateOfBirthTextView.setHint(R.string.hint_baby_expected_date);
            mDateContainer.setHint(getString(R.string.hint_baby_expected_date));
            // Due dates start at the current time plus one day, so an expected child cannot be
            // given today or an earlier day.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        } else {
            mDateOfBirthTextView.setHint(R.string.hint_baby_date_of_birth);
            mDateContainer.setHint(getString(R.string.hint_baby_date_of_birth));
            // A birth date can be no later than now.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }

        datePickerDialog.show();
    }

    @OnClick
    void onProfilePicClick() {
        // Expected children have no editable photo.
        if (mExpecting) {
            return;
        }

        // Before Marshmallow the picker opens directly; from Marshmallow on, the storage
        // permission is requested and cameraPreview handles the outcome.
        if (!CommonUtil.isMarshmallow()) {
            showCameraPreview();
        } else {
            RxUtil.requestPermission(this, CareApplication.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE", "Storage");
        }

    }

    @OnClick
    void onGenderClick(View view) {
        final ViewPropertyAnimator boyAnimator = mBoy.animate();
        final ViewPropertyAnimator girlAnimator = mGirl.animate();
        // Any view other than the boy image selects female; the other icon shrinks only if it was
        // the one selected before.
        if (view.getId() == R.id.gender_boy_image) {
            boyAnimator.scaleX(1.25f).scaleY(1.25f).setDuration(800);
            if (mGender == Gender.FEMALE) {
                girlAnimator.scaleX(0.8f).scaleY(0.8f).setDuration(500);
            }
            mGender = Gender.MALE;
        } else {
            girlAnimator.scaleX(1.25f).scaleY(1.25f).setDuration(800);
            if (mGender == Gender.MALE) {
                boyAnimator.scaleX(0.8f).scaleY(0.8f).setDuration(500);
            }
            mGender = Gender.FEMALE;
        }
        boyAnimator.start();
        girlAnimator.start();
    }

    @OnClick
    void onRadioButtonClick(View view) {
        // Switching the mode clears the name and the date, so the user must enter them again for
        // the new mode.
        mDateOfBirth = null;
        mNameTextView.setText(null);
        mExpecting = !mExpecting;
        populateViews(mExpecting);
    }

    public void cameraPreview(CameraEvent event) {
        // Opens the picker when the permission was granted; otherwise a Snackbar offers to request
        // it again.
        if(event.isPermissionAllowed) {
            showCameraPreview();
        } else {
            Snackbar.make(mToolbar, R.string.kids_pic_permission,Snackbar.LENGTH_LONG)
                    .setAction("Try Now",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RxUtil.requestPermission(PatientProfileEditActivity.this, CareApplication.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE", "Storage");
                        }
                    }).show();
        }
    }

    public void populateViews(boolean expecting) {
        // The expected form hides the name, gender and normal photo and shows the expected-child
        // image; the born form reverses each of these.
        if (expecting) {
            mKidInfoOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_check_box_blank, 0, 0, 0);
            mNameContainer.setVisibility(View.GONE);
            mGenderContainer.setVisibility(View.GONE);
            mDateOfBirthTextView.setHint(R.string.hint_baby_expected_date);
            mDateContainer.setHint(getString(R.string.hint_baby_expected_date));
            mProfilePic.setVisibility(View.GONE);
            mExpectedProfilePic.setVisibility(View.VISIBLE);
        } else {
            mKidInfoOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_check_box_accent, 0, 0, 0);
            mNameContainer.setVisibility(View.VISIBLE);
            mGenderContainer.setVisibility(View.VISIBLE);
            mDateOfBirthTextView.setHint(R.string.hint_baby_date_of_birth);
            mDateContainer.setHint(getString(R.string.hint_baby_date_of_birth));
            mProfilePic.setVisibility(View.VISIBLE);
            mExpectedProfilePic.setVisibility(View.GONE);
        }

        // The date text always follows mDateOfBirth, including after onRadioButtonClick has set it
        // to null.
        mDateOfBirthTextView.setText(DateUtil.toPrettyDateWithoutTime(mDateOfBirth));
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
