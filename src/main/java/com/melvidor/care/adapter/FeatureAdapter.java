/*
 * Builds a mixed RecyclerView list of Post items, showing articles and questions, followed by one
 * trailing see-more row. getItemViewType maps each position to a type by the post's runtime class,
 * and maps the position just past the last post to the see-more type. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder casts the holder and the post to match. setData posts
 * the list swap to the main thread, so new posts appear only after the current call returns.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.util.toolbox.Asserts;
import com.melvidor.care.viewholder.ArticleCompactViewHolder;
import com.melvidor.care.viewholder.QuestionCompactViewHolder;
import com.melvidor.care.viewholder.SeeMoreCompactViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private List<Post> mPostList;
    private final View.OnClickListener mArticleClickListener;
    private final View.OnClickListener mQuestionClickListener;
    private final View.OnClickListener mSeeMoreClickListener;
    private final View.OnClickListener mAnswerButtonClickListener;

    /**
     * Type 0 is left for positions that match none of these, such as a post that is neither an
     * Article nor a Question.
     */
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_QUESTION = 2;
    private static final int TYPE_SEE_MORE = 3;

    public FeatureAdapter(Context context, View.OnClickListener articleClickListener,
                          View.OnClickListener questionClickListener, View.OnClickListener answerButtonClickListener,
                          View.OnClickListener seeMoreClickListener) {
        mContext = context;
        mPostList = new ArrayList<>();
        mArticleClickListener = articleClickListener;
        mQuestionClickListener = questionClickListener;
        mAnswerButtonClickListener = answerButtonClickListener;
        mSeeMoreClickListener = seeMoreClickListener;
        throwIfNotInitialized();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ARTICLE: {
                View articleView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_question_suggestion_article_item, parent, false);
                return new ArticleCompactViewHolder(articleView, mContext, mArticleClickListener);
            }
            case TYPE_QUESTION: {
                View questionView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_question_suggestion_question_item, parent, false);
                return new QuestionCompactViewHolder(questionView, mContext, mQuestionClickListener, mAnswerButtonClickListener);
            }
            case TYPE_SEE_MORE: {
                View seeMorePostsView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_see_more_item, parent, false);
                return new SeeMoreCompactViewHolder(seeMorePostsView, mContext, mSeeMoreClickListener);
            }
        }
        // For any other type, including 0, an empty View is wrapped in an anonymous holder, so the
        // RecyclerView still gets a holder. onBindViewHolder has no case for it and leaves it
        // blank.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ARTICLE:
                ArticleCompactViewHolder articleCompactViewHolder = (ArticleCompactViewHolder) holder;
                // This cast relies on getItemViewType having returned TYPE_ARTICLE for this
                // position, which happens only for an Article instance.
                articleCompactViewHolder.bindData((Article) mPostList.get(position));
                break;
            case TYPE_QUESTION:
                QuestionCompactViewHolder questionCompactViewHolder = (QuestionCompactViewHolder) holder;
                questionCompactViewHolder.bindData((Question) mPostList.get(position));
                break;
            case TYPE_SEE_MORE:
                SeeMoreCompactViewHolder seeMoreCompactViewHolder = (SeeMoreCompactViewHolder) holder;
                // The see-more row has no post behind it. Its position equals the list size, so it
                // reads nothing from mPostList.
                seeMoreCompactViewHolder.bindData();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Post post;
        // With three posts, positions 0 to 2 resolve by class. Position 3 fails this test and
        // matches the size check below as see-more, which is why getItemCount returns 4.
        if (position < getDataItemCount() && getDataItemCount() > 0) {
            post = mPostList.get(position);

            if (post instanceof Article) {
                return TYPE_ARTICLE;
            } else if (post instanceof Question) {
                return TYPE_QUESTION;
            }
        }

        if (position == mPostList.size()) {
            return TYPE_SEE_MORE;
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the see-more row, so an empty list still shows that one row. A list
        // set to null through setData shows nothing at all.
        return mPostList == null ? 0 : (mPostList.size() + 1);
    }

    /**
     * Keeps the caller's list by reference. The swap and refresh are posted to the main looper
     * together, so they run later, not before setData returns.
     */
    public void setData(final List<Post> events) {
        // Because setData returns before the swap runs, a getItemCount call made right after it
        // still reports the old size. Runnables posted to the main looper this way run in the
        // order they were posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mPostList = events;
                notifyDataSetChanged();
            }
        });
    }

    private void throwIfNotInitialized() {
        // mPostList was created just above, so only the context can be the null value here.
        Asserts.assertNotNull("Posts/Context not initialized", mContext, mPostList);
    }

    /**
     * Unlike getItemCount, this counts only posts and excludes the see-more row.
     */
    private int getDataItemCount() {
        return mPostList == null ? 0 : mPostList.size();
    }
}
