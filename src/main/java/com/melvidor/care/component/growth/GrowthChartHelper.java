/*
 * Parses comma-separated reference tables into named float series, prepares a Builder with CDC
 * settings chosen from the patient's age, and turns a reading date into days since birth.
 * BaseGrowthDataProvider uses readGrowthDataInternal to parse its asset and getAgeinDaysTillDate
 * to place each reading, treating -1 as a date to drop.
 */
package com.melvidor.care.component.growth;

import android.util.Pair;

import com.melvidor.care.db.model.Patient;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.DateUtil;
import com.b.a.a_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.b.a.m;
import org.b.a.q;
import org.b.a.r;

public class GrowthChartHelper {
   private static final String TAG = "GrowthChartHelper";

   public static List<Pair<String, List<Float>>> readGrowthDataInternal(File file)
         throws IOException {
      return readGrowthDataInternal(new FileReader(file));
   }

   public static List<Pair<String, List<Float>>> readGrowthDataInternal(InputStream stream)
         throws IOException {
      return readGrowthDataInternal(new InputStreamReader(stream));
   }

   /**
    * The line "P50,3.3,4.4" becomes ("P50", [3.3, 4.4]), and an empty line becomes ("", []).
    */
   public static List<Pair<String, List<Float>>> readGrowthDataInternal(Reader reader)
         throws IOException {
      BufferedReader br = new BufferedReader(reader);
      String line;

      List<Pair<String, List<Float>>> data = new ArrayList<>();
      try {
         // Any exception, such as a non-numeric field, ends the loop. The lines parsed before it
         // are still returned, and the reader is closed either way.
         while ((line = br.readLine()) != null) {
            String[] pnts = line.split(",");
            String name = pnts[0];
            List<Float> datums = new ArrayList<>(pnts.length - 1);
            for (int i = 1; i < pnts.length; i++) {
               datums.add(i - 1, Float.parseFloat(pnts[i]));
            }
            data.add(new Pair<>(name, datums));
         }
      } catch (Exception e) {
         Bamboo.e(TAG, "Error reading file " + reader + " - " + e.getMessage());
         a_2.e().c.a(e);
      } finally {
         br.close();
      }
      return data;
   }

   /**
    * The builder is returned unbuilt, with WEIGHT as its type, so a caller can still change
    * settings before build.
    */
   public static BaseGrowthDataProvider.Builder getCDCGrowthDataProvider(Patient patient) {
      m birthdayDateTime = new m(patient.dateOfBirth);
      m todayDateTime = new m();
      q period = new q(birthdayDateTime, todayDateTime, r.b());
      BaseGrowthDataProvider.Builder cdcGrowthDataProvider = new BaseGrowthDataProvider.Builder()
            .patient(patient)
            .unit(new q(0, 0, 0, 1, 0, 0, 0, 0))
            .source("cdc")
            .type(BaseGrowthDataProvider.VitalsType.WEIGHT);
      // When period.a() is below 3, the window starts at q.a with values 1080 and 30. Otherwise it
      // uses 720, 6480 and 180, each placed in the same constructor slot as the unit's 1.
      cdcGrowthDataProvider = period.a() < 3 ?
            cdcGrowthDataProvider
                  .offsetDays(q.a)
                  .durationDays(new q(0, 0, 0, 1080, 0, 0, 0, 0))
                  .standardDataUnit(new q(0, 0, 0, 30, 0, 0, 0, 0)) :
            cdcGrowthDataProvider
                  .offsetDays(new q(0, 0, 0, 720, 0, 0, 0, 0))
                  .durationDays(new q(0, 0, 0, 6480, 0, 0, 0, 0))
                  .standardDataUnit(new q(0, 0, 0, 180, 0, 0, 0, 0));
      return cdcGrowthDataProvider;
   }

   /**
    * Both bounds are strict: a date equal to the birth date, or not earlier than now, returns -1.
    */
   public static int getAgeinDaysTillDate(Patient patient, Date date) {
      return (!(date.before(new Date()) && date.after(patient.dateOfBirth))) ? -1 :
            DateUtil.daysBetween(patient.dateOfBirth, date);
   }
}
