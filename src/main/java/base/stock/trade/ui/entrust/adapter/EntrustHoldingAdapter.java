/*
 * Lists entrusted strategy holdings, one row per holding, and opens a holding's strategy preview
 * when its row is tapped. getView reuses recycled rows through a ViewHolder kept in the view tag.
 * bindData fills each row's figures and colours, or shows placeholders for holdings in status 5,
 * and then attaches the click handler.
 */
package base.stock.trade.ui.entrust.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.stock.data.config.ColorConfigs;
import base.stock.tiger.trade.data.entrust.EntrustHolding;
import base.stock.tools.ResourceUtil;
import base.stock.trade.ui.R;
import base.stock.trade.ui.entrust.EntrustedStrategyPreviewActivity;

import com.quaroza.stock.ui.adapter.MyArrayAdapter;

public class EntrustHoldingAdapter extends MyArrayAdapter<EntrustHolding> {

    public EntrustHoldingAdapter(Context context) {
        super(context, R.layout.layout_entrust_holding_item);
    }

    @Override
    public EntrustHolding getItem(int position) {
        // An index outside 0..size-1, such as -1 or size, returns null instead of throwing.
        if (position < mObjects.size() && position >= 0) {
            return mObjects.get(position);
        } else {
            return null;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is given; the holder is stored in the tag
        // so the view lookups run once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_entrust_holding_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bindData(getItem(position));
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView symbol;
        TextView asset; // 总资产
        TextView invest; // 投资金额
        TextView pnl; // 总盈亏
        TextView profitRate;
        View rootView;

        ViewHolder(View v) {
            name = v.findViewById(R.id.text_entrust_name);
            symbol = v.findViewById(R.id.text_entrust_symbol);
            asset = v.findViewById(R.id.text_entrust_asset);
            invest = v.findViewById(R.id.text_entrust_invest);
            pnl = v.findViewById(R.id.text_entrust_pnl);
            profitRate = v.findViewById(R.id.text_entrust_profit_rate);
            rootView = v.findViewById(R.id.layout_entrust_holding_item);
        }

        void bindData(final EntrustHolding holding) {
            // A null holding leaves every view as it was, so a recycled row keeps what it showed
            // before.
            if (holding == null) {
                return;
            }
            name.setText(holding.getName());
            symbol.setText(holding.getSymbol());
            asset.setText(holding.getAssetText());
            invest.setText(holding.getInvestText());
            // Status 5 shows placeholder text instead of the figures
            if (holding.getStatusCode() != 5) {
                invest.setText(holding.getInvestText());
                pnl.setText(holding.getPnlText());
                profitRate.setText(holding.getProfitRateText());

                // ColorConfigs chooses each colour from the numeric pnl or profit rate, so the
                // colour follows that row's value.
                pnl.setTextColor(ColorConfigs.getColor(Double.valueOf(holding.getPnl())));
                profitRate.setTextColor(ColorConfigs.getColor(Double.valueOf(holding.getProfitRate())));
            } else {
                // All three figures show the same placeholder; pnl and profit rate use the theme's
                // tertiary text colour.
                invest.setText(R.string.common_22);
                pnl.setText(R.string.common_22);
                pnl.setTextColor(ResourceUtil.getColorFromTheme(mContext, android.R.attr.textColorTertiary));

                profitRate.setText(R.string.common_22);
                profitRate.setTextColor(ResourceUtil.getColorFromTheme(mContext, android.R.attr.textColorTertiary));
            }
            // Set again on every bind, so a recycled row opens the holding it currently shows.
            rootView.setOnClickListener(v -> onClickStrategyDetail(mContext, holding));
        }

        private void onClickStrategyDetail(Context context, EntrustHolding holding) {
            Intent entrustedStrategyIntent = new Intent(context, EntrustedStrategyPreviewActivity.class);
            // The preview screen receives the id, name and symbol as extras, so it can show a
            // title before loading anything itself.
            entrustedStrategyIntent.putExtra("strategy_id", Long.valueOf(holding.getStrategyId()));
            entrustedStrategyIntent.putExtra("title", holding.getName());
            entrustedStrategyIntent.putExtra("symbol", holding.getSymbol());
            context.startActivity(entrustedStrategyIntent);
        }
    }
}
