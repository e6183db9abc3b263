/*
 * Confirms one fund transfer into or out of a strategy, using the direction, strategy id, currency
 * and amount from the starting intent. A preview request for the amount fills the amount, owner
 * and type rows. The button stays enabled only while the confirmation box is checked, and it opens
 * trade-password verification before sending a deposit or withdraw request. A successful deposit
 * or withdrawal opens a follow-up screen, and an OK result from it finishes this screen with
 * RESULT_OK.
 */
package base.stock.trade.ui.entrust;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import base.stock.consts.Event;
import base.stock.tiger.trade.data.entrust.FundTransferPreviewInfo;
import base.stock.tiger.trade.model.EntrustModel;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.Toasts;
import base.stock.trade.ui.R;
import base.stock.trade.ui.TradeDialogs;

import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.widget.LeftRightTextView;

public class TransferFundNoticeActivity extends BaseStockActivity {
    /**
     * Defaults to true, so a missing extra is treated as a deposit.
     */
    private boolean transferIn = true;
    private LeftRightTextView transferAmount;
    private LeftRightTextView transferType;
    private LeftRightTextView accountAscription;
    private CheckBox isInfoCorrect;
    private Button inputTradePwd;
    private long strategyId;
    /**
     * Becomes null if the intent has no currency extra, and is sent as-is with the transfer
     * request.
     */
    private String currency = "";
    private double amount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            transferIn = intent.getBooleanExtra("transfer_in", true);
            strategyId = intent.getLongExtra("strategy_id", 0);
            currency = intent.getStringExtra("currency");
            amount = intent.getDoubleExtra("amount", 0);
        }

        setBackEnabled(true);
        setTitle(R.string.common_nan_92);
        setContentView(R.layout.activity_transfer_fund_notice);

        transferAmount = findViewById(R.id.transfer_notice_amount);
        transferType = findViewById(R.id.transfer_notice_type);
        accountAscription = findViewById(R.id.transfer_notice_account_ascription);
        isInfoCorrect = findViewById(R.id.transfer_notice_check_box);
        inputTradePwd = findViewById(R.id.transfer_notice_input_pwd);
        // Called once so the button state matches the box before any change.
        enableBtnOrNot();


        isInfoCorrect.setOnCheckedChangeListener((buttonView, isChecked) -> enableBtnOrNot());

        inputTradePwd.setOnClickListener(v -> showTradePwd());
    }

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        // Only the amount goes into the preview request, not the currency or direction.
        EntrustModel.getFundTransferPreview(amount);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();

        registerEvent(Event.FUND_TRANSFER_PREVIEW, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTransferPreviewRequestComplete(intent);
            }
        });

        registerEvent(Event.FUND_WITHDRAW_STRATEGY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onFundWithdrawStrategyRequestComplete(intent);
            }
        });

        registerEvent(Event.FUND_DEPOSIT_STRATEGY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onFundDepositStrategyRequestComplete(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 9009 returns from the transfer records after a withdrawal, 9006 from the result
                // screen after a deposit; other results leave this screen open.
                case 9009:
                case 9006:
                    finishWithResultOK();
                    break;
            }
        }
    }

    private void onTransferPreviewRequestComplete(Intent intent) {
        String response = IntentUtil.extractMsg(intent);
        if (IntentUtil.isSuccess(intent)) {
            parseTransferPreviewResponse(response);
        } else {
            // On failure the response message itself is shown as the toast text.
            Toasts.show(response);
        }
    }

    private void parseTransferPreviewResponse(String result) {
        FundTransferPreviewInfo info = FundTransferPreviewInfo.parseFrom(result);
        // An unparsable preview leaves the rows as laid out.
        if (info != null) {
            transferAmount.setTextRight(info.getFormattedAmountWithCurrency());
            accountAscription.setTextRight(info.getOwnerName());
            transferType.setTextRight(info.getType());
        }
    }

    private void enableBtnOrNot() {
        inputTradePwd.setEnabled(isInfoCorrect.isChecked());
    }

    private void showTradePwd() {
        // The callback runs only after verification; transferIn picks the request, and its
        // response arrives through FUND_DEPOSIT_STRATEGY or FUND_WITHDRAW_STRATEGY.
        TradeDialogs.verifyEntrustTrade(this, () -> {
            if (transferIn) {
                EntrustModel.postFundDepositStrategy(strategyId, currency, amount);
            } else {
                EntrustModel.postFundWithdrawStrategy(strategyId, currency, amount);
            }
        });
    }

    private void onFundWithdrawStrategyRequestComplete(Intent intent) {
        // A failed withdrawal does nothing here, so the user stays on this screen and can retry.
        if (IntentUtil.isSuccess(intent)) {
            Intent i = new Intent(this, FundTransferRecordsActivity.class);
            startActivityForResult(i, 9009);
        }
    }

    private void onFundDepositStrategyRequestComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            Intent i = new Intent(this, EntrustActResultActivity.class);
            // act_type 1 marks a deposit, and the amount and currency are passed so the result
            // screen can show them.
            i.putExtra("act_type", 1);
            i.putExtra("amount", amount);
            i.putExtra("currency", currency);
            startActivityForResult(i, 9006);
        }
    }

}
