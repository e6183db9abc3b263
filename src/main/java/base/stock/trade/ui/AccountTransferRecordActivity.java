/*
 * Lists the user's past account transfer requests, with a placeholder shown when the list is
 * empty. Each loadDataOnResume asks AccountTransferModel for the records. The
 * ACCOUNT_TRANSFER_RECORDS event handler parses the returned JSON into AccountTransfer items and
 * passes them to the adapter. A failed load leaves the current rows as they are.
 */
package base.stock.trade.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.tiger.trade.data.AccountTransfer;
import base.stock.tiger.trade.model.AccountTransferModel;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.utils.UIUtils;

import java.util.List;

/**
 * 转户记录 Activity
 */
public class AccountTransferRecordActivity extends BaseStockActivity {
    View emptyView;
    ListView listView;
    /**
     * Created in initViews and refilled by onLoadRecordsComplete.
     */
    private AccountTransferAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.common_transfer_history_1);
        setBackEnabled(true);
        setContentView(R.layout.activity_account_transfer_record);
        emptyView = findViewById(R.id.empty_view_account_transfer);
        listView = findViewById(R.id.list_account_transfer_brokers);
        initViews();
    }

    private void initViews() {
        adapter = new AccountTransferAdapter(getContext());
        listView.setAdapter(adapter);
        ViewUtil.setEmptyView(listView, emptyView);
    }

    @Override
    protected void loadDataOnResume() {
        super.loadDataOnResume();
        // The reply is delivered as the ACCOUNT_TRANSFER_RECORDS event registered in
        // onCreateEventHandler.
        AccountTransferModel.loadTransferRecords(Event.ACCOUNT_TRANSFER_RECORDS);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.ACCOUNT_TRANSFER_RECORDS, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadRecordsComplete(intent);
            }
        });
    }

    private void onLoadRecordsComplete(Intent intent) {
        if(IntentUtil.isSuccess(intent)) {
            String json = IntentUtil.extractMsg(intent);
            List<AccountTransfer> list = AccountTransfer.listFromJson(json);
            // A null parse result clears all rows instead of keeping the previous ones.
            if (list != null) {
                adapter.set(list);
            } else {
                adapter.clear();
            }
        }
        // Runs on both success and failure, so the empty view matches whatever the adapter now
        // holds.
        UIUtils.updateEmptyView(listView);
    }

    private class AccountTransferAdapter extends MyArrayAdapter<AccountTransfer> {

        AccountTransferAdapter(Context context) {
            // Passes 0 as the layout resource because getView inflates list_item_account_transfer
            // itself.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccountTransfer item = getItem(position);
            // A Holder is inflated and tagged only for new rows; recycled rows reuse the Holder
            // from their tag. Every field is set again on each call so no stale text carries over.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.list_item_account_transfer, parent, false);
                Holder holder = new Holder(convertView);
                convertView.setTag(holder);
            }
            Holder holder = (Holder) convertView.getTag();
            holder.broker.setText(item.getBrokerName());
            holder.account.setText(item.getAccountName());
            holder.date.setText(item.getDate());
            holder.time.setText(item.getTime());
            holder.status.setText(item.getStatus());
            return convertView;
        }

        /**
         * Caches a row's five text views so that findViewById runs only once per inflated view.
         */
        class Holder {
            TextView account;
            TextView time;
            TextView broker;
            TextView date;
            TextView status;

            Holder(View convertView) {
                account = convertView.findViewById(R.id.text_account_transfer_account);
                time = convertView.findViewById(R.id.text_account_transfer_time);
                date = convertView.findViewById(R.id.text_account_transfer_date);
                broker = convertView.findViewById(R.id.text_account_transfer_broker);
                status = convertView.findViewById(R.id.text_account_transfer_status);
            }
        }
    }
}
