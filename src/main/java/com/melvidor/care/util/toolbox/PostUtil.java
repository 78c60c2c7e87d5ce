/*
 * PostAction applies likes, question follows and bookmarks to a Post optimistically. It logs an
 * analytics event, flips the flag and count on the local object, calls Callback.preCallback so the
 * screen can redraw at once, and then sends the request through CareServiceHelper. The result
 * comes back through Callback.postCallback; on error, the local change is undone first. mCallback
 * has no default and is called without a null check, so it must be assigned before any prepare
 * method runs.
 */
package com.melvidor.care.util.toolbox;

import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.analytics.PeopleProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.VideoPlay;

import io.b.a.b.a_2;
import io.b.h.b_2;

import java.util.HashMap;

public class PostUtil {

  /**
   * A listener for callback of liking, following and bookmarking action
   */
  public interface Callback {

    /**
     * Called before liking or bookmarking takes place
     *
     * @param post The post being liked or bookmarked
     */
    void preCallback(Post post);

    /**
     * Called after liking or bookmarking takes place
     *
     * @param post The post after being liked or bookmarked
     */
    void postCallback(Post post);
  }

  /**
   * Handles action related to a post (Follow, Like, Bookmarking) and updates the count.
   */
  public static class PostAction {

    /**
     * The post that is changed in place. The error handlers roll this same object back.
     */
    public Post mPost;
    public String mScreenName;
    /**
     * Neither constructor sets this, so callers assign it directly after constructing the action.
     */
    public Callback mCallback;
    /**
     * Every event sends mPosition + 1, so the default of -1 reports position 0 and list index 0
     * reports 1.
     */
    public int mPosition = -1;

    /**
     * Create an instance of {@link PostAction}.
     *
     * @param post Provide the post as an instance of {@link Post}
     * @param screenName To track the source of event
     */
    public PostAction(Post post, String screenName) {
      mPost = post;
      mScreenName = screenName;
    }

    public PostAction(Post post, String screenName, int position) {
      mPost = post;
      mScreenName = screenName;
      mPosition = position;
    }

    /**
     * Toggles on the current flag. For example, liked false with 4 likes becomes true with 5, and
     * preCallback sees 5 before the server answers; if the request fails, postLike's error branch
     * sets the flag back to false and subtracts one again for the types it handles.
     */
    public void prepareLike() {
      if (!mPost.getIsLiked()) {
        likeEvent(mPost);
        mPost.setIsLiked(true);
        mPost.incrementLikesCount();
        mCallback.preCallback(mPost);
        postLike(mPost);
      } else {
        unlikeEvent(mPost);
        mPost.setIsLiked(false);
        mPost.decrementLikesCount();
        mCallback.preCallback(mPost);
        postUnlike(mPost);
      }
    }

    /**
     * Bookmarks change no count, only the flag. The post's URL path is passed as the post type so
     * the request reaches the matching endpoint.
     */
    public void prepareBookMark() {
      if (!mPost.isBookmarked) {
        bookmarkEvent(mPost);
        mPost.isBookmarked = true;
        mCallback.preCallback(mPost);
        postBookmark(mPost.remote_id, mPost.getURLPathString());
      } else {
        unBookmarkEvent(mPost);
        mPost.isBookmarked = false;
        mCallback.preCallback(mPost);
        postUnBookmark(mPost.remote_id, mPost.getURLPathString());
      }
    }

    /**
     * Follow and undo follow on list item and updating the count and updating the server
     */
    public void prepareFollow() {
      // The cast requires mPost to be a Question; any other post throws ClassCastException here.
      final Question question = (Question) mPost;
      if (!question.isFollowed) {
        followEvent(question, mScreenName);
        question.isFollowed = true;
        question.followsCount = question.followsCount + 1;
        mCallback.preCallback(question);
        // Follows are sent through the like request. On failure, the "questions" case in
        // postLike's error handler is what resets isFollowed and followsCount.
        postLike(question);
      } else {
        unFollowEvent(question, mScreenName);
        question.isFollowed = false;
        question.followsCount = question.followsCount - 1;
        mCallback.preCallback(question);
        postUnlike(question);
      }
    }

    /**
     * Posts like to the server
     */
    private void postLike(final Post post) {
      // The request is addressed by the post's URL path and remote id, with a new empty Answer
      // passed as the body; the result is delivered to the observer below.
      CareServiceHelper.getCareServiceInstance()
          .postLike(post.getURLPathString(), post.remote_id, new Answer()).b(
          io.b.l.a_2.a()).a(a_2.a())
          .c(new b_2<Post>() {

            @Override public void onError(Throwable exception) {
              //On error undo the actions in the post object
              switch (post.getURLPathString()) {
                case "articles":
                  Article article = (Article) post;
                  article.isLiked = false;
                  article.likesCount -= 1;
                  break;

                case "answers":
                  Answer answer = (Answer) post;
                  answer.isLiked = false;
                  answer.likesCount -= 1;
                  break;

                case "questions":
                  Question question = (Question) post;
                  question.isFollowed = false;
                  question.followsCount -= 1;
                  break;

                case "videos":
                  VideoPlay video = (VideoPlay) post;
                  video.isLiked = false;
                  video.likesCount -= 1;
                  break;

                case "albums":
                  Album album = (Album) post;
                  album.isLiked = false;
                  album.likesCount -= 1;
                  break;
              }
              // Called after the rollback so the callback sees the restored flag and count.
              mCallback.postCallback(post);
            }

            // This parameter shadows the outer post and is the server's returned object. That
            // object, not the locally changed one, is what the callback receives.
            @Override public void onNext(Post post) {
              // Update articles liked count.
              if (post.getURLPathString().equals("articles")) {
                // Only articles update the article like count in RateUtil; other types just
                // notify.
                RateUtil.updateLikesCount();
              }
              mCallback.postCallback(post);
            }

            @Override public void onComplete() {

            }
          });
    }

