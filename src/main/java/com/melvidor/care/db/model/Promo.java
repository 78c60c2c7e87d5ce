/*
 * Post subtype that adds a promo URL, a code, an ad flag, a list position and name, and a
 * free-form extras map.
 */
package com.melvidor.care.db.model;

import java.util.HashMap;

public class Promo extends Post {

    public String url;
    public String promoCode;
    public boolean isAd;
    public String previewUrl;
    public int positionInList;
    public String listName;
    public HashMap<String, Object> extras;

    public Promo() {
    }

}
