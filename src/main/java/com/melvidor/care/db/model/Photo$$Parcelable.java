/*
 * Converts a Photo to and from an Android Parcel. write stores the fields in one fixed order and
 * read takes them back in that same order, so a field added to one must be added to the other at
 * the same position. Both share an IdentityCollection with the LinkInfo and User helpers, so an
 * object met twice in one parcel is written once and read back as the same instance. writeToParcel
 * and CREATOR each start a new collection, so this sharing holds only within one parcel.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Photo$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvidor.care.db.model.Photo>
{

  /**
   * The wrapped Photo, which getParcel returns unchanged.
   */
  private com.melvidor.care.db.model.Photo photo$$0;

  public Photo$$Parcelable(com.melvidor.care.db.model.Photo photo$$2)
  {
    photo$$0 = photo$$2;
  }

  @Override
  public void writeToParcel(Parcel p0, int flags)
  {
    Photo$$Parcelable.write(photo$$0, p0, flags, new IdentityCollection());
  }

  public static void write(com.melvidor.care.db.model.Photo photo, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // A Photo that was already written gets only its id. A new one is registered first, so nested
    // helpers that reach it again write just the id.
    int parcelableId = identityMap.getKey(photo);
    if (parcelableId != -1)
    {
      parcel.writeInt(parcelableId);
    }
    else
    {
          parcelableId = identityMap.put(photo);
          parcel.writeInt(parcelableId);
      parcel.writeString(photo.url);
      // Nested objects go through their own helpers with the same identityMap and flags, so their
      // data sits in the stream at exactly this position between the Photo's own fields.
      LinkInfo$$Parcelable.write(photo.linkInfo, parcel, flags, identityMap);
      parcel.writeInt(photo.isBookmarked ? 1 : 0);
      // Dates are written as serialized objects and cast back to Date on read.
      parcel.writeSerializable(photo.publishedAt);
      User$$Parcelable.write(photo.author, parcel, flags, identityMap);
      // Lists are prefixed with their count, and a null list writes -1, so an empty list (count 0)
      // and a null list stay distinct on read.
      if (photo.topics == null)
      {
        parcel.writeInt(-1);
      }
      else
      {
        parcel.writeInt(photo.topics
 .size());
        for (String stringElement$$1 : photo.topics
)
        {
          parcel.writeString(stringElement$$1
 );
        }
        
      }
      parcel.writeString(photo.language);
      parcel.writeString(photo.type);
      parcel.writeString(photo.title);
      parcel.writeString(photo.body);
      parcel.writeString(photo.authorId);
      parcel.writeString(photo.thumbImage);
      if (photo.bodyMatches == null)
      {
        parcel.writeInt(-1);
      }
      else
      {
        parcel.writeInt(photo.bodyMatches
 .size());
        for (Integer integerElement$$1 : photo.bodyMatches
)
        {
          // Each Integer element carries its own flag: -1 for null, otherwise 1 followed by the
          // value. For example, [3, null] writes 2, 1, 3, -1.
          if (integerElement$$1
             == null)
          {
            parcel.writeInt(-1);
          }
          else
          {
            parcel.writeInt(1);
            parcel.writeInt(integerElement$$1
 );
          }
        }
        
      }
      if (photo.titleMatches == null)
      {
        parcel.writeInt(-1);
      }
      else
      {
        parcel.writeInt(photo.titleMatches
 .size());
        for (Integer integerElement$$2 : photo.titleMatches
)
        {
          if (integerElement$$2
             == null)
          {
            parcel.writeInt(-1);
          }
          else
          {
            parcel.writeInt(1);
            parcel.writeInt(integerElement$$2
 );
          }
        }
        
      }
      parcel.writeString(photo.featureImage);
      parcel.writeSerializable(photo.createdAt);
      // local_id uses the same -1 or 1 flag before its long value.
      if (photo.local_id == null)
      {
        parcel.writeInt(-1);
      }
      else
      {
        parcel.writeInt(1);
        parcel.writeLong(photo.local_id
 );
      }
      parcel.writeString(photo.remote_id);
      parcel.writeSerializable(photo.updatedAt);
    }
  }

  @Override
  public int describeContents()
  {
    // No file descriptors are written, so the mask is 0.
    return 0;
  }

  @Override
  public com.melvidor.care.db.model.Photo getParcel() {
    return photo$$0;
  }

  public static final Parcelable.Creator<Photo$$Parcelable> CREATOR = new Creator<Photo$$Parcelable>()
  {


    @Override
    public Photo$$Parcelable createFromParcel(Parcel parcel)
    {
      return new Photo$$Parcelable(Photo$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public Photo$$Parcelable[] newArray(int size)
    {
      return new Photo$$Parcelable[size];
    }
  };

  public static com.melvidor.care.db.model.Photo read(Parcel parcel, IdentityCollection identityMap)
  {
    // The first int is the id that write stored. A known id returns the stored instance, and a
    // slot that is only reserved stops reading with ParcelerRuntimeException.
    int photo$$real_level_object_holder$$1_id = parcel.readInt();
    if (identityMap.containsKey(photo$$real_level_object_holder$$1_id)) {
    if(identityMap.isReserved(photo$$real_level_object_holder$$1_id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
    return (com.melvidor.care.db.model.Photo) identityMap.get(photo$$real_level_object_holder$$1_id);
    }
    // Reserve a slot so nested references to this instance can be resolved while it is being read
    int reservation = identityMap.reserve();
    com.melvidor.care.db.model.Photo photo$$real_level_object_holder$$1;
    photo$$real_level_object_holder$$1 = new com.melvidor.care.db.model.Photo();
          identityMap.put(reservation, photo$$real_level_object_holder$$1);
    photo$$real_level_object_holder$$1.url = parcel.readString();
    photo$$real_level_object_holder$$1.linkInfo = LinkInfo$$Parcelable.read(parcel, identityMap);
    // Any value other than 1 reads as false.
    photo$$real_level_object_holder$$1.isBookmarked = parcel.readInt() == 1;
    photo$$real_level_object_holder$$1.publishedAt = (Date) parcel.readSerializable();
    photo$$real_level_object_holder$$1.author = User$$Parcelable.read(parcel, identityMap);
    // A negative count restores null; otherwise the list is sized to the count and filled element
    // by element.
    int topicsCount$$2 = parcel.readInt();
    if (topicsCount$$2 < 0)
    {
      photo$$real_level_object_holder$$1.topics = null;
    }
    else
    {
      java.util.ArrayList<java.lang.String> topicsItem$$2;
      topicsItem$$2 = new ArrayList<java.lang.String>(topicsCount$$2);
      for (int topicsItemCount$$2 = 0; topicsItemCount$$2 < topicsCount$$2; topicsItemCount$$2++)
      {
        String stringelement$$3 = parcel.readString();
        topicsItem$$2.add(stringelement$$3);
      }
      photo$$real_level_object_holder$$1.topics = topicsItem$$2;
    }
    photo$$real_level_object_holder$$1.language = parcel.readString();
    photo$$real_level_object_holder$$1.type = parcel.readString();
    photo$$real_level_object_holder$$1.title = parcel.readString();
    photo$$real_level_object_holder$$1.body = parcel.readString();
    photo$$real_level_object_holder$$1.authorId = parcel.readString();
    photo$$real_level_object_holder$$1.thumbImage = parcel.readString();
    int bodyMatchesCount$$4 = parcel.readInt();
    if (bodyMatchesCount$$4 < 0)
    {
      photo$$real_level_object_holder$$1.bodyMatches = null;
    }
    else
    {
      java.util.ArrayList<java.lang.Integer> bodyMatchesItem$$4;
      bodyMatchesItem$$4 = new ArrayList<java.lang.Integer>(bodyMatchesCount$$4);
      for (int bodyMatchesItemCount$$4 = 0; bodyMatchesItemCount$$4 < bodyMatchesCount$$4; bodyMatchesItemCount$$4++)
      {
        Integer integerelement$$5;
        // Reads the flag that write put before each element. Only a non-negative flag is followed
        // by a value int, so the flag is consumed even for a null element.
        if (parcel.readInt() < 0)
        {
          integerelement$$5 = null;
        }
        else
        {
          integerelement$$5 = parcel.readInt();
        }
        bodyMatchesItem$$4.add(integerelement$$5);
      }
      photo$$real_level_object_holder$$1.bodyMatches = bodyMatchesItem$$4;
    }
    int titleMatchesCount$$6 = parcel.readInt();
    if (titleMatchesCount$$6 < 0)
    {
      photo$$real_level_object_holder$$1.titleMatches = null;
    }
    else
    {
      java.util.ArrayList<java.lang.Integer> titleMatchesItem$$6;
      titleMatchesItem$$6 = new ArrayList<java.lang.Integer>(titleMatchesCount$$6);
      for (int titleMatchesItemCount$$6 = 0; titleMatchesItemCount$$6 < titleMatchesCount$$6; titleMatchesItemCount$$6++)
      {
        Integer integerelement$$7;
        if (parcel.readInt() < 0)
        {
          integerelement$$7 = null;
        }
        else
        {
          integerelement$$7 = parcel.readInt();
        }
        titleMatchesItem$$6.add(integerelement$$7);
      }
      photo$$real_level_object_holder$$1.titleMatches = titleMatchesItem$$6;
    }
    photo$$real_level_object_holder$$1.featureImage = parcel.readString();
    photo$$real_level_object_holder$$1.createdAt = (Date) parcel.readSerializable();
    // Mirrors the local_id flag: a negative flag gives null without reading a long.
    if (parcel.readInt() < 0)
    {
      photo$$real_level_object_holder$$1.local_id = null;
    }
    else
    {
      photo$$real_level_object_holder$$1.local_id = parcel.readLong();
    }
    photo$$real_level_object_holder$$1.remote_id = parcel.readString();
    photo$$real_level_object_holder$$1.updatedAt = (Date) parcel.readSerializable();
    com.melvidor.care.db.model.Photo photo$$real_level_object$$1 = photo$$real_level_object_holder$$1
;
        // Registers the finished Photo under the id read from the parcel, so later references to
        // that id in the same parcel return this instance.
        identityMap.put(photo$$real_level_object_holder$$1_id, photo$$real_level_object_holder$$1);
    return photo$$real_level_object$$1;
  }

}
