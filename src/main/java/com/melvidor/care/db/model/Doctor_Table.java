/*
 * Maps Doctor objects to rows of the SQLite table `Doctors` through DBFlow's ModelAdapter
 * contract, so the library can create the table, save, update, delete and load doctors. The static
 * Property constants name each column for query building, and the bind methods copy model fields
 * into ContentValues or prepared statements in the exact column order of the SQL strings returned
 * at the end. A LocationConverter fetched once in the constructor is shared by every bind path, by
 * loadFromCursor and by the clinicLocation property. The two picture columns hold only the
 * local_id of MelviDorFile rows. saveForeignKeys saves those files so their ids can be bound, and
 * loadFromCursor runs extra queries to rebuild them.
 */
package com.melvidor.care.db.model;

import android.content.ContentValues;

import com.melvidor.care.db.converter.LocationConverter;
import com.melvidor.care.db.converter.types.Location;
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
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Doctor_Table extends ModelAdapter<Doctor> {

  /**
   * Type Converters
   */
  private final LocationConverter global_typeConverterLocationConverter;

  /**
   * Auto-increment primary key; as a Long it can be null, which is how a Doctor that has not been
   * inserted yet is represented.
   */
  public static final Property<Long> local_id = new Property<>(Doctor.class, "local_id");

  /**
   * The schema declares this column UNIQUE ON CONFLICT REPLACE, so inserting a second doctor with
   * the same remote_id makes SQLite delete the older row first, and the new row gets a fresh
   * local_id.
   */
  public static final Property<String> remote_id = new Property<>(Doctor.class, "remote_id");

  public static final Property<String> name = new Property<>(Doctor.class, "name");

  /**
   * Stored as the text from gender.name() and read back with Gender.valueOf, so renaming a
   * constant orphans rows saved under the old name.
   */
  public static final WrapperProperty<String, Gender> gender = new WrapperProperty(Doctor.class, "gender");

  public static final Property<String> qualification = new Property<>(Doctor.class, "qualification");

  public static final Property<String> specialty = new Property<>(Doctor.class, "specialty");

  public static final Property<String> experience = new Property<>(Doctor.class, "experience");

  public static final Property<String> clinicName = new Property<>(Doctor.class, "clinicName");

  public static final Property<String> description = new Property<>(Doctor.class, "description");

  public static final Property<String> area = new Property<>(Doctor.class, "area");

  public static final Property<String> city = new Property<>(Doctor.class, "city");

  /**
   * Nullable Double, bound with bindDoubleOrNull, so a missing rate stays NULL instead of becoming
   * 0.
   */
  public static final Property<Double> callRate = new Property<>(Doctor.class, "callRate");

  public static final Property<Integer> extn = new Property<>(Doctor.class, "extn");

  public static final Property<String> hotline = new Property<>(Doctor.class, "hotline");

  /**
   * Held in the model as a primitive boolean and stored as INTEGER 1 or 0; a NULL or missing
   * column loads as false.
   */
  public static final Property<Boolean> apptBookingEnabled = new Property<Boolean>(Doctor.class, "apptBookingEnabled");

  public static final WrapperProperty<String, CallAvailability> callAvailability = new WrapperProperty(Doctor.class, "callAvailability");

  /**
   * The converter getter asks FlowManager for this model's registered adapter and returns its
   * converter field, which lets a static constant reach a converter that only exists once an
   * adapter instance is built.
   */
  public static final TypeConvertedProperty<String, Location> clinicLocation = new TypeConvertedProperty<>(Doctor.class, "clinicLocation", true
      , new TypeConvertedProperty.TypeConverterGetter() {
    @Override public TypeConverter getTypeConverter(Class<?> modelClass) {
      Doctor_Table adapter = (Doctor_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterLocationConverter;
    }
  });

  public static final Property<String> clinicPhone = new Property<>(Doctor.class, "clinicPhone");

  public static final Property<String> consultationFees = new Property<>(Doctor.class, "consultationFees");

  public static final Property<String> preBookingNotes = new Property<>(Doctor.class, "preBookingNotes");

  public static final Property<String> postBookingNotes = new Property<>(Doctor.class, "postBookingNotes");

  /**
   * Holds the local_id of the MelviDorFile saved as the profile picture; the thumbnail column
   * below works the same way.
   */
  public static final Property<Long> profilepic_id = new Property<>(Doctor.class, "profilepic_id");

  public static final Property<Long> profilepic_thumb_id = new Property<>(Doctor.class, "profilepic_thumb_id");

  /**
   * Listed in the same order as the columns of the CREATE TABLE statement and of
   * getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{local_id, remote_id, name, gender, qualification, specialty, experience, clinicName, description, area, city, callRate, extn, hotline, apptBookingEnabled, callAvailability, clinicLocation, clinicPhone, consultationFees, preBookingNotes, postBookingNotes, profilepic_id, profilepic_thumb_id};

  public Doctor_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder returns the converter registered for Location; the cast assumes that registration
    // is a LocationConverter.
    global_typeConverterLocationConverter = (LocationConverter) holder.getTypeConverterForClass(Location.class);
  }

  @Override
  public final Class<Doctor> getModelClass() {
    return Doctor.class;
  }

  @Override
  public final Doctor newInstance() {
    return new Doctor();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded puts the name in backticks when it is not quoted already, so a caller passing
    // callRate matches the case `callRate`.
    String formattedName = QueryBuilder.quoteIfNeeded(name);
    switch (formattedName) {
      case "`local_id`": {
        return local_id;
      }
      case "`remote_id`": {
        return remote_id;
      }
      case "`name`": {
        // Qualified with the class name because the method parameter called name hides the static
        // column field.
        return Doctor_Table.name;
      }
      case "`gender`": {
        return gender;
      }
      case "`qualification`": {
        return qualification;
      }
      case "`specialty`": {
        return specialty;
      }
      case "`experience`": {
        return experience;
      }
      case "`clinicName`": {
        return clinicName;
      }
      case "`description`": {
        return description;
      }
      case "`area`": {
        return area;
      }
      case "`city`": {
        return city;
      }
      case "`callRate`": {
        return callRate;
      }
      case "`extn`": {
        return extn;
      }
      case "`hotline`": {
        return hotline;
      }
      case "`apptBookingEnabled`": {
        return apptBookingEnabled;
      }
      case "`callAvailability`": {
        return callAvailability;
      }
      case "`clinicLocation`": {
        return clinicLocation;
      }
      case "`clinicPhone`": {
        return clinicPhone;
      }
      case "`consultationFees`": {
        return consultationFees;
      }
      case "`preBookingNotes`": {
        return preBookingNotes;
      }
      case "`postBookingNotes`": {
        return postBookingNotes;
      }
      case "`profilepic_id`": {
        return profilepic_id;
      }
      case "`profilepic_thumb_id`": {
        return profilepic_thumb_id;
      }
      default:
        // Any name outside these columns fails fast instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(Doctor model, Number id) {
    // Receives the row id SQLite generated for an insert; id must not be null, because longValue()
    // is called on it.
    model.local_id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Doctor model) {
    // Returns null for a Doctor that has never been inserted.
    return model.local_id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "local_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ModelSaver<Doctor> createSingleModelSaver() {
    // Single saves go through the auto-increment saver, which fits the AUTOINCREMENT local_id
    // column.
    return new AutoIncrementModelSaver<Doctor>();
  }

  @Override
  public final void saveForeignKeys(Doctor model, DatabaseWrapper wrapper) {
    // Each referenced file is saved first, so its local_id exists before the bind methods copy it
    // into profilepic_id or profilepic_thumb_id; a null reference is skipped and its column is
    // later bound as NULL.
    if(model.profilePic !=null){
      model.profilePic.save(wrapper);
    }
    if(model.profilePicThumb !=null){
      model.profilePicThumb.save(wrapper);
    }

  }

  @Override
  public final void bindToInsertValues(ContentValues values, Doctor model) {
    // local_id is left out so SQLite assigns it; bindToContentValues adds it when the full row is
    // needed. Keys are backtick-quoted column names.
    values.put("`remote_id`", model.remote_id != null ? model.remote_id : null);
    values.put("`name`", model.name != null ? model.name : null);
    values.put("`gender`", model.gender != null ? model.gender.name() : null);
    values.put("`qualification`", model.qualification != null ? model.qualification : null);
    values.put("`specialty`", model.specialty != null ? model.specialty : null);
    values.put("`experience`", model.experience != null ? model.experience : null);
    values.put("`clinicName`", model.clinicName != null ? model.clinicName : null);
    values.put("`description`", model.description != null ? model.description : null);
    values.put("`area`", model.area != null ? model.area : null);
    values.put("`city`", model.city != null ? model.city : null);
    // callRate and extn are boxed, so a null value is stored as NULL directly without a check.
    values.put("`callRate`", model.callRate);
    values.put("`extn`", model.extn);
    values.put("`hotline`", model.hotline != null ? model.hotline : null);
    values.put("`apptBookingEnabled`", model.apptBookingEnabled ? 1 : 0);
    values.put("`callAvailability`", model.callAvailability != null ? model.callAvailability.name() : null);
    // The converter is called only for a non-null location; a null location is written as NULL
    // without reaching it.
    values.put("`clinicLocation`", model.clinicLocation != null ? global_typeConverterLocationConverter.getDBValue(model.clinicLocation) : null);
    values.put("`clinicPhone`", model.clinicPhone != null ? model.clinicPhone : null);
    values.put("`consultationFees`", model.consultationFees != null ? model.consultationFees : null);
    values.put("`preBookingNotes`", model.preBookingNotes != null ? model.preBookingNotes : null);
    values.put("`postBookingNotes`", model.postBookingNotes != null ? model.postBookingNotes : null);
    // Only the referenced file's local_id is stored, so a file object whose local_id was never set
    // puts NULL in the column.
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

  }

  @Override
  public final void bindToContentValues(ContentValues values, Doctor model) {
    // Writes local_id first, then the same 22 columns as an insert, giving a value for every table
    // column.
    values.put("`local_id`", model.local_id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Doctor model, int start) {
    // Each index is offset by start. With start 0 (getInsertStatementQuery, 22 placeholders)
    // remote_id binds to 1 and profilepic_thumb_id to 22. With start 1 (bindToStatement) they move
    // to 2 and 23. The order must match the column list of the SQL it is used with.
    statement.bindStringOrNull(1 + start, model.remote_id != null ? model.remote_id : null);
    statement.bindStringOrNull(2 + start, model.name != null ? model.name : null);
    statement.bindStringOrNull(3 + start, model.gender != null ? model.gender.name() : null);
    statement.bindStringOrNull(4 + start, model.qualification != null ? model.qualification : null);
    statement.bindStringOrNull(5 + start, model.specialty != null ? model.specialty : null);
    statement.bindStringOrNull(6 + start, model.experience != null ? model.experience : null);
    statement.bindStringOrNull(7 + start, model.clinicName != null ? model.clinicName : null);
    statement.bindStringOrNull(8 + start, model.description != null ? model.description : null);
    statement.bindStringOrNull(9 + start, model.area != null ? model.area : null);
    statement.bindStringOrNull(10 + start, model.city != null ? model.city : null);
    statement.bindDoubleOrNull(11 + start, model.callRate);
    statement.bindNumberOrNull(12 + start, model.extn);
    statement.bindStringOrNull(13 + start, model.hotline != null ? model.hotline : null);
    // Bound as 1 or 0 to match the INTEGER column that loadFromCursor reads back with getBoolean.
    statement.bindLong(14 + start, model.apptBookingEnabled ? 1L : 0L);
    statement.bindStringOrNull(15 + start, model.callAvailability != null ? model.callAvailability.name() : null);
    statement.bindStringOrNull(16 + start, model.clinicLocation != null ? global_typeConverterLocationConverter.getDBValue(model.clinicLocation) : null);
    statement.bindStringOrNull(17 + start, model.clinicPhone != null ? model.clinicPhone : null);
    statement.bindStringOrNull(18 + start, model.consultationFees != null ? model.consultationFees : null);
    statement.bindStringOrNull(19 + start, model.preBookingNotes != null ? model.preBookingNotes : null);
    statement.bindStringOrNull(20 + start, model.postBookingNotes != null ? model.postBookingNotes : null);
    if (model.profilePic != null) {
      // The file's local_id is bound through bindNumberOrNull, so an unsaved file whose local_id
      // is null yields NULL here as well.
      statement.bindNumberOrNull(21 + start, model.profilePic.local_id);
    } else {
      statement.bindNull(21 + start);
    }
    if (model.profilePicThumb != null) {
      statement.bindNumberOrNull(22 + start, model.profilePicThumb.local_id);
    } else {
      statement.bindNull(22 + start);
    }


  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Doctor model) {
    // local_id takes placeholder 1, and start 1 shifts the remaining 22 columns to 2 through 23,
    // filling all 23 placeholders of getCompiledStatementQuery.
    statement.bindNumberOrNull(1, model.local_id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Doctor model) {
    // The update SQL has 24 placeholders: 23 for SET, in table column order starting with
    // local_id, and the 24th for the WHERE clause.
    statement.bindNumberOrNull(1, model.local_id);
    statement.bindStringOrNull(2, model.remote_id != null ? model.remote_id : null);
    statement.bindStringOrNull(3, model.name != null ? model.name : null);
    statement.bindStringOrNull(4, model.gender != null ? model.gender.name() : null);
    statement.bindStringOrNull(5, model.qualification != null ? model.qualification : null);
    statement.bindStringOrNull(6, model.specialty != null ? model.specialty : null);
    statement.bindStringOrNull(7, model.experience != null ? model.experience : null);
    statement.bindStringOrNull(8, model.clinicName != null ? model.clinicName : null);
    statement.bindStringOrNull(9, model.description != null ? model.description : null);
    statement.bindStringOrNull(10, model.area != null ? model.area : null);
    statement.bindStringOrNull(11, model.city != null ? model.city : null);
    statement.bindDoubleOrNull(12, model.callRate);
    statement.bindNumberOrNull(13, model.extn);
    statement.bindStringOrNull(14, model.hotline != null ? model.hotline : null);
    statement.bindLong(15, model.apptBookingEnabled ? 1L : 0L);
    statement.bindStringOrNull(16, model.callAvailability != null ? model.callAvailability.name() : null);
    statement.bindStringOrNull(17, model.clinicLocation != null ? global_typeConverterLocationConverter.getDBValue(model.clinicLocation) : null);
    statement.bindStringOrNull(18, model.clinicPhone != null ? model.clinicPhone : null);
    statement.bindStringOrNull(19, model.consultationFees != null ? model.consultationFees : null);
    statement.bindStringOrNull(20, model.preBookingNotes != null ? model.preBookingNotes : null);
    statement.bindStringOrNull(21, model.postBookingNotes != null ? model.postBookingNotes : null);
    if (model.profilePic != null) {
      statement.bindNumberOrNull(22, model.profilePic.local_id);
    } else {
      statement.bindNull(22);
    }
    if (model.profilePicThumb != null) {
      statement.bindNumberOrNull(23, model.profilePicThumb.local_id);
    } else {
      statement.bindNull(23);
    }
    // The WHERE placeholder gets the same local_id, so the row is matched and its key is set to
    // the value it already has.
    statement.bindNumberOrNull(24, model.local_id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Doctor model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    statement.bindNumberOrNull(1, model.local_id);
  }

  @Override
  public final boolean exists(Doctor model, DatabaseWrapper wrapper) {
    // A local_id of 0 or below returns false at once without a query. A positive id such as 5, or
    // a null id, falls through to a COUNT query filtered by getPrimaryConditionClause.
    return ((model.local_id != null && model.local_id > 0) || model.local_id == null) && SQLite.selectCountOf()
        .from(Doctor.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Doctor model) {
    // The primary key is local_id alone, so remote_id plays no part in identifying a row for
    // exists, updates or deletes.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(local_id.eq(model.local_id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name is looked up at run time. NO ACTION means changing or deleting a
    // MelviDorFile row does not cascade to the doctor rows that point at it.
    return "CREATE TABLE IF NOT EXISTS `Doctors`(`local_id` INTEGER PRIMARY KEY AUTOINCREMENT, `remote_id` TEXT UNIQUE ON CONFLICT REPLACE, `name` TEXT, `gender` TEXT, `qualification` TEXT, `specialty` TEXT, `experience` TEXT, `clinicName` TEXT, `description` TEXT, `area` TEXT, `city` TEXT, `callRate` REAL, `extn` INTEGER, `hotline` TEXT, `apptBookingEnabled` INTEGER, `callAvailability` TEXT, `clinicLocation` TEXT, `clinicPhone` TEXT, `consultationFees` TEXT, `preBookingNotes` TEXT, `postBookingNotes` TEXT, `profilepic_id` INTEGER, `profilepic_thumb_id` INTEGER, FOREIGN KEY(`profilepic_id`) REFERENCES " + FlowManager.getTableName(MelviDorFile.class) + "(`local_id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`profilepic_thumb_id`) REFERENCES " + FlowManager.getTableName(MelviDorFile.class) + "(`local_id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Doctor model) {
    // Passing null as the default makes a missing or NULL local_id load as null rather than 0.
    model.local_id = cursor.getLongOrDefault("local_id", null);
    model.remote_id = cursor.getStringOrDefault("remote_id");
    model.name = cursor.getStringOrDefault("name");
    // A missing column, a NULL value or text that matches no Gender constant all load as null; the
    // IllegalArgumentException from valueOf is caught, so one bad row does not abort loading.
    int indexgender = cursor.getColumnIndex("gender");
    if (indexgender != -1 && !cursor.isNull(indexgender)) {
      try {
        model.gender = Gender.valueOf(cursor.getString(indexgender));
      } catch (IllegalArgumentException e) {
        model.gender = null;
      }
    } else {
      model.gender = null;
    }
    model.qualification = cursor.getStringOrDefault("qualification");
    model.specialty = cursor.getStringOrDefault("specialty");
    model.experience = cursor.getStringOrDefault("experience");
    model.clinicName = cursor.getStringOrDefault("clinicName");
    model.description = cursor.getStringOrDefault("description");
    model.area = cursor.getStringOrDefault("area");
    model.city = cursor.getStringOrDefault("city");
    // Both numeric reads default to null, keeping the model's boxed fields able to tell "no value"
    // from zero.
    model.callRate = cursor.getDoubleOrDefault("callRate", null);
    model.extn = cursor.getIntOrDefault("extn", null);
    model.hotline = cursor.getStringOrDefault("hotline");
    int indexapptBookingEnabled = cursor.getColumnIndex("apptBookingEnabled");
    if (indexapptBookingEnabled != -1 && !cursor.isNull(indexapptBookingEnabled)) {
      // getBoolean is used only when the column holds a value; otherwise the field falls back to
      // false.
      model.apptBookingEnabled = cursor.getBoolean(indexapptBookingEnabled);
    } else {
      model.apptBookingEnabled = false;
    }
    int indexcallAvailability = cursor.getColumnIndex("callAvailability");
    if (indexcallAvailability != -1 && !cursor.isNull(indexcallAvailability)) {
      try {
        model.callAvailability = CallAvailability.valueOf(cursor.getString(indexcallAvailability));
      } catch (IllegalArgumentException e) {
        model.callAvailability = null;
      }
    } else {
      model.callAvailability = null;
    }
    int indexclinicLocation = cursor.getColumnIndex("clinicLocation");
    if (indexclinicLocation != -1 && !cursor.isNull(indexclinicLocation)) {
      // The stored text is handed to the converter unchanged.
      model.clinicLocation = global_typeConverterLocationConverter.getModelValue(cursor.getString(indexclinicLocation));
    } else {
      // For a missing or NULL column the converter is still called, with null, so what an absent
      // location becomes is decided by LocationConverter rather than assumed to be null here.
      model.clinicLocation = global_typeConverterLocationConverter.getModelValue(null);
    }
    model.clinicPhone = cursor.getStringOrDefault("clinicPhone");
    model.consultationFees = cursor.getStringOrDefault("consultationFees");
    model.preBookingNotes = cursor.getStringOrDefault("preBookingNotes");
    model.postBookingNotes = cursor.getStringOrDefault("postBookingNotes");
    int indexprofilePic = cursor.getColumnIndex("profilepic_id");
    if (indexprofilePic != -1 && !cursor.isNull(indexprofilePic)) {
      // Each non-null file id costs one extra select on the file table. A doctor with both
      // pictures set takes two more queries to load, and an id matching no file row leaves
      // profilePic null.
      model.profilePic = SQLite.select()
          .from(MelviDorFile.class)
          .where()
          .and(MelviDorFile_Table.local_id.eq(cursor.getLong(indexprofilePic))).querySingle();
    } else {
      model.profilePic = null;
    }
    int indexprofilePicThumb = cursor.getColumnIndex("profilepic_thumb_id");
    if (indexprofilePicThumb != -1 && !cursor.isNull(indexprofilePicThumb)) {
      // Same lookup as profilePic, keyed by the thumbnail id.
      model.profilePicThumb = SQLite.select()
          .from(MelviDorFile.class)
          .where()
          .and(MelviDorFile_Table.local_id.eq(cursor.getLong(indexprofilePicThumb))).querySingle();
    } else {
      model.profilePicThumb = null;
    }

  }

  @Override
  public final String getTableName() {
    // Backtick-quoted, like the names in all the SQL strings below.
    return "`Doctors`";
  }

  @Override
  public final String getInsertStatementQuery() {
    // 22 placeholders, with local_id left out so SQLite generates it; bindToInsertValues and
    // bindToInsertStatement with start 0 follow this order.
    return "INSERT INTO `Doctors`(`remote_id`,`name`,`gender`,`qualification`,`specialty`,`experience`,`clinicName`,`description`,`area`,`city`,`callRate`,`extn`,`hotline`,`apptBookingEnabled`,`callAvailability`,`clinicLocation`,`clinicPhone`,`consultationFees`,`preBookingNotes`,`postBookingNotes`,`profilepic_id`,`profilepic_thumb_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // 23 placeholders including local_id, filled by bindToStatement.
    return "INSERT INTO `Doctors`(`local_id`,`remote_id`,`name`,`gender`,`qualification`,`specialty`,`experience`,`clinicName`,`description`,`area`,`city`,`callRate`,`extn`,`hotline`,`apptBookingEnabled`,`callAvailability`,`clinicLocation`,`clinicPhone`,`consultationFees`,`preBookingNotes`,`postBookingNotes`,`profilepic_id`,`profilepic_thumb_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Filled by bindToUpdateStatement, with the trailing WHERE value as placeholder 24.
    return "UPDATE `Doctors` SET `local_id`=?,`remote_id`=?,`name`=?,`gender`=?,`qualification`=?,`specialty`=?,`experience`=?,`clinicName`=?,`description`=?,`area`=?,`city`=?,`callRate`=?,`extn`=?,`hotline`=?,`apptBookingEnabled`=?,`callAvailability`=?,`clinicLocation`=?,`clinicPhone`=?,`consultationFees`=?,`preBookingNotes`=?,`postBookingNotes`=?,`profilepic_id`=?,`profilepic_thumb_id`=? WHERE `local_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Filled by bindToDeleteStatement with the model's local_id.
    return "DELETE FROM `Doctors` WHERE `local_id`=?";
  }
}
