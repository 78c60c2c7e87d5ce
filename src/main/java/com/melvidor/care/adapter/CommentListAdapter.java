/*
 * Shows an article's comments in a RecyclerView, one row per comment, with a collapsed mode that
 * limits how many rows appear. setData replaces the whole list, addDataAndNotify puts a new
 * comment on top and widens the collapsed limit, and removeAndNotify and setData(Comment, int)
 * change single entries; each one triggers a redraw. onCreateViewHolder builds rows, and
 * CommentListItemViewHolder.bindData fills them with text, time, author, avatar and the owner-only
 * edit and delete controls. Editing swaps the body for an input field in place and sends the new
 * text to the presenter. Like, profile and delete taps go to listeners from the constructor,
 * shared by all rows.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.util.Comment;
import com.melvidor.care.presenter.interfaces.IArticlePresenter;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.TextViewUtil;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Number of comments shown while collapsed, before the comments added in this session are
     * counted on top.
     */
    public static final int INITIAL_ITEM_COUNT = 2;

    private final Context mContext;
    private final IArticlePresenter mArticlePresenter;

    private final View.OnClickListener mOnLikeClickListener;
    private final View.OnClickListener mOnProfileClickListener;
    private final View.OnClickListener mOnDeleteClickListener;

    /**
     * Null until setData or addDataAndNotify runs; getItemCount treats null as zero rows.
     */
    private ArrayList<Comment> mCommentList;

    /**
     * False means collapsed: getItemCount may report fewer rows than the list holds.
     */
    private boolean showMoreItem = false;
    /**
     * Each addDataAndNotify call raises this by one, so new comments enlarge the collapsed view
     * instead of pushing older visible ones out.
     */
    public int commentAdded = 0;

    public CommentListAdapter(Context context, IArticlePresenter presenter, View.OnClickListener onLikeClickListener, View.OnClickListener onProfileClickListener, View.OnClickListener onDeleteClickListener) {
        mContext = context;
        mArticlePresenter = presenter;
        mOnLikeClickListener = onLikeClickListener;
        mOnProfileClickListener = onProfileClickListener;
        mOnDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing the parent lets the row take its layout params, and false leaves attaching the
        // row to RecyclerView.
        View view = inflater.inflate(R.layout.list_comment_item, parent, false);
        return new CommentListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CommentListItemViewHolder.
        CommentListItemViewHolder viewHolder = (CommentListItemViewHolder) holder;
        // Position is below getItemCount, which never exceeds the list size, so the lookup stays
        // in range.
        Comment comment = mCommentList.get(position);
        viewHolder.bindData(comment);
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows.
        if (CommonUtil.isEmpty(mCommentList)) {
            return 0;
        }

        // Example: collapsed, 5 comments, commentAdded 1: 5 > 3, so 3 rows. With exactly 3
        // comments the test is false and all 3 show. Expanded always shows the full list.
        if (!showMoreItem && mCommentList.size() > (commentAdded + INITIAL_ITEM_COUNT)) {
            return (INITIAL_ITEM_COUNT + commentAdded);
        }

        return mCommentList.size();
    }

    /**
     * notifyDataSetChanged is needed because the row count itself changes when the limit is lifted
     * or restored.
     */
    public void showMoreItem(boolean isShow) {
        showMoreItem = isShow;
        notifyDataSetChanged();
    }

    /**
     * Set the data.
     *
     * @param data The content list.
     */
    public void setData(ArrayList<Comment> data) {
        // Reset the content.
        if (data == null) {
            // A null argument becomes an empty list, so later adds and counts work without extra
            // checks.
            data = new ArrayList<>();
        }

        // The caller's list is kept by reference, not copied, and commentAdded is left as it was.
        mCommentList = data;
        notifyDataSetChanged();
    }

    /**
     * Add data and notify.
     *
     * @param data The data that needs to be added.
     */
    public void addDataAndNotify(Comment data) {
        // Lets a comment be added before any setData call.
        if (mCommentList == null) {
            mCommentList = new ArrayList<>();
        }

        // Index 0 puts the newest comment first. Example: collapsed with limit 2, one add makes
        // the limit 3, showing the new comment plus the two shown before.
        mCommentList.add(0, data);
        commentAdded++;
        notifyDataSetChanged();
    }

    /**
     * Remove data and notify.
     *
     * @param position The position of the data that needs to be removed.
     */
    public void removeAndNotify(int position) {
        // Null or empty lists are ignored; otherwise position must be in range or remove throws
        // IndexOutOfBoundsException.
        if (CommonUtil.isEmpty(mCommentList)) {
            return;
        }

        mCommentList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Set data and notify at a specific position.
     *
     * @param data The data.
     */
    public void setData(Comment data, int position) {
        // No null or range check: the list must already be set and position valid. Only that row
        // is rebound.
        mCommentList.set(position, data);
        notifyItemChanged(position);
    }

    /**
     * Inner (non-static) class so rows can reach the adapter's context, presenter and shared
     * listeners.
     */
    public class CommentListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.author_pic)
        ImageView authorPic;

        @BindView(R.id.comment_relative_time)
        FontTextView relativeTime;

        @BindView(R.id.author)
        FontTextView author;

        @BindView(R.id.bio)
        FontTextView bio;

        @BindView(R.id.body)
        FontTextView body;

        @BindView(R.id.edit_body)
        FontEditTextView editBody;

        @BindView(R.id.like)
        FontTextView like;

        @BindView(R.id.edit)
        FontTextView edit;

        @BindView(R.id.delete)
        ImageView delete;

        @BindView(R.id.submit)
        Button submit;

        @BindView(R.id.cancel)
        RelativeLayout mCancel;

        /**
         * Pixel size used both for the requested thumbnail width and height.
         */
        @BindDimen(R.dimen.authorPicSize)
        int authorPicSize;

        public CommentListItemViewHolder(View itemView) {
            super(itemView);
            // Must run before bindData, because all view fields are null until bound.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Bind the comment data.
         *
         * @param comment The comment.
         */
        public void bindData(final Comment comment) {
            // A null comment returns early and leaves whatever a recycled row showed before.
            if (comment == null) {
                return;
            }

            // Bind visible item.
            like.setText("" + comment.likesCount);
            // Puts the like icon to the left of the count; the zeros mean no other drawables.
            like.setCompoundDrawablesWithIntrinsicBounds(comment.getLikeDrawable(), 0, 0, 0);
            like.setOnClickListener(mOnLikeClickListener);

            // Bind comment body
            String separator = System.getProperty("line.separator");
            // The regex turns the three HTML break forms into the platform line separator.
            // Example: "Hi<br/>there" becomes two lines. body must not be null.
            String commentBodyWithLineBreak = comment.body.replaceAll("(<br />|<br>|<br/>)", separator);
            body.setText(commentBodyWithLineBreak);
            // Text stays selectable for copying, and links found by linkifyURLs get the app's link
            // color.
            body.setTextIsSelectable(true);
            body.setLinkTextColor(ContextCompat.getColor(mContext, R.color.link_color));
            TextViewUtil.linkifyURLs(body);

            // Without a publish time the time field is cleared.
            if (comment.publishedAt != null) {
                relativeTime.setText(DateUtil.getRelativeTimeSpanString(comment.publishedAt));
            } else {
                relativeTime.setText("");
            }

            // Bind the author.
            if (comment.author != null) {
                author.setOnClickListener(mOnProfileClickListener);
                authorPic.setOnClickListener(mOnProfileClickListener);
                bio.setOnClickListener(mOnProfileClickListener);
                author.setText(comment.author.name);
                bio.setText(comment.author.bio);
                bio.setVisibility(View.VISIBLE);

                // With no thumbnail URL, any pending Glide load on this recycled ImageView is
                // cleared first so it cannot later replace the placeholder.
                if (comment.author.photoThumbFile == null || android.text.TextUtils.isEmpty(comment.author.photoThumbFile.url)) {
                    Glide.clear(authorPic);
                    authorPic.setImageResource(comment.author.getPlaceholder());

                } else {
                    // Show the author thumbnail.
                    String authorImage = CommonUtil.getThumborUri(comment.author.photoThumbFile.url, authorPicSize,
                            authorPicSize);
                    // Shows the author's placeholder while loading, then draws the image cropped
                    // to a circle.
                    Glide.with(mContext).load(authorImage)
                            .placeholder(comment.author.getPlaceholder())
                            .transform(new CircleTransform(0, 0, mContext))
                            .into(authorPic);
                }

            } else {
                // Comments without an author show a fixed name, no bio and the anonymous
                // placeholder, after cancelling any earlier image load on this view.
                author.setText("User");
                bio.setVisibility(View.GONE);
                Glide.clear(authorPic);
                authorPic.setImageDrawable(ContextCompat.getDrawable(mContext, User.getAnonymousPlaceholder()));
            }


            // Hide editing view.
            hideEditorView(comment);

            // Bind the delete button.
            delete.setOnClickListener(mOnDeleteClickListener);

            // Only the poster's own comments get edit and delete. The edit listener captures this
            // comment, and submit and cancel get listeners only after edit is tapped.
            if (comment.isMyPost) {
                edit.setVisibility(View.VISIBLE);
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Show editing view.
                        showEditorView();

                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The keyboard is hidden before the editor, while editBody is
                                // still visible. The presenter receives the comment's remote id
                                // and the edited text; the row keeps the old body until new data
                                // is set.
                                hideKeyboard();
                                hideEditorView(comment);

                                mArticlePresenter.onEditComment(comment.remote_id, editBody.getText().toString());
                            }
                        });

                        mCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel drops the edited text; showEditorView overwrites editBody
                                // the next time editing starts.
                                hideKeyboard();
                                hideEditorView(comment);
                            }
                        });
                    }
                });

                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(mOnDeleteClickListener);

            } else {
                // Listeners are removed as well as hidden, so a recycled row from the user's own
                // comment cannot still edit or delete.
                edit.setVisibility(View.GONE);
                edit.setOnClickListener(null);

                delete.setVisibility(View.GONE);
                delete.setOnClickListener(null);
            }
        }

        /**
         * Show keyboard.
         */
        private void showKeyboard() {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT only asks for the keyboard, and it works on the focused view, which is
            // why showEditorView requests focus first.
            imm.showSoftInput(editBody, InputMethodManager.SHOW_IMPLICIT);
        }

        /**
         * Hide keyboard.
         */
        public void hideKeyboard() {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses editBody's window token to close whichever keyboard that window shows.
            imm.hideSoftInputFromWindow(editBody.getWindowToken(), 0);
        }

        /**
         * Show the editor view, for editing the comment.
         */
        private void showEditorView() {
            // Show editing view.
            body.setVisibility(View.GONE);
            like.setVisibility(View.GONE);

            // Copies the displayed text, with line breaks already converted, so the editor starts
            // from what the user sees rather than the raw HTML body.
            editBody.setText(body.getText().toString());
            editBody.setVisibility(View.VISIBLE);

            // Place cursor at the end, and show keyboard too.
            editBody.setSelection(editBody.getText().length());
            editBody.requestFocus();
            showKeyboard();

            // Show the submit button.
            submit.setVisibility(View.VISIBLE);
            // Only submit and cancel stay active during editing; edit and delete are hidden so a
            // second edit or delete cannot start.
            mCancel.setVisibility(View.VISIBLE);

            // Update the view.
            edit.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }

        /**
         * Hide the editor view for a comment.
         *
         * @param comment The comment associated with the view.
         */
        private void hideEditorView(Comment comment) {
            // Hide submit button.
            submit.setVisibility(View.GONE);
            // Returns the row to read mode, restoring body and like.
            mCancel.setVisibility(View.GONE);

            // Hide editing view.
            editBody.setVisibility(View.GONE);

            body.setVisibility(View.VISIBLE);
            like.setVisibility(View.VISIBLE);

            // Update the view.
            if (comment.isMyPost) {
                edit.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);

            } else {
                edit.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
            }
        }
    }
}
