// Stand-in for Crashlytics Answers' CustomEvent (com.crashlytics.android.answers.CustomEvent, obfuscated as
// com.b.a.a.k): holds the event name and its attributes; nothing is sent anywhere.
package com.b.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class k {

    private final String name;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public k(String name) {
        this.name = name;
    }

    /** putCustomAttribute(String, String) */
    public k a(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    /** putCustomAttribute(String, Number) */
    public k a(String key, Number value) {
        attributes.put(key, value);
        return this;
    }
}
