/*
 * Converts a User to and from an Android Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, which write and read then share with the nested MelviDorFile, Address,
 * Doctor and Location records. A record that appears twice within one parcel is written only once
 * and then referenced by its slot. The fields are written and read in one fixed order, and the two
 * methods must stay aligned field for field. Nullable Booleans, nullable map values and
 * collections each carry a leading int marker so that null survives the round trip.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvidor.care.db.converter.types.Location$$Parcelable;
import com.melvidor.care.db.model.util.Address$$Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable implements Parcelable, ParcelWrapper<User> {

    /**
     * Each top-level unparcel gets its own fresh IdentityCollection, as writeToParcel does; nested MelviDorFile,
     * Address, Doctor and Location records share it.
     */
    public static final Creator<User$$Parcelable> CREATOR = new Creator<User$$Parcelable>() {
        @Override
        public User$$Parcelable createFromParcel(final Parcel in) {
            return new User$$Parcelable(User$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public User$$Parcelable[] newArray(final int size) {
            return new User$$Parcelable[size];
        }
    };
    /**
     * The wrapped User: writeToParcel serializes it and getParcel returns it.
     */
    private User user;

    public User$$Parcelable(final User value) {
        user = value;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // A fresh map per call means slots are only shared within this single parcel.
        write(user, dest, flags, new IdentityCollection());
    }

    public static void write(final User value,
                             final Parcel dest,
                             final int flags,
                             final IdentityCollection map) {
        // A result other than -1 means this User was already written into this parcel, so only its
        // slot int goes out.
        final int identity = map.getKey(value);
        if (identity != -1) {
            dest.writeInt(identity);
        } else {
            // Writing the slot first lets read register the new User before it reads the nested
            // records that might refer back to it.
            final int localSlot = map.put(value);
            dest.writeInt(localSlot);
            dest.writeInt(value.questionCount);
            dest.writeString(value.sponsor);
            // The enum is stored by its constant name, or as a null string; read rebuilds it with
            // valueOf, so a renamed constant cannot be read back.
            dest.writeString(value.gender == null ? null : value.gender.name());
            dest.writeInt(value.isBlocked ? 1 : 0);
            dest.writeString(value.bio);
            // A three-state Boolean becomes -1 for null, or 1 followed by 1 or 0; for example,
            // FALSE is written as 1, 0.
            if (value.mobileVerified == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(1);
                dest.writeInt(value.mobileVerified ? 1 : 0);
            }
            dest.writeString(value.experience);
            dest.writeInt(value.followingCount);
            // If photoSlideFile and photoThumbFile are the same object, the second call writes
            // only its slot int, and read then returns one shared instance for both fields.
            MelviDorFile$$Parcelable.write(value.photoSlideFile, dest, flags, map);
            dest.writeString(value.userProfileUrl);
            dest.writeInt(value.isLinked ? 1 : 0);
            MelviDorFile$$Parcelable.write(value.photoThumbFile, dest, flags, map);
            dest.writeSerializable(value.createdAt);
            dest.writeString(value.authProvider);
            if (value.isMe == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(1);
                dest.writeInt(value.isMe ? 1 : 0);
            }
            dest.writeInt(value.answerCount);
            // The float is written raw; read must use readFloat at exactly this position.
            dest.writeFloat(value.balance);
            dest.writeInt(value.verifiedProfile ? 1 : 0);
            dest.writeInt(value.isChatable ? 1 : 0);
            dest.writeInt(value.unverifiedDoctor ? 1 : 0);
            dest.writeInt(value.isBanned ? 1 : 0);
            Address$$Parcelable.write(value.contestAddress, dest, flags, map);
            dest.writeString(value.slideUrl);
            dest.writeString(value.thumbUrl);
            dest.writeInt(value.isBlockable ? 1 : 0);
            dest.writeString(value.email);
            dest.writeSerializable(value.updatedAt);
            dest.writeInt(value.isFollowing ? 1 : 0);
            dest.writeInt(value.isParent ? 1 : 0);
            // The map is written as its size, then for each entry the key string, a presence flag
            // and, if present, the int; for example, {"k": null} gives 1, "k", -1.
            if (value.navdrawer == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(value.navdrawer.size());
                for (final Map.Entry<String, Integer> $$item : value.navdrawer.entrySet()) {
                    dest.writeString($$item.getKey());
                    if ($$item.getValue() == null) {
                        dest.writeInt(-1);
                    } else {
                        dest.writeInt(1);
                        dest.writeInt($$item.getValue());
                    }
                }
            }
            dest.writeString(value.remote_id);
            dest.writeInt(value.unreadNotificationsCount);
            dest.writeString(value.mobile);
            dest.writeInt(value.navdrawerUpdate ? 1 : 0);
            dest.writeString(value.badge);
            dest.writeInt(value.isMutable ? 1 : 0);
            // -1 marks a null list and a size marks a present one, with each Doctor written
            // through the shared map.
            if (value.doctors == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(value.doctors.size());
                for (final Doctor $$item : value.doctors) {
                    Doctor$$Parcelable.write($$item, dest, flags, map);
                }
            }
            dest.writeString(value.name);
            Location$$Parcelable.write(value.location, dest, flags, map);
            dest.writeInt(value.answerViews);
            dest.writeInt(value.followersCount);
            if (value.isOnboarded == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(1);
                dest.writeInt(value.isOnboarded ? 1 : 0);
            }
        }
    }

    @Override
    public User getParcel() {
        // Returns the wrapped User unchanged.
        return user;
    }

    /**
     * Consumes the leading int first. When identityMap.containsKey(identity) is true, no field data follows
     * and the stored object is returned; otherwise every field is read in write's order.
     */
    public static User read(final Parcel parcel, final IdentityCollection identityMap) {
        final int identity = parcel.readInt();
        final User $$funnyName;
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (User) identityMap.get(identity);
        }
        // The empty User is registered in its reserved slot before any nested read, so a
        // back-reference to it inside a nested record resolves instead of raising the loop error.
        final int localSlot = identityMap.reserve();
        $$funnyName = new User();
        identityMap.put(localSlot, $$funnyName);
        $$funnyName.questionCount = parcel.readInt();
        $$funnyName.sponsor = parcel.readString();
        final String gender$$1 = parcel.readString();
        // Gender.valueOf throws IllegalArgumentException for a name that no constant matches.
        $$funnyName.gender = gender$$1 == null ? null : Gender.valueOf(gender$$1);
        $$funnyName.isBlocked = parcel.readInt() == 1;
        $$funnyName.bio = parcel.readString();
        // The first readInt is the null flag; the second is read only when the flag is 0 or more,
        // and only a value of 1 gives TRUE.
        $$funnyName.mobileVerified = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
        $$funnyName.experience = parcel.readString();
        $$funnyName.followingCount = parcel.readInt();
        $$funnyName.photoSlideFile = MelviDorFile$$Parcelable.read(parcel, identityMap);
        $$funnyName.userProfileUrl = parcel.readString();
        $$funnyName.isLinked = parcel.readInt() == 1;
        $$funnyName.photoThumbFile = MelviDorFile$$Parcelable.read(parcel, identityMap);
        $$funnyName.createdAt = (Date) parcel.readSerializable();
        $$funnyName.authProvider = parcel.readString();
        $$funnyName.isMe = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
        $$funnyName.answerCount = parcel.readInt();
        // Must match the writeFloat in write; reading an int here would shift every later field.
        $$funnyName.balance = parcel.readFloat();
        $$funnyName.verifiedProfile = parcel.readInt() == 1;
        $$funnyName.isChatable = parcel.readInt() == 1;
        $$funnyName.unverifiedDoctor = parcel.readInt() == 1;
        $$funnyName.isBanned = parcel.readInt() == 1;
        $$funnyName.contestAddress = Address$$Parcelable.read(parcel, identityMap);
        $$funnyName.slideUrl = parcel.readString();
        $$funnyName.thumbUrl = parcel.readString();
        $$funnyName.isBlockable = parcel.readInt() == 1;
        $$funnyName.email = parcel.readString();
        $$funnyName.updatedAt = (Date) parcel.readSerializable();
        $$funnyName.isFollowing = parcel.readInt() == 1;
        $$funnyName.isParent = parcel.readInt() == 1;
        final int navdrawer$$Size22 = parcel.readInt();
        final HashMap<String, Integer> navdrawer$$Inner22;
        if (navdrawer$$Size22 < 0) {
            navdrawer$$Inner22 = null;
        } else {
            // Java evaluates arguments left to right, so the key is read before its flag and
            // value, matching the order write used.
            navdrawer$$Inner22 = new HashMap<String, Integer>(navdrawer$$Size22);
            for (int $$i = 0; $$i < navdrawer$$Size22; $$i++) {
                navdrawer$$Inner22.put(parcel.readString(), parcel.readInt() < 0 ? null : parcel.readInt());
            }
        }
        $$funnyName.navdrawer = navdrawer$$Inner22;
        $$funnyName.remote_id = parcel.readString();
        $$funnyName.unreadNotificationsCount = parcel.readInt();
        $$funnyName.mobile = parcel.readString();
        $$funnyName.navdrawerUpdate = parcel.readInt() == 1;
        $$funnyName.badge = parcel.readString();
        $$funnyName.isMutable = parcel.readInt() == 1;
        final int doctors$$Size29 = parcel.readInt();
        final ArrayList<Doctor> doctors$$Inner29;
        if (doctors$$Size29 < 0) {
            doctors$$Inner29 = null;
        } else {
            doctors$$Inner29 = new ArrayList<Doctor>(doctors$$Size29);
            for (int $$i = 0; $$i < doctors$$Size29; $$i++) {
                // Each Doctor is read with the shared map, so a Doctor that was already seen comes
                // back as the same instance.
                doctors$$Inner29.add(Doctor$$Parcelable.read(parcel, identityMap));
            }
        }
        $$funnyName.doctors = doctors$$Inner29;
        $$funnyName.name = parcel.readString();
        $$funnyName.location = Location$$Parcelable.read(parcel, identityMap);
        $$funnyName.answerViews = parcel.readInt();
        $$funnyName.followersCount = parcel.readInt();
        $$funnyName.isOnboarded = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
        // Registers the completed User under the identity from the stream, for later
        // back-references within the same parcel.
        identityMap.put(identity, $$funnyName);
        return $$funnyName;
    }

    @Override
    public int describeContents() {
        // 0 reports that no special objects, such as file descriptors, are contained.
        return 0;
    }
}