    /**
     * Posts Unlike to the server
     */
    private void postUnlike(final Post post) {
      CareServiceHelper.getCareServiceInstance()
          .postUnlike(post.getURLPathString(), post.remote_id, new Answer()).b(
          io.b.l.a_2.a()).a(a_2.a())
          .c(new b_2<Post>() {

            // Mirror of postLike's rollback: the unlike is undone by restoring the flag to true
            // and adding one back. For example, 5 likes dropped to 4 on tap returns to 5 here.
            @Override public void onError(Throwable exception) {
              switch (post.getURLPathString()) {
                case "articles":
                  Article article = (Article) post;
                  article.isLiked = true;
                  article.likesCount += 1;
                  break;

                case "answers":
                  Answer answer = (Answer) post;
                  answer.isLiked = true;
                  answer.likesCount += 1;
                  break;

                case "questions":
                  Question question = (Question) post;
                  question.isFollowed = true;
                  question.followsCount += 1;
                  break;

                case "videos":
                  VideoPlay video = (VideoPlay) post;
                  video.isLiked = true;
                  video.likesCount += 1;
                  break;

                case "albums":
                  Album album = (Album) post;
                  album.isLiked = true;
                  album.likesCount += 1;
                  break;
              }
              mCallback.postCallback(post);
            }

            @Override public void onNext(Post post) {
              mCallback.postCallback(post);
            }

            @Override public void onComplete() {

            }
          });
    }

    /**
     * Posting Bookmark to the server
     */
    private void postBookmark(final String remote_id, String postType) {
      CareServiceHelper.getCareServiceInstance()
          .postBookmark(postType, remote_id, new Answer())
          .b(io.b.l.a_2.a())
          .a(a_2.a())
          .c(new b_2<Post>() {

            // With only an id in hand, the rollback writes to mPost, so this assumes the action
            // still holds the post being bookmarked.
            @Override public void onError(Throwable exception) {
              mPost.isBookmarked = false;
              mCallback.postCallback(mPost);
            }

            @Override public void onNext(Post post) {
              // The flag is set again on the returned object, because that object is the one
              // handed to the callback.
              post.isBookmarked = true;
              mCallback.postCallback(post);
            }

            @Override public void onComplete() {

            }
          });
    }

    /**
     * Posting UnBookmark to the server
     */
    private void postUnBookmark(final String remote_id, String postType) {
      // Unlike the other three requests, unbookmarking sends no body.
      CareServiceHelper.getCareServiceInstance()
          .postUnbookmark(postType, remote_id)
          .b(io.b.l.a_2.a())
          .a(a_2.a())
          .c(new b_2<Post>() {

            @Override public void onError(Throwable exception) {
              // Restores the bookmark that prepareBookMark removed optimistically.
              mPost.isBookmarked = true;
              mCallback.postCallback(mPost);
            }

            @Override public void onNext(Post post) {
              // Cleared on the returned object so the callback sees the unbookmarked state
              // whatever the server sent back.
              post.isBookmarked = false;
              mCallback.postCallback(post);
            }

            @Override public void onComplete() {

            }
          });
    }

    /**
     * Like event logging
     */
    private void likeEvent(Post post) {
      // Articles carry topics and reading time and also increment the user's total of liked
      // articles. Answers, albums and videos send only id, title and position. Any other type logs
      // nothing, while the like itself still goes ahead.
      if (post instanceof Article) {
        Article article = (Article) post;
        HashMap<String, Object> props =
            new EventProperty.Builder().id(article.remote_id)
                .title(article.title)
                .topics(article.topics)
                .positionInList(mPosition + 1)
                .readingTime(article.readingTime)
                .build();

        AnalyticsManager.trackEvent(Event.ARTICLE_LIKED, mScreenName, props);
        AnalyticsManager.incrementPeopleProperty(PeopleProperty.TOTAL_ARTICLES_LIKED);
      } else if (post instanceof Answer) {

        HashMap<String, Object> props =
            new EventProperty.Builder().id(post.remote_id)
                .title(post.title)
                .positionInList(mPosition + 1)
                .build();

        AnalyticsManager.trackEvent(Event.ANSWER_LIKED, mScreenName, props);
      } else if (post instanceof Album) {
        HashMap<String, Object> props =
            new EventProperty.Builder().id(post.remote_id)
                .title(post.title)
                .positionInList(mPosition + 1)
                .build();
        AnalyticsManager.trackEvent(Event.ALBUM_LIKED, mScreenName, props);
      } else if (post instanceof VideoPlay) {
        HashMap<String, Object> props =
            new EventProperty.Builder().id(post.remote_id)
                .title(post.title)
                .positionInList(mPosition + 1)
                .build();
        AnalyticsManager.trackEvent(Event.VIDEO_LIKED, mScreenName, props);
      }
    }

