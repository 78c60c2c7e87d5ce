/*
 * Builds a submission from a title and a file Uri, either as a draft or not.
 */
package com.melvidor.care.presenter.interfaces;

import android.content.Context;
import android.net.Uri;

public interface IWriteSubmissionPresenter extends IPresenter {

    void prepareSubmission(String title, Context context, Uri fileUri, boolean isDraft);

}
