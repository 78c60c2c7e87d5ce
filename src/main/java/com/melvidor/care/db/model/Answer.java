/*
 * An answer post linked to a question through questionId, with anonymity, ownership and like state
 * on top of Post. isLiked and likesCount change through separate calls, so callers keep them in
 * step.
 */
package com.melvidor.care.db.model;

import com.melvidor.care.R;

public class Answer extends Post{

	public static final String URL_PATH_STRING = "answers";
	public static final String ANSWER_OBJ = "ANSWER_OBJ";
	public static final String ANSWER_ID = "ANSWER_ID";

	public boolean isMyPost = false;
	public boolean isAnonymous = false;
	public String questionId;
	public boolean isLiked = false;
	public int likesCount;

	@Override
	public boolean getIsLiked() {
		return isLiked;
	}

	@Override
	public void setIsLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}

	/**
	 * Only the counter changes here; the like flag is set on its own through setIsLiked.
	 */
	@Override
	public void incrementLikesCount() {
		this.likesCount++;
	}

	@Override
	public void decrementLikesCount() {
		this.likesCount--;
	}

	/**
	 * Returns the filled like icon when isLiked is true and the outlined one otherwise.
	 */
	public int getLikeDrawable() {
		return isLiked ? R.drawable.vector_like :
				R.drawable.ic_icon_like_border_18dp;
	}

	@Override
	public String getURLPathString() {
		return URL_PATH_STRING;
	}
}
