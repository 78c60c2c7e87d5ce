/*
 * Holds reference data for a vaccine: the disease, the vaccine name, a summary, the intake type
 * and a StringList of codes, along with a table name constant and a content URI.
 */
package com.melvidor.care.db.model;

import android.net.Uri;

import com.melvidor.care.db.converter.types.StringList;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class VaccineInfo extends Model {
    public static final Uri CONTENT_URI = ContentUtils.buildUriWithAuthority("com.melvidor.care.contentprovider");
    public static final String TABLE = "VaccineInfo";
    public String disease;
    public String vaccineName;
    public String summary;
    public String intakeType;
    public StringList codes;

}
