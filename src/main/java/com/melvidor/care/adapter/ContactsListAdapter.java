/*
 * Lists contacts with a letter avatar, name, number and an invite button. The adapter keeps its
 * own copy of the contacts. showFilteredContacts swaps its contents in place and redraws.
 * onBindViewHolder styles the invite button by whether an invite was already sent. Taps reach the
 * shared listener only for contacts not yet invited.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Contact;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class ContactsListAdapter extends RecyclerView.Adapter<ContactsListAdapter.ContactsListViewHolder> {

    private final Context mContext;
    private final List<Contact> contactsList;
    private final View.OnClickListener mOnInviteClickListener;

    public ContactsListAdapter(Context context, List<Contact> contacts, View.OnClickListener mOnClickListener) {
        mContext = context;
        // Copying lets showFilteredContacts clear and refill without touching the caller's list;
        // contacts must not be null.
        contactsList = new ArrayList<>(contacts);
        mOnInviteClickListener = mOnClickListener;
    }

    @Override
    public ContactsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_contact_item, parent, false);
        return new ContactsListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ContactsListViewHolder holder, int position) {
        Contact contact = contactsList.get(position);
        if (contact != null) {
            // The cast needs contactImage's background to be a GradientDrawable; its fill takes
            // the contact's color.
            GradientDrawable drawable = (GradientDrawable) holder.contactImage.getBackground();
            drawable.setColor(ContextCompat.getColor(mContext, contact.getImageBackgroundColor()));

            // Shows the uppercased first letter of the name, so name must be non-empty or
            // charAt(0) throws.
            holder.contactImage.setText(String.valueOf(contact.name.toUpperCase().charAt(0)));
            holder.contactName.setText(contact.name);
            holder.contactNumber.setText(contact.mobile);

            holder.contactInvite.setBackgroundResource(contact.getInviteBackground());
            // Already-invited contacts get no listener, so their button does nothing when tapped.
            holder.contactInvite.setOnClickListener(contact.inviteSend ? null : mOnInviteClickListener);
            holder.contactInvite.setText(contact.inviteSend ? mContext.getString(R.string.invited) :
                    mContext.getString(R.string.title_invite).toUpperCase());
            holder.contactInvite.setTextColor(ContextCompat.getColor(mContext, contact.getInvitedTextColor()));

            // Invited: no left padding, 8dp elsewhere. Not invited: 14dp left and right, 8dp top
            // and bottom.
            if (contact.inviteSend) {
                holder.contactInvite.setPadding(0, CommonUtil.convertDpToPixel(8, mContext),
                        CommonUtil.convertDpToPixel(8, mContext), CommonUtil.convertDpToPixel(8, mContext));

            } else {
                holder.contactInvite.setPadding(CommonUtil.convertDpToPixel(14, mContext),
                        CommonUtil.convertDpToPixel(8, mContext),
                        CommonUtil.convertDpToPixel(14, mContext), CommonUtil.convertDpToPixel(8, mContext));
            }

            holder.contactInvite.setCompoundDrawablesWithIntrinsicBounds(contact.getInvitedDrawable(), 0, 0, 0);
            // Hides the divider only under the last row.
            holder.dividerInvite.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return contactsList.size();
    }

    public void setInviteClicked(Contact contact, int position) {
        // Passing the contact as a payload still rebinds the whole row, since only the
        // two-argument onBindViewHolder is defined.
        notifyItemChanged(position, contact);
    }

    public void showFilteredContacts(List<Contact> contactList) {
        // Refills the adapter's own copy, so getContactAtPosition reflects the filtered list.
        contactsList.clear();
        contactsList.addAll(contactList);
        notifyDataSetChanged();
    }

    public Contact getContactAtPosition(int position) {
        // Position must be within the current, possibly filtered, list.
        return contactsList.get(position);
    }

    class ContactsListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_image)
        FontTextView contactImage;
        @BindView(R.id.contact_name)
        FontTextView contactName;
        @BindView(R.id.contact_number)
        FontTextView contactNumber;
        @BindView(R.id.contact_invite)
        FontTextView contactInvite;
        @BindView(R.id.divider_invite)
        View dividerInvite;

        ContactsListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
