/*
 * Holds a list of Post items plus a nextToken string.
 */
package com.melvidor.care.db.model;

import java.util.List;

public class UserActivityResponse {

    public List<Post> questions;
    public String nextToken;

}
