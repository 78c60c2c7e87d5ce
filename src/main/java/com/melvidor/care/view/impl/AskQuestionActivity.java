/*
 * Screen for writing a new question or editing an existing one, optionally preceded by a search
 * panel that lists existing posts. onCreate picks add or edit mode from the "QUESTION_OBJ" extra
 * and uses shouldShowSearch to choose between the search panel and the write panel. The presenter
 * receives the search field on each resume and reports back through the IAskQuestionView callbacks
 * (results, progress, title error, navigation, finish). A feature image comes from the camera or
 * the gallery, and storage-permission results arrive as CameraEvent objects on PermissionBus while
 * the activity is started. mFullPath, mPhotoTaken and mRemovedPhoto hold the image state that
 * posting and the discard check read.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.melvidor.care.adapter.SearchSuggestionsAdapter;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.event.CameraEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IAskQuestionPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.PermissionBus;
import com.melvidor.care.util.toolbox.CameraUtil;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DividerItemDecoration;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IAskQuestionView;
import com.melvidor.care.widget.EmptyRecyclerView;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class AskQuestionActivity extends BaseActivity implements IAskQuestionView {
    /**
     * Values for mState: ADD_QUESTION is the default, and EDIT_QUESTION is set when a question
     * arrives in the intent.
     */
    public static final int ADD_QUESTION = 100;
    public static final int EDIT_QUESTION = 200;
    /**
     * Passed as the source label when the presenter reports that navigation came from a search
     * result.
     */
    private static final String SEARCH_LABEL = "Ask Question Search";
    private static final String SCREEN_LABEL = "Ask Question Activity";

    @BindView(R.id.button)
    Button askNewQuestion;
    @BindView(R.id.empty_result)
    FontTextView emptyTextView;
    @BindView(R.id.search_activity)
    RelativeLayout mAsdQuestionContainer;
    @BindView(R.id.search_list_empty_view)
    View emptyView;
    @BindString(R.string.error_question_title)
    String mErrorQuestionTitleString;
    @BindView(R.id.image_feature)
    ImageView mImage;
    @BindView(R.id.button_upload)
    LinearLayout mUploadImageView;
    @BindView(R.id.image_container)
    RelativeLayout mImageContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.et_question_title)
    FontEditTextView mQuestionTitle;
    @BindView(R.id.et_question_body)
    FontEditTextView mQuestionDetail;
    @BindView(R.id.question_data)
    ScrollView mQuestionLayout;
    @BindView(R.id.add_question_layout)
    LinearLayout writeQuestionLayout;
    @BindView(R.id.et_search)
    FontEditTextView searchQuestiontext;
    @BindView(R.id.search_progress_bar)
    ProgressBar searchProgressBar;
    @BindView(R.id.add_question_to_save)
    LinearLayout searchQuestionLayout;
    @BindView(R.id.search_list)
    EmptyRecyclerView searchSuggestionsList;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title_toolbar)
    FontTextView toolbarTitle;
    @BindView(R.id.security_info)
    FontTextView mSecurityInfo;
    @BindDimen(R.dimen.question_image_height)
    int questionImageHeight;
    private SearchSuggestionsAdapter searchSuggestionsAdapter;
    /**
     * Snapshot of the title and body when editing starts. These are set only in edit mode, and
     * isQuestionModified compares the current text against them.
     */
    private String mOldQuestionTitle;
    private String mOldQuestionDetail;
    /**
     * Set to the target file before the camera opens, replaced by the camera result, and sent to
     * the presenter when posting.
     */
    private Uri mFullPath;
    private CameraUtil mCameraUtil;
    private IAskQuestionPresenter mAskQuestionPresenter;
    private Question mQuestion;
    private boolean mRemovedPhoto;
    /**
     * True after a camera capture and false again once the image is closed. A removal sets
     * mRemovedPhoto, which no code here resets.
     */
    private boolean mPhotoTaken;
    /**
     * Taken from the "query" extra only when it is non-empty. It feeds analytics and
     * getSearchQuery.
     */
    private String mSearchQuery;
    private int mState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        ButterKnife.bind(this);

        mCameraUtil = new CameraUtil();
        mState = ADD_QUESTION;
        mQuestion = new Question();
        // Read before the mode is decided, because its presence alone switches the screen to edit
        // mode.
        Parcelable question = getIntent().getParcelableExtra("QUESTION_OBJ");
        if (getIntent().getExtras() != null && CommonUtil.isNotEmpty(getIntent().getExtras().getString("query"))) {
            mSearchQuery = getIntent().getExtras().getString("query");
        }
        if (question != null) {
            // The passed question replaces the blank one created above, so edits apply to that
            // object.
            mQuestion = Parcels.unwrap(question);
            mState = EDIT_QUESTION;
        }

        mSecurityInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_lock_grey_18dp, 0, 0, 0);

        initPresenter();
        setSupportActionBar(mToolbar);
        toolbarTitle.setText(R.string.title_ask_question);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (mState == EDIT_QUESTION) {
            toolbarTitle.setText("Edit Question");
            mOldQuestionTitle = mQuestion.title;
            mOldQuestionDetail = mQuestion.body;
            mQuestionTitle.setText(mQuestion.title);
            mQuestionDetail.setText(mQuestion.body);
            // Puts the cursor at the end of the existing title.
            mQuestionTitle.setSelection(mQuestion.title.length());
            // With a stored feature image, the image container replaces the upload button.
            // Otherwise the upload button stays.
            if (CommonUtil.isNotEmpty(mQuestion.featureImage)) {
                showImageView();
                g_2.b(mImage.getContext())
                        .a(mQuestion.featureImage)
                        .d()
                        .a(mImage);
            } else {
                hideImageView();
            }
        } else {
            // New questions start with featuredAnswerIndex 0. Edited questions keep their own
            // value.
            mQuestion.featuredAnswerIndex = 0;
        }
        // Custom font for the new question button
        askNewQuestion.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Hind-Medium.ttf"));
        emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Together with the next line, this lets the title wrap over as many lines as it needs
        // instead of scrolling sideways on one line.
        mQuestionTitle.setHorizontallyScrolling(false);
        mQuestionTitle.setMaxLines(Integer.MAX_VALUE);

        // The search panel appears first only for certain source screens and when the config
        // enables question search. Otherwise the form opens at once.
        if (shouldShowSearch()) {
            showSearchView();
            initializeSearchAdapter();
            hideEmptyResultView();
        } else {
            showWriteQuestionView();
        }
        searchQuestiontext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button looks enabled only while the search text is non-empty, which matches
                // the check in onAddNewQuestion.
                if (CommonUtil.isNotEmpty(searchQuestiontext.getText().toString())) {
                    askNewQuestion.setBackgroundResource(R.drawable.background_remind_later);
                    askNewQuestion.setTextColor(ContextCompat.getColor(AskQuestionActivity.this, R.color.white));
                } else {
                    askNewQuestion.setBackgroundResource(R.drawable.background_remind_later_disable);
                    askNewQuestion.setTextColor(ContextCompat.getColor(AskQuestionActivity.this, R.color.text_disable_reminder));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handed to the presenter on every resume, not only once in onCreate.
        mAskQuestionPresenter.initializeRxEditText(searchQuestiontext);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post_content, menu);
        // The Post item is shown only while the write panel is visible. onPrepareOptionsMenu
        // repeats this check because invalidateOptionsMenu triggers it when the panels switch.
        setUpOptionMenuStates(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setUpOptionMenuStates(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // In the write panel, back goes through the discard check in onBackPress. In the search
        // panel, it leaves the screen.
        if (writeQuestionLayout.getVisibility() == View.VISIBLE) {
            onBackPress();
        } else {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            // If this screen was opened in a task without its parent, the parent stack is rebuilt
            // before finishing, so back lands on the parent.
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                TaskStackBuilder.create((Context) this).addNextIntentWithParentStack(upIntent).startActivities();
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            // The Up button behaves like back in the write panel. From the search panel it
            // finishes without rebuilding the parent stack.
            if (writeQuestionLayout.getVisibility() == View.VISIBLE) {
                onBackPress();
            } else
                super.onBackPressed();
            return true;
        }
        if (R.id.post == id) {
            // Trimmed title and body are copied into mQuestion. The presenter then gets the
            // question, the mode, the image Uri and whether a new photo was taken.
            mQuestion.title = mQuestionTitle.getText().toString().trim();
            mQuestion.body = mQuestionDetail.getText().toString().trim();
            mAskQuestionPresenter.prepareQuestion(mQuestion, mState, getApplicationContext(), mFullPath, mPhotoTaken);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribe to the bus.
        PermissionBus.getInstance().register(this)
                .a(PermissionBus.getInstance().toObserveable()
                        .c(new io.b.e.f<Object>() {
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
        // Unsubscribe from the bus.
        PermissionBus.getInstance().unregister(this);
    }

    @Override
    protected Map<String, Object> getExtraPropertiesToTrack() {
        EventProperty.Builder propertyBuilder = new EventProperty.Builder();
        // The query is added to the tracked properties only when one was passed in.
        if (!TextUtils.isEmpty(mSearchQuery)) {
            propertyBuilder.query(mSearchQuery);
        }
        return propertyBuilder.build();
    }

    @Override
    protected IPresenter getPresenter() {
        return mAskQuestionPresenter;
    }

    @Override
    public void showTitleError() {
        mQuestionTitle.setError(mErrorQuestionTitleString);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public String getSearchQuery() {
        return mSearchQuery;
    }

    @Override
    public void navigateToQuestionAnswersActivity(Question question, boolean fromSearch, HashMap<String, Object> searchPropertiesMap) {
        // The source label is SEARCH_LABEL for search results and the screen name otherwise. This
        // screen finishes only when the write panel is showing, so opening a suggestion from
        // search keeps it on the back stack.
        QuestionAnswersActivity.navigateTo(this, question, fromSearch ? SEARCH_LABEL : getScreenName(), false, searchPropertiesMap);
        if (writeQuestionLayout.getVisibility() == View.VISIBLE)
            finish();
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        // The progress bar replaces the whole form while the presenter works.
        mQuestionLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        mQuestionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void showSearchResults(List<Post> results) {
        searchSuggestionsAdapter.setData(results);
    }

    @Override
    public void showSearchProgressBar() {
        searchProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchProgressBar() {
        // INVISIBLE rather than GONE keeps the bar's space, so the search row does not shift.
        searchProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideEmptyResultView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is the code showCamera launches the camera with. A null Uri from
        // processing leaves the current image state unchanged.
        if (requestCode == 1) {
            Uri imageUri = CameraUtil.processCameraIntentResult(resultCode, intent, mFullPath);
            if (imageUri != null) {
                mFullPath = imageUri;
                showImageView();
                // The image is sized to the full window width and the questionImageHeight
                // dimension.
                int ImageWidth = CommonUtil.getWindowSize(this)[0];
                g_2.b(mImage.getContext())
                        .a(imageUri)
                        .a(ImageWidth, questionImageHeight)
                        .a()
                        .d()
                        .a(mImage);
                // The local Uri becomes the feature image, and mPhotoTaken marks the question
                // dirty and is sent with the post.
                mQuestion.featureImage = mFullPath.toString();
                mPhotoTaken = true;
            }
        }
    }

    private void initPresenter() {
        mAskQuestionPresenter = PresenterFactory.createAskQuestionPresenter(this);
    }

    private void setUpOptionMenuStates(Menu menu) {
        // The menu must contain the R.id.post item. Visibility follows the write panel.
        menu.findItem(R.id.post).setVisible(writeQuestionLayout.getVisibility() == View.VISIBLE);
    }

    private void showSearchView() {
        mUploadImageView.setVisibility(View.GONE);
        writeQuestionLayout.setVisibility(View.GONE);
        searchQuestionLayout.setVisibility(View.VISIBLE);
        mAsdQuestionContainer.setVisibility(View.VISIBLE);
        // Rebuilds the menu so the Post item hides while searching.
        invalidateOptionsMenu(); // to remove post option from menu
    }

    private void showWriteQuestionView() {
        searchQuestionLayout.setVisibility(View.GONE);
        mAsdQuestionContainer.setVisibility(View.GONE);
        mUploadImageView.setVisibility(View.VISIBLE);
        writeQuestionLayout.setVisibility(View.VISIBLE);
        // In add mode the form is reset, and the title is seeded from the search text with the
        // cursor at its end. For example, search text "sleep tips" gives that title with selection
        // 10, and empty search text gives "" and 0. Edit mode keeps the loaded text.
        if (mState != AskQuestionActivity.EDIT_QUESTION) {
            mQuestionTitle.requestFocus();
            mQuestionTitle.setText(CommonUtil.isNotEmpty(searchQuestiontext.getText().toString()) ? searchQuestiontext.getText().toString() : "");
            mQuestionTitle.setSelection(CommonUtil.isNotEmpty(searchQuestiontext.getText().toString()) ? searchQuestiontext.getText().toString().length() : 0);
            mQuestionDetail.setText("");
        }
        invalidateOptionsMenu();
    }

    private void initializeSearchAdapter() {
        searchSuggestionsList.setLayoutManager(new LinearLayoutManager(this));
        searchSuggestionsList.setEmptyView(emptyView, R.string.no_suggestion_found, R.string.empty_string);
        searchSuggestionsAdapter = new SearchSuggestionsAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A child that is no longer bound reports NO_POSITION, and the click is ignored.
                // Otherwise the presenter receives the adapter position.
                int position = searchSuggestionsList.getChildAdapterPosition(v);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mAskQuestionPresenter.onSearchItemClicked(position);
            }
        });
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, 1);
        searchSuggestionsList.addItemDecoration(dividerDecoration);
        searchSuggestionsList.setAdapter(searchSuggestionsAdapter);
    }

    private boolean shouldShowSearch() {
        Intent mIntent = getIntent();
        // All three must hold: extras exist, SOURCE_SCREEN is one of the three listed labels, and
        // a Config with enableQuestionSearch is present. Any other case opens the form directly.
        // This is re-checked on each call.
        if (mIntent != null && getIntent().getExtras() != null) {
            String sourceScreen = getIntent().getStringExtra("SOURCE_SCREEN");
            if (CommonUtil.isNotEmpty(sourceScreen) && (sourceScreen.equals("Newsfeed Fragment") ||
                    sourceScreen.equals("Tutorial") || sourceScreen.equals("My Questions List Activity"))) {
                return Config.getConfig() != null && Config.getConfig().enableQuestionSearch;
            }
        }
        return false;
    }

    private void onBackPress() {
        // With unsaved changes, the user confirms first, and YES takes the same path as the clean
        // case. When search applies, the screen returns to the search panel and clears the title.
        // Otherwise it finishes.
        if (isDirty()) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle("Discard Question?");
            alertBuilder.setMessage("Are you sure you want to discard your changes?");
            alertBuilder.setNegativeButton("NO", null);
            alertBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (shouldShowSearch()) {
                        if (writeQuestionLayout.getVisibility() == View.VISIBLE) {
                            showSearchView();
                            mQuestionTitle.setText("");
                        }
                    } else {
                        finish();
                    }
                }
            });
            alertBuilder.create();
            alertBuilder.show();
        } else {
            if (shouldShowSearch()) {
                if (writeQuestionLayout.getVisibility() == View.VISIBLE) {
                    showSearchView();
                    mQuestionTitle.setText("");
                }
            } else
                finish();
        }
    }

    private void showCamera() {
        // The current time in milliseconds names the file, so each capture gets a new name.
        // mFullPath is set before launch because the camera result is resolved against it.
        String filename = new Date().getTime() + ".jpg";
        mFullPath = FileUtil.getUriFromFile(AskQuestionActivity.this, FileUtil.getExternalStorageDirectory()
                + File.separator + filename);
        CameraUtil.openCameraIntent(this, 1, FileUtil.getExternalStorageDirectory(), filename);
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
        // Edit mode compares against the snapshot. Add mode counts any non-blank title or body, or
        // a new photo.
        if (mState == EDIT_QUESTION) {
            if (isQuestionModified())
                return true;
        } else {
            if (CommonUtil.isNotEmpty(mQuestionTitle.getText().toString().trim())
                    || CommonUtil.isNotEmpty(mQuestionDetail.getText().toString().trim())
                    || mPhotoTaken) {
                return true;
            }
        }
        return false;
    }

    private boolean isQuestionModified() {
        // Untrimmed text is compared here, so added trailing spaces count as a change.
        // mRemovedPhoto stays true even after an undo in onCloseImage.
        return !mOldQuestionTitle.equals(mQuestionTitle.getText().toString())
                || !mOldQuestionDetail.equals(mQuestionDetail.getText().toString())
                || mPhotoTaken || mRemovedPhoto;
    }

    /**
     * The question is optional and, when present, opens edit mode. The query and the search
     * properties are added only when non-empty, and SOURCE_SCREEN is always set for
     * shouldShowSearch.
     */
    public static void navigateTo(Activity srcActivity, Question question, String sourceScreen, String query,
                                  HashMap<String, Object> searchPropertiesMap) {
        Intent intent = new Intent(srcActivity, AskQuestionActivity.class);
        if (question != null) {
            intent.putExtra("QUESTION_OBJ", Parcels.wrap(question));
        }
        intent.putExtra("SOURCE_SCREEN", sourceScreen);
        if (!TextUtils.isEmpty(query)) {
            intent.putExtra("query", query);
        }
        if (!CommonUtil.isEmpty(searchPropertiesMap)) {
            intent.putExtra("SOURCE_PROPERTIES", searchPropertiesMap);
        }
        ActivityCompat.startActivity(srcActivity, intent, null);
    }

    @OnClick(R.id.button_upload)
    void onAddImageClick() {
        // When isMarshmallow() is false, the gallery opens directly. Otherwise storage permission
        // is requested with the action tag "GALLERY", the same tag onCameraPermission compares
        // against.
        if (!CommonUtil.isMarshmallow()) {
            mCameraUtil.openGalleryIntent(this);
        } else {
            RxUtil.requestPermission(this, CareApplication.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE",
                    "Storage", "GALLERY");
        }
    }

    @OnClick(R.id.camera_button)
    void onCameraClick() {
        // Same split as onAddImageClick, with the tag "CAMERA" leading to showCamera once
        // permission is allowed.
        if (!CommonUtil.isMarshmallow()) {
            showCamera();
        } else {
            RxUtil.requestPermission(this, CareApplication.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE",
                    "Storage", "CAMERA");
        }
    }

    @OnClick(R.id.button)
    void onAddNewQuestion() {
        // Does nothing while the search text is empty, which matches the disabled button style.
        if (CommonUtil.isNotEmpty(searchQuestiontext.getText().toString())) {
            showWriteQuestionView();
        }
    }

    @OnClick(R.id.close_button)
    void onCloseImage() {
        // The old path is kept so the Snackbar's undo can restore it. Clearing featureImage and
        // mPhotoTaken and setting mRemovedPhoto makes the question count as changed.
        final String tempFilePath = mQuestion.featureImage;
        mQuestion.featureImage = "";
        mPhotoTaken = false;
        mRemovedPhoto = true;
        hideImageView();
        Snackbar.make(mUploadImageView, R.string.img_delete_info, Snackbar.LENGTH_LONG)
                .setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Undo restores the image view and featureImage only. mPhotoTaken is not
                        // restored. With no previous path, the upload button stays.
                        if (CommonUtil.isNotEmpty(tempFilePath)) {
                            showImageView();
                            g_2.b(mImage.getContext())
                                    .a(tempFilePath)
                                    .d()
                                    .a(mImage);
                            mQuestion.featureImage = tempFilePath;
                        } else {
                            hideImageView();
                        }
                    }
                })
                .show();
    }

    // Handles the result of a storage permission request
    public void onCameraPermission(CameraEvent cameraEvent) {
        // When allowed, the event's action tag picks the camera or the gallery. When denied, the
        // Snackbar's "Try Now" requests the same permission again with the same action tag.
        if (cameraEvent.isPermissionAllowed) {
            if (cameraEvent.getAction().equals("CAMERA")) {
                showCamera();
            } else if (cameraEvent.getAction().equals("GALLERY")) {
                mCameraUtil.openGalleryIntent(this);
            }
        } else {
            Snackbar.make(mUploadImageView, R.string.question_image_permission, Snackbar.LENGTH_LONG)
                    .setAction("Try Now", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RxUtil.requestPermission(AskQuestionActivity.this, CareApplication.getAppContext(),
                                    "android.permission.WRITE_EXTERNAL_STORAGE", "Storage", cameraEvent.getAction());
                        }
                    })
                    .show();
        }
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    @Override
    protected boolean trackScreenTime() {
        // Enables screen-time tracking for this screen.
        return true;
    }

}
