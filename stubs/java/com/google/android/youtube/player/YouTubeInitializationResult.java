// Stand-in for the YouTube Android Player API's YouTubeInitializationResult
// (com.google.android.youtube.player.YouTubeInitializationResult): why a player could not start; no error here can be
// recovered by the user.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new Dialog(activity);
    }
}
