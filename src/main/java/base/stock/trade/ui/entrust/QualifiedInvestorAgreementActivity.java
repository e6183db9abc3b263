/*
 * Collects a qualified-investor agreement. The terms load in a WebView, all three checkboxes must
 * be ticked to enable signing, and a captured signature is compressed, uploaded and then
 * submitted. Control passes through request code 9008 to the capture screen, then to a background
 * compression task, then to the upload service. The upload's OPEN_UPLOAD_PIC broadcast triggers
 * the protocol post, and its SIGN_PROTOCOL broadcast sets this screen's result and finishes it.
 * The progress bar shown when compression starts is hidden on every failure path and on the final
 * response.
 */
package base.stock.trade.ui.entrust;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import base.stock.consts.Event;
import base.stock.tiger.trade.model.EntrustModel;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.io.FileUtil;
import base.stock.tools.nio.CompressImageTask;
import base.stock.tools.view.Toasts;
import base.stock.trade.ui.R;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.WebApi;
import com.quaroza.stock.navigation.IOpenNavigations;
import com.quaroza.stock.ui.BaseStockActivity;

import java.io.File;

/**
 * Description 合格投资者协议
 */
public class QualifiedInvestorAgreementActivity extends BaseStockActivity implements CompoundButton.OnCheckedChangeListener {

    private CheckBox declarationCB, disclaimerCB, grantCB;
    private Button signatureBtn;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setTitle(R.string.common_nan_292);

        setContentView(R.layout.activity_qualified_investor_agreement);
        declarationCB = (CheckBox) findViewById(R.id.qualified_investor_radio_btn);
        disclaimerCB = (CheckBox) findViewById(R.id.qualified_investor_radio_btn_3rd_party_disclaimer);
        grantCB = (CheckBox) findViewById(R.id.qualified_investor_radio_btn_fund_transfer_grant);
        signatureBtn = (Button) findViewById(R.id.qualified_investor_e_signature_confirm);
        webView = (WebView) findViewById(R.id.qualified_investor_protocol_preview);

        declarationCB.setOnCheckedChangeListener(this);
        disclaimerCB.setOnCheckedChangeListener(this);
        grantCB.setOnCheckedChangeListener(this);

        // 9008 must match the request code checked in onActivityResult.
        signatureBtn.setOnClickListener(v -> {
            IOpenNavigations.Companion.openSignatureCaptureActivityV4(this, 9008);
        });
        // Called after the listeners are set, so the button starts disabled unless all boxes are
        // already ticked.
        enableSignatureBtnOrNot();

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true);
        // The page is hidden from the moment loading starts until it finishes, so a partly
        // rendered page is not shown.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
            }

        });
        webView.loadUrl(WebApi.getFfaQualifiedInvestorUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is paused, resumed and destroyed in step with the activity lifecycle.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        enableSignatureBtnOrNot();
    }

    private void enableSignatureBtnOrNot() {
        signatureBtn.setEnabled(
                declarationCB.isChecked() && disclaimerCB.isChecked() && grantCB.isChecked()
        );
    }

    @Override
    protected boolean isInstallExitSlider() {
        return false;
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // Runs for both outcomes: it hides the progress bar, then onRequestComplete sets the
        // result and closes the page.
        registerEvent(Event.SIGN_PROTOCOL, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                hideProgressBar();
                onRequestComplete(intent);
            }
        });
        //如果签名上传成功，提交协议签署
        registerEvent(Event.OPEN_UPLOAD_PIC, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    // On success, the extracted message is passed to the protocol post as its
                    // argument. On failure, the same message is shown as a toast and the chain
                    // stops.
                    EntrustModel.postSignProtocol(IntentUtil.extractMsg(intent));
                } else {
                    hideProgressBar();
                    Toasts.show(IntentUtil.extractMsg(intent));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Uri comes from the data intent returned by the capture screen.
        if (resultCode == RESULT_OK && requestCode == 9008) {
            Uri imgUri = data.getData();
            updateSignature(imgUri);
        }
    }

    private void updateSignature(Uri uri) {
        // Compression runs on AsyncTask.THREAD_POOL_EXECUTOR rather than the default serial
        // executor. Its pre and post callbacks run on the main thread, where the progress bar and
        // toast are touched.
        new CompressImageTask(uri, 1258291) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressBar();
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                // A missing output file ends the flow here with getErrorMsg() shown. Otherwise the
                // upload result arrives as the OPEN_UPLOAD_PIC event.
                if (!FileUtil.exists(file)) {
                    hideProgressBar();
                    Toasts.show(getErrorMsg());
                    return;
                }
                // 上传任务
                KernelService.getOpenAccountService().uploadSignatureFile(file);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void onRequestComplete(Intent intent) {
        // The caller gets RESULT_OK only when the protocol post succeeded, and RESULT_CANCELED
        // otherwise; the page closes either way.
        if (IntentUtil.isSuccess(intent)) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
