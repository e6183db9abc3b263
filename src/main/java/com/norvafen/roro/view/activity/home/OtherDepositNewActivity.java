/*
 * Shows a payment page in a WebView below the exchange-rate header, then hands over to the deposit
 * form. initData reads the payment-way and url extras, sets up the header, back arrow and WebView,
 * and loads the url. It also installs a back callback that steps through the page history before
 * closing. The confirm button starts DepositActivity with the same payment way, and onDestroy
 * releases the WebView. setupWebView is also called by ThirdPartyDepositActivity, so its settings
 * apply to both screens.
 */
package com.norvafen.roro.view.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityOtherDepositNewBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.activity.home.account.DepositActivity;
import com.norvafen.roro.viewmodel.MainViewModel;

/**
 * Deposit by a third-party payment (DepositMethodsActivity, "other ways"): the payment
 * instructions page (extra "url", the payment_other entry's web page) in a WebView under the
 * exchange-rate header. After paying, the confirm button opens the deposit form
 * (DepositActivity as payment_other) where the user records the amount and the receipt.
 * Back goes back inside the page first.
 */
public class OtherDepositNewActivity extends MyBaseActivity<ActivityOtherDepositNewBinding, MainViewModel> {
    /**
     * Read once in initData and forwarded unchanged to the deposit form; it is null if the extra
     * was not given.
     */
    private String paymentWay;

    @Override
    public int onBindLayout() {
        return R.layout.activity_other_deposit_new;
    }

    @Override
    public Class<MainViewModel> onBindViewModel() {
        return MainViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        Intent intent = getIntent();
        paymentWay = intent.getStringExtra("swiftBankPayment_way");
        String url = intent.getStringExtra("url");

        mBinding.imgBack.setOnClickListener(v -> finish());
        mBinding.exchangeRateHeader.setup(this);
        setupWebView(mBinding.webView);
        // With no url, the WebView is hidden and nothing loads, but the confirm button still opens
        // the form.
        if (!TextUtils.isEmpty(url)) {
            mBinding.webView.setVisibility(View.VISIBLE);
            mBinding.webView.loadUrl(url);
        } else {
            mBinding.webView.setVisibility(View.GONE);
        }
        mBinding.btnConfirm.setOnClickListener(v -> openDepositForm());
        // The callback is enabled from the start and tied to this activity's lifecycle, so back
        // presses come here. It steps back in the page history while there is any, and only then
        // closes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mBinding.webView.canGoBack()) {
                    mBinding.webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    static void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links stay inside this WebView instead of leaving for a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    private void openDepositForm() {
        Intent intent = new Intent(getContext(), DepositActivity.class);
        // The swiftOtherLinear extra marks this path for DepositActivity;
        // ThirdPartyDepositActivity sends swiftGatewayLinear instead.
        intent.putExtra("swiftOtherLinear", "swiftOtherLinear");
        intent.putExtra("swiftBankPayment_way", paymentWay);
        startActivity(intent);
    }

    @Override
    public void initViewObservable() {
    }

    @Override
    protected void onDestroy() {
        if (mBinding != null) {
            // The null check skips the destroy when there is no binding.
            mBinding.webView.destroy();
        }
        super.onDestroy();
    }
}
