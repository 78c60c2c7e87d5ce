// Stand-in for Crashlytics Answers' CustomEvent (com.crashlytics.android.answers.CustomEvent): holds the event name
// and its attributes; nothing is sent anywhere.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {

    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public CustomEvent(String name) {
        this.name = name;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }
}
