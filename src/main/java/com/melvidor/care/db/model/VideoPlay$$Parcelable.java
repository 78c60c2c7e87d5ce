/*
 * Converts VideoPlay objects to and from an Android Parcel for the Parceler library. write and
 * read must handle the fields in exactly the same order and with the same encodings, or every
 * later field is read from the wrong position. Nested LinkInfo and User values go through their
 * own wrappers and share the same IdentityCollection, so an object reached twice is written once
 * and later referenced by its id. Null lists and boxed values carry a leading int marker: -1 for
 * null, otherwise the list size or 1. Android uses CREATOR to rebuild the wrapper, and getParcel
 * hands back the wrapped VideoPlay.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VideoPlay$$Parcelable
    implements Parcelable, ParcelWrapper<VideoPlay>
{

    /**
     * The VideoPlay this wrapper writes, or the one rebuilt by CREATOR.
     */
    private VideoPlay videoPlay$$0;

    public final static android.os.Parcelable.Creator<VideoPlay$$Parcelable> CREATOR = new android.os.Parcelable.Creator<VideoPlay$$Parcelable>() {


        @Override
        public VideoPlay$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Each top-level parcel gets a new IdentityCollection, so identity ids are only meaningful
            // within one parcel.
            return new VideoPlay$$Parcelable(VideoPlay$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public VideoPlay$$Parcelable[] newArray(int size) {
            // Android calls this to allocate typed arrays; the elements start as null.
            return new VideoPlay$$Parcelable[size] ;
        }

    }
    ;

    public VideoPlay$$Parcelable(com.melvidor.care.db.model.VideoPlay  videoPlay$$2) {
        videoPlay$$0 = videoPlay$$2;
    }

    public void writeToParcel(android.os.Parcel parcel$$0, int flag) {
        // Each top-level write starts with an empty identity map, matching the new map used on
        // read.
        write(videoPlay$$0, parcel$$0, flag, new IdentityCollection());
    }

    public static void write(com.melvidor.care.db.model.VideoPlay videoPlay$$1, android.os.Parcel parcel$$0, int flag, IdentityCollection identityMap$$0) {
        // A VideoPlay already written into this parcel is written only as its id, and read returns
        // the instance it already built.
        int identity = identityMap$$0.getKey(videoPlay$$1);
        if (identity != ((-1))) {
            parcel$$0.writeInt(identity);
            return;
        } 
        // put assigns a new id, which is written before the fields so read can register the object
        // under it.
        parcel$$0.writeInt(identityMap$$0 . put ( videoPlay$$1 ));
        parcel$$0.writeInt(videoPlay$$1 . likesCount);
        parcel$$0.writeString(videoPlay$$1 . videoLength);
        parcel$$0.writeInt(videoPlay$$1 . featureImageWidth);
        parcel$$0.writeInt(videoPlay$$1 . featureImageHeight);
        parcel$$0.writeString(videoPlay$$1 . shortUrl);
        parcel$$0.writeInt(videoPlay$$1 . isLiked?1:0);
        parcel$$0.writeString(videoPlay$$1 . videoId);
        parcel$$0.writeInt(videoPlay$$1 . totalViews);
        // Passing the same identity map lets LinkInfo and User share objects already written in
        // this parcel.
        LinkInfo$$Parcelable.write(videoPlay$$1 . linkInfo, parcel$$0, flag, identityMap$$0);
        parcel$$0.writeInt(videoPlay$$1 . isBookmarked?1:0);
        // Dates go through Java serialization, which also carries null.
        parcel$$0.writeSerializable(videoPlay$$1 . publishedAt);
        User$$Parcelable.write(videoPlay$$1 . author, parcel$$0, flag, identityMap$$0);
        // -1 marks a null list, so a null list and an empty list (size 0) stay different.
        if (videoPlay$$1 . topics == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(videoPlay$$1 . topics . size());
            for (Object topic:videoPlay$$1 . topics) {
                // Each element is cast to String, so a non-String element throws
                // ClassCastException.
                parcel$$0.writeString(((String) topic));
            }
        } 
        parcel$$0.writeString(videoPlay$$1 . language);
        parcel$$0.writeString(videoPlay$$1 . type);
        parcel$$0.writeString(videoPlay$$1 . title);
        parcel$$0.writeString(videoPlay$$1 . body);
        parcel$$0.writeString(videoPlay$$1 . authorId);
        parcel$$0.writeString(videoPlay$$1 . thumbImage);
        if (videoPlay$$1 . bodyMatches == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(videoPlay$$1 . bodyMatches . size());
            for (Object bodyMatch:videoPlay$$1 . bodyMatches) {
                // Each element gets its own flag: [3, null] is written as 2, 1, 3, -1.
                if (bodyMatch == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    parcel$$0.writeInt(((int) bodyMatch));
                } 
            }
        } 
        if (videoPlay$$1 . titleMatches == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(videoPlay$$1 . titleMatches . size());
            for (Object titleMatch:videoPlay$$1 . titleMatches) {
                if (titleMatch == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    parcel$$0.writeInt(((int) titleMatch));
                } 
            }
        } 
        parcel$$0.writeString(videoPlay$$1 . featureImage);
        parcel$$0.writeSerializable(videoPlay$$1 . createdAt);
        // Flag 1 precedes the long; -1 alone stands for a null key.
        if (videoPlay$$1 . local_id == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            parcel$$0.writeLong(videoPlay$$1 . local_id);
        } 
        parcel$$0.writeString(videoPlay$$1 . remote_id);
        parcel$$0.writeSerializable(videoPlay$$1 . updatedAt);
    }

    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public com.melvidor.care.db.model.VideoPlay getParcel() {
        return videoPlay$$0;
    }

    public static com.melvidor.care.db.model.VideoPlay read(android.os.Parcel parcel$$1, IdentityCollection identityMap$$1) {
        // The first int is always an identity id, either for a new object or for one seen earlier
        // in this parcel.
        int identity = parcel$$1.readInt();
        if (identityMap$$1 . containsKey ( identity )) {
            // An id that is reserved but not yet bound to a finished object means the object is
            // still being built while something tries to use it, so reading stops.
            if (identityMap$$1 . isReserved ( identity )) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } 
            return ((com.melvidor.care.db.model.VideoPlay) identityMap$$1 . get ( identity ));
        } 
        // The new instance is registered before its fields are read, so a nested LinkInfo or User
        // that refers back to it gets this same object.
        int reservation = identityMap$$1 . reserve ( );
        com.melvidor.care.db.model.VideoPlay videoPlay$$3 = ((com.melvidor.care.db.model.VideoPlay) new com.melvidor.care.db.model.VideoPlay ( ));
        identityMap$$1 . put ( reservation , videoPlay$$3 );
        videoPlay$$3 . likesCount  =  parcel$$1 . readInt ( );
        videoPlay$$3 . videoLength  =  parcel$$1 . readString ( );
        videoPlay$$3 . featureImageWidth  =  parcel$$1 . readInt ( );
        videoPlay$$3 . featureImageHeight  =  parcel$$1 . readInt ( );
        videoPlay$$3 . shortUrl  =  parcel$$1 . readString ( );
        videoPlay$$3 . isLiked  =  parcel$$1 . readInt ( )==1;
        videoPlay$$3 . videoId  =  parcel$$1 . readString ( );
        videoPlay$$3 . totalViews  =  parcel$$1 . readInt ( );
        videoPlay$$3 . linkInfo  =  LinkInfo$$Parcelable.read(parcel$$1, identityMap$$1);
        videoPlay$$3 . isBookmarked  =  parcel$$1 . readInt ( )==1;
        videoPlay$$3 . publishedAt  =  (Date) parcel$$1 . readSerializable ( );
        videoPlay$$3 . author  =  User$$Parcelable.read(parcel$$1, identityMap$$1);
        int _size_topics_4 = parcel$$1 . readInt();
        // A negative size gives a null list, and 0 gives an empty list, mirroring write.
        java.util.ArrayList<String> list_topics_5 = _size_topics_4<0 ? null : new java.util.ArrayList<String>(_size_topics_4);
        for (int i$$15 = 0; i$$15<_size_topics_4; i$$15++) {
            list_topics_5 . add(((String) parcel$$1 . readString ( )));
        }
        videoPlay$$3 . topics  =  list_topics_5;
        videoPlay$$3 . language  =  parcel$$1 . readString ( );
        videoPlay$$3 . type  =  parcel$$1 . readString ( );
        videoPlay$$3 . title  =  parcel$$1 . readString ( );
        videoPlay$$3 . body  =  parcel$$1 . readString ( );
        videoPlay$$3 . authorId  =  parcel$$1 . readString ( );
        videoPlay$$3 . thumbImage  =  parcel$$1 . readString ( );
        int _size_bodyMatches_6 = parcel$$1 . readInt();
        java.util.ArrayList<Integer> list_bodyMatches_7 = _size_bodyMatches_6<0 ? null : new java.util.ArrayList<Integer>(_size_bodyMatches_6);
        for (int i$$16 = 0; i$$16<_size_bodyMatches_6; i$$16++) {
            // The first readInt reads the null flag and the second the value, so a flag of 1
            // consumes two ints and -1 consumes one.
            list_bodyMatches_7 . add((parcel$$1 . readInt ( )<0? null : 
((java.lang.Integer)parcel$$1 . readInt ( ))));
        }
        videoPlay$$3 . bodyMatches  =  list_bodyMatches_7;
        int _size_titleMatches_8 = parcel$$1 . readInt();
        java.util.ArrayList<Integer> list_titleMatches_9 = _size_titleMatches_8<0 ? null : new java.util.ArrayList<Integer>(_size_titleMatches_8);
        for (int i$$17 = 0; i$$17<_size_titleMatches_8; i$$17++) {
            list_titleMatches_9 . add((parcel$$1 . readInt ( )<0? null : 
((java.lang.Integer)parcel$$1 . readInt ( ))));
        }
        videoPlay$$3 . titleMatches  =  list_titleMatches_9;
        videoPlay$$3 . featureImage  =  parcel$$1 . readString ( );
        videoPlay$$3 . createdAt  =  (Date) parcel$$1 . readSerializable ( );
        // Reads the flag, then the long only when the flag is not negative.
        videoPlay$$3 . local_id  =  parcel$$1 . readInt ( ) < 0? null : parcel$$1 . readLong ( );
        videoPlay$$3 . remote_id  =  parcel$$1 . readString ( );
        videoPlay$$3 . updatedAt  =  (Date) parcel$$1 . readSerializable ( );
        // Also binds the object under the id read from the parcel, which is the id later
        // back-references in this parcel use.
        identityMap$$1 . put ( identity , videoPlay$$3 );
        return videoPlay$$3;
    }

}
