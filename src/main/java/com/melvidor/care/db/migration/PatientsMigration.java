/*
 * Adds an INTEGER column sendVaccineReminders to the Patient table at schema version 6. The column
 * is queued in onPreMigrate and applied by DBFlow's AlterTableMigration as an ALTER TABLE
 * statement.
 */
package com.melvidor.care.db.migration;

import com.melvidor.care.db.model.Patient;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class PatientsMigration extends AlterTableMigration<Patient> {

    private static final String TAG = "PatientsMigration";
    public static final int VERSION = 6;

    public PatientsMigration() {
        super(Patient.class);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "sendVaccineReminders");
    }
}
