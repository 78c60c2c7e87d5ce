/*
 * Holds a patient's weight and height for a date; Gson reads them from the JSON keys "Wt", "Ht"
 * and "date".
 */
package com.melvidor.care.db.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Vitals extends Model {
    public static final String VITALS_OBJ = "VITALS_OBJ";
    public String patientId;
    @SerializedName("Wt")
    public Float weight;
    @SerializedName("Ht")
    public Float height;
    @SerializedName("date")
    public Date date;
}
