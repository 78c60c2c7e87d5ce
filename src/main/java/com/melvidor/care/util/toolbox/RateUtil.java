/*
 * Decides when a rate-the-app prompt may be shown, using counters and timestamps kept in one
 * private SharedPreferences file. Callers bump counters as sessions, likes, shares, picture
 * changes and document uploads happen. isEligibleToPublish then requires the shared gates plus one
 * threshold chosen by tag. updateLastRateDisplayDateAndCount, updateHasRated and resetCounts write
 * the state those gates read. Every threshold comes from Config when both the config and the field
 * are non-null, and otherwise from a fixed default.
 */
package com.melvidor.care.util.toolbox;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvidor.care.CareApplication;
import com.melvidor.care.db.model.Config;

import java.util.Date;

public class RateUtil {

    /**
     * One editor, created when the class loads, carries every write in this class, so the
     * application context must already be available before the class is first used.
     */
    private static final SharedPreferences.Editor mEditor = getPreferences().edit();
    public static final String LIKES = "Liked Posts";
    public static final String SHARES = "Shared Posts";
    public static final String DP_CHANGE = "Display Pic Changed";
    public static final String DOC_UPLOAD = "Document Uploaded";
    public static final String LIKES_OWN_QUESTION = "Liked Own Question";
    //To check if last session had crash then rate popup shouldn't show
    public static boolean wasLastCrash = false;

    /**
     * Each call looks the preferences up again through the application context, and every key
     * below lives in this one file.
     */
    public static final SharedPreferences getPreferences() {
        return CareApplication.getAppContext()
                .getSharedPreferences("com.melvidor.care.sharedprefs", Context.MODE_PRIVATE);
    }

    /*
     * SessionCount is how many times a user comes back into the app after a
     * period of inactivity
     */
    public static void updateSessionCount(final Date currentDate, final Date lastStoppedTime) {
        // Missing keys read as 0, so with no stored stop time the gap is measured from the epoch
        // and the first call counts a new session.
        int eventCount = getPreferences().getInt("com.melvidor.care.sharedprefs.SESSION_COUNT", 0);
        long lastStopped = getPreferences().getLong("com.melvidor.care.sharedprefs.LAST_STOPPED_TIME", 0);
        // The stored stop time only moves forward; a null or older lastStoppedTime leaves it
        // unchanged.
        if (lastStoppedTime != null && lastStoppedTime.getTime() > lastStopped) {
            lastStopped = lastStoppedTime.getTime();
            mEditor.putLong("com.melvidor.care.sharedprefs.LAST_STOPPED_TIME", lastStopped);
            mEditor.apply();
        }

        // Whole minutes since the last stop, truncated by integer division. Stopped at 10:00 and
        // now 10:45 gives 45, which exceeds the default 30 and counts a session. 10:20 gives 20
        // and counts nothing.
        long minutesGap = (currentDate.getTime() - lastStopped) / (60 * 1000);

        int sessionExpiryMinutes = 30;
        if (Config.getConfig() != null && Config.getConfig().sessionExpiryMinute != null) {
            sessionExpiryMinutes = Config.getConfig().sessionExpiryMinute;
        }
        // A negative gap, where the current time is earlier than the stored stop, is never
        // counted. A gap exactly equal to the expiry is not counted either.
        if (minutesGap >= 0 && minutesGap > sessionExpiryMinutes) {
            mEditor.putInt("com.melvidor.care.sharedprefs.SESSION_COUNT", ++eventCount);
            mEditor.apply();
        }
    }

    /**
     * While this flag stays set, matchNotRatedBeforeCriteria is false, so isEligibleToPublish
     * returns false for every tag. commit writes synchronously, unlike the apply calls in
     * updateSessionCount.
     */
    public static void updateHasRated() {
        mEditor.putBoolean("com.melvidor.care.sharedprefs.HAS_LAST_RATED", true);
        mEditor.commit();
    }

    /**
     * This feeds two gates: the incremented count is checked against the cap in
     * matchMaxRatePublishCount, and the time stamp against the minimum day gap in
     * matchMinGapRateReqCriteria.
     */
    public static void updateLastRateDisplayDateAndCount() {
        Date currentDate = new Date();
        int countRateReq = getPreferences().getInt("com.melvidor.care.sharedprefs.RATE_REQUEST_COUNT", 0);
        mEditor.putInt("com.melvidor.care.sharedprefs.RATE_REQUEST_COUNT", ++countRateReq);
        mEditor.putLong("com.melvidor.care.sharedprefs.LAST_RATE_PUBLISH_DATE", currentDate.getTime());
        mEditor.commit();
    }

