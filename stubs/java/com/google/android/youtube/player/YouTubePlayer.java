// Stand-in for the YouTube Android Player API's YouTubePlayer (com.google.android.youtube.player.YouTubePlayer): the
// player service is outside; a player here holds the video id it is given and reports it loaded. Nothing plays.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    interface Provider {

        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    interface OnFullscreenListener {

        void onFullscreen(boolean isFullscreen);
    }

    interface PlayerStateChangeListener {

        void onLoaded(String videoId);
    }

    void cueVideo(String videoId);

    void loadVideo(String videoId);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);
}
