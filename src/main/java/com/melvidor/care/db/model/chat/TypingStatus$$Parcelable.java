/*
 * Flattens a TypingStatus into an Android Parcel and rebuilds it through a shared
 * IdentityCollection, so an instance reached twice is written once and then referenced by key.
 * Fields are written in the fixed order isTyping, toUser, mqttMessageType, fromUser, timestamp,
 * and read consumes them in that same order. Changing one side without the other misreads every
 * later field.
 */
package com.melvidor.care.db.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class TypingStatus$$Parcelable
    implements Parcelable, ParcelWrapper<TypingStatus>
{

    private TypingStatus typingStatus;
    /**
     * Each parcel gets a fresh identity cache, so keys only resolve within the parcel they were
     * written to.
     */
    public static final android.os.Parcelable.Creator<TypingStatus$$Parcelable> CREATOR = new android.os.Parcelable.Creator<TypingStatus$$Parcelable>() {


        public TypingStatus$$Parcelable createFromParcel(Parcel parcel) {
            return new TypingStatus$$Parcelable(TypingStatus$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TypingStatus$$Parcelable[] newArray(int size) {
            return new TypingStatus$$Parcelable[size];
        }

    }
    ;

    public TypingStatus$$Parcelable(TypingStatus typingstatus) {
        typingStatus = typingstatus;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(typingStatus, parcel, flags, new IdentityCollection());
    }

    public static void write(TypingStatus typingstatus, Parcel parcel, int flags, IdentityCollection identitycache) {
        // -1 means unseen: the instance gets a new key, written ahead of its fields. A seen
        // instance writes only its key.
        int i = identitycache.getKey(typingstatus);
        if (i != -1) {
            parcel.writeInt(i);
            return;
        } else {
            i = identitycache.put(typingstatus);
            parcel.writeInt(i);
            int j;
            // isTyping is written as 1 or 0; read treats only 1 as true.
            if (typingstatus.isTyping) {
                j = 1;
            } else {
                j = 0;
            }
            parcel.writeInt(j);
            parcel.writeString(typingstatus.toUser);
            // mqttMessageType travels in the parcel, so a rebuilt object keeps the type that was
            // written, not only the constructor's default.
            parcel.writeString(typingstatus.mqttMessageType);
            parcel.writeString(typingstatus.fromUser);
            parcel.writeLong(typingstatus.timestamp);
            return;
        }
    }

    public TypingStatus getParcel() {
        return typingStatus;
    }

    public static TypingStatus read(Parcel parcel, IdentityCollection identitycache) {
        int i = parcel.readInt();
        // A known id returns the cached instance. A pending id means a loop, and reading stops
        // with ParcelerRuntimeException.
        if (identitycache.containsKey(i)) {
            if (identitycache.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (TypingStatus)identitycache.get(i);
            }
        }
        TypingStatus typingstatus = new TypingStatus();
        // The object is registered under a reserved key before its fields are read, then stored
        // under the parcel's key once complete.
        int reservedId = identitycache.reserve();
        identitycache.put(reservedId, typingstatus);
        boolean flag;
        if (parcel.readInt() == 1) {
            flag = true;
        } else {
            flag = false;
        }
        typingstatus.isTyping = flag;
        typingstatus.toUser = parcel.readString();
        typingstatus.mqttMessageType = parcel.readString();
        typingstatus.fromUser = parcel.readString();
        typingstatus.timestamp = parcel.readLong();
        identitycache.put(i, typingstatus);
        return typingstatus;
    }
}
