/*
 * Edits the logged-in user's profile. A blank name is refused with a field error and no change on
 * the server, and then a new name, email and photo are saved. The photo is a PNG written to the
 * cache dir and handed back as the result of the picker the screen starts. The screen writes a
 * JPEG thumbnail from it, and the test waits until that file is complete before saving. The server
 * record must then hold the new name, the new email and distinct slide and thumb file URLs, and
 * the local user must match. Native graphics mode means the bitmap is really drawn and encoded.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Edit my profile: name, email and a photo uploaded through files/upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserProfileEditActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Before
    public void freshInstall() {
        Backend.freshInstall();
    }

    @Test
    public void newNameEmailAndPhotoAreUploadedAndStored() throws Exception {
        String userId = Backend.login("Asha Rao", "9811100050", true);
        // The storage permission is granted before the screen opens, so the photo step already has
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ActivityController<UserProfileEditActivity> c = Robolectric.buildActivity(UserProfileEditActivity.class).setup()) {
            UserProfileEditActivity edit = c.get();
            TextView name = edit.findViewById(R.id.name);
            TextView email = edit.findViewById(R.id.email);
            Backend.waitFor(() -> "Asha Rao".equals(name.getText().toString()));

            // A blank name is refused before anything is sent.
            name.setText("");
            shadowOf(edit).clickMenuItem(R.id.menu_saved);
            assertNotNull(name.getError());
            assertEquals("Asha Rao", Backend.server().get("users", userId).get("name").getAsString());

            name.setText("Asha Menon");
            email.setText("asha.menon@example.com");
            edit.findViewById(R.id.profile_pic).performClick();
            // The picker may not start at once after the tap, so the test waits until it appears.
            Backend.waitFor(() -> shadowOf(edit).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
            // The picked file goes back as the data URI of an OK result to the request the screen
            // made.
            shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
            File thumb = new File(edit.getExternalFilesDir(null), "thumbProfilePic.jpg");
            // The screen writes the thumbnail into its external files dir, and waiting for the end
            // marker keeps the save from running before the file is complete.
            Backend.waitFor(() -> jpegWritten(thumb));

            shadowOf(edit).clickMenuItem(R.id.menu_saved);
            // A successful save finishes the screen with RESULT_OK and an updated flag set to
            // true.
            Backend.waitFor(edit::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
            assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("updated", false));
        }
        JsonObject user = Backend.server().get("users", userId);
        assertEquals("Asha Menon", user.get("name").getAsString());
        assertEquals("asha.menon@example.com", user.get("email").getAsString());
        String slide = user.getAsJsonObject("slideFile").get("url").getAsString();
        String thumb = user.getAsJsonObject("thumbFile").get("url").getAsString();
        // The slide and thumb URLs must differ, and the local user keeps the slide URL.
        assertTrue(!slide.equals(thumb));
        assertEquals(slide, CareServiceHelper.getUser().photoSlideFile.url);
        assertEquals("Asha Menon", CareServiceHelper.getUser().name);
    }

    /** Whether a JPEG file is complete: it ends with the end-of-image marker. */
    private static boolean jpegWritten(File file) {
        try (java.io.RandomAccessFile in = new java.io.RandomAccessFile(file, "r")) {
            // Fewer than four bytes cannot hold both the start and end markers, so such a file
            // counts as unfinished.
            if (in.length() < 4) return false;
            // Reads the last two bytes; a file that is missing or unreadable yields false through
            // the catch.
            in.seek(in.length() - 2);
            return in.read() == 0xFF && in.read() == 0xD9;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private static File photo() throws Exception {
        // A 1200 by 900 bitmap filled with a single colour and written as PNG gives the screen an
        // image to scale.
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 90));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/gallery.png");
        // The images directory under the cache dir is made first, because FileOutputStream does
        // not create parent directories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
