/*
 * Converts a Question, including the Post fields it inherits, to and from an Android Parcel.
 * Nested posts, answers, link info and the author are handed to their own wrappers' write and
 * read. The parcel carries no field names, so write and read must visit fields in exactly the same
 * order with the same markers. One IdentityCollection is shared across the whole object graph: it
 * numbers each object the first time it is written, so a repeated reference costs a single int,
 * and read hands back the same instance for it. writeToParcel and CREATOR each start a fresh
 * collection per parcel.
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
 * Parcelable wrapper around one Question, exposed through getParcel.
 */
public class Question$$Parcelable
    implements Parcelable, ParcelWrapper<Question>
{

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new identity map per top-level write means numbering restarts for every parcel.
        write(question$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Always writes an identity number first. It then stops if the object was already written into
     * this parcel; otherwise it writes every field. read uses that leading int to tell a
     * back-reference from a new object.
     */
    public static void write(Question question, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet seen in this map.
        int identity = identityMap.getKey(question);

        // Already written, so only its number goes out. This also stops endless recursion when the
        // graph loops back, for example when similarItems holds this same Question.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the object and returns its new number. The number is written before any
        // field, so nested writes that reach this object again find it already known.
        parcel.writeInt(identityMap.put(question));

        // Lists are written as -1 when null, otherwise as the size followed by the elements, so a
        // null list and an empty list (size 0) come back as different values.
        if (question.similarItems == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(question.similarItems.size());
            for (Post post : question.similarItems) {
                Post$$Parcelable.write(post, parcel, flags, identityMap);
            }
        }

        parcel.writeString(question.shortUrl);

        if (question.answers == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(question.answers.size());
            for (Answer answer : question.answers) {
                Answer$$Parcelable.write(answer, parcel, flags, identityMap);
            }
        }

        // Primitive booleans go out as 1 or 0; read treats only 1 as true.
        parcel.writeInt(question.isMyPost?1:0);
        parcel.writeString(question.activityLabel);
        // isFollowed is a nullable Boolean, so it gets a presence marker first: -1 for null, or 1
        // followed by its 1/0 value.
        if (question.isFollowed == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(question.isFollowed ?1:0);
        }
        parcel.writeInt(question.featuredAnswerIndex);
        parcel.writeString(question.authorBio);
        parcel.writeInt(question.isAskedQuestion?1:0);
        parcel.writeInt(question.showFeedback?1:0);
        parcel.writeInt(question.hasMyAnswer ?1:0);
        parcel.writeInt(question.answerCount);
        parcel.writeInt(question.followsCount);
        // Nested objects are written with the same identityMap, so numbering is shared across the
        // whole graph.
        LinkInfo$$Parcelable.write(question.linkInfo, parcel, flags, identityMap);
        parcel.writeInt(question.isBookmarked ?1:0);
        parcel.writeSerializable(question.publishedAt);
        User$$Parcelable.write(question.author, parcel, flags, identityMap);

        if (question.topics == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(question.topics.size());
            for (String string : question.topics) {
                parcel.writeString(string);
            }
        }

        parcel.writeString(question.language);
        parcel.writeString(question.type);
        parcel.writeString(question.title);
        parcel.writeString(question.body);
        parcel.writeString(question.authorId);
        parcel.writeString(question.thumbImage);

        // Each Integer element carries its own -1/1 marker, which keeps null elements in place.
        // For example, [3, null] writes 2, 1, 3, -1.
        if (question.bodyMatches == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(question.bodyMatches.size());
            for (Integer integer : question.bodyMatches) {
                if (integer == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(integer);
                }
            }
        }

        if (question.titleMatches == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(question.titleMatches.size());
            for (Integer integer : question.titleMatches) {
                if (integer == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(integer);
                }
            }
        }

        parcel.writeString(question.featureImage);
        parcel.writeSerializable(question.createdAt);

        // local_id is written as -1 when null, otherwise as 1 and then the long.
        if (question.local_id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(question.local_id);
        }

        parcel.writeString(question.remote_id);
        parcel.writeSerializable(question.updatedAt);
    }

    /**
     * The platform calls CREATOR to rebuild the wrapper from a parcel; each rebuild reads with a
     * fresh identity map.
     */
    public static final Creator<Question$$Parcelable> CREATOR = new Creator<Question$$Parcelable>() {


        @Override
        public Question$$Parcelable createFromParcel(Parcel parcel) {
            return new Question$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Question$$Parcelable[] newArray(int size) {
            return new Question$$Parcelable[size];
        }
    };
    /**
     * The wrapped Question. It is either the instance handed to the constructor for writing, or
     * the one CREATOR just read.
     */
    private Question question$$0;

    public Question$$Parcelable(Question question) {
        question$$0 = question;
    }

    @Override
    public Question getParcel() {
        return question$$0;
    }

    /**
     * Mirrors write field by field. A field added, removed or moved on one side must change the
     * same way on the other, or every later field is read misaligned.
     */
    public static Question read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // A number already in the map means a back-reference. If that entry is still marked
        // reserved, this throws ParcelerRuntimeException instead of returning an unfinished
        // instance; otherwise it returns the stored object.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Question) identityMap.get(identity);
        }
        // A key is reserved and the empty Question is stored under it before any field is read.
        int cachedIdentity = identityMap.reserve();
        Question question = new Question();
        identityMap.put(cachedIdentity, question );

        int simItemsSize = parcel.readInt();
        ArrayList<Post> similarItems;
        // A negative size restores null. Otherwise exactly that many elements follow, and any of
        // them may be a back-reference.
        if (simItemsSize < 0) {
            similarItems = null;
        } else {
            similarItems = new ArrayList<Post>(simItemsSize);
            for (int idx = 0; idx < simItemsSize; idx++)
                similarItems.add(Post$$Parcelable.read(parcel, identityMap));
        }
        question.similarItems = similarItems;

        question.shortUrl = parcel.readString();

        int answerSize = parcel.readInt();
        ArrayList<Answer> answers;
        if (answerSize < 0) {
            answers = null;
        } else {
            answers = new ArrayList<Answer>(answerSize);
            for (int idx = 0; idx < answerSize; idx++)
                answers.add(Answer$$Parcelable.read(parcel, identityMap));
        }
        question.answers = answers;

        question.isMyPost = parcel.readInt()==1;
        question.activityLabel = parcel.readString();

        // A second int follows only when this marker is non-negative, matching the two cases in
        // write.
        int isFollowedState = parcel.readInt();
        if(isFollowedState<0)
            question.isFollowed = null;
        else
            question.isFollowed = parcel.readInt()==1;

        question.featuredAnswerIndex = parcel.readInt();
        question.authorBio = parcel.readString();
        question.isAskedQuestion = parcel.readInt()==1;

        question.showFeedback = parcel.readInt() == 1;
        question.hasMyAnswer = parcel.readInt() == 1;
        question.answerCount = parcel.readInt();
        question.followsCount = parcel.readInt();
        question.linkInfo = LinkInfo$$Parcelable.read(parcel, identityMap);
        question.isBookmarked = parcel.readInt()==1;
        // The cast expects a Date or null in this slot, because write put publishedAt there.
        question.publishedAt = (Date) parcel.readSerializable();
        question.author = User$$Parcelable.read(parcel, identityMap);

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
        question.topics = strings;

        question.language = parcel.readString();
        question.type = parcel.readString();
        question.title = parcel.readString();
        question.body = parcel.readString();
        question.authorId = parcel.readString();
        question.thumbImage = parcel.readString();

        int bodyMatchesSize = parcel.readInt();
        ArrayList<Integer> integers;
        if (bodyMatchesSize < 0) {
            integers = null;
        } else {
            integers = new ArrayList<Integer>(bodyMatchesSize);
            for (int idx = 0; idx < bodyMatchesSize; idx++) {
                // Per-element marker: a negative value means the element is null; otherwise the
                // value itself follows.
                int icnt = parcel.readInt();
                Integer nestedbodyMatches;
                if (icnt < 0) {
                    nestedbodyMatches = null;
                } else {
                    nestedbodyMatches = parcel.readInt();
                }
                integers.add(nestedbodyMatches);
            }
        }
        question.bodyMatches = integers;

        int titleMatchesSize = parcel.readInt();
        ArrayList<Integer> integers2;
        if (titleMatchesSize < 0) {
            integers2 = null;
        } else {
            integers2 = new ArrayList<Integer>(titleMatchesSize);
            for (int idx = 0; idx < titleMatchesSize; idx++) {
                int icnt2 = parcel.readInt();
                Integer nestedTitleMatches;
                if (icnt2 < 0) {
                    nestedTitleMatches = null;
                } else {
                    nestedTitleMatches = parcel.readInt();
                }
                integers2.add(nestedTitleMatches);
            }
        }
        question.titleMatches = integers2;
        question.featureImage = parcel.readString();
        question.createdAt = (Date) parcel.readSerializable();

        // A negative marker means local_id was null; otherwise a long follows.
        int localIdState = parcel.readInt();
        Long localId;
        if (localIdState < 0) {
            localId = null;
        } else {
            localId = parcel.readLong();
        }
        question.local_id = localId;
        question.remote_id = parcel.readString();
        question.updatedAt = (Date) parcel.readSerializable();
        // The finished Question is also stored under the number read from the parcel, so later
        // back-references carrying that number get this instance.
        identityMap.put(identity, question);
        return question;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
