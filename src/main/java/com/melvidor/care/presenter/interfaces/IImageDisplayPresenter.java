/*
 * Saves an image given its URL and caption, using a Context.
 */
package com.melvidor.care.presenter.interfaces;

import android.content.Context;

public interface IImageDisplayPresenter extends IPresenter {
    void onSaveImage(String url, String caption, Context context);

}
