/*
 * Shows Document entries as rows with name, creation date, type and a preview of the first
 * attached file. The list passed to the constructor is kept by reference and never replaced, so
 * changes the caller makes to it appear only after the adapter is notified. One optional click
 * listener is shared by all rows' root views.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Document;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;

import java.util.List;

public class DocumentsListAdapter extends RecyclerView.Adapter<DocumentsListAdapter.ViewHolder> {

    private final Context mContext;
    private final List<Document> mDocuments;
    private final View.OnClickListener mOnItemClickListener;

    public DocumentsListAdapter(Context context, List<Document> documents, View.OnClickListener listener) {
        mContext = context;
        mDocuments = documents;
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.document_list_item, parent, false);
        if (mOnItemClickListener != null) {
            view.setOnClickListener(mOnItemClickListener);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry in the list throws on the first field access below.
        Document document = mDocuments.get(position);

        // A null name clears the text view.
        if (document.name != null) {
            holder.name.setText(document.name);
        } else {
            holder.name.setText(null);
        }

        holder.date.setText(DateUtil.toPrettyDateWithoutTime(document.createdAt));

        // As with the name, a null type clears the view, so a recycled row does not keep the
        // previous document's type.
        if (document.type != null) {
            holder.type.setText(document.type);
        } else {
            holder.type.setText(null);
        }

        // Only the first file's URL is used as the preview, requested at docSize square. With no
        // files, the image view is cleared.
        if (document.fileList != null && !document.fileList.isEmpty()) {
            String url = CommonUtil.getThumborUri(document.fileList.get(0).url, holder.docSize, holder.docSize);
            g_2.b(mContext)
                    .a(url)
                    .a(holder.image);
        } else {
            g_2.b(mContext)
                    .a((String) null)
                    .a(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        // mDocuments is final, so it is null only if the constructor received null; in that case
        // the list shows no rows.
        return mDocuments == null ? 0 : mDocuments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        FontTextView name;
        @BindView(R.id.date)
        FontTextView date;
        @BindView(R.id.type)
        FontTextView type;
        @BindView(R.id.image)
        ImageView image;
        @BindDimen(R.dimen.docSize)
        int docSize;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
