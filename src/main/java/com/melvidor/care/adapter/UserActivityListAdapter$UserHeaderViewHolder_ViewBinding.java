/*
 * Attaches the header view holder's view fields to views found by id under the inflated source
 * view, and fills its color and pixel-size fields from that view's resources. The constructor does
 * every lookup at once. unbind undoes it by nulling each view field and dropping the target, and
 * it works only once per binding. The four int fields set from resources keep their values after
 * unbind.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class UserActivityListAdapter$UserHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written; unbind sets this to null, and that null marks the binding as
   * cleared.
   */
  private UserActivityListAdapter.UserHeaderViewHolder target;

  public UserActivityListAdapter$UserHeaderViewHolder_ViewBinding(
      UserActivityListAdapter.UserHeaderViewHolder target, View source) {
    this.target = target;

    // Each description string goes into the error message if the id is missing from the layout or
    // the view has a different type. A layout missing any of these ids therefore fails here, when
    // the holder is built, rather than at first use.
    target.mProfileLayout = Utils.findRequiredViewAsType(source, R.id.user_profile_container, "field 'mProfileLayout'", LinearLayout.class);
    target.mBackgroundPic = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mBackgroundPic'", ImageView.class);
    // The field is a plain View, so the lookup skips the type check and cast.
    target.mScrimView = Utils.findRequiredView(source, R.id.imageScrim, "field 'mScrimView'");
    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePic'", ImageView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", ImageView.class);
    target.mSponsor = Utils.findRequiredViewAsType(source, R.id.sponsor, "field 'mSponsor'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", FontTextView.class);
    target.mAgeInfo = Utils.findRequiredViewAsType(source, R.id.age_info, "field 'mAgeInfo'", FontTextView.class);
    target.mAnswerViews = Utils.findRequiredViewAsType(source, R.id.answer_views, "field 'mAnswerViews'", FontTextView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", FontTextView.class);
    target.mQuestionText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'mQuestionText'", FontTextView.class);
    target.mQuestionCount = Utils.findRequiredViewAsType(source, R.id.questions_count, "field 'mQuestionCount'", FontTextView.class);
    target.mAnswerText = Utils.findRequiredViewAsType(source, R.id.answers_text, "field 'mAnswerText'", FontTextView.class);
    target.mAnswersCount = Utils.findRequiredViewAsType(source, R.id.answers_count, "field 'mAnswersCount'", FontTextView.class);
    target.mFollowText = Utils.findRequiredViewAsType(source, R.id.followers_text, "field 'mFollowText'", FontTextView.class);
    target.mFollowersCount = Utils.findRequiredViewAsType(source, R.id.followers_count, "field 'mFollowersCount'", FontTextView.class);
    target.mFollowingCount = Utils.findRequiredViewAsType(source, R.id.following_count, "field 'mFollowingCount'", FontTextView.class);
    target.mActivityHeader = Utils.findRequiredViewAsType(source, R.id.activity_header, "field 'mActivityHeader'", FontTextView.class);
    target.userContainer = Utils.findRequiredViewAsType(source, R.id.user_container, "field 'userContainer'", RelativeLayout.class);
    target.questionCountContainer = Utils.findRequiredViewAsType(source, R.id.question_count_container, "field 'questionCountContainer'", LinearLayout.class);
    target.answerCountContainer = Utils.findRequiredViewAsType(source, R.id.answers_count_container, "field 'answerCountContainer'", LinearLayout.class);
    target.followCountContainer = Utils.findRequiredViewAsType(source, R.id.followers_count_view, "field 'followCountContainer'", LinearLayout.class);
    target.followingCountContainer = Utils.findRequiredViewAsType(source, R.id.followings_count_view, "field 'followingCountContainer'", LinearLayout.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", FontTextView.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);

    // Resources come from the source view's own context, so color and dimension lookups use that
    // view's configuration and theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mPrimaryDarkColor = ContextCompat.getColor(context, R.color.primary_dark);
    // getDimensionPixelSize gives whole pixels, which fits Glide sizes and the border width in the
    // header bind code.
    target.mBorderWidth = res.getDimensionPixelSize(R.dimen.profilePicBorderWidth);
    target.mProfilePicSize = res.getDimensionPixelSize(R.dimen.profileUser);
    target.userBackgroundImageHeight = res.getDimensionPixelSize(R.dimen.newsfeed_article_image_height);
  }

  @Override
  public void unbind() {
    UserActivityListAdapter.UserHeaderViewHolder target = this.target;
    // A second unbind call fails here instead of silently nulling fields on a holder that may have
    // been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding no longer holds the
    // holder once this method returns.
    this.target = null;

    // Only the view references are cleared; the color and dimension ints are left as they were.
    target.mProfileLayout = null;
    target.mBackgroundPic = null;
    target.mScrimView = null;
    target.mProfilePic = null;
    target.mBadge = null;
    target.mSponsor = null;
    target.mUserName = null;
    target.mAgeInfo = null;
    target.mAnswerViews = null;
    target.mShare = null;
    target.mQuestionText = null;
    target.mQuestionCount = null;
    target.mAnswerText = null;
    target.mAnswersCount = null;
    target.mFollowText = null;
    target.mFollowersCount = null;
    target.mFollowingCount = null;
    target.mActivityHeader = null;
    target.userContainer = null;
    target.questionCountContainer = null;
    target.answerCountContainer = null;
    target.followCountContainer = null;
    target.followingCountContainer = null;
    target.chat = null;
    target.space = null;
  }
}
