// Adapter: obfuscated name of Joda-Time's org.joda.time.DateTimeZone (served joda-time 2.9.9). A subclass would fail
// DateTimeZone's provider check, so this holds the real zone.
package org.b.a;

import org.joda.time.DateTimeZone;

public final class f_2 {
    public static final f_2 a = new f_2(DateTimeZone.UTC);

    private final DateTimeZone zone;

    private f_2(DateTimeZone zone) {
        this.zone = zone;
    }

    public static f_2 a(int offsetMillis) {
        return new f_2(DateTimeZone.forOffsetMillis(offsetMillis));
    }

    public DateTimeZone toDateTimeZone() {
        return zone;
    }
}
