/*
 * Lists the user's fund transfer history. loadDataOnCreate requests the history from EntrustModel,
 * and a successful FUND_TRANSFER_HISTORY broadcast hands the parsed list to the adapter backing
 * the ListView. The toolbar back icon and the hardware back key both finish with RESULT_OK, so a
 * caller started for a result sees success however the screen is left.
 */
package base.stock.trade.ui.entrust;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import base.stock.consts.Event;
import base.stock.tiger.trade.data.entrust.FundTransferHistoryInfo;
import base.stock.tiger.trade.model.EntrustModel;
import base.stock.tools.component.IntentUtil;
import base.stock.trade.ui.R;
import base.stock.trade.ui.entrust.adapter.FundTransferRecordsAdapter;

import com.quaroza.stock.ui.BaseStockActivity;

import java.util.List;

public class FundTransferRecordsActivity extends BaseStockActivity {
    private ListView listView;

    private FundTransferRecordsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setTitle(R.string.common_nan_93);
        setContentView(R.layout.activity_fund_transfer_records);
        listView = (ListView) findViewById(R.id.transfer_records_list_view);
        adapter = new FundTransferRecordsAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected boolean isInstallExitSlider() {
        return false;
    }


    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        EntrustModel.getFundTransferHistory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling never runs and the screen
        // closes only through finishWithResultOK.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finishWithResultOK();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickIconLeft() {
        finishWithResultOK();
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();

        registerEvent(Event.FUND_TRANSFER_HISTORY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onFundTransferHistoryRequestComplete(intent);
            }
        });
    }

    private void onFundTransferHistoryRequestComplete(Intent intent) {
        String msg = IntentUtil.extractMsg(intent);
        // A failed response is ignored, so the list keeps the rows from any earlier answer.
        if (IntentUtil.isSuccess(intent)) {
            parseFundTransferHistoryResponse(msg);
        }
    }

    private void parseFundTransferHistoryResponse(String msg) {
        // Each successful answer replaces the adapter's data with the newly parsed list rather
        // than adding to it.
        List<FundTransferHistoryInfo> list = FundTransferHistoryInfo.parseListFrom(msg);
        adapter.setData(list);
    }
}
