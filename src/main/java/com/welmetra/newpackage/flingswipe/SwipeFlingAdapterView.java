/*
 * Keeps a stack of adapter views in sync with the adapter and turns drags on the top card into
 * exit callbacks. The adapter observer, setAdapter and exit only mark the stack dirty and request
 * layout; the stack is rebuilt by fillCards on the next getSelectedView, onMeasure or onLayout.
 * The dirty flag, topCard and the drag state (down point, velocity tracker, dragging) are shared
 * by the touch listener and the rebuild. After an exit, the next card can only appear if
 * removeFirstObjectInAdapter really drops position 0, because the rebuild always starts from
 * position 0.
 */
package com.welmetra.newpackage.flingswipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Shows the first cards of its adapter stacked, position 0 on top. The top card follows the
 * finger; let go past a third of the width (or flung) it leaves to that side, otherwise it
 * returns. A tap reports onItemClicked. A card leaves at once, with no animation: the listener's
 * removeFirstObjectInAdapter takes it out of the adapter, then onLeft/RightCardExit gets its item.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    public interface onFlingListener {
        /**
         * Called before onLeftCardExit or onRightCardExit. The item those receive was read from
         * position 0 before this call.
         */
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        /**
         * Gets the new count, only when it differs from the last count seen and is at most
         * MIN_ADAPTER_STACK. For example, a change from 7 to 6 reports 6, and a second notify
         * still at 6 reports nothing.
         */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * Both arguments carry the same clamped drag progress, -1..1. A card that returns without
         * exiting sends 0, 0.
         */
        void onScroll(float scrollProgressPercent, float scale);
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View v, Object dataObject);
    }

    /**
     * At most this many adapter views exist as children; a 10-item adapter builds only positions 0
     * to 3.
     */
    private static final int MAX_VISIBLE = 4;
    /**
     * onAdapterAboutToEmpty is reported for each new count at or below this.
     */
    private static final int MIN_ADAPTER_STACK = 6;
    /**
     * Degrees of rotation at full progress. A drag of half the exit distance to the right gives
     * 0.5 × 15 = 7.5 degrees.
     */
    private static final float MAX_ROTATION = 15f;

    private Adapter adapter;
    private onFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    /**
     * When false, a move never starts a drag, so a release after moving still reports a tap.
     * swipeLeft and swipeRight work either way.
     */
    private boolean isNeedSwipe = true;
    /**
     * Starts true so the first measure builds the stack. Whichever of getSelectedView, onMeasure
     * or onLayout runs next while it is set rebuilds the children.
     */
    private boolean dirty = true;
    /**
     * setAdapter sets this to the new count without reporting, so an adapter installed with 3
     * items reports only when its count later changes.
     */
    private int lastCount = -1;
    /**
     * The last child, which holds adapter position 0. Only this card gets cardTouch.
     */
    private View topCard;

    private final int touchSlop;
    /**
     * Four times the platform minimum, in pixels per second, so only fast releases count as
     * flings.
     */
    private final int minFlingVelocity;
    /**
     * Obtained on the first event the top card receives and recycled on up or cancel, so each
     * gesture gets a fresh tracker.
     */
    private VelocityTracker velocityTracker;
    /**
     * Raw screen coordinates of ACTION_DOWN. Raw values keep dx measured from the finger while the
     * card itself moves under it.
     */
    private float downX;
    private float downY;
    private boolean dragging;

    /**
     * Change and invalidation take the same path: mark dirty and check the count.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onInvalidated() {
            dataChanged();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setIsNeedSwipe(boolean isNeedSwipe) {
        this.isNeedSwipe = isNeedSwipe;
    }

    public void setFlingListener(onFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the old adapter so its later changes no longer reach dataChanged.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        lastCount = adapter == null ? 0 : adapter.getCount();
        dirty = true;
        requestLayout();
    }

    /**
     * The top card's view, or null when there is no card.
     */
    @Override
    public View getSelectedView() {
        // Rebuilds at once when stale, so the returned view matches the current position 0 rather
        // than the one before the next layout pass.
        if (dirty) {
            fillCards();
            requestLayout();
        }
        return topCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    public void swipeLeft() {
        exit(false);
    }

    public void swipeRight() {
        exit(true);
    }

    private void dataChanged() {
        dirty = true;
        requestLayout();
        int count = adapter.getCount();
        if (count != lastCount) {
            lastCount = count;
            if (count <= MIN_ADAPTER_STACK && flingListener != null) {
                flingListener.onAdapterAboutToEmpty(count);
            }
        }
    }

    private void exit(boolean right) {
        // With no adapter or an empty one, no card is hidden and nothing is reported.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Read before removeFirstObjectInAdapter runs, so the exit callback gets the card that
        // left, not the one that follows it.
        Object item = adapter.getItem(0);
        if (topCard != null) {
            // Hidden at once so the old card is not seen in the time before the rebuild at the
            // next layout.
            topCard.setVisibility(INVISIBLE);
        }
        dirty = true;
        requestLayout();
        // Without a listener the adapter keeps its items, and only the hiding and the rebuild
        // happen.
        if (flingListener != null) {
            flingListener.removeFirstObjectInAdapter();
            if (right) {
                flingListener.onRightCardExit(item);
            } else {
                flingListener.onLeftCardExit(item);
            }
        }
    }

    /**
     * Rebuilds the stack from the adapter: the deepest card first so position 0 draws on top.
     */
    private void fillCards() {
        // dragging is cleared because the dragged view is about to be discarded.
        dirty = false;
        dragging = false;
        // The InLayout variants change children without requesting another layout, since this runs
        // inside measure or layout.
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_VISIBLE);
        for (int i = count - 1; i >= 0; i--) {
            // convertView is always null, so every rebuild asks the adapter for new views.
            View card = adapter.getView(i, null, this);
            LayoutParams lp = card.getLayoutParams();
            // Index -1 appends. With 4 items the loop adds positions 3, 2, 1, 0, so position 0 is
            // the last child and draws on top.
            addViewInLayout(card, -1, lp == null ? generateDefaultLayoutParams() : lp, true);
        }
        topCard = count > 0 ? getChildAt(getChildCount() - 1) : null;
        if (topCard != null) {
            // Cards below the top one get no touch listener from here.
            topCard.setOnTouchListener(cardTouch);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets this view's own size from the specs, and each card is then measured against
        // exactly that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dirty) {
            fillCards();
        }
        measureCards(getMeasuredWidth(), getMeasuredHeight());
    }

    private void measureCards(int width, int height) {
        // measureChildWithMargins subtracts padding and margins from these EXACTLY specs, so a
        // MATCH_PARENT card fills what is left.
        int w = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), w, 0, h, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (dirty) {
            // The data changed after the measure pass.
            fillCards();
            // Measured again because the new children have no measured size yet.
            measureCards(right - left, bottom - top);
        }
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The cast holds because checkLayoutParams makes every added child carry
            // MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int availW = width - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin;
            int availH = height - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin;
            // Centres the card in the space left after padding and margins. For a width of 900
            // with no padding or margins and a card 800 wide, l = 50.
            int l = getPaddingLeft() + lp.leftMargin + (availW - cw) / 2;
            int t = getPaddingTop() + lp.topMargin + (availH - ch) / 2;
            child.layout(l, t, l + cw, t + ch);
        }
    }

    private final OnTouchListener cardTouch = new OnTouchListener() {
        @Override
        public boolean onTouch(View card, MotionEvent event) {
            // Ignores touches on a card that is no longer on top after a rebuild.
            if (card != topCard) {
                return false;
            }
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            // Measured from the previous down point. On ACTION_DOWN these values are not used.
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // A drag starts once the finger has moved farther than the touch slop in any
                    // direction. The parent is then told not to intercept, so a scrolling
                    // container does not take the gesture.
                    if (!dragging && isNeedSwipe && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (dragging) {
                        float progress = progress(dx);
                        card.setTranslationX(dx);
                        card.setTranslationY(dy);
                        card.setRotation(MAX_ROTATION * progress);
                        if (flingListener != null) {
                            flingListener.onScroll(progress, progress);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 1000 gives pixels per second, the unit minFlingVelocity is in.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                    // Without a drag, an up counts as a tap on item 0 and a cancel does nothing.
                    if (!dragging) {
                        if (event.getActionMasked() == MotionEvent.ACTION_UP && itemClickListener != null
                                && adapter != null && adapter.getCount() > 0) {
                            itemClickListener.onItemClicked(event, card, adapter.getItem(0));
                        }
                        return true;
                    }
                    dragging = false;
                    // A fling counts only in the drag's direction. A drag to the right that is
                    // flicked back to the left is not a fling, so it can only exit on distance.
                    boolean flung = Math.abs(vx) > minFlingVelocity && Math.signum(vx) == Math.signum(dx);
                    // On a 900 px view the exit distance is 300 px. A 320 px drag to the right
                    // clamps to progress 1 and exits right; a 100 px drag exits only if flung.
                    if (Math.abs(progress(dx)) >= 1f || flung) {
                        exit(dx > 0);
                    } else {
                        // Puts the card back at rest and tells the listener with zero progress.
                        card.setTranslationX(0);
                        card.setTranslationY(0);
                        card.setRotation(0);
                        if (flingListener != null) {
                            flingListener.onScroll(0, 0);
                        }
                    }
                    return true;
            }
            return false;
        }
    };

    /**
     * Drag distance as -1..1 of the exit distance (a third of the width), negative to the left.
     */
    private float progress(float dx) {
        // Taking the max with 1 keeps the divisor non-zero before the view has a width.
        float exitDistance = Math.max(1, getWidth() / 3f);
        // For a width of 900 and dx of -150, this gives -150 / 300 = -0.5. Any drag of 300 px or
        // more clamps to ±1.
        return Math.max(-1f, Math.min(1f, dx / exitDistance));
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Cards get MarginLayoutParams so that measuring and onLayout can read their margins.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // A card without layout params fills the view in both directions.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // When this returns false, addViewInLayout converts the child's params through
        // generateLayoutParams(p).
        return p instanceof MarginLayoutParams;
    }
}
