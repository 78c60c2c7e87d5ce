// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment
// (com.google.android.youtube.player.YouTubePlayerSupportFragment): a plain support Fragment whose player holds the
// video id it is given and reports it loaded. Nothing plays.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final Player player = new Player();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Reports success synchronously and ignores the key, unlike the YouTube API, which
        // initializes in the background.
        listener.onInitializationSuccess(this, player, false);
    }

    private static class Player implements YouTubePlayer {

        private String videoId;
        private PlayerStateChangeListener stateListener;

        @Override
        public void cueVideo(String videoId) {
            load(videoId);
        }

        @Override
        public void loadVideo(String videoId) {
            load(videoId);
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        /**
         * Calls onLoaded at once, where the YouTube player reports it later.
         */
        private void load(String videoId) {
            this.videoId = videoId;
            if (stateListener != null) {
                stateListener.onLoaded(videoId);
            }
        }
    }
}
