/*
 * Shows every dividend payment of the account in a sortable list. loadDataOnCreate asks PnlModel
 * for the full history tagged with PNL_DIVIDEND_HISTORY. The receiver for that event parses the
 * items, sorts them with this activity's comparator and hands them to the adapter. Until then, or
 * if the list stays empty, the text_empty view is shown.
 */
package base.stock.trade.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.tiger.trade.data.Dividend;
import base.stock.tiger.trade.model.PnlModel;
import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.ViewUtil;

import com.google.gson.JsonElement;
import com.quaroza.kernel.KernelService;

import java.util.Collections;
import java.util.List;

public class DividendRecordActivity extends BaseTradeActivity {

    ListView listView;
    TextView textView;
    LinearLayout listHeader;

    DividendAdapter adapter;
    /**
     * This comparator drives the layout's own header label and is separate from the one inside
     * DividendAdapter, so each keeps its own direction.
     */
    DividendAdapter.DividendComparator comparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dividend_record);
        setTitle(getString(R.string.common_total_records_of_dividend_payment));
        setBackEnabled(true);

        listView = findViewById(R.id.list_dividend_record);
        textView = findViewById(R.id.text_empty);
        listHeader = findViewById(R.id.layout_list_item_header);

        listView.setDivider(ResourceUtil.getDrawableFromTheme(getContext(), android.R.attr.listDivider));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.divider_height));

        adapter = new DividendAdapter(getContext(), 0);
        listView.setAdapter(adapter);
        listView.setEmptyView(textView);
        comparator = new DividendAdapter.DividendComparator();

        TextView tips = findViewById(R.id.text_tips);
        // The customer service part of the tips text is a link that opens customer service from
        // this activity.
        ViewUtil.addLink(tips, R.string.mobile_comm_common_adding_dividend_funds_to_an, R.string.mobile_comm_common_customer_service, true,
                R.color.text_link2, (v, linkText) -> KernelService.userService.showCustomerService(getActivity()));

        initHeader();
    }

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        PnlModel.requestAllDividendHistory(Event.PNL_DIVIDEND_HISTORY);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.PNL_DIVIDEND_HISTORY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A failed reply changes nothing, so the list keeps whatever it showed before.
                if (IntentUtil.isSuccess(intent)) {
                    // Only the items member of the message is parsed; the list is sorted before
                    // set so it first appears in the comparator's current order.
                    JsonElement itemsJson = GsonHelper.getAsJsonElement(IntentUtil.extractMsg(intent), "items");
                    List<Dividend> dividendList = Dividend.listFromJson(itemsJson);
                    Collections.sort(dividendList, comparator);
                    adapter.set(dividendList);
                }
            }
        });
    }

    private void initHeader() {
        TextView sortLabel = listHeader.findViewById(R.id.text_date_label);
        sortLabel.setOnClickListener(v -> {
            // Flips the direction and updates the label together, then re-sorts the adapter's list
            // in place before refreshing.
            comparator.turnStrategyAndUpdate(sortLabel);
            Collections.sort(adapter.getList(), comparator);
            adapter.notifyDataSetChanged();
        });
    }
}
