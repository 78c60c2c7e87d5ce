// Stand-in for DBFlow 4.2's UpdateTableMigration (no registry serves DBFlow): sets column values on every row of a
// table during an upgrade.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UpdateTableMigration<T> extends BaseMigration {

    private final Class<T> table;

    private final List<SQLOperator> setConditions = new ArrayList<>();

    public UpdateTableMigration(Class<T> table) {
        this.table = table;
    }

    public UpdateTableMigration<T> set(SQLOperator... conditions) {
        setConditions.addAll(Arrays.asList(conditions));
        return this;
    }

    @Override
    public final void migrate(DatabaseWrapper database) {
        new Update<>(table).set(setConditions.toArray(new SQLOperator[0])).where().execute(database);
    }

    @Override
    public void onPostMigrate() {
        setConditions.clear();
    }
}
