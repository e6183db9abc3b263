/*
 * A deposit screen that takes an amount in a source currency, shows its estimated value in USD or
 * HKD, gathers up to nine receipt images and submits a fund order through the view model. Intent
 * extras chosen at startup set the payment mode: the payment type sent with the order, the method
 * label shown in the confirmation dialog, and which parts of the form are visible. The amount
 * field, the USD/HKD buttons, the currency picker and the rate header all lead to
 * calcExchangeRate, which reads the two shared currency fields. Pressing next validates the input
 * and opens a confirmation dialog, whose button builds the multipart request. The result comes
 * back through LiveData to handleFundOrderResponse.
 */
package com.norvafen.roro.view.activity.home.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.common.AbsRecyclerViewAdapter;
import com.norvafen.roro.common.CommonViewHolder;
import com.norvafen.roro.databinding.ActivityDepositBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.fundexchange.FundExchangeDisplayRules;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.ui.adapter.account.CurrencyAdapter;
import com.norvafen.roro.utils.CentAmountInputHelper;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.dialog.ImageChooseDialog;
import com.norvafen.roro.viewmodel.home.HomeViewModel;
import com.torteren.lib_api.entity.bean.account.CurrencyBean;
import com.torteren.lib_api.entity.bean.account.FundOrderAddBean;
import com.torteren.lib_api.result.ExchangeRateResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the currency click listener so that the adapter inside the picker dialog reports a
 * chosen source currency back through onCurrencyClick.
 */
