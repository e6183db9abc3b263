/*
 * An abstract RecyclerView adapter in which every row is an ItemDraggableLayout holding a fixed
 * header and a horizontally draggable content area, all kept at one shared horizontal offset. When
 * a row is dragged, the shared listener records the new left and moves every other known container
 * by the same dx. Rows laid out later start from that recorded offset through the layout's
 * fallback to getOffsetX. Subclasses fill the header and content views and hear about each
 * horizontal change through onHorizontalPositionChanged.
 */
package com.quaroza.stock.ui.hscroll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.ui.R;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ItemScrollableRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Given in dp and turned into pixels with DensityUtil.dp2px in the constructors.
     */
    public final static int DEFAULT_ITEM_SCROLL_DIST = 100;
    private final Context context;
    private final RecyclerView recyclerView;
    protected int headerWidth;
    private int scrollDistance;
    /**
     * Last known left of the dragged content. It starts at the header width, and new rows read it
     * through getOffsetX when laid out.
     */
    private int offsetX;
    /**
     * One entry per created holder. Holders are held weakly and never removed here, so moves also
     * reach rows that are not on screen until a discarded holder is collected.
     */
    private Set<ItemDraggableLayout> containers = Collections.newSetFromMap(new WeakHashMap<ItemDraggableLayout, Boolean>());
    private ItemDraggableLayout.OnPositionChangeListener listener = new ItemDraggableLayout.OnPositionChangeListener() {
        @Override
        public void onPositionChanged(ItemDraggableLayout changedView, View scrollableView, int left, int top, int dx, int dy) {
            // Records the dragged row's left and moves every other container by the same dx, which
            // keeps all rows in step.
            offsetX = left;
            Iterator<ItemDraggableLayout> i = containers.iterator();
            while (i.hasNext()) {
                ItemDraggableLayout container = i.next();
                if (container != changedView) {
                    // The dragged row is skipped because ViewDragHelper has already moved it.
                    container.scrollItem(dx, dy);
                }
            }
            recyclerView.invalidate();
            onHorizontalPositionChanged(changedView, scrollableView, left, top, dx, dy);
        }

        @Override
        public int calculateOffsetX(ItemDraggableLayout currentView, View scrollableView) {
            // Returning 0 makes ItemDraggableLayout fall back to getOffsetX, so new rows line up
            // with the shared offset.
            return 0;
        }

        @Override
        public int getOffsetX() {
            return offsetX;
        }
    };

    public ItemScrollableRecyclerAdapter(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
        this.recyclerView = recyclerView;
        scrollDistance = DensityUtil.dp2px(DEFAULT_ITEM_SCROLL_DIST);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // With no view cache, rows that come back on screen go through onBindViewHolder, which
        // would not happen for views reused straight from the cache.
        recyclerView.setItemViewCacheSize(0);
        ViewDragHelper.create(recyclerView, new ViewDragHelper.Callback() {
            public boolean tryCaptureView(View child, int pointerId) {
                return false;
            }
        });
    }

    public ItemScrollableRecyclerAdapter(RecyclerView recyclerView, Boolean needSetLayoutManager) {
        this.context = recyclerView.getContext();
        this.recyclerView = recyclerView;
        scrollDistance = DensityUtil.dp2px(DEFAULT_ITEM_SCROLL_DIST);
        // needSetLayoutManager is unboxed, so it must not be null; when false, the caller must
        // supply a layout manager.
        if (needSetLayoutManager) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
        recyclerView.setItemViewCacheSize(0);
        ViewDragHelper.create(recyclerView, new ViewDragHelper.Callback() {
            public boolean tryCaptureView(View child, int pointerId) {
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Runs on every bind so the container's layout listener can position recycled rows at the
        // shared offset.
        viewHolder.layout.addListener();
        updateHeaderView(position, viewHolder);
        updateContentView(position, viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.layout.addListener();
        updateHeaderView(position, viewHolder, payloads);
        updateContentView(position, viewHolder, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup convertView = (ViewGroup) ViewUtil.newInstance(parent, R.layout.draggable_list_item);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        viewHolder.layout.setOnPositionChangeListener(listener);
        // headerWidth is read here, so setHeaderWidth must run before the first holder is created
        // or the content's right bound stays 0.
        viewHolder.layout.setContentOffsetX(headerWidth);
        viewHolder.layout.setScrollableViewId(R.id.draggable_content);
        initHeaderView(viewType, viewHolder.header, viewHolder.layout);
        initContentView(viewType, viewHolder.content, viewHolder.layout);
        // Reads the holder back from the tag set a few lines up; it is the same object.
        viewHolder = (ViewHolder) convertView.getTag();
        containers.add(viewHolder.layout);
        return viewHolder;
    }

    protected abstract void updateHeaderView(int position, ViewHolder viewHolder);

    protected void updateHeaderView(int position, ViewHolder viewHolder, List payloads) {

    }

    protected abstract void updateContentView(int position, ViewHolder viewHolder);

    protected void updateContentView(int position, ViewHolder viewHolder, List payloads) {

    }

    /**
     * Only updates the stored distance and offset; rows already placed are not moved. The new
     * offset is used by rows laid out at left 0.
     */
    protected void scrollLeftBy(int distance) {
        scrollDistance = distance;
        offsetX = distance;
        recyclerView.invalidate();
    }

    protected void scrollToRight() {
        // Example: 100 dp at a density of 3 is 300 px, so every container slides its content 300
        // px left, each one clamped to its own bounds.
        scrollItemsBy(-scrollDistance);
    }

    private void scrollItemsBy(int dX) {
        for (ItemDraggableLayout container : containers) {
            // A listener per container, called once with that container's target, so offsetX ends
            // at the last container's target and the subclass is notified once per container.
            container.scrollItemBy(dX, 0, new ItemDraggableLayout.OnPositionChangeListener() {
                @Override
                public void onPositionChanged(ItemDraggableLayout changedView, View scrollableView, int left, int top, int dx, int dy) {
                    offsetX = left;
                    onHorizontalPositionChanged(changedView, scrollableView, left, top, dx, dy);
                }

                @Override
                public int calculateOffsetX(ItemDraggableLayout currentView, View scrollableView) {
                    return 0;
                }

                @Override
                public int getOffsetX() {
                    return offsetX;
                }
            });
        }
        recyclerView.invalidate();
    }

    protected abstract void onHorizontalPositionChanged(ItemDraggableLayout changedView, View scrollableView, int left, int top, int dx, int dy);

    protected abstract void initHeaderView(int viewType, ViewGroup headerParent, ItemDraggableLayout layout);

    protected abstract void initContentView(int viewType, ViewGroup contentParent, ItemDraggableLayout layout);

    /**
     * Also resets the shared offset, so rows start with their content just right of the header.
     */
    protected void setHeaderWidth(int headerWidth) {
        this.headerWidth = headerWidth;
        offsetX = headerWidth;
    }

    public Context getContext() {
        return context;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Holds the draggable container and its header and content parents. The content id matches the
     * scrollable view id set in onCreateViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemDraggableLayout layout;
        public ViewGroup header;
        public ViewGroup content;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.scrollable_container);
            header = itemView.findViewById(R.id.draggable_header);
            content = itemView.findViewById(R.id.draggable_content);
        }
    }
}
