/*
 * Creates the Vaccine, VaccineInfo and VaccineTemplate tables at schema version 2, the lowest
 * version among these migrations. It runs each generated table adapter's creation SQL directly on
 * the migration's database handle. The step is logged first, then the three statements are issued
 * in order. VaccineInfoMigration and VaccineMigration2 later alter two of these tables, so they
 * depend on this one.
 */
package com.melvidor.care.db.migration;

import com.melvidor.care.db.CareDatabase;
import com.melvidor.care.db.model.VaccineInfo_Table;
import com.melvidor.care.db.model.VaccineTemplate_Table;
import com.melvidor.care.db.model.Vaccine_Table;
import com.melvidor.care.util.toolbox.Bamboo;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class VaccineMigration extends BaseMigration {

    private static final String TAG = "VaccineMigration";
    public static final int VERSION = 2;

    @Override
    public void migrate(DatabaseWrapper database) {
        Bamboo.v(TAG, "Database migrated from version " + database.getVersion() + " to " + VERSION);

        // Create the vaccine tables
        database.execSQL((new Vaccine_Table(null, FlowManager.getDatabase(CareDatabase.class))).getCreationQuery());
        database.execSQL((new VaccineInfo_Table(null, FlowManager.getDatabase(CareDatabase.class))).getCreationQuery());
        database.execSQL((new VaccineTemplate_Table(FlowManager.getDatabase(CareDatabase.class))).getCreationQuery());
    }
}
