/*
 * Groups a list of posts under a label and topic, with a sponsor URL.
 */
package com.melvidor.care.db.model;

import java.util.List;

public class TopicContent {

    public String label;
    public String topic;
    public List<Post> posts;
    public String sponsorUrl;

    public static final String LABEL = "label";
    public static final String TOPIC = "topic";
}
