/*
 * Shows a list of vitals records as rows, each with a date, either the height or the weight value
 * rounded to one decimal, and an edit button. The constructor copies the given list, so later
 * changes to the caller's list do not reach the adapter. onCreateViewHolder inflates a row and
 * attaches the row click listener, and onBindViewHolder fills the row for the record at its
 * position.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Vitals;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.MathUtil;
import com.melvidor.care.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class VitalTableAdapter extends RecyclerView.Adapter<VitalTableAdapter.VitalsListItemViewHolder> {
    /**
     * This is a private copy of the constructor's list, and its size is the item count.
     */
    private final ArrayList<Vitals> mVitals;
    private final View.OnClickListener mOnItemClickListener;
    private final View.OnClickListener mEditButtonOnClickListener;
    /**
     * When true the row shows height, and when false it shows weight.
     */
    private final boolean mIsHeight;

    public VitalTableAdapter(Context context, List<Vitals> vitals, boolean isHeight, View.OnClickListener onItemClick, View.OnClickListener editButtonOnClick) {
        mVitals = new ArrayList<>(vitals);
        mOnItemClickListener = onItemClick;
        mEditButtonOnClickListener = editButtonOnClick;
        mIsHeight = isHeight;
    }

    @Override
    public VitalsListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_vital_item, parent, false);

        // With a null row listener the row gets no click handler. Otherwise the listener receives
        // the row view itself as the clicked view.
        if (mOnItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClick(v);
                }
            });
        }
        return new VitalsListItemViewHolder((itemView));
    }

    @Override
    public void onBindViewHolder(VitalsListItemViewHolder viewHolder, int position) {

        if (CommonUtil.isEmpty(mVitals)) return;

        final Vitals vital = mVitals.get(position);
        // Only the field chosen by mIsHeight is shown. When that value is null, vitalValue is left
        // empty.
        viewHolder.vitalValue.setText("");
        if (!mIsHeight && vital.weight != null) {
            // Concatenating with an empty string turns the rounded float into its decimal text.
            String title = "" + MathUtil.round(vital.weight.floatValue(), 1);
            viewHolder.vitalValue.setText(title);
        }

        if (mIsHeight && vital.height != null) {
            String title = "" + MathUtil.round(vital.height.floatValue(), 1);
            viewHolder.vitalValue.setText(title);
        }

        String date = DateUtil.toPrettyDateWithoutTime(vital.date);
        viewHolder.date.setText(date);

        viewHolder.mEditButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_edit_black_12, 0, 0, 0);
        // Every row's edit button gets the same listener, which receives only the clicked button
        // view and not the position.
        viewHolder.mEditButton.setOnClickListener(mEditButtonOnClickListener);
    }

    @Override
    public int getItemCount() {
        return mVitals.size();
    }

    static class VitalsListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.date) public FontTextView date;
        @BindView(R.id.vital_value) public FontTextView vitalValue;
        @BindView(R.id.edit_button) public FontTextView mEditButton;

        public VitalsListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
