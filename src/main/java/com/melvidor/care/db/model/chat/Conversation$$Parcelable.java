/*
 * Flattens a Conversation into an Android Parcel and rebuilds it, following the Parceler wrapper
 * pattern. The static write and read methods share one IdentityCollection, so an object reached
 * twice in one graph is written once and afterwards referenced only by its integer key. The nested
 * lastMessage and user go through their own wrappers with the same cache. A Parcel carries no
 * field names, so the field order in write must exactly match the order in read.
 */
package com.melvidor.care.db.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvidor.care.db.model.User$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class Conversation$$Parcelable
    implements Parcelable, ParcelWrapper<Conversation>
{

    private Conversation conversation;
    /**
     * Android rebuilds the wrapper through CREATOR. Each call starts a fresh identity cache, so
     * keys only resolve within the parcel they were written to.
     */
    public static final Parcelable.Creator<Conversation$$Parcelable> CREATOR = new Parcelable.Creator<Conversation$$Parcelable>() {


        public Conversation$$Parcelable createFromParcel(Parcel parcel) {
            return new Conversation$$Parcelable(Conversation$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Conversation$$Parcelable[] newArray(int size) {
            return new Conversation$$Parcelable[size];
        }

    }
    ;

    public Conversation$$Parcelable(Conversation conversation1) {
        conversation = conversation1;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(conversation, parcel, flags, new IdentityCollection());
    }

    public static void write(Conversation conversation1, Parcel parcel, int flags, IdentityCollection identitycache) {
        // A key other than -1 means this instance was already written into this parcel, so only
        // its key is emitted, and read will return the cached object.
        int i = identitycache.getKey(conversation1);
        if (i != -1) {
            parcel.writeInt(i);
            return;
        } else {
            i = identitycache.put(conversation1);
            parcel.writeInt(i);
            parcel.writeString(conversation1.photoUrl);
            // Nested objects are written inline at this exact point in the sequence, sharing the
            // cache so repeated references stay single.
            ConvMessage$$Parcelable.write(conversation1.lastMessage, parcel, flags, identitycache);
            parcel.writeString(conversation1.name);
            parcel.writeInt(conversation1.unreadCount);
            // Booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true.
            if (conversation1.mute) {
                i = 1;
            } else {
                i = 0;
            }
            parcel.writeInt(i);
            parcel.writeString(conversation1.id);
            parcel.writeString(conversation1.type);
            User$$Parcelable.write(conversation1.user, parcel, flags, identitycache);
            if (conversation1.isHidden) {
                i = 1;
            } else {
                i = 0;
            }
            parcel.writeInt(i);
            return;
        }
    }

    public Conversation getParcel() {
        return conversation;
    }

    public static Conversation read(Parcel parcel, IdentityCollection identitycache) {
        int i = parcel.readInt();
        if (identitycache.containsKey(i)) {
            if (identitycache.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Conversation)identitycache.get(i);
            }
        }
        Conversation conversation1 = new Conversation();
        // The new object is registered under a reserved key before nested fields are read, so a
        // nested reference back to it is detected rather than recursing. Once filled, it is stored
        // under the key read from the parcel.
        int reservedId = identitycache.reserve();
        identitycache.put(reservedId, conversation1);
        conversation1.photoUrl = parcel.readString();
        conversation1.lastMessage = ConvMessage$$Parcelable.read(parcel, identitycache);
        conversation1.name = parcel.readString();
        conversation1.unreadCount = parcel.readInt();
        boolean flag;
        if (parcel.readInt() == 1) {
            flag = true;
        } else {
            flag = false;
        }
        conversation1.mute = flag;
        conversation1.id = parcel.readString();
        conversation1.type = parcel.readString();
        conversation1.user = User$$Parcelable.read(parcel, identitycache);
        if (parcel.readInt() == 1) {
            flag = true;
        } else {
            flag = false;
        }
        conversation1.isHidden = flag;
        identitycache.put(i, conversation1);
        return conversation1;
    }
}
