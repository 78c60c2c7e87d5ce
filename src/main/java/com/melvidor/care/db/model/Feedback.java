/*
 * Plain data holder of public String fields tied to a questionId, with no behavior.
 */
package com.melvidor.care.db.model;

public class Feedback {

    public String questionId;

    public String satisfied;

    public String longFeedback;

    public String reasons;

}
