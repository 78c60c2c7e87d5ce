/*
 * Document record tied to a patient and an appointment, holding its attached files and a helper
 * that labels how many there are.
 */
package com.melvidor.care.db.model;

import android.content.Context;

import com.melvidor.care.R;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Document extends Model {
    public String date;

    public String patientId;

    public String appointmentId;

    public String name;

    public String type;

    @SerializedName(value = "fileList")
    public List<MelviDorFile> fileList;

    public String getFilesString(Context context) {
        return getFilesString(context, R.plurals.numberOfFiles);
    }

    /**
     * Requires fileList to be non-null. For 3 files it returns "3 " followed by the plural string
     * that resId selects for quantity 3.
     */
    public String getFilesString(Context context, Integer resId) {
        int size = fileList.size();
        return size + " " + context.getResources().getQuantityString(resId, size);
    }
}
