/*
 * Shows the user's odd-lot stocks in an AdapterLinearLayout backed by an OddLotStockAdapter. On
 * resume it requests the list through OddLotModel, tagged with the LOAD_ODD_LOT_STOCKS event. The
 * receiver for that event parses the JSON reply and switches between the list and the empty view.
 * A second receiver handles PLACE_ODD_LOT_STOCK and, on success, opens a trade confirmation page
 * describing the order parsed from the reply.
 */
package base.stock.trade.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import base.stock.consts.Event;
import base.stock.tiger.trade.model.OddLotModel;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.AdapterLinearLayout;

import com.quaroza.kernel.data.trade.OddLots;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.BaseStockActivity;

import java.util.List;

public class OddLotStocksActivity extends BaseStockActivity {
    AdapterLinearLayout listView;
    View emptyView;
    OddLotStockAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useA1Mode();
        setContentView(R.layout.activity_odd_lot_stocks);
        listView = findViewById(R.id.list_odd_lot_stocks);
        emptyView = findViewById(R.id.empty_odd_lot_stocks);
        adapter = new OddLotStockAdapter(this);
        listView.setAdapter(adapter);
        setBackEnabled(true);
        setTitle(R.string.common_odd_lot_sell);
    }

    @Override
    protected void loadDataOnResume() {
        // Only sends the request; the result arrives as the LOAD_ODD_LOT_STOCKS event, which is
        // handled in onCreateEventHandler.
        OddLotModel.loadOddLotStocks(Event.LOAD_ODD_LOT_STOCKS);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.LOAD_ODD_LOT_STOCKS, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadOddLotStocksComplete(intent);
            }
        });

        registerEvent(Event.PLACE_ODD_LOT_STOCK, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The confirmation page opens only when the reply is successful and its message
                // parses to an order. In any other case nothing happens.
                if (IntentUtil.isSuccess(intent))  {
                    String s = IntentUtil.extractMsg(intent);
                    OddLots.OddLotOrder order = OddLots.getOrder(s);
                    if (order != null) {
                        // The page gets a title, a message built from the order's total quantity
                        // and name, and a notice line; the null and 0 arguments are passed through
                        // unchanged.
                        ITradeNavigations.Companion.startTradeConfirmPage(OddLotStocksActivity.this,
                                true,
                                ResourceUtil.getString(R.string.common_odd_lot_sell),
                                ResourceUtil.getString(R.string.common_odd_lot_order_for_s, order.getTotalQuantity(), order.getNameCN()),
                                ResourceUtil.getString(R.string.common_odd_lot_orders_will_not),
                                null,
                                0
                        );
                    }
                }
            }
        });
    }

    /**
     * The list is shown only when the reply succeeds without error, its message is non-empty, and
     * the parsed list has at least one item. Every other case falls through to the empty state
     * below.
     */
    private void onLoadOddLotStocksComplete(Intent intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            String data = IntentUtil.extractMsg(intent);
            if (!TextUtils.isEmpty(data)) {
                List<OddLots> list = OddLots.listFromJson(data);
                if (!CollectionUtil.isEmpty(list)) {
                    // Replaces the earlier contents so that reloading on each resume does not
                    // duplicate rows.
                    adapter.addAllAfterClear(list);
                    ViewUtil.setVisibleOrGone(emptyView, false);
                    ViewUtil.setVisibleOrGone(listView, true);
                    return;
                }
            }
        }
        // Clearing the adapter stops rows from an earlier load from staying behind the empty view.
        adapter.clear();
        ViewUtil.setVisibleOrGone(emptyView, true);
        ViewUtil.setVisibleOrGone(listView, false);
    }
}
