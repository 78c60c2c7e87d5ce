package com.melvidor.care.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.melvidor.care.R;
import com.melvidor.care.view.impl.VideoPlayActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

/**
 * Player fragment for one video, whose id is given to newInstance. init starts the player and
 * loads the video; a player that cannot start is reported with a toast.
 */
public class PlayerYouTubeFragment extends YouTubePlayerSupportFragment {
    private static final String VIDEO_ID = "VIDEO_ID";
    private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    /** The request code VideoPlayActivity.onActivityResult initializes the player again for. */
    public static final int RECOVERY_DIALOG_REQUEST = 1;


    public static PlayerYouTubeFragment newInstance(String videoId) {
        PlayerYouTubeFragment fragment = new PlayerYouTubeFragment();
        Bundle args = new Bundle();
        args.putString(VIDEO_ID, videoId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener hears when the player enters or leaves fullscreen. When the activity is a
     * VideoPlayActivity, it is told once the video has loaded.
     */
    public void init(final Activity activity, final YouTubePlayer.OnFullscreenListener fullscreenListener) {
        final String videoId = getArguments().getString(VIDEO_ID);
        initialize(DEVELOPER_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                                boolean wasRestored) {
                player.setOnFullscreenListener(fullscreenListener);
                player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onLoaded(String loadedVideoId) {
                        if (activity instanceof VideoPlayActivity) {
                            ((VideoPlayActivity) activity).isVideoPlayed(true);
                        }
                    }
                });
                // A restored player carries on with the video it already has.
                if (!wasRestored) {
                    player.loadVideo(videoId);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult errorReason) {
                if (errorReason.isUserRecoverableError()) {
                    errorReason.getErrorDialog(activity, RECOVERY_DIALOG_REQUEST).show();
                } else {
                    Toast.makeText(activity, R.string.error_player, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
