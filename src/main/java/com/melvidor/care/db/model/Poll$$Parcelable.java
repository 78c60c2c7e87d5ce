/*
 * Copies a Poll into an Android Parcel and rebuilds it, using Parceler's IdentityCollection so
 * each object is written once and any later reference to it becomes a single identity int. write
 * emits Poll's own fields, then the fields it inherits, and read must consume them in exactly that
 * order. Nested Option, LinkInfo and User objects go through their own wrappers' write and read
 * with the same identity map, so an instance shared inside the graph comes back shared. Each
 * top-level write and each CREATOR read starts with a new map, so identity numbers only have
 * meaning within one parcel.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Poll$$Parcelable
    implements Parcelable, ParcelWrapper<Poll> {
  /**
   * The Poll that writeToParcel serialises and getParcel returns; it holds whatever the
   * constructor was given.
   */
  private Poll poll$$0;

  public Poll$$Parcelable(Poll poll$$2) {
    poll$$0 = poll$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(poll$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * Layout: the first int is either an identity already in the map, meaning this Poll was written
   * earlier in this parcel and nothing else follows, or the new key from put followed by every
   * field. Writing the same Poll twice with one map costs one int the second time.
   */
  public static void write(Poll poll$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(poll$$1);
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      parcel$$3.writeInt(identityMap$$1.put(poll$$1));
      // Booleans travel as ints 1 or 0, and read treats only 1 as true.
      parcel$$3.writeInt(poll$$1.hasMyResponse ? 1 : 0);
      parcel$$3.writeInt(poll$$1.totalResponses);
      parcel$$3.writeInt(poll$$1.featureImageWidth);
      parcel$$3.writeInt(poll$$1.featureImageHeight);
      parcel$$3.writeString(poll$$1.pollType);
      // A null list is written as size -1, which keeps it distinct from an empty list of size 0;
      // read turns any negative size back into null.
      if (poll$$1.options == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(poll$$1.options.size());
        for (Option option : poll$$1.options) {
          // Options share this identity map, so an Option already written elsewhere in the parcel
          // becomes a back-reference here.
          com.melvidor.care.db.model.Option$$Parcelable.write(option, parcel$$3, flags, identityMap$$1);
        }
      }
      parcel$$3.writeInt(poll$$1.responseIndex);
      parcel$$3.writeInt(poll$$1.wrapImage ? 1 : 0);
      parcel$$3.writeSerializable(poll$$1.endAt);
      parcel$$3.writeInt(poll$$1.showResult ? 1 : 0);
      // LinkInfo and User are written inline at this exact point in the sequence, so moving the
      // call would shift every field after it on read.
      com.melvidor.care.db.model.LinkInfo$$Parcelable.write(poll$$1.linkInfo, parcel$$3, flags, identityMap$$1);
      parcel$$3.writeInt(poll$$1.isBookmarked ? 1 : 0);
      parcel$$3.writeSerializable(poll$$1.publishedAt);
      com.melvidor.care.db.model.User$$Parcelable.write(poll$$1.author, parcel$$3, flags, identityMap$$1);
      if (poll$$1.topics == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(poll$$1.topics.size());
        for (String string : poll$$1.topics) {
          parcel$$3.writeString(string);
        }
      }
      parcel$$3.writeString(poll$$1.language);
      parcel$$3.writeString(poll$$1.type);
      parcel$$3.writeString(poll$$1.title);
      parcel$$3.writeString(poll$$1.body);
      parcel$$3.writeString(poll$$1.authorId);
      parcel$$3.writeString(poll$$1.thumbImage);
      if (poll$$1.bodyMatches == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(poll$$1.bodyMatches.size());
        for (Integer integer : poll$$1.bodyMatches) {
          // Each element is written as a presence flag plus an optional value: the list [3, null]
          // becomes 2, 1, 3, -1.
          if (integer == null) {
            parcel$$3.writeInt(-1);
          } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(integer);
          }
        }
      }
      if (poll$$1.titleMatches == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(poll$$1.titleMatches.size());
        for (Integer integer : poll$$1.titleMatches) {
          if (integer == null) {
            parcel$$3.writeInt(-1);
          } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(integer);
          }
        }
      }
      parcel$$3.writeString(poll$$1.featureImage);
      parcel$$3.writeSerializable(poll$$1.createdAt);
      // local_id uses the same presence scheme: -1 for null, or 1 followed by the long.
      if (poll$$1.local_id == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(poll$$1.local_id);
      }
      parcel$$3.writeString(poll$$1.remote_id);
      parcel$$3.writeSerializable(poll$$1.updatedAt);
    }
  }

  @Override
  public Poll getParcel() {
    return poll$$0;
  }

  @SuppressWarnings("unchecked")
  public static Poll read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$4.readInt();
    // An identity already in the map is either a finished object, which is returned so references
    // stay shared, or a slot that is reserved but not yet filled, which cannot be resolved and is
    // thrown as an instance loop.
    if (identityMap$$2.containsKey(identity$$2)) {
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Poll) identityMap$$2.get(identity$$2);
    }
    // The empty Poll is registered before any nested reads. A nested object that points back to
    // this poll then resolves to this same instance instead of recursing.
    int i$$0 = identityMap$$2.reserve();
    Poll poll$$3 = new Poll();
    identityMap$$2.put(i$$0, poll$$3);
    boolean flag$$0;
    flag$$0 = parcel$$4.readInt() == 1;
    poll$$3.hasMyResponse = flag$$0;
    poll$$3.totalResponses = parcel$$4.readInt();
    poll$$3.featureImageWidth = parcel$$4.readInt();
    poll$$3.featureImageHeight = parcel$$4.readInt();
    poll$$3.pollType = parcel$$4.readString();
    // A negative size restores null and zero gives an empty list. The list is preallocated to the
    // size that was written.
    int size$$0 = parcel$$4.readInt();
    if (size$$0 < 0) {
      poll$$3.options = null;
    } else {
      List<Option> list$$0 = new ArrayList<Option>(size$$0);

      for (int i$$1 = 0; i$$1 < size$$0; i$$1++) {
        list$$0.add(com.melvidor.care.db.model.Option$$Parcelable.read(parcel$$4, identityMap$$2));
      }
      poll$$3.options = list$$0;
    }
    poll$$3.responseIndex = parcel$$4.readInt();
    boolean flag$$1;
    flag$$1 = parcel$$4.readInt() == 1;
    poll$$3.wrapImage = flag$$1;
    poll$$3.endAt = (Date) parcel$$4.readSerializable();
    boolean flag$$2;
    flag$$2 = parcel$$4.readInt() == 1;
    poll$$3.showResult = flag$$2;
    poll$$3.linkInfo = com.melvidor.care.db.model.LinkInfo$$Parcelable.read(parcel$$4, identityMap$$2);
    boolean flag$$3;
    flag$$3 = parcel$$4.readInt() == 1;
    poll$$3.isBookmarked = flag$$3;
    poll$$3.publishedAt = (Date) parcel$$4.readSerializable();
    poll$$3.author = com.melvidor.care.db.model.User$$Parcelable.read(parcel$$4, identityMap$$2);
    int size$$1 = parcel$$4.readInt();
    if (size$$1 < 0) {
      poll$$3.topics = null;
    } else {
      ArrayList<String> list$$1 = new ArrayList<String>(size$$1);

      for (int i$$2 = 0; i$$2 < size$$1; i$$2++) {
        list$$1.add(parcel$$4.readString());
      }
      poll$$3.topics = list$$1;
    }
    poll$$3.language = parcel$$4.readString();
    poll$$3.type = parcel$$4.readString();
    poll$$3.title = parcel$$4.readString();
    poll$$3.body = parcel$$4.readString();
    poll$$3.authorId = parcel$$4.readString();
    poll$$3.thumbImage = parcel$$4.readString();
    int size$$2 = parcel$$4.readInt();
    if (size$$2 < 0) {
      poll$$3.bodyMatches = null;
    } else {
      ArrayList<Integer> list$$2 = new ArrayList<Integer>(size$$2);

      for (int i$$3 = 0; i$$3 < size$$2; i$$3++) {
        // The flag is read first, and the value is read only when the flag is not negative. This
        // mirrors the one or two ints written per element.
        list$$2.add((parcel$$4.readInt() < 0)
                ? null : Integer.valueOf(parcel$$4.readInt()));
      }
      poll$$3.bodyMatches = list$$2;
    }
    int size$$3 = parcel$$4.readInt();
    if (size$$3 < 0) {
      poll$$3.titleMatches = null;
    } else {
      ArrayList<Integer> list$$3 = new ArrayList<Integer>(size$$3);

      for (int i$$4 = 0; i$$4 < size$$3; i$$4++) {
        list$$3.add((parcel$$4.readInt() < 0)
                ? null : Integer.valueOf(parcel$$4.readInt()));
      }
      poll$$3.titleMatches = list$$3;
    }
    poll$$3.featureImage = parcel$$4.readString();
    poll$$3.createdAt = (Date) parcel$$4.readSerializable();
    // The ternary's condition consumes the flag, so the long is read only when write emitted it.
    poll$$3.local_id = parcel$$4.readInt() < 0
        ? null : parcel$$4.readLong();
    poll$$3.remote_id = parcel$$4.readString();
    poll$$3.updatedAt = (Date) parcel$$4.readSerializable();
    // The finished Poll is stored under the identity read from the parcel, so later
    // back-references to that number return this object.
    identityMap$$2.put(identity$$2, poll$$3);
    return poll$$3;
  }

  /**
   * Each createFromParcel uses a new IdentityCollection, matching the one writeToParcel starts
   * with.
   */
  public static final Parcelable.Creator<Poll$$Parcelable> CREATOR = new Parcelable.Creator<Poll$$Parcelable>() {
    @Override
    public Poll$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new Poll$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public Poll$$Parcelable[] newArray(int size) {
      return new Poll$$Parcelable[size];
    }
  };
}
