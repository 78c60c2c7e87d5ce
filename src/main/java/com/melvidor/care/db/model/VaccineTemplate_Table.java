/*
 * Maps VaccineTemplate objects to the `VaccineTemplate` SQLite table for DBFlow. Static Property
 * objects name the four columns, the bind methods copy model fields into ContentValues or numbered
 * statement parameters, and loadFromCursor rebuilds a model from a row. local_id is the
 * auto-increment primary key behind update, delete and exists. The patient reference is stored as
 * the Patient's local_id in patient_id and is turned back into a Patient object by a separate
 * query when a row is loaded.
 */
package com.melvidor.care.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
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

public final class VaccineTemplate_Table extends ModelAdapter<VaccineTemplate> {
  public static final Property<Long> local_id = new Property<>(VaccineTemplate.class, "local_id");

  public static final Property<String> remote_id = new Property<>(VaccineTemplate.class, "remote_id");

  public static final Property<String> json = new Property<>(VaccineTemplate.class, "json");

  /**
   * Holds the referenced Patient's local_id, not its remote_id; the model's patientId field has no
   * column in this table.
   */
  public static final Property<Long> patient_id = new Property<>(VaccineTemplate.class, "patient_id");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{local_id,remote_id,json,patient_id};

  public VaccineTemplate_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<VaccineTemplate> getModelClass() {
    return VaccineTemplate.class;
  }

  @Override
  public final VaccineTemplate newInstance() {
    return new VaccineTemplate();
  }

  @Override
  public final Property getProperty(String name) {
    name = QueryBuilder.quoteIfNeeded(name);
    switch(name) {
      case "`local_id`":{
        return local_id;
      }
      case "`remote_id`":{
        return remote_id;
      }
      case "`json`":{
        return json;
      }
      case "`patient_id`":{
        return patient_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(VaccineTemplate model, Number id) {
    model.local_id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(VaccineTemplate model) {
    return model.local_id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "local_id";
  }

  @Override
  public final ModelSaver<VaccineTemplate> createSingleModelSaver() {
    return new AutoIncrementModelSaver<VaccineTemplate>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, VaccineTemplate model) {
    values.put("`remote_id`", model.remote_id != null ? model.remote_id : null);
    values.put("`json`", model.json != null ? model.json : null);
    if (model.patient != null) {
      values.put("`patient_id`", model.patient.local_id != null ? model.patient.local_id : null);
    } else {
      values.putNull("`patient_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, VaccineTemplate model) {
    values.put("`local_id`", model.local_id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, VaccineTemplate model,
      int start) {
    statement.bindStringOrNull(1 + start, model.remote_id != null ? model.remote_id : null);
    statement.bindStringOrNull(2 + start, model.json != null ? model.json : null);
    if (model.patient != null) {
      statement.bindNumberOrNull(3 + start, model.patient.local_id != null ? model.patient.local_id : null);
    } else {
      statement.bindNull(3 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, VaccineTemplate model) {
    statement.bindNumberOrNull(1, model.local_id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, VaccineTemplate model) {
    statement.bindNumberOrNull(1, model.local_id);
    statement.bindStringOrNull(2, model.remote_id != null ? model.remote_id : null);
    statement.bindStringOrNull(3, model.json != null ? model.json : null);
    if (model.patient != null) {
      statement.bindNumberOrNull(4, model.patient.local_id != null ? model.patient.local_id : null);
    } else {
      statement.bindNull(4);
    }
    statement.bindNumberOrNull(5, model.local_id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, VaccineTemplate model) {
    statement.bindNumberOrNull(1, model.local_id);
  }

  @Override
  public final boolean exists(VaccineTemplate model, DatabaseWrapper wrapper) {
    return ((model.local_id != null && model.local_id > 0) || model.local_id == null) && SQLite.selectCountOf()
    .from(VaccineTemplate.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(VaccineTemplate model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(local_id.eq(model.local_id));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, VaccineTemplate model) {
    model.local_id = cursor.getLongOrDefault("local_id", null);
    model.remote_id = cursor.getStringOrDefault("remote_id");
    model.json = cursor.getStringOrDefault("json");
    int index_patient_id = cursor.getColumnIndex("patient_id");
    if(index_patient_id != -1 && !cursor.isNull(index_patient_id)) {
      model.patient = SQLite.select()
      .from(Patient.class)
      .where()
      .and(Patient_Table.local_id.eq(cursor.getLong(index_patient_id)))
      .querySingle();
    } else {
      model.patient = null;
    }
  }

  @Override
  public final String getCreationQuery() {
    // Patient's table name is read from FlowManager each time this runs. NO ACTION on update and
    // delete means SQLite neither cascades nor nulls patient_id when the Patient row changes or is
    // deleted.
    return "CREATE TABLE IF NOT EXISTS `VaccineTemplate`(`local_id` INTEGER PRIMARY KEY AUTOINCREMENT, `remote_id` TEXT UNIQUE ON CONFLICT REPLACE, `json` TEXT, `patient_id` INTEGER, FOREIGN KEY(`patient_id`) REFERENCES " + FlowManager.getTableName(Patient.class) + "(`local_id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `VaccineTemplate`(`remote_id`,`json`,`patient_id`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same as the insert query, with local_id added as the first placeholder for bindToStatement.
    return "INSERT INTO `VaccineTemplate`(`local_id`,`remote_id`,`json`,`patient_id`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `VaccineTemplate` SET `local_id`=?,`remote_id`=?,`json`=?,`patient_id`=? WHERE `local_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `VaccineTemplate` WHERE `local_id`=?";
  }

  @Override
  public final String getTableName() {
    return "`VaccineTemplate`";
  }
}
