/*
 * Exposes seven CareDatabase tables through an Android content provider, each reached by an exact
 * table-name path under AUTHORITY. onCreate fills the instance UriMatcher. After that, each Uri
 * method maps the incoming Uri to a match code and then to the table of the same name. It runs the
 * SQLite query, insert, update or delete on DBFlow's writable database, and inserts and updates
 * take their conflict algorithm from the table's DBFlow model adapter. Writes call notifyChange on
 * the request Uri, while query cursors watch that same Uri, so open cursors hear of later changes.
 */
package com.melvidor.care.db;

import static com.melvidor.care.db.CareContentProvider.AUTHORITY;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

// region BaseContentProvider initialization

/**
 * Description: Provides a mechanism to create content providers
 */
@SuppressWarnings("ALL")
public final class CareContentProvider_Provider extends BaseContentProvider {

    @Override
    public final boolean onCreate() {

        MATCHER.addURI(AUTHORITY, "Doctors", Doctor_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "Patients", Patient_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "Vaccines", Vaccine_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "Users", User_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "VaccineTemplate", VaccineTemplate_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "Conversations", Conversation_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "ConvMessages", ConvMessage_CONTENT_URI);


        // Startup success is whatever the base class onCreate reports, once the matcher is filled.
        return super.onCreate();
    }

    @Override
    public final String getDatabaseName() {
        return FlowManager.getDatabaseName(CareDatabase.class);
    }
    // endregion


    private final static int Doctor_CONTENT_URI = 0;
    /**
     * Match codes run 0 to 6, one per table in registration order. All are distinct and none
     * equals UriMatcher.NO_MATCH (-1), so an unregistered Uri can never land in a table case.
     */
    private final static int Patient_CONTENT_URI = 1;
    private final static int Vaccine_CONTENT_URI = 2;
    private final static int User_CONTENT_URI = 3;
    private final static int VaccineTemplate_CONTENT_URI = 4;
    private final static int Conversation_CONTENT_URI = 5;
    private final static int ConvMessage_CONTENT_URI = 6;

