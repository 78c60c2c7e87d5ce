/*
 * Plain poll-response holder whose public no-argument constructor PollResponse$$Parcelable.read
 * uses to create instances.
 */
package com.melvidor.care.db.model;

public class PollResponse {
    public String surveyId;
    public String pollId;
    public String name;
    public String authorId;
    public boolean isCompleted;

    public PollResponse() {

    }

}
