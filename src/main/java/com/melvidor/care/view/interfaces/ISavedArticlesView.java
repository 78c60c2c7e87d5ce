/*
 * Declares callbacks for saved articles: two methods that pass the Post list, a share dialog and a
 * refresh for one Article.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;

import java.util.List;

public interface ISavedArticlesView extends IView {
    void setSavedArticles(List<Post> articles);

    void showShareBottomDialog(Post post);

    void invalidateItem(Article article);

    void showSavedArticles(List<Post> articleList);
}
