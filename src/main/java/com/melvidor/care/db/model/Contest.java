package com.melvidor.care.db.model;

import android.content.Context;

import com.melvidor.care.R;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * A photo or writing contest. Before it starts, users join it through the like endpoint, so
 * likesCount counts who joined; once it runs, submissionCount counts the entries.
 */
public class Contest extends Post {

    public static final String URL_PATH_STRING = "contests";

    public Date startAt;
    public Date endAt;
    public ArrayList<Submission> submissions;
    public String shortUrl;
    public boolean isLiked;
    public boolean hasMyPost;
    public int totalViews;
    public int submissionCount;
    public int likesCount;

    @Override
    public String getURLPathString() {
        return URL_PATH_STRING;
    }

    /**
     * Label under the day count: days until the start, days left to take part, or days since the
     * end.
     */
    public String getDaysText() {
        ContestStatus status = CommonUtil.getContestStatus(startAt, endAt);
        if (status == ContestStatus.UPCOMING) return "Days to start";
        if (status == ContestStatus.ONGOING) return "Days left";
        return "Days ago";
    }

    public String getDaysCount() {
        Date now = DateUtil.getCurrentDate();
        ContestStatus status = CommonUtil.getContestStatus(startAt, endAt);
        if (status == ContestStatus.UPCOMING) return Integer.toString(DateUtil.daysBetween(now, startAt));
        if (status == ContestStatus.ONGOING) return Integer.toString(DateUtil.daysBetween(now, endAt));
        return Integer.toString(DateUtil.daysBetween(endAt, now));
    }

    /**
     * Before the start this counts the users who joined, afterwards the responses.
     */
    public String getParticipantsText(Context context) {
        if (CommonUtil.getContestStatus(startAt, endAt) == ContestStatus.UPCOMING) {
            return context.getResources().getString(R.string.joined);
        }
        return context.getResources().getQuantityString(R.plurals.numberOfResponses, submissionCount);
    }

    public String getParticipantsCount() {
        if (CommonUtil.getContestStatus(startAt, endAt) == ContestStatus.UPCOMING) {
            return Integer.toString(likesCount);
        }
        return Integer.toString(submissionCount);
    }
}
