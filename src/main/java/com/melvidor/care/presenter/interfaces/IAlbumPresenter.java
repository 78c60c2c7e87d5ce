/*
 * Loads an album either from an Album object or by id, and saves an image given its URL, caption
 * and a Context.
 */
package com.melvidor.care.presenter.interfaces;

import android.content.Context;

import com.melvidor.care.db.model.Album;

public interface IAlbumPresenter extends IPresenter {

    void fetchAlbum(Album album);

    void fetchAlbum(String albumId);

    void onSaveImage(String url, String caption, Context context);
}