    /**
     * With NO_MATCH as the root code, match() returns -1 for any Uri not added in onCreate. It is
     * an instance field filled only by onCreate, so until onCreate has run every Uri goes to the
     * default branches.
     */
    private final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Reports a directory MIME type, vnd.android.cursor.dir/ followed by the table name, e.g.
     * vnd.android.cursor.dir/Vaccines for the Vaccines path. No item type is produced because no
     * single-row path is registered.
     */
    @Override
    public final String getType(Uri uri) {
        String type;
        switch (MATCHER.match(uri)) {
            case Doctor_CONTENT_URI:
                type = "vnd.android.cursor.dir/Doctors";
                break;
            case Patient_CONTENT_URI:
                type = "vnd.android.cursor.dir/Patients";
                break;
            case Vaccine_CONTENT_URI:
                type = "vnd.android.cursor.dir/Vaccines";
                break;
            case User_CONTENT_URI:
                type = "vnd.android.cursor.dir/Users";
                break;
            case VaccineTemplate_CONTENT_URI:
                type = "vnd.android.cursor.dir/VaccineTemplate";
                break;
            case Conversation_CONTENT_URI:
                type = "vnd.android.cursor.dir/Conversations";
                break;
            case ConvMessage_CONTENT_URI:
                type = "vnd.android.cursor.dir/ConvMessages";
                break;
            // Any Uri outside the seven registered paths ends here with IllegalArgumentException.
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return type;
    }

    /**
     * Runs the caller's projection, selection, arguments and sort order against the matched table,
     * passing null for GROUP BY and HAVING. The switch has no default case, so an unmatched Uri
     * leaves cursor null and the method returns null without throwing, unlike the other Uri
     * methods.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        switch (MATCHER.match(uri)) {
            case Doctor_CONTENT_URI:
                // Reads also go through getWritableDatabase; column names, selection text and
                // order come from the caller unchanged, so a null projection selects all columns.
                cursor = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().query("Doctors", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case Patient_CONTENT_URI:
                cursor = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().query("Patients", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case Vaccine_CONTENT_URI:
                cursor = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().query("Vaccines", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case User_CONTENT_URI:
                cursor = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().query("Users", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case VaccineTemplate_CONTENT_URI:
                cursor = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().query("VaccineTemplate", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case Conversation_CONTENT_URI:
                cursor = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().query("Conversations", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case ConvMessage_CONTENT_URI:
                cursor = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().query("ConvMessages", projection, selection, selectionArgs, null, null, sortOrder);
                break;

        }
        // Binding the cursor to the request Uri ties it to the notifyChange calls that insert,
        // bulkInsert, delete and update make with that same Uri, so observers of the cursor are
        // told of later writes.
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Inserts one row into the matched table and returns the request Uri with the new row id
     * appended, e.g. .../Patients with id 42 becomes .../Patients/42. The conflict algorithm is
     * the insert conflict action reported by the table's model adapter.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        switch (MATCHER.match(uri)) {
            case Doctor_CONTENT_URI: {
                // Looks up the model class that CareDatabase registers under this table name, so
                // its adapter can supply the conflict action.
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "Doctors"));
                // ConflictAction.getSQLiteDatabaseAlgorithmInt turns DBFlow's enum into the
                // SQLiteDatabase CONFLICT_ integer that insertWithOnConflict expects.
                long id = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().insertWithOnConflict("Doctors", null,
                        values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                // Observers are notified whatever the id is. If the insert returns -1, the Uri
                // returned below ends in /-1.
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            // This case and the ones after it repeat the Doctors steps with their own table name.
            // The name appears twice in each case, once for the adapter lookup and once for the
            // insert, and both must agree for the right conflict action to apply.
            case Patient_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "Patients"));
                long id = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().insertWithOnConflict("Patients", null,
                        values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case Vaccine_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "Vaccines"));
                long id = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().insertWithOnConflict("Vaccines", null,
                        values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case User_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "Users"));
                long id = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().insertWithOnConflict("Users", null,
                        values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case VaccineTemplate_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "VaccineTemplate"));
                long id = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().insertWithOnConflict("VaccineTemplate", null,
                        values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            // Same steps for Conversations; the lookup name and the insert table name are the same
            // literal.
            case Conversation_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "Conversations"));
                long id = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().insertWithOnConflict("Conversations", null,
                        values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            // Same steps for ConvMessages; the returned Uri is the ConvMessages path with the new
            // row id appended.
            case ConvMessage_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "ConvMessages"));
                long id = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().insertWithOnConflict("ConvMessages", null,
                        values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }

            // Unregistered Uris throw here, before any database work or notification.
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }

    }

    /**
     * Inserts the single ContentValues into the matched table the same way insert does, but
     * reports a count instead of a Uri: 1 if insertWithOnConflict gave a positive row id,
     * otherwise 0. For example, id 7 gives 1 and id -1 gives 0. The change notification is sent
     * whatever the outcome.
     */
    @Override
    protected final int bulkInsert(Uri uri, ContentValues values) {
        final int match = MATCHER.match(uri);
        switch (match) {
            case Doctor_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "Doctors"));
                long id = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().insertWithOnConflict("Doctors", null,
                        values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                // The test is id > 0, so a row id of 0 would also be reported as nothing inserted.
                return (id > 0) ? 1 : 0;
            }
            // The remaining cases differ from Doctors only in table name, used for both the
            // adapter lookup and the insert.
            case Patient_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "Patients"));
                long id = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().insertWithOnConflict("Patients", null,
                        values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return (id > 0) ? 1 : 0;
            }
            case Vaccine_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "Vaccines"));
                long id = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().insertWithOnConflict("Vaccines", null,
                        values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return (id > 0) ? 1 : 0;
            }
            case User_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "Users"));
                long id = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().insertWithOnConflict("Users", null,
                        values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return (id > 0) ? 1 : 0;
            }
            case VaccineTemplate_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "VaccineTemplate"));
                long id = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().insertWithOnConflict("VaccineTemplate", null,
                        values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return (id > 0) ? 1 : 0;
            }
            case Conversation_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "Conversations"));
                long id = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().insertWithOnConflict("Conversations", null,
                        values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return (id > 0) ? 1 : 0;
            }
            // Last table case; one row in, one notification, a count of 1 or 0 out.
            case ConvMessage_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "ConvMessages"));
                long id = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().insertWithOnConflict("ConvMessages", null,
                        values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return (id > 0) ? 1 : 0;
            }

            // Same rule as insert: an unregistered Uri throws IllegalArgumentException.
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }

    }

    /**
     * Deletes the rows of the matched table that satisfy selection and selectionArgs, which reach
     * the database unchanged, and returns how many were removed. Observers are notified only when
     * at least one row went, so a delete matching nothing returns 0 and sends no change.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (MATCHER.match(uri)) {
            case Doctor_CONTENT_URI: {
                // A null selection is passed on as is; SQLite's delete then applies to every row
                // of the table.
                long deleted = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().delete("Doctors", selection, selectionArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // The long count is cast to int for the ContentProvider contract; a count above
                // Integer.MAX_VALUE would not fit.
                return (int) deleted;
            }
            // This case and the ones after it differ from Doctors only in the table name passed to
            // delete.
            case Patient_CONTENT_URI: {
                long deleted = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().delete("Patients", selection, selectionArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            case Vaccine_CONTENT_URI: {
                long deleted = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().delete("Vaccines", selection, selectionArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            case User_CONTENT_URI: {
                long deleted = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().delete("Users", selection, selectionArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            case VaccineTemplate_CONTENT_URI: {
                long deleted = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().delete("VaccineTemplate", selection, selectionArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            case Conversation_CONTENT_URI: {
                long deleted = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().delete("Conversations", selection, selectionArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            // Deleting ConvMessages rows notifies only the ConvMessages Uri, not the Conversations
            // one.
            case ConvMessage_CONTENT_URI: {
                long deleted = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase().delete("ConvMessages", selection, selectionArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }

            // Unregistered Uris throw here, so no table is touched.
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }

    }

    /**
     * Updates the rows of the matched table that satisfy selection with the given values and
     * returns the affected row count. The conflict algorithm is the adapter's update conflict
     * action, which may differ from the insert action the same table uses in insert.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (MATCHER.match(uri)) {
            case Doctor_CONTENT_URI: {
                // The adapter is looked up by the same table name as the update target, so both
                // refer to Doctors.
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "Doctors"));
                long rowsUpdated = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase()
                        .updateWithOnConflict("Doctors", values, selection, selectionArgs,
                                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                // Observers hear of an update only when it changed rows; a selection matching none
                // returns 0 silently.
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // Narrowed to int as required by the ContentProvider contract.
                return (int) rowsUpdated;
            }
            // This case and the ones after it repeat the Doctors steps with their own table name
            // in both the lookup and the update.
            case Patient_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "Patients"));
                long rowsUpdated = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase()
                        .updateWithOnConflict("Patients", values, selection, selectionArgs,
                                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;
            }
            case Vaccine_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "Vaccines"));
                long rowsUpdated = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase()
                        .updateWithOnConflict("Vaccines", values, selection, selectionArgs,
                                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;
            }
            case User_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "Users"));
                long rowsUpdated = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase()
                        .updateWithOnConflict("Users", values, selection, selectionArgs,
                                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;
            }
            case VaccineTemplate_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "VaccineTemplate"));
                long rowsUpdated = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase()
                        .updateWithOnConflict("VaccineTemplate", values, selection, selectionArgs,
                                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;
            }
            case Conversation_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "Conversations"));
                long rowsUpdated = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase()
                        .updateWithOnConflict("Conversations", values, selection, selectionArgs,
                                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;
            }
            // Last table case; the notification goes to the ConvMessages Uri only when rows
            // changed.
            case ConvMessage_CONTENT_URI: {
                ModelAdapter adapter =
                        FlowManager.getModelAdapter(FlowManager.getTableClassForName(CareDatabase.class, "ConvMessages"));
                long rowsUpdated = FlowManager.getDatabase(CareDatabase.class).getWritableDatabase()
                        .updateWithOnConflict("ConvMessages", values, selection, selectionArgs,
                                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;
            }

            // An unregistered Uri throws here, so no update runs.
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

}
