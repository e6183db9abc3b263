/*
 * Supplies the row-label column of a finance table. Each Header becomes one row whose key text,
 * divider and style depend on whether it is a column heading. A long press toggles a highlight
 * flag on the row. Rows that are not column headings pass taps to an optional position listener.
 * The long-press toggle saves the flag in QuotePrefs and also flips it on the Header object, so a
 * recycled view re-bound to the same Header shows the same state.
 */
package com.quaroza.stockdetail.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.fundamental.StockFinanceData;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stockdetail.R;

import java.util.ArrayList;
import java.util.List;

public class StockFinanceTableHeadAdapter extends MyArrayAdapter<StockFinanceData.Header> {
    private LayoutInflater inflater;
    private StockFinanceTableHeadAdapter.OnPositionClickListener positionClickListener;
    /**
     * Key text size in pixels, read from the layout when a row is inflated. Non-column rows
     * restore it because a recycled view may still carry the 15sp size set for a column row.
     */
    private float defaultKeyTextSize;

    StockFinanceTableHeadAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the headers into a fresh list, so empty input just empties the adapter. The clear
     * then addAll pair replaces every row.
     */
    public void updateData(List<StockFinanceData.Header> headers, IBContract contract) {
        List<StockFinanceData.Header> allLines = new ArrayList<>();
        if (!CollectionUtil.isEmpty(headers)) {
            allLines.addAll(headers);
        }
        clear();
        addAll(allLines);
    }

    /**
     * Re-binds the visible rows so they pick up or drop the tap handler.
     */
    public void setOnPositionClickListener(StockFinanceTableHeadAdapter.OnPositionClickListener listener) {
        this.positionClickListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final StockFinanceData.Header line = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_us_stock_finance_head, parent, false);
            // Read before any bind changes the size, so it holds the layout default.
            defaultKeyTextSize = ((TextView) convertView.findViewById(R.id.text_key)).getTextSize();
        }
        final LinearLayout layout = convertView.findViewById(R.id.layout_line);
        TextView text = convertView.findViewById(R.id.text_key);
        final View dot = convertView.findViewById(R.id.dot);

        // An empty name leaves whatever text the recycled view already shows.
        if (!TextUtils.isEmpty(line.getName())) {
            text.setText(line.getName());
        }
        ViewUtil.setVisibleOrGone(convertView.findViewById(R.id.divider), line.isColumn());
        if (line.isColumn()) {
            // The single-argument setTextSize uses sp units.
            text.setTextSize(15);
            text.getPaint().setFakeBoldText(true);
        } else {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultKeyTextSize);
            text.getPaint().setFakeBoldText(false);
            // Only non-column rows get a tap handler. Clearing it when no listener is set stops a
            // recycled view from reporting a stale position.
            if (positionClickListener != null) {
                convertView.setOnClickListener(v -> positionClickListener.onClick(position));
            } else if (convertView.hasOnClickListeners()) {
                convertView.setOnClickListener(null);
            }
        }
        // Background and dot mirror the flag: a flagged row uses the rounded-corner drawable from
        // the theme and shows the dot.
        layout.setBackgroundResource(ResourceUtil.getDrawableResId(getContext(), line.isFlag() ? R.attr.bgRoundCorner : R.attr.itemBg));
        ViewUtil.setVisibleOrGone(dot, line.isFlag());

        // Updates the prefs and the views directly, then flips the Header's flag so the next bind
        // matches. Returning true consumes the press, so no click follows it.
        convertView.setOnLongClickListener(v -> {
            if (line.isFlag()) {
                QuotePrefs.clearFinanceTableFlag(line.getName());
                layout.setBackgroundResource(ResourceUtil.getDrawableResId(getContext(), R.attr.itemBg));
                ViewUtil.setVisibleOrGone(dot, false);
            } else {
                QuotePrefs.setFinanceTableFlag(line.getName());
                layout.setBackgroundResource(ResourceUtil.getDrawableResId(getContext(), R.attr.bgRoundCorner));
                ViewUtil.setVisibleOrGone(dot, true);
            }
            line.setFlag(!line.isFlag());
            return true;
        });


        return convertView;
    }

    /**
     * Receives the adapter position of the tapped row. StockFinanceTablePageAdapter uses the same
     * listener type.
     */
    public interface OnPositionClickListener {
        void onClick(int position);
    }
}
