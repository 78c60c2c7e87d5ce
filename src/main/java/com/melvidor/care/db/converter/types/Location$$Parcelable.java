/*
 * Wraps a Location so it can be written to and read from an Android Parcel. Parceler's
 * IdentityCollection lets each instance be written in full once and referred to by an int key
 * afterwards. createFromParcel and writeToParcel each start a fresh IdentityCollection, while the
 * static write and read take one in, so a caller can share it across several values. read must
 * consume values in exactly the order write produced them.
 */
package com.melvidor.care.db.converter.types;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Location$$Parcelable
        implements Parcelable, ParcelWrapper<Location> {

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Location$$Parcelable> CREATOR = new Parcelable.Creator<Location$$Parcelable>() {
        @Override
        public Location$$Parcelable createFromParcel(Parcel parcel$$) {
            return new Location$$Parcelable(Location$$Parcelable.read(parcel$$, new IdentityCollection()));
        }

        @Override
        public Location$$Parcelable[] newArray(int size) {
            return new Location$$Parcelable[size];
        }

    };
    /**
     * The wrapped Location, which getParcel returns unchanged.
     */
    private Location location$$0;

    public Location$$Parcelable(Location location$$3) {
        this.location$$0 = location$$3;
    }

    @Override
    public void writeToParcel(Parcel parcel$$, int flags) {
        Location$$Parcelable.write(location$$0, parcel$$, flags, new IdentityCollection());
    }

    public static void write(Location location$$4, Parcel parcel$$, int flags, IdentityCollection identityMap$$0) {
        // Format: an int key, then latitude and longitude as doubles, but only when
        // identityMap$$0.getKey returns -1. Otherwise the int is written alone.
        int int$$5 = identityMap$$0.getKey(location$$4);
        // A Location this identity map already holds is written as its key only. For example,
        // writing the same instance twice gives key, latitude, longitude and then the key again.
        if (int$$5 != -1) {
            parcel$$.writeInt(int$$5);
        } else {
            int int$$6 = identityMap$$0.put(location$$4);
            parcel$$.writeInt(int$$6);
            parcel$$.writeDouble(location$$4.latitude);
            parcel$$.writeDouble(location$$4.longitude);
        }
    }

    @SuppressWarnings("unused")
    public static Location read(Parcel parcel$$, IdentityCollection identityMap$$0) {
        Location location$$9;
        int int$$2 = parcel$$.readInt();
        // Reading must mirror the write. The two doubles follow only for a key that
        // identityMap$$0.containsKey does not already know.
        if (identityMap$$0.containsKey(int$$2)) {
            // A reserved key belongs to an object still being built, so reaching it again means a
            // reference loop, and reading stops with ParcelerRuntimeException.
            if (identityMap$$0.isReserved(int$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            Location location$$7 = (Location) identityMap$$0.get(int$$2);
            return location$$7;
        }
        // Reserving first marks the new Location as in progress before its doubles are read. It is
        // then stored under the key read from the parcel, so later references to that key return
        // this same instance.
        int int$$3 = identityMap$$0.reserve();
        Location location$$8 = new Location();
        identityMap$$0.put(int$$3, location$$8);
        location$$8.latitude = parcel$$.readDouble();
        location$$8.longitude = parcel$$.readDouble();
        identityMap$$0.put(int$$2, location$$8);
        location$$9 = location$$8;

        return location$$9;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public Location getParcel() {
        return location$$0;
    }

}
