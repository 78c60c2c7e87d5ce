/*
 * DBFlow model adapter that maps MelviDorFile to the Files table. It holds the column properties
 * and the SQL for create, insert, update and delete. It binds a model's fields to statement slots
 * or ContentValues and reads them back from a cursor. local_id is an auto-increment primary key
 * that updates, deletes and existence checks all key on, and the AutoIncrementModelSaver stores
 * the generated id through updateAutoIncrement. Bind methods and SQL strings share one column
 * order: local_id, remote_id, name, type, url, container.
 */
package com.melvidor.care.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class MelviDorFile_Table extends ModelAdapter<MelviDorFile> {


  /**
   * Primary Key
   */
  public static final Property<Long> local_id = new Property<>(MelviDorFile.class, "local_id");

  public static final Property<String> remote_id = new Property<>(MelviDorFile.class, "remote_id");

  public static final Property<String> name = new Property<>(MelviDorFile.class, "name");

  public static final Property<String> type = new Property<>(MelviDorFile.class, "type");

  public static final Property<String> url = new Property<>(MelviDorFile.class, "url");

  public static final Property<String> container = new Property<>(MelviDorFile.class, "container");

  /**
   * Same column order as the creation SQL and the full insert SQL.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{local_id,remote_id,name,type,url,container};

  public MelviDorFile_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public Class<MelviDorFile> getModelClass() {
    return MelviDorFile.class;
  }

  @Override
  public String getTableName() {
    // Backtick-quoted, the same as the table name in every SQL string below.
    return "`Files`";
  }

  @Override
  public final MelviDorFile newInstance() {
    return new MelviDorFile();
  }

  @Override
  public IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public Property getProperty(String columnName) {
    // Quoting first lets both name and `name` reach the same case, and any other column name
    // throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`local_id`": {
        return local_id;
      }
      case "`remote_id`": {
        return remote_id;
      }
      case "`name`": {
        return name;
      }
      case "`type`": {
        return type;
      }
      case "`url`": {
        return url;
      }
      case "`container`": {
        return container;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "local_id";
  }

  @Override
  public final void updateAutoIncrement(MelviDorFile model, Number id) {
    // Stores the row id that SQLite assigned back into the model, so later updates and deletes can
    // key on it.
    model.local_id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(MelviDorFile model) {
    return model.local_id;
  }

  @Override
  public final ModelSaver<MelviDorFile> createSingleModelSaver() {
    return new AutoIncrementModelSaver<MelviDorFile>();
  }

  @Override
  public String getCreationQuery() {
    // remote_id is UNIQUE ON CONFLICT REPLACE, so inserting a second row with remote_id r1 deletes
    // the earlier r1 row. The new row gets a fresh local_id, and a local_id held for the old row
    // no longer matches any row.
    return "CREATE TABLE IF NOT EXISTS `Files`(`local_id` INTEGER PRIMARY KEY AUTOINCREMENT, `remote_id` TEXT UNIQUE ON CONFLICT REPLACE, `name` TEXT, `type` TEXT, `url` TEXT, `container` TEXT)";
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, MelviDorFile model) {
    // Includes local_id and then adds the five insert columns; bindToInsertValues alone leaves
    // local_id out so SQLite can assign it.
    contentValues.put("`local_id`", model.local_id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, MelviDorFile model) {
    contentValues.put("`remote_id`", model.remote_id);
    contentValues.put("`name`", model.name);
    contentValues.put("`type`", model.type);
    contentValues.put("`url`", model.url);
    contentValues.put("`container`", model.container);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MelviDorFile model) {
    statement.bindNumberOrNull(1, model.local_id);
    // Passing start 1 shifts the insert columns to slots 2-6 after local_id in slot 1, matching
    // the six placeholders of getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MelviDorFile model,
                                          int start) {
    // Each slot is 1 + start + offset, so with start 0 the five columns fill slots 1-5 of
    // getInsertStatementQuery.
    statement.bindStringOrNull(1 + start, model.remote_id);
    statement.bindStringOrNull(1 + start + 1, model.name);
    statement.bindStringOrNull(1 + start + 2, model.type);
    statement.bindStringOrNull(1 + start + 3, model.url);
    statement.bindStringOrNull(1 + start + 4, model.container);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MelviDorFile model) {
    // Slots 1-6 fill the SET list, and slot 7 repeats local_id for the WHERE clause.
    statement.bindNumberOrNull(1, model.local_id);
    statement.bindStringOrNull(2, model.remote_id);
    statement.bindStringOrNull(3, model.name);
    statement.bindStringOrNull(4, model.type);
    statement.bindStringOrNull(5, model.url);
    statement.bindStringOrNull(6, model.container);
    statement.bindNumberOrNull(7, model.local_id);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, MelviDorFile model) {
    // Only the key is bound, matching the single placeholder of getDeleteStatementQuery.
    statement.bindNumberOrNull(1, model.local_id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MelviDorFile model) {
    // A NULL or missing local_id becomes null rather than 0.
    model.local_id = cursor.getLongOrDefault("local_id", null);
    model.remote_id = cursor.getStringOrDefault("remote_id");
    model.name = cursor.getStringOrDefault("name");
    model.type = cursor.getStringOrDefault("type");
    model.url = cursor.getStringOrDefault("url");
    model.container = cursor.getStringOrDefault("container");
  }

  @Override
  public final boolean exists(MelviDorFile model, DatabaseWrapper wrapper) {
    // Returns false without a query when local_id is 0 or negative. For example, local_id 5 runs a
    // SELECT COUNT filtered on local_id = 5 and reports whether a row was found.
    return ((model.local_id != null && model.local_id > 0) || model.local_id == null) && SQLite.selectCountOf()
    .from(MelviDorFile.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MelviDorFile model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are matched on local_id alone; remote_id plays no part in updates, deletes or exists.
    clause.and(local_id.eq(model.local_id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Files`(`local_id`,`remote_id`,`name`,`type`,`url`,`container`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Files`(`remote_id`,`name`,`type`,`url`,`container`) VALUES (?,?,?,?,?)";
  }

  @Override
  public String getUpdateStatementQuery() {
    return "UPDATE `Files` SET `local_id`=?,`remote_id`=?,`name`=?,`type`=?,`url`=?,`container`=? WHERE `local_id`=?";
  }

  @Override
  public String getDeleteStatementQuery() {
    return "DELETE FROM `Files` WHERE `local_id`=?";
  }
}
