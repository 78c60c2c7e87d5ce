/*
 * Renders search results as article and question rows and highlights the matched text in each.
 * getItemViewType picks the row type from the post's class, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the post to the holder's bindData. Both holders are
 * inner classes, so they use the adapter's context and shared click listener and call its
 * getSpannable, which turns a string and its list of match index pairs into highlighted text.
 * Question rows also turn HTML line-break tags in the first answer into line separators through
 * replaceLineBreaks.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.util.toolbox.Asserts;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes; getItemViewType returns -1 for anything else.
     */
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_QUESTION = 2;

    private final Context mContext;
    /**
     * Holds the list given to setData, not a copy, so clear() empties the caller's list as well.
     */
    private List<Post> mItems;
    /**
     * One listener shared by every row of both kinds.
     */
    private final View.OnClickListener mSearchItemClickListener;

    public SearchAdapter(Context context, View.OnClickListener onSearchItemClickListener) {
        mContext = context;
        mItems = new ArrayList<>();
        mSearchItemClickListener = onSearchItemClickListener;
        // Only the context can trip this check, as the list was just created.
        throwIfNotInitialized();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Both layouts are inflated with the adapter's context; passing false attaches the row to
        // the parent only for its layout params.
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_ARTICLE:
                viewHolder = new ArticleViewHolder(
                        layoutInflater.inflate(R.layout.list_search_article_item, parent, false));
                break;
            case TYPE_QUESTION:
                viewHolder = new QuestionViewHolder(
                        layoutInflater.inflate(R.layout.list_search_question_item, parent, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        // The holder's type was fixed by onCreateViewHolder, so each cast below matches the post
        // class that getItemViewType saw.
        switch (holder.getItemViewType()) {
            case TYPE_ARTICLE:
                ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
                articleViewHolder.bindData((Article) mItems.get(position));
                break;
            case TYPE_QUESTION:
                QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
                questionViewHolder.bindData((Question) mItems.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and posts of any other class both give -1.
        if (position < mItems.size() && mItems.size() > 0) {
            Post post = mItems.get(position);

            if (post instanceof Article) {
                // Type is ARTICLE.
                return TYPE_ARTICLE;
            } else if (post instanceof Question) {
                // Type is QUESTION.
                return TYPE_QUESTION;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return CommonUtil.isEmpty(mItems) ? 0 : mItems.size();
    }

    /**
     * Empties the stored list in place; since setData keeps the caller's reference, the caller's
     * list is emptied too.
     */
    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Stores the reference as is and redraws every row.
     */
    public void setData(List<Post> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    private void throwIfNotInitialized() {
        Asserts.assertNotNull("Items/Context not initialized",
                new Object[]{mContext, mItems});
    }

    /**
     * An inner class, so it can reach mContext and mSearchItemClickListener of the enclosing
     * adapter.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public ImageView image;
        @BindView(R.id.title)
        public FontTextView title;
        @BindView(R.id.body)
        public FontTextView body;
        /**
         * Pixel sizes filled in by the generated binding and passed with the feature image to
         * CommonUtil.getThumborUri to build the image URL.
         */
        @BindDimen(R.dimen.article_search_image_width)
        public int searchImageWidth;
        @BindDimen(R.dimen.article_search_image_height)
        public int searchImageheight;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once when the holder is created, so a reused row keeps it.
            itemView.setOnClickListener(mSearchItemClickListener);
        }

        public void bindData(Article article) {
            // titleMatches and bodyMatches hold start/end offsets into the same strings being
            // highlighted.
            title.setText(getSpannable(article.title, article.titleMatches));
            body.setText(getSpannable(article.body, article.bodyMatches));
            // Without a feature image, the image view is cleared.
            if (CommonUtil.isNotEmpty(article.featureImage)) {
                String featureImageUrl = CommonUtil.getThumborUri(article.featureImage,
                        searchImageWidth, searchImageheight);
                g_2.b(mContext)
                        .a(featureImageUrl)
                        .a(image);
            } else {
                g_2.b(mContext)
                        .a((String) null)
                        .a(image);
            }
        }
    }

    /**
     * Shows a question's title, the asker's bio, the answer count, attachment markers and, when
     * there is one, the first answer.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.author_bio)
        public FontTextView authorBio;
        @BindView(R.id.answer_layout)
        public RelativeLayout answerLayout;
        @BindView(R.id.answers)
        public FontTextView answers;
        /**
         * body and the two attachment fields are package-private; the generated binding in the
         * same package can still set them.
         */
        @BindView(R.id.body)
        FontTextView body;
        @BindView(R.id.title)
        public FontTextView title;
        @BindView(R.id.author)
        public FontTextView author;
        @BindView(R.id.question_attachment)
        FontTextView questionAttachment;
        @BindView(R.id.answer_attachment)
        FontTextView answerAttachment;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(mSearchItemClickListener);
        }

        public void bindData(Question question) {
            // Every view gets a value on each branch, because the holder may still show an earlier
            // question.
            if (!TextUtils.isEmpty(question.title)) {
                title.setText(getSpannable(question.title, question.titleMatches));
            } else {
                title.setText("");
            }
            String authorbio = TextUtils.isEmpty(question.authorBio) ? "" : question.authorBio;
            this.authorBio.setText(authorbio);
            // For answerCount 3 the text is "3 " plus the plural string chosen for 3; zero gets a
            // fixed message instead of a plural.
            if (question.answerCount != 0) {
                answers.setText(question.answerCount + " " + mContext.getResources()
                        .getQuantityString(R.plurals.numberOfAnswers, question.answerCount));
            } else {
                answers.setText("No answers yet");
            }
            if (CommonUtil.isNotEmpty(question.featureImage)) {
                questionAttachment.setVisibility(View.VISIBLE);
            } else {
                questionAttachment.setVisibility(View.GONE);
            }
            // Only the first answer is shown; a null first entry hides the answer block, as an
            // empty list does.
            if(!CommonUtil.isEmpty(question.answers))
            {
                Answer answer = question.answers.get(0);
                if (answer != null) {
                    answerLayout.setVisibility(View.VISIBLE);
                    // Highlighting runs on the raw body, whose match offsets count the tags, and
                    // only then are the tags replaced; the builder moves existing spans as text is
                    // replaced.
                    String newLine = System.getProperty("line.separator");
                    String regex = "(<br />|<br>|<br/>)";
                    this.body.setText(replaceLineBreaks(
                            getSpannable(answer.body, answer.bodyMatches), regex, newLine));
                    author.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.vector_answer, 0, 0, 0);
                    if (answer.author != null && !TextUtils.isEmpty(answer.author.name)) {
                        // Name and bio get their own styles and are joined with a comma.
                        SpannableString spannableString = CommonUtil.combineStringsStyles(mContext,
                                answer.author.name, R.style.AuthorStyle,
                                answer.author.bio, R.style.BioStyle, ",");
                        author.setText(spannableString, TextView.BufferType.SPANNABLE);
                    } else {
                        author.setText("");
                    }
                    if (CommonUtil.isNotEmpty(answer.featureImage)) {
                        answerAttachment.setVisibility(View.VISIBLE);
                    } else {
                        answerAttachment.setVisibility(View.GONE);
                    }
                } else {
                    answerLayout.setVisibility(View.GONE);
                }
            }
            else
                answerLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Replaces each match of regex with newLine and keeps the spans of text. Matches are found in
     * the original text while each replacement changes the builder's length, so offset carries the
     * running difference. Example: in "a<br>b<br/>c" with a one-character separator, the first
     * match 1..5 is replaced and offset becomes -3; the second match 6..11 is then replaced at
     * 3..8 in the builder, and offset becomes -7.
     */
    private CharSequence replaceLineBreaks(Spannable text, String regex, String newLine) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = Pattern.compile(regex).matcher(text);
        int offset = 0;
        while (matcher.find()) {
            builder.replace(matcher.start() + offset, matcher.end() + offset, newLine);
            offset += newLine.length() - (matcher.end() - matcher.start());
        }
        return builder;
    }

    /**
     * Builds a Spannable from text, with null treated as empty, and gives each start/end pair in
     * matches a background highlight. Example: matches [0, 4, 10, 13] yields spans over 0..4 and
     * 10..13; an odd trailing entry is dropped by the integer division. setSpan rejects offsets
     * outside the text.
     */
    public Spannable getSpannable(String text, ArrayList<Integer> matches) {
        if (text == null) {
            text = "";
        }
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        if (!CommonUtil.isEmpty(matches)) {
            // Matches hold start/end index pairs.
            int matchesCount = matches.size() / 2;
            for (int i = 0; i < matchesCount; i++) {
                // Each pass wraps the current spannable again, which carries the spans added so
                // far into the new object.
                spannable = Spannable.Factory.getInstance().newSpannable(spannable);
                // A fixed ARGB colour; SPAN_EXCLUSIVE_EXCLUSIVE keeps the highlight from growing
                // when text is inserted at either edge.
                spannable.setSpan(new BackgroundColorSpan(0xFFCCFCFC),
                        matches.get(i * 2), matches.get(i * 2 + 1),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
