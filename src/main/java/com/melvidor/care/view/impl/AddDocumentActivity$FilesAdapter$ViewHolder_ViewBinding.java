/*
 * Binds the single ImageView of an AddDocumentActivity file row by resource ID and clears it on
 * unbind, which throws if called twice.
 */
package com.melvidor.care.view.impl;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class AddDocumentActivity$FilesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AddDocumentActivity.FilesAdapter.ViewHolder target;

    public AddDocumentActivity$FilesAdapter$ViewHolder_ViewBinding(AddDocumentActivity.FilesAdapter.ViewHolder target, View source) {
        this.target = target;

        // The required lookup fails instead of leaving null when R.id.file is missing from the row
        // layout.
        target.mFile = Utils.findRequiredViewAsType(source, R.id.file, "field 'mFile'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddDocumentActivity.FilesAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFile = null;
    }
}
