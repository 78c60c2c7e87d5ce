// Stand-in for DBFlow 4.2's SQLOperator (no registry serves DBFlow): one condition of a query, written into SQL with
// its value as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    Object value();

    /**
     * Appends this condition to the query, with a "?" for each value, and adds the values to args in order.
     */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
