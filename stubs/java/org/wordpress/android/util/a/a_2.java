// Stand-in for the WordPress editor's MediaFile (org.wordpress.android.util.helpers.MediaFile, obfuscated as
// org.wordpress.android.util.a.a_2): holds a media item's id and whether it is a video.
package org.wordpress.android.util.a;

public class a_2 {

    private String mediaId;
    private boolean video;

    /** setMediaId(String) */
    public void a(String mediaId) {
        this.mediaId = mediaId;
    }

    /** setVideo(boolean) */
    public void b(boolean video) {
        this.video = video;
    }
}
