/*
 * Carries an Extras object through an Android Parcel. writeToParcel and CREATOR each create an
 * IdentityCollection and call the static write and read, which keep the same field order.
 * Feature$$Parcelable also calls the static methods directly with its shared identityMap, so an
 * Extras reached twice there is written and rebuilt only once.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Extras$$Parcelable
    implements Parcelable, ParcelWrapper<Extras>
{

    public static final Parcelable.Creator<Extras$$Parcelable> CREATOR = new Parcelable.Creator<Extras$$Parcelable>() {


        public Extras$$Parcelable createFromParcel(Parcel $in) {
            return new Extras$$Parcelable(Extras$$Parcelable.read($in, new IdentityCollection()));
        }

        public Extras$$Parcelable[] newArray(int size) {
            return new Extras$$Parcelable[size];
        }

    };
    /**
     * The wrapped Extras that getParcel returns.
     */
    private Extras extras$$0;

    public Extras$$Parcelable(Extras extras$$2) {
        extras$$0 = extras$$2;
    }

    /**
     * Returns 0, declaring that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(extras$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Known instances are written as their identity key only; new ones are written as a new key
     * followed by all seven fields.
     */
    public static void write(Extras extras$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(extras$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(extras$$1));
            parcel.writeString(extras$$1.screenTitle);
            parcel.writeString(extras$$1.endpoint);
            parcel.writeString(extras$$1.patientId);
            // fab travels as an int, 1 for true and 0 for false; read treats only 1 as true.
            parcel.writeInt(extras$$1.fab ? 1 : 0);
            parcel.writeString(extras$$1.icon);
            parcel.writeString(extras$$1.title);
            parcel.writeString(extras$$1.body);
        }
    }

    public Extras getParcel() {
        return extras$$0;
    }

    public static Extras read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Extras) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        Extras extras$$2 = new Extras();
        identityMap.put(key, extras$$2);
        extras$$2.screenTitle = parcel.readString();
        extras$$2.endpoint = parcel.readString();
        extras$$2.patientId = parcel.readString();
        extras$$2.fab = (parcel.readInt() == 1);
        extras$$2.icon = parcel.readString();
        extras$$2.title = parcel.readString();
        extras$$2.body = parcel.readString();
        // Stores the instance under the identity read from the parcel, so repeats of that identity
        // return it.
        identityMap.put(identity, extras$$2);
        return extras$$2;
    }

}
