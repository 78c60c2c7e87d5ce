/*
 * Adds an INTEGER column isExpected to the Patient table at schema version 12, later than
 * PatientsMigration's version 6 column. DBFlow's AlterTableMigration applies the queued column.
 */
package com.melvidor.care.db.migration;

import com.melvidor.care.db.model.Patient;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class PatientsMigration2 extends AlterTableMigration<Patient> {

    private static final String TAG = "PatientsMigration";
    public static final int VERSION = 12;

    public PatientsMigration2() {
        super(Patient.class);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "isExpected");
    }
}
