/*
 * Connects a contact row's five views to a ContactsListViewHolder and releases them on unbind. The
 * constructor looks up each required view by id in the row and stores it on the holder. unbind
 * nulls those fields and its own holder reference, so a second call throws.
 */
package com.melvidor.care.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ContactsListAdapter$ContactsListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind.
   */
  private ContactsListAdapter.ContactsListViewHolder target;

  @UiThread
  public ContactsListAdapter$ContactsListViewHolder_ViewBinding(
      ContactsListAdapter.ContactsListViewHolder target, View source) {
    this.target = target;

    // Fails with an error naming the quoted field if the row lacks the id or the view is not a
    // FontTextView.
    target.contactImage = Utils.findRequiredViewAsType(source, R.id.contact_image, "field 'contactImage'", FontTextView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", FontTextView.class);
    target.contactNumber = Utils.findRequiredViewAsType(source, R.id.contact_number, "field 'contactNumber'", FontTextView.class);
    target.contactInvite = Utils.findRequiredViewAsType(source, R.id.contact_invite, "field 'contactInvite'", FontTextView.class);
    // The divider field is a plain View, so only presence is checked, not type.
    target.dividerInvite = Utils.findRequiredView(source, R.id.divider_invite, "field 'dividerInvite'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsListAdapter.ContactsListViewHolder target = this.target;
    // Guards against clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactImage = null;
    target.contactName = null;
    target.contactNumber = null;
    target.contactInvite = null;
    target.dividerInvite = null;
  }
}
