/*
 * Flattens a Contest into an Android Parcel and rebuilds it, and wraps it for Parceler through
 * ParcelWrapper. writeToParcel hands the wrapped contest$$0 to the static write with a new
 * IdentityCollection, and CREATOR.createFromParcel calls the static read with a new one. Nested
 * submissions, the link info and the author go through their own static write and read with the
 * same identity map. An object met twice in one parcel is therefore written once and then only by
 * its identity int. Lists and nullable boxed values are led by an int: -1 for null, otherwise a
 * size or a 1 marker.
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
 * Writes and reads a Contest in one fixed order. Read must consume exactly what write produces,
 * or later fields shift.
 */
public class Contest$$Parcelable
    implements Parcelable, ParcelWrapper<Contest>
{

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per writeToParcel call means identity sharing only reaches
        // objects inside this one Contest graph; the same map is then passed to every nested
        // write.
        write(contest$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Contest contest, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 when this contest is not in the map yet; any other value means it was
        // already written earlier in this parcel, so only that key goes out.
        int identity = identityMap.getKey(contest);

        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The contest is registered before its fields are written, so if a nested object leads
        // back to it, that nested write finds the key instead of recursing again.
        parcel.writeInt(identityMap.put(contest));

        // Contest's own fields come first, followed by the Post fields in the shared order.
        parcel.writeSerializable(contest.startAt);
        // Dates go through Java serialization; a null date reads back as null.
        parcel.writeSerializable(contest.endAt);
        // A null list writes only -1, which read turns back into null; an empty list writes 0 and
        // reads back as an empty list, so the two cases stay apart.
        if (contest.submissions == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(contest.submissions.size());
            for (Submission submission : contest.submissions) {
                // Every submission shares this identityMap, so a submission already written
                // elsewhere in this parcel becomes just its key.
                Submission$$Parcelable.write(submission, parcel, flags, identityMap);
            }
        }
        parcel.writeString(contest.shortUrl);
        // Booleans go as ints, 1 for true and 0 for false; read treats only 1 as true.
        parcel.writeInt(contest.isLiked ?1:0);
        parcel.writeInt(contest.hasMyPost ?1:0);
        parcel.writeInt(contest.totalViews);
        parcel.writeInt(contest.submissionCount);
        parcel.writeInt(contest.likesCount);
        // LinkInfo and the author get no null marker in this method; their own write and read pair
        // decides that layout.
        LinkInfo$$Parcelable.write(contest.linkInfo, parcel, flags, identityMap);
        parcel.writeInt(contest.isBookmarked ?1:0);
        parcel.writeSerializable(contest.publishedAt);
        User$$Parcelable.write(contest.author, parcel, flags, identityMap);

        // For example, topics ["a", "b"] writes 2, "a", "b", while null topics write just -1.
        if (contest.topics == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(contest.topics.size());
            for (String string : contest.topics) {
                parcel.writeString(string);
            }
        }

        parcel.writeString(contest.language);
        parcel.writeString(contest.type);
        parcel.writeString(contest.title);
        parcel.writeString(contest.body);
        parcel.writeString(contest.authorId);
        parcel.writeString(contest.thumbImage);

        // Elements are boxed Integers and get their own marker each: bodyMatches [3, null] writes
        // 2, then 1 and 3, then -1.
        if (contest.bodyMatches == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(contest.bodyMatches.size());
            for (Integer integer : contest.bodyMatches) {
                if (integer == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(integer);
                }
            }
        }

        // titleMatches uses the same layout as bodyMatches and has to stay after it, since read
        // takes the two lists in this order.
        if (contest.titleMatches == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(contest.titleMatches.size());
            for (Integer integer : contest.titleMatches) {
                if (integer == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(integer);
                }
            }
        }

        parcel.writeString(contest.featureImage);
        parcel.writeSerializable(contest.createdAt);

        // local_id is a boxed Long: null writes -1, while 42 writes 1 and then 42 as a long.
        if (contest.local_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(contest.local_id);
        }

        parcel.writeString(contest.remote_id);
        parcel.writeSerializable(contest.updatedAt);
    }

    /**
     * Android rebuilds the wrapper through CREATOR; each call starts a new identity map, matching
     * the new map writeToParcel uses.
     */
    public static final Creator<Contest$$Parcelable> CREATOR = new Creator<Contest$$Parcelable>() {


        @Override
        public Contest$$Parcelable createFromParcel(Parcel parcel) {
            return new Contest$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Contest$$Parcelable[] newArray(int size) {
            return new Contest$$Parcelable[size];
        }
    };
    /**
     * The wrapped contest, handed back by getParcel and written by writeToParcel.
     */
    private Contest contest$$0;

    public Contest$$Parcelable(Contest contest) {
        contest$$0 = contest;
    }

    @Override
    public Contest getParcel() {
        return contest$$0;
    }

    /**
     * The identity int decides whether a new Contest is built or an earlier one is returned.
     */
    public static Contest read(Parcel parcel, IdentityCollection identityMap)
    {
        // This int is the key that write put first, either a new key or the key of a contest
        // written earlier in the same parcel.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but has no object yet cannot be returned, so the read stops
            // with ParcelerRuntimeException.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // An earlier read already built this Contest; returning the same instance keeps shared
            // references shared after reading.
            return (Contest) identityMap.get(identity);
        }
        // The empty Contest is handed to identityMap before any nested read that shares the
        // map.
        int cachedIdentity = identityMap.reserve();
        Contest contest = new Contest();
        identityMap.put(cachedIdentity, contest);

        // These casts hold only while write puts a Date or null at the same spots.
        contest.startAt = (Date) parcel.readSerializable();
        contest.endAt = (Date) parcel.readSerializable();
        int submissionsSize = parcel.readInt();
        ArrayList<Submission> submissions;
        // A negative size means the list was null when written; a non-negative one also presizes
        // the ArrayList.
        if (submissionsSize < 0) {
            submissions = null;
        } else {
            submissions = new ArrayList<Submission>(submissionsSize);
            for (int idx = 0; idx < submissionsSize; idx++) {
                submissions.add(Submission$$Parcelable.read(parcel, identityMap));
            }
        }
        contest.submissions = submissions;
        contest.shortUrl = parcel.readString();
        contest.isLiked = parcel.readInt()==1;
        contest.hasMyPost = parcel.readInt()==1;
        contest.totalViews = parcel.readInt();
        contest.submissionCount = parcel.readInt();
        contest.likesCount = parcel.readInt();
        // Nested reads run in the same order as the nested writes, sharing identityMap, so keys
        // resolve to the same objects.
        contest.linkInfo = LinkInfo$$Parcelable.read(parcel, identityMap);
        contest.isBookmarked = parcel.readInt()==1;
        contest.publishedAt = (Date) parcel.readSerializable();
        contest.author = User$$Parcelable.read(parcel, identityMap);

        int topicsSize = parcel.readInt();
        ArrayList<String> strings;
        if (topicsSize < 0) {
            strings = null;
        } else {
            strings = new ArrayList<String>(topicsSize);
            for (int idx = 0; idx < topicsSize; idx++) {
                strings.add(parcel.readString());
            }
        }
        contest.topics = strings;

        contest.language = parcel.readString();
        contest.type = parcel.readString();
        contest.title = parcel.readString();
        contest.body = parcel.readString();
        contest.authorId = parcel.readString();
        contest.thumbImage = parcel.readString();

        int bodyMatchesSize = parcel.readInt();
        ArrayList<Integer> integers;
        if (bodyMatchesSize < 0) {
            integers = null;
        } else {
            integers = new ArrayList<Integer>(bodyMatchesSize);
            for (int idx = 0; idx < bodyMatchesSize; idx++) {
                // Per element, a negative marker means null; otherwise the next int is the value.
                int bicntSize = parcel.readInt();
                Integer nestedicnt;
                if (bicntSize < 0) {
                    nestedicnt = null;
                } else {
                    nestedicnt = parcel.readInt();
                }
                integers.add(nestedicnt);
            }
        }
        contest.bodyMatches = integers;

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
        contest.titleMatches = integers2;
        contest.featureImage = parcel.readString();
        contest.createdAt = (Date) parcel.readSerializable();

        // The marker decides whether a long follows; reading a long after -1 would shift remote_id
        // and updatedAt.
        int local_idSize = parcel.readInt();
        Long local_id;
        if (local_idSize < 0) {
            local_id = null;
        } else {
            local_id = parcel.readLong();
        }
        contest.local_id = local_id;
        contest.remote_id = parcel.readString();
        contest.updatedAt = (Date) parcel.readSerializable();
        // The finished contest is stored under the key read from the parcel, so a later occurrence
        // of that key returns this instance.
        identityMap.put(identity, contest);
        return contest;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
