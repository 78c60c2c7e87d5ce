package com.melvidor.care.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.melvidor.care.CareApplication;
import com.melvidor.care.util.toolbox.NetworkUtil;

/**
 * A RecycylerView ScrollListener
 */
public abstract class EndlessRecyclerViewScrollListener extends
        RecyclerView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startingPageIndex = 0;

    /**
     * Its type decides how onScrolled finds the last visible position; any other type leaves that
     * position at 0.
     */
    RecyclerView.LayoutManager mLayoutManager;

    /**
     * Constructor ScrollListener
     * @param mLayoutManager
     */
    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        // The threshold scales with the columns, so 3 spans give 15 items. A linear manager keeps
        // the default of 5.
        visibleThreshold = 5 * mLayoutManager.getSpanCount();
    }

    /**
     * Constructor ScrollListener
     * @param mLayoutManager
     */
    public EndlessRecyclerViewScrollListener(GridLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        visibleThreshold = 5 * mLayoutManager.getSpanCount();
    }

    /**
     * Constructor ScrollListener
     * @param mLayoutManager
     */
    public EndlessRecyclerViewScrollListener(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
    }

    /**
     * Returns the largest per-span position, so {7, 9, 8} gives 9. An empty array gives 0.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    // This happens many times a second during a scroll, so be wary of the code you place here.
    // We are given a few useful parameters to help us work out if we need to load some more data,
    // but first we check if we are waiting for the previous load to finish.
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Scrolling up never starts a load.
        if (dy < 0)
            return;
        // Despite its name, this is the total item count, not the number on screen.
        int visibleItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = 0;

        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            lastVisibleItemPosition = getLastVisibleItem(
                    ((StaggeredGridLayoutManager) mLayoutManager)
                            .findLastVisibleItemPositions(null));
            // get maximum element within the list
        } else if (mLayoutManager instanceof GridLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager, so this check must stay before the
            // linear one.
            lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager)
                    .findLastVisibleItemPosition();
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager)
                    .findLastVisibleItemPosition();
        }

        // If the total item count dropped below the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (visibleItemCount < previousTotalItemCount) {
            // Only an empty list sets loading again; a shrunk but non-empty list keeps its flag.
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = visibleItemCount;
            if (visibleItemCount == 0) {
                this.loading = true;
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && (visibleItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = visibleItemCount;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (NetworkUtil.isConnected(CareApplication.getAppContext())) {
            // With threshold 5 and 20 items, last position 15 gives 15 + 5 = 20, not above 20, so
            // no load; position 16 triggers one. While offline no page is requested.
            if (!loading && lastVisibleItemPosition + visibleThreshold > visibleItemCount) {
                // The page grows before the call, so with starting index 0 the first request asks
                // for page 1.
                currentPage++;
                onLoadMore(currentPage, visibleItemCount, view);
                // Stays true until the item count grows, resetState runs or finishLoading is
                // called.
                loading = true;
            }
        }
    }

    // Call this method whenever performing new searches
    public void resetState() {
        // Loading starts true, so the first scroll with items only records the count and requests
        // nothing.
        this.currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }

    public void finishLoading() {
        // Clears the flag when a load added no items; the saved count is unchanged, so a later
        // scroll can request the next page again.
        this.loading = false;
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount,
                                    RecyclerView view);
}
