/*
 * Settings screen with one checkbox for the leveraged ETF filter, shown and stored inverted:
 * checked means the filter is off. The initial state is read from QuotePrefs and each toggle is
 * written straight back.
 */
package com.quaroza.quote.ui.stockPackage.activity;

import android.os.Bundle;

import base.stock.tools.ResourceUtil;
import base.stock.widget.PrefItemView;

import com.quaroza.market.R;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.stock.ui.BaseStockActivity;

public class ETFLeverageFilterActivity extends BaseStockActivity {
    PrefItemView prefETFLeverage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etf_leverage_filter);
        prefETFLeverage=findViewById(R.id.pref_item_etf_leverage_filter);
        // Example: with the filter enabled the box starts unchecked, and ticking it stores false.
        prefETFLeverage.getCheckBox().setChecked(!QuotePrefs.isLeverageFilterEnable());
        prefETFLeverage.getCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
            QuotePrefs.setLeverageFilterEnable(!isChecked);
        });
        setTitle(ResourceUtil.getString(R.string.common_leveraged_etf_filter));
        setBackEnabled(true);
    }
}
