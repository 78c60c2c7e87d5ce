/*
 * Maps User objects to the `Users` SQLite table: fifteen columns with remote_id as the primary
 * key. It binds a model into insert, update and delete statements, fills a model from a cursor,
 * and hands out Property objects for building queries. Each bind method must fill positions in the
 * same order as the column list in its SQL string. createdAt and updatedAt are stored as INTEGER
 * through one DateConverter, which the constructor fetches; the two properties reach it later
 * through the registered adapter. Gender is stored as its constant name, and booleans are stored
 * as 1 or 0.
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
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class User_Table extends ModelAdapter<User> {
    public static final Property<String> remote_id = new Property(User.class, "remote_id");
    /**
     * The getter looks up the adapter registered for the model class and returns its converter, so
     * query values for this column are converted exactly as bound values are.
     */
    public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty(User.class, "createdAt", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((User_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });
    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty(User.class, "updatedAt", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((User_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });
    public static final Property<String> name = new Property(User.class, "name");
    public static final Property<String> bio = new Property(User.class, "bio");
    /**
     * Wraps the Gender field over a String column, which holds the constant name.
     */
    public static final WrapperProperty<String, Gender> gender = new WrapperProperty(User.class, "gender");
    public static final Property<Boolean> isFollowing = new Property(User.class, "isFollowing");
    public static final Property<Boolean> isBlocked = new Property(User.class, "isBlocked");
    public static final Property<Boolean> isBlockable = new Property(User.class, "isBlockable");
    public static final Property<Boolean> isChatable = new Property(User.class, "isChatable");
    public static final Property<Boolean> isMutable = new Property(User.class, "isMutable");
    public static final Property<Boolean> verifiedProfile = new Property(User.class, "verifiedProfile");
    public static final Property<Boolean> isBanned = new Property(User.class, "isBanned");
    public static final Property<String> thumbUrl = new Property(User.class, "thumbUrl");
    public static final Property<String> slideUrl = new Property(User.class, "slideUrl");
    /**
     * Lists the columns in the same order as the column lists of the insert and update SQL.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{remote_id, createdAt, updatedAt, name, bio, gender, isFollowing, isBlocked, isBlockable, isChatable, isMutable, verifiedProfile, isBanned, thumbUrl, slideUrl};
    /**
     * Shared by every bind and load of the two Date columns; it is set once in the constructor.
     */
    private final DateConverter global_typeConverterDateConverter;

    public final Class<User> getModelClass() {
        return User.class;
    }

    /**
     * Positions 1 to 15 follow the SET list of getUpdateStatementQuery, and 16 fills its WHERE.
     * remote_id therefore fills both 1 and 16. A model with remote_id "a" rewrites the row whose
     * key is "a" and sets its key to "a" again.
     */
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, User model) {
        sqLiteStatement.bindStringOrNull(1, model.remote_id);
        // A null Date binds SQL NULL; otherwise the converter's Long value is bound.
        sqLiteStatement.bindNumberOrNull(2, model.createdAt != null ? this.global_typeConverterDateConverter.getDBValue(model.createdAt) : null);
        sqLiteStatement.bindNumberOrNull(3, model.updatedAt != null ? this.global_typeConverterDateConverter.getDBValue(model.updatedAt) : null);
        sqLiteStatement.bindStringOrNull(4, model.name);
        sqLiteStatement.bindStringOrNull(5, model.bio);
        // The enum name is stored. A row whose stored name no longer matches a Gender constant
        // loads back as null.
        sqLiteStatement.bindStringOrNull(6, model.gender != null ? model.gender.name() : null);
        // true binds 1 and false binds 0, matching the INTEGER columns.
        sqLiteStatement.bindLong(7, model.isFollowing ? 1 : 0);
        sqLiteStatement.bindLong(8, model.isBlocked ? 1 : 0);
        sqLiteStatement.bindLong(9, model.isBlockable ? 1 : 0);
        sqLiteStatement.bindLong(10, model.isChatable ? 1 : 0);
        sqLiteStatement.bindLong(11, model.isMutable ? 1 : 0);
        sqLiteStatement.bindLong(12, model.verifiedProfile ? 1 : 0);
        sqLiteStatement.bindLong(13, model.isBanned ? 1 : 0);
        sqLiteStatement.bindStringOrNull(14, model.thumbUrl);
        sqLiteStatement.bindStringOrNull(15, model.slideUrl);
        // WHERE clause primary key
        sqLiteStatement.bindStringOrNull(16, model.remote_id);
    }

    /**
     * Keys are the backtick-quoted column names, matching the quoted names in the SQL strings.
     */
    public final void bindToInsertValues(ContentValues contentValues, User model) {
        contentValues.put("`remote_id`", model.remote_id);
        contentValues.put("`createdAt`", model.createdAt != null ? this.global_typeConverterDateConverter.getDBValue(model.createdAt) : null);
        contentValues.put("`updatedAt`", model.updatedAt != null ? this.global_typeConverterDateConverter.getDBValue(model.updatedAt) : null);
        contentValues.put("`name`", model.name);
        contentValues.put("`bio`", model.bio);
        contentValues.put("`gender`", model.gender != null ? model.gender.name() : null);
        // ContentValues.put has no boolean-to-integer form, so each flag is boxed as Integer 1 or
        // 0.
        contentValues.put("`isFollowing`", Integer.valueOf(model.isFollowing ? 1 : 0));
        contentValues.put("`isBlocked`", Integer.valueOf(model.isBlocked ? 1 : 0));
        contentValues.put("`isBlockable`", Integer.valueOf(model.isBlockable ? 1 : 0));
        contentValues.put("`isChatable`", Integer.valueOf(model.isChatable ? 1 : 0));
        contentValues.put("`isMutable`", Integer.valueOf(model.isMutable ? 1 : 0));
        contentValues.put("`verifiedProfile`", Integer.valueOf(model.verifiedProfile ? 1 : 0));
        contentValues.put("`isBanned`", Integer.valueOf(model.isBanned ? 1 : 0));
        contentValues.put("`thumbUrl`", model.thumbUrl);
        contentValues.put("`slideUrl`", model.slideUrl);
    }

    /**
     * start shifts every position. With start 0, positions 1 to 15 fill the fifteen placeholders
     * of getCompiledStatementQuery. Unlike the update bind, there is no WHERE slot.
     */
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, User model, int start) {
        sqLiteStatement.bindStringOrNull(1 + start, model.remote_id);
        sqLiteStatement.bindNumberOrNull(2 + start, model.createdAt != null ? this.global_typeConverterDateConverter.getDBValue(model.createdAt) : null);
        sqLiteStatement.bindNumberOrNull(3 + start, model.updatedAt != null ? this.global_typeConverterDateConverter.getDBValue(model.updatedAt) : null);
        sqLiteStatement.bindStringOrNull(4 + start, model.name);
        sqLiteStatement.bindStringOrNull(5 + start, model.bio);
        sqLiteStatement.bindStringOrNull(6 + start, model.gender != null ? model.gender.name() : null);
        sqLiteStatement.bindLong(7 + start, model.isFollowing ? 1 : 0);
        sqLiteStatement.bindLong(8 + start, model.isBlocked ? 1 : 0);
        sqLiteStatement.bindLong(9 + start, model.isBlockable ? 1 : 0);
        sqLiteStatement.bindLong(10 + start, model.isChatable ? 1 : 0);
        sqLiteStatement.bindLong(11 + start, model.isMutable ? 1 : 0);
        sqLiteStatement.bindLong(12 + start, model.verifiedProfile ? 1 : 0);
        sqLiteStatement.bindLong(13 + start, model.isBanned ? 1 : 0);
        sqLiteStatement.bindStringOrNull(14 + start, model.thumbUrl);
        sqLiteStatement.bindStringOrNull(15 + start, model.slideUrl);
    }

    /**
     * The cast requires the holder's converter for Date to be a DateConverter; any other type
     * fails here with a ClassCastException.
     */
    public User_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        this.global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    public final boolean exists(User model, DatabaseWrapper wrapper) {
        // Runs a count query filtered by getPrimaryConditionClause, so existence depends only on
        // remote_id.
        return SQLite.selectCountOf(new IProperty[0]).from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * String columns use getStringOrDefault. Other columns check the index first: -1 means the
     * cursor's projection lacks the column, so a partial select still loads. A missing or NULL
     * boolean becomes false, and that includes isBlockable, isChatable and isMutable.
     */
    public final void loadFromCursor(FlowCursor cursor, User model) {
        model.remote_id = cursor.getStringOrDefault("remote_id");
        int columnIndex2 = cursor.getColumnIndex("createdAt");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            // The converter is still called with null, so its own null handling decides the value;
            // the Date is not left unchanged.
            model.createdAt = (Date) this.global_typeConverterDateConverter.getModelValue(null);
        } else {
            model.createdAt = (Date) this.global_typeConverterDateConverter.getModelValue(Long.valueOf(cursor.getLong(columnIndex2)));
        }
        // columnIndex2 is reused for each later column and overwritten before every check.
        columnIndex2 = cursor.getColumnIndex("updatedAt");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            model.updatedAt = (Date) this.global_typeConverterDateConverter.getModelValue(null);
        } else {
            model.updatedAt = (Date) this.global_typeConverterDateConverter.getModelValue(Long.valueOf(cursor.getLong(columnIndex2)));
        }
        model.name = cursor.getStringOrDefault("name");
        model.bio = cursor.getStringOrDefault("bio");
        columnIndex2 = cursor.getColumnIndex("gender");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            model.gender = null;
        } else {
            try {
                // valueOf throws IllegalArgumentException for an unknown name, and the catch turns
                // that into null.
                model.gender = Gender.valueOf(cursor.getString(columnIndex2));
            } catch (IllegalArgumentException e) {
                model.gender = null;
            }
        }
        columnIndex2 = cursor.getColumnIndex("isFollowing");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            model.isFollowing = false;
        } else {
            model.isFollowing = cursor.getBoolean(columnIndex2);
        }
        columnIndex2 = cursor.getColumnIndex("isBlocked");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            model.isBlocked = false;
        } else {
            model.isBlocked = cursor.getBoolean(columnIndex2);
        }
        columnIndex2 = cursor.getColumnIndex("isBlockable");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            model.isBlockable = false;
        } else {
            model.isBlockable = cursor.getBoolean(columnIndex2);
        }
        columnIndex2 = cursor.getColumnIndex("isChatable");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            model.isChatable = false;
        } else {
            model.isChatable = cursor.getBoolean(columnIndex2);
        }
        columnIndex2 = cursor.getColumnIndex("isMutable");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            model.isMutable = false;
        } else {
            model.isMutable = cursor.getBoolean(columnIndex2);
        }
        columnIndex2 = cursor.getColumnIndex("verifiedProfile");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            model.verifiedProfile = false;
        } else {
            model.verifiedProfile = cursor.getBoolean(columnIndex2);
        }
        columnIndex2 = cursor.getColumnIndex("isBanned");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            model.isBanned = false;
        } else {
            model.isBanned = cursor.getBoolean(columnIndex2);
        }
        model.thumbUrl = cursor.getStringOrDefault("thumbUrl");
        model.slideUrl = cursor.getStringOrDefault("slideUrl");
    }

    public final String getCompiledStatementQuery() {
        // Fifteen placeholders in the column order that bindToInsertStatement fills.
        return "INSERT INTO `Users`(`remote_id`,`createdAt`,`updatedAt`,`name`,`bio`,`gender`,`isFollowing`,`isBlocked`,`isBlockable`,`isChatable`,`isMutable`,`verifiedProfile`,`isBanned`,`thumbUrl`,`slideUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * The key condition uses remote_id only; exists relies on it.
     */
    public final OperatorGroup getPrimaryConditionClause(User model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(remote_id.eq(model.remote_id));
        return clause;
    }

    public final String getCreationQuery() {
        // IF NOT EXISTS does nothing when `Users` is already there, so a changed column list does
        // not reach an existing database through this statement.
        return "CREATE TABLE IF NOT EXISTS `Users`(`remote_id` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER, `name` TEXT, `bio` TEXT, `gender` TEXT, `isFollowing` INTEGER, `isBlocked` INTEGER, `isBlockable` INTEGER, `isChatable` INTEGER, `isMutable` INTEGER, `verifiedProfile` INTEGER, `isBanned` INTEGER, `thumbUrl` TEXT, `slideUrl` TEXT, PRIMARY KEY(`remote_id`))";
    }

    public final String getTableName() {
        return "`Users`";
    }

    public final String getDeleteStatementQuery() {
        // Its single placeholder is filled with remote_id by bindToDeleteStatement.
        return "DELETE FROM `Users` WHERE `remote_id`=?";
    }

    public final String getUpdateStatementQuery() {
        // Sixteen placeholders: fifteen SET values followed by the WHERE key, which must match
        // bindToUpdateStatement.
        return "UPDATE `Users` SET `remote_id`=?,`createdAt`=?,`updatedAt`=?,`name`=?,`bio`=?,`gender`=?,`isFollowing`=?,`isBlocked`=?,`isBlockable`=?,`isChatable`=?,`isMutable`=?,`verifiedProfile`=?,`isBanned`=?,`thumbUrl`=?,`slideUrl`=? WHERE `remote_id`=?";
    }

    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, User model) {
        sqLiteStatement.bindStringOrNull(1, model.remote_id);
    }

    public final User newInstance() {
        return new User();
    }

    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks when they are missing, so "name" and "`name`" both return
        // the name property. Any other name throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`remote_id`":
                return remote_id;
            case "`createdAt`":
                return createdAt;
            case "`updatedAt`":
                return updatedAt;
            case "`name`":
                return name;
            case "`bio`":
                return bio;
            case "`gender`":
                return gender;
            case "`isFollowing`":
                return isFollowing;
            case "`isBlocked`":
                return isBlocked;
            case "`isBlockable`":
                return isBlockable;
            case "`isChatable`":
                return isChatable;
            case "`isMutable`":
                return isMutable;
            case "`verifiedProfile`":
                return verifiedProfile;
            case "`isBanned`":
                return isBanned;
            case "`thumbUrl`":
                return thumbUrl;
            case "`slideUrl`":
                return slideUrl;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
