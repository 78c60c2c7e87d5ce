/*
 * Poll content item that extends Post with response counts, feature image size, options, end time
 * and display flags.
 */
package com.melvidor.care.db.model;

import java.util.Date;
import java.util.List;

public class Poll extends Post {

    public static final String POLL_OBJECT = "POLL_OBJ";
    public static final String POLL_ID = "POLL_ID";
    public static final String URL_PATH_STRING = "poll";

    public boolean hasMyResponse;
    public int totalResponses;
    public int featureImageWidth;
    public int featureImageHeight;
    public String pollType;
    public List<Option> options;
    /**
     * Starts at -1 instead of 0 until a value is assigned.
     */
    public int responseIndex = -1;
    public boolean wrapImage;
    public Date endAt;
    /**
     * Defaults to true; a parcel read overwrites it with the written value.
     */
    public boolean showResult = true;

    public Poll() {
    }


}
