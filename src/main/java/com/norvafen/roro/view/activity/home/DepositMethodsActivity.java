/*
 * Shows the deposit methods the server enables and opens the matching deposit screen when one is
 * tapped. initData wires the click handlers and asks the view model for the payment list, which
 * arrives later in the LiveData observer set up in initViewObservable. The observer shows the rows
 * for enabled methods and parses each method's JSON content into text for the current language. It
 * also stores raw content, the bank code and web URLs in fields that the click handlers read.
 * Until that first result arrives, those fields are null or empty, so taps either do nothing or
 * pass empty extras.
 */
package com.norvafen.roro.view.activity.home;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityDepositMethodsBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.activity.home.account.DepositActivity;
import com.norvafen.roro.view.activity.home.account.FundOderActivity;
import com.norvafen.roro.view.activity.home.account.SwiftActivity;
import com.norvafen.roro.viewmodel.home.HomeViewModel;
import com.torteren.lib_api.entity.bean.account.PaymentsBean;
import com.torteren.lib_common.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositMethodsActivity extends MyBaseActivity<ActivityDepositMethodsBinding, HomeViewModel> {
    /**
     * Raw JSON content of the "payment_swift" entry; while it is null or empty, the SWIFT row
     * ignores taps.
     */
    private String content;
    private String paymentsContent;
    private String usContent;
    /**
     * Set to the code of the "payment_bank" entry, which the filter guarantees is "payment_bank";
     * stays null if the list has no such entry. It is sent to the bank, third-party and gateway
     * screens.
     */
    private String bankCode;
    /**
     * Read once when the activity is created; every language choice below is a substring test on
     * this value, so a setting changed later is not seen until the screen is recreated.
     */
    private final String language = SPUtils.getInstance().getString("language");
    /**
     * Localized URL from the "payment_other" content. It is also sent by the local bank row, so
     * that screen gets this URL, not a bank-specific one.
     */
    private String otherWebUrl = "";
    /**
     * Localized URL from the "payment_gateway" content, sent only by the gateway row.
     */
    private String gatewayWevUrl = "";


    @Override
    public int onBindLayout() {
        return R.layout.activity_deposit_methods;
    }

    @Override
    public int onBindVariableId() {
        return 31;
    }

    @Override
    public Class<HomeViewModel> onBindViewModel() {
        return HomeViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        super.initData();
        setFullscreen(true,true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.flashDetailsBack.setOnClickListener(v -> finish());
        // Starts the payment-methods request; the result is handled by the observer in
        // initViewObservable, which fills the fields the handlers below depend on.
        mViewModel.Payments();
        mBinding.paymentsFundOrder.setOnClickListener(v ->
                startActivity(new Intent(getContext(), FundOderActivity.class))
        );
        mBinding.exchangeRateHeader.setup(this);
        mBinding.paymentsSwiftLinear.setOnClickListener(v -> {
            // Guards against taps before the observer has stored the SWIFT content.
            if (!TextUtils.isEmpty(content)){
                Intent intent = new Intent(getContext(), SwiftActivity.class);
                intent.putExtra("swiftContent", content);
                startActivity(intent);
            }
        });
        mBinding.swiftBankLinear.setOnClickListener(v -> {//本地银行
            // Sends bankCode and otherWebUrl as they are at tap time, so a tap before the data
            // loads passes null and "".
            Intent intent = new Intent(getContext(), DepositActivity.class);
            intent.putExtra("swiftBankLinear", "swiftBankLinear");
            intent.putExtra("swiftBankPayment_way", bankCode);
            intent.putExtra("url", otherWebUrl);
            startActivity(intent);
        });
        mBinding.swiftOtherLinear.setOnClickListener(v -> {//第三方支付
            Intent intent = new Intent(getContext(), OtherDepositNewActivity.class);
            intent.putExtra("swiftBankLinear", "swiftOtherLinear");
            intent.putExtra("swiftBankPayment_way", bankCode);
            intent.putExtra("url", otherWebUrl);
            startActivity(intent);

        });


        mBinding.swiftGatewayLinear.setOnClickListener(v -> {//paymentGateway
            Intent intent = new Intent(getContext(), ThirdPartyDepositActivity.class);
            intent.putExtra("swiftBankLinear", "swiftGatewayLinear");
            intent.putExtra("swiftBankPayment_way", bankCode);
            intent.putExtra("url", gatewayWevUrl);
            startActivity(intent);



        });
        mBinding.usLinear.setOnClickListener(v -> {
            // Like the SWIFT row, this does nothing until the "payment_usdt" content has been
            // stored.
            if (!TextUtils.isEmpty(usContent)){
                Intent intent = new Intent(getContext(), DepositActivity.class);
                intent.putExtra("swiftUsLinear", "swiftUsLinear");
                intent.putExtra("usContent", usContent);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initViewObservable() {
        mViewModel.getPaymentsBeanMutableLiveData().observe(this, getPaymentsBeanDataState -> {
            // Only a result with code 0 and a non-null list is used; any other result leaves every
            // row in its layout-defined visibility.
            if (getPaymentsBeanDataState.getCode() == 0 && getPaymentsBeanDataState.getData() != null) {
                for (PaymentsBean.DataBean dataBean : getPaymentsBeanDataState.getData()) {
                    // A row is only ever switched to VISIBLE here and never hidden, so a method
                    // with state other than 1 keeps whatever visibility the layout gives it.
                    if (dataBean.getCode().equals("payment_swift") && dataBean.getState() == 1){
                        mBinding.paymentsSwiftLinear.setVisibility(View.VISIBLE);
                    }
                    if (dataBean.getCode().equals("payment_bank") && dataBean.getState() == 1){
                        mBinding.swiftBankLinear.setVisibility(View.VISIBLE);
                    }
                    if (dataBean.getCode().equals("payment_other") && dataBean.getState() == 1){
                        mBinding.swiftOtherLinear.setVisibility(View.VISIBLE);
                    }

                    if (dataBean.getCode().equals("payment_gateway") && dataBean.getState() == 1){//paymentGateway
                        mBinding.swiftGatewayLinear.setVisibility(View.VISIBLE);
                    }

                    if (dataBean.getCode().equals("payment_usdt") && dataBean.getState() == 1){
                        mBinding.usLinear.setVisibility(View.VISIBLE);
                    }
                }

                // Each method is looked up and parsed in its own try block, so a JSON error in one
                // entry leaves the others filled. The lookup takes the first entry with the code
                // and does not check state.
                try {
                    PaymentsBean.DataBean dataBean = getPaymentsBeanDataState
                            .getData().stream().filter(s -> s.getCode().equals("payment_swift")).findFirst().orElse(null);
                    if (dataBean != null) {
                        // Stored before parsing, so the SWIFT row still opens its screen even when
                        // the content is not valid JSON or lacks the time or fee keys.
                        content = dataBean.getContent();
                        JSONObject bitcoin = new JSONObject(dataBean.getContent());

                        mBinding.paymentSwiftTime.setText(getEstimated(bitcoin));
                        mBinding.paymentsSwiftDescription.setText(getEstimatedFree(bitcoin));
                    }
                } catch (JSONException e) {
                   Log.d("jsonException", e.getMessage());
                }


                try {
                    PaymentsBean.DataBean dataBean = getPaymentsBeanDataState
                            .getData().stream().filter(s -> s.getCode().equals("payment_bank")).findFirst().orElse(null);
                    if (dataBean != null) {
                        bankCode = dataBean.getCode();
                        JSONObject bitcoin = new JSONObject(dataBean.getContent());
                        mBinding.paymentsBankTime.setText(getEstimated(bitcoin));
                        mBinding.paymentsBankDescription.setText(getEstimatedFree(bitcoin));
                    }
                } catch (JSONException e) {
                    Log.d("jsonException", e.getMessage());
                }

                try {
                    PaymentsBean.DataBean dataBean = getPaymentsBeanDataState
                            .getData().stream().filter(s -> s.getCode().equals("payment_other")).findFirst().orElse(null);
                    if (dataBean != null) {
                        JSONObject bitcoin = new JSONObject(dataBean.getContent());
                        mBinding.paymentsOtherTime.setText(getEstimated(bitcoin));
                        mBinding.paymentsOtherDescription.setText(getEstimatedFree(bitcoin));
                        // Any language value containing "en" selects url_en, for example "en_US";
                        // every other value, including an empty one, selects url_zh.
                        if (language.contains("en")){
                            otherWebUrl = bitcoin.getString("url_en");
                        }else {
                            otherWebUrl = bitcoin.getString("url_zh");
                        }
                        Log.d("", "initViewObservable: ");
                    }
                } catch (JSONException e) {
                    Log.d("jsonException", e.getMessage());
                }


                try {//paymentGateway
                    PaymentsBean.DataBean dataBean = getPaymentsBeanDataState
                            .getData().stream().filter(s -> s.getCode().equals("payment_gateway")).findFirst().orElse(null);
                    if (dataBean != null) {
                        JSONObject bitcoin = new JSONObject(dataBean.getContent());

                        mBinding.paymentsGatewayTime.setText(getEstimated(bitcoin));
                        mBinding.paymentsGatewayDescription.setText(getEstimatedFree(bitcoin));
                        if (language.contains("en")){
                            gatewayWevUrl = bitcoin.getString("url_en");
                        }else {
                            gatewayWevUrl = bitcoin.getString("url_zh");
                        }
                        Log.d("", "initViewObservable: ");
                    }
                } catch (Exception e) {

                }

                try {
                    PaymentsBean.DataBean dataBean = getPaymentsBeanDataState
                            .getData().stream().filter(s -> s.getCode().equals("payment_usdt")).findFirst().orElse(null);
                    if (dataBean != null) {
                        // Kept before parsing for the same reason as the SWIFT content: the USDT
                        // row opens even if the time or fee text cannot be read.
                        usContent = dataBean.getContent();

                        JSONObject bitcoin = new JSONObject(dataBean.getContent());
                        mBinding.paymentsUsTime.setText(getEstimated(bitcoin));
                        mBinding.paymentsUsDescription.setText(getEstimatedFree(bitcoin));
                    }

                } catch (JSONException e) {
                    Log.d("jsonException", e.getMessage());
                }


                try {
                        PaymentsBean.DataBean dataBean = getPaymentsBeanDataState
                                .getData().stream().filter(s -> s.getCode().equals("payment_notes")).findFirst().orElse(null);
                        // This return leaves the observer lambda; nothing follows this block, so
                        // no other method is skipped.
                        if (dataBean == null) return;
                        String s = getString(dataBean);
                        // getString has already turned line breaks into <br/>, because HTML
                        // rendering would otherwise collapse them.
                        mBinding.paymentsContent.setText((Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY)));

                } catch (JSONException e) {
                    Log.d("jsonException", e.getMessage());
                }
            }
        });
    }

    /**
     * The "in_fund" value is itself a JSON string, so it is parsed a second time before the
     * localized text is picked. "ch" or "rHK" is tested first: "zh_rHK" gives content_hant,
     * "zh_CN" gives content_hans, and "en" gives content. A missing key throws JSONException to
     * the caller.
     */
    private String getString(PaymentsBean.DataBean dataBean) throws JSONException {
        String fund;
        fund = new JSONObject(dataBean.getContent()).getString("in_fund");
        JSONObject inFund = new JSONObject(fund);
        String s;
        if (language.contains("ch") || language.contains("rHK")){
            s = inFund.getString("content_hant");
        }else if (language.contains("zh") || language.contains("cn")){
            s = inFund.getString("content_hans");
        }else {
            s = inFund.getString("content");
        }
        return s.replace("\n", "<br/>");
    }

    /**
     * Picks the estimated-time text by testing "zh" before "ch". So "zh_rHK" contains "zh" and
     * yields estimated_time_hans, whereas getString would pick the hant text for the same value.
     * Only a value containing "ch" but not "zh" reaches estimated_time_hant.
     */
    private String getEstimated(JSONObject bitcoin) throws JSONException {
        String s;
        if (language.contains("zh")){
            String hansTime = bitcoin.getString("estimated_time_hans");
            s = hansTime ;
        }else if (language.contains("ch")){
            String estimatedTimeHant = bitcoin.getString("estimated_time_hant");
            s = estimatedTimeHant;
        }else {
            String estimatedTime = bitcoin.getString("estimated_time");
            s = estimatedTime ;
        }
        return s;
    }
    /**
     * Same language order as getEstimated, but for the estimated_fee keys. Its result fills each
     * method's description line.
     */
    private String getEstimatedFree(JSONObject bitcoin) throws JSONException {
        String s;
        if (language.contains("zh")){
            String estimatedFeeHans = bitcoin.getString("estimated_fee_hans");
            s = estimatedFeeHans ;
        }else if (language.contains("ch")){
            String estimatedFeeHant = bitcoin.getString("estimated_fee_hant");
            s = estimatedFeeHant ;
        }else {
            String estimatedFee = bitcoin.getString("estimated_fee") ;
            s = estimatedFee ;
        }
        return s;
    }





}
