// Stand-in for Google Analytics' HitBuilders (com.google.android.gms.analytics.HitBuilders, obfuscated as
// com.google.android.gms.analytics.e; ScreenViewBuilder = e.a_2, EventBuilder = e.b_2): build the hit as a map of
// its fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e {

    /** ScreenViewBuilder */
    public static class a_2 {

        /** build() */
        public Map<String, String> a() {
            return new HashMap<>();
        }
    }

    /** EventBuilder */
    public static class b_2 {

        private final Map<String, String> hit = new HashMap<>();

        /** setCategory(String) */
        public b_2 a(String category) {
            hit.put("category", category);
            return this;
        }

        /** setAction(String) */
        public b_2 b(String action) {
            hit.put("action", action);
            return this;
        }

        /** setLabel(String) */
        public b_2 c(String label) {
            hit.put("label", label);
            return this;
        }

        /** setValue(long) */
        public b_2 a(long value) {
            hit.put("value", Long.toString(value));
            return this;
        }

        /** setNonInteraction(boolean) */
        public b_2 b(boolean nonInteraction) {
            hit.put("nonInteraction", nonInteraction ? "1" : "0");
            return this;
        }

        /** setCustomDimension(int, String) */
        public b_2 a(int index, String dimension) {
            hit.put("dimension" + index, dimension);
            return this;
        }

        /** build() */
        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }
}
