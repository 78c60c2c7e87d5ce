// Stand-in for DBFlow 4.2's FlowContentObserver (no registry serves DBFlow): receives the changes that
// ContentResolverNotifier announces on one authority and hands them to its listeners with the table, the action and
// the primary-key values (as text; none for a whole-table DELETE or UPDATE).
// Choices of this stand-in: a listener hears only the tables registered on its observer (the content URI match
// itself ignores the table), and an exception thrown by a listener is logged, as it would be on the binder thread
// of a device, instead of reaching the code that saved.
package com.raizlabs.android.dbflow.runtime;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.util.Log;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public class FlowContentObserver extends ContentObserver {

    public interface OnModelStateChangedListener {

        void onModelStateChanged(Class<?> table, BaseModel.Action action, SQLOperator[] primaryKeyValues);
    }

    private static final String TAG = "FlowContentObserver";

    private static final AtomicInteger REGISTERED_COUNT = new AtomicInteger();

    private final String contentAuthority;

    private final java.util.Set<OnModelStateChangedListener> listeners = new CopyOnWriteArraySet<>();

    private final Map<String, Class<?>> registeredTables = new ConcurrentHashMap<>();

    public FlowContentObserver(String contentAuthority) {
        super(null);
        this.contentAuthority = contentAuthority;
    }

    static boolean shouldNotify() {
        return REGISTERED_COUNT.get() > 0;
    }

    public void addModelChangeListener(OnModelStateChangedListener listener) {
        listeners.add(listener);
    }

    public void removeModelChangeListener(OnModelStateChangedListener listener) {
        listeners.remove(listener);
    }

    public synchronized void registerForContentChanges(Context context, Class<?> table) {
        String tableName = FlowManager.getTableName(table);
        if (registeredTables.isEmpty()) {
            context.getContentResolver().registerContentObserver(
                    ContentResolverNotifier.tableUri(contentAuthority, tableName).build(), true, this);
            REGISTERED_COUNT.incrementAndGet();
        }
        registeredTables.put(tableName, table);
    }

    public synchronized void unregisterForContentChanges(Context context) {
        if (!registeredTables.isEmpty()) {
            context.getContentResolver().unregisterContentObserver(this);
            REGISTERED_COUNT.decrementAndGet();
            registeredTables.clear();
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (uri == null || uri.getFragment() == null || !contentAuthority.equals(uri.getAuthority())) {
            return;
        }
        String tableName = uri.getQueryParameter(ContentResolverNotifier.TABLE_QUERY_PARAM);
        Class<?> table = tableName != null ? registeredTables.get(tableName) : null;
        if (table == null) {
            return;
        }
        BaseModel.Action action = BaseModel.Action.valueOf(uri.getFragment());
        List<SQLOperator> values = new ArrayList<>();
        for (String name : uri.getQueryParameterNames()) {
            if (!ContentResolverNotifier.TABLE_QUERY_PARAM.equals(name)) {
                values.add(new Operator<>(name, "=", uri.getQueryParameter(name)));
            }
        }
        SQLOperator[] primaryKeyValues = values.toArray(new SQLOperator[0]);
        for (OnModelStateChangedListener listener : listeners) {
            try {
                listener.onModelStateChanged(table, action, primaryKeyValues);
            } catch (RuntimeException e) {
                Log.e(TAG, "A model change listener failed on " + uri, e);
            }
        }
    }
}
