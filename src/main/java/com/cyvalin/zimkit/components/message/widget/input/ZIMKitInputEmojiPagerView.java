/*
 * Builds a grid of single-emoji cells from a fixed range of code points and reports a tapped emoji
 * to one listener. The constructor fills the list, creates a RecyclerView with an eight-column
 * grid and an inline adapter, and adds the grid to fill this frame. The adapter reads the shared
 * list when it binds a cell and reads the listener field only when a cell is tapped.
 */
package com.cyvalin.zimkit.components.message.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.zimkit.components.message.model.ZIMKitEmojiItemModel;
import com.cyvalin.zimkit.databinding.ZimkitItemEmojiBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel of the message input: a grid of the emoticon emojis; a tap hands the emoji to
 * the listener.
 */
public class ZIMKitInputEmojiPagerView extends FrameLayout {
    /**
     * Cells per grid row: the 80 code points from FIRST to LAST fill 80 / 8 = 10 full rows.
     */
    private static final int COLUMNS = 8;
    /** The Unicode "Emoticons" block. */
    private static final int FIRST = 0x1F600;
    /**
     * This is the inclusive upper bound of the loop, so 0x1F64F - 0x1F600 + 1 = 80 emojis.
     */
    private static final int LAST = 0x1F64F;

    public interface OnEmojiClick {
        void onEmoji(String emoji);
    }

    private final List<ZIMKitEmojiItemModel> emojis = new ArrayList<>();
    private OnEmojiClick onEmojiClick;

    public ZIMKitInputEmojiPagerView(Context context) {
        this(context, null);
    }

    public ZIMKitInputEmojiPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every code point here lies above 0xFFFF, so Character.toChars returns a surrogate pair
        // and each emoji string is two chars long.
        for (int cp = FIRST; cp <= LAST; cp++) emojis.add(new ZIMKitEmojiItemModel(new String(Character.toChars(cp))));
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ZimkitItemEmojiBinding b = ZimkitItemEmojiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated root.
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(b.getRoot()) { };
                // Keeps the binding on the root view so onBindViewHolder can reuse it without
                // finding the views again.
                b.getRoot().setTag(b);
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ZimkitItemEmojiBinding b = (ZimkitItemEmojiBinding) holder.itemView.getTag();
                ZIMKitEmojiItemModel model = emojis.get(position);
                b.setModel(model);
                // Applies the model now rather than on the next frame, so a recycled cell never
                // shows its previous emoji.
                b.executePendingBindings();
                // The listener is replaced on every bind, so a recycled cell reports the model of
                // its current position. The listener field is read at tap time, so one set after
                // construction still works, and with none set a tap does nothing.
                holder.itemView.setOnClickListener(v -> {
                    if (onEmojiClick != null) onEmojiClick.onEmoji(model.getEmojiContent());
                });
            }

            @Override
            public int getItemCount() {
                return emojis.size();
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnEmojiClick(OnEmojiClick listener) {
        onEmojiClick = listener;
    }
}
