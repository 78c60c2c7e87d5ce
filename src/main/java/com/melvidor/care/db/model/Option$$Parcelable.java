/*
 * Writes an Option into an Android Parcel and rebuilds it, using a Parceler IdentityCollection so
 * that an Option met twice in one parcel is written once and then referred to by index.
 * writeToParcel and CREATOR each start their own collection; the static write and read can be
 * given a shared one. Each new object is an index followed by image, name and count.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Option$$Parcelable
        implements Parcelable, ParcelWrapper<Option> {

    private Option option$$0;

    public static final Parcelable.Creator<Option$$Parcelable> CREATOR = new Parcelable.Creator<Option$$Parcelable>() {
        @Override
        public Option$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Option$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public Option$$Parcelable[] newArray(int size) {
            return new Option$$Parcelable[size];
        }
    };

    public Option$$Parcelable(Option option$$2) {
        this.option$$0 = option$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh IdentityCollection per call limits index sharing to this single parcel.
        write(option$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Option option$$1, Parcel parcel$$1, int flags, IdentityCollection parcelReferences$$1) {
        // -1 means not yet written to this parcel; any other value is an earlier index, written
        // alone.
        int index$$1 = parcelReferences$$1.getKey(option$$1);
        if (index$$1 != -1) {
            parcel$$1.writeInt(index$$1);
        } else {
            // The index returned by put goes first so read can find or register the object.
            parcel$$1.writeInt(parcelReferences$$1.put(option$$1));
            parcel$$1.writeString(option$$1.image);
            parcel$$1.writeString(option$$1.name);
            // count is written as a plain int, so 0 and negative values round-trip unchanged.
            parcel$$1.writeInt(option$$1.count);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Option getParcel() {
        return option$$0;
    }

    public static Option read(Parcel parcel$$3, IdentityCollection parcelReferences$$2) {
        int id$$3 = parcel$$3.readInt();
        if(parcelReferences$$2.containsKey(id$$3)) {
            // A reserved id with no instance yet cannot be returned, so reading stops.
            if (parcelReferences$$2.isReserved(id$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Option) parcelReferences$$2.get(id$$3);
            }
        } else {
            // The empty Option takes the reserved slot before its fields are read, so a reference
            // to it met during this read resolves to it.
            int index$$2 = parcelReferences$$2.reserve();
            Option option$$4 = new Option();
            parcelReferences$$2.put(index$$2, option$$4);
            // Fields are read in the write order: image, name, then count.
            option$$4.image = parcel$$3.readString();
            option$$4.name = parcel$$3.readString();
            option$$4.count = parcel$$3.readInt();
            // Registers the finished Option under the id read at the start.
            parcelReferences$$2.put(id$$3, option$$4);
            return option$$4;
        }
    }

}
