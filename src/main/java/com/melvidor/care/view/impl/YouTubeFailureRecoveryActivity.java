/*
 * Base for YouTube player activities. When initialization fails, it shows the library's recovery
 * dialog for errors the user can fix, or a long Toast for all others. Once that dialog returns a
 * result, it retries initialization on the subclass's provider.
 */
package com.melvidor.care.view.impl;

import android.content.Intent;
import android.widget.Toast;

import com.melvidor.care.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * An abstract activity that recovers from YouTube player initialization failures.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity
    implements YouTubePlayer.OnInitializedListener {

  /**
   * Request code shared by the error dialog and the check in onActivityResult.
   */
  private static final int RECOVERY_DIALOG_REQUEST = 1;

  @Override
  public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
    if (errorReason.isUserRecoverableError()) {
      // Recover from the error if possible
      errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
    } else {
      String errorMessage = String.format(getString(R.string.error_player));
      Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result code on this request triggers a retry, so the failure listener may run again.
    if (requestCode == RECOVERY_DIALOG_REQUEST) {
      // Re-initialize the provider to try again
      getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
    }
  }

  /**
   * Subclasses return the provider to be reinitialized.
   */
  protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();

}
