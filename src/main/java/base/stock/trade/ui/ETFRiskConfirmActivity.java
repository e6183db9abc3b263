/*
 * Shows the leveraged ETF risk notice and returns whether the user accepted it. The caller builds
 * the launch intent with obtainIntent, which stores the contract as a string extra. Pressing enter
 * asks TigerAccountModel to sign the disclaimer. The ETF_DISCLAIMER event then either marks it
 * signed and finishes with RESULT_OK, or finishes with RESULT_CANCELED.
 */
package base.stock.trade.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import base.stock.consts.Event;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.component.IntentUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.stock.ui.BaseStockActivity;

public class ETFRiskConfirmActivity extends BaseStockActivity implements View.OnClickListener {
    private Button cancelButton;
    private Button submitButton;

    public static void addExtras(Intent intent, IBContract contract) {
        // The contract is written with IBContract.toString and is not read here; it travels back
        // to the caller inside the result intent.
        intent.putExtra("contract", IBContract.toString(contract));
    }

    public static Intent obtainIntent(Context context, IBContract contract) {
        Intent intent = new Intent(context, ETFRiskConfirmActivity.class);
        addExtras(intent, contract);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setTitle(R.string.common_transaction_risk_notification_of_leveraged);

        setContentView(R.layout.activity_etf_risk_confirm);

        cancelButton = findViewById(R.id.btn_cancel_etf);
        submitButton = findViewById(R.id.btn_enter_etf);

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.ETF_DISCLAIMER, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onSignETFComplete(intent);
            }
        });
    }

    private void onSignETFComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            AccountKernelModel.setETFDisclaimerSigned();
            // Hands the launching intent, contract extra included, back as the result data.
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            // A failed signing ends the screen exactly as the cancel button does.
            cancelETFDisclaimer();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel_etf) {
            cancelETFDisclaimer();
        } else if (id == R.id.btn_enter_etf) {
            onClickEnter();
        }
    }

    private void cancelETFDisclaimer() {
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    private void onClickEnter() {
        // The screen is not closed here; the outcome is applied when the ETF_DISCLAIMER event is
        // received.
        TigerAccountModel.signETFDisclaimer();
    }
}
