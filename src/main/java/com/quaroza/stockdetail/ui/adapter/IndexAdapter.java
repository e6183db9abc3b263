/*
 * Lists the stored chart indicators and highlights the active ones: one main-chart indicator and
 * one auxiliary indicator, starting as MA and VOL. selectIndicator finds the list entry by
 * indicator type and makes it the main or the auxiliary choice depending on isMain. getView marks
 * a row selected when it is the same object as one of those choices.
 */
package com.quaroza.stockdetail.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvidex.IndexType;
import com.quaroza.quotechart.ChartIndex;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stockdetail.R;

public class IndexAdapter extends MyArrayAdapter<ChartIndex> {
    private ChartIndex assistIndex = ChartIndex.getChartIndex(IndexType.VOL);
    private ChartIndex mainIndex = ChartIndex.getChartIndex(IndexType.MA);
    /**
     * When true, the main choice is not highlighted; it is set when a requested type is not in the
     * list and cleared when a main indicator is selected.
     */
    private boolean selectNone = false;
    public static final int SELECT_NONE = -1;

    private LayoutInflater inflater;

    public IndexAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
        setData();
    }

    private void setData() {
        addAll(ChartIndex.getExistedChartIndexs());

    }

    public void updateDataFromDB() {
        clear();
        setData();
        notifyDataSetChanged();
    }

    public void selectIndicator(IndexType indexType) {
        ChartIndex chartIndex = ChartIndex.getChartIndex(indexType);
        // Position comes from the overridden getPosition, which matches by type and returns
        // SELECT_NONE (-1) when the type is absent.
        int position = this.getPosition(chartIndex);
        if (position == SELECT_NONE) {
            selectNone = true;
            notifyDataSetChanged();
            return;
        }

        if (position < getCount()) {
            // Takes the instance held in the list rather than the looked-up one, because getView
            // compares by reference (==).
            chartIndex = getItem(position);
            if (chartIndex.isMain()) {
                mainIndex = chartIndex;
                selectNone = false;
            } else {
                assistIndex = chartIndex;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getPosition(ChartIndex item) {
        for (int i = 0; i < mObjects.size(); i++) {
            if (mObjects.get(i).getIndexType() == item.getIndexType()) {
                return i;
            }
        }
        return SELECT_NONE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_index, parent, false);
            IndexViewHolder viewHolder = new IndexViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        IndexViewHolder viewHolder = (IndexViewHolder) convertView.getTag();
        ChartIndex index = getItem(position);
        viewHolder.name.setText(index.getIndexType().getName());
        // Auxiliary highlighting ignores selectNone; only the main choice can be switched off.
        if (assistIndex == index || (mainIndex == index && !selectNone)) {

            viewHolder.name.setSelected(true);
        } else {
            viewHolder.name.setSelected(false);
        }

        // The VOL row gets a visible divider; every other row hides it, which also resets recycled
        // views.
        if (index.getIndexType() == IndexType.VOL) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class IndexViewHolder {
        TextView name;
        View divider;

        public IndexViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.text_index_name);
            divider = view.findViewById(R.id.divider);
        }
    }
}
