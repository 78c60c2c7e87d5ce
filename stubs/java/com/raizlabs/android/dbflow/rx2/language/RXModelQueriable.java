// Stand-in for DBFlow 4.2's RXModelQueriable (dbflow-rx2; no registry serves DBFlow): a query whose results come as
// the app's RxJava Single (io.b.x, the obfuscated io.reactivex.Single).
package com.raizlabs.android.dbflow.rx2.language;

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;

import java.util.List;
import java.util.concurrent.Callable;

import io.b.x;
import io.reactivex.Single;

public class RXModelQueriable<T> {

    private final ModelQueriable<T> modelQueriable;

    RXModelQueriable(ModelQueriable<T> modelQueriable) {
        this.modelQueriable = modelQueriable;
    }

    public x<List<T>> queryList() {
        return x.adapt(Single.fromCallable(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                return modelQueriable.queryList();
            }
        }));
    }
}
