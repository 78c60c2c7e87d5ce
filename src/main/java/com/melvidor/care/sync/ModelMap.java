/*
 * Lists the tables the app can sync, pairing each model class with a table name and an optional
 * BaseTableSync whose getObjects supplies the rows for that table. SyncHelper walks
 * ModelMap.values() in declaration order and skips constants whose sync interface is null. For
 * each remaining constant it calls getObjects, then deletes the table and saves every returned
 * object after mapForeignKeys, all in one transaction. The order of constants matters, because
 * VACCINETEMPLATE builds its requests from the Patient rows that the PATIENTS step has just saved.
 */
package com.melvidor.care.sync;

import b.ad;

import com.melvidor.care.api.APIHelper;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.api.ICareAPIService;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.Doctor;
import com.melvidor.care.db.model.Model;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.Vaccine;
import com.melvidor.care.db.model.VaccineInfo;
import com.melvidor.care.db.model.VaccineTemplate;
import com.melvidor.care.db.model.chat.ConvMessage;
import com.melvidor.care.db.model.chat.Conversation;
import com.melvidor.care.util.toolbox.FileUtil;
import com.b.a.a_2;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class to map Models with custom sync table implementation
 * Add a table here to enable syncing
 */
public enum ModelMap {
    /**
     * A null sync interface makes SyncHelper skip this table, so its rows are neither fetched nor
     * deleted.
     */
    FILE(MelviDorFile.class, "Files", null),
    /**
     * Must stay ahead of VACCINETEMPLATE, which reads the local Patient table that this step
     * refreshes.
     */
    PATIENTS(Patient.class, "Patients", new BaseTableSync<Patient>() {
        @Override
        public List<Patient> getObjects() {

            // Only the patient request carries the extra options from APIHelper.addPhotoOption;
            // the other tables send an empty map.
            HashMap<String, String> additionalOptions = new HashMap<>();
            APIHelper.addPhotoOption(additionalOptions);

            List<Patient> patients = new ArrayList<>();
            // On IOException the locally stored patients are returned, so the caller's flush of
            // the table does not lose them.
            try {
                patients = CareServiceHelper.getCareServiceInstance().getAllPatients(additionalOptions).a().d();
            } catch (IOException e) {
                e.printStackTrace();
                a_2.e().c.a(e);
                patients = new Select().from(Patient.class).queryList();
            }
            return patients;
        }
    }),
    /**
     * Uses the same pattern as PATIENTS: a remote fetch, with the stored rows returned if that
     * fetch throws IOException.
     */
    DOCTORS(Doctor.class, "Doctors", new BaseTableSync<Doctor>() {
        @Override
        public List<Doctor> getObjects() {
            List<Doctor> doctors = new ArrayList<>();
            try {
                doctors = CareServiceHelper.getCareServiceInstance().getAllDoctors(new HashMap<String, String>()).a().d();
            } catch (IOException e) {
                e.printStackTrace();
                a_2.e().c.a(e);
                doctors = new Select().from(Doctor.class).queryList();
            }
            return doctors;
        }
    }),
    VACCINES(Vaccine.class, "Vaccines", new BaseTableSync<Vaccine>() {
        @Override
        public List<Vaccine> getObjects() {
            List<Vaccine> vaccines = new ArrayList<>();
            try {
                vaccines = CareServiceHelper.getCareServiceInstance().getAllVaccines(new HashMap<String, String>()).a().d();
            } catch (IOException e) {
                e.printStackTrace();
                a_2.e().c.a(e);
                vaccines = new Select().from(Vaccine.class).queryList();
                // The stored rows hold their patient, not patientId, which mapForeignKeys reads.
                for (Vaccine vaccine : vaccines) {
                    // Rows without a patient keep their existing patientId. For example, a stored
                    // vaccine whose patient has remote_id 42 is re-saved with patientId 42.
                    if (vaccine.patient != null) vaccine.patientId = vaccine.patient.remote_id;
                }
            }
            return vaccines;
        }
    }),
    VACCINEINFO(VaccineInfo.class, "VaccineInfo", new BaseTableSync<VaccineInfo>() {
        @Override
        public List<VaccineInfo> getObjects() {
            List<VaccineInfo> vaccineInfo = new ArrayList<>();
            try {
                vaccineInfo = CareServiceHelper.getCareServiceInstance().getAllVaccineInfo(new HashMap<String, String>()).a().d();
            } catch (IOException e) {
                e.printStackTrace();
                a_2.e().c.a(e);
                vaccineInfo = new Select().from(VaccineInfo.class).queryList();
            }
            return vaccineInfo;
        }
    }),
    VACCINETEMPLATE(VaccineTemplate.class, "VaccineTemplate", new BaseTableSync<VaccineTemplate>() {

        @Override
        public List<VaccineTemplate> getObjects() {
            // Patients come from the local table, not the server. If that table is empty, no
            // request is made and the empty list leaves VaccineTemplate empty after the flush.
            List<Patient> patients = new Select().from(Patient.class).queryList();
            List<VaccineTemplate> templates = new ArrayList<>();
            // Stored templates are loaded once, before the loop, so the IOException fallback can
            // match them without a query for each patient.
            List<VaccineTemplate> stored = new Select().from(VaccineTemplate.class).queryList();
            ICareAPIService service = CareServiceHelper.getCareServiceInstance();
            for (Patient p : patients) {
                try {
                    // One request per local patient; an IOException keeps that patient's stored template.
                    ad success = (ad) service.getVaccineTemplateSync(p.remote_id, new HashMap<String, String>()).a().d();
                    // Each fetched template is built fresh, with patientId set so that
                    // mapForeignKeys can link it to its patient.
                    VaccineTemplate vt = new VaccineTemplate();
                    vt.patientId = p.remote_id;
                    try {
                        String json = FileUtil.readStream(success.byteStream());
                        vt.json = json;
                        templates.add(vt);
                    } catch (Exception ex) {
                        a_2.e().c.a(ex);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    for (VaccineTemplate old : stored) {
                        // Ids are compared as text via String.valueOf. For example, a stored
                        // template whose patient has remote_id 7 is kept for local patient 7, and
                        // every matching stored row is added. Templates with no patient are never
                        // kept.
                        if (old.patient != null && String.valueOf(old.patient.remote_id).equals(String.valueOf(p.remote_id))) {
                            old.patientId = p.remote_id;
                            templates.add(old);

                        }
                    }
                }
            }
            return templates;
        }
    }),
    /**
     * These three tables have no sync interface, so the sync leaves them untouched.
     */
    USER(User.class, "Users", null),
    CONVMESSAGE(ConvMessage.class, "ConvMessages", null),
    CONVERSATION(Conversation.class, "Conversations", null);

    private final Class<? extends BaseModel> mClass;
    private final String mTableName;
    /**
     * Null for the tables the sync skips.
     */
    private final BaseTableSync<? extends Model> mSyncInterface;

    ModelMap(Class<? extends BaseModel> EntityClass, String tableName, BaseTableSync<? extends Model> syncInterface) {
        this.mClass = EntityClass;
        this.mTableName = tableName;
        this.mSyncInterface = syncInterface;
    }

    public Class<? extends BaseModel> getModelClass() {
        return mClass;
    }

    /**
     * Can return null; SyncHelper checks for null before calling getObjects.
     */
    public BaseTableSync<? extends Model> getSyncInterface() {
        return mSyncInterface;
    }
}
