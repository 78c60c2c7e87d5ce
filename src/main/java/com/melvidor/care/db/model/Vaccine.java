/*
 * Holds one vaccine dose for a patient: the patient id, due and taken dates, and a taken flag.
 * mapForeignKeys fills patient by looking up patientId. Every getter that styles the row branches
 * on isDone, which reads only isTaken, so setDone and setUnDone change every styling getter
 * together.
 */
package com.melvidor.care.db.model;

import android.content.Context;
import android.net.Uri;

import com.melvidor.care.R;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.util.Date;

public class Vaccine extends Model {

    /**
     * Vaccine.TABLE appears later in the file, but as a compile-time constant String it is already
     * set when this URI is built.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUriWithAuthority("com.melvidor.care.contentprovider", Vaccine.TABLE);
    public static final String VACCINE_CODE = "VACCINE_CODE";
    public static final String TABLE = "Vaccines";
    public String patientId;
    public Patient patient;
    public Date dueAt;
    public Date takenAt;
    public String code;
    public boolean isExpand;
    public boolean isTaken = false;

    public String getCode() {
        return code;
    }

    public boolean isTakenBeforeToday() {
        // Only a takenAt strictly before now counts; a null takenAt gives false.
        return takenAt != null && takenAt.before(new Date());
    }

    @Override
    public void mapForeignKeys() {
        // querySingle gives null when no Patient has that remote_id, and each call replaces
        // patient.
        patient = new Select().from(Patient.class).where(Patient_Table.remote_id.is(patientId)).querySingle();
    }

    public void setDueDate(Date dueAt) {
        this.dueAt = dueAt;
    }

    public void setTakenAt(Date takenAt) {
        this.takenAt = takenAt;
    }

    public int getDoneBackground() {
        return isDone() ? R.drawable.background_vaccine_done : R.drawable.background_vaccine_undone;
    }

    public int getRemindLaterBackground() {
        return isDone() ? R.drawable.background_remind_later_disable : R.drawable.background_remind_later;
    }

    public int getVaccineNameColor() {
        return isDone() ? R.color.grey_600 : R.color.black;
    }

    public int getVaccineDrawable(String intakeType) {
        // The match is exact and case-sensitive: "oral" gives the drop icon and any other value
        // gives the syringe. A null intakeType throws NullPointerException.
        if (intakeType.equals("oral")) {
            return R.drawable.ic_drop;
        } else {
            return R.drawable.ic_syringe;
        }
    }

    public int getDoneColor() {
        return isDone() ? R.color.white : R.color.accent;
    }

    public String getDoneText(Context context) {
        // The done label is upper-cased with the default locale; the mark-done label is used as
        // the resources give it.
        return isDone() ? context.getResources().getString(R.string.done).toUpperCase() : context.getResources().getString(R.string.mark_done);
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    /**
     * Ignores takenAt and dueAt, so a dose with a takenAt date still counts as not done until
     * setDone is called.
     */
    public boolean isDone() {
        if (isTaken) {
            return true;
        }
        return false;
    }

    public void setUnDone() {
        isTaken = false;
    }

    public void setDone() {
        isTaken = true;
    }

    public int getRemindLaterTextColor() {
        return isDone() ? R.color.text_disable_reminder : R.color.white;
    }
}
