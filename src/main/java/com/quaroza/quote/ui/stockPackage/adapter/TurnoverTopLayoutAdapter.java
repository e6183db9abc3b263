/*
 * Shows a ranked table of connect-market turnover entries, one row per ItemsBean with portfolio
 * marker, region icon, name and code, buy, sell and total turnover, and rank count. getView
 * recycles rows through a ViewHolder stored as the row tag. bind derives the region from the
 * symbol and formats the large turnover figures with units. Taps from either an
 * AdapterLinearLayout or an AdapterView go through onClick, which builds an IBContract from symbol
 * and name and opens stock detail.
 */
package com.quaroza.quote.ui.stockPackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import base.stock.data.Region;
import base.stock.tools.NumberUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.AdapterLinearLayout;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.market.R;
import com.quaroza.quote.data.MarketConnectTurnOverTop10;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.utils.UIUtils;

/**
 * 陆股通 - top10 交易额
 *
 */
public class TurnoverTopLayoutAdapter extends MyArrayAdapter<MarketConnectTurnOverTop10.ItemBean.ItemsBean> implements AdapterLinearLayout.OnItemClickListener, AdapterView.OnItemClickListener{

    /**
     * Kept locally because rows are inflated here rather than through the parent adapter.
     */
    private LayoutInflater inflater;

    public TurnoverTopLayoutAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.list_item_market_connect_turnover,parent,false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The holder is always read back from the tag, whether it was just created or came with a
        // recycled row.
        ViewHolder holder = (ViewHolder)convertView.getTag();
        holder.bind(getItem(position));
        return convertView;
    }

    @Override
    public void onClick(View v, int position) {
        MarketConnectTurnOverTop10.ItemBean.ItemsBean item = getItem(position);
        if(item != null) {
            // Only symbol and name are passed; the region worked out in bind is not reused for
            // navigation.
            Navigations.startStockDetail(getContext(),new IBContract(item.getSymbol(), item.getName()));
        }
    }

    private static class ViewHolder{
        ImageView inPortfolio;   // 是否自选股
        ImageView region;
        TextView name;
        TextView code;
        TextView buy;
        TextView sell;
        TextView total;
        TextView rank;

        ViewHolder(View view) {
            inPortfolio = view.findViewById(R.id.image_in_portfolio);
            region = view.findViewById(R.id.image_stock_market_region);
            name = view.findViewById(R.id.text_name);
            code = view.findViewById(R.id.text_code);
            buy = view.findViewById(R.id.text_buy);
            sell = view.findViewById(R.id.text_sell);
            total = view.findViewById(R.id.text_total);
            rank = view.findViewById(R.id.text_rank);
        }

        public void bind(MarketConnectTurnOverTop10.ItemBean.ItemsBean item) {
            // A null item leaves the recycled row's earlier content on screen.
            if(item != null){
                // Uses gone here, so the marker takes no space when the symbol is not in the
                // portfolio.
                ViewUtil.setVisibleOrGone(inPortfolio, KernelService.getQuoteService().isInPortfolio(item.getSymbol()));       // 是否自选

                // The region comes from the symbol alone, because the bean provides no market
                // field for it.
                Region region1 = Region.getRegionBySymbol(item.getSymbol());
                // The temporary contract exists so the name and code lines use the same formatting
                // as other contract lists.
                IBContract contract = new IBContract(item.getSymbol(), item.getName(),region1);

                UIUtils.setRegionIcon(region,region1);
                name.setText(contract.getFirstLineInfo());
                code.setText(contract.getSecondLineInfo());
                // Each turnover figure is formatted as a large number with a unit suffix; the
                // false flag is passed the same way for buy, sell and total.
                buy.setText(NumberUtil.doubleBigToStringWithUnit(item.getBuyTurnover(),false));
                sell.setText(NumberUtil.doubleBigToStringWithUnit(item.getSellTurnover(),false));
                total.setText(NumberUtil.doubleBigToStringWithUnit(item.getTotalTurnover(),false));
                rank.setText(NumberUtil.formatInteger(item.getRankCount(),false));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Delegates with the raw AdapterView position, so header views on the list would offset
        // the lookup.
        onClick(view, position);
    }


}
