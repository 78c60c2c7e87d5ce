/*
 * A Post subtype that adds polls, counts, a featured index and completion.
 */
package com.melvidor.care.db.model;

import java.util.List;

public class Survey extends Post {

    public List<Poll> polls;
    public int count;
    public int featuredIndex;
    public boolean isCompleted;

    public static String SURVEY_ID = "SURVEY_ID";

    public static String SURVEY_OBJ = "SURVEY_OBJ";
}
