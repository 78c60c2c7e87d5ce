/*
 * Shows an album in the album view and keeps it in mAlbum. The album either comes from the care
 * service, as the post of type "albums" with the given reference id, or is an Album the caller
 * already holds. It also saves an image to the device gallery through FileUtil and, when that
 * yields a value, shows a success message and tracks the save. The view is asserted non-null at
 * construction, and a progress bar is shown around the remote fetch.
 */
package com.melvidor.care.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.presenter.interfaces.IAlbumPresenter;
import com.melvidor.care.util.toolbox.Asserts;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.view.interfaces.IAlbumView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;

import java.io.IOException;
import java.util.HashMap;

/**
 * Presenter implementation to handle business logic for the
 * album view.
 */
public class AlbumPresenterImpl extends BasePresenter
        implements IAlbumPresenter{

    /**
     * Must not be null; the constructor checks this through throwIfNotInitialized.
     */
    private final IAlbumView mAlbumView;
    /**
     * The album currently shown, set by either fetchAlbum overload.
     */
    private Album mAlbum;

    public AlbumPresenterImpl(IAlbumView view) {
        mAlbumView = view;
        throwIfNotInitialized();
    }

    @Override
    public IView getView() {
        return mAlbumView;
    }

    private void throwIfNotInitialized() {
        Asserts.assertNotNull(mAlbumView);
    }

    @Override
    public void fetchAlbum(String refId) {
        mAlbumView.showProgressBar();
        HashMap<String, String> reqParams =
                new HashMap<String, String>();
        // The request carries an empty parameter map, so only the "albums" type and refId select
        // the post.
        CareServiceHelper.getCareServiceInstance()
                .getPost("albums", refId, reqParams)
                .a(this.<Post>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<Post>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the progress bar is hidden and nothing is shown; mAlbum keeps
                        // its previous value.
                        mAlbumView.hideProgressBar();
                        boolean isNetworkError = (e instanceof IOException);
                    }

                    @Override
                    public void onNext(Post post) {
                        // The returned Post is cast to Album, so a post of any other type throws
                        // ClassCastException here.
                        mAlbum = (Album) post;
                        mAlbumView.hideProgressBar();
                        mAlbumView.showAlbum(mAlbum);

                    }
                });
    }

    @Override
    public void fetchAlbum(Album album) {
        // No request is made: the given album becomes mAlbum and is shown at once, with no
        // progress bar.
        mAlbum = album;
        mAlbumView.showAlbum(album);
    }

    /**
     * Saves the image to the gallery. The success message and the tracking event appear only when
     * a result is delivered; errors are only logged.
     */
    @Override
    public void onSaveImage(final String fullPath, String imageName, final Context context) {
        FileUtil.saveImageToGallery(context, fullPath, imageName, 816)
                .a(this.<Boolean>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                 .f()
                 .a(a_2.a())
                 .c(new b_2<Boolean>() {
                     @Override
                     public void onComplete() {

                     }

                     @Override
                     public void onError(Throwable e) {
                         Log.e("AlbumPresenter", "Saving image to gallery failed", e);
                     }

                     @Override
                     public void onNext(Boolean saved) {
                         // The Boolean is not inspected, so whatever value is delivered leads to
                         // the message and the tracking call with the full path.
                         mAlbumView.showSuccessMessage();
                         mAlbumView.trackSaveImageEvent(fullPath);
                     }
                 });
    }
}
