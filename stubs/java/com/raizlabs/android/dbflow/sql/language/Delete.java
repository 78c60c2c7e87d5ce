// Stand-in for DBFlow 4.2's Delete (no registry serves DBFlow): the start of DELETE FROM.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE FROM ", table, BaseModel.Action.DELETE);
    }
}
