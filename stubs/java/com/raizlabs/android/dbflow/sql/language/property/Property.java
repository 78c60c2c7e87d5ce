// Stand-in for DBFlow 4.2's Property (no registry serves DBFlow): a column whose comparisons make query conditions.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final String columnName;

    /**
     * The table argument is dropped here, whereas DBFlow's Property keeps the table it belongs to.
     */
    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    public Operator<T> eq(T value) {
        return new Operator<>(getQuery(), "=", value);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> notEq(T value) {
        return new Operator<>(getQuery(), "!=", value);
    }

    public Operator<T> lessThan(T value) {
        return new Operator<>(getQuery(), "<", value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return new Operator<>(getQuery(), "<=", value);
    }

    public Operator<T> greaterThan(T value) {
        return new Operator<>(getQuery(), ">", value);
    }
}
