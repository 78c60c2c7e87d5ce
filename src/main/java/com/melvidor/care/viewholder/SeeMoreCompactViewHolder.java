package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

/**
 * Last tile of a horizontal carousel: a button and a label that both open the full list.
 */
public class SeeMoreCompactViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.more_button) FloatingActionButton mMoreButton;
    @BindView(R.id.more_text) FontTextView mMoreText;

    private Context mContext;
    private final View.OnClickListener mSeeMoreClickListener;

    public SeeMoreCompactViewHolder(View itemView, Context context, View.OnClickListener seeMoreClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
        mSeeMoreClickListener = seeMoreClickListener;
        itemView.setOnClickListener(seeMoreClickListener);
    }

    /**
     * The tile shows no post data; binding only attaches the see-more listener.
     */
    public void bindData() {
        mMoreButton.setOnClickListener(mSeeMoreClickListener);
        mMoreText.setOnClickListener(mSeeMoreClickListener);
    }
}
