// Adapter: obfuscated name of Joda-Time's org.joda.time.LocalDate (served net.danlew:android.joda 2.9.9, joda-time
// 2.9.9). LocalDate is final, so this holds one.
package org.b.a;

import org.joda.time.LocalDate;

public final class m {
    final LocalDate localDate;

    public m() {
        localDate = new LocalDate();
    }

    public m(Object instant) {
        localDate = new LocalDate(instant);
    }
}
