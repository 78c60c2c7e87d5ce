/*
 * Stores a Location in one text column as "latitude,longitude" and parses it back when DBFlow
 * reads the column.
 */
package com.melvidor.care.db.converter;

import com.melvidor.care.db.converter.types.Location;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public class LocationConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, Location> {

    @Override
    public String getDBValue(Location model) {
        // For example, latitude 1.5 and longitude -2.25 give "1.5,-2.25"; a null Location stores
        // null.
        return model == null ? null : String.valueOf(model.latitude) + "," + model.longitude;
    }

    @Override
    public Location getModelValue(String data) {

        if (data == null) {
            return null;
        }

        String[] latLng = data.split(",");
        // Fewer than two parts yields null, and parts after the second are ignored. A non-numeric
        // part makes Double.parseDouble throw NumberFormatException.
        if (latLng.length < 2) return null;
        Location location = new Location();
        location.latitude = Double.parseDouble(latLng[0]);
        location.longitude = Double.parseDouble(latLng[1]);

        return location;
    }
}
