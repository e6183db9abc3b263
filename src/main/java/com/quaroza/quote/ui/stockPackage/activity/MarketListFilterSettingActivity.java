/*
 * Shows two filter switches, a share price threshold and a market capitalisation threshold, for
 * one stock package passed in through intent extras. Each switch's state is read from QuotePrefs
 * under a key built from the package's region and code, and it is written back on every click.
 * Leaving by back returns RESULT_OK to the caller.
 */
package com.quaroza.quote.ui.stockPackage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import base.stock.data.Region;
import base.stock.widget.PrefItemView;

import com.quaroza.market.R;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.stock.ui.BaseStockActivity;

public class MarketListFilterSettingActivity extends BaseStockActivity implements View.OnClickListener {

    private PrefItemView filterMoreThanOne, filterMoreThanBillion;

    private Region region;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setContentView(R.layout.activity_market_list_filter);
        Bundle extra = getIntent().getExtras();
        // Without package_name the screen closes and returns before any view is touched, so region
        // and code are set only on the path that continues.
        if (extra != null && extra.containsKey("package_name")) {
            String name = extra.getString("package_name");
            setTitle(name);
            region = Region.fromString(extra.getString("package_region"));
            code = extra.getString("package_code");
        } else {
            finish();
            return;
        }
        filterMoreThanOne = (PrefItemView) findViewById(R.id.pref_filter_more_than_one);
        filterMoreThanBillion = (PrefItemView) findViewById(R.id.pref_filter_more_than_billion);
        // The key joins region and package code, so each package keeps its own pair of settings.
        filterMoreThanOne.setChecked(QuotePrefs.isFilterPrice(region.name() + code));
        filterMoreThanBillion.setChecked(QuotePrefs.isFilterMarketCapital(region.name() + code));
        filterMoreThanOne.setOnClickListener(this);
        filterMoreThanBillion.setOnClickListener(this);
        // Only UK and HK get their own titles; other regions keep the titles from the layout.
        if (region == Region.UK) {
            filterMoreThanOne.setTitle(R.string.common_stock_price_greater_than_2);
            filterMoreThanBillion.setTitle(R.string.common_market_cap_greater_than__4);
        } else if (region == Region.HK) {
            filterMoreThanOne.setTitle(R.string.common_stock_price_greater_than_);
            filterMoreThanBillion.setTitle(R.string.common_market_cap_greater_than__5);
        }
    }


    @Override
    public void onBackPressed() {
        // The result is RESULT_OK whenever the user goes back, whether or not a setting changed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pref_filter_more_than_one) {
            // Stores the checked state as the item reports it when the click arrives.
            QuotePrefs.setFilterPrice(filterMoreThanOne.isChecked(), region + code);
        } else if (id == R.id.pref_filter_more_than_billion) {
            QuotePrefs.setFilterMarketCapital(filterMoreThanBillion.isChecked(), region + code);
        }
    }
}
