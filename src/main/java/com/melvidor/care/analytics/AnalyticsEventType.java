package com.melvidor.care.analytics;

import java.util.Map;

/**
 * Category of an analytics Event. The name is the first word of the event's full name and the
 * Google Analytics category.
 */
public enum AnalyticsEventType {
    APP("App"),
    USER("User"),
    DOCUMENT("Document"),
    CHILD("Child"),
    DOCTOR("Doctor"),
    SEARCH("Search"),
    ARTICLE("Article"),
    SHARE_CARD("Share Card"),
    CONTEST("Contest"),
    ALBUM("Album"),
    CHAT("Chat"),
    PROMO("Promo"),
    ANSWER("Answer"),
    ADDRESS("Address"),
    SUBMISSION("Submission"),
    QUESTION("Question"),
    VIDEO("Video"),
    PUSH_NOTIFICATION("Push Notification"),
    NOTIFICATION_LIST("Notification List"),
    TIP("Tip"),
    VITAL("Vital"),
    IMAGE("Image");

    public final String name;

    AnalyticsEventType(String name) {
        this.name = name;
    }

    /**
     * Properties common to every event of this category. No category adds any yet.
     */
    public void addProperties(Map<String, Object> properties) {
    }
}
