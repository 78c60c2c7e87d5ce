/*
 * Maps VaccineInfo objects to and from the `VaccineInfo` SQLite table for the DBFlow library.
 * Static Property objects name the seven columns for query building. The adapter methods bind
 * model fields into ContentValues or numbered statement parameters, read them back from a cursor,
 * and supply the SQL text. local_id is the auto-increment primary key that every update, delete
 * and existence check goes through. The codes list is stored as TEXT through a StringListConverter
 * that the constructor resolves once.
 */
package com.melvidor.care.db.model;

import android.content.ContentValues;

import com.melvidor.care.db.converter.StringListConverter;
import com.melvidor.care.db.converter.types.StringList;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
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

public final class VaccineInfo_Table extends ModelAdapter<VaccineInfo> {
  public static final Property<Long> local_id = new Property<>(VaccineInfo.class, "local_id");

  public static final Property<String> remote_id = new Property<>(VaccineInfo.class, "remote_id");

  public static final Property<String> vaccineName = new Property<>(VaccineInfo.class, "vaccineName");

  public static final Property<String> intakeType = new Property<>(VaccineInfo.class, "intakeType");

  public static final Property<String> disease = new Property<>(VaccineInfo.class, "disease");

  public static final Property<String> summary = new Property<>(VaccineInfo.class, "summary");

