/*
 * Shows a strategy's withdrawable balance and sends that whole balance to the fund transfer notice
 * screen as a transfer out. The user cannot edit the amount. loadDataOnCreate requests the
 * balance. The response handler fills in the currency, the label and the preview text. The
 * next-step button parses the preview text back into the amount it sends.
 */
package base.stock.trade.ui.entrust;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import base.stock.consts.Event;
import base.stock.data.Currency;
import base.stock.tiger.trade.model.EntrustModel;
import base.stock.tools.NumberUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.trade.ui.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.BaseStockActivity;

public class TransferOutActivity extends BaseStockActivity {

    private long strategyId;
    private TextView currencyTV;
    private TextView transferableAmountTV;
    private AppCompatTextView amountTV;
    private Button nextStepBtn;
    /**
     * Set from the response and passed to the notice screen; it stays empty if the response has no
     * currency.
     */
    private String currency = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strategyId = getIntent().getLongExtra("strategy_id", 0L);
        setBackEnabled(true);
        setContentView(R.layout.activity_transfer_out);
        currencyTV = findViewById(R.id.entrust_input_currency);
        transferableAmountTV = findViewById(R.id.transfer_out_transferable);
        amountTV = findViewById(R.id.transfer_out_preview);
        nextStepBtn = findViewById(R.id.transfer_out_next_step);

        setTitle(R.string.common_transfer_1);

        nextStepBtn.setOnClickListener(v -> {
            // Reads the amount back from the preview, with commas removed, e.g. "3,200.50" becomes
            // 3200.5; the flag is false here, where TransferInActivity passes true.
            double withdrawableStr = NumberUtil.parseDouble(amountTV.getText().toString().trim().replace(",",""));
            ITradeNavigations.Companion
                    .startFundTransferNotice(this, strategyId, withdrawableStr, false, currency, 9011);
        });
    }

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        // The result comes back as the FUND_WITHDRAW_STRATEGY_AVAILABLE event handled below.
        EntrustModel.getFundWithdrawStrategyAvailable(strategyId);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.FUND_WITHDRAW_STRATEGY_AVAILABLE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String msg = IntentUtil.extractMsg(intent);
                if (IntentUtil.isSuccess(intent)) {
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObj = jsonParser.parse(msg).getAsJsonObject();
                    if(jsonObj.has("currency")) {
                        currency = jsonObj.getAsJsonPrimitive("currency").getAsString();
                    }
                    // Stays 0 when the response has no withdrawable field, so the screen then
                    // shows a zero balance.
                    double withdrawable = 0.0d;
                    if(jsonObj.has("withdrawable")) {
                        withdrawable = jsonObj.get("withdrawable").getAsDouble();
                    }
                    String currencySymbol = Currency.getCurrencyByName(currency).getSymbol();
                    String amountFormat = NumberUtil.formatNumber(withdrawable, true);
                    transferableAmountTV.setText(getString(R.string.common_nan_304, currencySymbol + " " + amountFormat));
                    currencyTV.setText(currencySymbol);
                    // The next-step button parses this text, so the amount sent always equals the
                    // displayed withdrawable balance.
                    amountTV.setText(amountFormat);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes with RESULT_OK once the notice opened with request code 9011 reports success.
        if(resultCode == Activity.RESULT_OK && requestCode == 9011) {
            finishWithResultOK();
        }
    }
}
