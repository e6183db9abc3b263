/*
 * Adds and renders a Hong Kong-only market-list row that holds a two-page horizontal pager of
 * shortcut tiles. pickDataAddItem appends one IndustryItem of type 14 when the adapter's region is
 * HK. getView inflates the row once and tags it with a holder, whose constructor wires an
 * MPagerAdapter into the ViewPager and its indicator. The adapter builds each page on demand
 * through createPager as a row of three tiles. Tiles open other screens, and some also log a
 * tracking event.
 */
package com.quaroza.quote.ui.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import base.stock.data.Region;
import base.stock.tools.ResourceUtil;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.market.R;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.stock.navigation.IHKBrokerNavigations;
import com.quaroza.stock.ui.widget.ViewPagerIndicator;

/**
 * Holds the pager, its indicator and its adapter for one inflated row. onClick has an empty body
 * because each tile sets its own listener inside createPager.
 */
public class ViewHolderIndustryData implements View.OnClickListener {
    ViewPager viewPager;
    ViewPagerIndicator indicator;
    MPagerAdapter pagerAdapter;

    public ViewHolderIndustryData(View rootView) {
        viewPager = rootView.findViewById(R.id.view_pager);
        indicator = rootView.findViewById(R.id.indicator);
        pagerAdapter = new MPagerAdapter();
        // The adapter is set on the pager before the indicator is bound, so the indicator receives
        // a pager that already has its adapter.
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);

    }


    /**
     * Adds at most one item, and only when the adapter's region is non-null and HK. Any other
     * region, or a null region, adds nothing. The item gets type 14 both from IndustryItem's
     * constructor and from setType.
     */
    public static void pickDataAddItem(MarketListAdapter m, MarketDataset marketData, boolean clearOrigin) {
        Region region = m.getRegion();

        if (region != null && region.isHk()) {

            MarketDataset.MarketBaseItem baseItem = new IndustryItem(Region.HK);
            baseItem.setType(14);

            m.add(baseItem);
        }
    }


    /**
     * The row's content is fixed by the layout and the pager, so a recycled view is returned
     * without rebinding. Only a null view is inflated and tagged with a new holder.
     */
    public static View getView(ViewGroup parent, View view, Context context, MarketDataset.MarketBaseItem data
    ) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_industry_data, parent, false);
            ViewHolderIndustryData v = new ViewHolderIndustryData(view);
            view.setTag(v);
        }

        return view;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Serves exactly two pages. Each page's root view is both the key object returned to the pager
     * and the child added to the container. That is why isViewFromObject compares identity and
     * destroyItem casts the object back to a View.
     */
    class MPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are rebuilt from scratch each time the pager instantiates them, so tiles and
            // their click listeners are created anew.
            View view = createPager(container, position);
            container.addView(view);
            return view;
        }

    }

    /**
     * Position 0 fills all three tiles. Any other position (with a count of 2, only position 1)
     * fills the first tile and hides the other two.
     */
    private View createPager(ViewGroup container, int position) {

        LinearLayout layout = new LinearLayout(container.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the page fills the pager in both
        // directions.
        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ViewHolder viewHolder1 = new ViewHolder(ViewUtil.newInstance(layout, R.layout.item_list_item_industry_data));
        ViewHolder viewHolder2 = new ViewHolder(ViewUtil.newInstance(layout, R.layout.item_list_item_industry_data));
        ViewHolder viewHolder3 = new ViewHolder(ViewUtil.newInstance(layout, R.layout.item_list_item_industry_data));

        layout.addView(viewHolder1.itemView);
        layout.addView(viewHolder2.itemView);
        layout.addView(viewHolder3.itemView);

        ViewUtilKt.softenShadows(viewHolder1.itemView);
        ViewUtilKt.softenShadows(viewHolder2.itemView);
        ViewUtilKt.softenShadows(viewHolder3.itemView);


        if (position == 0) {

            // Background and icon are looked up from theme attributes through the container's
            // context, not fixed drawables.
            viewHolder1.bg.setImageResource(ResourceUtil.getDrawableResId(container.getContext(), R.attr.bgHkBrokers));
            viewHolder1.ic.setImageResource(ResourceUtil.getDrawableResId(container.getContext(), R.attr.iconHkBrokers));
            viewHolder1.text.setText(R.string.common_seat_tracking);
            viewHolder1.itemView.setOnClickListener(v -> {
                IHKBrokerNavigations.Companion.startBrokerHoldPage(v.getContext());
                TrackUtils.onAppBehavior("港股Tab", "席位追踪");
            });

            viewHolder2.bg.setImageResource(ResourceUtil.getDrawableResId(container.getContext(), R.attr.bgValuationAnalysis));
            viewHolder2.ic.setImageResource(ResourceUtil.getDrawableResId(container.getContext(), R.attr.iconValuationAnalysis));
            viewHolder2.text.setText(R.string.common_valuation_analysis);
            viewHolder2.itemView.setOnClickListener(v -> {
                Navigations.startComprehensiveValuation(v.getContext());
            });


            viewHolder3.bg.setImageResource(ResourceUtil.getDrawableResId(container.getContext(), R.attr.bgShortStatistics));
            viewHolder3.ic.setImageResource(ResourceUtil.getDrawableResId(container.getContext(), R.attr.iconShortStatistics));
            viewHolder3.text.setText(R.string.mobile_comm_common_short_statistics);
            viewHolder3.itemView.setOnClickListener(v -> {
                // The last short search is read when the tile is tapped, not when the page is
                // built, so the page opens with the latest stored contract.
                IBContract last = QuotePrefs.getLastShortSearch();
                Navigations.startShortAnalysisPage(v.getContext(), last, 1);
                TrackUtils.onAppBehavior("港股Tab", "做空统计");
            });

        } else {
            viewHolder1.bg.setImageResource(ResourceUtil.getDrawableResId(container.getContext(), R.attr.bgFundAnalysis));
            viewHolder1.ic.setImageResource(ResourceUtil.getDrawableResId(container.getContext(), R.attr.iconFundAnalysis));
            viewHolder1.text.setText(R.string.common_capital_flow_analysis);
            viewHolder1.itemView.setOnClickListener(v -> {
                Navigations.startFundAnalysisPage(v.getContext());
                TrackUtils.onAppBehavior("港股Tab", "资金分析");
            });
            // INVISIBLE rather than GONE keeps the two empty slots' space in the horizontal
            // layout, so the lone tile stays in the first position.
            viewHolder2.itemView.setVisibility(View.INVISIBLE);
            viewHolder3.itemView.setVisibility(View.INVISIBLE);

        }

        return layout;
    }

    /**
     * Caches a tile's root view and its background, icon and label, found by id in the tile
     * layout.
     */
    static class ViewHolder {
        final View itemView;

        final ImageView bg;
        final ImageView ic;
        final TextView text;

        ViewHolder(View v) {

            this.itemView = v;
            this.bg = v.findViewById(R.id.bg);
            this.ic = v.findViewById(R.id.ic);
            this.text = v.findViewById(R.id.text);
        }
    }

    /**
     * Carries only a region and the fixed type 14.
     */
    public static class IndustryItem extends MarketDataset.MarketBaseItem {

        public IndustryItem(Region region) {
            super(region, 14);
        }
    }
}
