/*
 * Resolves zone ids through the JDK's TimeZone and turns each into a fixed offset taken at the
 * moment of the call, with daylight savings added when the zone is in daylight time now; the list
 * of ids is the JDK's, gathered once when the class loads.
 */
package com.melvidor.care.util.toolbox;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.b.a.f.f;
import org.b.a.f_2;

public class FastDateTimeZoneProvider implements f {

  public static final Set<String> AVAILABLE_IDS = new HashSet<>();

  static {
    AVAILABLE_IDS.addAll(Arrays.asList(TimeZone.getAvailableIDs()));
  }

  @Override public f_2 getZone(String id) {
    if (id == null) {
      return f_2.a;
    }
    TimeZone timeZone = TimeZone.getTimeZone(id);
    if (timeZone == null) {
      return f_2.a;
    }
    int rawOffset = timeZone.getRawOffset();

    // The offset is fixed per call, so a zone fetched before a daylight change keeps the older
    // offset afterwards.
    if (timeZone.inDaylightTime(new Date())) {
      rawOffset += timeZone.getDSTSavings();
    }

    return f_2.a(rawOffset);
  }

  @SuppressWarnings("rawtypes") @Override public Set getAvailableIDs() {
    return AVAILABLE_IDS;
  }
}
