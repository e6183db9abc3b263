package com.cyvalin.zimkit.components.message.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The message list: oldest at the top, and it stays at the newest message when one arrives while
 * the list is at its end.
 */
public class MessageRecyclerView extends RecyclerView {

    public MessageRecyclerView(Context context) {
        this(context, null);
    }

    public MessageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** True when the last item is shown (or the list is empty). */
    public boolean isAtEnd() {
        return !canScrollVertically(1);
    }

    public void scrollToEnd() {
        Adapter<?> adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) scrollToPosition(adapter.getItemCount() - 1);
    }
}
