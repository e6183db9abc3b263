/*
 * Supplies a RecyclerView with exactly one row. Its TextView is built in code when the holder is
 * created, and styled from the parent's context and the current theme. The text never varies by
 * position, so binding does nothing and the item count is fixed.
 */
package com.quaroza.stock.bill;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.hardware.DensityUtil;

/**
 * Placeholder of a statement section without entries: a single centred "No records" row.
 */
public class StatementEmptyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView textView = new TextView(context);
        // RecyclerView.LayoutParams at full width, so the centre gravity below centres the text
        // across the whole list.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DensityUtil.dp2px(context, 20f);
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // Read from the theme's textColorTertiary attribute, so the colour follows whichever theme
        // is active.
        textView.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary));
        textView.setText(R.string.common_no_records);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the view.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
