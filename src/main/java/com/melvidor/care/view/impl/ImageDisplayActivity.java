/*
 * Shows one image full screen under a translucent toolbar: it takes an ImageDisplay from the
 * launching Intent and places a FileFragment for its image URL in the container. When the
 * ImageDisplay allows sharing, a save menu item opens ShareBottomSheetFragment with the image URL,
 * the previous screen and the optional post. While started, the activity listens on PermissionBus
 * for CameraEvent, and onSaveToGallery then either asks the presenter to save the image under the
 * public Pictures directory or offers to request the storage permission again. showSuccessMessage
 * and trackSaveImageEvent are view callbacks for the presenter.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.ImageDisplay;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.event.CameraEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IImageDisplayPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.PermissionBus;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IImageDisplayView;
import com.melvidor.care.widget.FontTextView;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import org.parceler.Parcels;

public class ImageDisplayActivity extends BaseActivity implements IImageDisplayView {

    private static final String TAG = "ImageDisplayActivity";
    private static final String SAVE_TO_GALLERY = "Save To Gallery";
    private static final String SCREEN_LABEL = "Image Display Activity";

    private FileFragment mFileFragment;
    private IImageDisplayPresenter mImagePresenter;
    private ImageDisplay mImageDisplay;
    /**
     * Optional post from the FEED_OBJ extra, passed on to the share sheet; it is null when the
     * launcher sent none.
     */
    private Post post;
    /**
     * Copied in onCreate and read later by onCreateOptionsMenu.
     */
    private boolean mEnableShareButton;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.title_toolbar)
    FontTextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);
        ButterKnife.bind(this);

        // Two inputs are accepted: a parceled object under IMAGE_DISPLAY_OBJECT, as navigateTo
        // sends, or else a string extra IMAGE_DISPLAY handed to the object returned by ensureGson.
        // With no extras, or a null result, the activity finishes before any view setup.
        Parcelable imageObj = getIntent().getParcelableExtra("IMAGE_DISPLAY_OBJECT");
        if (imageObj != null) {
            mImageDisplay = Parcels.unwrap(imageObj);
        } else {
            if (getIntent().getExtras() == null) {
                finish();
                return;
            }
            mImageDisplay = CareServiceHelper.ensureGson()
                    .a(getIntent().getExtras().getString("IMAGE_DISPLAY"), ImageDisplay.class);

            if (mImageDisplay == null) {
                finish();
                return;
            }
        }

        Parcelable postObj = getIntent().getParcelableExtra("FEED_OBJ");
        if(postObj != null)
            post = Parcels.unwrap(postObj);

        // Also covers the parcel path, whose unwrapped result is not checked above.
        if(mImageDisplay == null) {
            finish();
            return;
        }
        mEnableShareButton = mImageDisplay.enableShareButton;

        // With no image URL, no fragment is created and the container stays empty, but the rest of
        // the screen is still set up.
        if(mImageDisplay.imageUrl != null) {
            mFileFragment = FileFragment.newInstance(mImageDisplay.imageUrl, mImageDisplay.text);
        }

        // setStatusBarColor exists only from API 21.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(Color.BLACK);
        }

        mToolbar.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, R.color.transparent_dark));
        // The fullscreen layout flags set at the end let content draw under the status bar, so the
        // toolbar is padded down by the bar's height to keep its items below it.
        int statusBarHeight = CommonUtil.getStatusBarHeight(this);
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        if (mFileFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.image_container, mFileFragment).commit();
        }

        mImagePresenter = PresenterFactory.createImageDisplayPresenter(this);

        setSupportActionBar(mToolbar);
        toolbarTitle.setText(CommonUtil.isNotEmpty(mImageDisplay.title) ? mImageDisplay.title : "");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No item is inflated when sharing is off, so the save action never appears.
        if (mEnableShareButton) {
            getMenuInflater().inflate(R.menu.menu_save_file, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // If going up needs a new task, the parent stack is started first; onBackPressed then
            // closes this screen in either case.
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                TaskStackBuilder.create((Context) this)
                        .addNextIntentWithParentStack(upIntent)
                        .startActivities();
            }
            onBackPressed();
        } else if (id == R.id.save_image) {
            // Reached only when the item was inflated, which means sharing is enabled.
            ShareBottomSheetFragment.showDialog(this, mImageDisplay.imageUrl, getPreviousScreenName(), post);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so permission results are acted on only
        // while the screen is started; only CameraEvent objects are passed on.
        PermissionBus.getInstance().register(this).a(
                PermissionBus.getInstance().toObserveable().c(new io.b.e.f<Object>() {
                    @Override
                    public void accept(Object o) {
                        if(o instanceof CameraEvent) {
                            onSaveToGallery((CameraEvent) o);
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
        return mImagePresenter;
    }

    /**
     * A null ImageDisplay starts nothing. For a Question, the intent gets a reduced copy with the
     * id, title, short URL and at most one answer.
     */
    public static void navigateTo(Activity activity, ImageDisplay imageDisplay, String source, Post post) {
        if(imageDisplay == null) {
            return;
        }
        Parcelable parcelablePost = null;
        if(post instanceof Question) {
            Question question = new Question();
            question.remote_id = post.remote_id;
            question.title = post.title;
            Question origQuestion = (Question) post;

            if(!CommonUtil.isEmpty(origQuestion.answers)) {
                // Fall back to the first answer when the featured index is out of range
                int featuredIndex = origQuestion.featuredAnswerIndex;
                if (origQuestion.answers.size() <= featuredIndex) {
                    featuredIndex = 0;
                }
                // Example: with three answers, a featured index of 5 copies answers[0], while an
                // index of 2 copies answers[2].
                question.answers.add(origQuestion.answers.get(featuredIndex));
            }
            question.shortUrl = origQuestion.shortUrl;
            // The one copied answer now sits at index 0, so the copy's featured index points at
            // it.
            question.featuredAnswerIndex = 0;
            parcelablePost = Parcels.wrap(question);
        } else {
            // Posts that are not a Question, and null, go to Parcels.wrap unchanged.
            parcelablePost = Parcels.wrap(post);
        }
        Intent intent = new Intent(activity, ImageDisplayActivity.class);
        // These keys match the ones onCreate reads; SOURCE_SCREEN carries the caller's screen
        // name.
        intent.putExtra("IMAGE_DISPLAY_OBJECT", Parcels.wrap(imageDisplay));
        intent.putExtra("FEED_OBJ", parcelablePost);
        intent.putExtra("SOURCE_SCREEN", source);
        activity.startActivity(intent);
    }

    @Override
    public void showSuccessMessage() {
        Toast.makeText(this, R.string.img_saved_info, Toast.LENGTH_LONG).show();
    }

    /**
     * Reports the save as an IMAGE_SHARED event with the share target set to Save To Gallery, plus
     * the previous screen and the image URL.
     */
    @Override
    public void trackSaveImageEvent(String url) {
        final String event_type = SAVE_TO_GALLERY;
        final HashMap<String, Object> properties = new EventProperty.Builder()
                .sharedTo(event_type).build();

        properties.put(EventProperty.SOURCE.getString(), getPreviousScreenName());
        properties.put(EventProperty.URL.getString(), url);
        AnalyticsManager.trackEvent(Event.IMAGE_SHARED, properties);
    }

    public void onSaveToGallery(CameraEvent event) {
        if(event.isPermissionAllowed) {
            File folders = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            // The name is IMG_, then the current time in milliseconds, then a random whole number
            // from 0 to 9999. Because Math.floor returns a double, that number is appended with a
            // trailing .0. Example: time 1234 and random 0.48213 give IMG_12344821.0.jpg.
            String filePath = folders + File.separator + "Babygogo" + File.separator +
                    "IMG_" + (new Date()).getTime() + Math.floor(Math.random() * 10000.00) + ".jpg";

            mImagePresenter.onSaveImage(mImageDisplay.imageUrl, filePath, getApplicationContext());
        } else {
            // On refusal, the snackbar's action asks for WRITE_EXTERNAL_STORAGE again through
            // RxUtil.
            Snackbar.make(mToolbar, R.string.save_to_gallery_permission, Snackbar.LENGTH_LONG).setAction("Try Now",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RxUtil.requestPermission(ImageDisplayActivity.this, CareApplication.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE", "Storage");
                        }
                    }).show();

        }
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
