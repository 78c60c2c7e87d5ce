/*
 * Drives the document screens against the test server: adding a document with two picked photos,
 * rejecting incomplete input, listing a child's documents and opening one, and deleting photos and
 * then a document. Records are seeded through Kids helpers, and Kids.sync() runs before the
 * dashboard is opened. A screen started for a result is built from the intent its parent recorded.
 * Its result code is handed back to the parent with receiveResult, so the parent's snackbar and
 * documents card can then be checked.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.db.model.Patient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Adding a medical document with photos, browsing a child's documents, viewing and deleting. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * Runs once before any test in the class; the tests then seed and read records through the
     * stores Backend.server() returns, each under its own sign-in.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /** A lab report with two photos (each uploaded through files/upload), added from the documents card. */
    @Test
    public void addsADocumentWithTwoPhotos() throws Exception {
        String user = Backend.login("Divya Rao", "9000000421", true);
        String mira = Kids.child(user, "Mira", "F", 30);
        Kids.sync();
        // The files store is counted before and after, so only the uploads this test makes are
        // counted, whatever earlier tests in the class uploaded.
        int filesBefore = Backend.server().all("files").size();
        try (ActivityController<PatientsListActivity> c = Robolectric.buildActivity(PatientsListActivity.class).setup()) {
            PatientsListFragment f = PatientsListTest.dashboard(c);
            Backend.waitFor(() -> f.mEmptyDocContainer.getVisibility() == View.VISIBLE);
            f.mDocUploadButton.performClick();
            // The upload button starts the add screen for a result; the recorded intent is used
            // both to build that screen and, later, to hand its result back.
            IntentForResult started = shadowOf(c.get()).getNextStartedActivityForResult();
            try (ActivityController<AddDocumentActivity> ac = Robolectric.buildActivity(AddDocumentActivity.class, started.intent).setup()) {
                AddDocumentActivity a = ac.get();
                photo(a, "page1.jpg");
                photo(a, "page2.jpg");
                // Each picked photo becomes its own file upload, so two photos must mean two new
                // files; the form is filled only after both have arrived.
                Backend.waitFor(() -> Backend.server().all("files").size() == filesBefore + 2);
                a.mDocumentName.setText("Blood count");
                // This radio choice is the one stored as the type "Lab report", as the record
                // check below asserts.
                a.mReportType.check(R.id.radio_report);
                shadowOf(a).clickMenuItem(R.id.done);
                Backend.waitFor(a::isFinishing);
                // The finished add screen's result code is passed to the dashboard by hand; the
                // "Document added" snackbar and the new card row depend on it.
                shadowOf(c.get()).receiveResult(started.intent, shadowOf(a).getResultCode(), null);
            }
            assertEquals("Document added", Backend.snackbar(c.get()));
            Backend.waitFor(() -> f.linearLayout.getChildCount() == 1);
            assertTrue(Backend.shows(f.linearLayout.getChildAt(0), "Blood count"));
            assertTrue(Backend.shows(f.linearLayout.getChildAt(0), "2 photos"));
        }
        // The server-side record is checked too: one document for the child, its type text, and
        // two fileList entries whose files are stored with type image/jpeg.
        List<JsonObject> documents = Kids.stored("documents", "patientId", mira);
        assertEquals(1, documents.size());
        assertEquals("Lab report", documents.get(0).get("type").getAsString());
        JsonArray files = documents.get(0).getAsJsonArray("fileList");
        assertEquals(2, files.size());
        for (int i = 0; i < 2; i++) {
            String id = files.get(i).getAsJsonObject().get("id").getAsString();
            assertEquals("image/jpeg", Backend.server().get("files", id).get("type").getAsString());
        }
    }

    /** No type, no name, no photo each keep the screen open with its message; nothing at all leaves. */
    @Test
    public void refusesADocumentWithoutTypeNameOrPhoto() throws Exception {
        String user = Backend.login("Esha Das", "9000000422", true);
        // The add screen is built directly from an intent carrying a wrapped Patient under
        // PATIENT_OBJ, so the dashboard is not involved.
        Patient mira = new Patient();
        mira.remote_id = Kids.child(user, "Mira", "F", 30);
        mira.name = "Mira";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDocumentActivity.class)
                .putExtra("PATIENT_OBJ", Parcels.wrap(mira));
        try (ActivityController<AddDocumentActivity> c = Robolectric.buildActivity(AddDocumentActivity.class, intent).setup()) {
            AddDocumentActivity a = c.get();
            a.mDocumentName.setText("Blood count");
            // The checks come in a fixed order, type, then name, then photos, so each step fixes
            // exactly one earlier field to reach the next message.
            shadowOf(a).clickMenuItem(R.id.done);
            assertEquals("Choose the document type", Backend.snackbar(a));
            a.mDocumentName.setText("");
            a.mReportType.check(R.id.radio_prescription);
            shadowOf(a).clickMenuItem(R.id.done);
            assertEquals("Give the document a name", Backend.snackbar(a));
            a.mDocumentName.setText("Blood count");
            shadowOf(a).clickMenuItem(R.id.done);
            assertEquals("Add at least one photo of the document", Backend.snackbar(a));
            assertFalse(a.isFinishing());

            // With no type and no name, done counts as leaving rather than as a bad entry: the
            // screen finishes with RESULT_CANCELED and nothing is stored.
            a.mDocumentName.setText("");
            a.mReportType.clearCheck();
            shadowOf(a).clickMenuItem(R.id.done);
            assertTrue(a.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        }
        assertTrue(Kids.stored("documents", "patientId", mira.remote_id).isEmpty());
    }

    /** A child's documents from the dashboard's documents card; a tap opens the one tapped. */
    @Test
    public void browsesAChildsDocuments() throws Exception {
        String user = Backend.login("Gita Bose", "9000000431", true);
        String mira = Kids.child(user, "Mira", "F", 30);
        // The two documents have one and two photos, so the detail screen's pager count of 2 shows
        // which of them was opened.
        Kids.document(mira, "Prescription for cough", "Prescription", "rx.jpg");
        Kids.document(mira, "Chest X-ray", "X-ray", "xray1.jpg", "xray2.jpg");
        Kids.sync();
        try (ActivityController<PatientsListActivity> c = Robolectric.buildActivity(PatientsListActivity.class).setup()) {
            PatientsListFragment f = PatientsListTest.dashboard(c);
            Backend.waitFor(() -> f.viewMoreDocuments.getVisibility() == View.VISIBLE);
            f.mDocumentCard.performClick();
            IntentForResult list = shadowOf(c.get()).getNextStartedActivityForResult();
            try (ActivityController<DocumentListActivity> lc = Robolectric.buildActivity(DocumentListActivity.class, list.intent).setup()) {
                RecyclerView rows = lc.get().findViewById(R.id.documents_list);
                // The adapter may still be unset while the list loads, so it is checked for null
                // before its count is read.
                Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
                assertEquals("Mira", ((TextView) lc.get().findViewById(R.id.title_toolbar)).getText().toString());
                rows.measure(0, 0);
                rows.layout(0, 0, 1000, 2000);
                // The two rows may come in either order, so the X-ray row is whichever of the
                // first two shows its name.
                View xray = Backend.shows(rows.getChildAt(0), "Chest X-ray") ? rows.getChildAt(0) : rows.getChildAt(1);
                assertTrue(Backend.shows(xray, "X-ray"));
                assertTrue(Backend.shows(rows, "Prescription for cough"));
                xray.performClick();
                // The list starts the detail screen for a result; its toolbar title and its
                // two-page pager tie it to the tapped document.
                Intent detail = shadowOf(lc.get()).getNextStartedActivityForResult().intent;
                try (ActivityController<DocumentDetailActivity> dc = Robolectric.buildActivity(DocumentDetailActivity.class, detail).setup()) {
                    assertEquals("Chest X-ray", ((TextView) dc.get().findViewById(R.id.title_toolbar)).getText().toString());
                    assertEquals(2, ((ViewPager) dc.get().findViewById(R.id.image_slides)).getAdapter().getCount());
                }
            }
        }
    }

    /** A document opened from the dashboard shows its first photo; a photo is deleted, then the document. */
    @Test
    public void viewsADocumentDeletesAPhotoThenTheDocument() throws Exception {
        String user = Backend.login("Hari Menon", "9000000441", true);
        String mira = Kids.child(user, "Mira", "F", 30);
        String doc = Kids.document(mira, "Chest X-ray", "X-ray", "front.jpg", "side.jpg");
        // The stored file list is read before anything changes, so the later check can tell which
        // entry survived the first delete.
        JsonArray files = Backend.server().get("documents", doc).getAsJsonArray("fileList");
        Kids.sync();
        try (ActivityController<PatientsListActivity> c = Robolectric.buildActivity(PatientsListActivity.class).setup()) {
            PatientsListFragment f = PatientsListTest.dashboard(c);
            Backend.waitFor(() -> f.linearLayout.getChildCount() == 1);
            f.linearLayout.getChildAt(0).performClick();
            IntentForResult detail = shadowOf(c.get()).getNextStartedActivityForResult();
            try (ActivityController<DocumentDetailActivity> dc = Robolectric.buildActivity(DocumentDetailActivity.class, detail.intent).setup()) {
                DocumentDetailActivity d = dc.get();
                ViewPager pager = d.findViewById(R.id.image_slides);
                // the first photo, fetched from the server through the image URL, has loaded
                Backend.waitFor(() -> d.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
                // The first fragment held by the detail screen is the photo on show; its FILE_URL
                // argument must equal the url of the first stored file entry.
                FileFragment shown = (FileFragment) d.getSupportFragmentManager().getFragments().get(0);
                assertEquals(files.get(0).getAsJsonObject().get("url").getAsString(), shown.getArguments().getString("FILE_URL"));
                // The "No internet connection" toast would mean the image request failed instead
                // of loading.
                assertFalse("Network error shown", "No internet connection".equals(
                        org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

                // Deleting while the first photo shows removes that photo: the pager drops to one
                // page and the stored list keeps only what was the second entry.
                delete(d);
                Backend.waitFor(() -> pager.getAdapter().getCount() == 1);
                assertEquals("Photo deleted", Backend.snackbar(d));
                JsonArray left = Backend.server().get("documents", doc).getAsJsonArray("fileList");
                assertEquals(1, left.size());
                assertEquals(files.get(1), left.get(0));

                // Deleting the only remaining photo deletes the whole document: the server record
                // is gone and the detail screen finishes.
                delete(d);
                Backend.waitFor(d::isFinishing);
                assertNull(Backend.server().get("documents", doc));
                // The detail screen's result code goes back to the dashboard by hand, which makes
                // it show "Document deleted" and refresh the card.
                shadowOf(c.get()).receiveResult(detail.intent, shadowOf(d).getResultCode(), null);
            }
            assertEquals("Document deleted", Backend.snackbar(c.get()));
            // With the child's only document gone, the dashboard's documents card returns to its
            // empty state.
            Backend.waitFor(() -> f.mEmptyDocContainer.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Opens the delete confirmation from the menu and presses its positive button
     * (android.R.id.button1); photo and document deletes both go through this dialog.
     */
    private static void delete(DocumentDetailActivity d) {
        shadowOf(d).clickMenuItem(R.id.delete);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.button1).performClick();
    }

    /** Takes a photo on the add-document screen: storage permission, the chooser, a picture picked. */
    private static void photo(AddDocumentActivity a, String name) throws Exception {
        // Granted before the click so taking a photo goes straight to the chooser rather than
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.mTakePhoto.performClick();
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        // The chooser is answered as if a picture were picked: RESULT_OK with a file URI for the
        // JPEG that Kids.jpeg returns under the given name.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Kids.jpeg(name))));
        // The condition is already true, so no state is awaited; the call matters only for what
        // waitFor itself does before checking.
        Backend.waitFor(() -> true);
    }
}
