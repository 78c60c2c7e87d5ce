// Adapter: obfuscated name of Joda-Time's org.joda.time.Period (served joda-time 2.9.9). Period is final, so this
// extends its base class BasePeriod and hands on to Period for the values.
package org.b.a;

import org.joda.time.PeriodType;
import org.joda.time.ReadablePeriod;
import org.joda.time.base.BasePeriod;

public class q extends BasePeriod {
    public static final q a = new q(0, 0, 0, 0, 0, 0, 0, 0);

    public q(m start, m end, PeriodType type) {
        super(start.localDate, end.localDate, type);
    }

    public q(int years, int months, int weeks, int days, int hours, int minutes, int seconds, int millis) {
        super(years, months, weeks, days, hours, minutes, seconds, millis, PeriodType.standard());
    }

    private q(ReadablePeriod period) {
        super(period, null, null);
    }

    public int a() {
        return toPeriod().getYears();
    }

    public int c() {
        return toPeriod().getMonths();
    }

    public int d() {
        return toPeriod().getDays();
    }

    public q a(q period) {
        return new q(toPeriod().plus(period));
    }
}
