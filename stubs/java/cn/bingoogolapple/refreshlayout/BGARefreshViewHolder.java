/*
 * Stand-in for BGARefreshLayout: what a refresh style supplies to the layout (the header shown
 * while pulling and refreshing, the footer shown while loading more) and whether loading more is
 * enabled at all.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.View;

public abstract class BGARefreshViewHolder {

    protected final Context mContext;
    private final boolean loadingMoreEnabled;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        loadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    public abstract View getRefreshHeaderView();

    public abstract View getLoadMoreFooterView();

    /** Pulled less than the header's height: releasing cancels. */
    public abstract void changeToPullDown();

    /** Pulled far enough: releasing refreshes. */
    public abstract void changeToReleaseRefresh();

    public abstract void changeToRefreshing();
}
