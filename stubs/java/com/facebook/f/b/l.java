// Stand-in for the Facebook SDK's SharePhotoContent (com.facebook.share.model.SharePhotoContent, obfuscated as
// com.facebook.f.b.l, with its Builder as l.a_2): holds the photos given.
package com.facebook.f.b;

import java.util.ArrayList;
import java.util.List;

public class l {

    private final List<k> photos;

    private l(List<k> photos) {
        this.photos = photos;
    }

    public static class a_2 {

        private final List<k> photos = new ArrayList<>();

        /** addPhoto(SharePhoto) */
        public a_2 a(k photo) {
            photos.add(photo);
            return this;
        }

        /** build() */
        public l a() {
            return new l(new ArrayList<>(photos));
        }
    }
}
