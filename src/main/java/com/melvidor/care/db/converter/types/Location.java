/*
 * Holds a coordinate pair whose Gson field names are "lat" and "lng".
 */
package com.melvidor.care.db.converter.types;

import com.google.gson.annotations.SerializedName;

public class Location{
    @SerializedName(value = "lat")
    public double latitude;

    @SerializedName(value = "lng")
    public double longitude;

}
