/*
 * Adds an INTEGER column isBanned to the User table at schema version 11, one step after
 * UserMigration's version 10 column. The change is applied through DBFlow's AlterTableMigration.
 */
package com.melvidor.care.db.migration;

import com.melvidor.care.db.model.User;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class UserMigration2 extends AlterTableMigration<User> {

    private static final String TAG = "UserMigration2";
    public static final int VERSION = 11;

    public UserMigration2() {
        super(User.class);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "isBanned");
    }
}
