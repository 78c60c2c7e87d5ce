/*
 * Loads a patient's documents from the care service and, after an upload, may ask the user to rate
 * the app. onDocumentAdded sets isEligibleForRate when RateUtil allows it for the "Document
 * Uploaded" key, then asks the view to refresh. The next list delivered to queryDocuments' onNext
 * shows the rate dialog, resets that key's counts and clears the flag.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Document;
import com.melvidor.care.presenter.interfaces.IDocumentsListPresenter;
import com.melvidor.care.util.toolbox.RateUtil;
import com.melvidor.care.view.interfaces.IDocumentsListView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;

import java.util.HashMap;
import java.util.List;

class DocumentsListPresenterImpl extends BaseFragmentPresenter implements IDocumentsListPresenter {

    private final String mPatientId;

    private IDocumentsListView mDocumentsView;
    /**
     * Set only by onDocumentAdded and cleared right after the dialog is shown, so each time it is
     * set leads to at most one dialog.
     */
    private Boolean isEligibleForRate = false;

    DocumentsListPresenterImpl(IDocumentsListView view, String patientId) {
        mDocumentsView = view;
        mPatientId = patientId;
    }

    @Override
    public void queryDocuments() {
        CareServiceHelper.getCareServiceInstance()
                .getDocuments(mPatientId, new HashMap<>())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .a(this.<List<Document>>bindToLifecycle())
                .c(new b_2<List<Document>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Document> documents) {
                        // The list is shown for every result; the dialog appears only while the
                        // flag is set.
                        mDocumentsView.showDocuments(documents);
                        if (isEligibleForRate) {
                            mDocumentsView.showRateDialog();
                            // The key must match the one checked in onDocumentAdded, or
                            // eligibility and reset would track different counters.
                            RateUtil.resetCounts("Document Uploaded");
                            isEligibleForRate = false;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDocumentAdded() {
        if (RateUtil.isEligibleToPublish("Document Uploaded")) {
            isEligibleForRate = true;
        }
        mDocumentsView.refresh();
    }

    @Override
    public IView getView() {
        return mDocumentsView;
    }

}
