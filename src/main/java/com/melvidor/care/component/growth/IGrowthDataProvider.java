/*
 * Declares what BaseGrowthDataProvider implements: the ensure methods set up loading of patient
 * points and reference tables, and the plain getters return what those loads have stored.
 */
package com.melvidor.care.component.growth;

import android.util.Pair;

import com.melvidor.care.db.model.Vitals;

import io.b.q;

import java.util.List;

public interface IGrowthDataProvider {
   io.b.q<List<Pair<Integer, Float>>> ensureGrowthData();

   /**
    * Returns null until the pipeline from ensureGrowthData has run.
    */
   List<Pair<Integer, Float>> getGrowthData();

   io.b.q<List<Vitals>> fetchVitalsWeightAsync();

   io.b.q<List<Vitals>> fetchVitalsHeightAsync();

   List<Pair<String, List<Float>>> getStandardDataSets();

   io.b.q<List<Pair<String, List<Float>>>> ensureStandardData();

   org.b.a.q getUnit();

   org.b.a.q getStandardDataUnit();

   BaseGrowthDataProvider.VitalsType getType();

   void setType(BaseGrowthDataProvider.VitalsType type);

   Integer getOffsetDays();

   Integer getDurationDays();
}
