// Stand-in for the YouTube Android Player API's YouTubeBaseActivity
// (com.google.android.youtube.player.YouTubeBaseActivity): a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
