package com.melvidor.care.sync;

import com.melvidor.care.db.model.Model;

import java.util.List;

/**
 * Interface for Model objects to provide support for table sync
 * from corresponding custom objects
 */
public interface ITableSync<T extends Model> {
    /**
     * Returns the full set for the table; the caller deletes all local rows before saving these.
     */
    List<T> getObjects();
}
