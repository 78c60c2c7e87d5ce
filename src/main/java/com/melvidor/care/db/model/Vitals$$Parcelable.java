/*
 * Converts Vitals objects to and from an Android Parcel for the Parceler library, with write and
 * read handling the fields in the same order. The IdentityCollection makes an object that appears
 * twice in one parcel be written once and read back as the same instance. Null Float and Long
 * values carry a leading int flag: -1 for null, or 1 before the value.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Vitals$$Parcelable
    implements Parcelable, ParcelWrapper<Vitals>
{

    /**
     * The Vitals this wrapper writes, or the one rebuilt by CREATOR.
     */
    private Vitals vitals$$0;

    public final static android.os.Parcelable.Creator<Vitals$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Vitals$$Parcelable>() {


        @Override
        public Vitals$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Each incoming parcel gets its own identity map, so ids are resolved only within that
            // parcel.
            return new Vitals$$Parcelable(Vitals$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public Vitals$$Parcelable[] newArray(int size) {
            return new Vitals$$Parcelable[size] ;
        }

    }
    ;

    public Vitals$$Parcelable(com.melvidor.care.db.model.Vitals  vitals$$2) {
        vitals$$0 = vitals$$2;
    }

    public void writeToParcel(android.os.Parcel parcel$$0, int flag) {
        write(vitals$$0, parcel$$0, flag, new IdentityCollection());
    }

    public static void write(com.melvidor.care.db.model.Vitals vitals$$1, android.os.Parcel parcel$$0, int flag, IdentityCollection identityMap$$0) {
        // An object already written is written only as its id.
        int identity = identityMap$$0.getKey(vitals$$1);
        if (identity != ((-1))) {
            parcel$$0.writeInt(identity);
            return;
        } 
        parcel$$0.writeInt(identityMap$$0 . put ( vitals$$1 ));
        // Dates go through Java serialization, which also carries null.
        parcel$$0.writeSerializable(vitals$$1 . date);
        parcel$$0.writeString(vitals$$1 . patientId);
        // Weight and height are boxed Floats; the flag lets null survive the round trip.
        if (vitals$$1 . weight == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            parcel$$0.writeFloat(((float) vitals$$1 . weight));
        } 
        if (vitals$$1 . height == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            parcel$$0.writeFloat(((float) vitals$$1 . height));
        } 
        parcel$$0.writeSerializable(vitals$$1 . createdAt);
        if (vitals$$1 . local_id == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            parcel$$0.writeLong(vitals$$1 . local_id);
        } 
        parcel$$0.writeString(vitals$$1 . remote_id);
        parcel$$0.writeSerializable(vitals$$1 . updatedAt);
    }

    public int describeContents() {
        return 0;
    }

    public com.melvidor.care.db.model.Vitals getParcel() {
        return vitals$$0;
    }

    public static com.melvidor.care.db.model.Vitals read(android.os.Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity = parcel$$1.readInt();
        if (identityMap$$1 . containsKey ( identity )) {
            // A reserved id with no finished object means a loop while building, so reading stops.
            if (identityMap$$1 . isReserved ( identity )) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } 
            return ((com.melvidor.care.db.model.Vitals) identityMap$$1 . get ( identity ));
        } 
        int reservation = identityMap$$1 . reserve ( );
        com.melvidor.care.db.model.Vitals vitals$$3 = ((com.melvidor.care.db.model.Vitals) new com.melvidor.care.db.model.Vitals ( ));
        // Registered before its fields are read so that back-references resolve to this instance.
        identityMap$$1 . put ( reservation , vitals$$3 );
        vitals$$3 . date  =  (Date) parcel$$1 . readSerializable ( );
        vitals$$3 . patientId  =  parcel$$1 . readString ( );
        // Reads the flag, then the float only when the flag is not negative.
        vitals$$3 . weight  =  parcel$$1 . readInt ( )<0? null : 
((java.lang.Float)parcel$$1 . readFloat ( ));
        vitals$$3 . height  =  parcel$$1 . readInt ( )<0? null : 
((java.lang.Float)parcel$$1 . readFloat ( ));
        vitals$$3 . createdAt  =  (Date) parcel$$1 . readSerializable ( );
        vitals$$3 . local_id  =  parcel$$1 . readInt ( ) < 0? null : parcel$$1 . readLong ( );
        vitals$$3 . remote_id  =  parcel$$1 . readString ( );
        vitals$$3 . updatedAt  =  (Date) parcel$$1 . readSerializable ( );
        // Binds the object under the id from the parcel for later references in it.
        identityMap$$1 . put ( identity , vitals$$3 );
        return vitals$$3;
    }

}