public class DepositActivity extends MyBaseActivity<ActivityDepositBinding, HomeViewModel> implements CurrencyAdapter.OnCurrencyClickListener {
    /**
     * Holds the currency picker dialog between showCurrencyDialog and updateAssetData, which
     * dismisses it once a currency is picked.
     */
    private BaseDialog reportDialog;
    /**
     * Assigned only here; confirmWithdrawal checks that it is non-empty before opening the
     * confirmation dialog.
     */
    private String name = "USD";
    /**
     * Payment mode set from the intent extras in initData; sent as the bankWay part of the order,
     * and the value "payment_gateway" lifts the receipt-image requirement.
     */
    private String paymentType;
    /**
     * Localized method label chosen together with paymentType and shown in the confirmation
     * dialog.
     */
    private String depositMethod;
    /**
     * Currency list from the last successful currency response; it stays null until one arrives,
     * and the picker then opens with no list.
     */
    private List<CurrencyBean.DataBean> mCurrencydata;
    /**
     * Plain-text form of the amount, computed in confirmWithdrawal and sent as the money part when
     * the order is submitted.
     */
    private String moneyOutNumber;
    /**
     * Read from the intent; bank-transfer mode is enabled only when this extra is non-empty.
     */
    private String swiftBankPayment_way;
    /**
     * Upper limit on receipt images. It is used by the picker request, by the add loop and by the
     * upload loop.
     */
    private static final int MAX_COUNT = 9;
    /**
     * Receipt files shared by the grid adapter, the image pickers and the upload. Removing or
     * adding items here must be paired with the matching adapter notification.
     */
    private final ArrayList<File> imagesSources = new ArrayList<>();
    // 当前选中的币种
    private String originalCurrencyType = "USD";
    /**
     * Target currency for the estimate and the order, switched only by the USD and HKD buttons;
     * the original currency above is the currency the typed amount is in.
     */
    private String currencyType = "USD";
    @Override
    public int onBindLayout() {
        return R.layout.activity_deposit;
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
        return 29;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
        // Each rate update from the header recomputes the estimate, because findRate reads the
        // header's current rates every time it runs.
        mBinding.exchangeRateHeader.setOnRatesChangedListener(this::calcExchangeRate);
        mBinding.exchangeRateHeader.setup(this);

        // 金额变化时重新计算换汇估算
        CentAmountInputHelper.install(mBinding.depositMoneyNumber,
                amount -> calcExchangeRate());
        mBinding.depositSelect.setOnClickListener(v -> showCurrencyDialog());


        // Receipt thumbnails are laid out four per row, so the nine-image limit fills at most
        // three rows.
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mBinding.recyclerView.setAdapter(new AbsRecyclerViewAdapter<File>(imagesSources, R.layout.layout_deposit_img) {


            @Override
            public void onBindData(CommonViewHolder holder, int position) {
                ImageView imageView = holder.getView(R.id.img);
                Glide.with(DepositActivity.this)
                        .load(imagesSources.get(position))
                        .into(imageView);
                holder.getView(R.id.imgRemove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After removal every later item shifts down by one. The range change
                        // makes those items rebind, so their remove buttons capture the new
                        // positions and do not remove the wrong file.
                        imagesSources.remove(position);
                        if (mBinding.recyclerView.getAdapter() != null) {
                            mBinding.recyclerView.getAdapter().notifyItemRemoved(position);
                            mBinding.recyclerView.getAdapter().notifyItemRangeChanged(
                                    0, imagesSources.size());
                        }


                    }
                });

            }



        });
        // Tapping the add tile opens the picker, unless the image list is already full.
        mBinding.img.setOnClickListener(v -> {
            choosePic();
        });

        // Each target button sets currencyType, restyles itself as the only active button and
        // refreshes the estimate.
        mBinding.btnUsd.setOnClickListener(view -> {
            currencyType = "USD";
            resetExchangeBtnStyle(mBinding.btnUsd);
            calcExchangeRate();
        });

        mBinding.btnHkd.setOnClickListener(view -> {
            currencyType = "HKD";
            resetExchangeBtnStyle(mBinding.btnHkd);
            calcExchangeRate();

        });
    }

    /**
     * Returns the estimate without its leading approximation sign, so the confirmation dialog can
     * append " · currency" itself. For example "≈ 42" becomes "42"; text without the sign is only
     * trimmed.
     */
    private String exchangeEstimateText() {
        String text = mBinding.tvExChangeRate.getText() == null ? "" : mBinding.tvExChangeRate.getText().toString();
        return text.startsWith("≈") ? text.substring(1).trim() : text.trim();
    }

    /**
     * Computes the estimate as the amount divided by the rate listed under base currencyType with
     * exchange code originalCurrencyType. For example, with USD as target, HKD as source, a listed
     * rate of 7.8 and an amount of 780, it shows about 100. When the two currencies are the same,
     * the amount is shown unchanged. Any pair not handled below, a missing entry, or a null or
     * zero rate leaves the text empty.
     */
    private void calcExchangeRate() {
        BigDecimal amount = CentAmountInputHelper.amountFrom(mBinding.depositMoneyNumber);
        // A zero, negative or empty amount clears the estimate and stops, so no division is
        // attempted.
        if (amount.compareTo(BigDecimal.ZERO) <= 0) {
            mBinding.tvExChangeRate.setText("");
            return;
        }
        double money = amount.doubleValue();
        ExchangeRateResult.Data matched = null;
        // Cleared first so that a pair with no usable rate leaves an empty estimate instead of an
        // old one.
        mBinding.tvExChangeRate.setText("");
        if (currencyType.equals("USD") && originalCurrencyType.equals("USD")) {
            mBinding.tvExChangeRate.setText("≈ " + ExtendKt.thousandsStr(money));
        } else if (currencyType.equals("USD") && originalCurrencyType.equals("HKD")) {
            matched = findRate("USD", "HKD");
        } else if (currencyType.equals("USD") && originalCurrencyType.equals("SGD")) {
            matched = findRate("USD", "SGD");
        } else if (currencyType.equals("USD") && originalCurrencyType.equals("AUD")) {
            matched = findRate("USD", "AUD");
        } else if (currencyType.equals("USD") && originalCurrencyType.equals("MYR")) {
            matched = findRate("USD", "MYR");
        } else if (currencyType.equals("HKD") && originalCurrencyType.equals("HKD")) {
            mBinding.tvExChangeRate.setText("≈ " + ExtendKt.thousandsStr(money));
        } else if (currencyType.equals("HKD") && originalCurrencyType.equals("USD")) {
            matched = findRate("HKD", "USD");
        } else if (currencyType.equals("HKD") && originalCurrencyType.equals("SGD")) {
            matched = findRate("HKD", "SGD");
        } else if (currencyType.equals("HKD") && originalCurrencyType.equals("AUD")) {
            matched = findRate("HKD", "AUD");
        } else if (currencyType.equals("HKD") && originalCurrencyType.equals("MYR")) {
            matched = findRate("HKD", "MYR");
        }

        // The zero check guards the division below; a null match means the pair was not listed or
        // the branch was a same-currency case already written above.
        if (matched != null && matched.rate != null && matched.rate.doubleValue() != 0) {
            mBinding.tvExChangeRate.setText(
                    "≈" + ExtendKt.thousandsStr(money / matched.rate.doubleValue()));
        }
    }

    /**
     * 在汇率头部的汇率列表里查找指定 base→exchange 的对象。
     */
    private ExchangeRateResult.Data findRate(String baseCurrency, String exchangeCurrency) {
        List<ExchangeRateResult.Data> list = mBinding.exchangeRateHeader.getRatesForBase(baseCurrency);
        for (ExchangeRateResult.Data item : list) {
            if (item == null) continue;
            if (exchangeCurrency.equals(item.exchangeCode)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Resets both target buttons to the inactive colour and background, then marks only the given
     * one active, so exactly one appears selected.
     */
    private void resetExchangeBtnStyle(Button activeBtn) {
        mBinding.btnUsd.setTextColor(getColor(R.color.see_more));
        mBinding.btnHkd.setTextColor(getColor(R.color.see_more));
        mBinding.btnUsd.setBackground(AppCompatResources.getDrawable(this, R.drawable.drawable_currency_btn_bg_not_active));
        mBinding.btnHkd.setBackground(AppCompatResources.getDrawable(this, R.drawable.drawable_currency_btn_bg_not_active));
        activeBtn.setTextColor(getColor(R.color.static_white));
        activeBtn.setBackground(AppCompatResources.getDrawable(this, R.drawable.drawable_currency_btn_bg_active));
    }

    private void choosePic() {

        // With nine images already chosen, a tip is shown and no dialog opens.
        if (imagesSources.size() == MAX_COUNT) {
            ExtendKt.showTips(this, getString(R.string.image_count_limit_tips));
            return;
        }

        // The dialog is asked only for the remaining slots, 9 minus the current count.
        ImageChooseDialog imageChooseDialog = new ImageChooseDialog(MAX_COUNT - imagesSources.size());
        imageChooseDialog.setChooseCallback(uris -> {
            // Remembers where the new items begin, so one range insert can cover everything
            // appended by this pick.
            int start = imagesSources.size();
            for (Uri uri : uris) {
                // Stops at the limit even if more URIs came back, but still notifies the range
                // added so far before returning.
                if (imagesSources.size() == MAX_COUNT) {
                    if (mBinding.recyclerView.getAdapter() != null) {
                        mBinding.recyclerView.getAdapter().notifyItemRangeInserted(
                                start,
                                imagesSources.size() - start);
                    }
                    return null;
                }
                File picked = uriToFileApiQ(uri, this);
                // URIs that cannot be turned into a file are skipped, so the inserted count is the
                // list growth, not the number of URIs.
                if (picked != null) {
                    imagesSources.add(picked);
                }
            }
            if (mBinding.recyclerView.getAdapter() != null) {
                mBinding.recyclerView.getAdapter().notifyItemRangeInserted(
                        start,
                        imagesSources.size() - start
                );

            }
            // The callback returns null in both exits once the adapter has been notified.
            return null;
        });
        imageChooseDialog.show(getSupportFragmentManager());
    }

    @Override
    public void initData() {
        super.initData();
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.flashDetailsBack.setOnClickListener(v -> finish());
        // Requests the currency list; its response lands in the observer set up in
        // initViewObservable.
        mViewModel.Currency();
        Intent intent = getIntent();
         String swiftLinear = intent.getStringExtra("swiftLinear");
        String swiftBankLinear = intent.getStringExtra("swiftBankLinear");
        swiftBankPayment_way = intent.getStringExtra("swiftBankPayment_way");
        String swiftUsLinear = intent.getStringExtra("swiftUsLinear");
        String swiftOtherLinear = intent.getStringExtra("swiftOtherLinear");
        String swiftGatewayLinear = intent.getStringExtra("swiftGatewayLinear");
        // Each mode is enabled only when its extra equals its own key. Every block writes the same
        // fields, so if several extras match, the later block's values win.
        if (!TextUtils.isEmpty(swiftLinear) && swiftLinear.equals("swiftLinear")) {
            mBinding.initiateBankTransfer.setText(getResources().getString(R.string.initiate_wire_transfer));
            depositMethod = getString(R.string.deposit_method_swift);
            paymentType = "payment_swift";
            mBinding.nextStep.setOnClickListener(v -> confirmWithdrawal());
        }

        // Bank mode also needs a non-empty payment-way extra; without it this block is skipped.
        if (!TextUtils.isEmpty(swiftBankLinear)&&!TextUtils.isEmpty(swiftBankPayment_way) && swiftBankLinear.equals("swiftBankLinear")) {
            mBinding.initiateBankTransfer.setText(getResources().getString(R.string.initiate_bank_transfer));
            paymentType = "payment_bank";
            depositMethod = getString(R.string.initiate_bank_transfer);
            mBinding.nextStep.setOnClickListener(v -> confirmWithdrawal());
        }
        if (!TextUtils.isEmpty(swiftOtherLinear) && swiftOtherLinear.equals("swiftOtherLinear")) {
            mBinding.initiateBankTransfer.setText(getResources().getString(R.string.deposit_other_title));
            paymentType = "payment_other";
            depositMethod = getString(R.string.other_ways);
            mBinding.nextStep.setOnClickListener(v -> confirmWithdrawal());

        }
        if (!TextUtils.isEmpty(swiftGatewayLinear) && swiftGatewayLinear.equals("swiftGatewayLinear")) {
            mBinding.initiateBankTransfer.setText(getResources().getString(R.string.payment_gateway_deposit));
            paymentType = "payment_gateway";
            // Gateway mode hides the image uploader, and confirmWithdrawal does not ask for images
            // when paymentType is "payment_gateway".
            mBinding.llImageUploader.setVisibility(View.GONE);
            depositMethod = getString(R.string.payment_gateway);
            mBinding.nextStep.setOnClickListener(v -> confirmWithdrawal());

        }
        // USDT mode relabels the screen and hides the currency, receipt and image parts of the
        // form. It does not set paymentType or the next-step listener.
        if (!TextUtils.isEmpty(swiftUsLinear) && swiftUsLinear.equals("swiftUsLinear")) {
            mBinding.promptGenderWithdrawal.setText("USDT");
            mBinding.initiateBankTransfer.setText(getResources().getString(R.string.collection_account));
            mBinding.starLinear.setVisibility(View.GONE);
            mBinding.depositCurrencyEalative.setVisibility(View.GONE);
            mBinding.uploadReceiptPhotoLinear.setVisibility(View.GONE);
            mBinding.img.setVisibility(View.GONE);

            JSONObject jsonObject = null;
            String usContent = intent.getStringExtra("usContent");
            // Reads the network, address and QR code fields from the usContent extra; the values
            // are not kept, and a JSON error is rethrown as a RuntimeException.
            try {
                jsonObject = new JSONObject(usContent);
                jsonObject.getString("network");
                jsonObject.getString("address");
                jsonObject.getString("qrcode");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }


        }

        mBinding.paymentsFundOrder.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), FundOderActivity.class));
        });
    }


    @Override
    public void initViewObservable() {
        // Order submissions started in showConfirmationDialog report back through this LiveData.
        mViewModel.getFundOrderAddBeanMutableLiveData().observe(this, this::handleFundOrderResponse);
        mViewModel.getCurrencyBeanMutableLiveData().observe(this, new Observer<CurrencyBean>() {
            @Override
            public void onChanged(CurrencyBean currencyBean) {
                // The currency list is stored only on code 0 with non-null data; a failed response
                // keeps any earlier list.
                if (currencyBean.getCode() == 0) {
                    if (currencyBean.getData() != null) {
                        mCurrencydata = currencyBean.getData();
                    }
                }

            }
        });
    }

    /**
     * Copies the account id on tap, and only when it is non-empty.
     */
    private void setCopyClickListener(View view, String accountId) {
        view.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(accountId)) {
                copyAccountIdToClipboard(accountId);
            }
        });
    }

    private void copyAccountIdToClipboard(String accountId) {
        // Places the id on the system clipboard as plain text under the label "Account ID" and
        // confirms with a short toast.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Account ID", accountId);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getString(R.string.copy_tips), Toast.LENGTH_SHORT).show();

    }

    /**
     * Opens the bottom sheet of source currencies. A tap on a row calls back into onCurrencyClick,
     * which needs the dialog kept in the field to dismiss it.
     */
    private void showCurrencyDialog() {
        reportDialog = new BaseDialog(this, R.layout.currency_dialog, true);
        reportDialog.showDialog();
        reportDialog.setGravity(Gravity.BOTTOM);
        RecyclerView CurrencyRec = reportDialog.getView(R.id.currency_rec);
        ImageView depositCancel = reportDialog.getView(R.id.deposit_cancel);
        depositCancel.setOnClickListener(v -> {
            reportDialog.dismissDialog();
        });
        CurrencyRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Without a loaded list no adapter is set, so the sheet shows only its cancel button.
        if (mCurrencydata != null) {
            CurrencyAdapter currencyAdapter = new CurrencyAdapter(getContext(), R.layout.currency_list, mCurrencydata, this);
            CurrencyRec.setAdapter(currencyAdapter);
        }

    }

    /**
     * Validates in order: a positive amount, then at least one image unless the mode is gateway,
     * then non-empty amount text and name. Only when all pass is the confirmation dialog opened.
     */
    private void confirmWithdrawal() {
        BigDecimal amt = CentAmountInputHelper.amountFrom(mBinding.depositMoneyNumber);
        // Formatted before the checks, so moneyOutNumber holds the latest amount even when
        // validation fails.
        moneyOutNumber = FundExchangeDisplayRules.plainMoney(amt);

        if (amt.compareTo(BigDecimal.ZERO) <= 0) {
            Toast.makeText(this, getString(R.string.qin_enter_deposit_amount), Toast.LENGTH_SHORT).show();
            return;
        }
        if (imagesSources.isEmpty() && !paymentType.equals("payment_gateway")) {
            Toast.makeText(this, getString(R.string.image_pick_tips), Toast.LENGTH_LONG).show();
            return;
        }
        if (!TextUtils.isEmpty(moneyOutNumber) && !TextUtils.isEmpty(name)) {
            // 显示确认支付方式对话框
            showConfirmationDialog();
        }

    }

    /**
     * Shows the source amount and currency, the target currency with its estimate, and the deposit
     * method. Its button sends the order.
     */
    private void showConfirmationDialog() {
        // 显示存款确认对话框
        BaseDialog reportDialog = new BaseDialog(this, R.layout.submit_deposit_dialog, true);
        reportDialog.showDialog();
        reportDialog.setGravity(Gravity.CENTER);
        TextView depositCancel = reportDialog.getView(R.id.deposit_cancel);
        TextView confirmationOrder = reportDialog.getView(R.id.confirmation_order);
        TextView depositAmountName = reportDialog.getView(R.id.deposit_amount_name);
        TextView depositAmount = reportDialog.getView(R.id.deposit_amount);
        TextView tvCurrencyType = reportDialog.getView(R.id.tvCurrencyType);
        TextView tvMoney = reportDialog.getView(R.id.tvMoney);
        // The amount is parsed again from the field here, so it matches what is sent at the moment
        // the dialog opens.
        depositAmount.setText(
                FundExchangeDisplayRules.moneyDisplay(
                        CentAmountInputHelper.amountFrom(mBinding.depositMoneyNumber)) + " · " + originalCurrencyType);
        confirmationOrder.setText(getString(R.string.confirmation_order));
        depositAmountName.setText(getString(R.string.deposit_remittance_method));
        tvCurrencyType.setText(currencyType);
        tvMoney.setText(exchangeEstimateText() + " · " + currencyType);
        ConstraintLayout relative = reportDialog.getView(R.id.relative);
        relative.setVisibility(View.VISIBLE);
        TextView refund_method = reportDialog.getView(R.id.refund_method);
        refund_method.setText(depositMethod);
        ShapeButton reportBt = reportDialog.getView(R.id.report_bt);
        reportBt.setText(getResources().getString(R.string.deposit_proceed));
        depositCancel.setOnClickListener(v -> {
            reportDialog.dismissDialog();
        });
        Log.d("DepositActivity", "原始币种:" + originalCurrencyType + " 换汇币种:" + currencyType);
        reportBt.setOnClickListener(v -> {

            // 直接传入 RequestBody 类型参数
            RequestBody type = RequestBody.create(okhttp3.MediaType.parse("text/plain"), "1");
            // The money part uses moneyOutNumber as set by the confirmWithdrawal call that opened
            // this dialog.
            RequestBody money = RequestBody.create(okhttp3.MediaType.parse("text/plain"), moneyOutNumber);
            RequestBody currency = RequestBody.create(okhttp3.MediaType.parse("text/plain"), currencyType);
            RequestBody originalCurrencyTypeBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), originalCurrencyType);
            // The payment type chosen in initData is sent as the bankWay part.
            RequestBody bankWay = RequestBody.create(okhttp3.MediaType.parse("text/plain"), paymentType);

            List<MultipartBody.Part> imageBodyList = new ArrayList<>(MAX_COUNT);  // 预设容量更高效
            for (File picFile : imagesSources) {
                // Stops at nine parts even if the list somehow holds more.
                if (imageBodyList.size() >= MAX_COUNT) break; // 保险起见

                // Each file becomes a form part named "image" with its own file name, so the
                // server receives repeated "image" fields.
                MultipartBody.Part imageBody = MultipartBody.Part.createFormData("image", picFile.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), picFile));
                imageBodyList.add(imageBody);
            }

            // Sends the order and closes the dialog at once; success or failure arrives later in
            // handleFundOrderResponse.
            mViewModel.fundOrderAdd(type, money, currency, originalCurrencyTypeBody, bankWay, imageBodyList);
            reportDialog.dismissDialog();
        });

    }

    /**
     * On code 0, shows a success dialog with a coloured summary; any other code shows the server
     * message as a tip.
     */
    private void handleFundOrderResponse(FundOrderAddBean fundOrderAddBean) {
        if (fundOrderAddBean.getCode() == 0) {
            BaseDialog dialog = new BaseDialog(this, R.layout.deposit_dialog, true);
            dialog.showDialog();
            dialog.setGravity(Gravity.CENTER);
            TextView deposit_submit = dialog.getView(R.id.deposit_submit);
            deposit_submit.setText(getResources().getString(R.string.submission_success));
            TextView moneyNumber = dialog.getView(R.id.money_number);
            SpannableStringBuilder spb = new SpannableStringBuilder();
            SpannableString sbs = new SpannableString(getString(R.string.deposit_requested));
            spb.append(sbs);
            // Quotes the raw text of the amount field with the source currency code. The field is
            // cleared only when the success dialog's button is pressed.
            SpannableString sbs1 = new SpannableString("【" + mBinding.depositMoneyNumber.getText() + "·" + originalCurrencyType + "】，");
            sbs1.setSpan(new ForegroundColorSpan(getColor(R.color.see_more)), 0, sbs1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spb.append(sbs1);
            SpannableString sbs3 = new SpannableString(getString(R.string.exchange_currency_to));
            sbs3.setSpan(new ForegroundColorSpan(getColor(R.color.mar_black)), 0, sbs3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spb.append(sbs3);
            // Shows the localized name and the code of the target currency, not the estimated
            // amount.
            SpannableString sbs4 = new SpannableString("【" + getCurrencyType() + "·" + currencyType + "】");
            sbs4.setSpan(new ForegroundColorSpan(getColor(R.color.see_more)), 0, sbs4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spb.append(sbs4);
            SpannableString sbs2 = new SpannableString(getString(R.string.funds_verification));
            sbs2.setSpan(new ForegroundColorSpan(getColor(R.color.mar_black)), 0, sbs2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spb.append(sbs2);
            moneyNumber.setText(spb);
            ShapeButton reportBt = dialog.getView(R.id.report_bt);
            // Clears the amount and opens the fund order list with type 1 and postSucceed set, so
            // that screen can tell it was reached after a submission.
            reportBt.setOnClickListener(v -> {
                dialog.dismissDialog();
                mBinding.depositMoneyNumber.setText("");
                Intent intent = new Intent(this, FundOderActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("postSucceed", true);
                startActivity(intent);
            });
        } else {
            ExtendKt.showTips(this, fundOrderAddBean.message);
        }
    }

    /**
     * Maps a known currency code to its localized name and returns any other code unchanged.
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
                return currencyType; // 若未匹配到，返回原始值
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果码为成功时
        if (resultCode == RESULT_OK) {
            // Handles the single-image result for request code 188, appending it as the last item.
            switch (requestCode) {
                case 188:

                    File picked = uriToFileApiQ(data.getData(), getContext());
                    if (picked != null) {
                        imagesSources.add(picked);
                        mBinding.recyclerView.setVisibility(View.VISIBLE);
                        // Notifies only the new last position; existing thumbnails keep their
                        // bindings.
                        mBinding.recyclerView.getAdapter().notifyItemInserted(imagesSources.size() - 1);
                    }
                    break;
            }
        }

    }

    /**
     * 处理使用系统相册返回的 uri
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        if (uri == null) {
            return file;
        }
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            // The millisecond time and the rounded random value from 1000 to 2000 are added as
            // numbers before the dot is appended. So 1000000 plus 1500 gives a name such as
            // "1001500.jpg", with the extension taken from the content's MIME type.
            String fileName =
                    System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            File cache = new File(context.getCacheDir().getAbsolutePath(), fileName);
            // Both streams are closed by try-with-resources, even when the copy fails.
            try (InputStream is = contentResolver.openInputStream(uri);
                 FileOutputStream fos = new FileOutputStream(cache)) {
                // android10 及以上用 FileUtils 复制内容，以下版本逐块复制
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Android 10 and above the platform copy routine is used; older versions
                    // copy in 8 KB chunks until read returns -1.
                    FileUtils.copy(is, fos);
                } else {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                }
                // Set only after the copy finishes, so an IOException leaves the result null and
                // the caller skips it.
                file = cache;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;


    }

    @Override
    public void onCurrencyClick(String currencyType) {
        // The adapter's choice becomes the new source currency.
        updateAssetData(currencyType);


    }

    /**
     * Updates the label and the source currency, refreshes the estimate and then dismisses the
     * picker kept in reportDialog.
     */
    private void updateAssetData(String currencyCode) {
        mBinding.assetTotal.setText(currencyCode);
        originalCurrencyType = currencyCode;
        calcExchangeRate();
        reportDialog.dismissDialog();
    }
}
