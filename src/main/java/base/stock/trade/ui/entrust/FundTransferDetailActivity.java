/*
 * Shows the details of one fund transfer identified by the "fund_transfer_id" extra.
 * loadDataOnCreate asks EntrustModel for the record, the FUND_TRANSFER_DETAIL broadcast delivers
 * the answer, and a successful, parsable answer fills seven label-value rows. A failed request or
 * a null parse result leaves every row as inflated from the layout.
 */
package base.stock.trade.ui.entrust;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.tiger.trade.data.entrust.FundTransferHistoryInfo;
import base.stock.tiger.trade.model.EntrustModel;
import base.stock.tools.component.IntentUtil;
import base.stock.trade.ui.R;

import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.widget.LeftRightTextView;

public class FundTransferDetailActivity extends BaseStockActivity {
    private LeftRightTextView orderNoLRTV;
    private LeftRightTextView transferTimeLRTV;
    private LeftRightTextView toAccountLRTV;
    private LeftRightTextView fromAccountLRTV;
    private LeftRightTextView amountLRTV;
    private LeftRightTextView transferStateLRTV;
    private LeftRightTextView updateTimeLRTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setTitle(R.string.common_nan_91);
        setContentView(R.layout.activity_fund_transfer_detail);
        orderNoLRTV = (LeftRightTextView) findViewById(R.id.transfer_detail_order_no);
        transferTimeLRTV = (LeftRightTextView) findViewById(R.id.transfer_detail_time);
        toAccountLRTV = (LeftRightTextView) findViewById(R.id.transfer_detail_to_account);
        fromAccountLRTV = (LeftRightTextView) findViewById(R.id.transfer_detail_from_account);
        amountLRTV = (LeftRightTextView) findViewById(R.id.transfer_detail_amount);
        transferStateLRTV = (LeftRightTextView) findViewById(R.id.transfer_detail_state);
        updateTimeLRTV = (LeftRightTextView) findViewById(R.id.transfer_detail_update_time);
    }

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        // A missing extra sends id 0 with the request.
        long id = getIntent().getLongExtra("fund_transfer_id", 0);
        EntrustModel.getFundTransferDetail(id);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.FUND_TRANSFER_DETAIL, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onFundTransferDetailRequest(intent);
            }
        });

    }

    private void onFundTransferDetailRequest(Intent intent) {
        String msg = IntentUtil.extractMsg(intent);
        // A failed response is ignored and the rows keep their layout text.
        if (IntentUtil.isSuccess(intent)) {
            parseFundTransferDetailResponse(msg);
        }
    }

    private void parseFundTransferDetailResponse(String msg) {
        FundTransferHistoryInfo info = FundTransferHistoryInfo.parseFrom(msg);
        // Nothing is written when parsing gives null.
        if (info != null) {
            orderNoLRTV.setTextRight(info.getIdText());
            transferTimeLRTV.setTextRight(info.getCreatedTimeText());
            // The to-account, from-account and status rows are written only when their value is
            // non-empty, so an empty value leaves the layout's own text in place; the other four
            // rows are always overwritten.
            if(!TextUtils.isEmpty(info.getToAccountId()))
                toAccountLRTV.setTextRight(info.getToAccountId());

            if(!TextUtils.isEmpty(info.getFromAccountId()))
                fromAccountLRTV.setTextRight(info.getFromAccountId());
            amountLRTV.setTextRight(info.getFormattedAmountWithCurrency());
            if(!TextUtils.isEmpty(info.getStatusDesc()))
                transferStateLRTV.setTextRight(info.getStatusDesc());
            updateTimeLRTV.setTextRight(info.getUpdatedTimeText());
        }
    }
}