  /**
   * The converter is fetched on demand: the getter looks up the registered adapter for the model
   * class, casts it to this table class and returns its converter field, so queries on codes
   * convert values with the same instance the adapter built in its constructor.
   */
  public static final TypeConvertedProperty<String, StringList> codes = new TypeConvertedProperty<String, StringList>(VaccineInfo.class, "codes", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        VaccineInfo_Table adapter = (VaccineInfo_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterStringListConverter;
      }
    });

  /**
   * Column order matches the CREATE TABLE statement and the compiled INSERT, with local_id first
   * and codes last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{local_id,remote_id,vaccineName,intakeType,disease,summary,codes};

  /**
   * Shared by the bind and load methods below to turn a StringList into the TEXT column value and
   * back.
   */
  private final StringListConverter global_typeConverterStringListConverter;

  public VaccineInfo_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter<?, ?> typeConverter;
    // The holder hands out the converter registered for StringList; the cast needs that converter
    // to be a StringListConverter, otherwise construction fails with ClassCastException.
    typeConverter = holder.getTypeConverterForClass(StringList.class);
    global_typeConverterStringListConverter = (StringListConverter) typeConverter;
  }

  @Override
  public final Class<VaccineInfo> getModelClass() {
    return VaccineInfo.class;
  }

  @Override
  public final VaccineInfo newInstance() {
    return new VaccineInfo();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets callers pass either a bare name such as local_id or an already
    // back-quoted one, and both reach the `local_id` case; any other name, including a column of
    // another table, throws IllegalArgumentException.
    name = QueryBuilder.quoteIfNeeded(name);
    switch(name) {
      case "`local_id`":{
        return local_id;
      }
      case "`remote_id`":{
        return remote_id;
      }
      case "`vaccineName`":{
        return vaccineName;
      }
      case "`intakeType`":{
        return intakeType;
      }
      case "`disease`":{
        return disease;
      }
      case "`summary`":{
        return summary;
      }
      case "`codes`":{
        return codes;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(VaccineInfo model, Number id) {
    model.local_id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(VaccineInfo model) {
    return model.local_id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "local_id";
  }

  @Override
  public final ModelSaver<VaccineInfo> createSingleModelSaver() {
    return new AutoIncrementModelSaver<VaccineInfo>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, VaccineInfo model) {
    values.put("`remote_id`", model.remote_id != null ? model.remote_id : null);
    values.put("`vaccineName`", model.vaccineName != null ? model.vaccineName : null);
    values.put("`intakeType`", model.intakeType != null ? model.intakeType : null);
    values.put("`disease`", model.disease != null ? model.disease : null);
    values.put("`summary`", model.summary != null ? model.summary : null);
    values.put("`codes`", model.codes != null ? global_typeConverterStringListConverter.getDBValue(model.codes) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, VaccineInfo model) {
    values.put("`local_id`", model.local_id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, VaccineInfo model,
      int start) {
    statement.bindStringOrNull(1 + start, model.remote_id != null ? model.remote_id : null);
    statement.bindStringOrNull(2 + start, model.vaccineName != null ? model.vaccineName : null);
    statement.bindStringOrNull(3 + start, model.intakeType != null ? model.intakeType : null);
    statement.bindStringOrNull(4 + start, model.disease != null ? model.disease : null);
    statement.bindStringOrNull(5 + start, model.summary != null ? model.summary : null);
    statement.bindStringOrNull(6 + start, model.codes != null ? global_typeConverterStringListConverter.getDBValue(model.codes) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, VaccineInfo model) {
    statement.bindNumberOrNull(1, model.local_id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, VaccineInfo model) {
    statement.bindNumberOrNull(1, model.local_id);
    statement.bindStringOrNull(2, model.remote_id != null ? model.remote_id : null);
    statement.bindStringOrNull(3, model.vaccineName != null ? model.vaccineName : null);
    statement.bindStringOrNull(4, model.intakeType != null ? model.intakeType : null);
    statement.bindStringOrNull(5, model.disease != null ? model.disease : null);
    statement.bindStringOrNull(6, model.summary != null ? model.summary : null);
    statement.bindStringOrNull(7, model.codes != null ? global_typeConverterStringListConverter.getDBValue(model.codes) : null);
    statement.bindNumberOrNull(8, model.local_id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, VaccineInfo model) {
    statement.bindNumberOrNull(1, model.local_id);
  }

  @Override
  public final boolean exists(VaccineInfo model, DatabaseWrapper wrapper) {
    return ((model.local_id != null && model.local_id > 0) || model.local_id == null) && SQLite.selectCountOf()
    .from(VaccineInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(VaccineInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(local_id.eq(model.local_id));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, VaccineInfo model) {
    // The OrDefault readers leave the key and string fields null when their column is missing or
    // NULL.
    model.local_id = cursor.getLongOrDefault("local_id", null);
    model.remote_id = cursor.getStringOrDefault("remote_id");
    model.vaccineName = cursor.getStringOrDefault("vaccineName");
    model.intakeType = cursor.getStringOrDefault("intakeType");
    model.disease = cursor.getStringOrDefault("disease");
    model.summary = cursor.getStringOrDefault("summary");
    // codes is read by index, so a missing column (index -1) and a NULL value both take the else
    // branch. There the converter is still called with null, and whatever it returns becomes the
    // field's value.
    int index_codes = cursor.getColumnIndex("codes");
    if(index_codes != -1 && !cursor.isNull(index_codes)) {
      model.codes = global_typeConverterStringListConverter.getModelValue(cursor.getString(index_codes));
    } else {
      model.codes = global_typeConverterStringListConverter.getModelValue(null);
    }
  }

  @Override
  public final String getCreationQuery() {
    // remote_id is UNIQUE ON CONFLICT REPLACE, so writing a row whose non-null remote_id already
    // exists makes SQLite delete the old row first. Two rows never share a non-null remote_id,
    // while NULL values never conflict with each other.
    return "CREATE TABLE IF NOT EXISTS `VaccineInfo`(`local_id` INTEGER PRIMARY KEY AUTOINCREMENT, `remote_id` TEXT UNIQUE ON CONFLICT REPLACE, `vaccineName` TEXT, `intakeType` TEXT, `disease` TEXT, `summary` TEXT, `codes` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `VaccineInfo`(`remote_id`,`vaccineName`,`intakeType`,`disease`,`summary`,`codes`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same as the insert query but with local_id as the first placeholder, which bindToStatement
    // fills.
    return "INSERT INTO `VaccineInfo`(`local_id`,`remote_id`,`vaccineName`,`intakeType`,`disease`,`summary`,`codes`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `VaccineInfo` SET `local_id`=?,`remote_id`=?,`vaccineName`=?,`intakeType`=?,`disease`=?,`summary`=?,`codes`=? WHERE `local_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `VaccineInfo` WHERE `local_id`=?";
  }

  @Override
  public final String getTableName() {
    return "`VaccineInfo`";
  }
}
