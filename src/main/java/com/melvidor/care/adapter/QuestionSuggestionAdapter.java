/*
 * Shows a mixed list of posts as compact rows, choosing each row's layout from the post's runtime
 * class. getItemViewType maps each Post to a type constant. onCreateViewHolder inflates the
 * matching layout and wraps it in a view holder carrying that kind's click listener.
 * onBindViewHolder then casts both the holder and the post back to that same kind before binding.
 * The list starts empty and is replaced whole by setData, which asks the RecyclerView to redraw
 * every row.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Feature;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.util.toolbox.Asserts;
import com.melvidor.care.viewholder.ArticleCompactViewHolder;
import com.melvidor.care.viewholder.ImageCompactViewHolder;
import com.melvidor.care.viewholder.QuestionCompactViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QuestionSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in both creation and binding; 0
     * is used for any post that fits none of them.
     */
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_QUESTION = 2;
    private static final int TYPE_IMAGE = 3;

    /**
     * Used for inflating, passed to the article and question view holders, and used to read the
     * image row height.
     */
    private final Context mContext;
    /**
     * Replaced, not copied, by setData, so the adapter reads the caller's list directly.
     */
    private List<Post> mPostList;
    /**
     * Each listener goes only to view holders of its own kind: articles, questions or image
     * features.
     */
    private final View.OnClickListener mArticleClickListener, mQuestionClickListener,
            mFeatureClickListener;

    public QuestionSuggestionAdapter(Context context, View.OnClickListener articleClickListener,
                                     View.OnClickListener questionClickListener,
                                     View.OnClickListener featureClickListener) {
        mContext = context;
        mPostList = new ArrayList<>();
        mArticleClickListener = articleClickListener;
        mQuestionClickListener = questionClickListener;
        mFeatureClickListener = featureClickListener;
        // Passes the context and the list to the not-null check; since the list was just created,
        // only a null context can trip it.
        throwIfNotInitialized();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Image rows inflate with the adapter's context, while the article and question branches
        // below inflate with the parent's context.
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_ARTICLE:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_question_suggestion_article_item, parent, false);
                viewHolder = new ArticleCompactViewHolder(itemView, mContext, mArticleClickListener);
                break;
            case TYPE_QUESTION:
                View questionItemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_question_suggestion_question_item, parent, false);
                viewHolder = new QuestionCompactViewHolder(questionItemView, mContext,
                        mQuestionClickListener, null);
                break;
            case TYPE_IMAGE:
                viewHolder = new ImageCompactViewHolder(layoutInflater.inflate(
                        R.layout.list_feature_image_compact_item, parent, false));
                break;
            default:
                // Type 0 from getItemViewType lands here: an empty View in a bare anonymous
                // holder, so an unmatched post takes up a blank row instead of failing.
                viewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        // Switches on the holder's own type; the casts below hold because onCreateViewHolder built
        // this holder for that same type.
        switch (holder.getItemViewType()) {
            case TYPE_ARTICLE:
                ArticleCompactViewHolder articleCompactViewHolder = (ArticleCompactViewHolder) holder;
                articleCompactViewHolder.bindData((Article) mPostList.get(position));
                break;
            case TYPE_QUESTION:
                QuestionCompactViewHolder questionCompactViewHolder =
                        (QuestionCompactViewHolder) holder;
                questionCompactViewHolder.bindData((Question) mPostList.get(position));
                break;
            case TYPE_IMAGE:
                ImageCompactViewHolder imageCompactViewHolder =
                        (ImageCompactViewHolder) holder;
                // The row height comes from a dimension resource, turned into whole pixels by
                // truncating the float.
                imageCompactViewHolder.bindData((Feature) mPostList.get(position), mContext,
                        mFeatureClickListener, (int) mContext.getResources().getDimension(
                                R.dimen.card_suggested_question_item_height));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Guards the index against the list size; an empty list or an out-of-range position falls
        // through to 0.
        if (position < getDataItemCount() && getDataItemCount() > 0) {
            Post post = mPostList.get(position);

            if (post instanceof Article) {
                // Type is ARTICLE.
                return TYPE_ARTICLE;
            } else if (post instanceof Question) {
                // Type is QUESTION.
                return TYPE_QUESTION;
            } else if (post instanceof Feature) {
                Feature feature = (Feature) post;
                // Only features whose subType is exactly "image" get an image row; any other
                // feature falls through to type 0.
                if (feature.subType.equals("image")) {
                    // Type is IMAGE.
                    return TYPE_IMAGE;
                }
            }
        }
        // Type 0 matches no case in the switches, so the default branches create an empty row and
        // skip binding.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Counts a null list as empty, since setData can store null.
        return mPostList == null ? 0 : mPostList.size();
    }

    /**
     * Keeps the caller's list without copying; later edits to it show only after another notify
     * call.
     */
    public void setData(List<Post> postList) {
        mPostList = postList;
        notifyDataSetChanged();
    }

    private void throwIfNotInitialized() {
        Asserts.assertNotNull("Posts/Context not initialized",
                new Object[]{mContext, mPostList});
    }

    /**
     * Same null-safe count as getItemCount, used by getItemViewType for its bounds check.
     */
    private int getDataItemCount() {
        return mPostList == null
                ? 0 : mPostList.size();
    }
}
