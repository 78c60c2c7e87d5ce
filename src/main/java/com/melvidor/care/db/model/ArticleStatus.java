package com.melvidor.care.db.model;

import android.support.annotation.StringRes;

import com.melvidor.care.R;

/**
 * Workflow status of an article a user writes. Each maps to the string the server sends as the
 * article's status.
 */
public enum ArticleStatus {
    DRAFT(R.string.article_status_draft),
    SUBMITTED(R.string.article_status_submitted),
    UNDER_REVIEW(R.string.article_status_under_review),
    SCHEDULED(R.string.article_status_scheduled),
    REJECTED(R.string.article_status_rejected),
    PUBLISHED(R.string.article_status_published);

    private final int mStatusName;

    ArticleStatus(@StringRes int statusName) {
        mStatusName = statusName;
    }

    @StringRes
    public int getStatusName() {
        return mStatusName;
    }
}
