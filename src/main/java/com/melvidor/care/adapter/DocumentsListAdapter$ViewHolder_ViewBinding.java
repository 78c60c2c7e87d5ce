/*
 * Fills the four view fields of a DocumentsListAdapter.ViewHolder from an inflated document row,
 * and reads the preview size in pixels. unbind drops those view references after first clearing
 * its own target. It therefore works once, and a second call throws IllegalStateException.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class DocumentsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DocumentsListAdapter.ViewHolder target;

  public DocumentsListAdapter$ViewHolder_ViewBinding(DocumentsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each ID must be present in the row layout with the matching view type. Otherwise the row
    // fails to build here, and the error names the quoted field.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", FontTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", FontTextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", FontTextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Rounded to whole pixels; the adapter passes it as both width and height of the preview URL.
    target.docSize = res.getDimensionPixelSize(R.dimen.docSize);
  }

  @Override
  public void unbind() {
    DocumentsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.date = null;
    target.type = null;
    target.image = null;
  }
}
