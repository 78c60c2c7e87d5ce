// Adapter: obfuscated name of Joda-Time's org.joda.time.tz.Provider (served joda-time 2.9.9), typed with the
// obfuscated zone f_2; asProvider(..) turns one into the real Provider for DateTimeZone.setProvider.
package org.b.a.f;

import java.util.Set;

import org.b.a.f_2;
import org.joda.time.DateTimeZone;
import org.joda.time.tz.Provider;

public interface f {
    f_2 getZone(String id);

    Set<String> getAvailableIDs();

    static Provider asProvider(final f provider) {
        return new Provider() {
            @Override
            public DateTimeZone getZone(String id) {
                f_2 zone = provider.getZone(id);
                return zone == null ? null : zone.toDateTimeZone();
            }

            @Override
            public Set<String> getAvailableIDs() {
                return provider.getAvailableIDs();
            }
        };
    }
}
