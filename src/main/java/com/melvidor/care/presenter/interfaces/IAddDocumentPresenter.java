/*
 * Receives an add-document screen's photo capture, its confirm action with a title and
 * description, and its discard action.
 */
package com.melvidor.care.presenter.interfaces;

import android.content.Context;
import android.net.Uri;

public interface IAddDocumentPresenter extends IPresenter {
    void onDone(String title, String description);

    void onPhotoTaken(Context context, Uri fileUri);

    void onDiscard();
}
