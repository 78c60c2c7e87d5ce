/*
 * Builds an answer from text, a Uri with an image-edited flag, and a draft flag.
 */
package com.melvidor.care.presenter.interfaces;

import android.content.Context;
import android.net.Uri;

public interface IWriteAnswerPresenter extends IPresenter {

    void prepareAnswer(String answer, Context context, Uri uri, boolean isImageEdited, boolean isDraft);

}
