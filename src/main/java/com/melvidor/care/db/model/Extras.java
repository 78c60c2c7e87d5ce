/*
 * Gson data holder: screenTitle, endpoint and fab are read from upper-case JSON keys, while
 * patientId, icon, title and body use their field names.
 */
package com.melvidor.care.db.model;

import com.google.gson.annotations.SerializedName;

public class Extras {
    @SerializedName(value = "SCREEN_TITLE")
    public String screenTitle;

    @SerializedName(value = "ENDPOINT")
    public String endpoint;

    public String patientId;

    @SerializedName(value = "FAB")
    public boolean fab;

    public String icon;

    public String title;

    public String body;

}
