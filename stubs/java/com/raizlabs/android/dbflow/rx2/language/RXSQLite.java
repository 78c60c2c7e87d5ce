// Stand-in for DBFlow 4.2's RXSQLite (dbflow-rx2; no registry serves DBFlow): wraps a query so that it runs when an
// RxJava subscriber subscribes.
package com.raizlabs.android.dbflow.rx2.language;

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;

public class RXSQLite {

    public static <T> RXModelQueriable<T> rx(ModelQueriable<T> modelQueriable) {
        return new RXModelQueriable<>(modelQueriable);
    }
}
