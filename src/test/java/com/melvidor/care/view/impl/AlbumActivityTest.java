/*
 * Publishes an album post with two photos to the test server, opens it from the home feed, and
 * checks paging and saving. Both photos use the same uploaded image URL, so the two entries differ
 * only by their titles. A successful save is detected through the inserts recorded by
 * Robolectric's ContentResolver shadow: the test reads the count before clicking the menu item and
 * expects it to grow by exactly one. The storage permission is granted before MainActivity is
 * built, so the permission is already in place when the save runs.
 */
package com.melvidor.care.view.impl;

import static com.melvidor.care.view.impl.Feeds.publish;
import static com.melvidor.care.view.impl.Feeds.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.melvidor.care.Backend;
import com.melvidor.care.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** Open a photo album from the feed, page through it and save a photo to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /**
     * Counts every recorded insert whose URI starts with the external images URI, so inserts to
     * child URIs of that collection are counted too. The count includes every insert recorded
     * since the application was created, which is why the test compares against an earlier reading
     * instead of a fixed number.
     */
    static long galleryInserts() {
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().stream()
                .filter(s -> s.getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))
                .count();
    }

    @Test
    public void albumFromTheFeedShowsItsPhotosAndSavesOneToTheGallery() throws Exception {
        Backend.login("Anu Das", "9812000050", true);
        String photo = Feeds.uploadImage();
        // The "photos" array has two entries, and the assertions below expecting two pages and two
        // thumbnails rely on that length.
        publish("{\"type\":\"album\",\"title\":\"Naming ceremony\",\"photos\":[{\"url\":\"" + photo + "\",\"title\":\"Cake\"},"
                + "{\"url\":\"" + photo + "\",\"title\":\"Guests\"}]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            RecyclerView feed = home.get().findViewById(R.id.newsfeed);
            // The feed is filled asynchronously, so the test waits for the album's row before
            // clicking its card.
            Backend.waitFor(() -> row(feed, "Naming ceremony") != null);
            row(feed, "Naming ceremony").findViewById(R.id.album_card).performClick();
            try (ActivityController<AlbumActivity> c = Feeds.started(home.get(), AlbumActivity.class)) {
                ViewPager pages = c.get().findViewById(R.id.image_slides);
                assertEquals(2, pages.getAdapter().getCount());
                RecyclerView strip = c.get().findViewById(R.id.image_list);
                // The thumbnail strip lays out later than the pager, so the test waits for both
                // children before clicking the second one.
                Backend.waitForFrames(() -> strip.getChildCount() == 2);
                strip.getChildAt(1).performClick();
                // Page indexes start at zero, so clicking thumbnail 1 must move the pager to its
                // second page.
                assertEquals(1, pages.getCurrentItem());

                long before = galleryInserts();
                shadowOf(c.get()).clickMenuItem(R.id.save_image);
                // Exactly one new insert is expected: a second insert, or none at all, keeps the
                // condition false until the wait gives up.
                Backend.waitFor(() -> galleryInserts() == before + 1);
                Backend.waitFor(() -> "Photo saved to the gallery".equals(ShadowToast.getTextOfLatestToast()));
            }
        }
    }
}
