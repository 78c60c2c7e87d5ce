/*
 * Wires an EditText for reactive input and assembles a Question with a patient id, an image Uri
 * and a draft flag. It also handles taps on search results by position.
 */
package com.melvidor.care.presenter.interfaces;

import android.content.Context;
import android.net.Uri;
import android.widget.EditText;

import com.melvidor.care.db.model.Question;

public interface IAskQuestionPresenter extends IPresenter {

    void initializeRxEditText(EditText editText);

    void prepareQuestion(Question question, int mainPatientId, Context context, Uri uri, boolean isDraft);

    void onSearchItemClicked(int position);

}
