/*
 * Plays one YouTube video in a PlayerYouTubeFragment, with a translucent action bar for going up
 * or opening a share sheet. onCreate reads the video id, title, content id, deep link and source
 * screen from the extras. It then puts the fragment into view_container and initialises it with
 * this activity. After that, the fragment is driven through onResume and onPause, and it is
 * initialised again when its recovery dialog returns. The fragment reports playback through
 * isVideoPlayed, and that flag goes with the title, id and video URL into the tracked properties.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.PlayerYouTubeFragment;
import com.google.android.youtube.player.YouTubePlayer;

import java.util.Map;

public class VideoPlayActivity extends BaseActivity implements YouTubePlayer.OnFullscreenListener {
    private static final String VIDEO_ID = "VIDEO_ID";
    private static final String VIDEO_TITLE = "VIDEO_TITLE";
    private static final String ID = "ID";
    private static final String DEEPLINK = "DEEPLINK";
    private static final String SCREEN_LABEL = "Video Play Activity";
    private String mVideoID = "";
    private String mId = "";
    private String mVideoTitle = "";
    private String mSource = "";
    private String mDeeplinkUrl = "";
    public boolean isVideoPlayed = false;

    private PlayerYouTubeFragment youTubePlayerFragment;
    private ActionBar actionBar;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for the whole activity before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // mId keeps its empty-string default unless the ID extra is non-empty.
            if(CommonUtil.isNotEmpty(getIntent().getExtras().getString(ID)))
                mId = getIntent().getExtras().getString(ID);
            mVideoID = getIntent().getExtras().getString(VIDEO_ID);
            mVideoTitle = getIntent().getExtras().getString(VIDEO_TITLE);
            mDeeplinkUrl = getIntent().getExtras().getString(DEEPLINK);
            // Launches without a SOURCE_SCREEN extra are attributed to "Deeplink Activity".
            if(CommonUtil.isNotEmpty(getIntent().getExtras().getString("SOURCE_SCREEN")))
                mSource = getIntent().getExtras().getString("SOURCE_SCREEN");
            else
                mSource = "Deeplink Activity";

            /// create Fragment
            youTubePlayerFragment = PlayerYouTubeFragment.newInstance(mVideoID);
            getSupportFragmentManager().beginTransaction().replace(R.id.view_container, youTubePlayerFragment).commit();
            youTubePlayerFragment.init(this,this);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The bar starts with the transparent_dark background, the same one onFullscreen
            // applies when fullscreen is on.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent_dark)));
            actionBar = getSupportActionBar();
        } else {
            finish();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        youTubePlayerFragment.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
        youTubePlayerFragment.onPause();
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }


    /**
     * Built anew from the current fields on every call, so isPlayed carries whatever the fragment
     * last reported.
     */
    @Override protected Map<String, Object> getExtraPropertiesToTrack() {

        return new EventProperty.Builder()
                .url(CommonUtil.getYoutubeURL(mVideoID))
                .title(mVideoTitle)
                .id(mId).isPlayed(isVideoPlayed).build();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_file, menu);
        return true;
    }


    @Override public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // If going up would leave this task, the parent stack is started first. In both
                // cases the activity then closes through onBackPressed.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                }
                onBackPressed();
                break;

            case R.id.save_image:
                // The share sheet gets the deep link when one is present, otherwise the YouTube
                // URL of the video.
                ShareBottomSheetFragment.showDialog(this,CommonUtil.isNotEmpty(mDeeplinkUrl)?mDeeplinkUrl:CommonUtil.getYoutubeURL(mVideoID),mSource);
                break;
        }

        // Every item, including unknown ones, is reported as handled.
        return true;
    }

    @Override
    protected boolean trackScreenTime() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the player's recovery dialog initialises the fragment again.
        if(requestCode == PlayerYouTubeFragment.RECOVERY_DIALOG_REQUEST) {

            youTubePlayerFragment.init(this,this);
        }
    }

    public static void navigateTo(Activity activity, String videoId, String title, String source,String deeplink,String id) {
        // Does nothing without a video id; the other extras may be null.
        if(TextUtils.isEmpty(videoId)){
            return;
        }
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(VIDEO_ID, videoId);
        intent.putExtra(VIDEO_TITLE, title);
        intent.putExtra(DEEPLINK,deeplink);
        intent.putExtra("SOURCE_SCREEN", source);
        activity.startActivity(intent);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    @Override public void onFullscreen(boolean isFullscreen) {
        // Leaving fullscreen makes the bar fully transparent, and entering it darkens the bar
        // again.
        if (!isFullscreen) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent)));
        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent_dark)));
        }
    }

    /**
     * Stores the playback state that getExtraPropertiesToTrack later reads.
     */
    public void isVideoPlayed(boolean isPlayed){
        isVideoPlayed = isPlayed;
    }
}
