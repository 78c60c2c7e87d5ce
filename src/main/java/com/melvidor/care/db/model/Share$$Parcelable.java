/*
 * Converts a Share to and from an Android Parcel. Share's own four fields go first, followed by
 * the inherited Post fields in the same order as in the other post wrappers. write and read must
 * stay in lockstep because the parcel holds only values. A single IdentityCollection per parcel
 * numbers each object; a repeated object is written as its number alone and read back as the same
 * instance.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around one Share, exposed through getParcel.
 */
public class Share$$Parcelable
    implements Parcelable, ParcelWrapper<Share>
{

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(share$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Leads with the object's identity number. When the object is already in identityMap, that
     * number is all that gets written.
     */
    public static void write(Share share, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(share);

        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // Registering the object before its fields lets nested writes (link info, author) that
        // lead back here emit just the number.
        parcel.writeInt(identityMap.put(share));

        // Share-specific fields come first, so read must consume them first too.
        parcel.writeString(share.featureImageUrl);
        parcel.writeInt(share.featureImageWidth);
        parcel.writeInt(share.featureImageHeight);
        parcel.writeString(share.shareUrl);
        LinkInfo$$Parcelable.write(share.linkInfo, parcel, flags, identityMap);
        parcel.writeInt(share.isBookmarked ?1:0);
        parcel.writeSerializable(share.publishedAt);
        User$$Parcelable.write(share.author, parcel, flags, identityMap);

        // Null topics are written as -1; otherwise the size is followed by each string.
        if (share.topics == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(share.topics.size());
            for (String string : share.topics) {
                parcel.writeString(string);
            }
        }

        parcel.writeString(share.language);
        parcel.writeString(share.type);
        parcel.writeString(share.title);
        parcel.writeString(share.body);
        parcel.writeString(share.authorId);
        parcel.writeString(share.thumbImage);

        // Match lists store a -1/1 marker per element, so null entries keep their positions.
        if (share.bodyMatches == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(share.bodyMatches.size());
            for (Integer integer : share.bodyMatches) {
                if (integer == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(integer);
                }
            }
        }

        if (share.titleMatches == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(share.titleMatches.size());
            for (Integer integer : share.titleMatches) {
                if (integer == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(integer);
                }
            }
        }

        parcel.writeString(share.featureImage);
        parcel.writeSerializable(share.createdAt);

        // A nullable Long: -1 for null, or 1 followed by the value.
        if (share.local_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(share.local_id);
        }

        parcel.writeString(share.remote_id);
        parcel.writeSerializable(share.updatedAt);
    }

    public static final Creator<Share$$Parcelable> CREATOR = new Creator<Share$$Parcelable>() {


        @Override
        public Share$$Parcelable createFromParcel(Parcel parcel) {
            // Every unparcel starts a new identity map, so numbers from one parcel never resolve
            // against another.
            return new Share$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Share$$Parcelable[] newArray(int size) {
            return new Share$$Parcelable[size];
        }
    };
    private Share share$$0;

    public Share$$Parcelable(Share share) {
        share$$0 = share;
    }

    @Override
    public Share getParcel() {
        return share$$0;
    }

    /**
     * Reads fields in exactly the order write produced them. If the leading number is already
     * known, no fields follow, and the earlier instance is returned.
     */
    public static Share read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // A reserved entry means the object is still being built, so this throws instead of
        // returning it half-filled.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Share) identityMap.get(identity);
        }
        // The empty Share is stored under a newly reserved key before its fields are read.
        int cachedIdentity = identityMap.reserve();
        Share share = new Share();
        identityMap.put(cachedIdentity, share);

        share.featureImageUrl = parcel.readString();
        share.featureImageWidth = parcel.readInt();
        share.featureImageHeight = parcel.readInt();
        share.shareUrl = parcel.readString();
        share.linkInfo = LinkInfo$$Parcelable.read(parcel, identityMap);
        share.isBookmarked = parcel.readInt()==1;
        share.publishedAt = (Date) parcel.readSerializable();
        share.author = User$$Parcelable.read(parcel, identityMap);

        int topicsSize = parcel.readInt();
        ArrayList<String> strings;
        // A negative size means write saw null topics; zero gives an empty list.
        if (topicsSize < 0) {
            strings = null;
        } else {
            strings = new ArrayList<String>(topicsSize);
            for (int idx = 0; idx < topicsSize; idx++) {
                strings.add(parcel.readString());
            }
        }
        share.topics = strings;

        share.language = parcel.readString();
        share.type = parcel.readString();
        share.title = parcel.readString();
        share.body = parcel.readString();
        share.authorId = parcel.readString();
        share.thumbImage = parcel.readString();

        int bodyMatchesSize = parcel.readInt();
        ArrayList<Integer> integers;
        if (bodyMatchesSize < 0) {
            integers = null;
        } else {
            integers = new ArrayList<Integer>(bodyMatchesSize);
            for (int idx = 0; idx < bodyMatchesSize; idx++) {
                int bicntSize = parcel.readInt();
                Integer nestedbicnt;
                // For example, the bytes 1, 7 add 7, while -1 adds a null element.
                if (bicntSize < 0) {
                    nestedbicnt = null;
                } else {
                    nestedbicnt = parcel.readInt();
                }
                integers.add(nestedbicnt);
            }
        }
        share.bodyMatches = integers;

        int titleMatchesSize = parcel.readInt();
        ArrayList<Integer> integers2;
        if (titleMatchesSize < 0) {
            integers2 = null;
        } else {
            integers2 = new ArrayList<Integer>(titleMatchesSize);
            for (int idx = 0; idx < titleMatchesSize; idx++) {
                int ticntSize = parcel.readInt();
                Integer nestedicnt;
                if (ticntSize < 0) {
                    nestedicnt = null;
                } else {
                    nestedicnt = parcel.readInt();
                }
                integers2.add(nestedicnt);
            }
        }
        share.titleMatches = integers2;
        share.featureImage = parcel.readString();
        share.createdAt = (Date) parcel.readSerializable();

        int local_idSize = parcel.readInt();
        Long local_id;
        // A negative marker means local_id was null; no long follows in that case.
        if (local_idSize < 0) {
            local_id = null;
        } else {
            local_id = parcel.readLong();
        }
        share.local_id = local_id;
        share.remote_id = parcel.readString();
        share.updatedAt = (Date) parcel.readSerializable();
        // The finished Share is also stored under its parcel number, so later references to that
        // number resolve to it.
        identityMap.put(identity, share);
        return share;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
