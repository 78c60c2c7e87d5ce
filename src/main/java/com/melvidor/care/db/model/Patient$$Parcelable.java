/*
 * Writes a Patient into an Android Parcel and rebuilds it, including its two MelviDorFile
 * pictures, which go through MelviDorFile$$Parcelable with the same IdentityCollection. The
 * collection gives each object an index on first write and writes only that index for a later
 * repeat, so write and read must walk the fields in the same order. writeToParcel and CREATOR each
 * start a fresh collection; the static methods take one that is already in use.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvidor.care.db.converter.types.StringList;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Patient$$Parcelable
        implements Parcelable, ParcelWrapper<Patient> {

    private Patient patient$$0;

    public static final Parcelable.Creator<Patient$$Parcelable> CREATOR = new Parcelable.Creator<Patient$$Parcelable>() {
        @Override
        public Patient$$Parcelable createFromParcel(Parcel parcel$$5) {
            return new Patient$$Parcelable(read(parcel$$5, new IdentityCollection()));
        }

        @Override
        public Patient$$Parcelable[] newArray(int size) {
            return new Patient$$Parcelable[size];
        }
    };

    public Patient$$Parcelable(Patient patient$$5) {
        this.patient$$0 = patient$$5;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        // A fresh IdentityCollection per call means shared indexes apply only within this parcel.
        write(patient$$0, parcel$$3, flags, new IdentityCollection());
    }

    public static void write(Patient patient$$4, Parcel parcel$$4, int flags, IdentityCollection parcelReferences$$4) {
        // Any result other than -1 is an earlier index, and only it is written.
        int index$$4 = parcelReferences$$4.getKey(patient$$4);
        if (index$$4 != -1) {
            parcel$$4.writeInt(index$$4);
        } else {
            parcel$$4.writeInt(parcelReferences$$4.put(patient$$4));
            Gender gender$$1 = patient$$4.gender;
            // The gender enum travels as its constant name, with null written as a null string.
            parcel$$4.writeString(gender$$1 == null ? null : gender$$1.name());
            parcel$$4.writeInt(patient$$4.isExpected ? 1 : 0);
            // The shared collection is passed on, so the nested picture objects are indexed within
            // this parcel's one collection.
            MelviDorFile$$Parcelable.write(patient$$4.profilePic, parcel$$4, flags, parcelReferences$$4);
            parcel$$4.writeString(patient$$4.name);
            parcel$$4.writeSerializable(patient$$4.dateOfBirth);
            MelviDorFile$$Parcelable.write(patient$$4.profilePicThumb, parcel$$4, flags, parcelReferences$$4);
            parcel$$4.writeInt(patient$$4.sendVaccineReminders ? 1 : 0);
            parcel$$4.writeString(patient$$4.weekCount);
            // medicalHistory goes through Java serialization and is cast back to StringList on
            // read.
            parcel$$4.writeSerializable(patient$$4.medicalHistory);
            parcel$$4.writeSerializable(patient$$4.createdAt);
            // null local_id is written as -1 alone; a value is written as 1 and then the long.
            if(patient$$4.local_id == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeLong(patient$$4.local_id);
            }
            parcel$$4.writeString(patient$$4.remote_id);
            parcel$$4.writeSerializable(patient$$4.updatedAt);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Patient getParcel() {
        return patient$$0;
    }

    public static Patient read(Parcel parcel$$6, IdentityCollection parcelReferences$$5) {
        int id$$6 = parcel$$6.readInt();
        if(parcelReferences$$5.containsKey(id$$6)) {
            if (parcelReferences$$5.isReserved(id$$6)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Patient) parcelReferences$$5.get(id$$6);
            }
        } else {
            int index$$5 = parcelReferences$$5.reserve();
            Patient patient$$6 = new Patient();
            // The empty Patient takes the reserved slot before its fields are read, so a reference
            // to it met during this read resolves to this object.
            parcelReferences$$5.put(index$$5, patient$$6);
            String gender$$2 = parcel$$6.readString();
            // Enum.valueOf throws IllegalArgumentException if the string names no Gender constant.
            patient$$6.gender = gender$$2 == null ? null : (Gender) Enum.valueOf(Gender.class, gender$$2);
            patient$$6.isExpected = parcel$$6.readInt() == 1;
            // The picture is read here, straight after isExpected, matching its position in write;
            // moving either call shifts every later field.
            patient$$6.profilePic = MelviDorFile$$Parcelable.read(parcel$$6, parcelReferences$$5);
            patient$$6.name = parcel$$6.readString();
            patient$$6.dateOfBirth = (Date) parcel$$6.readSerializable();
            patient$$6.profilePicThumb = MelviDorFile$$Parcelable.read(parcel$$6, parcelReferences$$5);
            patient$$6.sendVaccineReminders = parcel$$6.readInt() == 1;
            patient$$6.weekCount = parcel$$6.readString();
            patient$$6.medicalHistory = (StringList) parcel$$6.readSerializable();
            patient$$6.createdAt = (Date) parcel$$6.readSerializable();
            // A negative marker means no long follows, giving null.
            patient$$6.local_id = (parcel$$6.readInt() < 0 ? null : parcel$$6.readLong());
            patient$$6.remote_id = parcel$$6.readString();
            patient$$6.updatedAt = (Date) parcel$$6.readSerializable();
            // Stores the finished Patient under the id read at the start.
            parcelReferences$$5.put(id$$6, patient$$6);
            return patient$$6;
        }
    }

}
