// Stand-in for DBFlow 4.2's Operator (no registry serves DBFlow): a column compared with a value, e.g. `status`<=?.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String columnName;

    private final String operation;

    private final Object value;

    /**
     * @param columnName the back-quoted column name
     * @param operation  the SQL operator, such as "=" or "<="
     */
    public Operator(String columnName, String operation, Object value) {
        this.columnName = columnName;
        this.operation = operation;
        this.value = value;
    }

    public String columnName() {
        return columnName;
    }

    @Override
    public Object value() {
        return value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(columnName).append(operation).append('?');
        args.add(toDatabaseValue(value));
    }

    /**
     * A boolean is stored as 1 or 0 and an enum by its name; other values are bound as they are. A null value
     * binds NULL, which no comparison matches.
     */
    static Object toDatabaseValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value;
    }
}
