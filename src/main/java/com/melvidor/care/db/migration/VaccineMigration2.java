/*
 * Adds an INTEGER column isTaken to the Vaccine table at schema version 7; VaccineMigration
 * creates that table at version 2. AlterTableMigration applies the queued column.
 */
package com.melvidor.care.db.migration;

import com.melvidor.care.db.model.Vaccine;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class VaccineMigration2 extends AlterTableMigration<Vaccine> {

    private static final String TAG = "VaccineMigration2";
    public static final int VERSION = 7;

    public VaccineMigration2() {
        super(Vaccine.class);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "isTaken");
    }
}