    /**
     * Unlike event logging
     */
    private void unlikeEvent(Post post) {
      // No user-level counter is decremented here, so TOTAL_ARTICLES_LIKED only counts up. Albums
      // and videos include topics in unlike events, though likeEvent omits them.
      if (post instanceof Article) {
        final Article article = (Article) post;
        HashMap<String, Object> props =
            new EventProperty.Builder().id(article.remote_id)
                .title(article.title)
                .topics(article.topics)
                .positionInList(mPosition + 1)
                .readingTime(article.readingTime)
                .build();

        AnalyticsManager.trackEvent(Event.ARTICLE_UNLIKED, mScreenName, props);
      } else if (post instanceof Answer) {
        HashMap<String, Object> props =
            new EventProperty.Builder().id(post.remote_id)
                .title(post.title)
                .positionInList(mPosition + 1)
                .build();
        AnalyticsManager.trackEvent(Event.ANSWER_UNLIKED, mScreenName, props);
      } else if (post instanceof Album) {
        final Album album = (Album) post;
        HashMap<String, Object> props =
            new EventProperty.Builder().id(album.remote_id)
                .title(album.title)
                .topics(album.topics)
                .positionInList(mPosition + 1)
                .build();
        AnalyticsManager.trackEvent(Event.ALBUM_UNLIKED, mScreenName, props);
      } else if (post instanceof VideoPlay) {
        final VideoPlay video = (VideoPlay) post;
        HashMap<String, Object> props =
            new EventProperty.Builder().id(video.remote_id)
                .title(video.title)
                .topics(video.topics)
                .positionInList(mPosition + 1)
                .build();
        AnalyticsManager.trackEvent(Event.VIDEO_UNLIKED, mScreenName, props);
      }
    }

    /**
     * Bookmark event logging
     */
    private void bookmarkEvent(Post post) {
      // Only articles and questions are logged; bookmarks on other types happen without an event.
      if (post instanceof Article) {
        final Article article = (Article) post;
        HashMap<String, Object> props =
            new EventProperty.Builder().id(article.remote_id)
                .title(article.title)
                .topics(article.topics)
                .positionInList(mPosition + 1)
                .readingTime(article.readingTime)
                .build();

        AnalyticsManager.trackEvent(Event.ARTICLE_BOOKMARKED, mScreenName, props);
      } else if (post instanceof Question) {
        final Question question = (Question) post;
        HashMap<String, Object> props =
            new EventProperty.Builder().id(question.remote_id)
                .title(question.title)
                .positionInList(mPosition + 1)
                .build();
        AnalyticsManager.trackEvent(Event.QUESTION_BOOKMARKED, mScreenName, props);
      }
    }

    /**
     * UnBookmark event Logging
     */
    private void unBookmarkEvent(Post post) {
      // Mirrors bookmarkEvent field for field, so both kinds of event carry the same properties
      // for the same type.
      if (post instanceof Article) {
        final Article article = (Article) post;
        HashMap<String, Object> props =
            new EventProperty.Builder().id(article.remote_id)
                .title(article.title)
                .topics(article.topics)
                .positionInList(mPosition + 1)
                .readingTime(article.readingTime)
                .build();

        AnalyticsManager.trackEvent(Event.ARTICLE_UNBOOKMARKED, mScreenName, props);
      } else if (post instanceof Question) {
        final Question question = (Question) post;
        HashMap<String, Object> props =
            new EventProperty.Builder().id(question.remote_id)
                .title(question.title)
                .positionInList(mPosition + 1)
                .build();
        AnalyticsManager.trackEvent(Event.QUESTION_UNBOOKMARKED, mScreenName, props);
      }
    }

    /**
     * Takes the screen name as a parameter, but prepareFollow always passes mScreenName, so follow
     * events report the same source as the other events.
     */
    private void unFollowEvent(Question question, String screenName) {
      HashMap<String, Object> props =
          new EventProperty.Builder().id(question.remote_id)
              .title(question.title)
              .positionInList(mPosition + 1)
              .build();
      AnalyticsManager.trackEvent(Event.QUESTION_UNFOLLOWED, screenName, props);
    }

    /**
     * Sends the same properties as unFollowEvent, so follow and unfollow events for one question
     * can be matched by id and position.
     */
    private void followEvent(Question question, String screenName) {
      HashMap<String, Object> props =
          new EventProperty.Builder().id(question.remote_id)
              .title(question.title)
              .positionInList(mPosition + 1)
              .build();
      AnalyticsManager.trackEvent(Event.QUESTION_FOLLOWED, screenName, props);
    }
  }
}
