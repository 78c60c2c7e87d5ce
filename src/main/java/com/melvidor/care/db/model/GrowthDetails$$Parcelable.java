/*
 * Moves a GrowthDetails through an Android Parcel, writing its strings, two Vitals lists, date and
 * Patient in a fixed order that read consumes in the same order. writeToParcel and CREATOR each
 * start a new IdentityCollection, which the static write and read pass into the Vitals and Patient
 * wrappers. A Vitals or Patient reached more than once within one parcel is therefore written once
 * and read back as a single instance. Changing the field order in one method without the other
 * misaligns every later field.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GrowthDetails$$Parcelable
    implements Parcelable, ParcelWrapper<GrowthDetails>
{

    public static final Parcelable.Creator<GrowthDetails$$Parcelable> CREATOR = new Parcelable.Creator<GrowthDetails$$Parcelable>() {


        public GrowthDetails$$Parcelable createFromParcel(Parcel $in) {
            return new GrowthDetails$$Parcelable(GrowthDetails$$Parcelable.read($in, new IdentityCollection()));
        }

        public GrowthDetails$$Parcelable[] newArray(int size) {
            return new GrowthDetails$$Parcelable[size];
        }

    };
    /**
     * The wrapped GrowthDetails that getParcel returns.
     */
    private GrowthDetails growthDetails$$0;

    public GrowthDetails$$Parcelable(GrowthDetails growthDetails$$2) {
        growthDetails$$0 = growthDetails$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(growthDetails$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A GrowthDetails already in identityMap is written as its key only; a new one gets a fresh
     * key followed by all its fields.
     */
    public static void write(GrowthDetails growthDetails$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(growthDetails$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(growthDetails$$1));
            parcel.writeString(growthDetails$$1.idealUpperWeight);
            // Weight history is framed by a count: -1 for null, otherwise the size and then each
            // Vitals, so an empty list writes 0.
            if (growthDetails$$1.vitalsListWeight == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(growthDetails$$1.vitalsListWeight.size());
                Iterator iterator = growthDetails$$1.vitalsListWeight.iterator();
                while (iterator.hasNext()) {
                    Vitals vitals = (Vitals) iterator.next();
                    Vitals$$Parcelable.write(vitals, parcel, flags, identityMap);
                }
            }
            parcel.writeString(growthDetails$$1.currentWeight);
            parcel.writeString(growthDetails$$1.idealLowerWeight);
            parcel.writeSerializable(growthDetails$$1.lastUpdateDate);
            // The patient goes through Patient$$Parcelable with the same identityMap, so a Patient
            // also reachable through other objects in this parcel is written once.
            Patient$$Parcelable.write(growthDetails$$1.patient, parcel, flags, identityMap);
            // Height history uses the same count framing as the weight list.
            if (growthDetails$$1.vitalsListHeight == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(growthDetails$$1.vitalsListHeight.size());
                Iterator iterator = growthDetails$$1.vitalsListHeight.iterator();
                while (iterator.hasNext()) {
                    Vitals vitals = (Vitals) iterator.next();
                    Vitals$$Parcelable.write(vitals, parcel, flags, identityMap);
                }
            }
            parcel.writeString(growthDetails$$1.idealUpperHeight);
            parcel.writeString(growthDetails$$1.currentHeight);
            parcel.writeString(growthDetails$$1.idealLowerHeight);
        }
    }

    public GrowthDetails getParcel() {
        return growthDetails$$0;
    }

    public static GrowthDetails read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A repeated identity returns the instance built earlier; identityMap.isReserved can make it throw
        // instead.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GrowthDetails) identityMap.get(identity);
        }
        // The new instance is put in identityMap under a reserved key before any field is read, so
        // nested Vitals and Patient reads in this call can already look it up.
        int key = identityMap.reserve();
        GrowthDetails growthDetails$$2 = new GrowthDetails();
        identityMap.put(key, growthDetails$$2);
        growthDetails$$2.idealUpperWeight = parcel.readString();
        int n = parcel.readInt();
        ArrayList<Vitals> arrayList;
        // A negative n restores null, an n of 0 gives an empty list, and an n of 2 reads two
        // Vitals in order.
        if (n < 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList<Vitals>(n);
            for (int i = 0; i < n; ++i) {
                arrayList.add(Vitals$$Parcelable.read(parcel, identityMap));
            }
        }
        growthDetails$$2.vitalsListWeight = arrayList;
        growthDetails$$2.currentWeight = parcel.readString();
        growthDetails$$2.idealLowerWeight = parcel.readString();
        growthDetails$$2.lastUpdateDate = (Date) parcel.readSerializable();
        growthDetails$$2.patient = Patient$$Parcelable.read(parcel, identityMap);
        int n2 = parcel.readInt();
        ArrayList<Vitals> arrayList2;
        if (n2 < 0) {
            arrayList2 = null;
        } else {
            arrayList2 = new ArrayList<Vitals>(n2);
            for (int i = 0; i < n2; ++i) {
                arrayList2.add(Vitals$$Parcelable.read(parcel, identityMap));
            }
        }
        growthDetails$$2.vitalsListHeight = arrayList2;
        growthDetails$$2.idealUpperHeight = parcel.readString();
        growthDetails$$2.currentHeight = parcel.readString();
        growthDetails$$2.idealLowerHeight = parcel.readString();
        // Stores the finished object under the identity read from the parcel, so repeated
        // references to it resolve here.
        identityMap.put(identity, growthDetails$$2);
        return growthDetails$$2;
    }

}
