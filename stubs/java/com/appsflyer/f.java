// Stand-in for AppsFlyer (com.appsflyer.AppsFlyerLib, obfuscated as com.appsflyer.f): the attribution service is
// outside; this takes the calls and does nothing else.
package com.appsflyer;

import android.content.Context;

import java.util.Map;

public class f {

    private static final f INSTANCE = new f();

    /** getInstance() */
    public static f a() {
        return INSTANCE;
    }

    /** setCustomerUserId(String) */
    public void a(String customerUserId) {
    }

    /** trackEvent(Context, String, Map) */
    public void a(Context context, String eventName, Map<String, Object> eventValues) {
    }
}
