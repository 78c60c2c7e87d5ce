/*
 * Flattens a Comment into an Android Parcel and rebuilds it, following Parceler's
 * identity-tracking scheme. The static write and read pass one IdentityCollection down into
 * LinkInfo$$Parcelable and User$$Parcelable for the nested linkInfo and author. As a result, an
 * object reachable twice is written once and restored as one shared instance. Fields go out and
 * come back in one fixed sequence of ints, strings, serialized dates and nested objects, so adding
 * or reordering a field means changing both methods together.
 */
package com.melvidor.care.db.model.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvidor.care.db.model.LinkInfo$$Parcelable;
import com.melvidor.care.db.model.User$$Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Comment$$Parcelable implements Parcelable, ParcelWrapper<com.melvidor.care.db.model.util.Comment> {

  public static final Parcelable.Creator<com.melvidor.care.db.model.util.Comment$$Parcelable> CREATOR = new Parcelable.Creator<com.melvidor.care.db.model.util.Comment$$Parcelable>() {
    @Override
    public com.melvidor.care.db.model.util.Comment$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new com.melvidor.care.db.model.util.Comment$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public com.melvidor.care.db.model.util.Comment$$Parcelable[] newArray(int size) {
      return new com.melvidor.care.db.model.util.Comment$$Parcelable[size];
    }
  };

  private com.melvidor.care.db.model.util.Comment comment;

  public Comment$$Parcelable(com.melvidor.care.db.model.util.Comment comment$$2) {
    comment = comment$$2;
  }

  @Override
  public com.melvidor.care.db.model.util.Comment getParcel() {
    return comment;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(comment, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * The first int is either an id already held by the collection, with nothing after it, or the id
   * just assigned by put, followed by every field.
   */
  public static void write(com.melvidor.care.db.model.util.Comment comment$$0, Parcel parcel$$0, int flags, IdentityCollection inordeNodes$$0) {
    int mappedId$$0 = inordeNodes$$0.getKey(comment$$0);
    if (mappedId$$0 != -1) {
      parcel$$0.writeInt(mappedId$$0);
    } else {
      parcel$$0.writeInt(inordeNodes$$0.put(comment$$0));
      parcel$$0.writeInt(comment$$0.likesCount);
      parcel$$0.writeString(comment$$0.articleId);
      // Booleans are written as 1 or 0, and read treats only 1 as true.
      parcel$$0.writeInt(comment$$0.isLiked ? 1 : 0);
      parcel$$0.writeInt(comment$$0.isMyPost ? 1 : 0);
      LinkInfo$$Parcelable.write(comment$$0.linkInfo, parcel$$0, flags, inordeNodes$$0);
      parcel$$0.writeInt(comment$$0.isBookmarked ? 1 : 0);
      // Dates are written as Serializable objects, and read casts them back to java.util.Date.
      parcel$$0.writeSerializable(comment$$0.publishedAt);
      User$$Parcelable.write(comment$$0.author, parcel$$0, flags, inordeNodes$$0);
      // A null list is marked by size -1, which read turns back into null. An empty list writes
      // size 0 and comes back as an empty ArrayList.
      if (comment$$0.topics == null) {
        parcel$$0.writeInt(-1);
      }
      else {
        parcel$$0.writeInt(comment$$0.topics.size());
        java.util.Iterator<String> iter$$0 = comment$$0.topics.iterator();
        while (iter$$0.hasNext()) {
          parcel$$0.writeString(iter$$0.next());
        }
      }
      parcel$$0.writeString(comment$$0.language);
      parcel$$0.writeString(comment$$0.type);
      parcel$$0.writeString(comment$$0.title);
      parcel$$0.writeString(comment$$0.body);
      parcel$$0.writeString(comment$$0.authorId);
      parcel$$0.writeString(comment$$0.thumbImage);
      if (comment$$0.bodyMatches == null) {
        parcel$$0.writeInt(-1);
      }
      else {
        parcel$$0.writeInt(comment$$0.bodyMatches.size());
        java.util.Iterator<Integer> iter$$10 = comment$$0.bodyMatches.iterator();
        while (iter$$10.hasNext()) {
          Integer entry$$0 = iter$$10.next();
          // Each element gets a marker before its value: -1 alone for null, or 1 followed by the
          // int. For example, [3, null] writes size 2, then 1 and 3, then -1.
          if (entry$$0 == null) {
            parcel$$0.writeInt(-1);
          }
          else {
            parcel$$0.writeInt(1);
            parcel$$0.writeInt(entry$$0);
          }
        }
      }
      if (comment$$0.titleMatches == null) {
        parcel$$0.writeInt(-1);
      }
      else {
        parcel$$0.writeInt(comment$$0.titleMatches.size());
        java.util.Iterator<Integer> iter$$11 = comment$$0.titleMatches.iterator();
        while (iter$$11.hasNext()) {
          Integer entry$$1 = iter$$11.next();
          if (entry$$1 == null) {
            parcel$$0.writeInt(-1);
          }
          else {
            parcel$$0.writeInt(1);
            parcel$$0.writeInt(entry$$1);
          }
        }
      }
      parcel$$0.writeString(comment$$0.featureImage);
      parcel$$0.writeSerializable(comment$$0.createdAt);
      // The nullable Long uses the same marker, -1 for null or 1 followed by the long.
      if (comment$$0.local_id == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
        parcel$$0.writeLong(comment$$0.local_id);
      }
      parcel$$0.writeString(comment$$0.remote_id);
      parcel$$0.writeSerializable(comment$$0.updatedAt);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The leading id is read first. An id seen before yields the Comment already rebuilt, and no
   * fields are read again.
   */
  public static com.melvidor.care.db.model.util.Comment read(Parcel parcel$$0, IdentityCollection inordeNodes$$2) {
    int mappedId$$2 = parcel$$0.readInt();
    if (inordeNodes$$2.containsKey(mappedId$$2)) {
      // A reserved but unfinished id means the parcel points back to an object still being built,
      // which cannot be resolved here.
      if (inordeNodes$$2.isReserved(mappedId$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot " +
            "continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (com.melvidor.care.db.model.util.Comment) inordeNodes$$2.get(mappedId$$2);
      }
    } else {
      int mappedId$$1 = inordeNodes$$2.reserve();
      com.melvidor.care.db.model.util.Comment comment$$1 = new com.melvidor.care.db.model.util.Comment();
      // The empty Comment is registered under the reserved id before any field is read, ahead of
      // the nested LinkInfo and User reads that share this collection.
      inordeNodes$$2.put(mappedId$$1, comment$$1);
      comment$$1.likesCount = parcel$$0.readInt();
      comment$$1.articleId = parcel$$0.readString();
      comment$$1.isLiked = parcel$$0.readInt() == 1;
      comment$$1.isMyPost = parcel$$0.readInt() == 1;
      comment$$1.linkInfo = LinkInfo$$Parcelable.read(parcel$$0, inordeNodes$$2);
      comment$$1.isBookmarked = parcel$$0.readInt() == 1;
      comment$$1.publishedAt = (java.util.Date) parcel$$0.readSerializable();
      comment$$1.author = User$$Parcelable.read(parcel$$0, inordeNodes$$2);
      int size$$0 = parcel$$0.readInt();
      // A negative size gives a null list, and the loop then does not run.
      java.util.ArrayList<String> list$$0 = size$$0 < 0 ? null : new java.util.ArrayList<String>(size$$0);
      for (int i$$0 = 0; i$$0 < size$$0; i$$0++) list$$0.add(parcel$$0.readString());
      comment$$1.topics = list$$0;
      comment$$1.language = parcel$$0.readString();
      comment$$1.type = parcel$$0.readString();
      comment$$1.title = parcel$$0.readString();
      comment$$1.body = parcel$$0.readString();
      comment$$1.authorId = parcel$$0.readString();
      comment$$1.thumbImage = parcel$$0.readString();
      int size$$1 = parcel$$0.readInt();
      java.util.ArrayList<Integer> list$$1 = size$$1 < 0 ? null : new java.util.ArrayList<Integer>(size$$1);
      // The first readInt is the marker, and only when it is not negative is a second readInt
      // taken as the value. So the [3, null] example reads marker 1 and value 3, then marker -1
      // and null.
      for (int i$$1 = 0; i$$1 < size$$1; i$$1++) list$$1.add(parcel$$0.readInt() < 0 ? null : parcel$$0.readInt());
      comment$$1.bodyMatches = list$$1;
      int size$$2 = parcel$$0.readInt();
      java.util.ArrayList<Integer> list$$2 = size$$2 < 0 ? null : new java.util.ArrayList<Integer>(size$$2);
      for (int i$$2 = 0; i$$2 < size$$2; i$$2++) list$$2.add(parcel$$0.readInt() < 0 ? null : parcel$$0.readInt());
      comment$$1.titleMatches = list$$2;
      comment$$1.featureImage = parcel$$0.readString();
      comment$$1.createdAt = (java.util.Date) parcel$$0.readSerializable();
      comment$$1.local_id = parcel$$0.readInt() < 0 ? null : parcel$$0.readLong();
      comment$$1.remote_id = parcel$$0.readString();
      comment$$1.updatedAt = (java.util.Date) parcel$$0.readSerializable();
      // The finished Comment is also stored under the id read from the parcel, so later references
      // to that id resolve to it.
      inordeNodes$$2.put(mappedId$$2, comment$$1);
      return comment$$1;
    }
  }

}
