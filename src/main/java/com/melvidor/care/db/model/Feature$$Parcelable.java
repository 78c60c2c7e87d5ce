/*
 * Moves a Feature, including the fields it inherits, through an Android Parcel. writeToParcel and
 * CREATOR each start a new IdentityCollection and hand it to the static write and read. Those pass
 * the same map into the Extras, Post, LinkInfo and User wrappers, so an object reached more than
 * once in one parcel is written once and rebuilt as one shared instance. Lists and nullable
 * numbers are framed with counts and markers, so null, empty and filled values read back
 * distinctly. read consumes values in exactly the order write produces them, so the two methods
 * must change together.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Feature$$Parcelable
    implements Parcelable, ParcelWrapper<Feature>
{

    public static final Parcelable.Creator<Feature$$Parcelable> CREATOR = new Parcelable.Creator<Feature$$Parcelable>() {


        public Feature$$Parcelable createFromParcel(Parcel $in) {
            return new Feature$$Parcelable(Feature$$Parcelable.read($in, new IdentityCollection()));
        }

        public Feature$$Parcelable[] newArray(int size) {
            return new Feature$$Parcelable[size];
        }

    };
    private Feature feature$$0;

    public Feature$$Parcelable(Feature feature$$2) {
        feature$$0 = feature$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(feature$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The first time a Feature is seen, this writes a new identity key and then every field, both
     * its own and the inherited ones. A Feature already in identityMap is written as its key
     * alone, which read turns back into the same instance.
     */
    public static void write(Feature feature$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(feature$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(feature$$1));
            parcel.writeString(feature$$1.deepLinkUrl);
            parcel.writeInt(feature$$1.featureImageWidth);
            parcel.writeInt(feature$$1.featureImageHeight);
            parcel.writeString(feature$$1.icon);
            // Extras, and later linkInfo and author, go through their own wrappers with this same
            // identityMap, so an object shared with other parts of the graph is written once.
            Extras$$Parcelable.write(feature$$1.extras, parcel, flags, identityMap);
            parcel.writeString(feature$$1.subType);
            parcel.writeInt(feature$$1.isClickable ? 1 : 0);
            // posts is framed by a count: -1 for null, otherwise the size followed by each Post
            // written through Post$$Parcelable. An empty list writes 0 and reads back empty, not
            // null.
            if (feature$$1.posts == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(feature$$1.posts.size());
                Iterator iterator = feature$$1.posts.iterator();
                while (iterator.hasNext()) {
                    Post post = (Post) iterator.next();
                    Post$$Parcelable.write(post, parcel, flags, identityMap);
                }
            }
            LinkInfo$$Parcelable.write(feature$$1.linkInfo, parcel, flags, identityMap);
            parcel.writeInt(feature$$1.isBookmarked ? 1 : 0);
            parcel.writeSerializable(feature$$1.publishedAt);
            User$$Parcelable.write(feature$$1.author, parcel, flags, identityMap);
            // topics uses the same count framing, with each String written directly.
            if (feature$$1.topics == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(feature$$1.topics.size());
                Iterator iterator = feature$$1.topics.iterator();
                while (iterator.hasNext()) {
                    String string = ((String) iterator.next());
                    parcel.writeString(string);
                }
            }
            parcel.writeString(feature$$1.language);
            parcel.writeString(feature$$1.type);
            parcel.writeString(feature$$1.title);
            parcel.writeString(feature$$1.body);
            parcel.writeString(feature$$1.authorId);
            parcel.writeString(feature$$1.thumbImage);
            // Each Integer in bodyMatches gets its own marker so null entries survive: the list
            // [3, null] writes 2, then 1 and 3, then -1.
            if (feature$$1.bodyMatches == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(feature$$1.bodyMatches.size());
                Iterator iterator = feature$$1.bodyMatches.iterator();
                while (iterator.hasNext()) {
                    Integer i = ((Integer) iterator.next());
                    if (i == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        parcel.writeInt(i.intValue());
                    }
                }
            }
            if (feature$$1.titleMatches == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(feature$$1.titleMatches.size());
                Iterator iterator = feature$$1.titleMatches.iterator();
                while (iterator.hasNext()) {
                    Integer i = ((Integer) iterator.next());
                    if (i == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        parcel.writeInt(i.intValue());
                    }
                }
            }
            parcel.writeString(feature$$1.featureImage);
            parcel.writeSerializable(feature$$1.createdAt);
            // A null local_id writes only -1; otherwise it writes 1 and then the long value.
            if (feature$$1.local_id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(feature$$1.local_id.longValue());
            }
            parcel.writeString(feature$$1.remote_id);
            parcel.writeSerializable(feature$$1.updatedAt);
        }
    }

    public Feature getParcel() {
        return feature$$0;
    }

    /**
     * Rebuilds a Feature by reading values in the same order write produced them; reading one
     * value out of step shifts every later field.
     */
    public static Feature read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity already seen returns the earlier instance; identityMap.isReserved can make it throw
        // instead.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Feature) identityMap.get(identity);
        }
        // The new Feature is placed in identityMap under a reserved key before its fields are
        // read, so nested reads in this call can already look it up.
        int key = identityMap.reserve();
        Feature feature$$2 = new Feature();
        identityMap.put(key, feature$$2);
        feature$$2.deepLinkUrl = parcel.readString();
        feature$$2.featureImageWidth = parcel.readInt();
        feature$$2.featureImageHeight = parcel.readInt();
        feature$$2.icon = parcel.readString();
        feature$$2.extras = Extras$$Parcelable.read(parcel, identityMap);
        feature$$2.subType = parcel.readString();
        feature$$2.isClickable = (parcel.readInt() == 1);
        // A negative count restores a null list and 0 gives an empty ArrayList; otherwise that
        // many Posts are read in order.
        int n = parcel.readInt();
        ArrayList<Post> arrayList;
        if (n < 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList<Post>(n);
            for (int i = 0; i < n; ++i) {
                arrayList.add(Post$$Parcelable.read(parcel, identityMap));
            }
        }
        feature$$2.posts = arrayList;
        feature$$2.linkInfo = LinkInfo$$Parcelable.read(parcel, identityMap);
        feature$$2.isBookmarked = (parcel.readInt() == 1);
        feature$$2.publishedAt = (Date) parcel.readSerializable();
        // author, like extras and linkInfo, is read through its wrapper with the shared
        // identityMap, matching the order write used.
        feature$$2.author = User$$Parcelable.read(parcel, identityMap);
        int n2 = parcel.readInt();
        ArrayList<String> arrayList2;
        if (n2 < 0) {
            arrayList2 = null;
        } else {
            arrayList2 = new ArrayList<String>(n2);
            for (int i = 0; i < n2; ++i) {
                arrayList2.add(parcel.readString());
            }
        }
        feature$$2.topics = arrayList2;
        feature$$2.language = parcel.readString();
        feature$$2.type = parcel.readString();
        feature$$2.title = parcel.readString();
        feature$$2.body = parcel.readString();
        feature$$2.authorId = parcel.readString();
        feature$$2.thumbImage = parcel.readString();
        int n3 = parcel.readInt();
        ArrayList<Integer> arrayList3;
        if (n3 < 0) {
            arrayList3 = null;
        } else {
            arrayList3 = new ArrayList<Integer>(n3);
            for (int i = 0; i < n3; ++i) {
                // A negative marker adds null; any other marker means the next int is the value,
                // so 2, 1, 3, -1 reads back as [3, null].
                if (parcel.readInt() < 0) {
                    arrayList3.add(null);
                } else {
                    arrayList3.add(parcel.readInt());
                }
            }
        }
        feature$$2.bodyMatches = arrayList3;
        int n4 = parcel.readInt();
        ArrayList<Integer> arrayList4;
        if (n4 < 0) {
            arrayList4 = null;
        } else {
            arrayList4 = new ArrayList<Integer>(n4);
            for (int i = 0; i < n4; ++i) {
                if (parcel.readInt() < 0) {
                    arrayList4.add(null);
                } else {
                    arrayList4.add(parcel.readInt());
                }
            }
        }
        feature$$2.titleMatches = arrayList4;
        feature$$2.featureImage = parcel.readString();
        feature$$2.createdAt = (Date) parcel.readSerializable();
        // Reads the presence marker first and the long only when the marker is not negative,
        // mirroring write.
        feature$$2.local_id = parcel.readInt() < 0 ? null : parcel.readLong();
        feature$$2.remote_id = parcel.readString();
        feature$$2.updatedAt = (Date) parcel.readSerializable();
        // Stores the finished Feature under the identity read from the parcel, so later references
        // to that identity return it.
        identityMap.put(identity, feature$$2);
        return feature$$2;
    }

}
