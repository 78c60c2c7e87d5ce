/*
 * Adds a TEXT column intakeType to the VaccineInfo table at schema version 5. VaccineMigration
 * creates that table at version 2, so this change needs that table to exist first.
 */
package com.melvidor.care.db.migration;

import com.melvidor.care.db.model.VaccineInfo;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class VaccineInfoMigration extends AlterTableMigration<VaccineInfo> {

    private static final String TAG = "VaccineInfoMigration";
    public static final int VERSION = 5;

    public VaccineInfoMigration() {
        super(VaccineInfo.class);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "intakeType");
    }
}
