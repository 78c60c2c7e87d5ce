// Stand-in for DBFlow 4.2's SQLiteType (no registry serves DBFlow): the column types a migration can add.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
