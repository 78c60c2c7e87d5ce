/*
 * Names a fixed set of analytics super properties by their display strings and offers a fluent
 * Builder that gathers values into a JSONObject. As each setter is called, most values are also
 * pushed to the object returned by MixpanelHelper.getInstance. build() only hands back the
 * gathered JSON and sends nothing itself.
 */
package com.melvidor.care.analytics;

import com.melvidor.care.CareApplication;
import com.melvidor.care.db.model.Gender;
import com.mixpanel.android.mpmetrics.m;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public enum SuperProperty {
    USERNAME("Username"),
    INSTALL_ID("Install Id"),
    NAME("Name"),
    GENDER("Gender"),
    KIDS("Kids"),
    KID_AGE("Kid Age"),
    LINKED("Linked"),
    LINKED_DOCTOR("Linked Doctor"),
    APPSFLYER_ID("AppsFlyer Id"),
    MOBILE_YEAR("Mobile Year");
    private final String string;

    SuperProperty(String s) {
        string = s;
    }

    public String getString() {
        return string;
    }

    public static class Builder {

        m mixpanel;
        private JSONObject superProperties;

        public Builder() {
            superProperties = new JSONObject();
            mixpanel = MixpanelHelper.getInstance(CareApplication.getAppContext());
        }

        private static <T> boolean validateData(final SuperProperty pSuperProperty, final T data) {
            return ((pSuperProperty != null) && (data != null));
        }

        private <T> boolean put(final SuperProperty pSuperProperty, final T data) {
            if (validateData(pSuperProperty, data)) {
                try {
                    superProperties.put(pSuperProperty.getString(), data);
                    // The enum does not override toString, so this compares against "NAME" and
                    // "USERNAME". Ignoring case, "Name" and "Username" match those, so both stay
                    // in the JSON only and are never pushed. "Install Id" differs from
                    // "INSTALL_ID", so it is pushed.
                    if (!pSuperProperty.getString().equalsIgnoreCase(NAME.toString()) && !pSuperProperty.getString().equalsIgnoreCase(USERNAME.toString())) {
                        mixpanel.d().a(pSuperProperty.getString(), data);
                    }
                } catch (JSONException e) {
                }
            }
            // Reports only whether data was non-null, even if the key was null or the JSON put
            // failed; no setter reads it.
            return data != null;
        }

        public Builder name(String name) {
            put(NAME, name);
            return this;
        }

        public Builder username(String username) {
            put(USERNAME, username);
            return this;
        }

        public Builder installId(String installId) {
            put(INSTALL_ID, installId);
            return this;
        }

        public Builder gender(Gender gender) {
            // A null gender throws NullPointerException from toString() before put() can filter it
            // out.
            put(GENDER, gender.toString());
            return this;
        }

        public Builder kids(Integer kids) {
            put(KIDS, kids);
            return this;
        }

        // DOBs of multiple children.
        public Builder kidsDobs(final ArrayList<Date> pDobList) {
            // Keys follow list order: "KID 1 DOB", "KID 2 DOB" and so on. These bypass put(), so
            // dates get no null check, and a null list throws NullPointerException.
            int counter = 1; // ONE INDEXING.
            for(Date dob : pDobList) {
                String mixpanelParam = "KID " + counter + " DOB";
                try {
                    superProperties.put(mixpanelParam, dob);
                } catch (JSONException e) {
                }
                mixpanel.d().a(mixpanelParam, dob);

                counter++;
            }
            return this;
        }

        public Builder linked(Boolean linked) {
            put(LINKED, linked);
            return this;
        }

        public Builder linkedDoctor(String doctor) {
            put(LINKED_DOCTOR, doctor);
            return this;
        }

        public Builder appsFlyerId(String appsFlyerId) {
            put(APPSFLYER_ID, appsFlyerId);
            return this;
        }

        public Builder mobileYear(String mobileYear) {
            put(MOBILE_YEAR, mobileYear);
            return this;
        }

        /**
         * Returns the builder's own object, so later setter calls still change it.
         */
        public JSONObject build() {
            return superProperties;
        }
    }
}
