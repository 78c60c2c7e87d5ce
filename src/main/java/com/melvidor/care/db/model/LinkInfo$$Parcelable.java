/*
 * Writes a LinkInfo into an Android Parcel and rebuilds it, tracking objects in a Parceler
 * IdentityCollection so that an object seen twice in one parcel is written once and then
 * referenced by index. writeToParcel and CREATOR create the collection; the static write and read
 * do the work and can be given a collection shared with other objects. The seven link strings,
 * then Model's fields, must be read in the same order they are written.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LinkInfo$$Parcelable
        implements Parcelable, ParcelWrapper<LinkInfo> {

    private LinkInfo linkInfo$$0;

    public static final Parcelable.Creator<LinkInfo$$Parcelable> CREATOR = new Parcelable.Creator<LinkInfo$$Parcelable>() {
        @Override
        public LinkInfo$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new LinkInfo$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public LinkInfo$$Parcelable[] newArray(int size) {
            return new LinkInfo$$Parcelable[size];
        }
    };

    public LinkInfo$$Parcelable(LinkInfo linkInfo$$2) {
        this.linkInfo$$0 = linkInfo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh IdentityCollection per call keeps index sharing inside this single parcel.
        write(linkInfo$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(LinkInfo linkInfo$$1, Parcel parcel$$1, int flags, IdentityCollection parcelReferences$$1) {
        // A result other than -1 means this object is already in the parcel, so only its index is
        // written.
        int index$$1 = parcelReferences$$1.getKey(linkInfo$$1);
        if (index$$1 != -1) {
            parcel$$1.writeInt(index$$1);
        } else {
            // put assigns and returns a new index; it is written before the fields so read can
            // register the instance under it.
            parcel$$1.writeInt(parcelReferences$$1.put(linkInfo$$1));
            // These seven strings are read back in exactly this order; swapping two would silently
            // exchange their values.
            parcel$$1.writeString(linkInfo$$1.sourceUrl);
            parcel$$1.writeString(linkInfo$$1.image);
            parcel$$1.writeString(linkInfo$$1.host);
            parcel$$1.writeString(linkInfo$$1.description);
            parcel$$1.writeString(linkInfo$$1.title);
            parcel$$1.writeString(linkInfo$$1.type);
            parcel$$1.writeString(linkInfo$$1.finalUrl);
            parcel$$1.writeSerializable(linkInfo$$1.createdAt);
            // A null local_id is written as just -1; any value is written as 1 and then the long,
            // so read knows whether a long follows.
            if(linkInfo$$1.local_id == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(linkInfo$$1.local_id);
            }
            parcel$$1.writeString(linkInfo$$1.remote_id);
            parcel$$1.writeSerializable(linkInfo$$1.updatedAt);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LinkInfo getParcel() {
        return linkInfo$$0;
    }

    public static LinkInfo read(Parcel parcel$$3, IdentityCollection parcelReferences$$2) {
        int id$$3 = parcel$$3.readInt();
        if(parcelReferences$$2.containsKey(id$$3)) {
            // A reserved id with no instance yet cannot be resolved, so reading aborts with a
            // ParcelerRuntimeException.
            if (parcelReferences$$2.isReserved(id$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (LinkInfo) parcelReferences$$2.get(id$$3);
            }
        } else {
            // The new object is placed in the reserved slot before its fields are read, so a
            // reference to it during this read returns this same object.
            int index$$2 = parcelReferences$$2.reserve();
            LinkInfo linkInfo$$4 = new LinkInfo();
            parcelReferences$$2.put(index$$2, linkInfo$$4);
            linkInfo$$4.sourceUrl = parcel$$3.readString();
            linkInfo$$4.image = parcel$$3.readString();
            linkInfo$$4.host = parcel$$3.readString();
            linkInfo$$4.description = parcel$$3.readString();
            linkInfo$$4.title = parcel$$3.readString();
            linkInfo$$4.type = parcel$$3.readString();
            linkInfo$$4.finalUrl = parcel$$3.readString();
            linkInfo$$4.createdAt = (Date) parcel$$3.readSerializable();
            // A negative marker means no long was written, giving null.
            linkInfo$$4.local_id = (parcel$$3.readInt() < 0 ? null : parcel$$3.readLong());
            linkInfo$$4.remote_id = parcel$$3.readString();
            linkInfo$$4.updatedAt = (Date) parcel$$3.readSerializable();
            // Stores the rebuilt object under the id read at the start.
            parcelReferences$$2.put(id$$3, linkInfo$$4);
            return linkInfo$$4;
        }
    }

}
