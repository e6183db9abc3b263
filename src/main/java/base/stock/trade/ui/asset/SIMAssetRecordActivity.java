/*
 * Shows the virtual account's reset history as a list. onCreate builds the list and its adapter.
 * loadDataOnCreate then fetches the histories and replaces the adapter contents when the call
 * completes. Each row shows a time, formatted one of two ways depending on isTradeUp, and a
 * message.
 */
package base.stock.trade.ui.asset;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tiger.trade.network.api.VirtualAccountApi;
import base.stock.trade.ui.AbsTradeActivity;
import base.stock.trade.ui.R;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.ResetHistory;
import com.quaroza.kernel.retrofit.UIResumedExecutorKt;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;

import java.util.List;

public class SIMAssetRecordActivity extends AbsTradeActivity {
    private ListView listView;
    private ResetHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is only meant for when the virtual account is in use; otherwise the activity
        // is asked to finish.
        if (!ElmeRioModel.isUsingVirtual()) {
            finish();
        }

        setBackEnabled(true);
        setTitle(R.string.common_reset_history);
        setContentView(R.layout.activity_sim_asset_reset_record);
        listView = findViewById(R.id.list_view);
        adapter = new ResetHistoryAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        // The request runs through scheduleUIResumed with this activity. The callback reads
        // adapter and listView, so onCreate must have set them up first.
        UIResumedExecutorKt.scheduleUIResumed(VirtualAccountApi.Companion.getVirtualAccountResetHistory(), this)
                .whenComplete((resetHistoryAuthResponse, throwable) -> {
                    // A failed call or a null response leaves the list unchanged and does not
                    // attach the empty view.
                    if (throwable != null || resetHistoryAuthResponse == null) { return; }
                    List<ResetHistory> restHistoryList = resetHistoryAuthResponse.getData().getHistories();
                    // Clearing before adding replaces any earlier rows, so a reload does not
                    // duplicate entries.
                    adapter.clear();
                    adapter.addAll(restHistoryList);
                    // The empty-state view is attached only when the server returned no histories,
                    // either a null list or zero entries.
                    if (restHistoryList == null || restHistoryList.size() == 0) {
                        listView.setEmptyView(findViewById(R.id.text_empty));
                    }
                });
    }

    static class ResetHistoryAdapter extends MyArrayAdapter<ResetHistory> {
        ResetHistoryAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when offered; a new one is inflated only when convertView
            // is null.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_virtual_reset_history, parent, false);
            }
            TextView timeTv = convertView.findViewById(R.id.time);
            TextView msgTv = convertView.findViewById(R.id.message);
            if (KernelService.getAndroidService().isTradeUp()){
                timeTv.setText(getItem(position).getFormattedTimeForUpt());
            } else {
                timeTv.setText(getItem(position).getOperationTime());
            }
            msgTv.setText(getItem(position).getMessage());
            return convertView;
        }
    }
}