    /**
     * Each counter update reads the stored value (0 if absent), adds one and commits it; the four
     * update methods differ only in their key.
     */
    public static void updateDpChangeCount() {
        int countDpChange = getPreferences().getInt("com.melvidor.care.sharedprefs.DP_CHANGE_COUNT", 0);
        mEditor.putInt("com.melvidor.care.sharedprefs.DP_CHANGE_COUNT", ++countDpChange);
        mEditor.commit();
    }

    public static void updateDocUploadCount() {
        int countDocUpload = getPreferences().getInt("com.melvidor.care.sharedprefs.DOC_UPLOAD_COUNT", 0);
        mEditor.putInt("com.melvidor.care.sharedprefs.DOC_UPLOAD_COUNT", ++countDocUpload);
        mEditor.commit();
    }

    public static void updateLikesCount() {
        int countLikes = getPreferences().getInt("com.melvidor.care.sharedprefs.LIKES_COUNT", 0);
        mEditor.putInt("com.melvidor.care.sharedprefs.LIKES_COUNT", ++countLikes);
        mEditor.commit();
    }

    public static void updateShareCount() {
        int countShares = getPreferences().getInt("com.melvidor.care.sharedprefs.SHARES_COUNT", 0);
        mEditor.putInt("com.melvidor.care.sharedprefs.SHARES_COUNT", ++countShares);
        mEditor.commit();
    }

    /**
     * The resets are reached only through resetCounts. They write 0 rather than removing the key,
     * so the matching gate then reads 0 instead of its -1 default.
     */
    private static void resetDocUploadCount() {
        mEditor.putInt("com.melvidor.care.sharedprefs.DOC_UPLOAD_COUNT", 0);
        mEditor.commit();
    }

    private static void resetDpChangeCount() {
        mEditor.putInt("com.melvidor.care.sharedprefs.DP_CHANGE_COUNT", 0);
        mEditor.commit();
    }

    private static void resetLikesCount() {
        mEditor.putInt("com.melvidor.care.sharedprefs.LIKES_COUNT", 0);
        mEditor.commit();
    }

    private static void resetShareCount() {
        mEditor.putInt("com.melvidor.care.sharedprefs.SHARES_COUNT", 0);
        mEditor.commit();
    }

    // SESSION_COUNT
    private static boolean matchedMinSessionCriteria() {
        // The default of -1, when no session was ever counted, fails any minimum of 0 or more.
        // With the default minimum of 4, the fourth counted session passes.
        int currentSession = getPreferences().getInt("com.melvidor.care.sharedprefs.SESSION_COUNT", -1);
        Config config = Config.getConfig();
        int minSessionRatePublish = 4;
        if (config != null && config.minSessionRatePublish != null) {
            minSessionRatePublish = config.minSessionRatePublish;
        }
        if (currentSession >= minSessionRatePublish) {
            return true;
        }
        return false;
    }

    // HAS_LAST_RATED
    private static boolean matchNotRatedBeforeCriteria() {
        return !getPreferences().getBoolean("com.melvidor.care.sharedprefs.HAS_LAST_RATED", false);
    }

    // LAST_RATE_PUBLISH_DATE
    private static boolean matchMinGapRateReqCriteria() {
        final Config config = Config.getConfig();
        int minDaysForRatePublish = 3;
        if (config != null && config.minGapRateRequest != null) {
            minDaysForRatePublish = config.minGapRateRequest;
        }
        // If no prompt was ever stamped, the stored 0 becomes the epoch date and the gap is
        // counted from then. The >= below lets a gap equal to the minimum pass.
        Date lastPublish = new Date(getPreferences().getLong("com.melvidor.care.sharedprefs.LAST_RATE_PUBLISH_DATE", 0));
        int dayCount = DateUtil.daysBetween(lastPublish, new Date());
        return dayCount >= minDaysForRatePublish;

    }

    // RATE_REQUEST_COUNT
    private static Boolean matchMaxRatePublishCount() {
        int maxRequestCount = 5;
        Config config = Config.getConfig();
        if (config != null && config.maxRatePublishCount != null) {
            maxRequestCount = config.maxRatePublishCount;
        }
        // A missing count reads -1 and passes any non-negative cap. With the default 5, counts 0
        // to 4 pass, so this gate closes after the fifth recorded prompt.
        int publishCount = getPreferences().getInt("com.melvidor.care.sharedprefs.RATE_REQUEST_COUNT", -1);
        if (publishCount < maxRequestCount) {
            return true;
        } else {
            return false;
        }
    }

