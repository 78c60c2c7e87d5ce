/*
 * Maps Conversation objects to the Conversations SQLite table for DBFlow. It declares the columns,
 * creates the table, binds model fields into insert, update and delete statements, and loads rows
 * back into models. The last message and the user are stored only as foreign keys, the message
 * uuid and the user remote_id. Saving therefore writes those objects first, and loading fetches
 * each one with its own query. The id column is the primary key used by update, delete and
 * existence checks. Column positions 1 to 9 must keep the same order across the property array,
 * the SQL strings and every bind method.
 */
package com.melvidor.care.db.model.chat;

import android.content.ContentValues;

import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.User_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Conversation_Table extends ModelAdapter<Conversation> {
  /**
   * Counts the number of unread messages in the conversation
   */
  public static final Property<Integer> unreadCount = new Property<Integer>(Conversation.class, "unreadCount");

  /**
   * Stores lastMessage.uuid rather than the message itself; loadFromCursor fills the message back
   * by a lookup.
   */
  public static final Property<String> lastMessageId = new Property<String>(Conversation.class, "lastMessageId");

  public static final Property<String> type = new Property<String>(Conversation.class, "type");

  public static final Property<String> id = new Property<String>(Conversation.class, "id");

  public static final Property<String> name = new Property<String>(Conversation.class, "name");

  public static final Property<String> photoUrl = new Property<String>(Conversation.class, "photoUrl");

  public static final Property<Boolean> mute = new Property<Boolean>(Conversation.class, "mute");

  public static final Property<Boolean> isHidden = new Property<Boolean>(Conversation.class, "isHidden");

  /**
   * Stores user.remote_id, which loadFromCursor resolves back to a User row.
   */
  public static final Property<String> userId = new Property<String>(Conversation.class, "userId");

  /**
   * This order matches the column order in the creation, insert and update SQL.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{unreadCount,lastMessageId,type,id,name,photoUrl,mute,isHidden,userId};

  public Conversation_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Conversation> getModelClass() {
    return Conversation.class;
  }

  @Override
  public final Conversation newInstance() {
    return new Conversation();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass a name with or without backticks; any unknown name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`unreadCount`": {
        return unreadCount;
      }
      case "`lastMessageId`": {
        return lastMessageId;
      }
      case "`type`": {
        return type;
      }
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`photoUrl`": {
        return photoUrl;
      }
      case "`mute`": {
        return mute;
      }
      case "`isHidden`": {
        return isHidden;
      }
      case "`userId`": {
        return userId;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void saveForeignKeys(Conversation model, DatabaseWrapper wrapper) {
    // The linked message and user are saved before the conversation row, so the rows its foreign
    // keys name exist. Null links are skipped.
    if (model.lastMessage != null) {
      model.lastMessage.save(wrapper);
    }
    if (model.user != null) {
      model.user.save(wrapper);
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Conversation model) {
    values.put("`unreadCount`", model.unreadCount);
    // A missing last message or user is stored as SQL NULL in its key column; the column itself is
    // still written.
    if (model.lastMessage != null) {
      values.put("`lastMessageId`", model.lastMessage.uuid);
    } else {
      values.putNull("`lastMessageId`");
    }

    values.put("`type`", model.type);
    values.put("`id`", model.id);
    values.put("`name`", model.name);
    values.put("`photoUrl`", model.photoUrl);
    // Booleans are stored as 1 or 0 in INTEGER columns.
    values.put("`mute`", model.mute ? 1 : 0);
    values.put("`isHidden`", model.isHidden ? 1 : 0);
    if (model.user != null) {
      values.put("`userId`", model.user.remote_id);
    } else {
      values.putNull("`userId`");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Conversation model,
      int start) {
    // start offsets every index, so this binding can follow other parameters in one statement.
    // With start 0, the positions are 1 to 9 as in the insert query.
    statement.bindLong(1 + start, model.unreadCount);
    if (model.lastMessage != null) {
      statement.bindStringOrNull(2 + start, model.lastMessage.uuid);
    } else {
      statement.bindNull(2 + start);
    }

    statement.bindStringOrNull(3 + start, model.type);
    statement.bindStringOrNull(4 + start, model.id);
    statement.bindStringOrNull(5 + start, model.name);
    statement.bindStringOrNull(6 + start, model.photoUrl);
    statement.bindLong(7 + start, model.mute ? 1L : 0L);
    statement.bindLong(8 + start, model.isHidden ? 1L : 0L);
    if (model.user != null) {
      statement.bindStringOrNull(9 + start, model.user.remote_id);
    } else {
      statement.bindNull(9 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Conversation model) {
    statement.bindLong(1, model.unreadCount);
    if (model.lastMessage != null) {
      statement.bindStringOrNull(2, model.lastMessage.uuid);
    } else {
      statement.bindNull(2);
    }

    statement.bindStringOrNull(3, model.type);
    statement.bindStringOrNull(4, model.id);
    statement.bindStringOrNull(5, model.name);
    statement.bindStringOrNull(6, model.photoUrl);
    statement.bindLong(7, model.mute ? 1L : 0L);
    statement.bindLong(8, model.isHidden ? 1L : 0L);
    if (model.user != null) {
      statement.bindStringOrNull(9, model.user.remote_id);
    } else {
      statement.bindNull(9);
    }
    // Parameter 10 is the WHERE id, so the row is matched by the model's current id; the SET
    // clause also rewrites id with the same value.
    statement.bindStringOrNull(10, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Conversation model) {
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key, and both foreign keys use NO ACTION, so no change cascades to
    // conversation rows.
    return "CREATE TABLE IF NOT EXISTS `Conversations`(`unreadCount` INTEGER, `lastMessageId` TEXT, `type` TEXT, `id` TEXT, `name` TEXT, `photoUrl` TEXT, `mute` INTEGER, `isHidden` INTEGER, `userId` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`lastMessageId`) REFERENCES "
        + FlowManager.getTableName(ConvMessage.class) + "(`uuid`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`userId`) REFERENCES "
        + FlowManager.getTableName(User.class) + "(`remote_id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Conversation model) {
    model.unreadCount = cursor.getIntOrDefault("unreadCount");
    int index_lastMessageId = cursor.getColumnIndex("lastMessageId");
    // A missing or NULL key column leaves the link null. Otherwise one extra query per row fetches
    // the message, and querySingle yields null if no row has that uuid.
    if (index_lastMessageId != -1 && !cursor.isNull(index_lastMessageId)) {
      model.lastMessage = SQLite.select()
          .from(ConvMessage.class)
          .where()
          .and(ConvMessage_Table.uuid.eq(cursor.getString(index_lastMessageId))).querySingle();
    } else {
      model.lastMessage = null;
    }
    model.type = cursor.getStringOrDefault("type");
    model.id = cursor.getStringOrDefault("id");
    model.name = cursor.getStringOrDefault("name");
    model.photoUrl = cursor.getStringOrDefault("photoUrl");
    int index_mute = cursor.getColumnIndex("mute");
    // A missing or NULL flag column reads as false.
    if (index_mute != -1 && !cursor.isNull(index_mute)) {
      model.mute = cursor.getBoolean(index_mute);
    } else {
      model.mute = false;
    }
    int index_isHidden = cursor.getColumnIndex("isHidden");
    if (index_isHidden != -1 && !cursor.isNull(index_isHidden)) {
      model.isHidden = cursor.getBoolean(index_isHidden);
    } else {
      model.isHidden = false;
    }
    int index_userId = cursor.getColumnIndex("userId");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.user = SQLite.select()
          .from(User.class)
          .where()
          .and(User_Table.remote_id.eq(cursor.getString(index_userId))).querySingle();
    } else {
      model.user = null;
    }
  }

  @Override
  public final boolean exists(Conversation model, DatabaseWrapper wrapper) {
    // Existence is a count query on the primary-key clause, so a model with an unsaved id counts
    // as absent.
    return SQLite.selectCountOf().from(Conversation.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Conversation model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Conversations`(`unreadCount`,`lastMessageId`,`type`,`id`,`name`,`photoUrl`,`mute`,`isHidden`,`userId`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Conversations` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`Conversations`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Conversations` SET `unreadCount`=?,`lastMessageId`=?,`type`=?,`id`=?,`name`=?,`photoUrl`=?,`mute`=?,`isHidden`=?,`userId`=? WHERE `id`=?";
  }
}
