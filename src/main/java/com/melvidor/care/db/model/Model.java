/*
 * Shared base for the stored models, adding a numeric local id, a string remote id and creation
 * and update dates to DBFlow's BaseModel.
 */
package com.melvidor.care.db.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class Model extends BaseModel {

    protected static final String COLUMN_LOCAL_ID = "local_id";
    public Long             local_id = 0L;

    protected static final String COLUMN_REMOTE_ID = "remote_id";
    /**
     * Gson reads and writes this field under the JSON key id.
     */
    @SerializedName(value = "id")
    public String remote_id;

    public Date createdAt;

    public Date updatedAt;

    public static final String CREATED_AT = "createdAt";
    public static final String UPDATED_AT = "updatedAt";

    public void mapForeignKeys() {}
}
