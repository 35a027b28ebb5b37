/*
 * Adds a header row whose text view grows as the user drags down at the top of the list, and a
 * footer text row for loading more. Releasing past refreshHeight starts a refresh, and tapping the
 * footer or stopping a scroll at the end starts a load. The refreshing and loading flags block new
 * triggers until the caller clears them with stopRefresh or stopLoadMore. A load never starts
 * during a refresh.
 */
package com.welmetra.newpackage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down refresh header (always row 0, so item positions start at 1) and a
 * "load more" footer row that loads when tapped or when a scroll stops at the end of the list.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Both callbacks run on the thread handling touch, scroll and click events.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Fraction of the finger's travel that the header follows.
     */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener listener;
    private TextView headerTv;
    private TextView footerTv;
    /**
     * 60dp in pixels: the pull distance that arms a refresh, the header height while refreshing,
     * and the footer's height.
     */
    private int refreshHeight;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    /**
     * Only set by startLoadMore; stopLoadMore or setPullLoadEnable clear it.
     */
    private boolean loading;
    /**
     * -1 means no gesture is being tracked, so the next move adds no distance.
     */
    private float lastY = -1;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // At density 3 this is 180px.
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        headerTv = new TextView(context);
        headerTv.setGravity(Gravity.CENTER);
        // The header text starts at height 0, so the header row takes no space until pulled.
        header.addView(headerTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added in the constructor, before any adapter can be set, and marked not selectable.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerTv = new TextView(context);
        footerTv.setGravity(Gravity.CENTER);
        footerTv.setText("Load more");
        // The footer stays hidden until setPullLoadEnable(true).
        footerTv.setVisibility(GONE);
        footerTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshHeight));
        addFooterView(footer, null, false);

        // The view listens to its own scrolling; a later setOnScrollListener call from outside
        // would replace this and stop loading at the end of a scroll.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Disabling clears any refresh in progress and collapses the header.
        if (!enable) {
            stopRefresh();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Also drops any load in progress, so the next trigger can start one at once.
        loading = false;
        footerTv.setText("Load more");
        footerTv.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        // The flag is cleared before setHeaderHeight, so the header text returns to the pull hint.
        refreshing = false;
        setHeaderHeight(0);
    }

    /**
     * The caller must call this after onLoadMore finishes, or no further load can start.
     */
    public void stopLoadMore() {
        loading = false;
        footerTv.setText("Load more");
    }

    private void startLoadMore() {
        // At most one load runs at a time, and none starts while refreshing.
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footerTv.setText("Loading...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerTv.getLayoutParams();
        // A negative height from an upward drag clamps to 0.
        lp.height = Math.max(0, height);
        headerTv.setLayoutParams(lp);
        // While refreshing, the "Refreshing..." text is kept.
        if (!refreshing) {
            headerTv.setText(lp.height >= refreshHeight ? "Release to refresh" : "Pull to refresh");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used, so the header resizing the list does not change
                // the measured travel. A move without a preceding down adds nothing.
                float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerTv.getLayoutParams().height;
                // A pull applies only while the first row is showing. Once the header is open,
                // upward moves shrink it too. A 90px downward drag from 0 gives a height of 50.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (dy > 0 || height > 0)) {
                    setHeaderHeight((int) (height + dy / PULL_RATIO));
                    // Pins the list to the header and consumes the move, so the list itself does
                    // not scroll.
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // On release, a header at least refreshHeight tall starts a refresh and snaps to
                // that height; a shorter one collapses. At density 3 that takes 180px of header,
                // or 324px of finger travel.
                if (!refreshing && headerTv.getLayoutParams().height > 0) {
                    if (pullRefreshEnable && headerTv.getLayoutParams().height >= refreshHeight) {
                        refreshing = true;
                        // The text is set first; with refreshing already true, setHeaderHeight
                        // leaves it unchanged.
                        headerTv.setText("Refreshing...");
                        setHeaderHeight(refreshHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The list still receives every event except the consumed pull moves, so taps and flings
        // keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count includes the header and footer rows, so this fires when the footer is reached.
        // With no items, the count is 2 and the footer is visible, so a load starts as soon as
        // scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
