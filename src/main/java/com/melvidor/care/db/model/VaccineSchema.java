/*
 * Describes one vaccination schedule entry (code, name, due offset and an optional gender
 * restriction), decides whether it applies to a given patient, and turns it into a Vaccine for
 * that patient.
 */
package com.melvidor.care.db.model;

import com.melvidor.care.util.toolbox.DateUtil;

public class VaccineSchema {

    public static final String VACCINE_CODE = "VACCINE_CODE";

    enum GenderRestriction {
        MALE("M"),
        FEMALE("F"),
        ALL("ALL");

        private String mGender;

        GenderRestriction(String gender) {
            mGender = gender;
        }

        /**
         * Matches the text case-insensitively against M, F or ALL, so "f" gives FEMALE; any other
         * text, including null, gives null, which isCompatible treats as no restriction.
         */
        public static GenderRestriction fromString(String genderText) {
            for (GenderRestriction match : GenderRestriction.values()) {
                if (match.mGender.equalsIgnoreCase(genderText)) return match;
            }
            return null;
        }

        /**
         * ALL never matches here: only MALE with Gender.MALE and FEMALE with Gender.FEMALE return
         * true, which is why isCompatible tests for ALL first.
         */
        public boolean equals(Gender another) {
            return another != null && (another.equals(Gender.MALE) && this.equals(MALE) || another.equals(Gender.FEMALE) && this.equals(FEMALE));
        }

        public static boolean equals(GenderRestriction one, GenderRestriction another) {
            return  (one == null && another == null) || (one != null && one.equals(another));
        }

        public static boolean isCompatible(GenderRestriction genderRestriction, Gender gender) {
            // Example: a FEMALE restriction with a male patient passes neither the null nor the
            // ALL test and fails the Gender comparison, so the result is false.
            return genderRestriction == null || genderRestriction == ALL || genderRestriction.equals(gender);
        }
    }

    private String mCode;
    private int mDue;
    private String mName;
    private GenderRestriction mGenderRestriction;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public int getDue() {
        return mDue;
    }

    public void setDue(int due) {
        mDue = due;
    }

    public GenderRestriction getGenderRestriction() {
        return mGenderRestriction;
    }

    public void setGenderRestriction(String gender) {
        this.mGenderRestriction = GenderRestriction.fromString(gender);
    }

    public void setGender(GenderRestriction gender) {
        this.mGenderRestriction = gender;
    }

    public boolean isCompatibleForPatient(Patient patient) {
        return patient == null || GenderRestriction.isCompatible(this.getGenderRestriction(), patient.gender);
    }

    /**
     * Requires a non-null patient: its birth date is shifted by mDue through DateUtil.addDays, and
     * its remote_id links the new Vaccine to it.
     */
    public Vaccine toVaccine(Patient patient) {
        Vaccine vaccine = new Vaccine();
        vaccine.code = mCode;
        vaccine.dueAt = DateUtil.addDays(patient.dateOfBirth, mDue);
        vaccine.patientId = patient.remote_id;
        return vaccine;
    }
}
