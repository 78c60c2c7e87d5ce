/*
 * Linear searches over lists of Model objects, matching on remote_id.
 */
package com.melvidor.care.db.model.util;

import com.melvidor.care.db.model.Model;
import com.melvidor.care.util.toolbox.CommonUtil;

import java.util.List;

public class ModelUtil {

    /**
     * Returns the first element whose non-null remote_id equals id, skipping null elements. An
     * empty list, no match or a null id gives null.
     */
    public static <T extends Model> T findModel(final List<T> modelList, String id) {
        if(CommonUtil.isEmpty(modelList)) return null;

        for (final T model : modelList) {
            if(model != null && model.remote_id != null && model.remote_id.equals(id)){
                return model;
            }
        }

        return null;
    }

    /**
     * Uses the same match as findModel but returns the index, or -1 when nothing matches.
     */
    public static <T extends Model> int findPositionById(final List<T> list, String id){
        if (CommonUtil.isEmpty(list)) return -1;

        for (int i = 0; i < list.size(); i++) {
            T model = list.get(i);
            if (model != null && model.remote_id != null && model.remote_id.equals(id))
                return i;
        }

        return -1;
    }
}
