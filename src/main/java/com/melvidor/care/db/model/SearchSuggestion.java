/*
 * Plain holder of two public strings, an icon and a text.
 */
package com.melvidor.care.db.model;

public class SearchSuggestion {

    public String icon;
    public String text;
}
