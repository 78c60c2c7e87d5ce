// Stand-in for DBFlow 4.2's ContentResolverNotifier (no registry serves DBFlow): announces model and table changes
// through the ContentResolver as dbflow://<authority>?tableName=`Table`&`key`=value#ACTION, which
// FlowContentObserver reads back. Nothing is sent while no FlowContentObserver is registered.
package com.raizlabs.android.dbflow.runtime;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class ContentResolverNotifier {

    static final String TABLE_QUERY_PARAM = "tableName";

    private final String authority;

    public ContentResolverNotifier(String authority) {
        this.authority = authority;
    }

    /**
     * The key values come from the adapter's primary-key clause, as text.
     */
    public <T> void notifyModelChanged(T model, ModelAdapter<T> adapter, BaseModel.Action action) {
        if (!FlowContentObserver.shouldNotify()) {
            return;
        }
        Uri.Builder uri = tableUri(authority, adapter.getTableName());
        for (SQLOperator condition : adapter.getPrimaryConditionClause(model).getConditions()) {
            if (condition instanceof Operator) {
                uri.appendQueryParameter(((Operator<?>) condition).columnName(), String.valueOf(condition.value()));
            }
        }
        notifyChange(uri.fragment(action.name()).build());
    }

    public void notifyTableChanged(Class<?> table, BaseModel.Action action) {
        if (FlowContentObserver.shouldNotify()) {
            notifyChange(tableUri(authority, FlowManager.getTableName(table)).fragment(action.name()).build());
        }
    }

    static Uri.Builder tableUri(String authority, String tableName) {
        return new Uri.Builder().scheme("dbflow").authority(authority).appendQueryParameter(TABLE_QUERY_PARAM, tableName);
    }

    private void notifyChange(Uri uri) {
        FlowManager.getContext().getContentResolver().notifyChange(uri, null, true);
    }
}
