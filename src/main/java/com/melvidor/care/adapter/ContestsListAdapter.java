/*
 * Shows contests in a RecyclerView using a compact row layout. The adapter holds the list, setData
 * swaps it and redraws, and each row is filled by ContestFlatViewHolder. The holder gets the
 * context and the single shared click listener.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.viewholder.ContestFlatViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContestsListAdapter extends RecyclerView.Adapter<ContestFlatViewHolder> {

    private final Context mContext;
    private final View.OnClickListener mOnClickListener;
    /**
     * Starts empty; setData may replace it with the caller's list or null.
     */
    private List<Contest> mContestList;

    public ContestsListAdapter(Context context, View.OnClickListener onClickListener) {
        mContext = context;
        mContestList = new ArrayList<>();
        mOnClickListener = onClickListener;
    }

    @Override
    public ContestFlatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_contest_compact_item,
                parent, false);
        // Every row shares the same click listener passed to the adapter.
        return new ContestFlatViewHolder(itemView, mContext, mOnClickListener);
    }

    @Override
    public void onBindViewHolder(ContestFlatViewHolder holder, int position) {
        Contest contest = mContestList.get(position);
        // Null entries are skipped, leaving a recycled row's previous content.
        if (contest != null) {
            holder.bindData(contest);
        }
    }

    @Override
    public int getItemCount() {
        // Null is checked because setData accepts null, which gives zero rows.
        return mContestList == null ? 0 : mContestList.size();
    }

    public void setData(List<Contest> contests) {
        // Keeps the caller's list by reference, not a copy.
        mContestList = contests;
        notifyDataSetChanged();
    }
}
