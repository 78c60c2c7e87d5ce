// Stand-in for DBFlow 4.2's DatabaseStatement (no registry serves DBFlow): a compiled SQLite statement the
// table adapters bind their values to.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

public class DatabaseStatement {

    private final SQLiteStatement statement;

    public DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindStringOrNull(int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public void bindNumberOrNull(int index, Number value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value.longValue());
        }
    }

    public void bindDoubleOrNull(int index, Double value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindDouble(index, value);
        }
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindAll(List<Object> args) {
        bindAll(statement, args);
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    public void close() {
        statement.close();
    }

    /**
     * Binds query values by their type: whole numbers as long, other numbers as double, byte[] as a blob, null as
     * NULL and anything else as text.
     */
    static void bindAll(SQLiteProgram program, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            if (value == null) {
                program.bindNull(i + 1);
            } else if (value instanceof Double || value instanceof Float) {
                program.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                program.bindLong(i + 1, ((Number) value).longValue());
            } else if (value instanceof byte[]) {
                program.bindBlob(i + 1, (byte[]) value);
            } else {
                program.bindString(i + 1, value.toString());
            }
        }
    }
}
