/*
 * Plain holder for a name, an image string and an integer count.
 */
package com.melvidor.care.db.model;

public class Option {

    public int    count;
    public String image;
    public String name;
}
