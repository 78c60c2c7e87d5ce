/*
 * Runs the screen where a user writes a new answer to a question or edits one of their own, with
 * the question shown above an answer field, an optional image and, on the user's own question, an
 * anonymous toggle. A caller starts it through navigateTo, which packs a trimmed copy of the
 * question and a position into the intent. onCreate unpacks them, picks add or edit mode from the
 * position and hands both to a presenter built by PresenterFactory. The IWriteAnswerView methods
 * fill the field for an edit, show errors, swap in a progress bar and, after a post, send an event
 * on MelviDorBus and close the screen. Storage permission results come back as CameraEvent objects
 * on PermissionBus, which is subscribed only between onStart and onStop.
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
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.ImageDisplay;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.event.AnswerEditedEvent;
import com.melvidor.care.event.AnswerPostedEvent;
import com.melvidor.care.event.CameraEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.presenter.interfaces.IWriteAnswerPresenter;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.util.PermissionBus;
import com.melvidor.care.util.toolbox.CameraUtil;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.util.toolbox.TextViewUtil;
import com.melvidor.care.view.interfaces.IWriteAnswerView;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

public class WriteAnswerActivity extends BaseActivity implements IWriteAnswerView {

    /**
     * Mode values kept in mState: onCreate picks EDIT_ANSWER when the position extra is zero or
     * more and ADD_ANSWER when it is negative, and isDirty branches on them.
     */
    public static final int ADD_ANSWER = 10;
    public static final int EDIT_ANSWER = 20;
    @BindView(R.id.layout_ans_edit_text)
    TextInputLayout mAnswerEditLayout;
    @BindView(R.id.et_answer)
    FontEditTextView mAnswerText;
    @BindView(R.id.layout_answer)
    ScrollView mAnswerLayout;
    @BindView(R.id.tv_title)
    FontTextView toolbarTitle;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindString(R.string.error_answer)
    String mErrorAnswerString;
    @BindView(R.id.ll_upload_image)
    LinearLayout mUploadImageView;
    @BindView(R.id.iv_img_answer)
    ImageView mImage;
    @BindView(R.id.fl_img_container)
    RelativeLayout mImageContainer;
    /**
     * Height given to a newly picked or captured image in onActivityResult; the window width is
     * its width.
     */
    @BindDimen(R.dimen.answer_image_height)
    int answerImageHeight;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.anonymous_line_divider)
    View mLineDivider;
    @BindView(R.id.anonymous_textview)
    FontTextView mAnonymousView;

    @BindView(R.id.question_image)
    ImageView questionImage;
    @BindView(R.id.layout_title)
    TextView title;
    @BindView(R.id.layout_text)
    TextView text;
    @BindView(R.id.view_line_divider_answer)
    View mLineDividerText;
    @BindView(R.id.tv_see_more)
    FontTextView mSeeMore;
    @BindDimen(R.dimen.expand_more_size)
    int expandMoreSize;
    @BindDimen(R.dimen.question_image_height)
    int questionImageHeight;

    @BindView(R.id.questionBio)
    TextView authorBio;

    private int mState;
    private IWriteAnswerPresenter mWriteAnswerPresenter;
    private CameraUtil mCameraUtil;
    /**
     * Location of the image currently in the answer: the saved answer's featureImage when editing,
     * or the string form of a new Uri. onCloseImage captures it so that UNDO can restore the
     * image.
     */
    private String mFilePath;
    /**
     * Uri of a new image for this session. showCamera sets it before the camera opens, and
     * onActivityResult replaces or clears it. It is passed to prepareAnswer on post, and in edit
     * mode any non-null value counts as a change.
     */
    private Uri mFullPath;
    /**
     * Set when a new image arrives or an UNDO restores one, and cleared when the image is closed;
     * in add mode it alone makes the screen dirty with no text.
     */
    private boolean isPhotoTaken;
    /**
     * Body loaded by setupEditAnswer, compared with the trimmed current text to detect edits; it
     * stays empty in add mode.
     */
    private String originalAnswer = "";
    /**
     * Set by onCloseImage and cleared by its UNDO; it goes to prepareAnswer and counts as a change
     * in edit mode.
     */
    private boolean isAnswerImageDeleted = false;
    /**
     * Anonymous choice sent with the answer. It starts from getAnonymousFlag on the user's own
     * question or from the answer being edited, and each tap on the anonymous row flips it.
     */
    private boolean isAnonymous = false;
    /**
     * Guards the one-time scroll that the text watcher does on the first change to the answer.
     */
    private boolean typeFirstTime = false;
    /**
     * Lets showAnswerError bring back the anonymous row, which onOptionsItemSelected hides before
     * posting.
     */
    private boolean isMyQuestion = false;
    /**
     * Returned by getScreenName and passed as the source screen to ImageDisplayActivity.
     */
    private static final String SCREEN_LABEL = "Write Answer Activity";

    /**
     * Opens the answer editor; when position is not negative only that answer is passed along for editing.
     */
    public static void navigateTo(Activity activity, Question question, Integer position, String sourceScreen, HashMap<String, Object> properties) {
        Intent intentToOpen = new Intent(activity, WriteAnswerActivity.class);
        // Works on a copy, so replacing its answers list below leaves the caller's question
        // untouched. position must not be null, because it is unboxed in the comparison.
        Question wrapperQuestion = getDummyQuestion(question);
        // With answers [a, b, c] and position 1, the intent carries a list holding only b, while
        // the position extra still says 1. A negative position sends an empty list.
        if (position > -1) {
            Answer addoAnswer = wrapperQuestion.answers.get(position);
            wrapperQuestion.answers = new ArrayList<>();
            wrapperQuestion.answers.add(addoAnswer);
        } else {
            wrapperQuestion.answers = new ArrayList<>();
        }
        Parcelable parcelable = Parcels.wrap(wrapperQuestion);
        // If wrapping yields null, no extras are set and the screen is not started.
        if (parcelable != null) {
            intentToOpen.putExtra("QUESTION_OBJ", parcelable);
            intentToOpen.putExtra("position", position);
            intentToOpen.putExtra("SOURCE_SCREEN", sourceScreen);
            // Properties are added only when CommonUtil.isEmpty reports them as non-empty.
            if (!CommonUtil.isEmpty(properties)) intentToOpen.putExtra("SOURCE_PROPERTIES", properties);
            android.support.v4.app.ActivityCompat.startActivity(activity, intentToOpen, null);
        }
    }

    /**
     * Copies only the question fields this screen needs.
     */
    private static Question getDummyQuestion(Question questionModel) {
        Question question = new Question();
        question.remote_id = questionModel.remote_id;
        question.answers = questionModel.answers;
        question.title = questionModel.title;
        question.body = questionModel.body;
        question.authorBio = questionModel.authorBio;
        question.featureImage = questionModel.featureImage;
        question.isMyPost = questionModel.isMyPost;
        return question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_answer);
        // Binding has to come before any use of the annotated views, strings and dimensions below.
        ButterKnife.bind(this);

        Question mQuestion = null;
        Parcelable parcelable = getIntent().getParcelableExtra("QUESTION_OBJ");
        if (parcelable != null) {
            mQuestion = (Question) Parcels.unwrap(parcelable);
        }

        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }

        // A negative value such as -1 gives ADD_ANSWER; 0 or more gives EDIT_ANSWER.
        Integer position = (Integer) getIntent().getExtras().get("position");
        mState = position > -1 ? EDIT_ANSWER : ADD_ANSWER;

        mCameraUtil = new CameraUtil();

        setSupportActionBar(mToolbar);
        toolbarTitle.setText(R.string.title_write_answer);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.vector_clear);

        // The anonymous option appears only on the user's own question, preset from their latest
        // own answer in the passed list.
        if (mQuestion.isMyPost) {
            isMyQuestion = true;
            isAnonymous = getAnonymousFlag(mQuestion);
            showAnonymousView();
            updateAnonymousCheckBox(isAnonymous);
        } else {
            hideAnonymousView();
        }

        // The post menu item calls mWriteAnswerPresenter, so it is built here during creation.
        initPresenter(mQuestion, position);
        setupQuestionView(mQuestion);
        mSeeMore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_expand_more, 0, 0, 0);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post_content, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPress();
            return true;
        }

        if (id == R.id.post) {
            // Text is trimmed, so input of only spaces reaches prepareAnswer as an empty string.
            String answer_text = mAnswerText.getText().toString().trim();
            // The anonymous row is hidden while posting; showAnswerError shows it again for the
            // user's own question.
            hideAnonymousView();
            mWriteAnswerPresenter.prepareAnswer(answer_text, getApplicationContext(), mFullPath, isAnswerImageDeleted, isAnonymous);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription is made on each start and dropped in onStop, so it covers only the
        // visible period; only CameraEvent values are acted on.
        PermissionBus.getInstance().register(this).a(PermissionBus.getInstance().toObserveable().c(new io.b.e.f<Object>() {
            @Override
            public void accept(Object integer) {

                if (integer instanceof CameraEvent) {
                    WriteAnswerActivity.this.onCameraPermission((CameraEvent) integer);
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
    protected IPresenter getPresenter() {
        return mWriteAnswerPresenter;
    }

    @Override
    public void showAnswerError() {
        // The row comes back only on the user's own question, because posting hid it.
        mAnswerText.setError(mErrorAnswerString);
        if (isMyQuestion) showAnonymousView();
    }

    @Override
    public void setupEditAnswer(Answer answerObj) {
        // Fills the field with the saved body, puts the cursor at its end and keeps the body for
        // change detection. An empty featureImage hides the image area and shows the upload row
        // instead.
        toolbarTitle.setText("Edit Answer");
        mAnswerText.setText(answerObj.body);
        originalAnswer = answerObj.body;
        mAnswerText.setSelection(answerObj.body.length());
        mFilePath = answerObj.featureImage;

        if (CommonUtil.isNotEmpty(answerObj.featureImage)) {
            showImageView();
            g_2.b(mImage.getContext()).a(answerObj.featureImage).d().a(mImage);
        } else {
            hideImageView();
        }
        // The edited answer's own flag overrides the preset from onCreate.
        isAnonymous = answerObj.isAnonymous;
        updateAnonymousCheckBox(isAnonymous);
    }

    @Override
    public void navigateToQuestionAnswersActivity(Question question) {
        finish();
    }

    @Override
    public void showProgressBar() {
        CommonUtil.hideKeyboard(this);
        mProgressBar.setVisibility(View.VISIBLE);
        mAnswerLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        mAnswerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void postAnswerAddedEvent(AnswerPostedEvent answerPostedEvent) {
        // The event is posted only when the bus has observers, but the screen closes either way;
        // postAnswerEditedEvent does the same.
        if (MelviDorBus.getInstance().hasObservers())
            MelviDorBus.getInstance().post(answerPostedEvent);
        finish();
    }

    @Override
    public void postAnswerEditedEvent(AnswerEditedEvent answerEditedEvent) {
        if (MelviDorBus.getInstance().hasObservers())
            MelviDorBus.getInstance().post(answerEditedEvent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 is the one showCamera passes to openCameraIntent, and the Uri prefilled
        // in mFullPath is handed over with the result.
        if (requestCode == 1) {
            Uri uri = CameraUtil.processCameraIntentResult(resultCode, data, mFullPath);
            // A null result clears mFullPath, so a cancelled capture neither counts as a change
            // nor reaches prepareAnswer.
            if (uri != null) {
                mFullPath = uri;
                showImageView();

                // The image is sized to the full window width by answerImageHeight.
                int width = CommonUtil.getWindowSize(this)[0];
                g_2.b(mImage.getContext()).a(uri).a(width, answerImageHeight).a().d().a(mImage);
                isPhotoTaken = true;
                mFilePath = uri.toString();
            } else {
                mFullPath = null;
            }
        }
    }

    private void initPresenter(Question mQuestion, Integer position) {
        mWriteAnswerPresenter = PresenterFactory.createWriteAnswerPresenter(this, mQuestion, position);
    }

    /**
     * Asks for confirmation only when isDirty reports unsaved work. YES closes the screen and NO
     * keeps it; a clean screen goes through normal back handling.
     */
    private void onBackPress() {
        if (isDirty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Discard Answer?");
            builder.setMessage("Are you sure you want to discard your changes?");
            builder.setNegativeButton("NO", null);
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    WriteAnswerActivity.this.finish();
                }
            });
            builder.create();
            builder.show();
        } else {
            onBackPressed();
        }
    }

    /**
     * In edit mode the answer counts as changed when the trimmed text differs from the loaded body,
     * the image was removed or a new photo was attached.
     */
    private boolean isAnswerModified() {
        String modifiedAnswer = mAnswerText.getText().toString().trim();
        return !modifiedAnswer.equals(originalAnswer) || isAnswerImageDeleted || mFullPath != null;
    }

    private void hideAnonymousView() {
        mAnonymousView.setVisibility(View.GONE);
        mLineDivider.setVisibility(View.GONE);
    }

    private void showAnonymousView() {
        SpannableString styledAnonymousText = CommonUtil.combineStringsStyles(this,
                getString(R.string.anonymous_title), R.style.AnonymousTitle,
                getString(R.string.anonymous_extra_info), R.style.AnonymousExtraInfo, " ");
        mAnonymousView.setText(styledAnonymousText, TextView.BufferType.SPANNABLE);
        mAnonymousView.setVisibility(View.VISIBLE);
        mLineDivider.setVisibility(View.VISIBLE);
    }

    @OnClick
    void onAddImageClick() {
        // Below Marshmallow the gallery opens at once; otherwise storage permission is requested
        // under the GALLERY tag, which onCameraPermission matches.
        if (!CommonUtil.isMarshmallow()) mCameraUtil.openGalleryIntent(this);
        else
            RxUtil.requestPermission(this, CareApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage", "GALLERY");
    }

    @OnClick
    void onCameraClick() {
        // Same as onAddImageClick, but with the CAMERA tag, which leads to showCamera.
        if (!CommonUtil.isMarshmallow()) showCamera();
        else
            RxUtil.requestPermission(this, CareApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage", "CAMERA");
    }

    @OnClick
    void onCloseImage() {
        // The current mFilePath is captured before the image is dropped, so the Snackbar's UNDO
        // can restore it and reset both flags. mFullPath is left as it is.
        isPhotoTaken = false;
        hideImageView();
        final String tempFilePath = mFilePath;
        isAnswerImageDeleted = true;
        Snackbar.make(mUploadImageView, R.string.img_delete_info, Snackbar.LENGTH_LONG)
                .setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // With no captured path, UNDO only keeps the upload row, and
                        // isAnswerImageDeleted stays true.
                        if (CommonUtil.isNotEmpty(tempFilePath)) {
                            showImageView();
                            g_2.b(mImage.getContext()).a(tempFilePath).d().a(mImage);
                            mFilePath = tempFilePath;
                            isPhotoTaken = true;
                            isAnswerImageDeleted = false;
                        } else {
                            hideImageView();
                        }
                    }
                }).show();
    }

    /**
     * Acts on the tag given when permission was requested. A denial offers Try Now, which repeats
     * the same request with the same tag.
     */
    public void onCameraPermission(final CameraEvent cameraEvent) {
        if (cameraEvent.isPermissionAllowed) {
            if (cameraEvent.getAction().equals("CAMERA")) {
                showCamera();
            } else if (cameraEvent.getAction().equals("GALLERY")) {
                mCameraUtil.openGalleryIntent(this);
            }
        } else {
            Snackbar snackbar = Snackbar.make(mUploadImageView, R.string.question_image_permission, Snackbar.LENGTH_LONG);
            snackbar.setAction("Try Now", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxUtil.requestPermission(WriteAnswerActivity.this, CareApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage", cameraEvent.getAction());
                }
            }).show();
        }
    }

    private void showCamera() {
        // The photo is named from the current time in milliseconds, for example 1500000000000.jpg.
        // Its Uri goes into mFullPath before launch so that onActivityResult can pass it back to
        // processCameraIntentResult.
        String file = new Date().getTime() + ".jpg";
        mFullPath = FileUtil.getUriFromFile(this, FileUtil.getExternalStorageDirectory() + File.separator + file);
        CameraUtil.openCameraIntent(this, 1, FileUtil.getExternalStorageDirectory(), file);
    }

    /**
     * showImageView and hideImageView swap the image container and the upload row.
     */
    private void showImageView() {
        mImageContainer.setVisibility(View.VISIBLE);
        mUploadImageView.setVisibility(View.GONE);
    }

    private void hideImageView() {
        mImageContainer.setVisibility(View.GONE);
        mUploadImageView.setVisibility(View.VISIBLE);
    }

    private boolean isDirty() {
        // Edit mode defers to isAnswerModified. Add mode counts non-blank text or a new photo, so
        // text of only spaces with no photo leaves the screen clean.
        if (mState == EDIT_ANSWER) {
            return isAnswerModified();
        } else {
            return CommonUtil.isNotEmpty(mAnswerText.getText().toString().trim()) || isPhotoTaken;
        }
    }

    public void navigateToImageDisplayView(MelviDorFile melviDorFile, Post post) {
        ImageDisplayActivity.navigateTo(this, new ImageDisplay.ImageBuilder(melviDorFile.url).enableShare(true).build(), SCREEN_LABEL, post);
    }

    /**
     * Walks the answers from the end and returns the flag of the last one marked as the user's
     * own. Because navigateTo sends an empty list in add mode, this returns false there; in edit
     * mode it reads the single passed answer.
     */
    private boolean getAnonymousFlag(Question question) {

        List<Answer> answers = question.answers;
        for (int i = answers.size() - 1; i >= 0; i--) {
            Answer answer = answers.get(i);
            if (answer.isMyPost) {
                return (answer.isAnonymous);
            }
        }


        return false;

    }

    private void updateAnonymousCheckBox(boolean isAnonymousFlag) {

        if (isAnonymousFlag) {
            mAnonymousView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_check_box_accent, 0, 0, 0);
        } else {
            mAnonymousView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_check_box_blank, 0, 0, 0);
        }

    }

    /**
     * Fills in the question and wires up the answer field. After layout, a long question or one
     * with an image is collapsed behind the see-more row, which expands it again.
     */
    private void setupQuestionView(final Question question) {
        title.setText(question.title);
        if (CommonUtil.isNotEmpty(question.featureImage)) {
            // The image link is resized through getThumborUri to the window width by
            // questionImageHeight.
            String link = CommonUtil.getThumborUri(question.featureImage, CommonUtil.getWindowWidth(this), questionImageHeight);
            g_2.a(this).a(link).a(questionImage);
        } else {
            questionImage.setVisibility(View.GONE);
        }
        String authorbio =  TextUtils.isEmpty(question.authorBio) ? "" : question.authorBio;
        authorBio.setText(authorbio);
        if (TextUtils.isEmpty(question.body)) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            // The body is rendered as HTML and then has its URLs linkified.
            text.setText(Html.fromHtml(question.body));
            TextViewUtil.linkifyURLs(text);
        }

        mAnswerText.requestFocus();

        mAnswerText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // On the first change the scroll view moves to 40 pixels above the bottom of the
                // divider under the question; later changes do nothing.
                if (typeFirstTime == false) {
                    mAnswerLayout.smoothScrollTo(0, mLineDividerText.getBottom() - 40);
                    typeFirstTime = true;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        mAnswerText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // Dismiss keyboard
                    InputMethodManager inputMethodManager = (InputMethodManager) mAnswerText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(mAnswerText.getWindowToken(), 0);
                }
            }
        });

        questionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MelviDorFile melviDorFileModel = new MelviDorFile();
                melviDorFileModel.url = question.featureImage;
                navigateToImageDisplayView(melviDorFileModel, question);
            }
        });

        // Runs after layout, so line counts are known. It collapses when title plus body lines
        // exceed 3, or whenever there is an image: a 2-line title and 2-line body give 4 and
        // collapse, while 1 plus 1 gives 2 and stays open.
        title.post(new Runnable() {
            @Override
            public void run() {
                if ((title.getLineCount() + (CommonUtil.isNotEmpty(question.body) ? text.getLineCount() : 0)) > 3 || CommonUtil.isNotEmpty(question.featureImage)) {
                    title.setMaxLines(3);
                    title.setTextIsSelectable(false);
                    text.setTextIsSelectable(false);
                    questionImage.setVisibility(View.GONE);
                    mSeeMore.setVisibility(View.VISIBLE);
                    text.setVisibility(View.GONE);
                }
            }
        });

        // Expanding lifts the 3-line limit and brings back the image and body only when they
        // exist. It also clears focus from the answer field so the keyboard stays away.
        mSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.hideKeyboard(WriteAnswerActivity.this);
                title.setMaxLines(Integer.MAX_VALUE);
                title.setTextIsSelectable(true);
                mAnswerText.clearFocus();
                if (CommonUtil.isNotEmpty(question.featureImage))
                    questionImage.setVisibility(View.VISIBLE);
                mSeeMore.setVisibility(View.GONE);

                if (CommonUtil.isNotEmpty(question.body)) {
                    text.setVisibility(View.VISIBLE);
                    text.setTextIsSelectable(true);
                }

            }
        });
    }

    @OnClick
    public void onAnonymousViewClick() {
        // Flips the flag and its check box icon together; updateAnonymousCheckBox sets the same
        // icons from a given value.
        if (isAnonymous) {
            mAnonymousView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_check_box_blank, 0, 0, 0);
            isAnonymous = false;
        } else {
            mAnonymousView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_check_box_accent, 0, 0, 0);
            isAnonymous = true;
        }
    }

    /**
     * Gives focus to the answer field and toggles the soft keyboard.
     */
    @OnClick
    public void onExtraEditTextClick() {
        mAnswerText.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }


    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
    @Override protected boolean trackScreenTime() {
        return true;
    }

}
