// Stand-in for DBFlow 4.2's AlterTableMigration (no registry serves DBFlow): adds columns to a table. A column the
// table already has is skipped, since SQLite rejects a second ADD COLUMN of the same name.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlterTableMigration<T> extends BaseMigration {

    private final Class<T> table;

    private final Map<String, SQLiteType> columns = new LinkedHashMap<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String columnName) {
        columns.put(columnName, type);
        return this;
    }

    @Override
    public final void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getTableName(table);
        List<String> existing;
        FlowCursor cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", Collections.emptyList());
        try {
            existing = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
        for (Map.Entry<String, SQLiteType> column : columns.entrySet()) {
            String name = QueryBuilder.stripQuotes(column.getKey());
            if (!existing.contains(name)) {
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + QueryBuilder.quote(name) + " "
                        + column.getValue().name());
                existing.add(name);
            }
        }
    }

    @Override
    public void onPostMigrate() {
        columns.clear();
    }
}
