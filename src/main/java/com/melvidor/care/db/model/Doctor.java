/*
 * Holds one doctor's profile as public fields on top of Model, along with the table name, string
 * key constants and a content URI built from the provider authority plus that table name.
 * callRate, extn and callAvailability start with non-null defaults, and getPlaceholder picks a
 * drawable based on gender.
 */
package com.melvidor.care.db.model;

import android.net.Uri;

import com.melvidor.care.R;
import com.melvidor.care.db.converter.types.Location;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class Doctor extends Model {

    public static final String TABLE = "Doctors";
    public static final String DOCTOR_ID = "DOCTOR_ID";
    public static final String DOCTOR_OBJ = "DOCTOR_OBJ";
    public static final String DOCTOR_NAME = "doctor";
    public static final Uri CONTENT_URI = ContentUtils.buildUriWithAuthority("com.melvidor.care.contentprovider", TABLE);

    /**
     * A new Doctor starts with a call rate of 0.0, an extension of 0 and AVAILABLE, so these
     * fields are non-null until set otherwise.
     */
    public Double callRate = 0.0;

    public Integer extn = 0;

    public CallAvailability callAvailability = CallAvailability.AVAILABLE;

    public String description;

    /**
     * Gson maps the JSON key slideFile onto this field, as it maps thumbFile onto profilePicThumb.
     */
    @SerializedName(value = "slideFile")
    public MelviDorFile profilePic;

    public String consultationFees;

    public String experience;

    public boolean apptBookingEnabled;

    public Location clinicLocation;

    public String hotline;

    public String clinicPhone;

    public String clinicName;

    public String city;

    public Gender gender;

    public String qualification;

    @SerializedName(value = "thumbFile")
    public MelviDorFile profilePicThumb;

    public String preBookingNotes;

    public String name;

    public String specialty;

    public String postBookingNotes;

    public String area;

    public int getPlaceholder() {
        // Only MALE gives the male drawable; any other value, including a null gender, falls back
        // to the female one.
        return gender == Gender.MALE ? R.drawable.vector_doctor_male_100dp : R.drawable.vector_doctor_female_100dp;
    }
}
