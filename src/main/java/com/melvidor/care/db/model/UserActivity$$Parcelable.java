/*
 * Copies a UserActivity into an Android Parcel and rebuilds it from one. write and read walk the
 * fields in one fixed order, so a change to either must be mirrored in the other. Both pass one
 * IdentityCollection to the nested Question and file-record writers and readers, so an instance
 * reached twice is written once and afterwards referred to by its integer identity.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserActivity$$Parcelable
        implements Parcelable, ParcelWrapper<UserActivity> {
  private UserActivity userActivity$$0;

  public UserActivity$$Parcelable(UserActivity userActivity$$2) {
    userActivity$$0 = userActivity$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A fresh IdentityCollection for each top-level write keeps identity numbers scoped to this
    // one parcel.
    write(userActivity$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Each record opens with an identity int. An instance already in the map writes only that int; a
   * new one writes the id returned by put, then every field.
   */
  public static void write(UserActivity userActivity$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(userActivity$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(userActivity$$1));
      parcel$$1.writeInt(userActivity$$1.isFollowing ? 1 : 0);
      // Gender is written as its constant name and null stays null; read maps it back with
      // Enum.valueOf, which throws for a name Gender no longer has.
      parcel$$1.writeString(userActivity$$1.gender == null ? null : ((Enum) userActivity$$1.gender).name());
      parcel$$1.writeInt(userActivity$$1.questionsCount);
      // A size of -1 marks a null list, so null and empty stay distinct: an empty list writes 0
      // and reads back as an empty ArrayList, and a two-item list writes 2 followed by two
      // Question records.
      if (userActivity$$1.questions == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(userActivity$$1.questions.size());
        for (Question q : userActivity$$1.questions) {
          Question$$Parcelable.write(q, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      parcel$$1.writeInt(userActivity$$1.isBlocked ? 1 : 0);
      parcel$$1.writeString(userActivity$$1.bio);
      parcel$$1.writeInt(userActivity$$1.followingCount);
      MelviDorFile$$Parcelable.write(userActivity$$1.photoSlideFile, parcel$$1, flags$$0, identityMap$$0);
      parcel$$1.writeString(userActivity$$1.userProfileUrl);
      parcel$$1.writeInt(userActivity$$1.isMutable ? 1 : 0);
      parcel$$1.writeInt(userActivity$$1.isChatable ? 1 : 0);
      parcel$$1.writeString(userActivity$$1.name);
      parcel$$1.writeInt(userActivity$$1.answersCount);
      parcel$$1.writeInt(userActivity$$1.followersCount);
      parcel$$1.writeInt(userActivity$$1.isBlockable ? 1 : 0);
      parcel$$1.writeSerializable(userActivity$$1.createdAt);
      // A nullable long uses a marker int: -1 for null, or 1 followed by the long value.
      if (userActivity$$1.local_id == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(userActivity$$1.local_id);
      }
      parcel$$1.writeString(userActivity$$1.remote_id);
      parcel$$1.writeSerializable(userActivity$$1.updatedAt);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public UserActivity getParcel() {
    return userActivity$$0;
  }

  /**
   * Android looks up this static CREATOR field to rebuild the wrapper from a parcel.
   */
  public static final Parcelable.Creator<UserActivity$$Parcelable> CREATOR = new UserActivity$$Parcelable$Creator$$36();

  private static class UserActivity$$Parcelable$Creator$$36
          implements Parcelable.Creator<UserActivity$$Parcelable> {
    @Override
    public UserActivity$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new UserActivity$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public UserActivity$$Parcelable[] newArray(int size) {
      return new UserActivity$$Parcelable[size];
    }
  }

  /**
   * Mirrors write field by field. A known identity returns the instance already rebuilt; a slot
   * that is reserved but not yet filled means a loop, so it throws.
   */
  public static UserActivity read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
    int identity$$3 = parcel$$3.readInt();
    if (identityMap$$2.containsKey(identity$$3)) {
      if (identityMap$$2.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (UserActivity) identityMap$$2.get(identity$$3);
    }
    // The empty instance is registered before its fields are read, so a nested record that points
    // back to it gets this same object.
    int index$$0 = identityMap$$2.reserve();
    UserActivity model$$0 = new UserActivity();
    identityMap$$2.put(index$$0, model$$0);
    model$$0.isFollowing = parcel$$3.readInt() == 1;
    String enumvalue$$2 = parcel$$3.readString();
    model$$0.gender = enumvalue$$2 == null ? null : (Gender) Enum.valueOf(Gender.class, enumvalue$$2);
    model$$0.questionsCount = parcel$$3.readInt();
    {
      int size$$0 = parcel$$3.readInt();
      // A negative size gives null and the loop never runs.
      java.util.ArrayList<com.melvidor.care.db.model.Question> questions$$0 = size$$0 < 0 ? null : new java.util.ArrayList<com.melvidor.care.db.model.Question>(size$$0);
      for (int i$$0 = 0; i$$0 < size$$0; i$$0++) {
        questions$$0.add(Question$$Parcelable.read(parcel$$3, identityMap$$2));
      }
      model$$0.questions = questions$$0;
    }
    model$$0.isBlocked = parcel$$3.readInt() == 1;
    model$$0.bio = parcel$$3.readString();
    model$$0.followingCount = parcel$$3.readInt();
    model$$0.photoSlideFile = MelviDorFile$$Parcelable.read(parcel$$3, identityMap$$2);
    model$$0.userProfileUrl = parcel$$3.readString();
    model$$0.isMutable = parcel$$3.readInt() == 1;
    model$$0.isChatable = parcel$$3.readInt() == 1;
    model$$0.name = parcel$$3.readString();
    model$$0.answersCount = parcel$$3.readInt();
    model$$0.followersCount = parcel$$3.readInt();
    model$$0.isBlockable = parcel$$3.readInt() == 1;
    model$$0.createdAt = (java.util.Date) parcel$$3.readSerializable();
    // Any negative marker gives null, and the long is read only after a non-negative marker, which
    // keeps the read position in step with write.
    model$$0.local_id = parcel$$3.readInt() < 0 ? null : parcel$$3.readLong();
    model$$0.remote_id = parcel$$3.readString();
    model$$0.updatedAt = (java.util.Date) parcel$$3.readSerializable();
    // Stores the finished instance under the identity read from the parcel, so later references to
    // that id resolve to it.
    identityMap$$2.put(identity$$3, model$$0);
    return model$$0;
  }
}
