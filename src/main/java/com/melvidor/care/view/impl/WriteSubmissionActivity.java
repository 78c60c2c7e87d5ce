/*
 * Screen for writing a new submission or editing an existing one, optionally with one image taken
 * from the gallery or the camera. onCreate reads the submission and position from the intent,
 * picks add or edit mode from the position, and passes both to a presenter made by
 * PresenterFactory. The presenter drives the view through IWriteSubmissionView callbacks and
 * receives the text, image Uri and deletion flag when Post is tapped. Permission results arrive as
 * CameraEvent objects on PermissionBus, which the screen listens to only between onStart and
 * onStop.
 */
package com.melvidor.care.view.impl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.db.model.Submission;
import com.melvidor.care.event.CameraEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.presenter.interfaces.IWriteSubmissionPresenter;
import com.melvidor.care.util.PermissionBus;
import com.melvidor.care.util.toolbox.CameraUtil;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IWriteSubmissionView;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import org.parceler.Parcels;

public class WriteSubmissionActivity extends BaseActivity
    implements IWriteSubmissionView {

  /**
   * Returned by getScreenName to label this screen.
   */
  public static final String SCREEN_LABEL = "Write Submission Activity";
  // This is read from string resource
  @BindString(R.string.error_submission)
  String mErrorSubmissionString;

  // This is read from resources
  @BindDimen(R.dimen.image_post_height)
  int submissionImageHeight;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.upload_image_container)
  LinearLayout mUploadImageView;
  @BindView(R.id.submission_edit_layout)
  TextInputLayout mSubmissionEditLayout;
  @BindView(R.id.submission)
  FontEditTextView mSubmissionText;
  @BindView(R.id.submission_image_container)
  RelativeLayout mImageContainer;
  @BindView(R.id.image)
  ImageView mImage;
  @BindView(R.id.title_toolbar)
  FontTextView toolbarTitle;
  @BindView(R.id.progress_bar)
  ProgressBar mProgressBar;
  @BindView(R.id.submission_layout)
  ScrollView mSubmissionLayout;

  /**
   * Path or Uri string of the image currently shown. onCloseImage captures it so the Undo action
   * can reload the image.
   */
  private String mFilePath;
  /**
   * Body text at the start of an edit. It stays null in add mode, where isDirty does not read it.
   */
  private String originalSubmission;

  /**
   * Set in showCamera to the Uri the camera should write to, and replaced by the processed Uri
   * after a successful result. It is sent to the presenter on Post.
   */
  private Uri mFullPath;

  /**
   * Holds ADD_SUBMISSION or EDIT_SUBMISSION and is fixed in onCreate.
   */
  private int mState;

  /**
   * Set when the user removes the image and cleared again by Undo; it goes to the presenter on
   * Post.
   */
  private boolean isSubmissionImageDeleted = false;
  /**
   * Set by a successful camera result or by Undo. It marks the screen dirty in both modes.
   */
  private boolean isPhotoTaken;

  private IWriteSubmissionPresenter mWriteSubmissionPresenter;

  /**
   * These values serve both as mode values for mState and as the request codes in navigateTo.
   */
  public static final int ADD_SUBMISSION = 10;
  public static final int EDIT_SUBMISSION = 20;

  private CameraUtil mCameraUtil;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_write_submission);
    ButterKnife.bind(this);

    Submission submission = null;
    // The submission extra may be absent; the submission then stays null and is passed to the
    // presenter that way.
    Parcelable parcelable = getIntent().getParcelableExtra("SUBMISSION_OBJ");
    if (parcelable != null) {
      submission = Parcels.unwrap(parcelable);
    }

    Integer position;
    // With no extras the screen closes at once and no presenter is created.
    if (getIntent() != null && getIntent().getExtras() != null) {
      position = (Integer) getIntent().getExtras().get("position");
    } else {
      finish();
      return;
    }

    // A position of -1 or lower means add mode; for example, position 3 gives EDIT_SUBMISSION.
    // position is unboxed here, so the extra must be present.
    mState = (position > -1) ? EDIT_SUBMISSION : ADD_SUBMISSION;

    mCameraUtil = new CameraUtil();

    setSupportActionBar(mToolbar);
    toolbarTitle.setText(R.string.title_write_submission);
    // The built-in title is hidden because toolbarTitle shows the title instead.
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mToolbar.setNavigationIcon(R.drawable.vector_clear);

    // The presenter is created last, after the views are bound and the toolbar is set up.
    initPresenter(submission, position);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_post_content, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == android.R.id.home) {
      onBackPress();
      return true;
    }

    if (id == R.id.post) {
      // Text is trimmed before it reaches the presenter, so input made only of whitespace arrives
      // as an empty string.
      String submission = mSubmissionText.getText().toString().trim();

      mWriteSubmissionPresenter.prepareSubmission(submission, getApplicationContext(), mFullPath,
          isSubmissionImageDeleted);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override public void onStart() {
    super.onStart();
    // Registers with PermissionBus and subscribes to its stream. Only CameraEvent objects are
    // acted on; other events are ignored.
    PermissionBus.getInstance()
        .register(this)
        .a(PermissionBus.getInstance()
            .toObserveable()
            .c(new Consumer<Object>() {
              @Override public void accept(Object event) {
                if (event instanceof CameraEvent) {
                  onCameraPermission((CameraEvent) event);
                }
              }
            }));
  }

  @Override public void onStop() {
    super.onStop();
    // Pairs with the registration in onStart, so permission results are handled only while the
    // screen is started.
    PermissionBus.getInstance().unregister(this);
  }

  @Override protected IPresenter getPresenter() {
    return mWriteSubmissionPresenter;
  }

  @Override public void showSubmissionError() {
    mSubmissionText.setError(mErrorSubmissionString);
  }

  @Override public void setupEditSubmission(Submission submission) {
    toolbarTitle.setText("Edit Submission");
    // Called by the presenter in edit mode. The body must be non-null because its length is read
    // below.
    mSubmissionText.setText(submission.body);
    originalSubmission = submission.body;

    // Sets the cursor to the end of the submission
    mSubmissionText.setSelection(submission.body.length());

    // Keeps the existing image address so that removing the image can be undone.
    mFilePath = submission.featureImage;

    if (CommonUtil.isNotEmpty(submission.featureImage)) {
      showImageView();

      Glide.with(mImage.getContext()).load(submission.featureImage).dontAnimate().into(mImage);
    } else {
      hideImageView();
    }
  }

  @Override public void showProgressBar() {
    // Hides the keyboard before the form is swapped for the spinner.
    CommonUtil.hideKeyboard(this);
    mProgressBar.setVisibility(View.VISIBLE);
    mSubmissionLayout.setVisibility(View.GONE);
  }

  @Override public void hideProgressBar() {
    mProgressBar.setVisibility(View.GONE);
    mSubmissionLayout.setVisibility(View.VISIBLE);
  }

  @Override public void navigateToMainView() {
    setResult(RESULT_OK);
    finish();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 1, which showCamera uses, is handled here.
    if (requestCode == 1) {
      // Receives the Uri set before the camera opened. A null result leaves the previous image and
      // the flags untouched.
      Uri uri = CameraUtil.processCameraIntentResult(resultCode, data, mFullPath);
      if (uri != null) {
        mFullPath = uri;
        showImageView();

        // The screen width in pixels is used as the load width; the height is
        // submissionImageHeight in pixels.
        int width = CommonUtil.getWindowSize(this)[0];
        Glide.with(mImage.getContext())
            .load(uri)
            .override(width, submissionImageHeight)
            .centerCrop()
            .dontAnimate()
            .into(mImage);

        isPhotoTaken = true;
        mFilePath = uri.toString();
      }
    }
  }

  private void initPresenter(Submission submission, Integer position) {
    mWriteSubmissionPresenter = PresenterFactory.createWriteSubmissionPresenter(this, submission, position);
  }

  private void onBackPress() {
    // A confirmation dialog appears only when isDirty reports changes; otherwise onBackPressed
    // runs directly.
    if (isDirty()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("Discard Submission?");
      builder.setMessage("Are you sure you want to discard your changes?");
      // NO only dismisses the dialog; YES closes the screen without saving.
      builder.setNegativeButton("NO", null);
      builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          finish();
        }
      });
      builder.create();
      builder.show();
    } else {
      onBackPressed();
    }
  }

  /**
   * A text change from the original, a removed image or a newly taken photo counts as modified.
   */
  private boolean isSubmissionModified() {
    // Because of the trim, added leading or trailing spaces alone do not count as a change. For
    // example, the original "Hi" and the text " Hi " compare equal.
    String submission = mSubmissionText.getText().toString().trim();
    return (!submission.equals(originalSubmission) || isSubmissionImageDeleted || isPhotoTaken);
  }

  public static void navigateTo(Activity activity, Submission submission, Integer position,
      String sourceScreen, HashMap<String, Object> sourceProperties, boolean isSubmission) {
    // Starts this screen for a result. The extras are written and the activity is started only
    // when Parcels.wrap returns non-null.
    Intent intent = new Intent(activity, WriteSubmissionActivity.class);
    Parcelable submissionParcel = Parcels.wrap(submission);
    if (submissionParcel != null) {
      intent.putExtra("SUBMISSION_OBJ", submissionParcel);
      // onCreate uses position to pick the mode: -1 or lower means add.
      intent.putExtra("position", position);
      intent.putExtra("SOURCE_SCREEN", sourceScreen);

      if (!CommonUtil.isEmpty(sourceProperties)) {
        intent.putExtra("SOURCE_PROPERTIES", sourceProperties);
      }

      // The request code comes from isSubmission, independent of position.
      int code = isSubmission ? ADD_SUBMISSION : EDIT_SUBMISSION;
      android.support.v4.app.ActivityCompat.startActivityForResult(activity, intent, code, null);
    }
  }

  private void showImageView() {
    mImageContainer.setVisibility(View.VISIBLE);
    mUploadImageView.setVisibility(View.GONE);
  }

  private void hideImageView() {
    mImageContainer.setVisibility(View.GONE);
    mUploadImageView.setVisibility(View.VISIBLE);
  }

  private boolean isDirty() {
    // Edit mode compares against the original. Add mode counts any non-blank text or a taken
    // photo; there, a removed image alone is not a change.
    if (mState == EDIT_SUBMISSION) {
      //check for edits
      if (isSubmissionModified()) {
        return true;
      }
    } else {
      String submission = mSubmissionText.getText().toString().trim();

      if (CommonUtil.isNotEmpty(submission) || isPhotoTaken) {
        return true;
      }
    }
    return false;
  }

  @OnClick void onAddImageClick() {
    // When isMarshmallow returns false, the gallery opens directly. Otherwise the storage
    // permission is requested with the action "GALLERY", which onCameraPermission later matches.
    if (!CommonUtil.isMarshmallow()) {
      mCameraUtil.openGalleryIntent(this);
    } else {
      RxUtil.requestPermission(this, CareApplication.getAppContext(),
          Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage", "GALLERY");
    }
  }

  @OnClick void onCameraClick() {
    if (!CommonUtil.isMarshmallow()) {
      showCamera();
    } else {
      // The camera path also requests only the storage permission, here with the action "CAMERA".
      RxUtil.requestPermission(this, CareApplication.getAppContext(),
          Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage", "CAMERA");
    }
  }

  @OnClick void onCloseImage() {
    isPhotoTaken = false;
    // The image is hidden at once. The flag set below is what reaches the presenter on Post.
    hideImageView();

    // Captured in a final local so the Undo callback can reload the image.
    final String tempFilePath = mFilePath;
    isSubmissionImageDeleted = true;

    Snackbar.make(mUploadImageView, R.string.img_delete_info, Snackbar.LENGTH_LONG).setAction("UNDO", new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Undo restores the image only if a path was known. It then sets isPhotoTaken even for an
        // image from the existing submission, so in edit mode a removal followed by Undo still
        // counts as modified.
        if (CommonUtil.isNotEmpty(tempFilePath)) {
          // Go back to image
          showImageView();
          Glide.with(mImage.getContext()).load(tempFilePath).dontAnimate().into(mImage);

          mFilePath = tempFilePath;
          isPhotoTaken = true;
          isSubmissionImageDeleted = false;
        } else {
          hideImageView();
        }
      }
    }).show();
  }

  public void onCameraPermission(final CameraEvent cameraEvent) {
    // When permission is granted, actions other than "CAMERA" and "GALLERY" are ignored.
    if (cameraEvent.isPermissionAllowed) {
      if (cameraEvent.getAction().equals("CAMERA")) {
        showCamera();
      } else if (cameraEvent.getAction().equals("GALLERY")) {
        mCameraUtil.openGalleryIntent(this);
      }
    } else {
      // On denial, Try Now repeats the same request with the event's own action, so a granted
      // retry opens the same picker.
      Snackbar.make(mUploadImageView, R.string.question_image_permission, Snackbar.LENGTH_LONG)
          .setAction("Try Now", new View.OnClickListener() {
            @Override public void onClick(View v) {
              RxUtil.requestPermission(WriteSubmissionActivity.this, CareApplication.getAppContext(),
                  Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage", cameraEvent.getAction());
            }
          })
          .show();
    }
  }

  private void showCamera() {
    // The filename is the current time in milliseconds plus ".jpg", for example
    // "1500000000000.jpg".
    String filename = new Date().getTime() + ".jpg";

    // mFullPath is set before the camera opens so that onActivityResult can pass it to
    // processCameraIntentResult.
    mFullPath = FileUtil.getUriFromFile(this,
        FileUtil.getExternalStorageDirectory() + File.separator + filename);

    // Request code 1 matches the check in onActivityResult.
    CameraUtil.openCameraIntent(this, 1,
        FileUtil.getExternalStorageDirectory(), filename);
  }

  @Override public String getScreenName() {
    return SCREEN_LABEL;
  }

  @OnClick
  public void onExtraEditTextClick() {
    // Focuses the text field and toggles the soft keyboard, which hides it if it is already
    // showing.
    mSubmissionText.requestFocus();
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
  }

  @Override protected boolean trackScreenTime() {
    return true;
  }
}
