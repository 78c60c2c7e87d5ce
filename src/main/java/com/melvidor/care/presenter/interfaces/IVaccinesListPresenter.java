/*
 * Lists a patient's vaccines and toggles alerts. It sets or removes dates on a vaccine at a list
 * position, and exposes the patient and the reminder state. The nested SourceScreen pairs an int
 * type with a code string.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Vaccine;

import java.util.Date;

public interface IVaccinesListPresenter extends IPresenter {

    void fetchVaccines();

    void onAlertClick(boolean isEnabled, boolean isMainPatient);

    void updateDate(Vaccine vaccine, Date date, int position, int type);

    void removeDoneDate(Vaccine vaccine, int position);

    Patient getPatient();

    boolean getReminderStatus();

    /**
     * Both fields are final and set only in the constructor, so an instance never changes after
     * creation.
     */
    class SourceScreen {

        /**
         * These are predefined type values; the constructor accepts any int, not only these two.
         */
        public static final int NOTIFICATION = 101;
        public static final int PROFILE_DETAILS = 102;

        private final int mType;
        private final String mCode;

        public SourceScreen(int type, String code) {
            mType = type;
            mCode = code;
        }

        public int getType() {
            return mType;
        }

        public String getCode() {
            return mCode;
        }
    }
}