    // DP_CHANGE_COUNT
    private static Boolean matchMinDpChangeCount() {
        // The four threshold checks share one shape: a default minimum (2 picture changes, 5
        // uploads, 4 likes, 3 shares), replaced by the Config field when present. A missing
        // counter reads as -1, so it fails any non-negative minimum.
        int minDpChangeCountPublish = 2;
        Config config = Config.getConfig();
        if (config != null && config.minDpChangeRatePublish != null) {
            minDpChangeCountPublish = config.minDpChangeRatePublish;
        }
        // After resetCounts(DP_CHANGE) the count is 0, so two more updateDpChangeCount calls are
        // needed under the default before this passes again.
        int publishCount = getPreferences().getInt("com.melvidor.care.sharedprefs.DP_CHANGE_COUNT", -1);
        if (publishCount >= minDpChangeCountPublish) {
            return true;
        } else {
            return false;
        }
    }

    // DOC_UPLOAD_COUNT
    private static Boolean matchMinDocUploadCriteria() {
        int minDocUploadCountPublish = 5;
        Config config = Config.getConfig();
        if (config != null && config.minDocUploadRatePublish != null) {
            minDocUploadCountPublish = config.minDocUploadRatePublish;
        }
        int publishCount = getPreferences().getInt("com.melvidor.care.sharedprefs.DOC_UPLOAD_COUNT", -1);
        if (publishCount >= minDocUploadCountPublish) {
            return true;
        } else {
            return false;
        }
    }

    // LIKES_COUNT
    private static Boolean matchMinLikesCriteria() {
        int minLikesCountPublish = 4;
        Config config = Config.getConfig();
        if (config != null && config.minLikesRatePublish != null) {
            minLikesCountPublish = config.minLikesRatePublish;
        }
        int publishCount = getPreferences().getInt("com.melvidor.care.sharedprefs.LIKES_COUNT", -1);
        if (publishCount >= minLikesCountPublish) {
            return true;
        } else {
            return false;
        }
    }

    // SHARES_COUNT
    private static Boolean matchMinShareCriteria() {
        int minShareCountPublish = 3;
        Config config = Config.getConfig();
        if (config != null && config.minSharesRatePublish != null) {
            minShareCountPublish = config.minSharesRatePublish;
        }
        int publishCount = getPreferences().getInt("com.melvidor.care.sharedprefs.SHARES_COUNT", -1);
        if (publishCount >= minShareCountPublish) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean mustMatchCriteria() {
        // These are the tag-independent gates, and all are required: enough sessions, enough days
        // since the last prompt, fewer prompts than the cap, and no rating recorded. Evaluation
        // stops at the first false, and a crash flagged for the last session vetoes the rest.
        boolean allCrit = matchedMinSessionCriteria() && matchMinGapRateReqCriteria()
                && matchMaxRatePublishCount() && matchNotRatedBeforeCriteria();
        return allCrit && !wasLastCrash;
    }

    public static boolean isEligibleToPublish(final String tag) {
        if (mustMatchCriteria()) {
            // Only the five tag constants can pass, and LIKES_OWN_QUESTION needs no counter. Any
            // other string returns false. A null tag throws NullPointerException from the string
            // switch, but only once the shared gates pass.
            switch (tag) {
                case DP_CHANGE:
                    return matchMinDpChangeCount();
                case DOC_UPLOAD:
                    return matchMinDocUploadCriteria();
                case LIKES:
                    return matchMinLikesCriteria();
                case SHARES:
                    return matchMinShareCriteria();
                case LIKES_OWN_QUESTION:
                    return true;
            }
        }
        return false;
    }

    public static void resetCounts(final String tag) {
        // Only the four counted tags are reset; LIKES_OWN_QUESTION and unknown strings do nothing,
        // and a null tag throws NullPointerException.
        switch (tag) {
            case DP_CHANGE:
                resetDpChangeCount();
                break;
            case DOC_UPLOAD:
                resetDocUploadCount();
                break;
            case LIKES:
                resetLikesCount();
                break;
            case SHARES:
                resetShareCount();
                break;
        }
    }
}
