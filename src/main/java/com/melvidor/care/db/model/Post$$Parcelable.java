/*
 * Copies a Post into an Android Parcel and back. write sends the fields in a fixed order and read
 * consumes them in that same order. Parceler's IdentityCollection gives each object a number, so
 * an object already written in the same parcel becomes one int. LinkInfo and User go through their
 * own wrappers with the shared map. read always constructs a plain Post and write covers only
 * fields visible on Post, so fields declared only on subclasses such as Poll or Promo are not
 * carried by this wrapper.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Post$$Parcelable
    implements Parcelable, ParcelWrapper<Post> {
  private Post post$$0;

  public Post$$Parcelable(Post post$$2) {
    post$$0 = post$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // A new identity map per top-level write, which matches the new map used by CREATOR on read.
    write(post$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * The first int is either an existing identity, written alone when this Post was already written
   * into the parcel, or the new key from put followed by the full field list.
   */
  public static void write(Post post$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(post$$1);
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      parcel$$3.writeInt(identityMap$$1.put(post$$1));
      // LinkInfo and User are written at these exact positions in the sequence, with the same
      // identity map, so an author shared across posts is written once.
      com.melvidor.care.db.model.LinkInfo$$Parcelable.write(post$$1.linkInfo, parcel$$3, flags, identityMap$$1);
      parcel$$3.writeInt(post$$1.isBookmarked ? 1 : 0);
      parcel$$3.writeSerializable(post$$1.publishedAt);
      com.melvidor.care.db.model.User$$Parcelable.write(post$$1.author, parcel$$3, flags, identityMap$$1);
      // A null list becomes size -1, while an empty list writes 0 with no elements.
      if (post$$1.topics == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(post$$1.topics.size());
        for (String string : post$$1.topics) {
          parcel$$3.writeString(string);
        }
      }
      parcel$$3.writeString(post$$1.language);
      parcel$$3.writeString(post$$1.type);
      parcel$$3.writeString(post$$1.title);
      parcel$$3.writeString(post$$1.body);
      parcel$$3.writeString(post$$1.authorId);
      parcel$$3.writeString(post$$1.thumbImage);
      if (post$$1.bodyMatches == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(post$$1.bodyMatches.size());
        // Each element is written as -1 for null, or as 1 followed by the value; the list [7,
        // null, 2] becomes 3, 1, 7, -1, 1, 2.
        for (Integer integer : post$$1.bodyMatches) {
          if (integer == null) {
            parcel$$3.writeInt(-1);
          } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(integer);
          }
        }
      }
      if (post$$1.titleMatches == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(post$$1.titleMatches.size());
        for (Integer integer : post$$1.titleMatches) {
          if (integer == null) {
            parcel$$3.writeInt(-1);
          } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(integer);
          }
        }
      }
      parcel$$3.writeString(post$$1.featureImage);
      parcel$$3.writeSerializable(post$$1.createdAt);
      // The nullable long uses the same flag scheme: -1 when absent, else 1 and then the value.
      if (post$$1.local_id == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(post$$1.local_id);
      }
      parcel$$3.writeString(post$$1.remote_id);
      parcel$$3.writeSerializable(post$$1.updatedAt);
    }
  }

  @Override
  public Post getParcel() {
    return post$$0;
  }

  @SuppressWarnings("unchecked")
  public static Post read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$4.readInt();
    // A known, filled identity returns the already rebuilt instance; a known slot that is only
    // reserved signals an instance loop and throws.
    if (identityMap$$2.containsKey(identity$$2)) {
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Post) identityMap$$2.get(identity$$2);
    }
    // The empty Post is put into the map before the nested LinkInfo and User reads, so a
    // back-reference to it resolves to this object.
    int i$$0 = identityMap$$2.reserve();
    Post post$$3 = new Post();
    identityMap$$2.put(i$$0, post$$3);
    post$$3.linkInfo = com.melvidor.care.db.model.LinkInfo$$Parcelable.read(parcel$$4, identityMap$$2);
    boolean flag$$0;
    flag$$0 = parcel$$4.readInt() == 1;
    post$$3.isBookmarked = flag$$0;
    post$$3.publishedAt = (Date) parcel$$4.readSerializable();
    post$$3.author = com.melvidor.care.db.model.User$$Parcelable.read(parcel$$4, identityMap$$2);
    int size$$0 = parcel$$4.readInt();
    if (size$$0 < 0) {
      post$$3.topics = null;
    } else {
      ArrayList<String> list$$0 = new ArrayList<String>(size$$0);

      for (int i$$1 = 0; i$$1 < size$$0; i$$1++) {
        list$$0.add(parcel$$4.readString());
      }
      post$$3.topics = list$$0;
    }
    post$$3.language = parcel$$4.readString();
    post$$3.type = parcel$$4.readString();
    post$$3.title = parcel$$4.readString();
    post$$3.body = parcel$$4.readString();
    post$$3.authorId = parcel$$4.readString();
    post$$3.thumbImage = parcel$$4.readString();
    int size$$1 = parcel$$4.readInt();
    if (size$$1 < 0) {
      post$$3.bodyMatches = null;
    } else {
      ArrayList<Integer> list$$1 = new ArrayList<Integer>(size$$1);

      for (int i$$2 = 0; i$$2 < size$$1; i$$2++) {
        // The condition reads the flag first, and the second readInt runs only when a value
        // followed it.
        list$$1.add((parcel$$4.readInt() < 0)
                ? null : Integer.valueOf(parcel$$4.readInt()));
      }
      post$$3.bodyMatches = list$$1;
    }
    int size$$2 = parcel$$4.readInt();
    if (size$$2 < 0) {
      post$$3.titleMatches = null;
    } else {
      ArrayList<Integer> list$$2 = new ArrayList<Integer>(size$$2);

      for (int i$$3 = 0; i$$3 < size$$2; i$$3++) {
        list$$2.add((parcel$$4.readInt() < 0)
                ? null : Integer.valueOf(parcel$$4.readInt()));
      }
      post$$3.titleMatches = list$$2;
    }
    post$$3.featureImage = parcel$$4.readString();
    post$$3.createdAt = (Date) parcel$$4.readSerializable();
    post$$3.local_id = parcel$$4.readInt() < 0
        ? null : parcel$$4.readLong();
    post$$3.remote_id = parcel$$4.readString();
    post$$3.updatedAt = (Date) parcel$$4.readSerializable();
    // Stored under the identity taken from the parcel so that later references to it in the same
    // parcel return this instance.
    identityMap$$2.put(identity$$2, post$$3);
    return post$$3;
  }

  public static final Parcelable.Creator<Post$$Parcelable> CREATOR = new Parcelable.Creator<Post$$Parcelable>() {
    @Override
    public Post$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new Post$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public Post$$Parcelable[] newArray(int size) {
      return new Post$$Parcelable[size];
    }
  };
}
