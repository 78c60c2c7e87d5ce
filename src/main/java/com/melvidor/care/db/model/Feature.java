/*
 * A Post that also carries display settings such as a deep link, image size, icon and Extras, a
 * subType string with three named constants, and nested Posts.
 */
package com.melvidor.care.db.model;

import java.util.List;

public class Feature extends Post {
    public static final String SUBTYPE_IMAGE = "image";

    public static final String SUBTYPE_CAROUSEL = "carousel";

    public static final String SUBTYPE_GREETING = "greeting";

    public String deepLinkUrl;

    public int featureImageWidth;

    public int featureImageHeight;

    public String icon;

    public Extras extras;

    public String subType;

    public boolean isClickable;

    public List<Post> posts;
}
