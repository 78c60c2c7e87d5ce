// Stand-in for Crashlytics Answers (com.crashlytics.android.answers.Answers): the analytics service is outside; this
// takes the logged events and does nothing else.
package com.crashlytics.android.answers;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
    }
}
