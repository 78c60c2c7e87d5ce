/*
 * Declares what a document-adding screen offers callers: progress toggling, error display, camera
 * launch and return to its parent view.
 */
package com.melvidor.care.view.interfaces;

public interface IAddDocumentView extends IView {
    void showProgressBar();
    void hideProgressBar();
    void showError(int message);
    void navigateToParentView(boolean isSuccess);
    void navigateToParentView();
    void showCamera();
}
