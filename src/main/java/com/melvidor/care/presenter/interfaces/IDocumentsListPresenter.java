/*
 * Queries documents and is told when a document was added; neither call takes arguments.
 */
package com.melvidor.care.presenter.interfaces;

public interface IDocumentsListPresenter extends IPresenter {

    void queryDocuments();

    void onDocumentAdded();

}
