// Stand-in for DBFlow 4.2's BaseMigration (no registry serves DBFlow): a migration whose subclass writes migrate.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class BaseMigration implements Migration {

    @Override
    public void onPreMigrate() {
    }

    @Override
    public abstract void migrate(DatabaseWrapper database);

    @Override
    public void onPostMigrate() {
    }
}
