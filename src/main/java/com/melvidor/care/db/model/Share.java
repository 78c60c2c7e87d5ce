/*
 * Post subtype for shared items; it adds a share URL and a feature image URL with its width and
 * height.
 */
package com.melvidor.care.db.model;

public class Share extends Post {

    public static final String URL_PATH_STRING = "shares";
    public static final String SHARE_OBJ = "SHARE_OBJ";
    public static final String SHARE_ID = "SHARE_ID";

    public String shareUrl;
    public int featureImageWidth;
    public int featureImageHeight;
    public String featureImageUrl;
}
