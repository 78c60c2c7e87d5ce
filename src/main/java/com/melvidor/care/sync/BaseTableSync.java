package com.melvidor.care.sync;

import com.melvidor.care.db.model.Model;

/**
 * Abstract class supporting Table Sync and to get a handle on Model Class in sub classed interface
 */
public abstract class BaseTableSync<T extends Model> implements ITableSync<T> {
}
