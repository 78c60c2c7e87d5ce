/*
 * Holds a RecyclerView row for adding a child: the constructor binds the container through
 * ButterKnife and keeps the given click listener, which bindData then attaches to that container.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;

public class AddChildViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private View.OnClickListener mAddChildClickListener;

    @BindView(R.id.add_child_container)
    RelativeLayout mAddChild;

    public AddChildViewHolder(View itemView, Context context, View.OnClickListener addChildClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
        mAddChildClickListener = addChildClickListener;
    }

    /**
     * Only the container gets the listener, not the whole item view.
     */
    public void bindData() {
        mAddChild.setOnClickListener(mAddChildClickListener);
    }

}
