package com.melvidor.care.view.impl;

import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SyncResult;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.api.APIHelper;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.sync.CareAccount;
import com.melvidor.care.sync.CareSyncAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** What the child-health and document tests share: children and readings on the server, the sync, the date picker. */
final class Kids {
    static final String AUTHORITY = "com.melvidor.care.contentprovider";

    private Kids() {
    }

    /** A child of the user on the server, born the given number of days ago; returns its id. */
    static String child(String ownerId, String name, String gender, int daysOld) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("gender", gender);
        p.addProperty("DOB", LocalDate.now().minusDays(daysOld).toString());
        p.addProperty("ownerId", ownerId);
        return Backend.server().insert("patients", p).get("id").getAsString();
    }

    /** A reading stored on the server, as earlier visits of the app left it. */
    static String vital(String patientId, String key, double value, int daysAgo) {
        JsonObject v = new JsonObject();
        v.addProperty("patientId", patientId);
        v.addProperty(key, value);
        v.addProperty("date", LocalDate.now().minusDays(daysAgo).toString());
        return Backend.server().insert("vitals", v).get("id").getAsString();
    }

    /** What the server holds in a table for one owner (another test's data shares the server). */
    static List<JsonObject> stored(String table, String key, String owner) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Backend.server().all(table)) {
            if (o.has(key) && owner.equals(o.get(key).getAsString())) out.add(o);
        }
        return out;
    }

    /** A document whose photos (one per name) were uploaded as the app uploads them (files/upload); returns its id. */
    static String document(String patientId, String name, String type, String... photos) throws Exception {
        JsonObject d = new JsonObject();
        d.addProperty("patientId", patientId);
        d.addProperty("name", name);
        d.addProperty("type", type);
        JsonArray list = new JsonArray();
        for (String photo : photos) {
            MelviDorFile file = APIHelper.uploadFile(jpeg(photo).getPath()).blockingFirst();
            JsonObject f = new JsonObject();
            f.addProperty("id", file.remote_id);
            f.addProperty("name", file.name);
            f.addProperty("url", file.url);
            list.add(f);
        }
        d.add("fileList", list);
        return Backend.server().insert("documents", d).get("id").getAsString();
    }

    /** A small photo in the app's cache directory. */
    static File jpeg(String name) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    /**
     * Runs the sync the app asked the system for (SyncAuthUtil.requestSyncForce), as the system would: the app's
     * sync adapter on a worker thread.
     */
    static void runRequestedSync() throws InterruptedException {
        ShadowContentResolver.Status requests = ShadowContentResolver.getStatus(account(), AUTHORITY);
        Backend.waitFor(() -> requests.syncRequests > 0);
        requests.syncRequests = 0;
        sync();
    }

    /**
     * Runs the app's sync adapter on a worker thread, as the system does after the first start (MainActivity's
     * first-run sync), so that the local tables hold what the server has before a screen opens.
     */
    static void sync() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        com.melvidor.care.sync.SyncAuthUtil.ensureAccount(AccountManager.get(context));
        Thread sync = new Thread(() -> new CareSyncAdapter(context, true)
                .onPerformSync(account(), new Bundle(), AUTHORITY, null, new SyncResult()));
        sync.start();
        sync.join();
        Backend.waitFor(() -> true);
    }

    private static Account account() {
        return AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType(CareAccount.ACCOUNT_TYPE)[0];
    }

    /** Picks a date in the date picker dialog the screen has just opened. */
    static void pickDate(LocalDate date) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> !dialog.isShowing());
    }
}
