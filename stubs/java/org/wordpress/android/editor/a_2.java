// Stand-in for the WordPress editor's EditorFragmentAbstract (org.wordpress.android.editor.EditorFragmentAbstract,
// obfuscated as org.wordpress.android.editor.a_2): a platform Fragment with a title and a content field. Its
// listeners (a_3, b_2) are implemented by the host activity.
package org.wordpress.android.editor;

import android.app.Fragment;
import android.net.Uri;
import android.view.DragEvent;

import java.util.ArrayList;

public abstract class a_2 extends Fragment {

    /** setTitle(CharSequence) */
    public abstract void a(CharSequence title);

    /** setContent(CharSequence) */
    public abstract void b(CharSequence content);

    /** getTitle() */
    public abstract CharSequence d() throws EditorFragment.a_2;

    /** getContent() */
    public abstract CharSequence e() throws EditorFragment.a_2;

    /** setTitlePlaceholder(CharSequence) */
    public abstract void c(CharSequence placeholder);

    /** setContentPlaceholder(CharSequence) */
    public abstract void d(CharSequence placeholder);

    /** setFeaturedImageSupported(boolean) */
    public abstract void b(boolean supported);

    /** appendMediaFile(MediaFile, String imageUrl, ImageLoader) */
    public abstract void a(org.wordpress.android.util.a.a_2 mediaFile, String imageUrl, Object imageLoader);

    /** EditorFragmentListener */
    public interface a_3 {

        void onEditorFragmentInitialized();

        void onSettingsClicked();

        void onAddMediaClicked();

        void onMediaRetryClicked(String mediaId);

        void onMediaUploadCancelClicked(String mediaId, boolean delete);

        void onFeaturedImageChanged(long mediaId);

        void onVideoPressInfoRequested(String videoId);

        String onAuthHeaderRequested(String url);

        void saveMediaFile(org.wordpress.android.util.a.a_2 mediaFile);

        void onTrackableEvent(d_2 event);
    }

    /** EditorDragAndDropListener */
    public interface b_2 {

        void onMediaDropped(ArrayList<Uri> mediaUri);

        void onRequestDragAndDropPermissions(DragEvent dragEvent);
    }

    /** TrackableEvent: this editor reports no events. */
    public enum d_2 {
    }
}
