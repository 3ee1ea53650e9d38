/*
 * Lays out one child view per adapter item in a single row and scrolls the row by moving the
 * children itself, not through View scrolling. The adapter's data observer triggers fillViews,
 * which rebuilds all children; onMeasure adds up their widths; onLayout places them from
 * scrollOffset; and the gesture callbacks change scrollOffset or report taps. scrollOffset is
 * clamped to 0..maxScroll both in layout and on drags, so the content never moves past its first
 * or last item.
 */
package gami.photoeditor.apps.manphotosuit;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling list. It holds one view per adapter item, laid out left to right at the
 * list's full height. Dragging scrolls it within its content, and a tap reports the tapped item
 * through the OnItemClickListener. The item views only display, so the list takes every touch.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * How far the content is scrolled to the left, in pixels.
     */
    private int scrollOffset = 0;
    private final GestureDetector gestureDetector;

    /**
     * Both callbacks rebuild every child, so after a change the list shows the adapter's current
     * count and views.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Replaces the items with the adapter's views and scrolls back to the start.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops a replaced adapter from rebuilding this list when its data
        // changes.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        scrollOffset = 0;
        fillViews();
    }

    /**
     * There is no selection, so no view is ever returned and setSelection below does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Rebuilds every item view from the adapter, so a notifyDataSetChanged shows the new state.
     */
    private void fillViews() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passing null as convertView makes every view new, so adapters never get a
                // recycled view here.
                View child = adapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // A view without params gets wrap width and full height, the defaults that
                // measureItem and onLayout then work from.
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Passing true skips a layout request for each child; the single requestLayout
                // below covers the whole rebuild.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Padding is taken off first so children are measured against the inner height only.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // Under UNSPECIFIED, children choose their own height; otherwise they get the inner height
        // under the parent's mode, so EXACTLY fills it and AT_MOST caps it.
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, heightSize), heightMode);
        int totalWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureItem(child, childHeightSpec);
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // resolveSize lets an EXACTLY or AT_MOST width win over the content width; items totalling
        // 600px in a 400px exact spec measure the list at 400, and scrolling reaches the rest.
        int width = resolveSize(totalWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private void measureItem(View child, int heightSpec) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT widths are both negative, so both measure unconstrained;
        // only a fixed width, such as BackgroundAdapter's 70dp cells, is measured exactly.
        int widthSpec = params != null && params.width >= 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // A fixed height in the child's params overrides the list's height spec.
        if (params != null && params.height >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        child.measure(widthSpec, heightSpec);
    }

    /**
     * Children sit left to right from the scroll offset; each gets the list's full inner height.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int innerHeight = bottom - top - getPaddingTop() - getPaddingBottom();
        // The clamp is here because a rebuild or resize can shrink maxScroll below the last
        // offset; if items are removed until the content fits, maxScroll is 0 and the offset
        // resets.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        int x = getPaddingLeft() - scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child measured under UNSPECIFIED or AT_MOST can be shorter than the final inner
            // height, so it is measured again to fill that height exactly.
            if (child.getMeasuredHeight() != innerHeight) {
                measureItem(child, MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight), MeasureSpec.EXACTLY));
            }
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
        }
    }

    private int maxScroll() {
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // Content narrower than the inner width gives 0; for example, 500px of items in a 300px
        // inner width can scroll 200px.
        return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    /**
     * Intercepting every event keeps touches from reaching the item views, so drags and taps
     * always go through the gesture detector.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous finger x minus the current one, so dragging left by 30px
            // adds 30 to the offset and moves the content left; requestLayout then lets onLayout
            // place the children again.
            int newOffset = Math.max(0, Math.min(scrollOffset + (int) distanceX, maxScroll()));
            if (newOffset != scrollOffset) {
                scrollOffset = newOffset;
                requestLayout();
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Child bounds already include the scroll shift, so the event coordinates are
                // compared directly; index i equals the adapter position because fillViews adds
                // one child per item, in order.
                if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                    // performItemClick hands the item to the OnItemClickListener set on this list.
                    performItemClick(child, i, adapter.getItemId(i));
                    return true;
                }
            }
            return false;
        }
    }
}
