/*
 * Holds a patient's profile data (name, birth date, gender, pictures, medical history and reminder
 * setting) on top of Model. It turns the birth date into a readable age made of localized plural
 * words, and picks drawables and a colour by gender. Gson maps several fields to other JSON names.
 */
package com.melvidor.care.db.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.db.converter.types.StringList;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.util.Date;

import org.b.a.m;
import org.b.a.q;
import org.b.a.r;

public class Patient extends Model {

    public static final String TABLE           = "Patients";
    public static final Uri    CONTENT_URI     = ContentUtils.buildUriWithAuthority("com.melvidor.care.contentprovider", TABLE);
    public static final String PATIENT_ID      = "PATIENT_ID";
    public static final String PATIENT_NAME    = "PATIENT_NAME";
    public static final String PATIENT_DOB     = "PATIENT_DOB";
    public static final String PATIENT_OBJ     = "PATIENT_OBJ";
    @SerializedName(value = "slideFile")
    public              MelviDorFile    profilePic;
    public              Gender         gender;
    public              boolean        isExpected;
    @SerializedName(value = "thumbFile")
    public              MelviDorFile    profilePicThumb;
    @SerializedName(value = "history")
    public              StringList     medicalHistory;
    @SerializedName(value = "DOB")
    public              Date           dateOfBirth;
    public              String         name;
    public              String         weekCount;
    public              boolean        sendVaccineReminders = true;

    /**
     * True only when name is null or empty and birth date and both pictures are null; gender,
     * history and the flags are not checked.
     */
    public static boolean isEmpty(Patient patient) {
        return TextUtils.isEmpty(patient.name) && patient.dateOfBirth == null && patient.profilePic == null &&
                patient.profilePicThumb == null;
    }

    /**
     * Uses the app's default plural resources for years, months and days.
     */
    public String getAgeString(Context context) {
        return getAgeString(context,
                R.plurals.numberOfYears,
                R.plurals.numberOfMonths,
                R.plurals.numberOfDays);
    }

    /**
     * The three counts from ageSpan, built from dateOfBirth and a second value made with no
     * arguments, are used as years, months and days. Years and months appear only when positive,
     * each followed by its plural word and a space. If years are present, days are dropped: 2, 3,
     * 5 gives "2 <years> 3 <months> ", while 0, 0, 10 gives "10 <days> ".
     */
    public String getAgeString(Context context, Integer pluralsYears, Integer pluralsMonths, Integer pluralsDays) {
        final m moment1 = new m(dateOfBirth);
        final m moment2 = new m();
        final q ageSpan = new q(moment1, moment2, r.b());
        String ageStringYears = "";
        String ageStringMonths = "";
        String ageStringDays = "";

        final int ageYears = ageSpan.a();
        final int ageMonths = ageSpan.c();
        final int ageDays = ageSpan.d();

        String stringYears = CareApplication.getAppContext().getResources().getQuantityString(pluralsYears, ageYears);
        String stringMonths = CareApplication.getAppContext().getResources().getQuantityString(pluralsMonths, ageMonths);
        String stringDays = CareApplication.getAppContext().getResources().getQuantityString(pluralsDays, ageDays);

        if (ageYears > 0) {
            ageStringYears = ageYears + " " + stringYears + " ";
        }
        if (ageMonths > 0) {
            ageStringMonths = ageMonths + " " + stringMonths + " ";
        }

        String defaultStringOne = ageStringYears + ageStringMonths;
        // Days are only shown when the age is under a year
        if (ageStringYears.isEmpty()) {
            defaultStringOne = ageStringMonths + (ageYears == 0 && ageDays > 0 ? ageDays + " " + stringDays + " " : "");
        }
        // All counts zero leaves the string empty, so a fixed fallback using the zero-count day
        // word is returned.
        if (defaultStringOne.isEmpty()) {
            defaultStringOne = "Few " + stringDays + " ";
        }

        return defaultStringOne;
    }

    public int getPlaceholder() {
        // Only MALE gets the boy drawable; null and every other gender get the girl drawable.
        return gender == Gender.MALE ? R.drawable.vector_boy_placeholder_200dp : R.drawable
                .vector_girl_placeholder_200dp;
    }

    public int getPlaceholderEditChild() {
        return gender == Gender.MALE ? R.drawable.vector_boy_camera_placeholder_200dp : R.drawable
                .vector_girl_camera_placeholder_200dp;
    }

    public int getThumbPlaceHolder() {
        return gender == Gender.MALE ? R.drawable.img_kid_male_thumb_pic : R.drawable.img_kid_female_thumb_pic;
    }

    public int getBorderColor() {
        // Only MALE gets the accent colour; any other value, null included, gets pink.
        return gender == Gender.MALE ? R.color.accent : R.color.pink;
    }

    public void setVaccineReminder(boolean reminder) {
        sendVaccineReminders = reminder;
    }

}
