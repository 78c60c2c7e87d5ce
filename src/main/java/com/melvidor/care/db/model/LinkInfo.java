/*
 * Plain data holder adding seven link strings to Model's ids and dates.
 */
package com.melvidor.care.db.model;

public class LinkInfo extends Model {

    public String sourceUrl;
    public String image;
    public String host;
    public String description;
    public String title;
    public String type;
    public String finalUrl;

}
