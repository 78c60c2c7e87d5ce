/*
 * Declares callbacks for showing an Album, toggling progress, confirming a save and reporting an
 * image-save event by a generic name.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Album;

public interface IAlbumView extends IView {

    void showAlbum(Album album);

    void showProgressBar();

    void hideProgressBar();

    void showSuccessMessage();

    void trackSaveImageEvent(String genericEventName);
}
