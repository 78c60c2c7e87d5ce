// Adapter: obfuscated name of Joda-Time's org.joda.time.PeriodType (served joda-time 2.9.9); hands on to it.
package org.b.a;

import org.joda.time.PeriodType;

public final class r {
    private r() {
    }

    public static PeriodType b() {
        return PeriodType.yearMonthDay();
    }
}
