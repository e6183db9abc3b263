/*
 * Screen where the user withdraws funds: they pick a source currency (USD or HKD), type an amount,
 * and pick a payout currency. It then sees an estimate and submits a withdrawal order through
 * HomeViewModel. LiveData observers feed the withdrawable balance, currency lists, account assets,
 * payment notes and the order result into shared fields. Every amount change runs
 * validateWithdrawAmount and then calcExchangeRate. Submitting goes from confirmWithdrawal to
 * showConfirmationDialog and then to fundOrderAdd, and the reply is handled in
 * handleFundOrderResponse.
 */
package com.norvafen.roro.view.activity.home.account;

import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.common.AbsRecyclerViewAdapter;
import com.norvafen.roro.common.CommonViewHolder;
import com.norvafen.roro.databinding.ActivityMoneyOutBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.fundexchange.FundExchangeDisplayRules;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.ui.adapter.account.CurrencyAdapter;
import com.norvafen.roro.utils.CentAmountInputHelper;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.dialog.FundExistTipsDialog;
import com.norvafen.roro.viewmodel.home.HomeViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.account.CurrencyBean;
import com.torteren.lib_api.entity.bean.account.FundOrderAddBean;
import com.torteren.lib_api.entity.bean.account.PaymentsBean;
import com.torteren.lib_api.result.ExchangeRateResult;
import com.torteren.lib_api.result.TigerAccountAssetsResult;
import com.torteren.lib_common.util.SPUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyOutActivity extends MyBaseActivity<ActivityMoneyOutBinding, HomeViewModel> implements CurrencyAdapter.OnCurrencyClickListener {

    //全部币种列表
    private final List<CurrencyBean.DataBean> allCurrencyList = new ArrayList<>();
    /**
     * Currencies offered as the withdrawal source; stays null until the currency LiveData first
     * delivers, and showCurrencyDialog sets no adapter while it is null.
     */
    private List<CurrencyBean.DataBean> mCurrencyData;
    /**
     * USD cash balance already formatted by thousandsStr; if formatting throws, it keeps whatever
     * it held before.
     */
    private String CashBalance;

    /**
     * Most recently opened currency picker; updateAssetData dismisses it, so it must be set before
     * a source currency can be clicked.
     */
    private BaseDialog reportDialog;
    //请求参数
    private String originalCurrencyType = "USD";//USD,HKD
    //兑换币种
    private String currencyType = "USD";//默认艘提币种
    //语言类型
    private String language = SPUtils.getInstance().getString("language");
    //提币金额
    private String moneyOutNumber;
    //tiger 总投资组合净值
    private TigerAccountAssetsResult.Data.Assets sec;

    /**
     * Upper bound for the input check; starts at zero until the funds LiveData delivers, so any
     * positive input is flagged before then.
     */
    private BigDecimal withdrawableAmount = BigDecimal.ZERO;

    @Override
    public int onBindLayout() {
        return R.layout.activity_money_out;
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
    public int onBindVariableId() {
        return 77;
    }

    @Override
    public void initView() {
        super.initView();
        mBinding.flashDetailsBack.setOnClickListener(view -> finish());
    }

    @Override
    public void initListener() {
        mBinding.paymentsFundOrder.setOnClickListener(view -> startActivity(new Intent(getContext(), FundOderActivity.class)));

        mBinding.depositSelect.setOnClickListener(v -> showCurrencyDialog());
        mBinding.nextStep.setOnClickListener(view -> confirmWithdrawal());
        mBinding.tvAllWithdrawFunds.setOnClickListener(view -> fillAllWithdrawableFunds());

    }

    @Override
    public void initData() {
        super.initData();
        // The status-bar styling is applied after fullscreen is set, so it works on the fullscreen
        // window.
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mViewModel.Currency();//币种列表
        mBinding.assetTotal.setText(getString(R.string.with_drawable) + " · " + originalCurrencyType);
        mBinding.exchangeRateHeader.setOnRatesChangedListener(this::calcExchangeRate);
        //获取最新汇率
        mBinding.exchangeRateHeader.setup(this);
        // Each amount change checks the limit first and then updates the estimate shown under the
        // input.
        CentAmountInputHelper.install(mBinding.moneyOutNumber, amount -> {
            validateWithdrawAmount();
            calcExchangeRate();
        });

        // Requests USD funds to match the default originalCurrencyType; updateAssetData requests
        // again whenever the source currency changes.
        mViewModel.getFunds("USD");
        mViewModel.getFundsLiveData().observe(this, funds -> {
            // A response without data leaves the previous limit and display unchanged.
            if (funds == null || funds.data == null) {
                return;
            }
            withdrawableAmount = bigDecimalFrom(funds.data.withdrawable);
            mBinding.totalAssets.setText(ExtendKt.thousandsStr(funds.data.withdrawable));
            // Runs again because the limit changed while the typed amount may not have.
            validateWithdrawAmount();
        });

        mViewModel.getCurrencyBeanMutableLiveData().observe(this, currencyBean -> {
            if (currencyBean.getCode() == 0) {
                if (currencyBean.getData() != null) {
                    // Replaces the contents in place. The target-currency dialog binds this same
                    // list instance.
                    allCurrencyList.clear();
                    allCurrencyList.addAll(currencyBean.getData());
                    // Keeps codes that contain "USD" or equal "HKD" exactly; for example "USD" and
                    // "HKD" pass and "SGD" is dropped.
                    mCurrencyData = currencyBean.getData().stream().filter(s -> s.getCode().contains("USD") || s.getCode().equals("HKD")).collect(Collectors.toList());
                }
            }
        });

        mBinding.depositSelect.setOnClickListener(view -> showCurrencyDialog());

        // Opens a bottom sheet over allCurrencyList; tapping a row sets the payout currency,
        // updates its label and refreshes the estimate before closing.
        mBinding.clExChangeCurrency.setOnClickListener(view -> {
            reportDialog = new BaseDialog(this, R.layout.currency_dialog, true);
            reportDialog.showDialog();
            reportDialog.setGravity(Gravity.BOTTOM);
            RecyclerView CurrencyRec = reportDialog.getView(R.id.currency_rec);
            ImageView depositCancel = reportDialog.getView(R.id.deposit_cancel);


            depositCancel.setOnClickListener(view12 -> reportDialog.dismissDialog());

            CurrencyRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            CurrencyRec.setAdapter(new AbsRecyclerViewAdapter<CurrencyBean.DataBean>(allCurrencyList, R.layout.currency_list) {

                @Override
                public void onBindData(CommonViewHolder holder, int position) {

                    CurrencyBean.DataBean item = allCurrencyList.get(position);
                    ImageView currency_icon = holder.getView(R.id.currency_icon);
                    holder.setText(R.id.currency_code, item.getCode());
                    // Icon paths are relative to the user API host and are shown circle-cropped.
                    Glide.with(MoneyOutActivity.this).load(API.URL_HOST_USER + item.getIcon())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(currency_icon);
                    holder.getItemView().setOnClickListener(view1 -> {
                        currencyType = item.getCode();
                        Log.d("onBindData", "出金兑换币种:" + item.getCode());
                        mBinding.tvExchangeCurrency.setText(item.getCode());
                        calcExchangeRate();
                        reportDialog.dismissDialog();
                    });
                }
            });
        });

        getPaymentNote();
    }

    private void getPaymentNote() {
        mViewModel.Payments();
        // The note text is taken from the entry whose code is "payment_notes"; when there is no
        // such entry, the previous text stays.
        mViewModel.getPaymentsBeanMutableLiveData().observe(this, new Observer<PaymentsBean>() {
            @Override
            public void onChanged(PaymentsBean paymentsBean) {
                try {
                    PaymentsBean.DataBean dataBean = paymentsBean.getData().stream().filter(s -> s.getCode().equals("payment_notes")).findFirst().orElse(null);
                    if (dataBean == null) return;
                    String formattedContent = getString(dataBean);
                    mBinding.paymentsContent.setText(Html.fromHtml(formattedContent, Html.FROM_HTML_MODE_LEGACY));
                } catch (JSONException e) {
                    Log.d("jsonException", e.getMessage());
                }
            }
        });
    }

    @NonNull
    private String getString(PaymentsBean.DataBean dataBean) throws JSONException {
        JSONObject jsonObject = new JSONObject(dataBean.getContent());
        String jsonStringFund = jsonObject.getString("out_fund");
        JSONObject jsonObjectFund = new JSONObject(jsonStringFund);
        String content;
        if (language.contains("ch") || language.contains("rHK")) {
            content = jsonObjectFund.getString("content_hant");
        } else if (language.contains("zh") || language.contains("cn")) {
            content = jsonObjectFund.getString("content_hans");
        } else {
            content = jsonObjectFund.getString("content");
        }
        return content.replace("\n", "<br/>");
    }

    /**
     * Maps the current payout currency to its localized name for the success message; codes it
     * doesn't know are shown as the raw code.
     */
    private String getCurrencyType() {
        switch (currencyType) {
            case "USD":
                return getString(R.string.usd);
            case "HKD":
                return getString(R.string.hkd);
            case "SGD":
                return getString(R.string.sgd);
            case "AUD":
                return getString(R.string.aud);
            case "MYR":
                return getString(R.string.myr);
            default:
                return currencyType;
        }
    }

    /**
     * Same mapping for any given code, except that AUD and MYR use the *_money string resources.
     */
    private String getCurrencyText(String currency) {
        switch (currency) {
            case "USD":
                return getString(R.string.usd);
            case "HKD":
                return getString(R.string.hkd);
            case "SGD":
                return getString(R.string.sgd);
            case "AUD":
                return getString(R.string.aud_money);
            case "MYR":
                return getString(R.string.myr_money);
            default:
                return currency;
        }
    }

    /**
     * Returns the estimate with its leading "≈" and spaces removed. This covers both the "≈ "
     * prefix used for same-currency amounts and the "≈" prefix used for converted ones, so the
     * confirmation dialog shows a bare number.
     */
    private String exchangeEstimateText() {
        String text = mBinding.tvExChangeRate.getText() == null ? "" : mBinding.tvExChangeRate.getText().toString();
        if (text.startsWith("≈")) {
            text = text.substring(1);
        }
        return text.trim();
    }


    // 计算汇率
    private void calcExchangeRate() {
        BigDecimal withdrawAmount = CentAmountInputHelper.amountFrom(mBinding.moneyOutNumber);
        // Zero, negative or empty input clears the estimate instead of showing "≈0".
        if (withdrawAmount.compareTo(BigDecimal.ZERO) <= 0) {
            mBinding.tvExChangeRate.setText("");
            return;
        }
        double money = withdrawAmount.doubleValue();
        ExchangeRateResult.Data resultData = null;
        // Cleared first so that a pair with no matching branch, or a missing rate, leaves no stale
        // figure behind.
        mBinding.tvExChangeRate.setText("");
        // When source and payout currency are the same, the amount itself is shown.
        if (originalCurrencyType.equals("USD") && currencyType.equals("USD")) {
            mBinding.tvExChangeRate.setText("≈ " + ExtendKt.thousandsStr(money));
        } else if (originalCurrencyType.equals("USD") && currencyType.equals("HKD")) {
            resultData = findRate("USD", "HKD");
        } else if (originalCurrencyType.equals("USD") && currencyType.equals("SGD")) {
            resultData = findRate("USD", "SGD");
        } else if (originalCurrencyType.equals("USD") && currencyType.equals("AUD")) {
            resultData = findRate("USD", "AUD");
        } else if (originalCurrencyType.equals("USD") && currencyType.equals("MYR")) {
            resultData = findRate("USD", "MYR");
        } else if (originalCurrencyType.equals("HKD") && currencyType.equals("HKD")) {
            mBinding.tvExChangeRate.setText("≈ " + ExtendKt.thousandsStr(money));
        } else if (originalCurrencyType.equals("HKD") && currencyType.equals("USD")) {
            resultData = findRate("HKD", "USD");
        } else if (originalCurrencyType.equals("HKD") && currencyType.equals("SGD")) {
            resultData = findRate("HKD", "SGD");
        } else if (originalCurrencyType.equals("HKD") && currencyType.equals("AUD")) {
            resultData = findRate("HKD", "AUD");
        } else if (originalCurrencyType.equals("HKD") && currencyType.equals("MYR")) {
            resultData = findRate("HKD", "MYR");
        }
        // Multiplies the typed amount by the rate in double arithmetic; for example, 100 USD at a
        // USD→HKD rate of 7.8 shows "≈" plus thousandsStr(780.0).
        if (resultData != null && resultData.rate != null) {
            mBinding.tvExChangeRate.setText("≈" + ExtendKt.thousandsStr(resultData.rate.doubleValue() * money));
        }
    }

    /**
     * Linear search of the header's rates for the given base; skips null entries and returns the
     * first whose exchangeCode matches, or null when none does.
     */
    private ExchangeRateResult.Data findRate(String originCurrency, String exchangeCurrency) {
        List<ExchangeRateResult.Data> resultData = mBinding.exchangeRateHeader.getRatesForBase(originCurrency);
        for (ExchangeRateResult.Data data : resultData) {
            if (data != null && exchangeCurrency.equals(data.exchangeCode)) {
                return data;
            }
        }
        return null;
    }


    @Override
    public void initViewObservable() {
        //获取tiger总资产
        mViewModel.getTigerAccountAssetsBeanMutableLiveData().observe(this, tigerAccountAssetsBean -> {
            // Non-zero codes and missing data are ignored, and the previous asset display stays.
            if (tigerAccountAssetsBean.code == 0) {
                if (tigerAccountAssetsBean.data != null) {
                    sec = tigerAccountAssetsBean.data.assets.stream().findFirst().orElse(null);
                    updateTotalAssets();
                }
            }
        });
        //申请提币
        mViewModel.getFundOrderAddBeanMutableLiveData().observe(this, this::handleFundOrderResponse);
        //币种类型数据
        mViewModel.getCurrencyBeanMutableLiveData().observe(this, currencyBean -> {
            if (currencyBean.getCode() == 0) {
                if (currencyBean.getData() != null) {
                    // Stores the unfiltered list, and the observer in initData stores a
                    // USD/HKD-only subset into the same field, so the value depends on which one
                    // ran last.
                    mCurrencyData = currencyBean.getData();
                }
            }
        });
    }

    /**
     * Source-currency picker; clicks on its rows come back through onCurrencyClick.
     */
    private void showCurrencyDialog() {
        reportDialog = new BaseDialog(this, R.layout.currency_dialog, true);
        reportDialog.showDialog();
        reportDialog.setGravity(Gravity.BOTTOM);
        RecyclerView CurrencyRec = reportDialog.getView(R.id.currency_rec);
        ImageView depositCancel = reportDialog.getView(R.id.deposit_cancel);

        depositCancel.setOnClickListener(view12 -> reportDialog.dismissDialog());

        CurrencyRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (mCurrencyData != null) {
            CurrencyAdapter currencyAdapter = new CurrencyAdapter(getContext(), R.layout.currency_list, mCurrencyData, this);
            CurrencyRec.setAdapter(currencyAdapter);
        }
    }

    //确认出金
    private void confirmWithdrawal() {
        //提币金额
        BigDecimal withdrawAmount = CentAmountInputHelper.amountFrom(mBinding.moneyOutNumber);
        // Captured before the zero check, but it is only used once validation passes and the
        // dialog is confirmed.
        moneyOutNumber = FundExchangeDisplayRules.plainMoney(withdrawAmount);
        if (withdrawAmount.compareTo(BigDecimal.ZERO) <= 0) {
            Toast.makeText(MoneyOutActivity.this, getString(R.string.please_enter_amount), Toast.LENGTH_SHORT).show();
            return;
        }

        // An amount above the withdrawable limit also turns on the inline error before returning.
        if (!validateWithdrawAmount()) {
            return;
        }


        showConfirmationDialog();
    }

    private void showConfirmationDialog() {
        // This local dialog shadows the reportDialog field, so the field still points at the last
        // currency picker.
        BaseDialog reportDialog = new BaseDialog(this, R.layout.submit_deposit_dialog, true);
        reportDialog.showDialog();
        reportDialog.setGravity(Gravity.CENTER);
        TextView depositCancel = reportDialog.getView(R.id.deposit_cancel);
        TextView confirmation_order = reportDialog.getView(R.id.confirmation_order);
        TextView depositAmountName = reportDialog.getView(R.id.deposit_amount_name);
        TextView depositAmount = reportDialog.getView(R.id.deposit_amount);
        TextView tvExChangeCurrency = reportDialog.getView(R.id.tvCurrencyType);
        TextView tvMoney = reportDialog.getView(R.id.tvMoney);
        TextView tvMoneyTitle = reportDialog.getView(R.id.tvMoneyTitle);
        tvMoneyTitle.setText(R.string.out_money);
        tvExChangeCurrency.setText(currencyType);
        // The payout figure is the estimate text from the main screen, so it reflects the most
        // recent calcExchangeRate run.
        tvMoney.setText(exchangeEstimateText() + "·" + currencyType);
        depositAmount.setText(FundExchangeDisplayRules.moneyDisplay(CentAmountInputHelper.amountFrom(mBinding.moneyOutNumber)) + "· " + originalCurrencyType);
        reportDialog.getView(R.id.relative).setVisibility(View.GONE);
        confirmation_order.setText(getString(R.string.order_out));
        depositAmountName.setText(getString(R.string.withdrawal_fund));
        ShapeButton ReportBt = reportDialog.getView(R.id.report_bt);

        depositCancel.setOnClickListener(view13 -> reportDialog.dismissDialog());

        ReportBt.setOnClickListener(view14 -> {
            // Sends the order as plain-text multipart parts: type "2", amount, payout currency,
            // source currency and channel "payment_swift", with null as the last argument.
            RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "2");
            RequestBody money = RequestBody.create(MediaType.parse("text/plain"), moneyOutNumber);
            RequestBody currency = RequestBody.create(MediaType.parse("text/plain"), currencyType);
            RequestBody cur = RequestBody.create(MediaType.parse("text/plain"), "payment_swift");
            RequestBody originalCurrency = RequestBody.create(MediaType.parse("text/plain"), originalCurrencyType);
            mViewModel.fundOrderAdd(type, money, currency, originalCurrency, cur, null);
            reportDialog.dismissDialog();
        });
    }

    //更新总资产
    private void updateTotalAssets() {
        // Searches the first assets entry for its USD row; the labels are always set to USD, and
        // the total shows "0" when there is no USD row or no entries.
        boolean hasUSD = false;
        if (sec != null && sec.assetsByCurrency != null && !sec.assetsByCurrency.isEmpty()) {
            for (int i = 0; i < sec.assetsByCurrency.size(); i++) {
                String currency = sec.assetsByCurrency.get(i).currency;
                if (currency.equals("USD")) {
                    hasUSD = true;
                    try {
                        CashBalance = ExtendKt.thousandsStr(sec.assetsByCurrency.get(i).cashBalance);
                    } catch (Exception e) {
                        Log.d("MoneyOutActivity", "设置总资产数据失败:" + e.getMessage());
                    }
                    // Stops at the first USD row, so a later duplicate is ignored.
                    break;
                }
            }
            mBinding.assetTotal.setText(getResources().getString(R.string.available_balance_usd));
            mBinding.orderOutName.setText("USD");
            if (hasUSD) {
                // Both this and the funds observer write totalAssets, and the one that arrives
                // last is what the user sees.
                mBinding.totalAssets.setText(CashBalance);
            } else {
                mBinding.totalAssets.setText("0");
            }
        } else {
            mBinding.assetTotal.setText(getResources().getString(R.string.available_balance_usd));
            mBinding.orderOutName.setText("USD");
            mBinding.totalAssets.setText("0");
        }
    }

    //处理出金申请结果
    private void handleFundOrderResponse(FundOrderAddBean fundOrderAddBean) {
        // On success, shows a summary built from colored spans: the typed amount and source
        // currency, then the localized payout currency name and code. It reads the input text
        // before the button below clears it.
        if (fundOrderAddBean.getCode() == 0) {
            BaseDialog reportDialog = new BaseDialog(this, R.layout.deposit_dialog, true);
            reportDialog.showDialog();
            reportDialog.setGravity(Gravity.CENTER);
            TextView deposit_submit = reportDialog.getView(R.id.deposit_submit);
            deposit_submit.setText(getResources().getString(R.string.submission_success));
            TextView money_number = reportDialog.getView(R.id.money_number);
            SpannableStringBuilder spb = new SpannableStringBuilder();
            spb.append(getString(R.string.withdrawal_amount));
            SpannableString sbs = new SpannableString("【" + mBinding.moneyOutNumber.getText() + "·" + originalCurrencyType + "】，");
            // EXCLUSIVE_INCLUSIVE spans cover exactly the text of each piece, because every piece
            // is its own SpannableString that is appended whole.
            sbs.setSpan(new ForegroundColorSpan(getColor(R.color.prompt_gender_deposit)), 0, sbs.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spb.append(sbs);
            SpannableString sb = new SpannableString(getString(R.string.fund_out_currency));
            sb.setSpan(new ForegroundColorSpan(getColor(R.color.mar_black)), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spb.append(sb);
            SpannableString sbs1 = new SpannableString("【" + getCurrencyType() + "·" + currencyType + "】");
            sbs1.setSpan(new ForegroundColorSpan(getColor(R.color.prompt_gender_deposit)), 0, sbs1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spb.append(sbs1);
            Spannable sbn = new SpannableString(getString(R.string.funds_verification));
            sbn.setSpan(new ForegroundColorSpan(getColor(R.color.mar_black)), 0, sbn.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spb.append(sbn);
            money_number.setText(spb);


            ShapeButton report_bt = reportDialog.getView(R.id.report_bt);
            // Closing clears the input and reruns the check and the estimate so the screen is
            // reset. It then opens the order list with type 2 and postSucceed set.
            report_bt.setOnClickListener(view -> {
                reportDialog.dismissDialog();
                mBinding.moneyOutNumber.setText("");
                validateWithdrawAmount();
                calcExchangeRate();
                Intent intent = new Intent(this, FundOderActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("postSucceed", true);
                startActivity(intent);
            });
        } else if (fundOrderAddBean.getCode() == 700008) {
            FundExistTipsDialog dialog = new FundExistTipsDialog();
            dialog.setViewDetailCallback(() -> {
                Intent intent = new Intent(MoneyOutActivity.this, FundOderActivity.class);
                intent.putExtra("position", 2);
                startActivity(intent);
                // The callback returns null because its functional type expects a return value.
                return null;
            });
            dialog.show(getSupportFragmentManager());
        } else {
            // Any other code shows the server message as a tip.
            ExtendKt.showTips(this, fundOrderAddBean.message);
        }
    }

    @Override
    public void onCurrencyClick(String currencyCode) {
        updateAssetData(currencyCode);
    }


    /**
     * Changing the source currency updates the label and the estimate, fetches that currency's
     * withdrawable funds and closes the picker. The limit therefore stays at the old value until
     * the new funds arrive.
     */
    private void updateAssetData(String text) {
        originalCurrencyType = text;
        mBinding.orderOutName.setText(text);
        calcExchangeRate();
        mViewModel.getFunds(originalCurrencyType);
        mBinding.assetTotal.setText(getString(R.string.with_drawable) + " · " + originalCurrencyType);
        reportDialog.dismissDialog();
    }

    /**
     * Fills the input with the withdrawable amount, formatted to be non-negative, and puts the
     * cursor at its end.
     */
    private void fillAllWithdrawableFunds() {
        String maxAmount = FundExchangeDisplayRules.nonNegativeMoneyDisplay(withdrawableAmount);
        mBinding.moneyOutNumber.setText(maxAmount);
        mBinding.moneyOutNumber.setSelection(maxAmount.length());
        validateWithdrawAmount();
        calcExchangeRate();
    }

    /**
     * Returns true when the amount does not exceed the limit. It also shows or hides the inline
     * error and swaps the input background, so calling it also updates the screen.
     */
    private boolean validateWithdrawAmount() {
        BigDecimal amount = CentAmountInputHelper.amountFrom(mBinding.moneyOutNumber);
        boolean error = FundExchangeDisplayRules.isAmountGreaterThanAvailable(amount, withdrawableAmount);
        mBinding.tvWithdrawAmountError.setVisibility(error ? View.VISIBLE : View.GONE);
        mBinding.depositCurrencyEalative.setBackgroundResource(error
                ? R.drawable.drawable_money_out_amount_input_error_bg
                : R.drawable.drawable_money_out_amount_input_bg);
        return !error;
    }

    /**
     * A null value becomes zero. BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1
     * rather than its long binary expansion.
     */
    private BigDecimal bigDecimalFrom(Double value) {
        return value == null ? BigDecimal.ZERO : BigDecimal.valueOf(value);
    }

}
