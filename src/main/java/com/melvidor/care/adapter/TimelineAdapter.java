/*
 * Shows header strings such as "3 days", splitting each into a leading number and the rest, and
 * marks one row as selected. setHeaderList converts the raw strings once through computeHeaderList
 * and computeHeader, and onBindViewHolder then shows the stored pairs. setSelectedPosition moves
 * the selection and rebinds the old and new rows.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

import java.util.ArrayList;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.ViewHolder> {

    /**
     * Searched in this order, so the first period found anywhere wins, not the earliest in the
     * text; e.g. "1 week or 2 days" splits before "days", giving "1 week or 2".
     */
    private static final String[] timePeriods = new String[]{"day", "week", "month", "year"};

    private final Context mContext;

    private final View.OnClickListener mOnItemClickListener;

    /**
     * Starts at 0, so the first row is selected until setSelectedPosition is called.
     */
    private int mSelectedPos = 0;

    public TimelineAdapter(Context context, View.OnClickListener clickListener) {
        mContext = context;
        mOnItemClickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.list_timeline_item, parent, false);
        if (mOnItemClickListener != null) {
            // Every row shares one listener, set once at creation rather than on each bind.
            v.setOnClickListener(mOnItemClickListener);
        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Pair<String, String> header = mHeaderList.get(position);
        final String number = header.first;
        String text = header.second;

        holder.numberTV.setText(number);
        holder.textTV.setText(text);

        // An empty number, from a header with no time period, hides the number view.
        if (TextUtils.isEmpty(number)) {
            holder.numberTV.setVisibility(View.GONE);
        } else {
            holder.numberTV.setVisibility(View.VISIBLE);
        }

        // Selected state is set on every bind so a recycled row drops a stale highlight.
        holder.itemView.setSelected(mSelectedPos == position);
    }

    @Override
    public int getItemCount() {
        return mHeaderList != null ? mHeaderList.size() : 0;
    }

    private ArrayList<Pair<String, String>> mHeaderList;

    public void setHeaderList(ArrayList<String> headerList) {
        mHeaderList = computeHeaderList(headerList);
        notifyDataSetChanged();
    }

    private static ArrayList<Pair<String, String>> computeHeaderList(ArrayList<String> headerList) {
        ArrayList<Pair<String, String>> list = new ArrayList<>();
        for (String header : headerList) {
            list.add(computeHeader(header));
        }
        return list;
    }

    private static Pair<String, String> computeHeader(String header) {

        int index = -1;
        for (String timePeriod : timePeriods) {
            // Matching ignores case, but the substrings come from the original header, so "2
            // Weeks" gives "2" and "Weeks".
            index = header.toLowerCase().indexOf(timePeriod);
            if (index > -1) break;
        }

        String number;
        String text;

        if (index > -1) {
            number = header.substring(0, index);
            text = header.substring(index);
        } else {
            number = "";
            text = header;
        }

        // Both parts are trimmed, which removes the space between number and period.
        return new Pair<>(number.trim(), text.trim());
    }

    public void setSelectedPosition(int selectedPos) {

        if (mSelectedPos == selectedPos) {
            return;
        }

        int deselectPos = mSelectedPos;
        mSelectedPos = selectedPos;

        // Both rows are notified so the old one loses and the new one gains the selected state.
        notifyItemChanged(deselectPos);
        notifyItemChanged(selectedPos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.number)
        FontTextView numberTV;

        @BindView(R.id.text)
        FontTextView textTV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
