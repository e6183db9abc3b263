/*
 * Renders a market-list card with three tappable panels of warrant data: two pairs of ratios shown
 * as percentages, plus implied-volatility put and call values. getView inflates the card once,
 * disables its root, registers it for exposure tracking, and tags it with a holder. Every call
 * then binds the WIRatioItem's WarrantRatioPair. The holder is the click listener for all three
 * panels, and each panel opens a distribution screen with its own key. pickDataAddItem contributes
 * no items.
 */
package com.quaroza.quote.ui.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.stock.data.Region;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.NumberUtil;
import base.stock.tools.ViewUtilKt;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.data.quote.WarrantRatioPair;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.market.R;

/**
 * The first two pairs hold ratio percentages; the last pair holds the put and call average
 * implied-volatility texts.
 */
public class ViewHolderWarrantRatio implements View.OnClickListener {
    TextView goodRatio;
    TextView badRatio;
    TextView bullRatio;
    TextView bearRatio;


    TextView putValue;
    TextView callValue;


    public ViewHolderWarrantRatio(View rootView) {
        this.goodRatio = rootView.findViewById(R.id.tv_good_ratio);
        this.badRatio = rootView.findViewById(R.id.tv_bad_ratio);
        this.bullRatio = rootView.findViewById(R.id.tv_bull_ratio);
        this.bearRatio = rootView.findViewById(R.id.tv_bear_ratio);

        this.putValue = rootView.findViewById(R.id.tv_put_value);
        this.callValue = rootView.findViewById(R.id.tv_call_value);
        // All three panels share this holder as listener, and onClick tells them apart by view id.
        rootView.findViewById(R.id.warrant_bull_bear_ratio).setOnClickListener(this);
        rootView.findViewById(R.id.warrant_long_short_ratio).setOnClickListener(this);
        rootView.findViewById(R.id.warrant_hsi_ivs).setOnClickListener(this);
        ViewUtilKt.softenShadows(rootView.findViewById(R.id.warrant_bull_bear_ratio));
        ViewUtilKt.softenShadows(rootView.findViewById(R.id.warrant_long_short_ratio));
        ViewUtilKt.softenShadows(rootView.findViewById(R.id.warrant_hsi_ivs));

    }


    public static void pickDataAddItem(MarketListAdapter m, MarketDataset marketData, boolean clearOrigin) {

    }


    public static View getView(ViewGroup parent, View view, Context context, MarketDataset.MarketBaseItem data
    ) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_market_warrent_ratio, parent, false);
            // Only the root is disabled; the three panels inside keep their own click listeners.
            view.setEnabled(false);
            ViewHolderWarrantRatio v = new ViewHolderWarrantRatio(view);
            view.setTag(v);
            // Exposure is registered once per inflated view, not on each rebind of a recycled one.
            KernelService.getAndroidService().addExposureTarget(view, "行情", "港股Tab", "市场_窝轮牛熊", null, null);
        }

        ViewHolderWarrantRatio viewHolder = (ViewHolderWarrantRatio) view.getTag();
        // data must be a WIRatioItem.
        viewHolder.bindData((WIRatioItem) data);
        return view;
    }

    public void bindData(WIRatioItem item) {

        WarrantRatioPair warrantRatioPair = item.getWarrantRatioPair();

        // Each section is updated only when its part is non-null. A null part leaves whatever the
        // recycled view showed before. Colours come from ColorConfigs for a positive (1.0) and a
        // negative (-1.0) value, so the first ratio of each pair takes the rising colour and the
        // second the falling colour.
        if (warrantRatioPair.getGoodBadRatio() != null) {
            goodRatio.setText(NumberUtil.doubleToIntPercentageString(warrantRatioPair.getGoodBadRatio().getGoodRatio()));
            badRatio.setText(NumberUtil.doubleToIntPercentageString(warrantRatioPair.getGoodBadRatio().getBadRatio()));
            goodRatio.setTextColor(ColorConfigs.getColor(1.0));
            badRatio.setTextColor(ColorConfigs.getColor(-1.0));
        }

        if (warrantRatioPair.getBullBear() != null) {
            bullRatio.setText(NumberUtil.doubleToIntPercentageString(warrantRatioPair.getBullBear().getBullRatio()));
            bearRatio.setText(NumberUtil.doubleToIntPercentageString(warrantRatioPair.getBullBear().getBearRatio()));
            bullRatio.setTextColor(ColorConfigs.getColor(1.0));
            bearRatio.setTextColor(ColorConfigs.getColor(-1.0));
        }

        if (warrantRatioPair.getIvAvg() != null) {
            putValue.setText(warrantRatioPair.getIvAvg().getPutString());
            callValue.setText(warrantRatioPair.getIvAvg().getCallString());
        }
    }

    @Override
    public void onClick(View v) {
        // A click from any other id does nothing.
        final int id = v.getId();
        if (id == R.id.warrant_bull_bear_ratio) {
            Navigations.startWIDistribution(v.getContext(), "warrant_bull_bear");
        } else if (id == R.id.warrant_long_short_ratio) {
            Navigations.startWIDistribution(v.getContext(), "warrant_long_short");
        } else if (id == R.id.warrant_hsi_ivs) {
            Navigations.startWIDistribution(v.getContext(), "warrant_ivs");
        }
    }

    /**
     * Wraps a WarrantRatioPair with a region and a type chosen by the caller, rather than a fixed
     * type.
     */
    public static class WIRatioItem extends MarketDataset.MarketBaseItem {

        WarrantRatioPair warrantRatioPair;

        public WIRatioItem(Region region, WarrantRatioPair warrantRatioPair, int type) {
            super(region, type);
            this.warrantRatioPair = warrantRatioPair;
        }

        public WarrantRatioPair getWarrantRatioPair() {
            return warrantRatioPair;
        }
    }
}
