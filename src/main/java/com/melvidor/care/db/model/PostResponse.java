/*
 * Holds a list of posts together with a nextToken string.
 */
package com.melvidor.care.db.model;

import java.util.List;

public class PostResponse {

    public String nextToken;
    public List<Post> posts;

    public PostResponse() {

    }

}
