/*
 * Parceler wrapper that writes a MelviDorFile's fields into an Android Parcel and rebuilds them in
 * the same order. An IdentityCollection, shared across one write or one read, gives each instance
 * an integer key. An object already seen is stored only as its key and is restored as the same
 * instance. The static write and read take that collection as a parameter, so a caller can pass
 * one collection through several objects.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MelviDorFile$$Parcelable implements Parcelable, ParcelWrapper<MelviDorFile> {
  private MelviDorFile melviDorFile;

  public MelviDorFile$$Parcelable(MelviDorFile melviDorFile) {
    this.melviDorFile = melviDorFile;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(melviDorFile, parcel, flags, new IdentityCollection());
  }

  public static void write(MelviDorFile melviDorFile, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an instance not yet written; for any other result only the key is
    // written, and the fields are skipped.
    int identity = identityMap.getKey(melviDorFile);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns a new key, and it goes ahead of the fields because read consumes this int
      // first.
      parcel.writeInt(identityMap.put(melviDorFile));
      // Field order here must match read exactly, since a Parcel carries no field names.
      parcel.writeString(melviDorFile.container);
      parcel.writeString(melviDorFile.name);
      parcel.writeString(melviDorFile.type);
      parcel.writeString(melviDorFile.url);
      parcel.writeSerializable(melviDorFile.createdAt);
      // A boxed Long needs a marker: -1 means null and 1 means a long follows, and read checks the
      // marker's sign.
      if (melviDorFile.local_id == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(melviDorFile.local_id);
      }
      parcel.writeString(melviDorFile.remote_id);
      parcel.writeSerializable(melviDorFile.updatedAt);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public MelviDorFile getParcel() {
    return melviDorFile;
  }

  /**
   * Android finds this field by the name CREATOR to rebuild the wrapper; each top-level read
   * starts a new IdentityCollection.
   */
  public static final Creator<MelviDorFile$$Parcelable> CREATOR = new Creator<MelviDorFile$$Parcelable>() {
    @Override
    public MelviDorFile$$Parcelable createFromParcel(Parcel parcel) {
      return new MelviDorFile$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MelviDorFile$$Parcelable[] newArray(int size) {
      return new MelviDorFile$$Parcelable[size];
    }
  };

  public static MelviDorFile read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key already in the map means this instance appeared earlier. If that key is still only
    // reserved, the instance is mid-construction and the data loops back to it.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MelviDorFile) identityMap.get(identity);
    } else {
      // The key is reserved and the empty object is registered before any field is read.
      int key = identityMap.reserve();
      MelviDorFile melviDorFile = new MelviDorFile();
      identityMap.put(key, melviDorFile);
      melviDorFile.container = parcel.readString();
      melviDorFile.name = parcel.readString();
      melviDorFile.type = parcel.readString();
      melviDorFile.url = parcel.readString();
      melviDorFile.createdAt = (Date) parcel.readSerializable();
      melviDorFile.local_id = (parcel.readInt() < 0 ? null : parcel.readLong());
      melviDorFile.remote_id = parcel.readString();
      melviDorFile.updatedAt = (Date) parcel.readSerializable();
      // Registers the finished object under the key read from the parcel, so later references to
      // that key return this instance.
      identityMap.put(identity, melviDorFile);
      return melviDorFile;
    }
  }
}
