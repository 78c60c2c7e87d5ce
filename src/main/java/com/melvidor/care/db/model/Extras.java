package com.melvidor.care.db.model;

import com.google.a.a.c_2;

/**
 * The upper-case keys apply only to the annotated fields. fab defaults to false.
 */
public class Extras {
    @c_2(a = "SCREEN_TITLE")
    public String screenTitle;

    @c_2(a = "ENDPOINT")
    public String endpoint;

    public String patientId;

    @c_2(a = "FAB")
    public boolean fab;

    public String icon;

    public String title;

    public String body;

}
