/*
 * Follows a video from the home feed. A published video item shows up as a card, and clicking it
 * starts VideoPlayActivity, whose player fragment receives the item's video id. The share sheet's
 * copy-link action then puts the watch URL on the clipboard. A second part calls navigateTo with
 * an empty id and checks that no activity is started.
 */
package com.melvidor.care.view.impl;

import static com.melvidor.care.view.impl.Feeds.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.widget.PlayerYouTubeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Watch a video from the feed (the player stand-in takes the id) and share its link. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Test
    public void videoFromTheFeedLoadsItsIdInThePlayerAndSharesItsLink() {
        Backend.login("Vikram Das", "9812000070", true);
        // The videoId in this JSON is the value that both the player's VIDEO_ID argument and the
        // copied link are checked against.
        publish("{\"type\":\"video\",\"title\":\"Burping a baby\",\"videoId\":\"bRp4x9WgXcQ\"}");
        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            RecyclerView feed = home.get().findViewById(R.id.newsfeed);
            // The newest video card is the first one in the feed.
            Backend.waitFor(() -> Feeds.layout(feed).findViewById(R.id.video_card) != null);
            feed.findViewById(R.id.video_card).performClick();
            try (ActivityController<VideoPlayActivity> c = Feeds.started(home.get(), VideoPlayActivity.class)) {
                VideoPlayActivity screen = c.get();
                // The player sits in the view_container slot, and its arguments carry the id that
                // was clicked.
                PlayerYouTubeFragment player = (PlayerYouTubeFragment) screen.getSupportFragmentManager().findFragmentById(R.id.view_container);
                assertEquals("bRp4x9WgXcQ", player.getArguments().getString("VIDEO_ID"));
                assertTrue(screen.isVideoPlayed);

                // The save_image menu item opens the share sheet, which is polled for because it
                // appears only after the click.
                shadowOf(screen).clickMenuItem(R.id.save_image);
                Backend.waitFor(() -> Feeds.shareSheet(screen) != null);
                Feeds.shareSheet(screen).findViewById(R.id.layout_copy_link).performClick();
                ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied link is the YouTube watch URL with the videoId as its v parameter.
                assertEquals("https://www.youtube.com/watch?v=bRp4x9WgXcQ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            }
        }
        // Without a video id there is nothing to play, so the player is not opened.
        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            // With an empty id, getNextStartedActivity returning null shows that no intent was
            // sent.
            VideoPlayActivity.navigateTo(home.get(), "", "No id", "test", null, null);
            assertNull(shadowOf(home.get()).getNextStartedActivity());
        }
    }
}
