/*
 * Converts a Submission to and from an Android Parcel. The likes, contest and ownership fields are
 * written before the inherited Post fields, and read consumes them in that same order. Any change
 * to one method's sequence must be mirrored in the other. An IdentityCollection created per parcel
 * gives each object a number: the first occurrence is written in full, later ones as the number
 * only, and read maps numbers back to shared instances.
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
 * Parcelable wrapper around one Submission, exposed through getParcel.
 */
public class Submission$$Parcelable
    implements Parcelable, ParcelWrapper<Submission>
{

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(submission$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the identity number, then either returns early for an object this parcel already
     * holds, or writes all fields.
     */
    public static void write(Submission submission, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(submission);

        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The object is registered before its fields, so a nested write that reaches it again
        // emits only its number.
        parcel.writeInt(identityMap.put(submission));

        parcel.writeInt(submission.likesCount);
        parcel.writeString(submission.contestId);
        // isLiked and isMyPost are primitive booleans, written as 1 or 0 without a null marker.
        parcel.writeInt(submission.isLiked ?1:0);
        parcel.writeInt(submission.isMyPost?1:0);
        LinkInfo$$Parcelable.write(submission.linkInfo, parcel, flags, identityMap);
        parcel.writeInt(submission.isBookmarked ?1:0);
        parcel.writeSerializable(submission.publishedAt);
        User$$Parcelable.write(submission.author, parcel, flags, identityMap);

        // Null topics are written as -1; otherwise the count comes first, then the strings.
        if (submission.topics == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(submission.topics.size());
            for (String string : submission.topics) {
                parcel.writeString(string);
            }
        }

        parcel.writeString(submission.language);
        parcel.writeString(submission.type);
        parcel.writeString(submission.title);
        parcel.writeString(submission.body);
        parcel.writeString(submission.authorId);
        parcel.writeString(submission.thumbImage);

        // Each element is preceded by -1 when null or by 1, so null positions survive the round
        // trip. For example, [null, 4] writes 2, -1, 1, 4.
        if (submission.bodyMatches == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(submission.bodyMatches.size());
            for (Integer integer : submission.bodyMatches) {
                if (integer == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(integer);
                }
            }
        }

        if (submission.titleMatches == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(submission.titleMatches.size());
            for (Integer integer : submission.titleMatches) {
                if (integer == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(integer);
                }
            }
        }

        parcel.writeString(submission.featureImage);
        parcel.writeSerializable(submission.createdAt);

        // local_id is written as -1 when null, otherwise as 1 and then the long.
        if (submission.local_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(submission.local_id);
        }

        parcel.writeString(submission.remote_id);
        parcel.writeSerializable(submission.updatedAt);
    }

    public static final Creator<Submission$$Parcelable> CREATOR = new Creator<Submission$$Parcelable>() {


        @Override
        public Submission$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel gets a fresh identity map.
            return new Submission$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Submission$$Parcelable[] newArray(int size) {
            return new Submission$$Parcelable[size];
        }
    };
    private Submission submission$$0;

    public Submission$$Parcelable(Submission submission) {
        submission$$0 = submission;
    }

    @Override
    public Submission getParcel() {
        return submission$$0;
    }

    /**
     * Consumes exactly what write produced, in the same sequence. A known identity number returns
     * the earlier instance without reading any fields.
     */
    public static Submission read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An entry still marked reserved leads to a ParcelerRuntimeException rather than a partly
        // built Submission.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Submission) identityMap.get(identity);
        }
        // The blank Submission is stored under a newly reserved key before field reading begins.
        int cachedIdentity = identityMap.reserve();
        Submission submission = new Submission();
        identityMap.put(cachedIdentity, submission);

        submission.likesCount = parcel.readInt();
        submission.contestId = parcel.readString();
        // Only the value 1 reads back as true.
        submission.isLiked = parcel.readInt()==1;
        submission.isMyPost = parcel.readInt()==1;
        submission.linkInfo = LinkInfo$$Parcelable.read(parcel, identityMap);
        submission.isBookmarked = parcel.readInt()==1;
        submission.publishedAt = (Date) parcel.readSerializable();
        submission.author = User$$Parcelable.read(parcel, identityMap);

        int topicsSize = parcel.readInt();
        ArrayList<String> strings;
        // A negative count restores null topics; a zero count gives an empty list.
        if (topicsSize < 0) {
            strings = null;
        } else {
            strings = new ArrayList<String>(topicsSize);
            for (int idx = 0; idx < topicsSize; idx++) {
                strings.add(parcel.readString());
            }
        }
        submission.topics = strings;

        submission.language = parcel.readString();
        submission.type = parcel.readString();
        submission.title = parcel.readString();
        submission.body = parcel.readString();
        submission.authorId = parcel.readString();
        submission.thumbImage = parcel.readString();

        int bodyMatchesSize = parcel.readInt();
        ArrayList<Integer> integers;
        if (bodyMatchesSize < 0) {
            integers = null;
        } else {
            integers = new ArrayList<Integer>(bodyMatchesSize);
            for (int idx = 0; idx < bodyMatchesSize; idx++) {
                int bicntSize = parcel.readInt();
                Integer nestedicnt;
                // A negative marker stands for a null element, and no value int follows it.
                if (bicntSize < 0) {
                    nestedicnt = null;
                } else {
                    nestedicnt = parcel.readInt();
                }
                integers.add(nestedicnt);
            }
        }
        submission.bodyMatches = integers;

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
        submission.titleMatches = integers2;
        submission.featureImage = parcel.readString();
        submission.createdAt = (Date) parcel.readSerializable();

        int local_idSize = parcel.readInt();
        Long local_id;
        // A negative marker means local_id was null; otherwise a long follows.
        if (local_idSize < 0) {
            local_id = null;
        } else {
            local_id = parcel.readLong();
        }
        submission.local_id = local_id;
        submission.remote_id = parcel.readString();
        submission.updatedAt = (Date) parcel.readSerializable();
        // The finished Submission is also stored under the number read from the parcel, so later
        // back-references return it.
        identityMap.put(identity, submission);
        return submission;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
