/*
 * Wraps a Doctor so it can travel through an Android Parcel, using the Parceler library's
 * ParcelWrapper and IdentityCollection. The static write method puts the fields in a fixed order,
 * and the static read method rebuilds a Doctor by reading them back in that same order, so the two
 * must always change together. Nested MelviDorFile and Location values go through their own
 * wrappers' write and read at their place in that order, sharing the same parcel and identityMap.
 */
package com.melvidor.care.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvidor.care.db.converter.types.Location$$Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Doctor$$Parcelable
    implements Parcelable, ParcelWrapper<Doctor>
{

    /**
     * The wrapped Doctor, set by the constructor and returned unchanged by getParcel.
     */
    private Doctor doctor$$0;
    /**
     * Android uses this creator to rebuild wrappers, and each call starts a fresh
     * IdentityCollection so keys from one parcel are never mixed with another.
     */
    public static final android.os.Parcelable.Creator<Doctor$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Doctor$$Parcelable>() {


        @Override
        public Doctor$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Doctor$$Parcelable(Doctor$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Doctor$$Parcelable[] newArray(int i)
        {
            return new Doctor$$Parcelable[i];
        }

    }
;

    public Doctor$$Parcelable(Doctor doctor)
    {
        doctor$$0 = doctor;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(doctor$$0, parcel, i, new IdentityCollection());
    }

    public static void write(Doctor doctor, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // An object already recorded in identityMap is written as just its key, so a Doctor
        // reached twice in one parcel has its fields written once; getKey gives -1 when the object
        // is not yet recorded.
        int j = identityMap.getKey(doctor);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            // For a new object the key comes first, and it is the int that read checks to tell a
            // new object from a repeat.
            parcel.writeInt(identityMap.put(doctor));
            parcel.writeString(doctor.clinicName);
            parcel.writeString(doctor.area);
            parcel.writeString(doctor.postBookingNotes);
            parcel.writeString(doctor.specialty);
            // A nullable boxed number is written as a marker int and then the value, so an extn of
            // 5 writes 1 then 5 while null writes only -1; read must check the marker before
            // reading a value.
            if(doctor.extn == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(doctor.extn.intValue());
            }
            int k;
            // The boolean is stored as an int, 1 for true and 0 for false.
            if(doctor.apptBookingEnabled)
                k = 1;
            else
                k = 0;
            parcel.writeInt(k);
            Gender gender;
            if(doctor.gender == null)
                gender = null;
            else
                gender = doctor.gender;
            // Enums are stored by name, or as a null string when absent, and read turns the name
            // back with Enum.valueOf.
            parcel.writeString(gender != null ? gender.name() : null);
            parcel.writeString(doctor.city);
            parcel.writeString(doctor.hotline);
            CallAvailability callAvailability;
            if(doctor.callAvailability == null)
                callAvailability = null;
            else
                callAvailability = doctor.callAvailability;
            parcel.writeString(callAvailability != null ? callAvailability.name() : null);
            MelviDorFile$$Parcelable.write(doctor.profilePic, parcel, i, identityMap);
            parcel.writeString(doctor.description);
            if(doctor.callRate == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeDouble(doctor.callRate.doubleValue());
            }
            parcel.writeString(doctor.experience);
            parcel.writeString(doctor.preBookingNotes);
            Location$$Parcelable.write(doctor.clinicLocation, parcel, i, identityMap);
            parcel.writeString(doctor.clinicPhone);
            parcel.writeString(doctor.qualification);
            parcel.writeString(doctor.consultationFees);
            parcel.writeString(doctor.name);
            MelviDorFile$$Parcelable.write(doctor.profilePicThumb, parcel, i, identityMap);
            // Dates go through Java serialization, so both null and a Date round-trip through
            // readSerializable.
            parcel.writeSerializable(doctor.createdAt);
            if(doctor.local_id == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(doctor.local_id.longValue());
            }
            parcel.writeString(doctor.remote_id);
            parcel.writeSerializable(doctor.updatedAt);
        }
    }

    @Override
    public int describeContents()
    {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public Doctor getParcel()
    {
        return doctor$$0;
    }

    public static Doctor read(Parcel parcel, IdentityCollection identityMap)
    {
        int i = parcel.readInt();
        // A key already present means this Doctor was read earlier from the same parcel; a key
        // that is only reserved means it is still being built further up the call stack, which is
        // treated as a loop that cannot be resolved.
        if(identityMap.containsKey(i))
        {
            if(identityMap.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (Doctor)identityMap.get(i);
        }
        // The Doctor is registered under a reserved key before its fields are read, so nested
        // reads that reach it get this same instance.
        int j = identityMap.reserve();
        Doctor doctor = new Doctor();
        identityMap.put(j, doctor);
        doctor.clinicName = parcel.readString();
        doctor.area = parcel.readString();
        doctor.postBookingNotes = parcel.readString();
        doctor.specialty = parcel.readString();
        // Any negative marker means null, and otherwise the value follows, matching write's -1 and
        // 1 markers.
        if(parcel.readInt() < 0)
            doctor.extn = null;
        else
            doctor.extn = Integer.valueOf(parcel.readInt());
        // Only 1 maps to true, and any other int gives false.
        doctor.apptBookingEnabled = parcel.readInt() == 1;
        String s = parcel.readString();
        if(s == null)
            doctor.gender = null;
        else
            doctor.gender = Enum.valueOf(Gender.class, s);
        doctor.city = parcel.readString();
        doctor.hotline = parcel.readString();
        String s1 = parcel.readString();
        if(s1 == null)
            doctor.callAvailability = null;
        else
            doctor.callAvailability = Enum.valueOf(CallAvailability.class, s1);
        doctor.profilePic = MelviDorFile$$Parcelable.read(parcel, identityMap);
        doctor.description = parcel.readString();
        if(parcel.readInt() < 0)
            doctor.callRate = null;
        else
            doctor.callRate = Double.valueOf(parcel.readDouble());
        doctor.experience = parcel.readString();
        doctor.preBookingNotes = parcel.readString();
        doctor.clinicLocation = Location$$Parcelable.read(parcel, identityMap);
        doctor.clinicPhone = parcel.readString();
        doctor.qualification = parcel.readString();
        doctor.consultationFees = parcel.readString();
        doctor.name = parcel.readString();
        doctor.profilePicThumb = MelviDorFile$$Parcelable.read(parcel, identityMap);
        doctor.createdAt = (Date)parcel.readSerializable();
        if(parcel.readInt() < 0)
            doctor.local_id = null;
        else
            doctor.local_id = Long.valueOf(parcel.readLong());
        doctor.remote_id = parcel.readString();
        doctor.updatedAt = (Date)parcel.readSerializable();
        // The finished Doctor is also recorded under the key read from the parcel, so later
        // occurrences of that key return this instance.
        identityMap.put(i, doctor);
        return doctor;
    }


}
