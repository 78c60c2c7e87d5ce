/*
 * Declares callbacks for a document detail screen: rendering a Document, removing a file by
 * position, showing errors and returning to the parent view.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Document;

public interface IDocumentDetailView extends IView {

    void displayDocumentDetails(Document document);

    void navigateToParentView(boolean shouldTrackScreen);

    void showError(int message);

    void removeFileFromView(int position);
}
