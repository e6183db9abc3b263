/*
 * Backs a market calendar list that mixes one header row with data rows such as earnings or
 * dividends. setData replaces the whole content with a HeaderItem followed by the items, and
 * getItemViewType reports 0 for that header and 1 for everything else. getView inflates and
 * recycles a different layout and holder per type. onItemClick maps ListView positions back to
 * adapter positions with positionOffset and opens stock detail for a data row, handing over every
 * row's contract from getIbContracts. The inflater and the backing list come from MyArrayAdapter.
 */
package com.quaroza.quote.ui.stockPackage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import base.stock.data.Region;
import base.stock.tools.view.TextViewUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.MarketTodayData;
import com.quaroza.market.R;
import com.quaroza.stock.navigation.IQuoteNavigations;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

/**
 * 行情 - 财经日历 adapter
 */
public class MarketTodayTabAdapter extends MyArrayAdapter<Object> implements AdapterView.OnItemClickListener {

    /**
     * Number of header views the hosting ListView places before this adapter's rows; onItemClick
     * subtracts it before looking up the item.
     */
    private int positionOffset; // ListView header count position offset

    public MarketTodayTabAdapter(Context context,int positionOffset) {
        super(context, 0);
        this.positionOffset = positionOffset;
    }

    public void setData(MarketTodayData<? extends MarketTodayData.Item> data) {
        // Null data or a null item list leaves the current rows untouched instead of clearing
        // them.
        if (data != null && data.getItems() != null) {
            clear();
            // The header row always goes first, so after setData position 0 is the HeaderItem and
            // data rows start at 1.
            add(new MarketTodayData.HeaderItem(data.getHeaders()));
            addAll(data.getItems());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object o = getItem(position);
        if (o instanceof MarketTodayData.HeaderItem) return 0;
        else return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of distinct values getItemViewType returns, so the
        // ListView only hands back a convertView inflated for the same type and the tag cast below
        // matches.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        ItemHolder itemHolder;
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    // mInflater is inherited from MyArrayAdapter; header and data rows use
                    // separate layouts, which is why recycling is split by view type.
                    convertView = mInflater.inflate(R.layout.list_header_market_today_tab, parent, false);
                    holder = new HeaderHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (HeaderHolder) convertView.getTag();
                }
                MarketTodayData.HeaderItem headerItem = (MarketTodayData.HeaderItem) getItem(position);
                holder.bind(headerItem.getHeaders());
                break;
            case 1:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.list_item_market_today_tab_real, parent, false);
                    itemHolder = new ItemHolder(convertView);
                    convertView.setTag(itemHolder);
                } else {
                    itemHolder = (ItemHolder) convertView.getTag();
                }
                itemHolder.bind((MarketTodayData.Item) getItem(position));
                break;
        }
        return convertView;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with positionOffset 1, a tap at list position 2 becomes adapter position 1, the
        // first data row, because adapter position 0 is the HeaderItem.
        position= position - positionOffset;
        if (getItemViewType(position) == 1) {
            // Rapid repeated taps are ignored so the detail screen is not opened several times.
            if (ViewUtil.isFastClick()) {
                return;
            }
            final MarketTodayData.Item item = (MarketTodayData.Item) getItem(position);
            // The tapped contract carries the item's market, while the list from getIbContracts is
            // built from symbol and name only.
            IBContract contract = new IBContract(item.getSymbol(), item.getName(), item.getMarket());
            IQuoteNavigations.Companion.startStockDetail(getContext(), contract, false, false, null, getIbContracts(), false, null, null, "");
        }
    }

    /**
     * Walks the backing list in order and skips the HeaderItem, so the result has one contract per
     * data row in display order.
     */
    public List<IBContract> getIbContracts() {
        List<IBContract> res = new ArrayList<>();
        StreamSupport.stream(getList()).forEach(o -> {
            if (o instanceof MarketTodayData.Item) {
                MarketTodayData.Item item = (MarketTodayData.Item) o;
                res.add(new IBContract(item.getSymbol(), item.getName()));
            }
        });
        return res;
    }


    private static class ItemHolder {
        ImageView region;
        TextView name;
        TextView symbol;
        TextView info1;
        TextView info2;
        ImageView portfolio;

        ItemHolder(View itemView) {
            region = itemView.findViewById(R.id.image_stock_market_region);
            name = itemView.findViewById(R.id.name);
            symbol = itemView.findViewById(R.id.symbol);
            info1 = itemView.findViewById(R.id.text_info_1);
            info2 = itemView.findViewById(R.id.text_info_2);
            portfolio = itemView.findViewById(R.id.image_in_portfolio);
        }

        public void bind(MarketTodayData.Item itemData) {
            // The size is reset on every bind so a recycled row starts from 16 before autoFitText
            // is applied with 28.
            name.setTextSize(16);
            TextViewUtil.autoFitText(name, itemData.getFirstLineInfo(), 28);
            symbol.setText(itemData.getSecondLineInfo());

            UIUtils.setRegionIcon(region, Region.convertRegion(itemData.getMarket()));
            // Uses invisible rather than gone, so the name column stays aligned whether or not the
            // symbol is in the portfolio.
            ViewUtil.setVisibleOrInvisible(portfolio, KernelService.getQuoteService().isInPortfolio(itemData.getSymbol()));

            // Earnings rows show expected and actual EPS with the actual value coloured. Dividends
            // rows show only the amount and hide info2. Any other Item subtype leaves both fields
            // as last bound.
            if (itemData instanceof MarketTodayData.Earnings) {
                info1.setText(((MarketTodayData.Earnings) itemData).getExpectedEps());
                info2.setText(((MarketTodayData.Earnings) itemData).getActualEps());
                ViewUtil.setVisibleOrGone(info2, true);
                info2.setTextColor(itemData.getChangeColor());
            } else if (itemData instanceof MarketTodayData.Dividends) {
                info1.setText(((MarketTodayData.Dividends) itemData).getAmount());
                ViewUtil.setVisibleOrGone(info2, false);
            }
        }
    }

    private static class HeaderHolder {
        TextView title1;
        TextView title2;
        TextView title3;

        HeaderHolder(View itemView) {
            title1 = itemView.findViewById(R.id.text_item_market_today_subtitle_1);
            title2 = itemView.findViewById(R.id.text_item_market_today_subtitle_2);
            title3 = itemView.findViewById(R.id.text_item_market_today_subtitle_3);
        }

        public void bind(List<String> headerStr) {
            // Only lists of exactly two or three titles are applied. Two hides the third column
            // and three shows it. Any other size leaves the recycled header text unchanged.
            if (headerStr != null) {
                if (headerStr.size() == 2) {
                    title1.setText(headerStr.get(0));
                    title2.setText(headerStr.get(1));
                    ViewUtil.setVisibleOrGone(title3, false);
                } else if (headerStr.size() == 3) {
                    title1.setText(headerStr.get(0));
                    title2.setText(headerStr.get(1));
                    title3.setText(headerStr.get(2));
                    ViewUtil.setVisibleOrGone(title3, true);
                }
            }
        }
    }
}
