/*
 * Each property has a display string, and that string becomes the map key. Builder collects values
 * under these keys through one typed setter per property, turning primitives into their boxed
 * types, and build hands back the builder's own map. A null value is left out of the map, which
 * only setters taking object types can pass; setters taking int, long or boolean always store
 * their value. Setting the same property twice keeps the later non-null value.
 */
package com.melvidor.care.analytics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keys of the properties sent with analytics events. Builder collects them into the map that
 * AnalyticsManager.trackEvent and trackScreenView take.
 */
public enum EventProperty {
    /**
     * The strings are the keys that end up in the property map, so changing one changes the key
     * sent.
     */
    SOURCE("Source"),
    TITLE("Title"),
    EVENT_TYPE("Event Type"),
    ACTION("Action"),
    CURRENT_VERSION("Current Version"),
    SHARED_TO("Shared To"),
    URL("Url"),
    ID("Id"),
    CHAT_FROM("Chat From"),
    POSITION_IN_LIST("Position In List"),
    HAS_IMAGE("Has Image"),
    QUERY("Query"),
    CHAT_USER("Chat User"),
    READING_TIME("Reading Time"),
    TOPICS("Topics"),
    COLLECTION_NAME("Collection Name"),
    DOCTOR_ID("Doctor Id"),
    DOCTOR("Doctor"),
    TYPE("Type"),
    TOPIC("Topic"),
    IS_AD("Is Ad"),
    PROMO_CODE("Promo Code"),
    PREVIEW_URL("Preview Url"),
    LIST("List"),
    LOGIN_SOURCE("Login Source"),
    NEW_USER("New User"),
    POSITION_IN_CAROUSEL("Position In Carousel"),
    NAME("Name"),
    SEARCH_POSITION("Search Position"),
    IS_MY_PROFILE("Is My Profile"),
    LINK_PHONE_NUMBER("Link Phone Number"),
    CRITERIA_MATCH("Criteria Match"),
    SEARCH_FROM("Search From"),
    READ_PERCENTAGE("Read Percentage"),
    IS_PLAYED("Is Played");
    /**
     * The key text for this property.
     */
    private final String string;

    EventProperty(String s) {
        string = s;
    }

    public String getString() {
        return string;
    }

    public static class Builder {

        /**
         * Keyed by the display string, not by the enum constant.
         */
        private final HashMap<String, Object> properties = new HashMap<>();

        /**
         * Null values are skipped, so a missing value never overwrites one already set.
         */
        private Builder put(EventProperty property, Object value) {
            if (value != null) {
                // HashMap.put replaces an earlier value under the same key.
                properties.put(property.getString(), value);
            }
            return this;
        }

        public Builder title(String value) {
            return put(TITLE, value);
        }

        public Builder sharedTo(String value) {
            return put(SHARED_TO, value);
        }

        public Builder url(String value) {
            return put(URL, value);
        }

        public Builder id(String value) {
            return put(ID, value);
        }

        public Builder chatFrom(String value) {
            return put(CHAT_FROM, value);
        }

        /**
         * The int is boxed, so it is never null and always stored.
         */
        public Builder positionInList(int value) {
            return put(POSITION_IN_LIST, value);
        }

        /**
         * A primitive boolean, so false is stored as well and never left out.
         */
        public Builder hasImage(boolean value) {
            return put(HAS_IMAGE, value);
        }

        public Builder query(String value) {
            return put(QUERY, value);
        }

        public Builder chatUser(String value) {
            return put(CHAT_USER, value);
        }

        public Builder readingTime(int value) {
            return put(READING_TIME, value);
        }

        /**
         * The list is stored as the given reference, not copied.
         */
        public Builder topics(ArrayList<String> value) {
            return put(TOPICS, value);
        }

        public Builder collectionName(String value) {
            return put(COLLECTION_NAME, value);
        }

        public Builder doctorId(String value) {
            return put(DOCTOR_ID, value);
        }

        public Builder doctor(String value) {
            return put(DOCTOR, value);
        }

        public Builder type(String value) {
            return put(TYPE, value);
        }

        public Builder topic(String value) {
            return put(TOPIC, value);
        }

        public Builder isAd(boolean value) {
            return put(IS_AD, value);
        }

        public Builder promoCode(String value) {
            return put(PROMO_CODE, value);
        }

        public Builder previewUrl(String value) {
            return put(PREVIEW_URL, value);
        }

        public Builder list(String value) {
            return put(LIST, value);
        }

        public Builder loginSource(String value) {
            return put(LOGIN_SOURCE, value);
        }

        /**
         * Takes a Boolean object, so a null leaves the property out, unlike the primitive setters.
         */
        public Builder newUser(Boolean value) {
            return put(NEW_USER, value);
        }

        public Builder positionInCarousel(int value) {
            return put(POSITION_IN_CAROUSEL, value);
        }

        public Builder name(String value) {
            return put(NAME, value);
        }

        /**
         * Takes an Integer, so a null position leaves the property out.
         */
        public Builder searchPosition(Integer value) {
            return put(SEARCH_POSITION, value);
        }

        public Builder isMyProfile(boolean value) {
            return put(IS_MY_PROFILE, value);
        }

        public Builder linkPhoneNumber(String value) {
            return put(LINK_PHONE_NUMBER, value);
        }

        public Builder criteriaMatch(String value) {
            return put(CRITERIA_MATCH, value);
        }

        public Builder searchFrom(String value) {
            return put(SEARCH_FROM, value);
        }

        /**
         * Stored as a Long; the value is always present.
         */
        public Builder readPercentage(long value) {
            return put(READ_PERCENTAGE, value);
        }

        public Builder isPlayed(boolean value) {
            return put(IS_PLAYED, value);
        }

        /**
         * Returns the builder's own map, so setters called later still change it.
         */
        public HashMap<String, Object> build() {
            return properties;
        }
    }
}
