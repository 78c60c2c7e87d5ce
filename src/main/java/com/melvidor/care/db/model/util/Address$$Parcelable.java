/*
 * Wraps an Address so it can travel through an Android Parcel, using Parceler's IdentityCollection
 * to keep track of object identity. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read methods. Other wrappers can call
 * those two methods with a collection they already share. Each Address is written as an int id
 * followed, the first time only, by its five strings, and read must take them back in exactly that
 * order.
 */
package com.melvidor.care.db.model.util;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Address$$Parcelable implements Parcelable, ParcelWrapper<com.melvidor.care.db.model.util.Address> {

  public static final Parcelable.Creator<com.melvidor.care.db.model.util.Address$$Parcelable> CREATOR = new Parcelable.Creator<com.melvidor.care.db.model.util.Address$$Parcelable>() {
    @Override
    public com.melvidor.care.db.model.util.Address$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new com.melvidor.care.db.model.util.Address$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public com.melvidor.care.db.model.util.Address$$Parcelable[] newArray(int size) {
      return new com.melvidor.care.db.model.util.Address$$Parcelable[size];
    }
  };

  private com.melvidor.care.db.model.util.Address address;

  public Address$$Parcelable(com.melvidor.care.db.model.util.Address address$$2) {
    address = address$$2;
  }

  @Override
  public com.melvidor.care.db.model.util.Address getParcel() {
    return address;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(address, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * If this Address was already written through the same collection, only its stored id goes out,
   * so a shared reference is not written twice. Otherwise put registers it, and the new id comes
   * before the fields.
   */
  public static void write(com.melvidor.care.db.model.util.Address address$$0, Parcel parcel$$0, int flags, IdentityCollection inordeNodes$$0) {
    int mappedId$$0 = inordeNodes$$0.getKey(address$$0);
    if (mappedId$$0 != -1) {
      parcel$$0.writeInt(mappedId$$0);
    } else {
      parcel$$0.writeInt(inordeNodes$$0.put(address$$0));
      parcel$$0.writeString(address$$0.emailAddress);
      parcel$$0.writeString(address$$0.mobileNumber);
      parcel$$0.writeString(address$$0.pinCode);
      parcel$$0.writeString(address$$0.fullAddress);
      parcel$$0.writeString(address$$0.fullName);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Reverses write by reading the id first. An id already present returns the instance built
   * earlier; a new id gets a fresh Address whose strings are read in the same order write used.
   */
  public static com.melvidor.care.db.model.util.Address read(Parcel parcel$$0, IdentityCollection inordeNodes$$2) {
    int mappedId$$2 = parcel$$0.readInt();
    if (inordeNodes$$2.containsKey(mappedId$$2)) {
      // A reserved id means that object is still being built, so reaching it again is a reference
      // loop that cannot be resolved.
      if (inordeNodes$$2.isReserved(mappedId$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot " +
            "continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (com.melvidor.care.db.model.util.Address) inordeNodes$$2.get(mappedId$$2);
      }
    } else {
      int mappedId$$1 = inordeNodes$$2.reserve();
      com.melvidor.care.db.model.util.Address address$$1 = new com.melvidor.care.db.model.util.Address();
      inordeNodes$$2.put(mappedId$$1, address$$1);
      address$$1.emailAddress = parcel$$0.readString();
      address$$1.mobileNumber = parcel$$0.readString();
      address$$1.pinCode = parcel$$0.readString();
      address$$1.fullAddress = parcel$$0.readString();
      address$$1.fullName = parcel$$0.readString();
      // The finished Address is stored under the id read from the parcel, so later references to
      // that id resolve to this instance.
      inordeNodes$$2.put(mappedId$$2, address$$1);
      return address$$1;
    }
  }

}
