/*
 * Adds an INTEGER column isHidden to the Conversation table at schema version 9. DBFlow's
 * AlterTableMigration queues it in onPreMigrate and issues the ALTER TABLE when the migration
 * runs.
 */
package com.melvidor.care.db.migration;

import com.melvidor.care.db.model.chat.Conversation;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class ConversationMigration extends AlterTableMigration<Conversation> {

    private static final String TAG = "ConversationMigration";
    public static final int VERSION = 9;

    public ConversationMigration() {
        super(Conversation.class);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "isHidden");
    }
}
