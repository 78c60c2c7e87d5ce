/*
 * Writes CallAvailability.AVAILABLE into the callAvailability column of the Doctor table at schema
 * version 4, using DBFlow's UpdateTableMigration. No where condition is added, so the update is
 * not narrowed to a subset of rows. The column itself comes from BookingsMigration1 at version 3.
 */
package com.melvidor.care.db.migration;

import com.melvidor.care.db.model.CallAvailability;
import com.melvidor.care.db.model.Doctor;
import com.melvidor.care.db.model.Doctor_Table;
import com.raizlabs.android.dbflow.sql.migration.UpdateTableMigration;

public class BookingsMigration2 extends UpdateTableMigration<Doctor> {

    public static final int VERSION = 4;

    /**
     * Creates an update migration for the specified table class
     */
    public BookingsMigration2() {
        super(Doctor.class);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        set(Doctor_Table.callAvailability.eq(CallAvailability.AVAILABLE));
    }
}
