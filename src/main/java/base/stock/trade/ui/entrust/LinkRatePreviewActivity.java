/*
 * Shows a strategy's fee terms and walks the user through signing and linking the strategy. The
 * strategy id from the launching intent drives a fee preview request, and its broadcast result
 * fills the payer, receiver, cycle and fee rows. The confirm button stays disabled until both
 * checkboxes are ticked and the typed name matches the payer name shown. A click posts the sign
 * acknowledgement, whose success posts the strategy link, whose success opens the result screen;
 * when that screen returns OK, this one finishes with OK as well.
 */
package base.stock.trade.ui.entrust;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.tiger.trade.data.entrust.StrategyFeePreviewInfo;
import base.stock.tiger.trade.model.EntrustModel;
import base.stock.tools.NumberUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.TextViewUtil;
import base.stock.trade.ui.R;
import base.stock.trade.ui.widget.InfoTextView;
import base.stock.widget.PrefItemView;

import com.quaroza.kernel.api.WebApi;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.stock.ui.BaseStockActivity;

/**
 * 费率预览页
 */
public class LinkRatePreviewActivity extends BaseStockActivity {
    /**
     * Read once in onCreate. It is 0 when the intent has no "strategy_id" extra, and that 0 is
     * still sent in every request.
     */
    private long strategyId;
    private PrefItemView receiverPIV, payerPIV, manageFeeProvisionCyclePIV,
            percentagesRateProvisionCyclePIV;
    private InfoTextView percentagesRateProvisionConditionITV, manageFeeITV, percentagesRatioITV;
    private CheckBox infoAccurate, protocolRead;
    private TextView serviceProtocol;
    private Button signatureConfirmBtn;
    private EditText payerNameEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        this.strategyId = getIntent().getLongExtra("strategy_id", 0L);
        setBackEnabled(true);
        setTitle(R.string.common_nan_106);
        setContentView(R.layout.activity_link_rate_preview);
        receiverPIV = (PrefItemView) findViewById(R.id.rate_receiver);
        payerPIV = (PrefItemView) findViewById(R.id.rate_payer);

        manageFeeProvisionCyclePIV = (PrefItemView) findViewById(R.id.rate_manage_fee_provision_cycle);
        percentagesRateProvisionCyclePIV = (PrefItemView) findViewById(R.id.rate_percentages_ratio_provision_cycle);
        percentagesRateProvisionConditionITV = (InfoTextView) findViewById(R.id.rate_provision_condition);
        manageFeeITV = (InfoTextView) findViewById(R.id.rate_manage_fee);
        percentagesRatioITV = (InfoTextView) findViewById(R.id.rate_percentages_ratio);

        payerNameEditor = (EditText) findViewById(R.id.payer_name_editor);
        infoAccurate = (CheckBox) findViewById(R.id.rate_info_accurate);
        protocolRead = (CheckBox) findViewById(R.id.rate_protocol_read);
        serviceProtocol = (TextView) findViewById(R.id.rate_protocol_service);
        signatureConfirmBtn = (Button) findViewById(R.id.rate_e_signature_confirm);

