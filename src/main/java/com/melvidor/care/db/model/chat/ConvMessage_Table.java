/*
 * DBFlow adapter for the ConvMessages table. It declares one typed Property per column and the SQL
 * for create, insert, update and delete, and it binds ConvMessage fields to those statements by
 * fixed position. uuid is the key used by update, delete and exists, and conversationId is covered
 * by the index named ConvMessageIndex. Only the ten listed columns are stored, so tempImagePath
 * and mqttMessageType never reach the database.
 */
package com.melvidor.care.db.model.chat;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ConvMessage_Table extends ModelAdapter<ConvMessage> {
    /**
     * Typed column handles for building queries; each name matches a column in getCreationQuery.
     */
    public static final Property<String> toUser =
            new Property<>(ConvMessage.class, "toUser");

    public static final Property<String> fromUser =
            new Property<>(ConvMessage.class, "fromUser");

    public static final Property<Long> timestamp =
            new Property<>(ConvMessage.class, "timestamp");

    public static final Property<String> uuid =
            new Property<>(ConvMessage.class, "uuid");

    public static final Property<String> message =
            new Property<>(ConvMessage.class, "message");

    public static final Property<String> imagePath =
            new Property<>(ConvMessage.class, "imagePath");

    public static final Property<Integer> status =
            new Property<>(ConvMessage.class, "status");

    public static final Property<Integer> contentType =
            new Property<>(ConvMessage.class, "contentType");

    public static final Property<String> conversationId =
            new Property<>(ConvMessage.class, "conversationId");

    public static final Property<Long> sortingTimestamp =
            new Property<>(ConvMessage.class, "sortingTimestamp");

    /**
     * All of the columns IProperty's
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {toUser,fromUser,timestamp,uuid,message,imagePath,status,contentType,conversationId,sortingTimestamp};

    /**
     * Index IProperty's
     */
    public static final IndexProperty<ConvMessage> index_ConvMessageIndex = new IndexProperty<>("ConvMessageIndex", false, ConvMessage.class,
    conversationId);

    public ConvMessage_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ConvMessage> getModelClass() {
        return ConvMessage.class;
    }

    @Override
    public final ConvMessage newInstance() {
        // Uses the empty constructor, so a fresh model starts with type c and status NOT_SENT
        // until loadFromCursor overwrites status.
        return new ConvMessage();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Property getProperty(String propertyName) {
        // Names are compared in backticked form, as the case labels show. Any name that is not one
        // of the ten columns throws.
        final String columnName = QueryBuilder.quoteIfNeeded(propertyName);
        switch (columnName) {
            case "`toUser`":
                return toUser;
            case "`fromUser`":
                return fromUser;
            case "`timestamp`":
                return timestamp;
            case "`uuid`":
                return uuid;
            case "`message`":
                return message;
            case "`imagePath`":
                return imagePath;
            case "`status`":
                return status;
            case "`contentType`":
                return contentType;
            case "`conversationId`":
                return conversationId;
            case "`sortingTimestamp`":
                return sortingTimestamp;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the shared static array, in the same column order as the insert statement.
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ConvMessage model) {

        // ContentValues keys carry backticks like the SQL column names. The transient
        // sortingTimestamp is still stored here.
        values.put("`toUser`", model.toUser);
        values.put("`fromUser`", model.fromUser);
        values.put("`timestamp`", model.timestamp);
        values.put("`uuid`", model.uuid);
        values.put("`message`", model.message);
        values.put("`imagePath`", model.imagePath);
        values.put("`status`", model.status);
        values.put("`contentType`", model.contentType);
        values.put("`conversationId`", model.conversationId);
        values.put("`sortingTimestamp`", model.sortingTimestamp);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ConvMessage model, int start) {
        // Positions are offset by start so these values can follow earlier parameters. With start
        // 0, toUser binds at 1 and sortingTimestamp at 10, in the column order of
        // getCompiledStatementQuery.
        statement.bindStringOrNull(1 + start, model.toUser);
        statement.bindStringOrNull(2 + start, model.fromUser);
        statement.bindLong(3 + start, model.timestamp);
        statement.bindStringOrNull(4 + start, model.uuid);
        statement.bindStringOrNull(5 + start, model.message);
        statement.bindStringOrNull(6 + start, model.imagePath);
        // The int fields status and contentType are bound as SQLite integers through bindLong.
        statement.bindLong(7 + start, model.status);
        statement.bindLong(8 + start, model.contentType);
        statement.bindStringOrNull(9 + start, model.conversationId);
        statement.bindLong(10 + start, model.sortingTimestamp);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ConvMessage model) {
        // Parameters 1 to 10 follow the SET list of getUpdateStatementQuery.
        statement.bindStringOrNull(1, model.toUser);
        statement.bindStringOrNull(2, model.fromUser);
        statement.bindLong(3, model.timestamp);
        statement.bindStringOrNull(4, model.uuid);
        statement.bindStringOrNull(5, model.message);
        statement.bindStringOrNull(6, model.imagePath);
        statement.bindLong(7, model.status);
        statement.bindLong(8, model.contentType);
        statement.bindStringOrNull(9, model.conversationId);
        statement.bindLong(10, model.sortingTimestamp);
        // Parameter 11 is the WHERE key. It is the same uuid as parameter 4, so an update only
        // rewrites the row that already has this id.
        statement.bindStringOrNull(11, model.uuid);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ConvMessage model) {
        // The only parameter of getDeleteStatementQuery.
        statement.bindStringOrNull(1, model.uuid);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ConvMessage model) {
        // Reads by column name, so column order does not matter here. Fields without a column keep
        // whatever the model already holds; for an object from newInstance that is packet type c
        // and a null tempImagePath.
        model.toUser = cursor.getStringOrDefault("toUser");
        model.fromUser = cursor.getStringOrDefault("fromUser");
        model.timestamp = cursor.getLongOrDefault("timestamp");
        model.uuid = cursor.getStringOrDefault("uuid");
        model.message = cursor.getStringOrDefault("message");
        model.imagePath = cursor.getStringOrDefault("imagePath");
        model.status = cursor.getIntOrDefault("status");
        model.contentType = cursor.getIntOrDefault("contentType");
        model.conversationId = cursor.getStringOrDefault("conversationId");
        model.sortingTimestamp = cursor.getLongOrDefault("sortingTimestamp");
    }

    @Override
    public final boolean exists(ConvMessage model, DatabaseWrapper wrapper) {
        // Counts rows whose uuid equals the model's, using getPrimaryConditionClause.
        return SQLite.selectCountOf()
                .from(ConvMessage.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ConvMessage model) {
        // uuid alone identifies a row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(uuid.eq(model.uuid));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Ten placeholders, in the order bindToInsertStatement fills them.
        return "INSERT INTO `ConvMessages`(`toUser`,`fromUser`,`timestamp`,`uuid`,`message`,`imagePath`,`status`,`contentType`,`conversationId`,`sortingTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is, so a changed column list does not reach
        // devices that already have the table. A second row with the same uuid violates the
        // primary key.
        return "CREATE TABLE IF NOT EXISTS `ConvMessages`(`toUser` TEXT, `fromUser` TEXT, `timestamp` INTEGER, `uuid` TEXT, `message` TEXT, `imagePath` TEXT, `status` INTEGER, `contentType` INTEGER, `conversationId` TEXT, `sortingTimestamp` INTEGER, PRIMARY KEY(`uuid`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ConvMessages` WHERE `uuid`=?";
    }

    @Override
    public final String getTableName() {
        // Returned with backticks, as in every SQL string here.
        return "`ConvMessages`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // uuid appears in both SET and WHERE, matching the eleven bindings of
        // bindToUpdateStatement.
        return "UPDATE `ConvMessages` SET `toUser`=?,`fromUser`=?,`timestamp`=?,`uuid`=?,`message`=?,`imagePath`=?,`status`=?,`contentType`=?,`conversationId`=?,`sortingTimestamp`=? WHERE `uuid`=?";
    }
}
