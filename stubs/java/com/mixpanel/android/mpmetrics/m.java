// Stand-in for Mixpanel (com.mixpanel.android.mpmetrics.MixpanelAPI, obfuscated as com.mixpanel.android.mpmetrics.m):
// the analytics service is outside; this and its People take the calls and do nothing else.
package com.mixpanel.android.mpmetrics;

import android.app.Activity;

import org.json.JSONObject;

public class m {

    private final People people = new People();

    /** getPeople() */
    public People d() {
        return people;
    }

    /** registerSuperProperties(JSONObject) */
    public void a(JSONObject superProperties) {
    }

    /** MixpanelAPI.People */
    public static class People {

        /** set(String, Object) */
        public void a(String property, Object value) {
        }

        /** increment(String, double) */
        public void a(String property, double value) {
        }

        /** showNotificationIfAvailable(Activity) */
        public void a(Activity activity) {
        }
    }
}
