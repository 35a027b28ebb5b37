/*
 * Stand-in for BGARefreshLayout (the served 1.1.7 is built on the old support library): a vertical
 * LinearLayout around one content view. Pulling the content down past the top by more than the
 * header's height and releasing, or beginRefreshing(), shows the holder's header and calls the
 * delegate's onBGARefreshLayoutBeginRefreshing until endRefreshing(). When the holder enables
 * loading more, scrolling a RecyclerView inside the content to its end (or beginLoadingMore())
 * shows the footer and calls onBGARefreshLayoutBeginLoadingMore; a false answer or
 * endLoadingMore() hides it.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Return false when there is nothing more to load. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private final int touchSlop;
    private BGARefreshViewHolder holder;
    private BGARefreshLayoutDelegate delegate;
    private View header;
    private View footer;
    private View content;
    private RecyclerView list;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean pulling;
    private float downY;
    private int pullDistance;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        if (header != null) removeView(header);
        if (footer != null) removeView(footer);
        holder = refreshViewHolder;
        // Takes the first child as the content without checking the child count, where the library
        // requires exactly one content child and throws otherwise.
        content = getChildAt(0);
        header = holder.getRefreshHeaderView();
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer = holder.getLoadMoreFooterView();
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (content != null) {
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            if (params.height == LayoutParams.MATCH_PARENT) {
                // The content takes the height left by a shown header or footer.
                params.height = 0;
                params.weight = 1;
                content.setLayoutParams(params);
            }
            RecyclerView found = findRecyclerView(content);
            if (found != null && found != list) {
                list = found;
                list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        if (dy > 0) loadMoreAtEnd(view);
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView view, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) loadMoreAtEnd(view);
                    }
                });
            }
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void loadMoreAtEnd(RecyclerView view) {
        if (view.getAdapter() != null && view.getAdapter().getItemCount() > 0 && !view.canScrollVertically(1)) {
            beginLoadingMore();
        }
    }

    public void beginRefreshing() {
        if (refreshing) return;
        refreshing = true;
        if (header != null) {
            setHeaderHeight(LayoutParams.WRAP_CONTENT);
            holder.changeToRefreshing();
        }
        if (delegate != null) delegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        refreshing = false;
        // Hides the header at once, where the library animates it back out of sight.
        if (header != null) header.setVisibility(GONE);
    }

    public void beginLoadingMore() {
        if (refreshing || loadingMore || holder == null || !holder.isLoadingMoreEnabled() || delegate == null) return;
        loadingMore = true;
        footer.setVisibility(VISIBLE);
        if (!delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            endLoadingMore();
        }
    }

    public void endLoadingMore() {
        loadingMore = false;
        if (footer != null) footer.setVisibility(GONE);
    }

    private boolean canPull() {
        View scrolling = list != null ? list : content;
        return header != null && !refreshing && !loadingMore
                && (scrolling == null || !scrolling.canScrollVertically(-1));
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.setVisibility(VISIBLE);
        header.requestLayout();
    }

    private int headerFullHeight() {
        header.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return header.getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && canPull() && event.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch: keep the gesture to allow a pull.
                downY = event.getY();
                pulling = false;
                return header != null;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    if (!canPull() || event.getY() - downY <= touchSlop) return true;
                    pulling = true;
                }
                pullDistance = (int) Math.max(0, (event.getY() - downY) / 2);
                setHeaderHeight(pullDistance);
                if (pullDistance >= headerFullHeight()) {
                    holder.changeToReleaseRefresh();
                } else {
                    holder.changeToPullDown();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pullDistance >= headerFullHeight()) {
                        beginRefreshing();
                    } else {
                        header.setVisibility(GONE);
                    }
                    pullDistance = 0;
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
