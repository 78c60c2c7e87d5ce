/*
 * Model for a stored vaccine template: a JSON string tied to a patient, with mapForeignKeys
 * resolving the Patient object from patientId.
 */
package com.melvidor.care.db.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class VaccineTemplate extends Model {

    public static final String TABLE = "VaccineTemplate";

    public static final Uri CONTENT_URI = ContentUtils.buildUriWithAuthority("com.melvidor.care.contentprovider", TABLE);

    public String json;

    public Patient patient;

    public String patientId;

    @Override
    public void mapForeignKeys() {
        // querySingle gives the Patient whose remote_id equals patientId, or null when none
        // matches.
        patient = new Select().from(Patient.class).where(Patient_Table.remote_id.is(patientId)).querySingle();
    }
}
