/*
 * Feeds a RecyclerView with the market summary counters of one MarketTodayData.Today snapshot,
 * laid out three per row. setData swaps the snapshot and the region together and redraws every
 * item. Each holder shows an item's name and count and colors the count by direction for the "top"
 * and "drop" ids. On click, a holder either shows a toast or opens the package list page for that
 * item id in the adapter's region.
 */
package com.quaroza.quote.ui.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.data.Region;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.ResourceUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.quote.MarketTodayData;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.market.R;
import com.quaroza.stock.navigation.IMarketUiNavigations;

// 大盘速览
public class MarketTodayAdapter extends RecyclerView.Adapter<MarketTodayAdapter.ViewHolder> {
    private Region region;
    private MarketTodayData.Today today;
    private Context context;

    /**
     * Package-private; rows stay empty until setData supplies a snapshot.
     */
    MarketTodayAdapter(Context context) {
        this.context = context;
    }

    public void setData(MarketTodayData.Today today, Region region) {
        this.today = today;
        this.region = region;
        // Redraws every row; there is no per-item diff.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.list_item_a_market_today, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This only runs when getItemCount found a non-null list.
        MarketTodayData.TodayItem item = today.getItems().get(position);
        holder.bind(item, position);
    }

    @Override
    public int getItemCount() {
        // A null snapshot or a null item list both give zero rows.
        return today != null && today.getItems() != null ? today.getItems().size() : 0;
    }


    /**
     * Non-static, so holders read the adapter's current region and context when clicked.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set only by a bind with a non-null item; onClick reads it.
         */
        private MarketTodayData.TodayItem todayItem;
        private LinearLayout layoutItem;
        private TextView title, number;

        public ViewHolder(View view) {
            super(view);
            layoutItem = view.findViewById(R.id.layout_item);
            title = view.findViewById(R.id.today_item_title);
            number = view.findViewById(R.id.today_item_number);
            view.setOnClickListener(this);
        }

        public void bind(MarketTodayData.TodayItem item, int position) {
            // every row has 3 items; the first item of a row gets a smaller left padding
            ViewUtil.setViewPadding(layoutItem, ViewUtil.DIRECTION.Left, DensityUtil.dp2px(position % 3 == 0 ? 15 : 35));
            if (item != null) {
                todayItem = item;
                title.setText(item.getName());
                // The count text depends on the trade service's current account type and is
                // recomputed on each bind.
                number.setText(item.getCountString(KernelService.getTradeService().currentAccountType()));
                // "top" uses the color for a positive change and "drop" the one for a negative
                // change. Every other id resets to the theme's primary text color, so a recycled
                // holder does not keep an up or down color.
                if ("top".equals(item.getId())) {
                    number.setTextColor(ColorConfigs.getColor(1.0));
                } else if ("drop".equals(item.getId())) {
                    number.setTextColor(ColorConfigs.getColor(-1.0));
                } else {
                    number.setTextColor(ResourceUtil.getColorFromTheme(number.getContext(), android.R.attr.textColorPrimary));
                }
            }
        }

        @Override
        public void onClick(View v) {
            // "purchase" is checked before the count, so it always shows the coming-soon toast,
            // records the event and stops without navigating.
            if ("purchase".equals(todayItem.getId())) {
                Navigations.recordEvent(todayItem.getId(), region);
                Toasts.show(String.format(ResourceUtil.getString(R.string.common_s_coming_soon), todayItem.getName()));
                return;
            }
            // Example: a "top" item with count 0 shows the no-data toast with an empty argument
            // and never opens the list.
            if (todayItem.getCount() == 0) {
                Toasts.show(String.format(ResourceUtil.getString(R.string.common_s_no_data_available), ""));
                Navigations.recordEvent(todayItem.getId(), region);
                return;
            }
            // These four ids add a tracking call only when the region is NZ; they and any other id
            // all fall through to the navigation below.
            if ("top".equals(todayItem.getId())) {
                if (region.isNZ()){
                    TrackUtils.onActionClick("NZ首页","涨家数",null);
                }
            }else if ("drop".equals(todayItem.getId())){
                if (region.isNZ()){
                    TrackUtils.onActionClick("NZ首页","跌家数",null);
                }
            }else if ("week52_new_high".equals(todayItem.getId())){
                if (region.isNZ()){
                    TrackUtils.onActionClick("NZ首页","52周新高",null);
                }
            }else if ("week52_new_low".equals(todayItem.getId())){
                if (region.isNZ()){
                    TrackUtils.onActionClick("NZ首页","52周新低",null);
                }
            }
            // Opens the package list keyed by the item id and titled with its name.
            IMarketUiNavigations.Companion.startPackageListPage(context, todayItem.getId(), todayItem.getName(), region);
        }
    }

}
