package com.melvidor.care.util;

import com.d.a.a;

/**
 * The app's Thumbor URL builder: image URLs are resized and re-encoded through the Thumbor server,
 * which is at the app's server address (Globals.BASE_SERVER_URL). The URLs are unsigned.
 */
public class CareThumbor {

    private static a instance;

    public static synchronized a getInstance() {
        if (instance == null) {
            instance = a.b(Globals.BASE_SERVER_URL);
        }
        return instance;
    }
}
