/*
 * Declares callbacks to show Document items, open a rating dialog and request a refresh.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Document;

import java.util.List;

public interface IDocumentsListView extends IView {

    void showDocuments(List<Document> documents);

    void showRateDialog();

    void refresh();
}
