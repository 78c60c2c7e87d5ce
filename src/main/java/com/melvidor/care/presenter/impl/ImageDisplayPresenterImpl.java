/*
 * Saves a shown image to the device gallery through FileUtil.saveImageToGallery and reports the
 * outcome to the view. When a result arrives, the view shows a success message and records a save
 * event for the image path. A failure is logged under the ImageDisplayPresenter tag and the view
 * is not called.
 */
package com.melvidor.care.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.melvidor.care.presenter.interfaces.IImageDisplayPresenter;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.view.interfaces.IImageDisplayView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;

public class ImageDisplayPresenterImpl extends BasePresenter implements IImageDisplayPresenter {

    private final IImageDisplayView mImageDisplayView;

    public ImageDisplayPresenterImpl(IImageDisplayView imageDisplayView) {
        mImageDisplayView = imageDisplayView;
    }

    @Override
    public IView getView() {
        return mImageDisplayView;
    }

    @Override
    public void onSaveImage(final String fullPath, String fileName, Context context) {
        FileUtil.saveImageToGallery(context, fullPath, fileName, 816)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .f()
                .a(a_2.a())
                .c(new b_2<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.e("ImageDisplayPresenter", "Saving image to gallery failed", e);
                    }

                    @Override
                    public void onNext(final Boolean saved) {

                        // The saved flag is not checked: any value delivered here, false included,
                        // shows the success message and records the event.
                        mImageDisplayView.showSuccessMessage();
                        mImageDisplayView.trackSaveImageEvent(fullPath);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
