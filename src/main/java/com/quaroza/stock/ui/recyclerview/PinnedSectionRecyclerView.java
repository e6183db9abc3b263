package com.quaroza.stock.ui.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose section rows stick to the top: while the list scrolls past a row that the data
 * adapter marks as pinned ({@link Adapter#isPinnedSectionItem}), a copy of that row is drawn over
 * the top edge (with a shadow under it) until the next pinned row pushes it away. Taps on the
 * pinned copy reach the clickable view under the finger; drags on it scroll the list.
 */
public class PinnedSectionRecyclerView extends RecyclerListView {

    /** Implemented by the data adapter; positions are those of the data adapter (headers not counted). */
    public interface Adapter {
        boolean isPinnedSectionItem(int position);
    }

    private static final int SHADOW_HEIGHT_DP = 4;

    private RecyclerView.ViewHolder pinnedHolder;
    /** Position of the pinned row in the list's adapter (headers counted), or NO_POSITION. */
    private int pinnedPosition = NO_POSITION;
    private int pinnedViewType = -1;
    private int translateY;
    private boolean shadowVisible = true;
    private final GradientDrawable shadowDrawable;
    private final int shadowHeight;

    private final int touchSlop;
    private final Rect touchRect = new Rect();
    private boolean touchOnPinned;
    private float downX;
    private float downY;
    private MotionEvent downEvent;

    public PinnedSectionRecyclerView(Context context) {
        this(context, null);
    }

    public PinnedSectionRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedSectionRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        shadowHeight = (int) (SHADOW_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#33000000"), Color.TRANSPARENT});
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                refreshPinnedSection(false);
            }
        });
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    public boolean isReachTop() {
        return !canScrollVertically(-1);
    }

    /** Item count of the data adapter (headers and footers left out). */
    public int getWrappedAdapterItemCount() {
        HeaderViewRecyclerAdapter wrapper = getAdapter();
        if (wrapper == null || wrapper.getWrappedAdapter() == null) {
            return 0;
        }
        return wrapper.getWrappedAdapter().getItemCount();
    }

    /** Builds the pinned row anew (the sections or their layout changed). */
    public void updatePinnedSection() {
        destroyPinned();
        refreshPinnedSection(true);
    }

    /** Binds the pinned row again (the data under it changed). */
    public void updatePinnedSectionData() {
        refreshPinnedSection(true);
    }

    /**
     * After the section at this data position folded: when its row is the one pinned (scrolled
     * above the top), the list is scrolled back to it so the folded section starts at the top.
     */
    public void collapsePinnedSection(int position) {
        int listPosition = position + getHeaderCount();
        LinearLayoutManager lm = getLayoutManager();
        // A row is pinned only while its own view is scrolled (partly) above the top.
        if (lm != null && listPosition == pinnedPosition) {
            lm.scrollToPositionWithOffset(listPosition, 0);
        }
        updatePinnedSection();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        destroyPinned();
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        refreshPinnedSection(false);
    }

    private int firstChildTop() {
        return getChildCount() == 0 ? 0 : getChildAt(0).getTop() - getPaddingTop();
    }

    private boolean isPinned(int listPosition) {
        HeaderViewRecyclerAdapter wrapper = getAdapter();
        if (wrapper == null || !(wrapper.getWrappedAdapter() instanceof Adapter)) {
            return false;
        }
        int dataPosition = listPosition - getHeaderCount();
        if (dataPosition < 0 || dataPosition >= wrapper.getWrappedAdapter().getItemCount()) {
            return false;
        }
        return ((Adapter) wrapper.getWrappedAdapter()).isPinnedSectionItem(dataPosition);
    }

    private void refreshPinnedSection(boolean rebind) {
        LinearLayoutManager lm = getLayoutManager();
        HeaderViewRecyclerAdapter wrapper = getAdapter();
        if (lm == null || wrapper == null || getChildCount() == 0) {
            destroyPinned();
            return;
        }
        int first = lm.findFirstVisibleItemPosition();
        if (first == NO_POSITION) {
            destroyPinned();
            return;
        }
        int section = NO_POSITION;
        for (int p = first; p >= getHeaderCount(); p--) {
            if (isPinned(p)) {
                section = p;
                break;
            }
        }
        // The section row itself still fully shows at the top: nothing to pin.
        if (section == NO_POSITION || section == first && firstChildTop() >= 0) {
            destroyPinned();
            return;
        }
        int viewType = wrapper.getItemViewType(section);
        if (pinnedHolder == null || viewType != pinnedViewType) {
            destroyPinned();
            pinnedHolder = wrapper.onCreateViewHolder(this, viewType);
            pinnedViewType = viewType;
            rebind = true;
        }
        if (rebind || section != pinnedPosition) {
            pinnedPosition = section;
            wrapper.onBindViewHolder(pinnedHolder, section);
            measurePinned();
        }
        // The next section row pushes the pinned one up as it reaches it.
        translateY = 0;
        int pinnedHeight = pinnedHolder.itemView.getHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childPosition = getChildAdapterPosition(child);
            if (childPosition > section && isPinned(childPosition)) {
                int top = child.getTop() - getPaddingTop();
                if (top < pinnedHeight) {
                    translateY = top - pinnedHeight;
                }
                break;
            }
        }
        invalidate();
    }

    private void measurePinned() {
        View view = pinnedHolder.itemView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        int heightSpec;
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private void destroyPinned() {
        pinnedHolder = null;
        pinnedPosition = NO_POSITION;
        pinnedViewType = -1;
        translateY = 0;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHolder == null) {
            return;
        }
        View view = pinnedHolder.itemView;
        int left = getPaddingLeft();
        int top = getPaddingTop() + translateY;
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), left + view.getWidth(), getHeight());
        canvas.translate(left, top);
        view.draw(canvas);
        if (shadowVisible) {
            shadowDrawable.setBounds(0, view.getHeight(), view.getWidth(), view.getHeight() + shadowHeight);
            shadowDrawable.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && pinnedHolder != null && isOnPinned(x, y)) {
            touchOnPinned = true;
            downX = x;
            downY = y;
            clearDownEvent();
            downEvent = MotionEvent.obtain(ev);
            return true;
        }
        if (touchOnPinned) {
            if (action == MotionEvent.ACTION_MOVE) {
                if (Math.abs(y - downY) > touchSlop || Math.abs(x - downX) > touchSlop) {
                    // A drag: the list takes the gesture from its start.
                    touchOnPinned = false;
                    super.dispatchTouchEvent(downEvent);
                    clearDownEvent();
                    return super.dispatchTouchEvent(ev);
                }
                return true;
            }
            if (action == MotionEvent.ACTION_UP) {
                if (pinnedHolder != null && isOnPinned(x, y)) {
                    View target = findClickable(pinnedHolder.itemView,
                            x - getPaddingLeft(), y - getPaddingTop() - translateY);
                    if (target != null) {
                        target.performClick();
                    }
                }
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchOnPinned = false;
                clearDownEvent();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isOnPinned(float x, float y) {
        View view = pinnedHolder.itemView;
        touchRect.set(getPaddingLeft(), getPaddingTop() + translateY,
                getPaddingLeft() + view.getWidth(), getPaddingTop() + translateY + view.getHeight());
        return touchRect.contains((int) x, (int) y);
    }

    /** The deepest clickable view under (x, y), in view's coordinates; null when none. */
    private static View findClickable(View view, float x, float y) {
        if (x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight() || view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                View found = findClickable(child, x - child.getLeft() + group.getScrollX(),
                        y - child.getTop() + group.getScrollY());
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private void clearDownEvent() {
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }
}
