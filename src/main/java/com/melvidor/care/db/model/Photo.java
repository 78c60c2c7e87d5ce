/*
 * Photo is a Post with one extra field, the url string.
 */
package com.melvidor.care.db.model;

public class Photo extends Post {
        public String url;
}
