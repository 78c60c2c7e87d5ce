/*
 * Converts an Album to and from an Android Parcel so it can travel between components. The write
 * method puts down a key and then every field in a fixed order, and the read method consumes them
 * in exactly that order, so any field added to one must be added at the same position in the
 * other. Both methods share an IdentityCollection with the Photo, LinkInfo and User converters, so
 * an object reached twice in one pass is written once and read back as one instance. CREATOR and
 * writeToParcel are the entry points, and each starts a fresh collection.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Album$$Parcelable implements Parcelable, ParcelWrapper<Album> {
  private Album album;

  /**
   * Every createFromParcel starts with an empty IdentityCollection, so keys written into one
   * parcel are only resolved against objects decoded from that same parcel.
   */
  public static final Parcelable.Creator<Album$$Parcelable> CREATOR = new Parcelable.Creator<Album$$Parcelable>() {
    @Override
    public Album$$Parcelable createFromParcel(Parcel parcel) {
      return new Album$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Album$$Parcelable[] newArray(int size) {
      return new Album$$Parcelable[size];
    }
  };

  public Album$$Parcelable(Album album$$2) {
    this.album = album$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new IdentityCollection per call means back-references only span this one writeToParcel;
    // flags are handed unchanged to the nested converters.
    write(album, parcel, flags, new IdentityCollection());
  }

  public static void write(Album album$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A result of -1 means this Album has not been written in the current pass; any other value is
    // its earlier key, and writing only that key makes the reader return the instance it already
    // built.
    int identity = identityMap.getKey(album$$2);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The key assigned here is the first int of the record, which read uses to decide between a
      // back-reference and a full record.
      parcel.writeInt(identityMap.put(album$$2));
      // From here on the sequence of writes is the wire format; read must consume the same types
      // in the same order or every later field is misaligned.
      parcel.writeInt(album$$2.likesCount);
      parcel.writeInt(album$$2.featureImageWidth);
      parcel.writeInt(album$$2.featureImageHeight);
      parcel.writeString(album$$2.shortUrl);
      // Booleans go out as 1 or 0, and read treats only 1 as true.
      parcel.writeInt(album$$2.isLiked ? 1 : 0);
      parcel.writeInt(album$$2.totalViews);
      // A null list is written as -1 in place of the size, so read can tell it from an empty list:
      // null gives -1 and reads back as null, an empty list gives 0 and reads back as an empty
      // ArrayList.
      if (album$$2.photos == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(album$$2.photos.size());
        for (Photo photo : album$$2.photos) {
          Photo$$Parcelable.write(photo, parcel, flags, identityMap);
        }
      }
      // Nested converters receive the same identityMap, so a User or LinkInfo shared with other
      // objects in this parcel is written only once.
      LinkInfo$$Parcelable.write(album$$2.linkInfo, parcel, flags, identityMap);
      parcel.writeInt(album$$2.isBookmarked ? 1 : 0);
      // Dates go through writeSerializable, so a null date is written and read back as null.
      parcel.writeSerializable(album$$2.publishedAt);
      User$$Parcelable.write(album$$2.author, parcel, flags, identityMap);
      if (album$$2.topics == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(album$$2.topics.size());
        for (String text : album$$2.topics) {
          parcel.writeString(text);
        }
      }
      parcel.writeString(album$$2.language);
      parcel.writeString(album$$2.type);
      parcel.writeString(album$$2.title);
      parcel.writeString(album$$2.body);
      parcel.writeString(album$$2.authorId);
      parcel.writeString(album$$2.thumbImage);
      if (album$$2.bodyMatches == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(album$$2.bodyMatches.size());
        // Each element gets its own presence flag so null entries survive; for example [5, null]
        // is written as 2, 1, 5, -1.
        for (Integer integer : album$$2.bodyMatches) {
          if (integer == null) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            parcel.writeInt(integer);
          }
        }
      }
      if (album$$2.titleMatches == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(album$$2.titleMatches.size());
        for (Integer integer : album$$2.titleMatches) {
          if (integer == null) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            parcel.writeInt(integer);
          }
        }
      }
      parcel.writeString(album$$2.featureImage);
      parcel.writeSerializable(album$$2.createdAt);
      // The nullable Long uses a 1 or -1 marker before the value, and the value itself is written
      // only when present.
      if (album$$2.local_id == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(album$$2.local_id);
      }
      parcel.writeString(album$$2.remote_id);
      parcel.writeSerializable(album$$2.updatedAt);
    }
  }

  @Override
  public int describeContents() {
    // Returning 0 declares that the parcel holds no special objects such as file descriptors.
    return 0;
  }

  @Override
  public Album getParcel() {
    return album;
  }

  public static Album read(Parcel parcel, IdentityCollection identityMap) {
    // The first int is either the key of an Album already decoded from this parcel or the key of
    // the new record that follows.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A key that is reserved but not yet filled means the object refers to itself while it is
      // still being built, and this throws rather than returning a half-built Album.
      if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (Album) identityMap.get(identity);
    }
    Album album$$2;
    int size;
    int i;
    int size1;
    int size2;
    // The new Album is registered under a reserved key before its fields are read, so nested
    // records that point back to it resolve to this same instance.
    int i1 = identityMap.reserve();
    album$$2 = new Album();
    identityMap.put(i1, album$$2);
    album$$2.likesCount = parcel.readInt();
    album$$2.featureImageWidth = parcel.readInt();
    album$$2.featureImageHeight = parcel.readInt();
    album$$2.shortUrl = parcel.readString();
    album$$2.isLiked = parcel.readInt() == 1;
    album$$2.totalViews = parcel.readInt();
    // A negative size marks a null list; a size of zero yields an empty list.
    size = parcel.readInt();
    ArrayList<Photo> arrayList;
    if (size < 0) {
      arrayList = null;
    }
    else {
      arrayList = new ArrayList<Photo>(size);
      for (int i2 = 0; i2 < size; i2++) {
        arrayList.add(Photo$$Parcelable.read(parcel, identityMap));
      }
    }
    album$$2.photos = arrayList;
    album$$2.linkInfo = LinkInfo$$Parcelable.read(parcel, identityMap);
    album$$2.isBookmarked = parcel.readInt() == 1;
    album$$2.publishedAt = (Date) parcel.readSerializable();
    album$$2.author = User$$Parcelable.read(parcel, identityMap);
    i = parcel.readInt();
    ArrayList<String> arrayList1;
    if (i < 0) {
      arrayList1 = null;
    }
    else {
      arrayList1 = new ArrayList<String>(i);
      for (int i3 = 0; i3 < i; i3++) {
        arrayList1.add(parcel.readString());
      }
    }
    album$$2.topics = arrayList1;
    album$$2.language = parcel.readString();
    album$$2.type = parcel.readString();
    album$$2.title = parcel.readString();
    album$$2.body = parcel.readString();
    album$$2.authorId = parcel.readString();
    album$$2.thumbImage = parcel.readString();
    size1 = parcel.readInt();
    ArrayList<Integer> arrayList2;
    if (size1 < 0) {
      arrayList2 = null;
    }
    else {
      arrayList2 = new ArrayList<Integer>(size1);
      for (int i4 = 0; i4 < size1; i4++) {
        // The first readInt is the presence flag; the second runs only when the flag is not
        // negative and supplies the value, matching the flag-then-int pairs that write emits.
        arrayList2.add(parcel.readInt() < 0 ? null : parcel.readInt());
      }
    }
    album$$2.bodyMatches = arrayList2;
    size2 = parcel.readInt();
    ArrayList<Integer> arrayList3;
    if (size2 < 0) {
      arrayList3 = null;
    }
    else {
      arrayList3 = new ArrayList<Integer>(size2);
      for (int i5 = 0; i5 < size2; i5++) {
        arrayList3.add(parcel.readInt() < 0 ? null : parcel.readInt());
      }
    }
    album$$2.titleMatches = arrayList3;
    album$$2.featureImage = parcel.readString();
    album$$2.createdAt = (Date) parcel.readSerializable();
    // The flag is read first, and readLong is called only when it is non-negative, so a null
    // local_id takes up just the one int.
    album$$2.local_id = parcel.readInt() < 0 ? null : parcel.readLong();
    album$$2.remote_id = parcel.readString();
    album$$2.updatedAt = (Date) parcel.readSerializable();
    // The finished Album is stored under the key read from the stream, so later records carrying
    // that key get this instance back.
    identityMap.put(identity, album$$2);
    return album$$2;
  }
}
