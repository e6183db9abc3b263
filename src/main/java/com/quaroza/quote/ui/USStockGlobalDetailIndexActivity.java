/*
 * Shows one US index detail passed as a JSON string in the data extra. Its name becomes the title,
 * four column labels fill a header row, and its items fill a list below. Without the extra, the
 * activity finishes at once.
 */
package com.quaroza.quote.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.quote.MarketUSIndex;
import com.quaroza.quote.R;
import com.quaroza.quote.ui.market.USStockGlobalIndexDetailAdapter;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.recyclerview.RecyclerListView;

import java.util.Arrays;

public class USStockGlobalDetailIndexActivity extends BaseStockActivity {
    private RecyclerListView listView;
    private USStockGlobalIndexDetailAdapter adapter;
    MarketUSIndex marketUSIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("data")) {
            String json = getIntent().getExtras().getString("data");
            marketUSIndex = MarketUSIndex.fromJsonItem(json);
        } else {
            // Returning right after finish skips the rest of onCreate, which would otherwise
            // dereference the null marketUSIndex.
            finish();
            return;
        }
        setTitle(marketUSIndex.getName());
        setBackEnabled(true);

        setContentView(R.layout.activity_usstock_global_index);
        listView = (RecyclerListView) findViewById(R.id.list_view);
        adapter = new USStockGlobalIndexDetailAdapter();
        // The items array is wrapped with Arrays.asList and loaded into the adapter before it is
        // attached.
        adapter.addAll(Arrays.asList(marketUSIndex.getItems()));

        // getHeader() must hold at least four entries, read in order as the date, forecast, actual
        // and change labels. Fewer entries throw ArrayIndexOutOfBoundsException here.
        View header = ViewUtil.newInstance(listView, R.layout.list_item_usstock_global_index_detail_header);
        ((TextView) header.findViewById(R.id.date_tv)).setText(marketUSIndex.getHeader()[0]);
        ((TextView) header.findViewById(R.id.forecast_tv)).setText(marketUSIndex.getHeader()[1]);
        ((TextView) header.findViewById(R.id.actual_tv)).setText(marketUSIndex.getHeader()[2]);
        ((TextView) header.findViewById(R.id.change_tv)).setText(marketUSIndex.getHeader()[3]);

        listView.addHeaderView(header);
        listView.setAdapter(adapter);
    }
}
