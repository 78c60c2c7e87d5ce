package com.melvidor.care.util.toolbox;

import android.util.Base64;

/**
 * Shortens hex digests into URL-safe Base64 ids.
 */
public class Base64Util {

    /**
     * Decodes the hex string to bytes and encodes them as URL-safe Base64 without padding or line
     * breaks, e.g. "ff00" gives "_wA".
     */
    public static String hexToUrlSafeBase64(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
