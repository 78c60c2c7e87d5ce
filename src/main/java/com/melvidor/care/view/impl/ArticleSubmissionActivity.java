/*
 * Hosts an editor fragment in which the user writes a new article or edits an existing one, then
 * submits it or saves it as a draft through a presenter. onCreate reads an optional wrapped
 * Article from the intent, builds the presenter with it, and loads guideline HTML from Config or
 * from a built-in default. The editor fragment reference arrives separately through
 * onAttachFragment, and most later methods use it. A guideline overlay, tracked by
 * isGuidelineShown, blocks posting and redirects back presses while it is open. Adding an image
 * goes through a permission request, the camera helper, a presenter upload and showImage, which
 * passes the resulting URL to the editor.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.ArticleStatus;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.event.CameraEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IArticleSubmissionPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.PermissionBus;
import com.melvidor.care.util.toolbox.CameraUtil;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IArticleSubmissionView;
import com.melvidor.care.widget.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.parceler.Parcels;
import org.wordpress.android.editor.EditorFragment;

public class ArticleSubmissionActivity extends BaseActivity implements IArticleSubmissionView,
        org.wordpress.android.editor.a_2.a_3, org.wordpress.android.editor.a_2.b_2 {
    public static final String SCREEN_LABEL = "Article Submission activity";
    /**
     * Static, so one value is shared by every instance. Only the int overload of navigateTo writes
     * it, and navigateToMyArticleList reads it. The Article overload leaves in place whatever
     * value an earlier call stored.
     */
    private static int flagActivity;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.toolbarTitle)
    FontTextView toolbarTitle;

    @BindView(R.id.content)
    FontTextView mBody;

    @BindView(R.id.parent_container)
    RelativeLayout mGuidelineContainer;

    @BindView(R.id.close)
    ImageView mGuidelineClose;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private IArticleSubmissionPresenter mArticleSubmissionPresenter;
    /**
     * Null until onAttachFragment receives a fragment of this type. validateFields, postArticle,
     * showProgressBar and hideProgressBar use it without checking for null.
     */
    private org.wordpress.android.editor.a_2 mEditorFragment;
    private CameraUtil mCameraUtil;
    /**
     * True while the guideline overlay is visible. While it is true, posting is blocked and a back
     * press closes the overlay.
     */
    private boolean isGuidelineShown;
    /**
     * Set in onCreate only when the intent carried no article. It is cleared once the guideline
     * has been shown the first time.
     */
    private boolean isNewArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_submission);
        ButterKnife.bind(this);

        // After the activity is recreated, onRestoreInstanceState replaces this instance with one
        // rebuilt from the saved bundle.
        mCameraUtil = new CameraUtil(false);

        // The extra is present only when the activity was launched through the Article overload of
        // navigateTo. Parcels.unwrap turns Parceler's wrapper back into the Article.
        Parcelable parcelableExtra = getIntent().getParcelableExtra("ARTICLE_OBJ");
        Article article = null;
        if (parcelableExtra != null) {
            article = (Article) Parcels.unwrap(parcelableExtra);
        }

        setSupportActionBar(mToolbar);
        toolbarTitle.setText(R.string.title_article_submit);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.vector_clear);

        // article is null for a new submission. That null is also what sets isNewArticle below.
        mArticleSubmissionPresenter = PresenterFactory.createArticleSubmissionPresenter(ArticleSubmissionActivity.this, article);

        Config config = Config.getConfig();
        // Built-in guideline, used when there is no config or the config carries no
        // articleGuideline text.
        String guideLineString = "<h3> 7 things to keep in mind when writing article on Babygogo </h3><p>1. We welcome you to share your experiences and expertise with the Babygogo audience. If you think you can help the mothers and fathers on our platform in some way or have a really interesting story to tell, do write to us.</p><p>2. Word length for an article should be between 200 words to 1000 words.</p><p>3. By submitting the article you grant us a license to use, edit, and modify the content.</p><p>4. Please ensure the content you submit is your original work.</p><p>5. Promotional or Spammy content in any form would not be accepted.</p><p>6. Email to us at help@support.example incase you have any further queries regarding submitting an article.</p><p>7. All the best!</p>";

        if (config != null && config.articleGuideline != null)
            guideLineString = config.articleGuideline;

        // Html.fromHtml turns the guideline markup into styled text for the TextView.
        mBody.setText(Html.fromHtml(guideLineString));

        if (article == null) {
            isNewArticle = true;
        }

    }

    @Override
    protected void onResumeFragments() {
        // Opens the guideline once, on the first resume, for new articles.
        if (isNewArticle && !isGuidelineShown) {
            showGuideLineView();
            // Clearing the flag stops later resumes, such as returning from the camera, from
            // reopening an overlay the user already closed.
            isNewArticle = false;
        }

        super.onResumeFragments();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_article_submission, menu);

        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper's state goes into the bundle, and onRestoreInstanceState reads it back. After
        // the activity is recreated, onActivityResult therefore works with a helper holding the
        // saved state.
        mCameraUtil.saveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCameraUtil = CameraUtil.restoreInstance(savedInstanceState);
    }

    @Override
    protected IPresenter getPresenter() {
        return mArticleSubmissionPresenter;
    }

    @Override
    public void onStart() {
        super.onStart();

        PermissionBus permissionBus = PermissionBus.getInstance();
        // Subscribes to the permission bus while the activity is started. Only CameraEvent items
        // are handled, and any other item is ignored. onStop unregisters, so events posted while
        // the activity is stopped do not reach this handler.
        permissionBus.register(this)
                .a(permissionBus.toObserveable().c(new io.b.e.f<Object>() {
                    @Override
                    public void accept(Object response) {
                        if (response instanceof CameraEvent) {
                            onCameraPermission((CameraEvent) response);
                        }
                    }
                }));
    }

    @Override
    public void onStop() {
        super.onStop();

        PermissionBus.getInstance()
                .unregister(this);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    @Override
    public void onEditorFragmentInitialized() {
        mEditorFragment.c("Article Title");
        mEditorFragment.d("Your awesome story");
        mEditorFragment.b(true);
    }

    @Override
    public void onSettingsClicked() {

    }

    @Override
    public void onAddMediaClicked() {
        // If CommonUtil.isMarshmallow() is false, the camera opens at once. Otherwise a permission
        // request goes out, and the camera opens later from onCameraPermission when the bus
        // delivers a CameraEvent that allows it.
        if (!CommonUtil.isMarshmallow()) {
            showCamera();
        } else {
            RxUtil.requestPermission(this, CareApplication.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE", "Storage", "CAMERA");
        }
    }

    @Override
    public void onTrackableEvent(org.wordpress.android.editor.a_2.d_2 event) {

    }

    @Override
    public void saveMediaFile(org.wordpress.android.util.a.a_2 mediaFile) {

    }

    @Override
    public String onAuthHeaderRequested(String url) {
        return null;
    }

    @Override
    public void onMediaDropped(ArrayList<Uri> mediaUri) {

    }

    @Override
    public void onRequestDragAndDropPermissions(DragEvent dragEvent) {

    }

    @Override
    public void onVideoPressInfoRequested(String videoId) {

    }

    @Override
    public void onMediaRetryClicked(String mediaId) {

    }

    @Override
    public void onMediaUploadCancelClicked(String mediaId, boolean s1) {

    }

    @Override
    public void onFeaturedImageChanged(long mediaId) {

    }

    private void showCamera() {
        mCameraUtil.openImageIntent(this);
    }

    @Override
    public void hideProgressBar() {
        // The reverse of showProgressBar: the editor becomes visible again and the spinner is
        // removed from the layout.
        mEditorFragment.getView().setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While the overlay is open, back closes it instead of leaving the screen. performClick on
        // the close view runs onGuidelineCancel, which hides the container and clears the flag
        // again.
        if (isGuidelineShown) {
            isGuidelineShown = false;
            mGuidelineClose.performClick();
        } else
            super.onBackPressed();
    }

    @Override
    public void setupEditArticleView(Article article) {
        // Fills the editor with the existing article's body and title. This needs mEditorFragment
        // to be attached already.
        toolbarTitle.setText("Edit Article");

        mEditorFragment.b(article.body);
        mEditorFragment.a(article.title);
    }

    @Override
    public void showMessage(int messageId) {
        Toast.makeText(getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToMyArticleList() {
        // no article list when opened with flag 50
        if (flagActivity != 50)
            MyArticleListActivity.navigateTo(ArticleSubmissionActivity.this, this.getScreenName(), (HashMap<String, Object>) null);

        // The screen closes whether or not the list was opened.
        finish();
    }

    @Override
    public void showImage(String mediaUrl) {
        org.wordpress.android.util.a.a_2 mediaFile = new org.wordpress.android.util.a.a_2();
        // Each inserted image gets a new media file object built from the current time in
        // milliseconds. That object is then handed to the editor together with the URL.
        mediaFile.a(String.valueOf(System.currentTimeMillis()));
        mediaFile.b(false);

        mEditorFragment.a(mediaFile, mediaUrl, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Up is ignored while the overlay is open; otherwise it may ask whether to save a draft.
        // Returning true keeps the superclass from handling the item as well.
        if (itemId == android.R.id.home) {
            if (!isGuidelineShown)
                onBackPress();
            return true;
        } else if (itemId == R.id.post) {
            // Post passes false as isDraft. validateFields then requires both a title and a body,
            // and postArticle sends the SUBMITTED status.
            boolean isToValidate = false;

            if (!isGuidelineShown && validateFields(isToValidate, true)) {
                postArticle(isToValidate);
            }
        } else if (itemId == R.id.draft) {
            // Draft passes true. Validation then only needs a title or a body, and the status sent
            // is DRAFT.
            boolean isToValidate = true;

            if (!isGuidelineShown && validateFields(isToValidate, true)) {
                postArticle(isToValidate);
            }
        } else if (itemId == R.id.guideline) {
            showGuideLineView();
        }

        // Post, draft and guideline all fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // This is the only place mEditorFragment is assigned. The editor is picked out by its type
        // as each fragment attaches.
        if (fragment instanceof org.wordpress.android.editor.a_2)
            mEditorFragment = (org.wordpress.android.editor.a_2) fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CameraUtil calls onDone with the result Uri. A null Uri does nothing. Otherwise the
        // editor is hidden behind the spinner and the presenter uploads the file.
        CameraUtil.OnImageCroppedListener listener = new CameraUtil.OnImageCroppedListener() {
            @Override
            public void onDone(Uri uri) {
                if(uri!= null) {
                    showProgressBar();
                    mArticleSubmissionPresenter.uploadFile(uri, getApplicationContext());
                }
            }
        };

        if (mCameraUtil != null)
            mCameraUtil.onResult(this, listener, requestCode, resultCode, data);
    }


    private void postArticle(boolean isDraft) {
        String title = null;
        String body = null;
        try {
            // If reading a field throws, the exception is printed and that value stays null. The
            // null value is still passed to the presenter.
            title = mEditorFragment.d().toString();
        } catch (EditorFragment.a_2 e) {
            e.printStackTrace();
        }
        try {
            body = mEditorFragment.e().toString();
        } catch (EditorFragment.a_2 e) {
            e.printStackTrace();
        }

        Article article = new Article();
        article.body = body;
        article.title = title;
        // The status is the string resource text for the enum's status name, so the presenter
        // receives text rather than the enum itself.
        String status = isDraft ? getString(ArticleStatus.DRAFT.getStatusName()) : getString(ArticleStatus.SUBMITTED.getStatusName());

        // The editor stays hidden while the presenter works, until hideProgressBar is called
        // through the view interface.
        showProgressBar();
        mArticleSubmissionPresenter.prepareArticle(title, body, status);
    }

    private void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mEditorFragment.getView().setVisibility(View.GONE);
    }

    private void onBackPress() {
        // Validating as a draft without messages returns true when either the title or the body
        // has text. An empty editor closes silently; otherwise the user is asked whether to save a
        // draft.
        boolean isToSaveDraft = validateFields(true, false);

        if (!isToSaveDraft) {
            finish();
        } else {
            //show dialog
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ArticleSubmissionActivity.this);
            alertDialog.setTitle(R.string.dialog_title_draft);
            alertDialog.setMessage(R.string.dialog_body_draft);

            // No discards the text and finishes.
            alertDialog.setNegativeButton(R.string.no, (dialog, which) -> {
                dialog.dismiss();
                finish();
            });

            // Yes validates again, this time showing messages, and posts as a draft if that
            // passes. The activity is not finished here.
            alertDialog.setPositiveButton(R.string.yes, (dialog, which) -> {
                dialog.dismiss();

                boolean toValidate = true;

                if (validateFields(toValidate, true)) {
                    postArticle(toValidate);
                }

            });

            alertDialog.create();
            alertDialog.show();
        }
    }

    /**
     * Returns false if either field cannot be read. The checks run in order: an empty title and an
     * empty body fail in any mode with error_draft; then, for a submission only, a missing title
     * fails before a missing body. Example: title "Hello" with an empty body passes as a draft but
     * shows error_body when submitted.
     */
    private boolean validateFields(boolean isDraft, boolean toShowMessage) {
        String title = "";
        String body = "";
        try {
            title = mEditorFragment.d().toString();
        } catch (EditorFragment.a_2 e) {
            e.printStackTrace();
            return false;
        }
        try {
            body = mEditorFragment.e().toString();
        } catch (EditorFragment.a_2 e) {
            e.printStackTrace();
            return false;
        }

        if (!CommonUtil.isNotEmpty(title) && !CommonUtil.isNotEmpty(body)) {
            if (toShowMessage)
                showMessage(R.string.error_draft);
            return false;
        } else if (!isDraft && !CommonUtil.isNotEmpty(title)) {
            if (toShowMessage)
                showMessage(R.string.error_title);
            return false;
        } else if (!isDraft && !CommonUtil.isNotEmpty(body)) {
            if (toShowMessage)
                showMessage(R.string.error_body);
            return false;
        }

        return true;
    }

    private void showGuideLineView() {
        mGuidelineContainer.setVisibility(View.VISIBLE);
        // Focus moves to the overlay, and the keyboard is dismissed for whichever view currently
        // has focus.
        mGuidelineContainer.requestFocusFromTouch();
        hideKeyboard(mToolbar);
        isGuidelineShown = true;
    }

    @OnClick(R.id.close)
    public void onGuidelineCancel() {
        mGuidelineContainer.setVisibility(View.GONE);
        isGuidelineShown = false;
    }

    private void hideKeyboard(View v) {
        // Uses the window token of the focused view. If no view has focus, nothing happens.
        View view = ArticleSubmissionActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void onCameraPermission(CameraEvent response) {
        // If permission was allowed, the camera opens. If it was denied, a long snackbar offers
        // "Try Now", which requests the storage permission again.
        if (response.isPermissionAllowed) {
            showCamera();
        } else {
            Snackbar snackbar = Snackbar.make(mToolbar, R.string.chat_image_permission, Snackbar.LENGTH_LONG)
                    .setAction("Try Now", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RxUtil.requestPermission(ArticleSubmissionActivity.this, CareApplication.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE", "Storage");
                        }
                    });
            snackbar.show();
        }
    }

    /**
     * Opens the screen for a new article. fromActivity goes into the static flagActivity, not into
     * the intent. The properties map is added only when it is not empty.
     */
    public static void navigateTo(Activity activity, int fromActivity, String sourceScreen, HashMap<String, Object> properties) {
        Intent intent = new Intent(activity, ArticleSubmissionActivity.class);
        flagActivity = fromActivity;
        intent.putExtra("SOURCE_SCREEN", sourceScreen);
        if (!CommonUtil.isEmpty(properties))
            intent.putExtra("SOURCE_PROPERTIES", properties);
        android.support.v4.app.ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * Opens the screen to edit an article. The article goes into the intent under ARTICLE_OBJ,
     * wrapped by Parceler, and onCreate unwraps it. flagActivity is not changed.
     */
    public static void navigateTo(Activity activity, Article article, String sourceScreen, HashMap<String, Object> properties) {
        Intent intent = new Intent(activity, ArticleSubmissionActivity.class);
        intent.putExtra("ARTICLE_OBJ", Parcels.wrap(article));
        intent.putExtra("SOURCE_SCREEN", sourceScreen);
        if (!CommonUtil.isEmpty(properties))
            intent.putExtra("SOURCE_PROPERTIES", properties);
        android.support.v4.app.ActivityCompat.startActivity(activity, intent, null);
    }

}
