// Stand-in for DBFlow 4.2's IndexProperty (no registry serves DBFlow): names an index on a table. The app never
// creates the index, so the stand-in keeps nothing.
package com.raizlabs.android.dbflow.sql.language.property;

public class IndexProperty<T> {

    public IndexProperty(String indexName, boolean unique, Class<T> table, IProperty... properties) {
    }
}
