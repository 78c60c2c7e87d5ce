/*
 * Copies a PollResponse into an Android Parcel and back, using Parceler's identity map so a
 * response written twice in one parcel becomes a single back-reference int. write and read handle
 * the same four strings and one boolean in the same fixed order, and reordering either side would
 * shift every field after the change. CREATOR reads with a new identity map per parcel.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PollResponse$$Parcelable
    implements Parcelable, ParcelWrapper<PollResponse> {
  private PollResponse pollResponse$$0;

  public PollResponse$$Parcelable(PollResponse pollResponse$$2) {
    pollResponse$$0 = pollResponse$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(pollResponse$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * The first int is either an existing identity, written alone, or the newly assigned key
   * followed by all the fields.
   */
  public static void write(PollResponse pollResponse$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(pollResponse$$1);
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      parcel$$3.writeInt(identityMap$$1.put(pollResponse$$1));
      parcel$$3.writeString(pollResponse$$1.surveyId);
      parcel$$3.writeString(pollResponse$$1.pollId);
      parcel$$3.writeString(pollResponse$$1.name);
      parcel$$3.writeString(pollResponse$$1.authorId);
      // Stored as 1 or 0; read accepts only 1 as true.
      parcel$$3.writeInt(pollResponse$$1.isCompleted ? 1 : 0);
    }
  }

  @Override
  public PollResponse getParcel() {
    return pollResponse$$0;
  }

  @SuppressWarnings("unchecked")
  public static PollResponse read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$4.readInt();
    // A known identity returns the shared instance, unless its slot is still reserved and
    // unfilled, in which case an instance loop is thrown.
    if (identityMap$$2.containsKey(identity$$2)) {
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (PollResponse) identityMap$$2.get(identity$$2);
    }
    // The new object is put into the reserved slot before its fields are read, which matches the
    // order used by the other wrappers.
    int i$$0 = identityMap$$2.reserve();
    PollResponse pollResponse$$3 = new PollResponse();
    identityMap$$2.put(i$$0, pollResponse$$3);
    pollResponse$$3.surveyId = parcel$$4.readString();
    pollResponse$$3.pollId = parcel$$4.readString();
    pollResponse$$3.name = parcel$$4.readString();
    pollResponse$$3.authorId = parcel$$4.readString();
    boolean flag$$0;
    flag$$0 = parcel$$4.readInt() == 1;
    pollResponse$$3.isCompleted = flag$$0;
    // Registered under the parcel's identity so repeated references in the same parcel resolve to
    // this instance.
    identityMap$$2.put(identity$$2, pollResponse$$3);
    return pollResponse$$3;
  }

  public static final Parcelable.Creator<PollResponse$$Parcelable> CREATOR = new Parcelable.Creator<PollResponse$$Parcelable>() {
    @Override
    public PollResponse$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new PollResponse$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public PollResponse$$Parcelable[] newArray(int size) {
      return new PollResponse$$Parcelable[size];
    }
  };
}
