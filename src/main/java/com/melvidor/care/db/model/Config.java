/*
 * Holds app-wide settings that are kept as one JSON string in private SharedPreferences. getConfig
 * reads that string again on every call and returns null when nothing is stored. Nothing here
 * writes a Config back, so edits to a returned instance are not saved. The static helpers fall
 * back to fixed text whenever there is no config or the relevant field is empty, so callers always
 * get a non-null string.
 */
package com.melvidor.care.db.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvidor.care.CareApplication;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.util.Globals;
import com.melvidor.care.util.toolbox.CommonUtil;

import java.util.HashMap;
import java.util.List;

public class Config extends Model {
    public String anonymousUserName;
    public String updateTitle;
    public String updateDescription;
    public String appShareUrl;
    public List<Promo> promoList;
    public String inviteToastText;
    public String inviteLayoutText;
    public int minAnswerLength = 25;
    /**
     * Defaults to the shared Globals.LIMIT; the other initialised fields likewise carry defaults
     * for a freshly constructed Config.
     */
    public int feedLimit = Globals.LIMIT;
    public HashMap<String, Tutorial> tutorial;
    public String suggestedQuestionTitle;
    public List<SearchSuggestion> searchSuggestions;
    public String youtubeApiKey;
    public Integer updateVersion;
    public String thumborKey;
    public String thumborUrl;
    public String rateDialogImageUrl;
    public List<String> tabList;
    public String fbQuestionImageUrl;
    public boolean alwaysShowSimilarQuestion;
    public String articleGuideline;
    public int maxLimitForNewsfeed = 115;
    public boolean enableImmediateAnswering;
    public int refreshFeedTimePeriod = 300000; // five minutes
    public boolean shouldShowToOldUser = false;
    public boolean useNewSavedItemDesign = false;
    public String idealWeightMin;
    public String idealWeightMax;
    public String idealHeightMin;
    public String idealHeightMax;
    public String feedbackEmail;
    public int answerLengthLimit = 100;
    /**
     * These rate and session thresholds are boxed, unlike the int settings, so each one can be
     * null when no value is set.
     */
    public Integer sessionExpiryMinute;

    public Integer minSessionRatePublish;
    public Integer maxRatePublishCount;
    public Integer minSharesRatePublish;
    public Integer minLikesRatePublish;
    public Integer minGapRateRequest;
    public Integer minDpChangeRatePublish;
    public Integer minDocUploadRatePublish;
    public boolean shareProfileEnable = false;
    public String supportPhone;
    public String supportEmail;
    public boolean enableShareLayout;
    public String albumShareText;
    public String articleShareText;
    public String appShareText;
    public String userWhatsAppShareText;
    public String mImageShareText;
    public boolean showInviteImage = false;
    public String webViewStyle;
    public String webJavaScript;
    public boolean enableQuestionSearch = false;
    public int mqttKeepAlive = 300;

    public String shopUrl = "https://shop.example";
    public String chatBrokerUrl;
    public boolean isSnowing = false;

    /**
     * Opens the preferences through the application context on every call, so it needs the
     * application to be initialised first.
     */
    public static Config getConfig(){
        SharedPreferences pref = CareApplication.getAppContext().getSharedPreferences("com.melvidor.care.sharedprefs", Context.MODE_PRIVATE);
        String jsonString = pref.getString("com.melvidor.care.sharedprefs.CONFIG_KEY", null);
        if(jsonString!=null)
            return CareServiceHelper.ensureGson().a(jsonString, Config.class);
        return null;
    }

    /**
     * Calls getConfig up to three times, reading preferences again each time, and returns the
     * fixed share address when there is no config or CommonUtil.isNotEmpty rejects appShareUrl.
     */
    public static String getShareUrl() {
        if (getConfig() == null)
            return "share.example/app";
        return CommonUtil.isNotEmpty(getConfig().appShareUrl)
                ? getConfig().appShareUrl
                : "share.example/app";
    }

    /**
     * Falls back to the fixed label when there is no config or the configured name is empty.
     */
    public static String getAnonymousUserName() {
        if (getConfig() == null || !CommonUtil.isNotEmpty(getConfig().anonymousUserName))
            return "Original Poster";
        return getConfig().anonymousUserName;
    }
}
