/*
 * Lists dividend payments under a header row whose date label re-sorts the list by timestamp.
 * getCount adds one position for the header whenever there are items. getView serves the header at
 * position 0 and shifts the rest down by one. Each content row is bound through a DividendHolder
 * kept in the view's tag.
 */
package base.stock.trade.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.stock.data.config.ColorConfigs;
import base.stock.tiger.trade.data.Dividend;
import base.stock.tiger.trade.utils.StrategyTurnable;
import base.stock.tools.NumberUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.utils.UIUtils;

import java.util.Collections;
import java.util.Comparator;

class DividendAdapter extends MyArrayAdapter<Dividend> {

    /**
     * Holds the current sort direction across header rebuilds, since the header view is inflated
     * fresh every time it is shown.
     */
    private DividendComparator dividendComparator = new DividendComparator();

    DividendAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public int getCount() {
        // With no items there is no header either, so an empty list reports 0 rows; with 3 items
        // it reports 4.
        if (super.getCount() == 0)
            return 0;

        return super.getCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return getHeaderView(parent);
        }
        // Positions after the header map to item position minus one, so position 1 shows the first
        // dividend.
        return getContentView(getItem(position - 1), convertView, parent);
    }

    private View getContentView(Dividend dividend, View convertView, ViewGroup parent) {
        // The header view never gets a tag, so if it is offered here for reuse it fails this check
        // and a new row is inflated rather than casting a null tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_dividend, parent, false);
            DividendHolder viewHolder = new DividendHolder(convertView);
            convertView.setTag(viewHolder);
        }

        DividendHolder viewHolder = (DividendHolder) convertView.getTag();
        viewHolder.bindData(convertView, dividend);

        return convertView;
    }

    private View getHeaderView(ViewGroup parent) {
        View convertView = LayoutInflater.from(getContext()).
                inflate(R.layout.list_item_dividend_record_header, parent, false);
        TextView sortLabel = convertView.findViewById(R.id.text_date_label);
        // A tap flips the direction, re-sorts the backing list in place and refreshes, which
        // rebuilds this header and reapplies the label state below.
        sortLabel.setOnClickListener(v -> {
            dividendComparator.turnStrategy();
            Collections.sort(getList(), dividendComparator);
            notifyDataSetChanged();
        });
        dividendComparator.updateTextViewState(sortLabel);

        return convertView;
    }

    private static class DividendHolder {
        ImageView region;
        TextView name;
        TextView code;
        TextView date;
        TextView currency;
        TextView amount;

        DividendHolder(View itemView) {
            region = itemView.findViewById(R.id.image_dividend_region);
            name = itemView.findViewById(R.id.text_dividend_name);
            code = itemView.findViewById(R.id.text_dividend_code);
            date = itemView.findViewById(R.id.text_dividend_date);
            currency = itemView.findViewById(R.id.text_dividend_currency);
            amount = itemView.findViewById(R.id.text_dividend_amount);
        }

        private void bindData(View itemView, Dividend dividend) {
            UIUtils.setRegionIcon(region, dividend.getRegion());
            name.setText(dividend.getName());
            code.setText(dividend.getSymbol());
            currency.setText(dividend.getCurrency());
            amount.setText(NumberUtil.formatNumberAsOrigin(dividend.getAmount()));
            // Only a positive amount gets the positive color; zero and negative amounts both pass
            // -1.0.
            amount.setTextColor(ColorConfigs.getColor(dividend.getAmount() > 0 ? 1.0 : -1.0));
            date.setText(dividend.getDateText());


            // The listener is reset on each bind so a reused row opens the detail page for the
            // dividend it now shows.
            itemView.setOnClickListener(v -> {
                Navigations.startStockDetail(v.getContext(), new IBContract(dividend.getSymbol(),
                        dividend.getName()));
            });
        }
    }

    static class DividendComparator extends StrategyTurnable implements Comparator<Dividend> {
        @Override
        public int compare(Dividend lhs, Dividend rhs) {
            // The sign of getStrategy sets the direction: positive puts earlier timestamps first,
            // negative puts later ones first. Equal timestamps return 0 and keep their order,
            // since Collections.sort is stable.
            if (lhs.getTimestamp() < rhs.getTimestamp()) {
                return -getStrategy();
            } else if (lhs.getTimestamp() == rhs.getTimestamp()) {
                return 0;
            } else {
                return getStrategy();
            }
        }
    }
}
