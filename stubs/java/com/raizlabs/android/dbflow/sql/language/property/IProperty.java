// Stand-in for DBFlow 4.2's IProperty (no registry serves DBFlow): a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /**
     * @return the back-quoted column name
     */
    String getQuery();
}
