// Stand-in for the Facebook SDK's ShareLinkContent (com.facebook.share.model.ShareLinkContent, obfuscated as
// com.facebook.f.b.c_2, with its Builder as c_2.a_2): holds the link, title, description and image given.
package com.facebook.f.b;

import android.net.Uri;

public class c_2 {

    private final String title;
    private final String description;
    private final Uri contentUrl;
    private final Uri imageUrl;

    private c_2(a_2 builder) {
        title = builder.title;
        description = builder.description;
        contentUrl = builder.contentUrl;
        imageUrl = builder.imageUrl;
    }

    public static class a_2 {

        private String title;
        private String description;
        private Uri contentUrl;
        private Uri imageUrl;

        /** setContentTitle(String) */
        public a_2 d(String title) {
            this.title = title;
            return this;
        }

        /** setContentDescription(String) */
        public a_2 c(String description) {
            this.description = description;
            return this;
        }

        /** setContentUrl(Uri) */
        public a_2 a(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        /** setImageUrl(Uri) */
        public a_2 b(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /** build() */
        public c_2 a() {
            return new c_2(this);
        }
    }
}
