/*
 * An Album post holding like and view counters, feature-image size, a short URL and its photos, on
 * top of the fields it inherits from Post. The like methods only change isLiked and likesCount,
 * each on its own, so callers keep the two in step.
 */
package com.melvidor.care.db.model;

import com.melvidor.care.R;

import java.util.ArrayList;

public class Album extends Post {

	public static final String URL_PATH_STRING = "albums";
	public static final String ALBUM_OBJ = "ALBUM_OBJ";
	public static final String ALBUM_ID = "ALBUM_ID";

	public int likesCount;
	public int featureImageWidth;
	public int featureImageHeight;
	public String shortUrl;
	public boolean isLiked;
	public int totalViews;
	public ArrayList<Photo> photos;

	/**
	 * Chooses the filled like icon when isLiked is true and the outlined one otherwise.
	 */
	public int getLikeDrawable() {
		return isLiked ? R.drawable.vector_like :
				R.drawable.ic_icon_like_border_18dp;
	}

	public String getLikeText() {
		return isLiked ? "Liked" : "Like";
	}

	@Override
	public int getLikesCount() {
		return likesCount;
	}

	@Override
	public boolean getIsLiked() {
		return isLiked;
	}

	@Override
	public void setIsLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}

	/**
	 * Only the counter changes here; isLiked must be set separately through setIsLiked.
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
	 * Returns the "albums" path segment held in URL_PATH_STRING.
	 */
	@Override
	public String getURLPathString() {
		return URL_PATH_STRING;
	}
}
