/*
 * Turns a patient's weight or height readings into sorted (age in days, value) points, and loads
 * reference tables from a CSV asset whose name is built from the source, type, gender and age
 * window. Each ensure method builds its pipeline once and keeps it. Running a pipeline fills the
 * field that getGrowthData or getStandardDataSets returns, so those getters give null until the
 * matching pipeline has produced a value. Builder gathers the settings for the package-private
 * constructor, and VitalsType supplies the short form used in the asset name. setType resets only
 * the growth side.
 */
package com.melvidor.care.component.growth;

import android.content.res.AssetManager;
import android.util.Pair;

import com.melvidor.care.CareApplication;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Gender;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Vitals;
import com.melvidor.care.util.toolbox.Bamboo;

import io.b.a.b.a_2;
import io.b.e.g;
import io.b.q;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class BaseGrowthDataProvider implements IGrowthDataProvider {
   private static final String TAG = "BaseGrowthDataProvider";
   private final Patient mPatient;
   private final org.b.a.q mUnit;
   private final String mSource;
   private org.b.a.q mOffset;
   private org.b.a.q mDuration;
   private org.b.a.q mStandardDataUnit;
   private VitalsType mType;
   private String mFileName;
   /**
    * This is the same list object that the sort stage reorders in place, so once the pipeline
    * finishes, these points are in age order.
    */
   private List<Pair<Integer, Float>> mGrowthData;
   /**
    * Holds the weight fetch. Like mRawData, it is not cleared by setType, so switching back to an
    * earlier type reuses the earlier request.
    */
   private q<List<Vitals>> mVitalsObservable;
   private q<List<Pair<Integer, Float>>> mGrowthDataObservable;
   private List<Pair<String, List<Float>>> mStandardDataSets;
   private io.b.q<List<Pair<String, List<Float>>>> mStandardDataObservable = null;
   /**
    * Holds the height fetch, cached the same way as mVitalsObservable.
    */
   private q<List<Vitals>> mRawData;

   /**
    * The file name is built before the unit check, and it reads offset, duration, type, source and
    * gender, so all of them must be assigned first. A null offset, duration, type, unit or
    * standard unit ends in a NullPointerException here.
    */
   BaseGrowthDataProvider(Patient patient, org.b.a.q offset, org.b.a.q duration, org.b.a.q unit,
         org.b.a.q consensusUnit, String source, VitalsType type) {
      this.mPatient = patient;
      this.mOffset = offset;
      this.mDuration = duration;
      this.mStandardDataUnit = consensusUnit;
      this.mUnit = unit;
      this.mSource = source;
      this.mType = type;
      mFileName  = buildGrowthDataFileName();
      // d() of the standard unit must divide evenly by d() of the base unit: 30 and 1 pass, while
      // 45 and 30 throw.
      if (this.mStandardDataUnit.d() % this.mUnit.d() != 0) {
         throw new IllegalStateException("StandardDataUnit must be a multiple of the base unit");
      }
   }

   @Override
   public org.b.a.q getUnit() {
      return mUnit;
   }

   @Override
   public List<Pair<Integer, Float>> getGrowthData() {
      if (mGrowthData == null) {
         Bamboo.w(TAG, "getGrowthData returning null. Did you forget to call ensureGrowthData?");
      }
      return mGrowthData;
   }

   @Override
   public io.b.q<List<Pair<Integer, Float>>> ensureGrowthData() {
      // The pipeline is built once and reused, so later calls return the same instance until the
      // type is changed with setType.
      if (mGrowthDataObservable == null) {
         // Only HEIGHT and WEIGHT pick a source here, and each one reuses the cached fetch from
         // its matching method.
         q<List<Vitals>> vitalsObservable = null;
         if(this.mType == VitalsType.HEIGHT) {
            vitalsObservable = fetchVitalsHeightAsync();
         } else if(this.mType == VitalsType.WEIGHT) {
            vitalsObservable = fetchVitalsWeightAsync();
         }
         mGrowthDataObservable =
                     vitalsObservable.b(new g<List<Vitals>, List<Pair<Integer, Float>>>() {
                        @Override
                        public List<Pair<Integer, Float>> apply(List<Vitals> vitalsList) {
                           List<Pair<Integer, Float>> growthData = new ArrayList<>();
                           Float value = 0f;
                           for (Vitals vitals : vitalsList) {
                              if (mType == VitalsType.WEIGHT) {
                                 value = vitals.weight;
                              } else if (mType == VitalsType.HEIGHT) {
                                 value = vitals.height;
                              } else if(mType == VitalsType.HEAD_CIRCUMFERENCE) {
                                 throw new UnsupportedOperationException();
                              }
                              // A reading dated on or before the birth date, or not before now,
                              // gets -1. It is left out of the points, and its patient and vitals
                              // ids go into a message instead.
                              int ageInDays = GrowthChartHelper.getAgeinDaysTillDate(
                                    BaseGrowthDataProvider.this.mPatient, vitals.date);
                              if (ageInDays >= 0) {
                                 growthData.add(new Pair<>(ageInDays, value));
                              } else {
                                 com.b.a.a_2.e().c.a(
                                       "Patient: " + BaseGrowthDataProvider.this.mPatient.remote_id
                                             + ", Vitals have invalid date - " + vitals.remote_id);
                              }
                           }

                           // This is stored before sorting, but Collections.sort in the next stage
                           // reorders this same list, so mGrowthData ends up sorted as well.
                           mGrowthData = growthData;
                           return growthData;
                        }
                     }).b(new g<List<Pair<Integer, Float>>, List<Pair<Integer, Float>>>() {
                        @Override
                        public List<Pair<Integer, Float>> apply(List<Pair<Integer, Float>> growthData) {
                           // Orders by age ascending, then by value within the same age: (10,
                           // 3.2), (5, 4.0), (10, 3.0) becomes (5, 4.0), (10, 3.0), (10, 3.2).
                           Collections.sort(growthData,
                                 new Comparator<Pair<Integer, Float>>() {
                                    @Override
                                    public int compare(Pair<Integer, Float> one,
                                                       Pair<Integer, Float> two) {
                                       if (one.first < two.first) {
                                          return -1;
                                       } else if(one.first.intValue() == two.first.intValue()) {
                                          if(one.second < two.second) {
                                             return -1;
                                          }
                                          return one.second.floatValue() == two.second.floatValue() ? 0 : 1;
                                       }
                                       return 1;
                                    }
                                 });
                           return growthData;
                        }
                     }).b(io.b.l.a_2.b()).a(a_2.a()).f();
      }
      return mGrowthDataObservable;
   }

   @Override
   public io.b.q<List<Vitals>> fetchVitalsWeightAsync() {
      // The request is made once per provider, and every later call hands back the same instance.
      if (mVitalsObservable == null) {
         mVitalsObservable = CareServiceHelper.getCareServiceInstance()
               .getVitalsWeight(mPatient.remote_id).f();
      }
      return mVitalsObservable;
   }

   @Override
   public io.b.q<List<Vitals>> fetchVitalsHeightAsync() {
      if (mRawData == null) {
         mRawData = CareServiceHelper.getCareServiceInstance()
               .getVitalsHeight(mPatient.remote_id).f();
      }
      return mRawData;
   }

   @Override
   public List<Pair<String, List<Float>>> getStandardDataSets() {
      if (mStandardDataSets == null) {
         Bamboo.w(TAG, "getStandardDataSets returning null. Did you forget to call "
               + "ensureStandardData?");
      }
      return mStandardDataSets;
   }

   @Override
   public org.b.a.q getStandardDataUnit() {
      return mStandardDataUnit;
   }

   @Override
   public io.b.q<List<Pair<String, List<Float>>>> ensureStandardData() {
      if (mStandardDataObservable == null) {
         mStandardDataObservable = io.b.q.a(new Callable<io.b.q<List<Pair<String, List<Float>>>>>() {
            @Override
            public io.b.q<List<Pair<String, List<Float>>>> call() {
               // Opens growth/ plus the name built in the constructor from the app assets.
               // readGrowthDataInternal turns each line into one named series.
               AssetManager assetManager = CareApplication.getAppContext().getAssets();
               try {
                  InputStream stream = assetManager.open("growth/" + mFileName);
                  return io.b.q.<List<Pair<String, List<Float>>>>a(
                        GrowthChartHelper.readGrowthDataInternal(stream));
               } catch (IOException ioe) {
                  // An IOException, such as no asset existing for this name, is passed to
                  // com.b.a.a_2, and call returns null.
                  com.b.a.a_2.e().c.a(ioe);
                  return null;
               }
            }
         }).b(new g<List<Pair<String, List<Float>>>, List<Pair<String, List<Float>>>>() {
            @Override
            public List<Pair<String, List<Float>>> apply(List<Pair<String, List<Float>>> pairs) {
               // This stage is the only place mStandardDataSets is filled for getStandardDataSets.
               mStandardDataSets = pairs;
               return pairs;
            }
         }).b(io.b.l.a_2.b()).a(a_2.a()).f();
      }
      return mStandardDataObservable;
   }

   @Override
   public VitalsType getType() {
      return mType;
   }

   @Override
   public void setType(VitalsType type) {
      // The cached points and growth pipeline are dropped. The standard-data pipeline and file
      // name stay as they were.
      if (type != mType) {
         mType = type;
         mGrowthData = null;
         mGrowthDataObservable = null;
      }
   }

   @Override
   public Integer getOffsetDays() {
      return mOffset.d();
   }

   @Override
   public Integer getDurationDays() {
      return mDuration.d();
   }

   /**
    * Example: if end.d() is 1080, endMonth is 36 and the end age is "36m". If it is 7200, endMonth
    * is 240, which is over 36, so it becomes 20 years and "20y". A patient of any gender other
    * than FEMALE is named "male", giving names like util_cdc_weight_female_0-36m.csv.
    */
   private String buildGrowthDataFileName() {
      org.b.a.q end = mDuration.a(mOffset);
      int startYear = mOffset.d() / 360;
      int endYear = end.d() / 360;
      int endMonth = end.d() / 30;
      end.d();
      // The start age is "0" only when the offset equals q.a. Otherwise it is d() divided by 360,
      // so an offset of 720 gives "2".
      String startAge = (mOffset.equals(org.b.a.q.a) ? "0" : "" + startYear);
      String endAge = (endMonth <= 36) ? endMonth + "m" : endYear + "y";
      return new StringBuilder().append("util_").append(mSource).append("_")
            .append(mType.mShrtFrm).append("_")
            .append(mPatient.gender == Gender.FEMALE ? "female" : "male").append("_")
            .append(startAge).append("-").append(endAge).append(".")
            .append("csv").toString();


   }


   public static class Builder {
      private Patient patient;
      private org.b.a.q offsetDays;
      private org.b.a.q durationDays;
      private org.b.a.q unit;
      private org.b.a.q standardDataUnit;
      private VitalsType type;
      private String source;

      /**
       * Only the patient is checked when set. The other setters accept anything, and a missing
       * value fails later in the constructor.
       */
      public Builder patient(Patient patient) {
         if (patient == null) {
            throw new IllegalStateException("Patient can't be null");
         }
         this.patient = patient;
         return this;
      }

      public Builder type(VitalsType type) {
         this.type = type;
         return this;
      }

      public Builder source(String source) {
         this.source = source;
         return this;
      }

      public Builder offsetDays(org.b.a.q offsetDays) {
         this.offsetDays = offsetDays;
         return this;
      }

      public Builder durationDays(org.b.a.q durationDays) {
         this.durationDays = durationDays;
         return this;
      }

      public Builder unit(org.b.a.q unit) {
         this.unit = unit;
         return this;
      }

      public Builder standardDataUnit(org.b.a.q standardDataUnit) {
         this.standardDataUnit = standardDataUnit;
         return this;
      }

      /**
       * Each call makes a new provider with its own caches, so one builder can produce several
       * independent providers.
       */
      public BaseGrowthDataProvider build() {
         return new BaseGrowthDataProvider(patient, offsetDays, durationDays, unit, standardDataUnit,
               source, type);
      }
   }

   public enum VitalsType {
      WEIGHT("weight", "Weight", "kg"),
      HEIGHT("height", "Height", "cm"),
      HEAD_CIRCUMFERENCE("hc", "Head Circumference", "cm");

      /**
       * The short form is read by buildGrowthDataFileName, for example "weight" or "hc", and it is
       * fixed for the life of a provider.
       */
      private String mShrtFrm;
      private final String mLegend;
      private String mUnit;

      VitalsType(String shortForm, String legend, String unit) {
         mShrtFrm = shortForm;
         mLegend = legend;
         mUnit = unit;
      }

      public String getLegend() {
         return mLegend;
      }

      public String getUnit() {
         return mUnit;
      }
   }
}
