// Stand-in for DBFlow 4.2's FlowCursor (no registry serves DBFlow): a cursor that reads columns by name, with a
// default for a missing or NULL column.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private int indexOfValue(String columnName) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? index : -1;
    }

    public String getStringOrDefault(String columnName) {
        int index = indexOfValue(columnName);
        return index != -1 ? getString(index) : null;
    }

    public Long getLongOrDefault(String columnName, Long defValue) {
        int index = indexOfValue(columnName);
        return index != -1 ? Long.valueOf(getLong(index)) : defValue;
    }

    public long getLongOrDefault(String columnName) {
        int index = indexOfValue(columnName);
        return index != -1 ? getLong(index) : 0L;
    }

    public Integer getIntOrDefault(String columnName, Integer defValue) {
        int index = indexOfValue(columnName);
        return index != -1 ? Integer.valueOf(getInt(index)) : defValue;
    }

    public int getIntOrDefault(String columnName) {
        int index = indexOfValue(columnName);
        return index != -1 ? getInt(index) : 0;
    }

    public Double getDoubleOrDefault(String columnName, Double defValue) {
        int index = indexOfValue(columnName);
        return index != -1 ? Double.valueOf(getDouble(index)) : defValue;
    }

    public boolean getBoolean(int index) {
        return getInt(index) == 1;
    }
}
