/*
 * Constants for content URIs: the scheme prefix and the provider authority.
 */
package com.melvidor.care.db;

public class CareContentProvider {

    public static final String BASE_CONTENT_URI = "content://";

    public static final String AUTHORITY = "com.melvidor.care.contentprovider";
}
