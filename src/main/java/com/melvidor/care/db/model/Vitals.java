package com.melvidor.care.db.model;

import com.google.a.a.FieldName;

import java.util.Date;

/**
 * Weight and height are Float objects, so a missing value stays null instead of 0.
 */
public class Vitals extends Model {
    public static final String VITALS_OBJ = "VITALS_OBJ";
    public String patientId;
    @FieldName("Wt")
    public Float weight;
    @FieldName("Ht")
    public Float height;
    @FieldName("date")
    public Date date;
}
