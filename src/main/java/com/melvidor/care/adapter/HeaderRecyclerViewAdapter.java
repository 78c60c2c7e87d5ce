package com.melvidor.care.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with optional header rows in front of the data rows. Each header is added and removed
 * by a key, and a key is shown at most once. Subclasses supply the data rows through the custom*
 * methods, which take data positions (adapter position minus the header count).
 */
public abstract class HeaderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of header rows; the data view types of subclasses must differ from it. */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final List<String> mHeaders = new ArrayList<>();

    public abstract RecyclerView.ViewHolder customOnCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void customOnBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int customGetItemViewType(int position);

    public abstract int customGetItemCount();

    public abstract HeaderViewHolder getHeaderViewHolder(ViewGroup parent);

    public abstract void bindHeaderViewHolder(HeaderViewHolder holder);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return getHeaderViewHolder(parent);
        }
        return customOnCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderSize()) {
            bindHeaderViewHolder((HeaderViewHolder) holder);
        } else {
            customOnBindViewHolder(holder, position - getHeaderSize());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderSize()) {
            return TYPE_HEADER;
        }
        return customGetItemViewType(position - getHeaderSize());
    }

    @Override
    public int getItemCount() {
        return getHeaderSize() + customGetItemCount();
    }

    /**
     * Adds a header row after the existing ones. A key already shown is not added again.
     */
    public void addHeader(String key) {
        if (mHeaders.contains(key)) return;
        mHeaders.add(key);
        notifyItemInserted(mHeaders.size() - 1);
    }

    /**
     * Removes the header row of this key, if it is shown.
     */
    public void removeHeader(String key) {
        int index = mHeaders.indexOf(key);
        if (index < 0) return;
        mHeaders.remove(index);
        notifyItemRemoved(index);
    }

    public int getHeaderSize() {
        return mHeaders.size();
    }

    /**
     * Refreshes the row of a data position.
     */
    public void customNotifyItemChanged(int position) {
        notifyItemChanged(position + getHeaderSize());
    }

    /**
     * The data position of an adapter position, for example 0 for adapter position 1 behind one
     * header.
     */
    public int getExactPosition(int position) {
        return position - getHeaderSize();
    }

    /**
     * Base of the header rows' view holders.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
