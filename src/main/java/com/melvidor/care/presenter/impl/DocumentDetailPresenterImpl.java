/*
 * Shows one document's details and sends deletes of the whole document, or of one file in it, to
 * the care service. The constructor stores the view and document and then passes both to
 * Asserts.assertNotNull; showDocument runs the same check before handing the document to the view.
 * Both delete methods build a request from the document's remote_id, pass bindToLifecycle into the
 * chain and give the result to a b_2 callback. That callback's onNext updates the view and records
 * an analytics event with the deleted item's remote_id.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.R;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.Document;
import com.melvidor.care.presenter.interfaces.IDocumentDetailPresenter;
import com.melvidor.care.util.toolbox.Asserts;
import com.melvidor.care.view.interfaces.IDocumentDetailView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;

import java.util.HashMap;

class DocumentDetailPresenterImpl extends BasePresenter implements IDocumentDetailPresenter {

    private final IDocumentDetailView mDocumentDetailView;

    private final Document mDocument;

    public DocumentDetailPresenterImpl(IDocumentDetailView docDetailView, Document document) {
        mDocumentDetailView = docDetailView;
        mDocument = document;
        // The check has to run after both fields are assigned, otherwise it would see them still
        // null.
        throwIfNotInitialized();
    }

    @Override
    public void showDocument() {
        throwIfNotInitialized();
        mDocumentDetailView.displayDocumentDetails(mDocument);
    }

    @Override
    public void deleteDocument() {
        CareServiceHelper.getCareServiceInstance()
                .deleteDocument(mDocument.remote_id, new HashMap<>())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .a(this.<Document>bindToLifecycle())
                .c(new b_2<Document>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Document document) {
                        // The view is told to navigate with true before the event is logged, and
                        // the event id is read from the mDocument field rather than from the
                        // document the service returned.
                        mDocumentDetailView.navigateToParentView(true);

                        HashMap<String, Object> properties = new EventProperty.Builder()
                                .id(mDocument.remote_id)
                                .build();
                        DocumentDetailPresenterImpl.super.trackEvent(Event.DOCUMENT_DELETED, properties);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void deleteFile(final int position) {
        // An empty file list stops here with an error message, before any request is made or any
        // list entry is read.
        if (mDocument.fileList.size() == 0) {
            mDocumentDetailView.showError(R.string.error_no_files_delete);
            return;
        }

        // Both file and position are final so the callback can still read them when the service
        // answers.
        final MelviDorFile file = mDocument.fileList.get(position);

        CareServiceHelper.getCareServiceInstance()
                .deleteFile(mDocument.remote_id, file.remote_id, new HashMap<>())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .a(this.<Document>bindToLifecycle())
                .c(new b_2<Document>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Document document) {

                        HashMap<String, Object> properties = new EventProperty.Builder()
                                .id(file.remote_id)
                                .build();
                        DocumentDetailPresenterImpl.super.trackEvent(Event.DOCUMENT_SINGLE_FILE_DELETED, properties);


                        // The row is removed from the view only after the service's answer
                        // arrives, at the position the caller passed in; mDocument.fileList itself
                        // is left unchanged here.
                        mDocumentDetailView.removeFileFromView(position);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public IView getView() {
        return mDocumentDetailView;
    }

    /**
     * Called from the constructor and from showDocument, with the document first and the view
     * second.
     */
    private void throwIfNotInitialized() {
        Asserts.assertNotNull(mDocument, mDocumentDetailView);
    }
}
