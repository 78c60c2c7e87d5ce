/*
 * Adds seven columns to the Doctor table for schema version 3 through DBFlow's
 * AlterTableMigration. Each addColumn call in onPreMigrate queues one ADD COLUMN, and the
 * superclass runs the queued ALTER TABLE statements when the migration executes.
 */
package com.melvidor.care.db.migration;

import com.melvidor.care.db.model.Doctor;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class BookingsMigration1 extends AlterTableMigration<Doctor> {

    private static final String TAG = "BookingsMigration";

    /**
     * This is the schema version at which these columns appear; BookingsMigration2, at version 4,
     * fills the callAvailability column added here.
     */
    public static final int VERSION = 3;

    public BookingsMigration1() {
        super(Doctor.class);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "apptBookingEnabled");
        addColumn(SQLiteType.TEXT, "clinicLocation");
        addColumn(SQLiteType.TEXT, "callAvailability");
        addColumn(SQLiteType.TEXT, "clinicPhone");
        addColumn(SQLiteType.TEXT, "consultationFees");
        addColumn(SQLiteType.TEXT, "preBookingNotes");
        addColumn(SQLiteType.TEXT, "postBookingNotes");
    }
}
