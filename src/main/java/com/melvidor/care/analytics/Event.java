/*
 * Catalogues every analytics event as a pair of an AnalyticsEventType category and a short action
 * label, and getFullName joins the two into the name that is reported. trackEventToProvider
 * decides, per provider, whether an event is sent; by default it allows Google Analytics and
 * Mixpanel, and constant bodies override it to add AppsFlyer or drop Mixpanel. addProperties fills
 * a map supplied by the caller: the base version delegates to the type, and each override calls
 * super first and then adds its own keys. Several constants share one full name and differ only in
 * the properties they add.
 */
package com.melvidor.care.analytics;

import com.melvidor.care.util.toolbox.CommonUtil;

import java.util.Map;

/**
 * Constants declared with a body compile to anonymous subclasses, so getClass() on them is not
 * Event.class; use getDeclaringClass() when the enum type itself is needed.
 */
public enum Event {

  // Application Events
  APP_FEEDBACK(AnalyticsEventType.APP, "Feedback"),
  /**
   * Widens the default provider set so that AppsFlyer also receives this event, on top of Google
   * Analytics and Mixpanel.
   */
  APP_SHARED(AnalyticsEventType.APP, "Shared") {
    @Override public boolean trackEventToProvider(AnalyticsProvider provider) {
      return provider == AnalyticsProvider.GOOGLE_ANALYTICS
          || provider == AnalyticsProvider.MIXPANEL
          || provider == AnalyticsProvider.APPSFLYER;
    }
  },
  /**
   * The four rate dialog constants report the same full name and differ only in the ACTION
   * property (Yes, No, Feedback or Cancel), so reports must split on that property to tell them
   * apart.
   */
  APP_RATE_DIALOG_YES(AnalyticsEventType.APP, "Rate Dialog") {
    @Override public void addProperties(Map<String, Object> properties) {
      // super runs first so the type-level properties are already in the map; because Map.put
      // replaces values, the ACTION put below wins if the type ever writes the same key.
      super.addProperties(properties);
      properties.put(EventProperty.ACTION.getString(), "Yes");
    }
  },
  APP_RATE_DIALOG_NO(AnalyticsEventType.APP, "Rate Dialog") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.ACTION.getString(), "No");
    }
  },
  APP_RATE_DIALOG_FEEDBACK(AnalyticsEventType.APP, "Rate Dialog") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.ACTION.getString(), "Feedback");
    }
  },
  APP_RATE_DIALOG_CANCEL(AnalyticsEventType.APP, "Rate Dialog") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.ACTION.getString(), "Cancel");
    }
  },
  /**
   * Both update events store the ACTION answer plus the running app version, which
   * CommonUtil.getCurrentAppVersion reads on every addProperties call rather than once per
   * constant.
   */
  APP_UPDATE_YES(AnalyticsEventType.APP, "Update") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.ACTION.getString(), "Yes");
      properties.put(EventProperty.CURRENT_VERSION.getString(), CommonUtil.getCurrentAppVersion());
    }
  },
  APP_UPDATE_NO(AnalyticsEventType.APP, "Update") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.ACTION.getString(), "No");
      properties.put(EventProperty.CURRENT_VERSION.getString(), CommonUtil.getCurrentAppVersion());
    }
  },

  // User Events
  USER_SIGNUP(AnalyticsEventType.USER, "Signed Up"),
  USER_ONBOARDED(AnalyticsEventType.APP, "Onboarded"),
  USER_EDIT_PROFILE_CLICKED(AnalyticsEventType.USER, "Edit Profile Clicked"),
  USER_FOLLOWED(AnalyticsEventType.USER, "Followed"),
  USER_UNFOLLOWED(AnalyticsEventType.USER, "Unfollowed"),
  USER_PROFILE_CLICKED(AnalyticsEventType.USER, "Profile Clicked"),
  USER_ANSWERS_CLICKED(AnalyticsEventType.USER, "Answers Clicked"),
  USER_FOLLOWERS_CLICKED(AnalyticsEventType.USER, "Followers Clicked"),
  USER_FOLLOWINGS_CLICKED(AnalyticsEventType.USER, "Followings Clicked"),
  USER_LOG_OUT(AnalyticsEventType.USER, "Logout"),
  USER_INTRO_TUTORIAL(AnalyticsEventType.USER, "Intro Tutorial"),
  USER_PROFILE_SHARED(AnalyticsEventType.USER, "Profile Shared"),
  USER_REPORTED(AnalyticsEventType.USER, "Reported"),

  //Document Events
  DOCUMENT_ADDED(AnalyticsEventType.DOCUMENT, "Added"),
  DOCUMENT_DELETED(AnalyticsEventType.DOCUMENT, "Deleted"),
  DOCUMENT_SINGLE_FILE_DELETED(AnalyticsEventType.DOCUMENT, "File Deleted"),
  DOCUMENT_SELECTED(AnalyticsEventType.DOCUMENT, "Selected"),

  //Child Events
  CHILD_ADD_CLICKED(AnalyticsEventType.CHILD, "Add Clicked"),
  CHILD_ADDED(AnalyticsEventType.CHILD, "Added"),
  CHILD_DELETED(AnalyticsEventType.CHILD, "Deleted"),
  CHILD_UPDATE_PROFILE_PIC(AnalyticsEventType.CHILD, "Updated"),
  CHILD_EDIT_PROFILE_CLICKED(AnalyticsEventType.CHILD, "Edit Profile Clicked"),
  CHILD_SELECTED(AnalyticsEventType.CHILD, "Selected"),

  DOCTOR_SELECTED(AnalyticsEventType.DOCTOR, "Selected"),

  SEARCH_RESULT_SELECTED(AnalyticsEventType.SEARCH, "Result Selected"), //Search
  SEARCH_PERFORMED(AnalyticsEventType.SEARCH, "Performed"),
  SEARCH_CLEARED(AnalyticsEventType.SEARCH, "Cleared"),

  ARTICLE_LIKED(AnalyticsEventType.ARTICLE, "Liked"),
  /**
   * Overrides both hooks: AppsFlyer is added to the providers, and SHARED_TO is set to WhatsApp.
   * Its CopyLink and Facebook siblings keep the default providers, so among the article shares
   * AppsFlyer only sees the WhatsApp one.
   */
  ARTICLE_SHARED(AnalyticsEventType.ARTICLE, "Shared") {
    @Override public boolean trackEventToProvider(AnalyticsProvider provider) {
      return provider == AnalyticsProvider.GOOGLE_ANALYTICS
          || provider == AnalyticsProvider.MIXPANEL
          || provider == AnalyticsProvider.APPSFLYER;
    }

    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "WhatsApp");
    }
  },
  /**
   * Reports the same full name as ARTICLE_SHARED; only the SHARED_TO value separates the two.
   */
  ARTICLE_SHARED_COPYLINK(AnalyticsEventType.ARTICLE, "Shared") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "CopyLink");
    }
  },
  ARTICLE_SHARED_FACEBOOK(AnalyticsEventType.ARTICLE, "Shared") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "Facebook");
    }
  },
  /**
   * Same label and SHARED_TO value as ARTICLE_SHARED_FACEBOOK; only the USER type differs, so the
   * two are told apart by the prefix of the full name.
   */
  USER_SHARED_FACEBOOK(AnalyticsEventType.USER, "Shared") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "Facebook");
    }
  },

  /**
   * The share card events report under the SHARE_CARD type and use the default providers.
   */
  SHARED_CARD_FACEBOOK(AnalyticsEventType.SHARE_CARD, "Shared") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "Facebook");
    }
  },

  SHARED_CARD_WHATSAPP(AnalyticsEventType.SHARE_CARD, "Shared") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "Whatsapp");
    }
  },

  USER_SHARED_COPYLINK(AnalyticsEventType.USER, "Shared") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "CopyLink");
    }
  },

  /**
   * Follows the ARTICLE_SHARED pattern: the WhatsApp variant alone adds AppsFlyer, while the
   * CopyLink and Facebook variants below stay with the default providers.
   */
  CONTEST_SHARED(AnalyticsEventType.CONTEST, "Shared") {
    @Override public boolean trackEventToProvider(AnalyticsProvider provider) {
      return provider == AnalyticsProvider.GOOGLE_ANALYTICS
          || provider == AnalyticsProvider.MIXPANEL
          || provider == AnalyticsProvider.APPSFLYER;
    }

    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "WhatsApp");
    }
  },
  CONTEST_SHARED_COPYLINK(AnalyticsEventType.CONTEST, "Shared") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "CopyLink");
    }
  },
  CONTEST_SHARED_FACEBOOK(AnalyticsEventType.CONTEST, "Shared") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "Facebook");
    }
  },

  /**
   * Like, unlike and the three share variants of albums keep the default providers; only
   * ALBUM_SELECTED below changes them.
   */
  ALBUM_LIKED(AnalyticsEventType.ALBUM, "Liked"),
  ALBUM_UNLIKED(AnalyticsEventType.ALBUM, "Unliked"),
  ALBUM_SHARED_COPYLINK(AnalyticsEventType.ALBUM, "Shared") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "CopyLink");
    }
  },
  ALBUM_SHARED_FACEBOOK(AnalyticsEventType.ALBUM, "Shared") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "Facebook");
    }
  },
  ALBUM_SHARED_WHATSAPP(AnalyticsEventType.ALBUM, "Shared") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "WhatsApp");
    }
  },
  ARTICLE_UNLIKED(AnalyticsEventType.ARTICLE, "Unliked"),
  ARTICLE_BOOKMARKED(AnalyticsEventType.ARTICLE, "Bookmarked"),
  ARTICLE_UNBOOKMARKED(AnalyticsEventType.ARTICLE, "Unbookmarked"),
  /**
   * Selection events go to Google Analytics and AppsFlyer but not to Mixpanel, the reverse of the
   * default for AppsFlyer and Mixpanel.
   */
  ARTICLE_SELECTED(AnalyticsEventType.ARTICLE, "Selected") {
    @Override public boolean trackEventToProvider(AnalyticsProvider provider) {
      return provider == AnalyticsProvider.GOOGLE_ANALYTICS
          || provider == AnalyticsProvider.APPSFLYER;
    }
  },

  // chat Events
  USER_BLOCKED(AnalyticsEventType.CHAT, "User Blocked"),
  USER_UNBLOCKED(AnalyticsEventType.CHAT, "User Unblocked"),
  USER_MUTED(AnalyticsEventType.CHAT, "User Mute"),
  USER_UNMUTED(AnalyticsEventType.CHAT, "User Unmuted"),
  CHAT_DELETED(AnalyticsEventType.CHAT, "Deleted"),
  CHAT_CLEARED(AnalyticsEventType.CHAT, "Cleared"),
  CONTACT_INVITED(AnalyticsEventType.CHAT, "Contact Invited"),

  PROMO_SELECTED(AnalyticsEventType.PROMO, "Selected"), //Promo

  // Answer
  ANSWER_LIKED(AnalyticsEventType.ANSWER, "Liked"),
  ANSWER_UNLIKED(AnalyticsEventType.ANSWER, "Unliked"),
  ANSWER_REPORTED(AnalyticsEventType.ANSWER, "Reported"),
  ANSWER_DELETED(AnalyticsEventType.ANSWER, "Deleted"),
  /**
   * Posting an answer is one of the events widened to all three providers.
   */
  ANSWER_POSTED(AnalyticsEventType.ANSWER, "Posted") {
    @Override public boolean trackEventToProvider(AnalyticsProvider provider) {
      return provider == AnalyticsProvider.GOOGLE_ANALYTICS
          || provider == AnalyticsProvider.MIXPANEL
          || provider == AnalyticsProvider.APPSFLYER;
    }
  },

  //Article
  ARTICLE_POSTED(AnalyticsEventType.ARTICLE, "Posted") {
    @Override public boolean trackEventToProvider(AnalyticsProvider provider) {
      return provider == AnalyticsProvider.GOOGLE_ANALYTICS
          || provider == AnalyticsProvider.MIXPANEL
          || provider == AnalyticsProvider.APPSFLYER;
    }
  },
  ARTICLE_EDITED(AnalyticsEventType.ARTICLE, "Edited") {
    @Override public boolean trackEventToProvider(AnalyticsProvider provider) {
      return provider == AnalyticsProvider.GOOGLE_ANALYTICS
          || provider == AnalyticsProvider.MIXPANEL
          || provider == AnalyticsProvider.APPSFLYER;
    }
  },

  // Address
  ADDRESS_POSTED(AnalyticsEventType.ADDRESS, "Posted") {
    // Returns the same two providers as the base method, so this event is routed exactly as one
    // without a body would be.
    @Override public boolean trackEventToProvider(AnalyticsProvider provider) {
      return provider == AnalyticsProvider.GOOGLE_ANALYTICS
          || provider == AnalyticsProvider.MIXPANEL;
    }
  },

  // Submission
  SUBMISSION_POSTED(AnalyticsEventType.SUBMISSION, "Posted") {
    @Override public boolean trackEventToProvider(AnalyticsProvider provider) {
      return provider == AnalyticsProvider.GOOGLE_ANALYTICS
          || provider == AnalyticsProvider.MIXPANEL
          || provider == AnalyticsProvider.APPSFLYER;
    }
  },
  SUBMISSION_EDITED(AnalyticsEventType.SUBMISSION, "Edited"),
  ANSWER_EDITED(AnalyticsEventType.ANSWER, "Edited"),
  QUESTION_FOLLOWED(AnalyticsEventType.QUESTION, "Followed"),
  QUESTION_UNFOLLOWED(AnalyticsEventType.QUESTION, "Unfollowed"),
  QUESTION_BOOKMARKED(AnalyticsEventType.QUESTION, "Bookmarked"),
  QUESTION_UNBOOKMARKED(AnalyticsEventType.QUESTION, "Unbookmarked"),
  /**
   * Asking a question adds AppsFlyer; following, bookmarking and editing questions stay with the
   * default providers.
   */
  QUESTION_ASKED(AnalyticsEventType.QUESTION, "Asked") {
    @Override public boolean trackEventToProvider(AnalyticsProvider provider) {
      return provider == AnalyticsProvider.GOOGLE_ANALYTICS
          || provider == AnalyticsProvider.MIXPANEL
          || provider == AnalyticsProvider.APPSFLYER;
    }
  },
  QUESTION_EDITED(AnalyticsEventType.QUESTION, "Edited"),

  /**
   * Same rule as the other selection events: Google Analytics and AppsFlyer, no Mixpanel.
   */
  QUESTION_SELECTED(AnalyticsEventType.QUESTION, "Selected") {
    @Override public boolean trackEventToProvider(AnalyticsProvider provider) {
      return provider == AnalyticsProvider.GOOGLE_ANALYTICS
          || provider == AnalyticsProvider.APPSFLYER;
    }
  },

  ALBUM_SELECTED(AnalyticsEventType.ALBUM, "Selected") {
    @Override public boolean trackEventToProvider(AnalyticsProvider provider) {
      return provider == AnalyticsProvider.GOOGLE_ANALYTICS
          || provider == AnalyticsProvider.APPSFLYER;
    }
  },
  CONTEST_SELECTED(AnalyticsEventType.CONTEST, "Selected") {
    @Override public boolean trackEventToProvider(AnalyticsProvider provider) {
      return provider == AnalyticsProvider.GOOGLE_ANALYTICS
          || provider == AnalyticsProvider.APPSFLYER;
    }
  },
  VIDEO_LIKED(AnalyticsEventType.ALBUM, "Liked"),
  VIDEO_UNLIKED(AnalyticsEventType.ALBUM, "Unliked"),

  /**
   * VIDEO_SELECTED follows the same rule as the other selection events.
   */
  VIDEO_SELECTED(AnalyticsEventType.VIDEO, "Selected") {
    @Override public boolean trackEventToProvider(AnalyticsProvider provider) {
      return provider == AnalyticsProvider.GOOGLE_ANALYTICS
          || provider == AnalyticsProvider.APPSFLYER;
    }
  },

  /**
   * The three question share variants add only SHARED_TO and keep the default providers, unlike
   * the article and contest WhatsApp shares.
   */
  QUESTION_SHARED_WHATSAPP(AnalyticsEventType.QUESTION, "Shared") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "WhatsApp");
    }
  },
  QUESTION_SHARED_COPYLINK(AnalyticsEventType.QUESTION, "Shared") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "CopyLink");
    }
  },
  QUESTION_SHARED_FACEBOOK(AnalyticsEventType.QUESTION, "Shared") {
    @Override public void addProperties(Map<String, Object> properties) {
      super.addProperties(properties);
      properties.put(EventProperty.SHARED_TO.getString(), "Facebook");
    }
  },
  /**
   * Push notification and the remaining content events have no bodies, so they use the defaults
   * and add only type properties.
   */
  PUSH_NOTIFICATION_SHOWN(AnalyticsEventType.PUSH_NOTIFICATION, "Shown"),
  PUSH_NOTIFICATION_CLICKED(AnalyticsEventType.PUSH_NOTIFICATION, "Clicked"),
  NOTIFICATION_SELECTED(AnalyticsEventType.NOTIFICATION_LIST, "Item Selected"),
  TIP_SELECTED(AnalyticsEventType.TIP, "Selected"),
  TIP_SHARED(AnalyticsEventType.TIP, "Shared"),
  VITAL_ADDED(AnalyticsEventType.VITAL, "Added"),
  VITAL_EDITED(AnalyticsEventType.VITAL, "Edited"),
  VITAL_DELETED(AnalyticsEventType.VITAL, "Deleted"),

  IMAGE_SHARED(AnalyticsEventType.IMAGE, "Shared"),
  VIDEO_SHARED(AnalyticsEventType.VIDEO, "Shared"),

  /**
   * This semicolon ends the constant list, which the language requires because fields and methods
   * follow. New constants go above it, each followed by a comma.
   */
  ;

  /**
   * The category whose name prefixes getFullName and whose addProperties runs for every event of
   * that category.
   */
  public final AnalyticsEventType type;
  /**
   * This field holds the short label such as "Shared". It is separate from Enum.name(), which
   * still returns the constant identifier such as "APP_SHARED". Because the field is not final, an
   * assignment to it changes getFullName for every later caller of that constant.
   */
  public String name;

  /**
   * Enum constructors are implicitly private and run once per constant when the class initialises,
   * so both fields are set before any method can be called.
   */
  private Event(AnalyticsEventType type, String name) {
    this.type = type;
    this.name = name;
  }

  /**
   * Joins the type name and the label with a single space; for example, if ARTICLE's type name
   * were "Article", ARTICLE_SHARED would yield "Article Shared". String concatenation turns a null
   * part into the text "null" instead of throwing.
   */
  public String getFullName() {
    return type.name + " " + name;
  }

  /**
   * Default routing: true only for Google Analytics or Mixpanel. Any other provider, including
   * AppsFlyer, and a null argument get false, so AppsFlyer receives only events whose bodies
   * override this method.
   */
  public boolean trackEventToProvider(AnalyticsProvider provider) {
    return provider == AnalyticsProvider.GOOGLE_ANALYTICS
        || provider == AnalyticsProvider.MIXPANEL;
  }

  /**
   * This method lets to add common properties for all the events and allows children
   * to provide individual properties by overriding it and calling super
   *
   * @param properties This is the map of String and Object the properties are added to
   */
  public void addProperties(Map<String, Object> properties) {
    //All events flow up into AnalyticsEventType level properties
    type.addProperties(properties);
  }
}
