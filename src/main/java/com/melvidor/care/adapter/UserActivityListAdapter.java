/*
 * Backs a user's profile list: a header with the user's details, then one row per question, and an
 * optional loading row after the data. The base HeaderRecyclerViewAdapter supplies the header and
 * getHeaderSize and calls the custom* hooks overridden here. customGetItemViewType picks question
 * or loader for each position. feedStartedLoading and feedFinishedLoading toggle showLoader and
 * report the insertion or removal of the last row. setData replaces the list, and setUser rebinds
 * position 0. Every click is handled by listeners the caller passes to the constructor.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Gender;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.interfaces.IUserProfilePresenter;
import com.melvidor.care.util.toolbox.BlurTransformation;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.ScrimUtil;
import com.melvidor.care.viewholder.LoaderViewHolder;
import com.melvidor.care.viewholder.QuestionFlatViewHolder;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserActivityListAdapter extends HeaderRecyclerViewAdapter {

    private static final int TYPE_QUESTION = 2;
    /**
     * Besides the real loading row, this type is also returned for positions past the data and for
     * posts that are not Question instances.
     */
    private static final int TYPE_LOADER = -1;
    private final Context mContext;
    private final IUserProfilePresenter mUserProfileEditPresenter;
    private final View.OnClickListener mOnClickListener;
    private final View.OnClickListener mOnProfileClickListener;
    private final View.OnClickListener mOnQuestionCountClickListener;
    private final View.OnClickListener mOnAnswerCountClickListener;
    private final View.OnClickListener mOnFollowCountClickListener;
    private final View.OnClickListener mOnFollowingCountClickListener;
    private final View.OnClickListener mOnShareClickListener;
    private final View.OnClickListener mOnChatClickListener;
    /**
     * setData can replace this with the caller's list, or with null, which getDataItemCount treats
     * as empty.
     */
    private List<Post> mQuestionsList = new ArrayList<>();
    private User mUser;
    /**
     * When true, the item count includes one extra row after the data, and that row is the loader.
     */
    private boolean showLoader = false;

    public UserActivityListAdapter(Context context, User user,
                                   IUserProfilePresenter userProfilePresenter,
                                   View.OnClickListener questionClickListener,
                                   View.OnClickListener profileClickListener,
                                   View.OnClickListener questionCountClickListener,
                                   View.OnClickListener answersCountListener,
                                   View.OnClickListener followCountListener,
                                   View.OnClickListener followingCountListener,
                                   View.OnClickListener shareClickListener,
                                   View.OnClickListener chatClickListener) {
        mContext = context;
        mOnClickListener = questionClickListener;
        mOnProfileClickListener = profileClickListener;
        mUserProfileEditPresenter = userProfilePresenter;
        mOnQuestionCountClickListener = questionCountClickListener;
        mOnAnswerCountClickListener = answersCountListener;
        mOnFollowCountClickListener = followCountListener;
        mOnFollowingCountClickListener = followingCountListener;
        mOnShareClickListener = shareClickListener;
        mOnChatClickListener = chatClickListener;
        mUser = user;
    }

    @Override
    public RecyclerView.ViewHolder customOnCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v;
        switch (viewType) {
            case TYPE_QUESTION:
                v = inflater.inflate(R.layout.list_question_compact_item, parent, false);
                // Question rows get both the question click listener and the profile click
                // listener.
                holder = new QuestionFlatViewHolder(v, mContext, mOnClickListener, mOnProfileClickListener);
                break;
            case TYPE_LOADER:
                v = inflater.inflate(R.layout.infinite_loading, parent, false);
                holder = new LoaderViewHolder(v);
                break;
            default:
                // A view type other than the two above yields a null holder.
                holder = null;
        }
        return holder;
    }

    @Override
    public void customOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch uses the holder's recorded view type, not a type recomputed from position.
        switch (holder.getItemViewType()) {
            case TYPE_LOADER:
                ((LoaderViewHolder) holder).bindData(holder.getAdapterPosition(), showLoader);
                break;
            case TYPE_QUESTION:
                final QuestionFlatViewHolder questionViewHolder = ((QuestionFlatViewHolder) holder);
                // The cast holds because TYPE_QUESTION is only returned for Question elements.
                // position is used directly as a list index, so it must already be relative to the
                // data rows.
                questionViewHolder.bindData(((Question) mQuestionsList.get(position)), questionViewHolder.getDefaultUserProfileVisibility(), true);
                break;
        }

    }

    @Override
    public long getItemId(int position) {
        // The loader row has no stable id. Every other row takes its id from the base class.
        if (getItemViewType(position) == TYPE_LOADER)
            return RecyclerView.NO_ID;
        else
            return super.getItemId(position);
    }

    @Override
    public int customGetItemCount() {
        // Example: 5 questions with the loader shown gives 6; with the loader hidden, 5.
        return getDataItemCount() + (showLoader ? 1 : 0);
    }

    @Override
    public int customGetItemViewType(int position) {
        int count = getDataItemCount();
        // Example: with 3 questions, positions 0 to 2 index the list and position 3 falls to
        // TYPE_LOADER.
        if (position < count && count > 0) {
            final Post ue = mQuestionsList.get(position);
            // A non-Question post maps to TYPE_LOADER, so it is drawn as a loading row.
            if (ue instanceof Question)
                return TYPE_QUESTION;
            else
                return TYPE_LOADER;
        } else
            return TYPE_LOADER;
    }

    @Override
    public HeaderViewHolder getHeaderViewHolder(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The holder binds all its fields in its constructor, so the header layout must contain
        // every id it declares.
        return new UserHeaderViewHolder(inflater.inflate(R.layout.layout_user_profile_header, viewGroup, false));
    }

    public void setUser(User user) {
        this.mUser = user;
        // Assumes the header sits at adapter position 0, so only that row rebinds with the new
        // user.
        notifyItemChanged(0);
    }

    private int getDataItemCount() {
        return mQuestionsList == null ? 0 : mQuestionsList.size();
    }

    public void feedStartedLoading() {
        // The guard stops a second insertion notice for a loader that is already counted.
        if (showLoader) return;
        showLoader = true;
        // The position is read after the flag is set, so getItemCount already includes the loader
        // and its last index is that row.
        notifyItemInserted(getLoaderPosition());
    }

    public void feedFinishedLoading() {
        if (!showLoader) return;
        // The position must be read before the flag is cleared, because getLoaderPosition returns
        // -1 once showLoader is false.
        final int loaderPosition = getLoaderPosition();
        showLoader = false;
        notifyItemRemoved(loaderPosition);
    }

    private int getLoaderPosition() {
        // Gives the last index from the base item count, or -1 when no loader is shown.
        return showLoader ? getItemCount() - 1 : -1;
    }

    public void setData(List<Post> questions) {
        // Stores the caller's list reference itself, so later changes to that list show up here
        // after the next notify. The full refresh also rebinds the header.
        mQuestionsList = questions;
        notifyDataSetChanged();
    }

    @Override
    public void bindHeaderViewHolder(final HeaderViewHolder viewHolder) {
        final UserHeaderViewHolder headerViewHolder = (UserHeaderViewHolder) viewHolder;
        // The share button appears only when a config exists and enables profile sharing;
        // otherwise it is removed from layout.
        if (Config.getConfig() != null && Config.getConfig().shareProfileEnable) {
            headerViewHolder.mShare.setVisibility(View.VISIBLE);
            headerViewHolder.mShare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_share_accent, 0, 0, 0);
            headerViewHolder.mShare.setTextColor(ContextCompat.getColor(this.mContext, R.color.accent));
            headerViewHolder.mShare.setBackgroundResource(R.drawable.background_share);
        } else {
            headerViewHolder.mShare.setVisibility(View.GONE);
        }
        // The scrim drawable is rebuilt on every header bind as an 8-step cubic gradient running
        // toward the top.
        headerViewHolder.mScrimView.setBackground(ScrimUtil.makeCubicGradientScrimDrawable(
                0xaa000000,
                8, //number of steps in the gradient
                Gravity.TOP)); //direction of the scrim
        // Binds the stored mUser, which may be null; the called method then leaves the header
        // untouched.
        populateUsersPersonalDetails(mUser, headerViewHolder);
    }

    private void populateCounts(User user, UserHeaderViewHolder view) {
        // Numbers are formatted in the default locale, and each plural label is chosen from the
        // same count, e.g. 1 picks the singular form.
        view.mAnswersCount.setText(String.format(Locale.getDefault(), "%d", user.answerCount));
        view.mAnswerText.setText(mContext.getResources().getQuantityString(R.plurals.numberOfAnswers, user.answerCount));
        // The check uses the stored mUser, not the user argument. From bindHeaderViewHolder the
        // two are the same object.
        if (CommonUtil.isCurrentUser(mUser.remote_id)) {
            view.questionCountContainer.setVisibility(View.VISIBLE);
            view.mQuestionCount.setText(String.format(Locale.getDefault(), "%d", user.questionCount));
            view.mQuestionText.setText(mContext.getResources().getQuantityString(R.plurals.numberOfQuestions, user.questionCount));
        } else {
            view.questionCountContainer.setVisibility(View.GONE);
        }
        view.mFollowersCount.setText(String.format(Locale.getDefault(), "%d", user.followersCount));
        view.mFollowText.setText(mContext.getResources().getQuantityString(R.plurals.numberOfFollowers, user.followersCount));
        // Only the following number is set; no plural label is chosen for it here.
        view.mFollowingCount.setText(String.format(Locale.getDefault(), "%d", user.followingCount));
    }

    public void populateUsersPersonalDetails(User user, UserHeaderViewHolder view) {
        // With a null user, no listener, text or image is touched.
        if (user == null) return;
        view.answerCountContainer.setOnClickListener(mOnAnswerCountClickListener);
        view.questionCountContainer.setOnClickListener(mOnQuestionCountClickListener);
        view.followCountContainer.setOnClickListener(mOnFollowCountClickListener);
        view.followingCountContainer.setOnClickListener(mOnFollowingCountClickListener);
        view.mShare.setOnClickListener(mOnShareClickListener);
        view.chat.setOnClickListener(mOnChatClickListener);
        // getChatVisibility returns false, so this hides both the chat button and its spacer.
        hideChatButton(view);
        view.mUserName.setText(user.name);
        // Each optional element sets visibility in both branches, so rebinding with a different
        // user leaves no earlier badge, sponsor, bio or view count showing.
        if (CommonUtil.isNotEmpty(user.badge)) {
            view.mBadge.setVisibility(View.VISIBLE);
            view.mBadge.setImageResource(user.getBadge());
        } else {
            view.mBadge.setVisibility(View.GONE);
        }
        if (CommonUtil.isNotEmpty(user.sponsor)) {
            view.mSponsor.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(user.sponsor).into(view.mSponsor);
        } else {
            view.mSponsor.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user.bio)) {
            view.mAgeInfo.setVisibility(View.VISIBLE);
            view.mAgeInfo.setText(user.bio);
        } else view.mAgeInfo.setVisibility(View.GONE);

        // A view count of zero hides the line; any other value is shown in rounded metric form.
        if (user.answerViews == 0) {
            view.mAnswerViews.setVisibility(View.GONE);
        } else {
            view.mAnswerViews.setVisibility(View.VISIBLE);
            view.mAnswerViews.setText(mContext.getString(R.string.answer_views, CommonUtil.getRoundedMetricFormat(user.answerViews)));
        }

        if (CommonUtil.isNotEmpty(user.slideUrl)) {
            // The same source image is requested twice: once as a square of mProfilePicSize
            // pixels, drawn as a circle with a white border mBorderWidth wide, and once at window
            // width by userBackgroundImageHeight, blurred, for the background.
            String url = CommonUtil.getThumborUri(user.slideUrl, view.mProfilePicSize, view.mProfilePicSize);
            Glide.with(view.mProfilePic.getContext())
                    .load(url)
                    .placeholder(user.getPlaceholder())
                    .bitmapTransform(new CircleTransform(view.mBorderWidth, ContextCompat.getColor(view.mProfilePic.getContext(), R.color.white), view.mProfilePic.getContext()))
                    .into(view.mProfilePic);
            url = CommonUtil.getThumborUri(user.slideUrl, CommonUtil.getWindowWidth(mContext), view.userBackgroundImageHeight);
            Glide.with(view.mProfilePic.getContext())
                    .load(url)
                    .bitmapTransform(new BlurTransformation(mContext))
                    .into(view.mBackgroundPic);
        } else {
            // Without a picture, the avatar depends on gender; any value other than MALE gets the
            // female drawable.
            view.mProfilePic.setImageResource(user.gender == Gender.MALE ? R.drawable.vector_user_male : R.drawable.vector_user_female);
            Glide.with(view.mProfilePic.getContext())
                    .load(R.drawable.img_child_profile_bg)
                    .into(view.mBackgroundPic);
        }
        // Counts and their labels are filled last, after the click listeners are already attached
        // to their containers.
        populateCounts(user, view);
    }

    private void hideChatButton(UserHeaderViewHolder view) {
        if (getChatVisibility()) {
            view.chat.setVisibility(View.VISIBLE);
            view.space.setVisibility(View.VISIBLE);
        } else {
            view.chat.setVisibility(View.GONE);
            view.space.setVisibility(View.GONE);
        }
    }

    @Override
    public int getExactPosition(int position) {
        // Turns an adapter position into a data index by removing the header rows. Example: header
        // size 1 and position 3 give index 2.
        return position - getHeaderSize();
    }

    private boolean getChatVisibility() {
        // A constant false, so the chat button and spacer are hidden on every bind.
        return false;
    }

    /**
     * Fields are package-private so the binding class in this package can assign and clear them.
     * The dimension fields are read back when sizing images in populateUsersPersonalDetails.
     */
    public class UserHeaderViewHolder extends HeaderViewHolder {

        @BindView(R.id.user_profile_container)
        LinearLayout mProfileLayout;
        @BindView(R.id.image_background)
        ImageView mBackgroundPic;
        @BindView(R.id.imageScrim)
        View mScrimView;
        @BindView(R.id.profile_pic)
        ImageView mProfilePic;
        @BindView(R.id.badge)
        ImageView mBadge;
        @BindView(R.id.sponsor)
        ImageView mSponsor;
        @BindView(R.id.user_name)
        FontTextView mUserName;
        @BindView(R.id.age_info)
        FontTextView mAgeInfo;
        @BindView(R.id.answer_views)
        FontTextView mAnswerViews;
        @BindView(R.id.share)
        FontTextView mShare;
        @BindView(R.id.question_text)
        FontTextView mQuestionText;
        @BindView(R.id.questions_count)
        FontTextView mQuestionCount;
        @BindView(R.id.answers_text)
        FontTextView mAnswerText;
        @BindView(R.id.answers_count)
        FontTextView mAnswersCount;
        @BindView(R.id.followers_text)
        FontTextView mFollowText;
        @BindView(R.id.followers_count)
        FontTextView mFollowersCount;
        @BindView(R.id.following_count)
        FontTextView mFollowingCount;
        @BindView(R.id.activity_header)
        FontTextView mActivityHeader;
        @BindView(R.id.user_container)
        RelativeLayout userContainer;
        @BindView(R.id.question_count_container)
        LinearLayout questionCountContainer;
        @BindView(R.id.answers_count_container)
        LinearLayout answerCountContainer;
        @BindView(R.id.followers_count_view)
        LinearLayout followCountContainer;
        @BindView(R.id.followings_count_view)
        LinearLayout followingCountContainer;
        @BindView(R.id.chat)
        FontTextView chat;
        @BindView(R.id.space)
        Space space;
        @BindColor(R.color.primary_dark)
        int mPrimaryDarkColor;
        @BindDimen(R.dimen.profilePicBorderWidth)
        int mBorderWidth;
        @BindDimen(R.dimen.profileUser)
        int mProfilePicSize;
        @BindDimen(R.dimen.newsfeed_article_image_height)
        int userBackgroundImageHeight;

        public UserHeaderViewHolder(View itemView) {
            super(itemView);
            // Binding happens once here, so every annotated field is set before the first header
            // bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
