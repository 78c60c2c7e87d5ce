/*
 * Tests run the app's sync adapter as the system does: syncAsTheSystem binds the sync service and
 * wraps its binder as an ISyncAdapter. It sets the calling uid to the system's and calls startSync
 * for the app's account and authority. The first test seeds the server with patients (one owned by
 * someone else), a doctor, a vaccine and a vaccine info, syncs, and checks each table. It then
 * stops the server, syncs again, waits for a SyncEvent with a null model class, and checks that no
 * stored row was lost or duplicated. The second cancels a sync first and checks the next one still
 * stores data. The push tests reuse item() and syncAsTheSystem.
 */
package com.melvidor.care.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.ISyncAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.db.model.Doctor;
import com.melvidor.care.db.model.Doctor_Table;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Vaccine;
import com.melvidor.care.db.model.VaccineInfo;
import com.melvidor.care.db.model.VaccineInfo_Table;
import com.melvidor.care.db.model.VaccineTemplate;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.b.e.f;

import java.util.concurrent.atomic.AtomicBoolean;


import org.junit.After;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;

import server.CareServer;

/** The sync adapter, bound through its host service as the system binds it, fills the synced tables. */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @After
    public void logOut() {
        Backend.freshInstall();
    }

    /** Starts a sync as the sync manager does: binds SyncService and calls startSync on its adapter, as the system. */
    public static void syncAsTheSystem(String mobile) throws Exception {
        // The adapter is reached through the binder onBind returns, as the sync manager reaches
        // it, not by creating it directly.
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                Robolectric.buildService(SyncService.class).create().get().onBind(new Intent("android.content.SyncAdapter")));
        // The calling uid is set to the system's so the adapter sees the call as coming from the
        // sync manager.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        // No ISyncContext is passed, and the extras bundle is empty.
        adapter.startSync(null, "com.melvidor.care.contentprovider", new Account(mobile, "com.melvidor.care.auth"), new Bundle());
    }

    public static JsonObject item(String... keysAndValues) {
        JsonObject o = new JsonObject();
        // Arguments are read as key/value pairs, e.g. item("name", "A", "gender", "F") gives
        // {"name":"A","gender":"F"}; every value is stored as a string, and an odd count throws on
        // the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    @Test
    public void syncFillsTheTablesFromTheServer() throws Exception {
        String me = Backend.login("Ravi Kumar", "9876500101", true);
        CareServer server = Backend.server();
        // insert returns the stored object with its server-assigned id, which links the vaccine
        // below to this patient.
        String kid = server.insert("patients", item("name", "Anu", "gender", "F", "ownerId", me, "DOB", "2024-01-10")).get("id").getAsString();
        server.insert("patients", item("name", "Bala", "gender", "M", "ownerId", me));
        server.insert("patients", item("name", "Not mine", "gender", "M", "ownerId", "someone-else"));
        server.insert("doctors", item("name", "Dr Iyer", "city", "Pune"));
        server.insert("vaccines", item("code", "BCG", "patientId", kid, "dueAt", "2024-01-10"));
        server.insert("vaccineInfos", item("vaccineName", "BCG", "disease", "Tuberculosis"));

        syncAsTheSystem("9876500101");
        // The wait ends when two VaccineTemplate rows exist; that count is checked again after the
        // offline sync.
        Backend.waitFor(() -> new Select().from(VaccineTemplate.class).queryList().size() == 2);

        // Only the two patients owned by the user arrive; the one owned by "someone-else" is left
        // out.
        assertEquals(2, new Select().from(Patient.class).queryList().size());
        assertEquals("Pune", new Select().from(Doctor.class).where(Doctor_Table.name.eq("Dr Iyer")).querySingle().city);
        Vaccine vaccine = new Select().from(Vaccine.class).querySingle();
        assertEquals("BCG", vaccine.code);
        // The vaccine's patient is resolved from its patientId to the locally stored patient.
        assertEquals("Anu", vaccine.patient.name);
        assertEquals("Tuberculosis", new Select().from(VaccineInfo.class).where(VaccineInfo_Table.vaccineName.eq("BCG")).querySingle().disease);
        assertTrue(new Select().from(VaccineTemplate.class).queryList().get(0).json.contains("\"code\":\"BCG\""));

        // A sync while the server cannot be reached keeps what the last one stored.
        int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
        AtomicBoolean ended = new AtomicBoolean();
        SyncBus.getInstance().register(this).a(SyncBus.getInstance().toObserveable().c((f<Object>) event -> {
            // ended is set only by a SyncEvent whose model class is null.
            if (event instanceof SyncEvent && ((SyncEvent) event).getModelClass() == null) ended.set(true);
        }));
        server.stop();
        try {
            syncAsTheSystem("9876500101");
            Backend.waitFor(ended::get);
        } finally {
            // The server is restarted and the test unregistered from SyncBus even if the wait
            // fails, so later tests still reach the server and no stale listener stays registered.
            server.start(port);
            SyncBus.getInstance().unregister(this);
        }
        // The counts match those before the failed sync: it neither cleared the tables nor added
        // duplicates.
        assertEquals(2, new Select().from(Patient.class).queryList().size());
        assertEquals(1, new Select().from(Doctor.class).where(Doctor_Table.name.eq("Dr Iyer")).queryList().size());
        assertEquals("Anu", new Select().from(Vaccine.class).querySingle().patient.name);
        assertEquals(1, new Select().from(VaccineInfo.class).where(VaccineInfo_Table.vaccineName.eq("BCG")).queryList().size());
        assertEquals(2, new Select().from(VaccineTemplate.class).queryList().size());
    }

    @Test
    public void aCancelledSyncDoesNotStopTheNextOne() throws Exception {
        String me = Backend.login("Mina Das", "9876500102", true);
        Backend.server().insert("doctors", item("name", "Dr Rao"));
        // What the adapter's onSyncCanceled does when the system cancels a running sync.
        SyncHelper.getInstance().cancelSync();

        // A sync started after the cancel must still store the server's doctor.
        syncAsTheSystem("9876500102");
        Backend.waitFor(() -> new Select().from(Doctor.class).where(Doctor_Table.name.eq("Dr Rao")).querySingle() != null);
    }
}
