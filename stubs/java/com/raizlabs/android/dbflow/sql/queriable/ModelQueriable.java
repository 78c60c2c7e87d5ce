// Stand-in for DBFlow 4.2's ModelQueriable (no registry serves DBFlow): a query that loads models.
package com.raizlabs.android.dbflow.sql.queriable;

import java.util.List;

public interface ModelQueriable<T> {

    /**
     * @return the loaded models, an empty list when no row matches
     */
    List<T> queryList();

    /**
     * @return the first matching model, or null
     */
    T querySingle();
}
