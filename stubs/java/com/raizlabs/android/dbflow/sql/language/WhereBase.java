// Part of the DBFlow 4.2 stand-in (no registry serves DBFlow): the statement a Where clause follows
// (SELECT ... FROM, DELETE FROM or UPDATE ... SET).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

abstract class WhereBase<T> {

    abstract Class<T> getTable();

    abstract void appendQuery(StringBuilder query, List<Object> args);

    /**
     * The change a statement makes, announced to observers after it runs; null for a SELECT.
     */
    abstract BaseModel.Action getAction();
}
