/*
 * Flattens an Answer into an Android Parcel and rebuilds it, using one key-prefixed record per
 * instance. The write method emits the answer's own flags and question id, then the shared post
 * fields, while the read method consumes the same values in the same order. Both pass one
 * IdentityCollection down to the LinkInfo and User converters, so an instance met twice in a pass
 * becomes a key reference and is rebuilt as a single object. CREATOR and writeToParcel each open a
 * fresh collection for their call.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Answer$$Parcelable implements Parcelable, ParcelWrapper<Answer> {
  private Answer answer;

  /**
   * Each createFromParcel uses a new IdentityCollection, so back-references in this parcel never
   * resolve to objects from another parcel.
   */
  public static final Creator<Answer$$Parcelable> CREATOR = new Creator<Answer$$Parcelable>() {
    @Override
    public Answer$$Parcelable createFromParcel(Parcel parcel) {
      return new Answer$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Answer$$Parcelable[] newArray(int size) {
      return new Answer$$Parcelable[size];
    }
  };

  public Answer$$Parcelable(Answer answer$$2) {
    this.answer = answer$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The identity scope is this single write, and flags pass unchanged to the nested converters.
    write(answer, parcel, flags, new IdentityCollection());
  }

  public static void write(Answer answer$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A key other than -1 means this Answer was already written in the pass, so only the key is
    // emitted and read returns the instance it built earlier.
    int identity = identityMap.getKey(answer$$2);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The newly assigned key leads the record; the writes after it form the layout read depends
      // on, so reorder them only together with read.
      parcel.writeInt(identityMap.put(answer$$2));
      parcel.writeInt(answer$$2.likesCount);
      // Each boolean becomes 1 or 0; read maps only 1 to true.
      parcel.writeInt(answer$$2.isAnonymous ? 1 : 0);
      parcel.writeString(answer$$2.questionId);
      parcel.writeInt(answer$$2.isLiked ? 1 : 0);
      parcel.writeInt(answer$$2.isMyPost ? 1 : 0);
      // The shared identityMap lets a LinkInfo or User that appears elsewhere in the parcel be
      // written once and referenced after that.
      LinkInfo$$Parcelable.write(answer$$2.linkInfo, parcel, flags, identityMap);
      parcel.writeInt(answer$$2.isBookmarked ? 1 : 0);
      parcel.writeSerializable(answer$$2.publishedAt);
      User$$Parcelable.write(answer$$2.author, parcel, flags, identityMap);
      // A null list is written as -1 in place of the size, so null and empty lists stay distinct:
      // an empty list writes 0 and reads back as an empty ArrayList.
      if (answer$$2.topics == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(answer$$2.topics.size());
        for (String list : answer$$2.topics) {
          parcel.writeString(list);
        }
      }
      parcel.writeString(answer$$2.language);
      parcel.writeString(answer$$2.type);
      parcel.writeString(answer$$2.title);
      parcel.writeString(answer$$2.body);
      parcel.writeString(answer$$2.authorId);
      parcel.writeString(answer$$2.thumbImage);
      if (answer$$2.bodyMatches == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(answer$$2.bodyMatches.size());
        // A per-element flag keeps null entries; for example [null, 7] is written as 2, -1, 1, 7.
        for (Integer integer : answer$$2.bodyMatches) {
          if (integer == null) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            parcel.writeInt(integer);
          }
        }
      }
      if (answer$$2.titleMatches == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(answer$$2.titleMatches.size());
        for (Integer integer : answer$$2.titleMatches) {
          if (integer == null) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            parcel.writeInt(integer);
          }
        }
      }
      parcel.writeString(answer$$2.featureImage);
      parcel.writeSerializable(answer$$2.createdAt);
      // The nullable local_id is written as a marker and, only when present, the long after it.
      if (answer$$2.local_id == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(answer$$2.local_id);
      }
      parcel.writeString(answer$$2.remote_id);
      parcel.writeSerializable(answer$$2.updatedAt);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Answer getParcel() {
    return answer;
  }

  public static Answer read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key already in the collection is a back-reference to an Answer decoded earlier from this
    // parcel.
    if (identityMap.containsKey(identity)) {
      // A reserved key that is still being filled means the Answer refers to itself while under
      // construction, so decoding stops with an exception.
      if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (Answer) identityMap.get(identity);
    }
    Answer answer$$2;
    int i;
    int size1;
    int size2;
    // Registering the empty Answer under a reserved key before reading its fields lets nested
    // records that point back to it get this same object.
    int i1 = identityMap.reserve();
    answer$$2 = new Answer();
    identityMap.put(i1, answer$$2);
    answer$$2.likesCount = parcel.readInt();
    answer$$2.isAnonymous = parcel.readInt() == 1;
    answer$$2.questionId = parcel.readString();
    answer$$2.isLiked = parcel.readInt() == 1;
    answer$$2.isMyPost = parcel.readInt() == 1;
    answer$$2.linkInfo = LinkInfo$$Parcelable.read(parcel, identityMap);
    answer$$2.isBookmarked = parcel.readInt() == 1;
    answer$$2.publishedAt = (Date) parcel.readSerializable();
    answer$$2.author = User$$Parcelable.read(parcel, identityMap);
    // A negative count restores a null topics list; zero gives an empty list.
    i = parcel.readInt();
    ArrayList<String> arrayList;
    if (i < 0) {
      arrayList = null;
    }
    else {
      arrayList = new ArrayList<String>(i);
      for (int i2 = 0; i2 < i; i2++) {
        arrayList.add(parcel.readString());
      }
    }
    answer$$2.topics = arrayList;
    answer$$2.language = parcel.readString();
    answer$$2.type = parcel.readString();
    answer$$2.title = parcel.readString();
    answer$$2.body = parcel.readString();
    answer$$2.authorId = parcel.readString();
    answer$$2.thumbImage = parcel.readString();
    size1 = parcel.readInt();
    ArrayList<Integer> arrayList1;
    if (size1 < 0) {
      arrayList1 = null;
    }
    else {
      arrayList1 = new ArrayList<Integer>(size1);
      for (int i3 = 0; i3 < size1; i3++) {
        // The first readInt is the presence flag; only if it is not negative does the second
        // supply the value.
        arrayList1.add(parcel.readInt() < 0 ? null : parcel.readInt());
      }
    }
    answer$$2.bodyMatches = arrayList1;
    size2 = parcel.readInt();
    ArrayList<Integer> arrayList2;
    if (size2 < 0) {
      arrayList2 = null;
    }
    else {
      arrayList2 = new ArrayList<Integer>(size2);
      for (int i4 = 0; i4 < size2; i4++) {
        arrayList2.add(parcel.readInt() < 0 ? null : parcel.readInt());
      }
    }
    answer$$2.titleMatches = arrayList2;
    answer$$2.featureImage = parcel.readString();
    answer$$2.createdAt = (Date) parcel.readSerializable();
    // readLong runs only after a non-negative flag, matching the write side where a null takes one
    // int.
    answer$$2.local_id = parcel.readInt() < 0 ? null : parcel.readLong();
    answer$$2.remote_id = parcel.readString();
    answer$$2.updatedAt = (Date) parcel.readSerializable();
    // Storing the result under the key from the stream lets later records with that key resolve to
    // this Answer.
    identityMap.put(identity, answer$$2);
    return answer$$2;
  }
}
