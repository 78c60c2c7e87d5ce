/*
 * Data holder for a patient's weight and height: current values and ideal lower and upper bounds
 * as strings, histories as Vitals lists, and a last update date.
 */
package com.melvidor.care.db.model;

import java.util.Date;
import java.util.List;

public class GrowthDetails {
    public static final String GROWTH_DETAILS_OBJ = "GROWTH_DETAILS_OBJ";

    public String currentWeight;

    public List<Vitals> vitalsListWeight;

    public String currentHeight;

    public List<Vitals> vitalsListHeight;

    public String idealLowerHeight;

    public String idealUpperHeight;

    public String idealLowerWeight;

    public String idealUpperWeight;

    public Date lastUpdateDate;

    public Patient patient;

}
