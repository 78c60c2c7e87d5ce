/*
 * Adds an INTEGER column verifiedProfile to the User table at schema version 10. onPreMigrate
 * queues it, and DBFlow's AlterTableMigration runs the ALTER TABLE.
 */
package com.melvidor.care.db.migration;

import com.melvidor.care.db.model.User;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class UserMigration extends AlterTableMigration<User> {

    private static final String TAG = "UserMigration";
    public static final int VERSION = 10;

    public UserMigration() {
        super(User.class);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "verifiedProfile");
    }
}
