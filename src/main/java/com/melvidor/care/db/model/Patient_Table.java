/*
 * Maps the Patient model onto the `Patients` SQLite table for the DBFlow ORM. Static properties
 * describe each column for building queries, while the adapter instance holds the Date and
 * StringList converters that those properties and the bind methods use. Writes go through the bind
 * methods, and their placeholder order must match the insert, compiled insert, update and delete
 * SQL strings returned further down. Reads go through loadFromCursor, which runs one extra select
 * for each non-null picture foreign key. Before a patient row is bound, saveForeignKeys stores the
 * two linked picture files so their local_id values are set.
 */
package com.melvidor.care.db.model;

import android.content.ContentValues;

import com.melvidor.care.db.converter.StringListConverter;
import com.melvidor.care.db.converter.types.StringList;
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
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class Patient_Table extends ModelAdapter<Patient> {

  /**
   * Primary Key
   **/
  public static final Property<Long> local_id = new Property<Long>(Patient.class, "local_id");

  public static final Property<String> remote_id = new Property<String>(Patient.class, "remote_id");

  public static final Property<String> name = new Property<String>(Patient.class, "name");

  /**
   * Date is stored through DateConverter in an INTEGER column. The converter is an instance field
   * set in the constructor, so this getter fetches the registered Patient adapter from FlowManager
   * and reads the field from it; that adapter must already exist.
   */
  public static final TypeConvertedProperty<Long, Date> dateOfBirth = new TypeConvertedProperty<>(Patient.class, "dateOfBirth", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Patient_Table adapter = (Patient_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterDateConverter;
      }
    });

  /**
   * The bind methods store gender as its enum name() text, and loadFromCursor turns it back with
   * Gender.valueOf.
   */
  public static final WrapperProperty<String, Gender> gender = new WrapperProperty<>(Patient.class, "gender");

  public static final Property<Boolean> isExpected = new Property<Boolean>(Patient.class, "isExpected");

  /**
   * Holds the local_id of the related file row; the model keeps the whole object in profilePic,
   * and this column is filled from it when binding.
   */
  public static final Property<Long> profilepic_id = new Property<Long>(Patient.class, "profilepic_id");

  public static final Property<Long> profilepic_thumb_id = new Property<Long>(Patient.class, "profilepic_thumb_id");

  /**
   * Uses the same lookup as dateOfBirth but resolves the StringList converter, whose database
   * value is bound as TEXT.
   */
  public static final TypeConvertedProperty<String, StringList> medicalHistory = new TypeConvertedProperty<>(Patient.class, "medicalHistory", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Patient_Table adapter = (Patient_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterStringListConverter;
      }
    });

  public static final Property<Boolean> sendVaccineReminders = new Property<Boolean>(Patient.class, "sendVaccineReminders");

  private final StringListConverter global_typeConverterStringListConverter;

  private final DateConverter global_typeConverterDateConverter;

  /**
   * Order matches the column order of the creation query and the compiled insert query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{local_id, remote_id, name,
      dateOfBirth, gender, isExpected, profilepic_id, profilepic_thumb_id, medicalHistory, sendVaccineReminders};

  /**
   * Both converters are looked up in the holder by model type and cast to their concrete classes,
   * so the cast fails if another converter is registered for Date or StringList.
   */
  public Patient_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterStringListConverter = (StringListConverter) holder.getTypeConverterForClass(StringList.class);
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Patient> getModelClass() {
    return Patient.class;
  }

  @Override
  public final Patient newInstance() {
    return new Patient();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "name" and "`name`" both reach the `name`
    // case; any other column name throws.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`local_id`": {
        return local_id;
      }
      case "`remote_id`": {
        return remote_id;
      }
      case "`name`": {
        return name;
      }
      case "`dateOfBirth`": {
        return dateOfBirth;
      }
      case "`gender`": {
        return gender;
      }
      case "`isExpected`": {
        return isExpected;
      }
      case "`profilepic_id`": {
        return profilepic_id;
      }
      case "`profilepic_thumb_id`": {
        return profilepic_thumb_id;
      }
      case "`medicalHistory`": {
        return medicalHistory;
      }
      case "`sendVaccineReminders`": {
        return sendVaccineReminders;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Patient model, Number id) {
    // Stores the row id that SQLite assigned on insert into the model's local_id.
    model.local_id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Patient model) {
    return model.local_id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "local_id";
  }

  @Override
  public final String getTableName() {
    return "`Patients`";
  }

  @Override
  public final ModelSaver<Patient> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Patient>();
  }

  @Override
  public final void saveForeignKeys(Patient model, DatabaseWrapper wrapper) {
    if(model.profilePic != null) {
      model.profilePic.save(wrapper);
    }

    if(model.profilePicThumb != null) {
      model.profilePicThumb.save(wrapper);
    }

  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Patient model) {

    values.put("`remote_id`", model.remote_id);

    values.put("`name`", model.name);

    values.put("`dateOfBirth`", model.dateOfBirth != null ? global_typeConverterDateConverter.getDBValue(model.dateOfBirth) : null);

    values.put("`gender`", model.gender != null ? model.gender.name() : null);

    values.put("`isExpected`", model.isExpected ? 1 : 0);

    if (model.profilePic != null) {
      values.put("`profilepic_id`", model.profilePic.local_id);
    } else {
      values.putNull("`profilepic_id`");
    }

    if (model.profilePicThumb != null) {
      values.put("`profilepic_thumb_id`", model.profilePicThumb.local_id);
    } else {
      values.putNull("`profilepic_thumb_id`");
    }

    values.put("`medicalHistory`", model.medicalHistory != null ? global_typeConverterStringListConverter.getDBValue(model.medicalHistory) : null);

    values.put("`sendVaccineReminders`", model.sendVaccineReminders ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Patient model) {
    values.put("`local_id`", model.local_id);

    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Patient model, int start) {
    statement.bindStringOrNull(1 + start, model.remote_id);
    statement.bindStringOrNull(2 + start, model.name);
    statement.bindNumberOrNull(3 + start, model.dateOfBirth != null ? global_typeConverterDateConverter.getDBValue(model.dateOfBirth) : null);
    statement.bindStringOrNull(4 + start, model.gender != null ? model.gender.name() : null);
    statement.bindLong(5 + start, model.isExpected ? 1L : 0L);
    if (model.profilePic != null) {
      statement.bindNumberOrNull(6 + start, model.profilePic.local_id);
    } else {
      statement.bindNull(6 + start);
    }

    if (model.profilePicThumb != null) {
      statement.bindNumberOrNull(7 + start, model.profilePicThumb.local_id);
    } else {
      statement.bindNull(7 + start);
    }

    statement.bindStringOrNull(8 + start, model.medicalHistory != null ? global_typeConverterStringListConverter.getDBValue(model.medicalHistory) : null);
    statement.bindLong(9 + start, model.sendVaccineReminders ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Patient model) {
    statement.bindNumberOrNull(1, model.local_id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Patient model) {
    statement.bindNumberOrNull(1, model.local_id);
    statement.bindStringOrNull(2, model.remote_id);
    statement.bindStringOrNull(3, model.name);
    statement.bindNumberOrNull(4, model.dateOfBirth != null ? global_typeConverterDateConverter.getDBValue(model.dateOfBirth) : null);
    statement.bindStringOrNull(5, model.gender != null ? model.gender.name() : null);
    statement.bindLong(6, model.isExpected ? 1L : 0L);
    if (model.profilePic != null) {
      statement.bindNumberOrNull(7, model.profilePic.local_id);
    } else {
      statement.bindNull(7);
    }

    if (model.profilePicThumb != null) {
      statement.bindNumberOrNull(8, model.profilePicThumb.local_id);
    } else {
      statement.bindNull(8);
    }

    statement.bindStringOrNull(9, model.medicalHistory != null ? global_typeConverterStringListConverter.getDBValue(model.medicalHistory) : null);
    statement.bindLong(10, model.sendVaccineReminders ? 1L : 0L);
    statement.bindNumberOrNull(11, model.local_id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Patient model) {
    statement.bindNumberOrNull(1, model.local_id);
  }

  @Override
  public final String getCreationQuery() {
    // remote_id is UNIQUE ON CONFLICT REPLACE, so inserting a patient whose remote_id already
    // exists deletes the old row and inserts the new one under a freshly assigned local_id. Both
    // picture columns reference local_id in the MelviDorFile table, with NO ACTION on update or
    // delete.
    return "CREATE TABLE IF NOT EXISTS `Patients`(`local_id` INTEGER PRIMARY KEY AUTOINCREMENT, `remote_id` TEXT UNIQUE ON CONFLICT REPLACE, `name` TEXT, `dateOfBirth` INTEGER, `gender` TEXT, `isExpected` INTEGER, `profilepic_id` INTEGER, `profilepic_thumb_id` INTEGER, `medicalHistory` TEXT, `sendVaccineReminders` INTEGER, FOREIGN KEY(`profilepic_id`) REFERENCES " + FlowManager.getTableName(MelviDorFile.class) + "(`local_id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`profilepic_thumb_id`) REFERENCES " + FlowManager.getTableName(MelviDorFile.class) + "(`local_id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Patient model) {
    model.local_id = cursor.getLongOrDefault("local_id", null);
    model.remote_id = cursor.getStringOrDefault("remote_id");
    model.name = cursor.getStringOrDefault("name");
    final int index_dateOfBirth = cursor.getColumnIndex("dateOfBirth");
    if (index_dateOfBirth != -1 && !cursor.isNull(index_dateOfBirth)) {
      model.dateOfBirth = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_dateOfBirth));
    } else {
      // The converter decides what a missing date becomes, instead of this code assigning null
      // directly.
      model.dateOfBirth = global_typeConverterDateConverter.getModelValue(null);
    }

    final int index_gender = cursor.getColumnIndex("gender");
    if (index_gender != -1 && !cursor.isNull(index_gender)) {
      // A stored name that matches no Gender constant loads as null instead of failing the whole
      // row.
      try {
        model.gender = Gender.valueOf(cursor.getString(index_gender));
      } catch(java.lang.IllegalArgumentException e) {
        model.gender = null;
      }
    } else {
      model.gender = null;
    }

    final int index_isExpected = cursor.getColumnIndex("isExpected");
    if(index_isExpected != -1 && !cursor.isNull(index_isExpected)) {
      model.isExpected = cursor.getBoolean(index_isExpected);
    } else {
      model.isExpected = false;
    }

    final int index_profilepic_id = cursor.getColumnIndex("profilepic_id");
    if (index_profilepic_id != -1 && !cursor.isNull(index_profilepic_id)) {

      // Each loaded patient with a picture id costs one extra query here and another for the
      // thumbnail. If no file row has that id, querySingle returns null.
      model.profilePic = SQLite.select()
        .from(MelviDorFile.class)
          .where()
          .and(MelviDorFile_Table.local_id.eq(cursor.getLong(index_profilepic_id)))
      .querySingle();
    } else {
      model.profilePic = null;
    }

    final int index_profilepic_thumb_id = cursor.getColumnIndex("profilepic_thumb_id");
    if (index_profilepic_thumb_id != -1 && !cursor.isNull(index_profilepic_thumb_id)) {

      model.profilePicThumb = SQLite.select()
        .from(MelviDorFile.class)
          .where()
          .and(MelviDorFile_Table.local_id.eq(cursor.getLong(index_profilepic_thumb_id)))
      .querySingle();
    } else {
      model.profilePicThumb = null;
    }

    final int index_medicalHistory = cursor.getColumnIndex("medicalHistory");
    if (index_medicalHistory != -1 && !cursor.isNull(index_medicalHistory)) {
      model.medicalHistory = global_typeConverterStringListConverter.getModelValue(cursor.getString(index_medicalHistory));
    } else {
      model.medicalHistory = global_typeConverterStringListConverter.getModelValue(null);
    }

    final int index_sendVaccineReminders = cursor.getColumnIndex("sendVaccineReminders");
    if(index_sendVaccineReminders != -1 && !cursor.isNull(index_sendVaccineReminders)) {
      model.sendVaccineReminders = cursor.getBoolean(index_sendVaccineReminders);
    } else {
      model.sendVaccineReminders = false;
    }
  }

  @Override
  public final boolean exists(Patient model, DatabaseWrapper wrapper) {
    return ((model.local_id != null && model.local_id > 0) || model.local_id == null) && SQLite.selectCountOf()
    .from(Patient.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Patient model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(local_id.eq(model.local_id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits local_id and lists nine columns in the same order that bindToInsertStatement binds
    // them.
    return "INSERT INTO `Patients`(`remote_id`,`name`,`dateOfBirth`,`gender`,`isExpected`,`profilepic_id`,`profilepic_thumb_id`,`medicalHistory`,`sendVaccineReminders`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Patients`(`local_id`,`remote_id`,`name`,`dateOfBirth`,`gender`,`isExpected`,`profilepic_id`,`profilepic_thumb_id`,`medicalHistory`,`sendVaccineReminders`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Patients` SET `local_id`=?,`remote_id`=?,`name`=?,`dateOfBirth`=?,`gender`=?,`isExpected`=?,`profilepic_id`=?,`profilepic_thumb_id`=?,`medicalHistory`=?,`sendVaccineReminders`=? WHERE `local_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Patients` WHERE `local_id`=?";
  }
}
