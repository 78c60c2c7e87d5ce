/*
 * Uploads a file given by Uri and builds an article from title, body and category text.
 */
package com.melvidor.care.presenter.interfaces;

import android.content.Context;
import android.net.Uri;

public interface IArticleSubmissionPresenter extends IPresenter {

    void uploadFile(Uri fileUri, Context context);

    void prepareArticle(String title, String body, String category);

}
