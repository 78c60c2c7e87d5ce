/*
 * Screen contract for a user profile: messages and toasts by resource id, two progress bars, user
 * details, a post list, a feed-loaded callback and a follow refresh.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.User;

import java.util.List;

public interface IUserProfileView extends IView {
    void showMessage(int resourceId);
    void showToast(int resourceId);
    void showMessage(int messageId, int errorString, int feedState);
    void showScreenProgressBar();
    void showUserActivityProgressBar();
    void setUserDetail(User user);
    void showActivities(List<Post> posts);
    void onFeedFinishedLoading();
    void invalidateFollow(User user);
}
