/*
 * Maps Vaccine objects to rows of the `Vaccines` SQLite table through DBFlow's ModelAdapter,
 * declaring one typed Property per column and binding model fields to insert, update and delete
 * statements or ContentValues, then reading rows back from a cursor. The Date fields dueAt and
 * takenAt are stored as INTEGER through one DateConverter taken from the DatabaseHolder in the
 * constructor. local_id is an autoincrement key that is written back into the model after an
 * insert. The patient link is stored as the patient's local_id, and loading resolves it with a
 * separate Patient query. Every bind method must follow the column order of the SQL strings at the
 * end of the class.
 */
package com.melvidor.care.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class Vaccine_Table extends ModelAdapter<Vaccine> {

  /**
   * Primary Key
   */
  public static final Property<Long> local_id = new Property<Long>(Vaccine.class, "local_id");

  /**
   * The creation query declares this column UNIQUE ON CONFLICT REPLACE, so inserting a second row
   * with the same remote_id replaces the earlier row instead of failing.
   */
  public static final Property<String> remote_id = new Property<String>(Vaccine.class, "remote_id");

  public static final Property<String> code = new Property<String>(Vaccine.class, "code");

  /**
   * Converts between {@link Date} and INTEGER using {@link DateConverter}.
   * For more info, check out {@link TypeConverter}.
   */
  public static final TypeConvertedProperty<Long, Date> dueAt = new TypeConvertedProperty<Long, Date>(Vaccine.class, "dueAt",
    true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        // A static property cannot reach the instance field, so the converter is fetched through
        // the adapter registered in FlowManager for the model class; that adapter must be
        // registered before the property converts a value.
        return ((Vaccine_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

  /**
   * Converts between {@link Date} and INTEGER using {@link DateConverter}.
   * For more info, check out {@link TypeConverter}.
   */
  public static final TypeConvertedProperty<Long, Date> takenAt = new TypeConvertedProperty<Long, Date>(Vaccine.class, "takenAt",
    true, new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((Vaccine_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

  /**
   * Stored as an INTEGER holding 1 or 0.
   */
  public static final Property<Boolean> isTaken = new Property<Boolean>(Vaccine.class, "isTaken");

  /**
   * The model has no field with this name; the value is bound from model.patient.local_id and
   * turned back into a Patient when loading.
   */
  public static final Property<Long> patient_id = new Property<Long>(Vaccine.class, "patient_id");

  /**
   * The order here matches the seven columns of the compiled insert statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{local_id, remote_id, code, dueAt, takenAt, isTaken, patient_id};

  /**
   * Shared by both date columns, by every bind and load method, and by the static properties
   * through their converter getters.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Vaccine_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast expects the holder to have registered a DateConverter for Date; any other converter
    // type throws ClassCastException here.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Vaccine> getModelClass() {
    return Vaccine.class;
  }

  @Override
  public final Vaccine newInstance() {
    return new Vaccine();
  }

  @Override
  public final String getTableName() {
    return "`Vaccines`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name, so "code" and "`code`" both match; any name not
    // listed throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`local_id`":
        return local_id;

      case "`remote_id`":
        return remote_id;

      case "`code`":
        return code;

      case "`dueAt`":
        return dueAt;

      case "`takenAt`":
        return takenAt;

      case "`isTaken`":
        return isTaken;

      case "`patient_id`":
        return patient_id;

      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "local_id";
  }

  @Override
  public final void updateAutoIncrement(Vaccine model, Number id) {
    // Called with the row id SQLite assigned after an insert, so the in-memory model matches its
    // row.
    model.local_id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Vaccine  model) {
    // Null means the model has not been inserted yet.
    return model.local_id;
  }

  @Override
  public final ModelSaver<Vaccine> createSingleModelSaver() {
    // AutoIncrementModelSaver relies on getAutoIncrementingColumnName and updateAutoIncrement to
    // put the database-assigned key back into the model.
    return new AutoIncrementModelSaver<Vaccine>();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Vaccine model) {

    // local_id is left out so SQLite assigns it; bindToContentValues adds it when the key must be
    // included.
    values.put("`remote_id`", model.remote_id);

    values.put("`code`", model.code);

    // A null date becomes SQL NULL without reaching the converter; otherwise the converter turns
    // the Date into an INTEGER.
    values.put("`dueAt`", model.dueAt != null ? global_typeConverterDateConverter.getDBValue(model.dueAt) : null);

    values.put("`takenAt`", model.takenAt != null ? global_typeConverterDateConverter.getDBValue(model.takenAt) : null);

    // Booleans are written as 1 or 0.
    values.put("`isTaken`", model.isTaken ? 1 : 0);

    // Only the patient's key is persisted; without a patient the column is set to NULL explicitly.
    if (model.patient != null) {
      values.put("`patient_id`", model.patient.local_id);
    } else {
      values.putNull("`patient_id`");
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, Vaccine model) {
    values.put("`local_id`", model.local_id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Vaccine model, int start) {

    // start shifts every index: with start 0 the fields take parameters 1 to 6 of the insert
    // query, and bindToStatement passes 1 so they take 2 to 7 after local_id.
    statement.bindStringOrNull(1 + start, model.remote_id);

    statement.bindStringOrNull(2 + start, model.code);

    statement.bindNumberOrNull(3 + start, model.dueAt != null ? global_typeConverterDateConverter.getDBValue(model.dueAt) : null);

    statement.bindNumberOrNull(4 + start, model.takenAt != null ? global_typeConverterDateConverter.getDBValue(model.takenAt) : null);

    statement.bindLong(5 + start, model.isTaken ? 1 : 0);

    if (model.patient != null) {
      statement.bindNumberOrNull(6 + start, model.patient.local_id);
    } else {
      statement.bindNull(6 + start);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Vaccine model) {
    // Parameter 1 is local_id, matching the seven-parameter compiled statement query.
    statement.bindNumberOrNull(1, model.local_id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Vaccine model) {

    // Parameters 1 to 7 fill the SET list and parameter 8 the WHERE clause, so local_id is bound
    // twice and the row keeps its own key.
    statement.bindNumberOrNull(1, model.local_id);

    statement.bindStringOrNull(2, model.remote_id);

    statement.bindStringOrNull(3, model.code);

    statement.bindNumberOrNull(4, model.dueAt != null ? global_typeConverterDateConverter.getDBValue(model.dueAt) : null);

    statement.bindNumberOrNull(5, model.takenAt != null ? global_typeConverterDateConverter.getDBValue(model.takenAt) : null);

    statement.bindLong(6, model.isTaken ? 1 : 0);

    if (model.patient != null) {
      statement.bindNumberOrNull(7, model.patient.local_id);
    } else {
      statement.bindNull(7);
    }

    statement.bindNumberOrNull(8, model.local_id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Vaccine model) {
    // Only the key is needed because the delete query filters on local_id alone.
    statement.bindNumberOrNull(1, model.local_id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Vaccine model) {

    // Yields null when the column is missing from the cursor or holds NULL.
    model.local_id = cursor.getLongOrDefault("local_id", null);

    model.remote_id = cursor.getStringOrDefault("remote_id");

    model.code = cursor.getStringOrDefault("code");

    int index_dueAt = cursor.getColumnIndex("dueAt");
    // An index of -1 means the column is not in the cursor's projection; both that case and a NULL
    // value give the converter null.
    if (index_dueAt != -1 && !cursor.isNull(index_dueAt)) {
      model.dueAt = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_dueAt));
    } else {
      model.dueAt = global_typeConverterDateConverter.getModelValue(null);
    }

    int index_takenAt = cursor.getColumnIndex("takenAt");
    if (index_takenAt != -1 && !cursor.isNull(index_takenAt)) {
      model.takenAt = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_takenAt));
    } else {
      model.takenAt = global_typeConverterDateConverter.getModelValue(null);
    }

    int index_isTaken = cursor.getColumnIndex("isTaken");
    if (index_isTaken != -1 && !cursor.isNull(index_isTaken)) {
      model.isTaken = cursor.getBoolean(index_isTaken);
    } else {
      // A missing or NULL value reads as false.
      model.isTaken = false;
    }

    int index_patient_id = cursor.getColumnIndex("patient_id");
    if (index_patient_id != -1 && !cursor.isNull(index_patient_id)) {
      // Each loaded row with a patient key runs one more query; querySingle leaves patient null if
      // no Patient row has that key.
      model.patient = SQLite.select()
      .from(Patient.class)
      .where(com.melvidor.care.db.model.Patient_Table.local_id.eq(cursor.getLong(index_patient_id)))
      .querySingle();
    } else {
        model.patient = null;
      }
  }

  @Override
  public final boolean exists(Vaccine model, DatabaseWrapper wrapper) {
    // A local_id of zero or below counts as not existing without touching the database; a positive
    // or null key runs a count query on the primary clause.
    return ((model.local_id != null && model.local_id > 0) || (model.local_id == null))
    && SQLite.selectCountOf()
    .from(Vaccine.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Vaccine model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key clause is the single condition local_id = model.local_id.
    clause.and(local_id.eq(model.local_id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The referenced Patient table name is resolved through FlowManager when the query is built;
    // the foreign key takes no action on update or delete.
    return "CREATE TABLE IF NOT EXISTS `Vaccines`(`local_id` INTEGER PRIMARY KEY AUTOINCREMENT, `remote_id` TEXT UNIQUE ON CONFLICT REPLACE, `code` TEXT, `dueAt` INTEGER, `takenAt` INTEGER, `isTaken` INTEGER, `patient_id` INTEGER, FOREIGN KEY(`patient_id`) REFERENCES " + FlowManager.getTableName(Patient.class) + "(`local_id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes local_id, giving seven parameters that bindToStatement fills.
    return "INSERT INTO `Vaccines`(`local_id`,`remote_id`,`code`,`dueAt`,`takenAt`,`isTaken`,`patient_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits local_id so SQLite assigns it; bindToInsertStatement with start 0 fills these six
    // parameters.
    return "INSERT INTO `Vaccines`(`remote_id`,`code`,`dueAt`,`takenAt`,`isTaken`,`patient_id`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eight parameters in total: seven column values and the key in the WHERE clause.
    return "UPDATE `Vaccines` SET `local_id`=?,`remote_id`=?,`code`=?,`dueAt`=?,`takenAt`=?,`isTaken`=?,`patient_id`=? WHERE `local_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Filled by bindToDeleteStatement with local_id.
    return "DELETE FROM `Vaccines` WHERE `local_id`=?";
  }
}
