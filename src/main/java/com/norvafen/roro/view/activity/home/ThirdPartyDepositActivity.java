/*
 * Shows the payment gateway's page or, when there is none, forwards to the deposit form. initData
 * checks the url extra first: if it is empty, it starts DepositActivity with the payment way and
 * finishes at once. Otherwise it builds a WebView in code, applies OtherDepositNewActivity's
 * settings, adds the view to the layout's root and loads the page. The back callback and onDestroy
 * both go through the webView field, which stays null on the forwarding path.
 */
package com.norvafen.roro.view.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityThirdPartDepositBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.activity.home.account.DepositActivity;
import com.norvafen.roro.viewmodel.MainViewModel;

/**
 * Deposit through the payment gateway (DepositMethodsActivity, "payment gateway"): the gateway's
 * page (extra "url") fills the screen in a WebView. Without a gateway page the deposit form
 * (DepositActivity as payment_gateway) opens instead. Back goes back inside the page first.
 */
public class ThirdPartyDepositActivity extends MyBaseActivity<ActivityThirdPartDepositBinding, MainViewModel> {
    private WebView webView;

    @Override
    public int onBindLayout() {
        return R.layout.activity_third_part_deposit;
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
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // An empty or missing url returns before the WebView and the back callback exist, so on
        // this path the screen only passes the user on.
        if (TextUtils.isEmpty(url)) {
            Intent form = new Intent(getContext(), DepositActivity.class);
            form.putExtra("swiftGatewayLinear", "swiftGatewayLinear");
            form.putExtra("swiftBankPayment_way", intent.getStringExtra("swiftBankPayment_way"));
            startActivity(form);
            finish();
            return;
        }
        // The WebView is created here rather than in the layout, so the field is only set when
        // there is a page to load.
        webView = new WebView(this);
        OtherDepositNewActivity.setupWebView(webView);
        ((ViewGroup) mBinding.getRoot()).addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The null check covers a back press after onDestroy has cleared the field.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initViewObservable() {
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The field is cleared after destroying so the back callback cannot reach a destroyed
            // view.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
