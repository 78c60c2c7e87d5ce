/*
 * Carries a ConvMessage across Android Parcels. write and read walk the same eleven fields in the
 * same order. An IdentityCollection gives each instance an int identity, so an object seen twice
 * in one parcel is written once and read back as the same instance. CREATOR rebuilds the wrapper
 * through read with a fresh collection.
 */
package com.melvidor.care.db.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ConvMessage$$Parcelable implements Parcelable, ParcelWrapper<ConvMessage> {
    private ConvMessage convMessage$$0;
    public static final Parcelable.Creator<ConvMessage$$Parcelable> CREATOR = new Parcelable.Creator<ConvMessage$$Parcelable>() {
        public ConvMessage$$Parcelable createFromParcel(Parcel parcel) {
            return new ConvMessage$$Parcelable(ConvMessage$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ConvMessage$$Parcelable[] newArray(int size) {
            return new ConvMessage$$Parcelable[size];
        }
    };

    public ConvMessage$$Parcelable(ConvMessage convMessage) {
        this.convMessage$$0 = convMessage;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.convMessage$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ConvMessage convMessage, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already in the map is written as its identity alone, with no fields after
        // it.
        int identity = identityMap.getKey(convMessage);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // A new instance gets its identity written first. The field order below must match read
        // exactly, because a Parcel has no field names. sortingTimestamp and QOS are not written,
        // so a message read back has sortingTimestamp 0.
        parcel.writeInt(identityMap.put(convMessage));
        parcel.writeString(convMessage.tempImagePath);
        parcel.writeString(convMessage.imagePath);
        parcel.writeString(convMessage.conversationId);
        parcel.writeString(convMessage.message);
        parcel.writeString(convMessage.uuid);
        parcel.writeInt(convMessage.contentType);
        parcel.writeInt(convMessage.status);
        parcel.writeString(convMessage.toUser);
        parcel.writeString(convMessage.mqttMessageType);
        parcel.writeString(convMessage.fromUser);
        parcel.writeLong(convMessage.timestamp);
    }

    public ConvMessage getParcel() {
        return this.convMessage$$0;
    }

    public static ConvMessage read(Parcel parcel, IdentityCollection identityMap) {
        ConvMessage convMessage;
        int identity = parcel.readInt();
        // An identity not yet in the map means the fields follow in the stream.
        if (!identityMap.containsKey(identity)) {
            // The object is registered under a reserved key before its fields are read, so a
            // reference back to it while it is still being read lands in the reserved branch
            // below.
            int reservedIdentity = identityMap.reserve();
            convMessage = new ConvMessage();
            identityMap.put(reservedIdentity, convMessage);
            convMessage.tempImagePath = parcel.readString();
            convMessage.imagePath = parcel.readString();
            convMessage.conversationId = parcel.readString();
            convMessage.message = parcel.readString();
            convMessage.uuid = parcel.readString();
            convMessage.contentType = parcel.readInt();
            convMessage.status = parcel.readInt();
            convMessage.toUser = parcel.readString();
            convMessage.mqttMessageType = parcel.readString();
            convMessage.fromUser = parcel.readString();
            convMessage.timestamp = parcel.readLong();
            // Registers the finished object under the identity taken from the parcel, so later
            // back-references to that identity return this instance.
            identityMap.put(identity, convMessage);
        } else if (identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            // A repeated identity returns the instance already built, without reading any fields.
            convMessage = (ConvMessage) identityMap.get(identity);
        }
        return convMessage;
    }
}
