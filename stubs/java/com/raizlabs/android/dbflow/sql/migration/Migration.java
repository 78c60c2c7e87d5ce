// Stand-in for DBFlow 4.2's Migration (no registry serves DBFlow): one step of a database upgrade.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {

    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
