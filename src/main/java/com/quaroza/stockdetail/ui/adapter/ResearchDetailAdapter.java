/*
 * Shows research detail as a table where each list item is one row of strings spread over four
 * columns, and item 0 serves as the header instead of an added row. Missing cells show a
 * placeholder string, and an empty row clears all four cells. Header rows get a secondary text
 * size and the tertiary theme color. Other rows get back the size and colors recorded from the
 * layout when the holder was built, so recycled views do not carry header styling.
 */
package com.quaroza.stockdetail.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stockdetail.R;

import java.util.List;

public class ResearchDetailAdapter extends MyArrayAdapter<List<String>> {
    private LayoutInflater inflater;

    public ResearchDetailAdapter(Context context){
        super(context,0);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // No header row is added here: the header is the first item itself.
        return getList().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = inflater.inflate(R.layout.list_item_material_research_detail,parent,false);
            ItemViewHolder holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }
        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        List<String> item = getItem(position);
        // bindData sets texts and size first; color is applied afterwards, so the header's
        // tertiary color or the restored defaults always come last.
        holder.bindData(item,position);
        if (position == 0){
            holder.setHeader();
        } else {
            holder.resetTextColor();
        }
        return convertView;
    }

    class ItemViewHolder {
        TextView column1,column2,column3,column4;
        float[] defaultTextSizes;
        ColorStateList[] defaultTextColors;
        public ItemViewHolder(View view){
            column1 = (TextView) view.findViewById(R.id.text_column1);
            column2 = (TextView) view.findViewById(R.id.text_column2);
            column3 = (TextView) view.findViewById(R.id.text_column3);
            column4 = (TextView) view.findViewById(R.id.text_column4);
            // Sizes are stored in pixels and later reapplied with COMPLEX_UNIT_PX, so they keep
            // the layout's exact values.
            defaultTextSizes = new float[]{column1.getTextSize(),column2.getTextSize(),column3.getTextSize(),column4.getTextSize()};
            defaultTextColors = new ColorStateList[]{column1.getTextColors(),column2.getTextColors(),column3.getTextColors(),column4.getTextColors()};
        }

        public void bindData(List<String> line,int position) {
            // An empty row clears the cells and skips the rest of binding.
            if (CollectionUtil.isEmpty(line)){
                column1.setText("");
                column2.setText("");
                column3.setText("");
                column4.setText("");
                return;
            }
            column1.setText(getColumnContent(line,0));
            column2.setText(getColumnContent(line,1));
            column3.setText(getColumnContent(line,2));
            column4.setText(getColumnContent(line,3));

            // This repeats the header test from getView, because size and color are set in
            // different places.
            if (position == 0){
                ViewUtil.setTextSize(column1,R.dimen.text_size_secondary);
                ViewUtil.setTextSize(column2,R.dimen.text_size_secondary);
                ViewUtil.setTextSize(column3,R.dimen.text_size_secondary);
                ViewUtil.setTextSize(column4,R.dimen.text_size_secondary);
            } else {
                column1.setTextSize(TypedValue.COMPLEX_UNIT_PX,defaultTextSizes[0]);
                column2.setTextSize(TypedValue.COMPLEX_UNIT_PX,defaultTextSizes[1]);
                column3.setTextSize(TypedValue.COMPLEX_UNIT_PX,defaultTextSizes[2]);
                column4.setTextSize(TypedValue.COMPLEX_UNIT_PX,defaultTextSizes[3]);
            }

        }

        private String getColumnContent(List<String> line,int index){
            // Example: a row ["A", "B"] shows A and B in the first two columns and the common_22
            // string in columns three and four.
            return line.size() > index ? line.get(index) : ResourceUtil.getString(R.string.common_22);
        }

        /**
         * Puts back the colors the layout had before any header styling.
         */
        private void resetTextColor() {
            column1.setTextColor(defaultTextColors[0]);
            column2.setTextColor(defaultTextColors[1]);
            column3.setTextColor(defaultTextColors[2]);
            column4.setTextColor(defaultTextColors[3]);
        }

        public void setHeader() {
            // Color is resolved from the current theme each time a header is bound.
            int textColor = ResourceUtil.getColorFromTheme(getContext(),android.R.attr.textColorTertiary);
            column1.setTextColor(textColor);
            column2.setTextColor(textColor);
            column3.setTextColor(textColor);
            column4.setTextColor(textColor);
        }
    }
}
