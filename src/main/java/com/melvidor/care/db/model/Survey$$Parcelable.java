/*
 * Converts a Survey to and from an Android Parcel by writing its fields in one fixed order and
 * reading them back in exactly that order. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and pass it to the static write and read. Those methods hand nested Poll,
 * LinkInfo and User records to the matching write and read with the same map. As a result, an
 * object met twice within one parcel is written once and afterwards only referenced by its slot
 * int. Any field added to or moved in write must be mirrored in read, or every later field is read
 * from the wrong position.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Survey$$Parcelable implements Parcelable, ParcelWrapper<Survey> {

    /**
     * Each top-level unparcel starts with a fresh IdentityCollection, as writeToParcel does; nested Poll,
     * LinkInfo and User records share that instance.
     */
    public static final Creator<Survey$$Parcelable> CREATOR = new Creator<Survey$$Parcelable>() {
        @Override
        public Survey$$Parcelable createFromParcel(final Parcel in) {
            return new Survey$$Parcelable(Survey$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Survey$$Parcelable[] newArray(final int size) {
            return new Survey$$Parcelable[size];
        }
    };
    /**
     * The wrapped Survey, as given to the constructor or rebuilt by CREATOR; writeToParcel
     * serializes it and getParcel hands it back.
     */
    private Survey survey;

    public Survey$$Parcelable(final Survey value) {
        survey = value;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The new map makes back-references work only within this one parcel call; separate
        // parcels never share slots.
        write(survey, dest, flags, new IdentityCollection());
    }

    public static void write(final Survey value,
                             final Parcel dest,
                             final int flags,
                             final IdentityCollection map) {
        // getKey returns -1 for an object not yet recorded in this map; any other result means the
        // Survey was already written, so the slot int alone is the whole record.
        final int identity = map.getKey(value);
        if (identity != -1) {
            dest.writeInt(identity);
        } else {
            // The slot is written before any field so that read can register the new Survey under
            // it before it reads the nested records that might point back to it.
            final int localSlot = map.put(value);
            dest.writeInt(localSlot);
            dest.writeInt(value.count);
            // -1 marks a null list and 0 an empty one, so read can restore the difference; for
            // example, two polls give 2 followed by each poll's own record.
            if (value.polls == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(value.polls.size());
                for (final Poll $$item : value.polls) {
                    Poll$$Parcelable.write($$item, dest, flags, map);
                }
            }
            dest.writeInt(value.featuredIndex);
            // Booleans are stored as ints, 1 for true and 0 for false; read treats only 1 as true.
            dest.writeInt(value.isCompleted ? 1 : 0);
            LinkInfo$$Parcelable.write(value.linkInfo, dest, flags, map);
            dest.writeInt(value.isBookmarked ? 1 : 0);
            dest.writeSerializable(value.publishedAt);
            User$$Parcelable.write(value.author, dest, flags, map);
            if (value.topics == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(value.topics.size());
                for (final String $$item : value.topics) {
                    dest.writeString($$item);
                }
            }
            dest.writeString(value.language);
            dest.writeString(value.type);
            dest.writeString(value.title);
            dest.writeString(value.body);
            dest.writeString(value.authorId);
            dest.writeString(value.thumbImage);
            if (value.bodyMatches == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(value.bodyMatches.size());
                // Each Integer element carries its own presence flag: for example, [3, null] is
                // written as 2, 1, 3, -1.
                for (final Integer $$item : value.bodyMatches) {
                    if ($$item == null) {
                        dest.writeInt(-1);
                    } else {
                        dest.writeInt(1);
                        dest.writeInt($$item);
                    }
                }
            }
            if (value.titleMatches == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(value.titleMatches.size());
                for (final Integer $$item : value.titleMatches) {
                    if ($$item == null) {
                        dest.writeInt(-1);
                    } else {
                        dest.writeInt(1);
                        dest.writeInt($$item);
                    }
                }
            }
            dest.writeString(value.featureImage);
            dest.writeSerializable(value.createdAt);
            // A boxed id is written as -1 when null, or as 1 followed by the long, so that read
            // can give back null instead of 0.
            if (value.local_id == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(1);
                dest.writeLong(value.local_id);
            }
            dest.writeString(value.remote_id);
            dest.writeSerializable(value.updatedAt);
        }
    }

    @Override
    public Survey getParcel() {
        // Returns the wrapped Survey unchanged, whether it came from the constructor or from
        // CREATOR.
        return survey;
    }

    /**
     * Mirror of write. It consumes the leading int first. When identityMap.containsKey(identity) is true, no
     * field data follows and the stored object is returned; otherwise every field is read in
     * write's order.
     */
    public static Survey read(final Parcel parcel, final IdentityCollection identityMap) {
        final int identity = parcel.readInt();
        final Survey $$funnyName;
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Survey) identityMap.get(identity);
        }
        // The new, still empty Survey is put in its slot right away, so a nested record that
        // refers back to this survey resolves to it instead of hitting the loop error above.
        final int localSlot = identityMap.reserve();
        $$funnyName = new Survey();
        identityMap.put(localSlot, $$funnyName);
        $$funnyName.count = parcel.readInt();
        final int polls$$Size2 = parcel.readInt();
        final ArrayList<Poll> polls$$Inner2;
        if (polls$$Size2 < 0) {
            polls$$Inner2 = null;
        } else {
            polls$$Inner2 = new ArrayList<Poll>(polls$$Size2);
            for (int $$i = 0; $$i < polls$$Size2; $$i++) {
                polls$$Inner2.add(Poll$$Parcelable.read(parcel, identityMap));
            }
        }
        $$funnyName.polls = polls$$Inner2;
        $$funnyName.featuredIndex = parcel.readInt();
        // Any value other than 1, including a corrupt one, reads as false.
        $$funnyName.isCompleted = parcel.readInt() == 1;
        $$funnyName.linkInfo = LinkInfo$$Parcelable.read(parcel, identityMap);
        $$funnyName.isBookmarked = parcel.readInt() == 1;
        // The cast relies on write having stored a Date, or null, in this position.
        $$funnyName.publishedAt = (Date) parcel.readSerializable();
        $$funnyName.author = User$$Parcelable.read(parcel, identityMap);
        final int topics$$Size7 = parcel.readInt();
        final ArrayList<String> topics$$Inner7;
        if (topics$$Size7 < 0) {
            topics$$Inner7 = null;
        } else {
            topics$$Inner7 = new ArrayList<String>(topics$$Size7);
            for (int $$i = 0; $$i < topics$$Size7; $$i++) {
                topics$$Inner7.add(parcel.readString());
            }
        }
        $$funnyName.topics = topics$$Inner7;
        $$funnyName.language = parcel.readString();
        $$funnyName.type = parcel.readString();
        $$funnyName.title = parcel.readString();
        $$funnyName.body = parcel.readString();
        $$funnyName.authorId = parcel.readString();
        $$funnyName.thumbImage = parcel.readString();
        final int bodyMatches$$Size15 = parcel.readInt();
        final ArrayList<Integer> bodyMatches$$Inner15;
        if (bodyMatches$$Size15 < 0) {
            bodyMatches$$Inner15 = null;
        } else {
            bodyMatches$$Inner15 = new ArrayList<Integer>(bodyMatches$$Size15);
            for (int $$i = 0; $$i < bodyMatches$$Size15; $$i++) {
                // The flag is read first, and a second readInt happens only when the flag is not
                // negative; for example, 1, 3 yields 3 and uses two ints, while -1 yields null and
                // uses one.
                bodyMatches$$Inner15.add(parcel.readInt() < 0 ? null : parcel.readInt());
            }
        }
        $$funnyName.bodyMatches = bodyMatches$$Inner15;
        final int titleMatches$$Size17 = parcel.readInt();
        final ArrayList<Integer> titleMatches$$Inner17;
        if (titleMatches$$Size17 < 0) {
            titleMatches$$Inner17 = null;
        } else {
            titleMatches$$Inner17 = new ArrayList<Integer>(titleMatches$$Size17);
            for (int $$i = 0; $$i < titleMatches$$Size17; $$i++) {
                titleMatches$$Inner17.add(parcel.readInt() < 0 ? null : parcel.readInt());
            }
        }
        $$funnyName.titleMatches = titleMatches$$Inner17;
        $$funnyName.featureImage = parcel.readString();
        $$funnyName.createdAt = (Date) parcel.readSerializable();
        // The -1/1 flag chosen in write decides whether a long follows; a null id consumes only
        // the flag.
        $$funnyName.local_id = parcel.readInt() < 0 ? null : parcel.readLong();
        $$funnyName.remote_id = parcel.readString();
        $$funnyName.updatedAt = (Date) parcel.readSerializable();
        // Stores the finished Survey again, under the identity read from the stream, so that later
        // back-references in this parcel get this same instance.
        identityMap.put(identity, $$funnyName);
        return $$funnyName;
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel holds no special objects such as file descriptors.
        return 0;
    }
}
