package com.melvidor.care.db.converter.types;

import com.google.a.a.c_2;

/**
 * A coordinate pair, stored as text by LocationConverter.
 */
public class Location{
    @c_2(a = "lat")
    public double latitude;

    @c_2(a = "lng")
    public double longitude;

}
