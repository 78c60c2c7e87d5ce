/*
 * Wraps a Document so it can travel in an Android Parcel, writing its fields in a fixed order and
 * rebuilding them in that same order. CREATOR and writeToParcel each start a fresh
 * IdentityCollection and hand it to the static write and read. Those methods also pass the map to
 * MelviDorFile$$Parcelable for every file, so an object reached twice in one parcel is written
 * once and comes back as one instance. The read order must mirror the write order field by field,
 * so a change to one method needs the same change in the other.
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

public class Document$$Parcelable
    implements Parcelable, ParcelWrapper<Document>
{

    public static final Parcelable.Creator<Document$$Parcelable> CREATOR = new Parcelable.Creator<Document$$Parcelable>() {


        public Document$$Parcelable createFromParcel(Parcel $in) {
            return new Document$$Parcelable(Document$$Parcelable.read($in, new IdentityCollection()));
        }

        public Document$$Parcelable[] newArray(int size) {
            return new Document$$Parcelable[size];
        }

    };
    /**
     * The wrapped Document, which getParcel returns unchanged.
     */
    private Document document$$0;

    public Document$$Parcelable(Document document$$2) {
        document$$0 = document$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(document$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A Document seen for the first time is written as a new identity key followed by its fields.
     * One already in identityMap is written as just its existing key.
     */
    public static void write(Document document$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(document$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(document$$1));
            parcel.writeString(document$$1.date);
            parcel.writeString(document$$1.patientId);
            parcel.writeString(document$$1.appointmentId);
            parcel.writeString(document$$1.name);
            parcel.writeString(document$$1.type);
            // A null list is marked by -1 and an empty one by 0, so read can tell them apart: an
            // empty fileList reads back as an empty ArrayList, not null.
            if (document$$1.fileList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(document$$1.fileList.size());
                Iterator iterator = document$$1.fileList.iterator();
                while (iterator.hasNext()) {
                    MelviDorFile melviDorFile = (MelviDorFile) iterator.next();
                    MelviDorFile$$Parcelable.write(melviDorFile, parcel, flags, identityMap);
                }
            }
            parcel.writeSerializable(document$$1.createdAt);
            // local_id uses a presence marker: null writes only -1, otherwise 1 and then the long,
            // so 42 becomes the int 1 followed by the long 42.
            if (document$$1.local_id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(document$$1.local_id.longValue());
            }
            parcel.writeString(document$$1.remote_id);
            parcel.writeSerializable(document$$1.updatedAt);
        }
    }

    public Document getParcel() {
        return document$$0;
    }

    public static Document read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity already seen returns the earlier instance, so shared references come back
        // shared. identityMap.isReserved can make it throw instead.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Document) identityMap.get(identity);
        }
        // The new Document is stored in identityMap before any field is read, so nested reads
        // during this call can already find it.
        int key = identityMap.reserve();
        Document document$$2 = new Document();
        identityMap.put(key, document$$2);
        document$$2.date = parcel.readString();
        document$$2.patientId = parcel.readString();
        document$$2.appointmentId = parcel.readString();
        document$$2.name = parcel.readString();
        document$$2.type = parcel.readString();
        int n = parcel.readInt();
        ArrayList<MelviDorFile> arrayList;
        if (n < 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList<MelviDorFile>(n);
            for (int i = 0; i < n; ++i) {
                arrayList.add(MelviDorFile$$Parcelable.read(parcel, identityMap));
            }
        }
        document$$2.fileList = arrayList;
        document$$2.createdAt = (Date) parcel.readSerializable();
        document$$2.local_id = parcel.readInt() < 0 ? null : parcel.readLong();
        document$$2.remote_id = parcel.readString();
        document$$2.updatedAt = (Date) parcel.readSerializable();
        // Stores the finished instance under the identity read from the parcel, so later
        // occurrences of that identity in the same parcel return it.
        identityMap.put(identity, document$$2);
        return document$$2;
    }

}
