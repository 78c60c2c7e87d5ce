/*
 * Writes an ImageDisplay into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that an object already written to the same parcel is stored only as its
 * index. writeToParcel and CREATOR each start a fresh collection and hand it to the static write
 * and read, which can also be called with a shared collection. read must take values in exactly
 * the order write puts them, so a new field has to be added at the same position in both.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ImageDisplay$$Parcelable
        implements Parcelable, ParcelWrapper<ImageDisplay> {

    private ImageDisplay imageDisplay$$0;

    public static final Parcelable.Creator<ImageDisplay$$Parcelable> CREATOR = new Parcelable.Creator<ImageDisplay$$Parcelable>() {
        @Override
        public ImageDisplay$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ImageDisplay$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ImageDisplay$$Parcelable[] newArray(int size) {
            return new ImageDisplay$$Parcelable[size];
        }
    };

    public ImageDisplay$$Parcelable(ImageDisplay imageDisplay$$2) {
        this.imageDisplay$$0 = imageDisplay$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection is created per call, so indexes are shared only within this one parcel.
        write(imageDisplay$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ImageDisplay imageDisplay$$1, Parcel parcel$$1, int flags, IdentityCollection parcelReferences$$1) {
        // getKey returns -1 when this object has not yet been written to this parcel; otherwise
        // only its index is written, so a repeated reference costs one int.
        int index$$1 = parcelReferences$$1.getKey(imageDisplay$$1);
        if (index$$1 != -1) {
            parcel$$1.writeInt(index$$1);
        } else {
            // put registers the object and returns its new index, which goes first so read can key
            // the rebuilt instance by it.
            parcel$$1.writeInt(parcelReferences$$1.put(imageDisplay$$1));
            parcel$$1.writeString(imageDisplay$$1.deepLink);
            parcel$$1.writeString(imageDisplay$$1.shareMessage);
            parcel$$1.writeString(imageDisplay$$1.imageUrl);
            parcel$$1.writeString(imageDisplay$$1.text);
            // Booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true.
            parcel$$1.writeInt(imageDisplay$$1.enableShareButton ? 1 : 0);
            parcel$$1.writeString(imageDisplay$$1.title);
            parcel$$1.writeSerializable(imageDisplay$$1.createdAt);
            // local_id is a nullable Long: null is written as a single -1, otherwise a 1 marker
            // and then the value, so 42 becomes the int 1 followed by the long 42.
            if(imageDisplay$$1.local_id == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(imageDisplay$$1.local_id);
            }
            parcel$$1.writeString(imageDisplay$$1.remote_id);
            parcel$$1.writeSerializable(imageDisplay$$1.updatedAt);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ImageDisplay getParcel() {
        return imageDisplay$$0;
    }

    public static ImageDisplay read(Parcel parcel$$3, IdentityCollection parcelReferences$$2) {
        int id$$3 = parcel$$3.readInt();
        if(parcelReferences$$2.containsKey(id$$3)) {
            // An id that was reserved but never filled with an instance cannot be handed back, so
            // reading stops with an exception.
            if (parcelReferences$$2.isReserved(id$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (ImageDisplay) parcelReferences$$2.get(id$$3);
            }
        } else {
            // The empty instance takes the reserved slot before any field is read, so references
            // to it met during this read resolve to the same object.
            int index$$2 = parcelReferences$$2.reserve();
            ImageDisplay imageDisplay$$4 = new ImageDisplay();
            parcelReferences$$2.put(index$$2, imageDisplay$$4);
            imageDisplay$$4.deepLink = parcel$$3.readString();
            imageDisplay$$4.shareMessage = parcel$$3.readString();
            imageDisplay$$4.imageUrl = parcel$$3.readString();
            imageDisplay$$4.text = parcel$$3.readString();
            imageDisplay$$4.enableShareButton = parcel$$3.readInt() == 1;
            imageDisplay$$4.title = parcel$$3.readString();
            imageDisplay$$4.createdAt = (Date) parcel$$3.readSerializable();
            // Mirrors write: a negative marker gives null, otherwise the following long is read.
            imageDisplay$$4.local_id = (parcel$$3.readInt() < 0 ? null : parcel$$3.readLong());
            imageDisplay$$4.remote_id = parcel$$3.readString();
            imageDisplay$$4.updatedAt = (Date) parcel$$3.readSerializable();
            // Registers the finished object under the id read at the start.
            parcelReferences$$2.put(id$$3, imageDisplay$$4);
            return imageDisplay$$4;
        }
    }

}
