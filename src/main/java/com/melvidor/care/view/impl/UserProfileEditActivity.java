/*
 * Lets the user edit their name and email and pick a new profile picture, with a presenter doing
 * the loading and saving. The presenter is created in onCreate and fills the form through
 * updateUserDetails, which also records the baselines that isDirty compares against. Saving sends
 * a temporary User plus the two picture paths to the presenter, and navigateToMainMenu returns the
 * result to the caller. Bus subscriptions follow the lifecycle: user-updated events from onResume
 * to onPause, and camera permission events from onStart to onStop. The picture paths and the
 * photo-taken flag are kept across recreation in the saved state.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.melvidor.care.db.model.User;
import com.melvidor.care.event.CameraEvent;
import com.melvidor.care.event.UserUpdatedEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.presenter.interfaces.IUserProfileEditPresenter;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.util.PermissionBus;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CameraUtil;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IUserProfileEditView;
import com.melvidor.care.widget.FontEditTextView;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.resource.bitmap.e;

import io.b.e.f;

import java.io.File;

public class UserProfileEditActivity extends BaseActivity implements IUserProfileEditView {
    /**
     * The two fixed names give fixed paths under external storage, so each new picture overwrites
     * the previous files.
     */
    private static final String mProfilePicSlideFilename = "slideProfilePic.jpg";
    private static final String mProfilePicThumbFilename = "thumbProfilePic.jpg";
    private static final String SCREEN_LABEL = "User Profile Edit Activity";
    /**
     * Request code that navigateTo passes to startActivityForResult; callers match it when this
     * activity returns.
     */
    public static final int PROFILE_UPDATED = 11;
    private static final String TAG = "UserProfileEditActivity";

    @BindColor(R.color.melvidor_darker_pink)
    int mPinkColor;
    @BindDimen(R.dimen.profilePicBorderWidth)
    int mBorderWidth;
    @BindDimen(R.dimen.profileUserEdit)
    int mProfilePicSize;
    @BindString(R.string.error_name_blank)
    String mErrorNameString;
    @BindString(R.string.error_email_blank)
    String mErrorEmailString;

    @BindView(R.id.toolbar)
    Toolbar mtoolbar;
    @BindView(R.id.name)
    FontEditTextView mName;
    @BindView(R.id.mobile)
    FontEditTextView mMobile;
    @BindView(R.id.email)
    FontEditTextView mEmail;
    @BindView(R.id.profile_pic)
    ImageView mProfilePic;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.profile_layout)
    LinearLayout mProfileLayout;
    /**
     * Set once a cropped picture arrives; it counts as a change in isDirty and makes
     * updateUserDetails draw the local file after recreation.
     */
    private boolean mPhotoTaken;
    private CameraUtil mCameraUtil;

    private IUserProfileEditPresenter mProfileEditPresenter;
    private User mUser;
    private String mSlideImagePath;
    private String mThumbImagePath;
    /**
     * Baselines for isDirty, set in updateUserDetails; isDirty calls equals on them, so it needs
     * them assigned first.
     */
    private String mOldEmailId;
    private String mOldName;
    private Context mApplicationContext;
    /**
     * True when built from saved state; updateUserDetails then keeps the restored field text
     * instead of overwriting it.
     */
    private boolean hasSaveInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The paths are restored before anything else runs, so a later save or redraw still points
        // at the picture taken before recreation.
        if (savedInstanceState != null) {
            hasSaveInstance = true;
            mSlideImagePath = savedInstanceState.getString("slideImagePath");
            mThumbImagePath = savedInstanceState.getString("thumbImagePath");
        }
        setContentView(R.layout.activity_user_edit_profile);
        ButterKnife.bind(this);
        //assigning the application context to mApplicationContext as we are using application context for some uses
        // as required
        mApplicationContext = this.getApplicationContext();
        mCameraUtil = new CameraUtil();
        // The mobile number is shown but can never be edited here.
        mMobile.setEnabled(false);
        // The short-circuit makes a fresh start, with no bundle, read as no photo taken.
        mPhotoTaken = savedInstanceState != null && savedInstanceState.getBoolean("photoTaken");
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle(R.string.profile_edit_text);
        mtoolbar.setNavigationIcon(R.drawable.vector_clear);
        mProfileEditPresenter = PresenterFactory.createUserProfileEditPresenter(this);
        // The form and toolbar stay hidden, along with the save and close menu items, until
        // hideProgressBar is called.
        showProgressBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only UserUpdatedEvent is acted on; other events on this bus are ignored.
        MelviDorBus.getInstance().register(this).a(MelviDorBus.getInstance()
                .toObserveable().c(new f<Object>() {
                    @Override
                    public void accept(Object event) {
                        if (event instanceof UserUpdatedEvent) {
                            onUserUpdated((UserUpdatedEvent) event);
                        }
                    }
                }));
        mProfileEditPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MelviDorBus.getInstance().unregister(this);
        mProfileEditPresenter.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered over the wider start/stop span, so a CameraEvent posted while the activity is
        // paused but still started is still received.
        PermissionBus.getInstance().register(this).a(PermissionBus.getInstance()
                .toObserveable().c(new f<Object>() {
                    @Override
                    public void accept(Object event) {
                        if (event instanceof CameraEvent) {
                            onCameraPermission((CameraEvent) event);
                        }
                    }
                }));
    }

    @Override
    public void onStop() {
        super.onStop();
        PermissionBus.getInstance().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mCameraUtil.saveInstanceState(outState);
        outState.putBoolean("photoTaken", mPhotoTaken);
        outState.putString("slideImagePath", mSlideImagePath);
        outState.putString("thumbImagePath", mThumbImagePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate and replaces the CameraUtil built there with one carrying the
        // saved camera state.
        mCameraUtil = CameraUtil.restoreInstance(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_saved:
                // Validation runs only when something changed; an unchanged form skips it and just
                // finishes.
                if (isDirty() && !validateFields()) {
                    Bamboo.w(TAG, "onDone Validation failed");
                    return true;
                }
                if (isDirty()) {
                    // Only name and email travel in the temporary user; the paths stay null if no
                    // picture was picked, and the activity does not finish here.
                    User tempUser = new User();
                    tempUser.name = mName.getText().toString();
                    tempUser.email = mEmail.getText().toString();
                    mProfileEditPresenter.saveUser(tempUser, mSlideImagePath, mThumbImagePath);
                } else {
                    finish();
                }
                return true;
            case android.R.id.home:
                // The home button shows the clear icon; with changes it asks first, and the null
                // negative listener simply lets the dialog close.
                if (!isDirty()) {
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.title_discard_profile_edit_prompt);
                    builder.setMessage(R.string.discard_profile_edit_prompt);
                    builder.setPositiveButton(R.string.discard, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    builder.setNegativeButton(R.string.keep_editing, null);
                    builder.show();
                }
                return true;
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // CameraUtil calls this after cropping; a null uri means nothing usable came back and
        // leaves all state untouched.
        CameraUtil.OnImageCroppedListener listener = new CameraUtil.OnImageCroppedListener() {
            @Override
            public void onDone(Uri uri) {
                if (uri != null) {
                    // Falls back to the current user so a placeholder is available even before
                    // updateUserDetails has run.
                    if (mUser == null) {
                        mUser = User.getCurrentUser();
                    }
                    // The presenter receives the picked uri and both target paths, and the same
                    // paths are later handed to saveUser.
                    mSlideImagePath = FileUtil.getExternalStorageDirectory() + File.separator + mProfilePicSlideFilename;
                    mThumbImagePath = FileUtil.getExternalStorageDirectory() + File.separator + mProfilePicThumbFilename;
                    mProfileEditPresenter.onPhotoTaken(mApplicationContext, uri, mSlideImagePath, mThumbImagePath);
                    g_2.b(mProfilePic.getContext())
                            .a(uri).a(new g[]{new e(mProfilePic.getContext()), new CircleTransform(mBorderWidth, 0, mProfilePic.getContext())})
                            .a(mProfilePicSize, mProfilePicSize).a(mUser.getEditPlaceholder()).a(mProfilePic);
                    mPhotoTaken = true;
                }
            }
        };

        // Results arriving without a CameraUtil are dropped.
        if (mCameraUtil != null) {
            mCameraUtil.onResult(this, listener, requestCode, resultCode, intent);
        }
    }

    @Override
    public void showError(int resId) {
        Snackbar.make(mProfileLayout, resId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mProfileLayout.setVisibility(View.GONE);
        mtoolbar.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        mProfileLayout.setVisibility(View.VISIBLE);
        mtoolbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected IPresenter getPresenter() {
        return mProfileEditPresenter;
    }

    @Override
    public void updateUserDetails(User user) {
        mUser = user;
        // A null user is stored as null and nothing on screen changes.
        if (user == null) return;
        // An unverified or unknown mobile state hides the number and locks the email field.
        if (user.mobileVerified == null || !user.mobileVerified) {
            mMobile.setVisibility(View.GONE);
            mEmail.setFocusable(false);
            mEmail.setEnabled(false);
        }
        // Null values become empty strings so they match an empty field: a null name and a blank
        // name box compare equal and are not a change.
        mOldName = user.name == null ? "" : user.name;
        mOldEmailId = user.email == null ? "" : user.email;
        // After recreation the fields already hold restored text, so only the baselines are
        // refreshed; the picture is always loaded.
        if (!hasSaveInstance) {
            mName.setText(user.name == null ? "" : user.name);
            mMobile.setText(user.mobile == null ? "" : user.mobile);
            mEmail.setText(user.email == null ? "" : user.email);
        }

        // The picture source is chosen in order: the local file after recreation with a taken
        // photo, then the remote URL sized by CommonUtil.getThumborUri, then the placeholder
        // resource.
        if (hasSaveInstance && mPhotoTaken && mSlideImagePath != null) {
            g_2.b(mProfilePic.getContext()).a(Uri.fromFile(new File(mSlideImagePath)))
                    .a(new g[]{new e(mProfilePic.getContext()), new CircleTransform(mBorderWidth, 0, mProfilePic.getContext())})
                    .a(mProfilePicSize, mProfilePicSize).a(mUser.getEditPlaceholder()).a(mProfilePic);
        } else if (mUser.photoSlideFile != null && CommonUtil.isNotEmpty(mUser.photoSlideFile.url)) {
            String url = CommonUtil.getThumborUri(user.photoSlideFile.url, mProfilePicSize, mProfilePicSize);
            g_2.b(mProfilePic.getContext()).a(url)
                    .a(new g[]{new CircleTransform(mBorderWidth, 0, mProfilePic.getContext())}).a(mUser.getEditPlaceholder()).a(mProfilePic);
        } else {
            mProfilePic.setImageResource(user.getEditPlaceholder());
        }
    }

    @Override
    public void navigateToMainMenu() {
        Intent relayIntent = new Intent();
        // The caller receives RESULT_OK with an "updated" flag taken from isDirty at this moment.
        relayIntent.putExtra("updated", isDirty());
        setResult(Activity.RESULT_OK, relayIntent);
        finish();
    }

    public void onUserUpdated(UserUpdatedEvent event) {
        // Events without a user are ignored.
        if (event == null || event.getUser() == null) return;
        mProfileEditPresenter.onUserUpdated(event.getUser());
    }

    private boolean validateFields() {
        boolean nameFilled = !TextUtils.isEmpty(mName.getText());
        boolean emailFilled = !TextUtils.isEmpty(mEmail.getText()) && Patterns.EMAIL_ADDRESS.matcher(mEmail.getText()).matches();
        boolean isValid = true;
        // Both fields are always checked, so both errors show together, and a field that now
        // passes has its old error cleared.
        if (!nameFilled) {
            mName.setError(mErrorNameString);
            isValid = false;
        } else {
            mName.setError(null);
        }

        if (!emailFilled) {
            mEmail.setError(mErrorEmailString);
            isValid = false;
        } else {
            mEmail.setError(null);
        }
        return isValid;
    }


    @OnClick(R.id.profile_pic)
    void onProfilePicClick() {
        // Before Marshmallow the camera opens at once; from Marshmallow on it opens only when
        // onCameraPermission gets an allowed CameraEvent.
        if (!CommonUtil.isMarshmallow()) {
            showCamera();
        } else {
            RxUtil.requestPermission(this, CareApplication.getAppContext(),
                    "android.permission.WRITE_EXTERNAL_STORAGE", "Storage");


        }
    }

    private void showCamera() {
        mCameraUtil.openImageIntent(this);
    }

    public static void navigateTo(Activity activity) {
        android.support.v4.app.ActivityCompat.startActivityForResult(activity, new Intent(activity, UserProfileEditActivity.class), PROFILE_UPDATED, null);
    }

    private boolean isDirty() {
        // Compares current text, not edit history, so text changed and then typed back counts as
        // unchanged; any taken photo always counts as a change.
        return !mOldName.equals(mName.getText().toString()) || !mOldEmailId.equals(mEmail.getText().toString()) || mPhotoTaken;
    }

    public void onCameraPermission(CameraEvent event) {
        // A denial shows a snackbar whose action asks for the storage permission again.
        if (event.isPermissionAllowed) {
            showCamera();
        } else {
            Snackbar.make(mProfilePic, R.string.display_pic_permission, Snackbar.LENGTH_LONG)
                    .setAction("Try Now", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RxUtil.requestPermission(UserProfileEditActivity.this, CareApplication.getAppContext(),
                                    "android.permission.WRITE_EXTERNAL_STORAGE", "Storage");
                        }
                    }).show();
        }
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }


}
