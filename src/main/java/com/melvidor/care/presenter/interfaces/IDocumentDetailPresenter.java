/*
 * Shows or deletes a document that is not passed in, and deletes one of its files by position.
 */
package com.melvidor.care.presenter.interfaces;

public interface IDocumentDetailPresenter extends IPresenter {

    void deleteDocument();

    void showDocument();

    void deleteFile(int position);

}
