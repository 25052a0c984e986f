/*
 * Builds one child per adapter item, all at once, and lays them left to right at their measured
 * widths. It scrolls by moving the scroll offset, not the children, and any change notice from the
 * adapter rebuilds every child. A drag scrolls within the content bounds. A touch that stays
 * within touch slop horizontally is a tap: it fires the item click for the child under it, or the
 * plain click listener when no child is hit. Selection does nothing.
 */
package com.melnoria.pipcollage.pipphotocollage.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A strip that lays its adapter's views out in a row and scrolls sideways by drag.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private OnClickListener clickListener;
    private final int touchSlop;
    private float downX;
    private float lastX;

    /**
     * Both a change and an invalidation rebuild every child from scratch, and no views are
     * recycled.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            addItemViews();
        }

        @Override
        public void onInvalidated() {
            addItemViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        // A null adapter throws here. The observer moves from the old adapter to the new one, so
        // the old adapter can no longer rebuild this view.
        adapter.registerDataSetObserver(dataSetObserver);
        addItemViews();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    // AdapterView refuses click listeners: this one hears the taps that hit no item
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    private void addItemViews() {
        // The InLayout variants add and remove children without each one asking for layout; the
        // single requestLayout after the loop covers them all.
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            // Index -1 appends, so each child's index equals its adapter position, which onTap
            // relies on.
            addViewInLayout(child, -1, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get the parent's exact height when it has one; otherwise they measure freely
        // and the tallest sets the height. Widths are always unspecified, so each child takes its
        // natural width.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The width is taken as offered, even under AT_MOST or UNSPECIFIED.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Re-clamps the current scroll, since a rebuild or a resize can shrink the content under
        // it.
        scrollWithin(getScrollX());
    }

    private void scrollWithin(int scrollX) {
        int contentWidth = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
        // Example: content 900 px wide in a 300 px view allows 0..600, so a request of 700 gives
        // 600. When the content is narrower than the view, the upper bound goes negative and max
        // keeps the scroll at 0.
        scrollTo(Math.max(0, Math.min(scrollX, contentWidth - getWidth())), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left by 30 px raises the scroll offset by 30, which reveals items
                // further to the right.
                scrollWithin(getScrollX() + (int) (lastX - event.getX()));
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // Only horizontal distance is checked, so a mostly vertical drag still counts as a
                // tap.
                if (Math.abs(event.getX() - downX) < touchSlop) {
                    // Adding the scroll offset turns the touch point into content coordinates, the
                    // same space that the children's bounds use.
                    onTap(event.getX() + getScrollX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onTap(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                // Children sit in adapter order, so i is the item's position.
                performItemClick(child, i, adapter.getItemId(i));
                return;
            }
        }
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }
}
