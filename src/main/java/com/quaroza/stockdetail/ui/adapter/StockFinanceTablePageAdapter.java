/*
 * Supplies the value cells of one page of a finance table, one Cell per row. Column-heading cells
 * are drawn bold at 15sp with a divider. Other cells pass taps through the same position listener
 * type as the label adapter. The year-over-year text appears only while
 * StockDetailUIPrefs.isFinanceCompare() is on.
 */
package com.quaroza.stockdetail.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.fundamental.StockFinanceData;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stockdetail.R;
import com.quaroza.stockdetail.StockDetailUIPrefs;

import java.util.ArrayList;
import java.util.List;

public class StockFinanceTablePageAdapter extends MyArrayAdapter<StockFinanceData.Cell> {
    private LayoutInflater inflater;
    private StockFinanceTableHeadAdapter.OnPositionClickListener positionClickListener;
    private IBContract contract;

    StockFinanceTablePageAdapter(Context context, IBContract contract) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
        this.contract = contract;
    }

    public void setOnPositionClickListener(StockFinanceTableHeadAdapter.OnPositionClickListener listener) {
        this.positionClickListener = listener;
        notifyDataSetChanged();
    }

    /**
     * The page must be non-null. An empty cell list empties the adapter, and clear then addAll
     * replaces every row.
     */
    void updatePageData(StockFinanceData.Page page) {
        List<StockFinanceData.Cell> allLines = new ArrayList<>();
        if (!CollectionUtil.isEmpty(page.getCell())) {
            allLines.addAll(page.getCell());
        }
        clear();
        addAll(allLines);
    }

    /**
     * Re-binds every row so the yoy text follows the current compare setting.
     */
    public void onCheckBoxChanged() {
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final StockFinanceData.Cell line = getItem(position);
        // A fresh view is inflated on every call and convertView is ignored, so no style from an
        // earlier row needs to be reset.
        View view = inflater.inflate(R.layout.list_item_us_stock_finance_table_cell, parent, false);
        TextView value = view.findViewById(R.id.text_value);
        TextView yoy = view.findViewById(R.id.text_yoy);
        ViewUtil.setVisibleOrGone(view.findViewById(R.id.divider), line.isColumn());
        if (line.isColumn()) {
            yoy.setTextSize(15);
            yoy.getPaint().setFakeBoldText(true);
            value.setTextSize(15);
            value.getPaint().setFakeBoldText(true);
        } else {
            // Clearing the handler when no listener is set means a tap reports nothing.
            if (positionClickListener != null) {
                view.setOnClickListener(v -> positionClickListener.onClick(position));
            } else if (view.hasOnClickListeners()) {
                view.setOnClickListener(null);
            }
        }

        value.setText(line.getValue());
        // When compare is off, the yoy field is blanked rather than hidden, so the cell keeps its
        // width.
        yoy.setText(StockDetailUIPrefs.isFinanceCompare() ? line.getYoy() : "");
        // A bold cell gets bold text even in a non-column row, but its size stays at the layout
        // default.
        if (line.isBold()) {
            yoy.getPaint().setFakeBoldText(true);
            value.getPaint().setFakeBoldText(true);
        }
        return view;
    }
}
