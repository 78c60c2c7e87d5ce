/*
 * Checks the full-screen image screen end to end under Robolectric. An uploaded image, built with
 * a title, a caption and sharing turned on, is wrapped with Parceler into the launching intent.
 * The test first finds the title and caption on screen. It then taps the save menu item, which
 * opens a share sheet. The sheet's save-to-gallery row must add exactly one gallery insert and
 * show a confirmation toast.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.db.model.ImageDisplay;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A full-screen image with its caption, saved to the gallery from the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ImageDisplayActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Test
    public void fullScreenImageIsShownAndSavedToTheGallery() throws Exception {
        Backend.login("Farah Ali", "9812000060", true);
        ImageDisplay image = new ImageDisplay.ImageBuilder(Feeds.uploadImage()).title("Rash on arm").text("Day two")
                .enableShare(true).build();
        // Granted before the activity starts, so the save step runs with storage write permission
        // already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDisplayActivity.class)
                .putExtra(ImageDisplay.IMAGE_DISPLAY_OBJECT, Parcels.wrap(image));
        // setup() drives the activity through create, resume and visible. Closing the controller
        // at the end of the try block ends the activity.
        try (ActivityController<ImageDisplayActivity> c = Robolectric.buildActivity(ImageDisplayActivity.class, intent).setup()) {
            ImageDisplayActivity screen = c.get();
            assertTrue(Feeds.shows(screen.getWindow().getDecorView(), "Rash on arm"));
            assertTrue(Feeds.shows(screen.findViewById(R.id.image_container), "Day two"));

            // Counted before the tap so the later wait requires exactly one new insert; for
            // example, 5 before means waiting for 6.
            long before = AlbumActivityTest.galleryInserts();
            shadowOf(screen).clickMenuItem(R.id.save_image);
            Backend.waitFor(() -> Feeds.shareSheet(screen) != null);
            Feeds.shareSheet(screen).findViewById(R.id.layout_save_to_gallery).performClick();
            Backend.waitFor(() -> AlbumActivityTest.galleryInserts() == before + 1);
            Backend.waitFor(() -> "Photo saved to the gallery".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
