// Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget.ShareDialog, obfuscated as
// com.facebook.f.c.a_2, with ShareDialog.Mode as a_2.b_2): Facebook sharing is an outside service, so the dialog takes
// the content and shares nothing.
package com.facebook.f.c;

import android.app.Activity;

import com.facebook.f.b.c_2;
import com.facebook.f.b.l;

public class a_2 {

    /** ShareDialog.Mode */
    public enum b_2 {
        AUTOMATIC
    }

    public a_2(Activity activity) {
    }

    /** show(ShareLinkContent, Mode) */
    public void a(c_2 content, b_2 mode) {
    }

    /** show(SharePhotoContent, Mode) */
    public void a(l content, b_2 mode) {
    }
}
