// Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget.ShareDialog): Facebook sharing is an outside
// service, so the dialog takes the content and shares nothing.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {

    public enum Mode {
        AUTOMATIC
    }

    public ShareDialog(Activity activity) {
    }

    public void show(SharePhotoContent content, Mode mode) {
    }
}