        percentagesRateProvisionConditionITV.setDescText("");
        // Passing null starts the button disabled: TextUtils.isEmpty(null) is true, so the &&
        // chain stops before payerName.equals is called.
        enableConfirmBtnOrNot(null);
        payerNameEditor.addTextChangedListener(new TextViewUtil.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                enableConfirmBtnOrNot(s.toString());
            }
        });
        // Both checkbox listeners read the current editor text, so ticking a box re-runs the same
        // check that typing does.
        infoAccurate.setOnCheckedChangeListener((buttonView, isChecked) ->
                enableConfirmBtnOrNot(payerNameEditor.getText().toString()));
        protocolRead.setOnCheckedChangeListener((buttonView, isChecked) ->
                enableConfirmBtnOrNot(payerNameEditor.getText().toString()));

        // This only starts the request; the outcome arrives as the SIGN_ACKNOWLEDGEMENT broadcast
        // handled in onCreateEventHandler.
        signatureConfirmBtn.setOnClickListener(v ->
                EntrustModel.postSignAcknowledgement(strategyId, payerNameEditor.getText().toString())
        );
        serviceProtocol.setOnClickListener(v ->
                Navigations.startInnerBrowser(this, WebApi.getFfaServiceDeclaration()));
    }


    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        // The preview result is delivered through the STRATEGY_FEE_PREVIEW event registered below,
        // not returned here.
        EntrustModel.getStrategyFeePreview(this.strategyId);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.STRATEGY_FEE_PREVIEW, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLinkRateRequestComplete(intent);
            }
        });

        registerEvent(Event.SIGN_ACKNOWLEDGEMENT, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A failed acknowledgement ends the chain silently; the link request is made only
                // after a successful one.
                if (IntentUtil.isSuccess(intent))
                    EntrustModel.postAdvisorStrategyLink(strategyId);
            }
        });

        registerEvent(Event.ADVISOR_STRATEGY_LINK, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onAdvisorStrategyLinkRequestComplete(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9006 is the request code used when opening the result screen in
        // onAdvisorStrategyLinkRequestComplete, so only that screen's OK result closes this page.
        if (resultCode == RESULT_OK && requestCode == 9006) {
            finishWithResultOK();
        }
    }

    private void onLinkRateRequestComplete(Intent intent) {
        // The "error_msg" extra carries the response body. It is parsed as preview JSON only when
        // the intent reports success; a failure changes nothing on screen.
        String msg = intent.getStringExtra("error_msg");
        if (IntentUtil.isSuccess(intent)) parseLinkRateResponse(msg);
    }

    /**
     * Enables confirm only when both boxes are ticked and payerName is non-empty and equal to the
     * payer text shown, with case and spaces counted. For example, "Ann" against "Ann " leaves the
     * button disabled.
     */
    private void enableConfirmBtnOrNot(String payerName) {
        signatureConfirmBtn.setEnabled(
                infoAccurate.isChecked()
                        && protocolRead.isChecked()
                        && !TextUtils.isEmpty(payerName)
                        && payerName.equals(payerPIV.getTextRight().getText().toString()));
    }

    private void parseLinkRateResponse(String json) {
        StrategyFeePreviewInfo strategyFeePreviewInfo = StrategyFeePreviewInfo.parseFrom(json);
        payerPIV.setRightText(strategyFeePreviewInfo.getPayerName());
        // The payer text has just changed, so the button state is recomputed in case the user
        // typed the name before the preview arrived.
        enableConfirmBtnOrNot(payerNameEditor.getText().toString());
        receiverPIV.setRightText(strategyFeePreviewInfo.getReceiverName());
        manageFeeProvisionCyclePIV.setRightText(strategyFeePreviewInfo.getNavPeriod());
        percentagesRateProvisionCyclePIV.setRightText(strategyFeePreviewInfo.getPnlPeriod());
        // Each of the three rate rows shows a fixed string resource when its value is zero per
        // NumberUtil.equalToZero, and the formatted text otherwise.
        if (NumberUtil.equalToZero(strategyFeePreviewInfo.getManagementFee()))
            manageFeeITV.setExtraText(R.string.common_22);
        else
            manageFeeITV.setExtraText(strategyFeePreviewInfo.getFormattedManagementFeeText());
        if (NumberUtil.equalToZero(strategyFeePreviewInfo.getCarriedInterest()))
            percentagesRatioITV.setExtraText(R.string.common_22);
        else
            percentagesRatioITV.setExtraText(strategyFeePreviewInfo.getFormattedCarriedInterestPercentageText());
        if (NumberUtil.equalToZero(strategyFeePreviewInfo.getHurdleRate()))
            percentagesRateProvisionConditionITV.setExtraText(R.string.common_22);
        else
            percentagesRateProvisionConditionITV.setExtraText(strategyFeePreviewInfo.getFormattedHurdleRatePercentageText());
    }

    private void onAdvisorStrategyLinkRequestComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            Intent it = new Intent(this, EntrustActResultActivity.class);
            // Opens the result screen with act_type 3. Its result comes back to onActivityResult
            // under request code 9006.
            it.putExtra("act_type", 3);
            startActivityForResult(it, 9006);
        }
    }
}
