package com.melvidor.care.analytics;

/**
 * Counters kept on the Mixpanel people profile of the user.
 */
public enum PeopleProperty {
    TOTAL_QUESTIONS_ASKED("Total Questions Asked"),
    TOTAL_QUESTIONS_ANSWERED("Total Questions Answered"),
    TOTAL_ARTICLES_LIKED("Total Articles Liked"),
    TOTAL_CHAT_SESSIONS("Total Chat Sessions"),
    TOTAL_ARTICLES_SHARED("Total Articles Shared");
    private final String string;

    PeopleProperty(String s) {
        string = s;
    }

    public String getString() {
        return string;
    }
}
