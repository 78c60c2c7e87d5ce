// Stand-in for DBFlow 4.2's ContentUtils (no registry serves DBFlow): builds content:// URIs.
package com.raizlabs.android.dbflow.structure.provider;

import android.net.Uri;

public class ContentUtils {

    public static Uri buildUriWithAuthority(String authority, String... paths) {
        Uri.Builder builder = new Uri.Builder().scheme("content").authority(authority);
        for (String path : paths) {
            builder.appendPath(path);
        }
        return builder.build();
    }
}
