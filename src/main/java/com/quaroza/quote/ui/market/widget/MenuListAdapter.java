/*
 * Feeds a list-style menu from a fixed string array, inflating one row layout per item and
 * recycling rows through a view holder. Colours are read from the theme once, in the constructor.
 * getView picks among them from the selected position and the third-level flag, so callers set
 * those first and then refresh the list to redraw the rows.
 */
package com.quaroza.quote.ui.market.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;

import com.quaroza.market.R;

public class MenuListAdapter extends BaseAdapter {
    private Context context;
    private String[] values;
    private int bgColor;
    private int bgSelectedColor;
    private int textColor;
    private int textSelectedColor;
    /**
     * When true, the row background also depends on selection; when false, every row gets the card
     * colour.
     */
    private boolean isThirdLevel = false;

    public void setThirdLevel(boolean isThirdLevel) {
        this.isThirdLevel = isThirdLevel;
    }

    /**
     * -1 matches no position, since positions start at 0, so no row shows the selected text colour
     * or icon until an index is set.
     */
    private int selectedIndex = -1;

    public MenuListAdapter(Context context, String[] values) {
        this.context = context;
        this.values = values;
        // Colours are resolved once from the context's theme, so a theme change after construction
        // is not seen by this adapter.
        this.bgColor = ResourceUtil.getColorFromTheme(context, R.attr.cardColor);
        this.bgSelectedColor = ResourceUtil.getColorFromTheme(context, R.attr.hintColor);
        textColor = ResourceUtil.getColorFromTheme(context, R.attr.dropDownMenuTextColor);
        textSelectedColor = ResourceUtil.getColorFromTheme(context, R.attr.dropDownMenuSelectedTextColor);
    }

    /**
     * Only stores the index; rows change on their next getView, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty menu rather than failing.
        return values != null ? values.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params while the list attaches it itself; the holder is cached in the tag so recycled
        // rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_list_item, parent, false);
            holder = new MenuViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_menu_item);
            holder.selectState = (ImageView) convertView.findViewById(R.id.select_state);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        holder.textView.setText(values[position]);
        if (isThirdLevel) {
            // In third-level mode the selected row gets the card colour (bgColor) and every other
            // row gets the hint colour (bgSelectedColor).
            if (selectedIndex == position) {
                convertView.setBackgroundColor(bgColor);
                holder.textView.setTextColor(textSelectedColor);
                holder.selectState.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.addedOverlayIcon));
            } else {
                convertView.setBackgroundColor(bgSelectedColor);
                holder.textView.setTextColor(textColor);
                // Resource id 0 clears the image, so a recycled row that was selected loses its
                // icon.
                holder.selectState.setImageResource(0);
            }
        } else {
            if (selectedIndex == position) {
                holder.textView.setTextColor(textSelectedColor);
                holder.selectState.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.addedOverlayIcon));
            } else {
                holder.textView.setTextColor(textColor);
                holder.selectState.setImageResource(0);
            }
            // Outside third-level mode the card colour is always set, so a recycled row cannot
            // keep a hint background from third-level mode.
            convertView.setBackgroundColor(bgColor);
        }

        return convertView;
    }

    static class MenuViewHolder {
        public ImageView selectState;
        public TextView textView;
    }

}
