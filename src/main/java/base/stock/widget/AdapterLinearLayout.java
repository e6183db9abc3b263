/*
 * Renders a ListAdapter's rows as direct children of this layout and keeps them in step with it.
 * setAdapter registers a data-set observer, and every change, invalidation, new adapter or new
 * click listener runs refreshViews. refreshViews asks the adapter for each row, offering the child
 * already at that index for reuse, swaps in any new view it returns, binds the row tap and trims
 * leftover children.
 */
package base.stock.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A LinearLayout that shows every row of a ListAdapter as a child (no scrolling, no recycling
 * beyond reusing the existing children), for short lists inside scrolling pages. A row tap goes to
 * the {@link OnItemClickListener}, or to the adapter when it is one.
 */
public class AdapterLinearLayout extends LinearLayout {

    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * One observer serves every adapter this layout is given; setAdapter detaches it from the old
     * adapter before attaching it to the new one, so the old adapter's changes no longer rebuild
     * these children.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshViews();
        }

        @Override
        public void onInvalidated() {
            refreshViews();
        }
    };

    public AdapterLinearLayout(Context context) {
        super(context);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        refreshViews();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // The listener only reaches the rows through refreshViews, which is why setting it
        // rebuilds the existing children.
        refreshViews();
    }

    private void refreshViews() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The child at the same index is offered as the convert view with no check of its row
            // type, so an adapter with several row types must check the view it is handed.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(i, old, this);
            if (view != old) {
                if (old != null) removeViewAt(i);
                addView(view, i);
            }
            final int position = i;
            // A listener set through setOnItemClickListener wins; without one, an adapter that
            // implements OnItemClickListener gets the taps.
            final OnItemClickListener listener = onItemClickListener != null ? onItemClickListener
                    : adapter instanceof OnItemClickListener ? (OnItemClickListener) adapter : null;
            if (listener != null) {
                view.setOnClickListener(v -> listener.onClick(v, position));
            }
        }
        // Drops children beyond the adapter's count: with 5 children and a count of 3, the
        // children at 3 and 4 are removed; a null adapter counts as 0 and clears them all.
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
    }
}
