/*
 * Runs a fingerprint check that signs the current server time with a keystore key, submits the
 * signature as a trade-password login, and reports the outcome to an OnCompleteListener.
 * onCreateDialog builds the dialog, a FingerprintAuthentication and two broadcast receivers.
 * onResume starts sensing and registers the receivers, and onPause cancels sensing and unregisters
 * them. A scan reaches onSuccess, which signs data and calls verifyTradePassword, and the login
 * reply comes back as a broadcast. setError ends the flow by zeroing remainRetry and scheduling
 * run to dismiss the dialog after five seconds.
 */
package base.stock.trade.ui.fingerprint;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import base.stock.consts.Event;
import base.stock.tiger.trade.TradePrefs;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.FontScaleType;
import base.stock.tools.FontScaleUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.trade.ui.R;

import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.oauth.AccountKernelModel;

import java.security.Signature;

public class FingerprintDialogFragment extends AppCompatDialogFragment implements FingerprintUtils.OnAuthenticationListener<Signature>, Runnable {

    AlertDialog dialog;
    Button positiveButton;
    TextView stautsView;
    TextView messageView;
    View progressBar;

    /**
     * Attempts left, starting at 3: retry decrements it, a login reply caps it at 1, and setError
     * zeroes it. At 0 onResume does nothing, and below 3 the positive button is shown.
     */
    int remainRetry = 3;
    Handler handler;

    FingerprintUtils.FingerprintAuthentication authentication;

    BroadcastReceiver receiver;
    BroadcastReceiver closeFingerprintReceiver;

    /**
     * The server time string to sign, and its Base64 signature; onResume resends a kept
     * signedData, and two-step verification reuses both values.
     */
    String data;
    String signedData;

    OnCompleteListener onCompleteListener;

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.onCompleteListener = completeListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = FontScaleUtil.createContextWithMaxScale(getActivity(), FontScaleType.Normal);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.layout_fingerprint_dialog, null);
        stautsView = view.findViewById(R.id.message);
        messageView = view.findViewById(R.id.status);
        progressBar = view.findViewById(R.id.progress_container_dialog_solid);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setNegativeButton(R.string.mobile_comm_common_cancel, null /* OnClickListener */);
        builder.setPositiveButton(R.string.common_ok_4, (dialog, which) -> notifyComplete(false));
        dialog = builder.setView(view).create();
        dialog.setOwnerActivity(getActivity());

        // Created before createAuthentication because that call may reach setError, which posts to
        // this handler.
        handler = new Handler(Looper.getMainLooper());
        createAuthentication();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ViewUtil.setVisibleOrGone(progressBar, false);
                // Example: with 3 left, a failed reply caps it at 1, then retry drops it to 0 and
                // rebuilds the signature for a fresh scan; the next failed reply finds 0, so retry
                // fails and setError runs.
                remainRetry = Math.min(remainRetry, 1);

                if (IntentUtil.isSuccessWithoutError(intent)) {
                    dismiss();
                    notifyComplete(true);
                } else if (IntentUtil.getExtraBoolean(intent)) {// 二次验证
                    dismiss();
                    // Two-step verification needs both values, and its success callback reports
                    // true.
                    if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(data)) {
                        Navigations.startTwoStepVerify(getActivity(), () -> notifyComplete(true), signedData, data);
                    } else {
                        notifyComplete(false);
                    }
                } else {
                    if (retry()) {
                        if (createAuthentication() && authentication != null) { // 生成并且初始化Authentication成功之后才能
                            authentication.resume();
                        }
                    } else {
                        // A null text leaves the status line empty while the fallback message
                        // still shows.
                        setError(null);
                    }
                }
            }
        };

        closeFingerprintReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    TradePrefs.setFingerprintEnable(false);
                }
            }
        };
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fetched after super.onStart, which shows the dialog; the button stays hidden until a
        // retry or an error has lowered remainRetry.
        positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        ViewUtil.setVisibleOrGone(positiveButton, remainRetry < 3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After setError, neither sensing nor the receivers restart.
        if (remainRetry <= 0) {
            return;
        }

        // A signature made before a pause is resent rather than scanning again.
        if (TextUtils.isEmpty(signedData)) {
            if (authentication != null) {
                authentication.resume();
            }
        } else {
            verifyTradePassword(signedData);
        }

        // Registered on each resume and unregistered on each pause, so replies that arrive while
        // paused are missed.
        BroadcastUtil.registerReceiver(Event.TRADE_VERIFY_PASSWORD, receiver);
        BroadcastUtil.registerReceiver(Event.AUTH_FINGERPRINT_OFF, closeFingerprintReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (authentication != null) {
            authentication.pause();
        }
        BroadcastUtil.unregisterReceiver(receiver);
        BroadcastUtil.unregisterReceiver(closeFingerprintReceiver);

        ViewUtil.setVisibleOrGone(progressBar, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the pending auto-dismiss from firing after the dialog is gone.
        handler.removeCallbacks(this);
    }

    public void notifyComplete(boolean hasFingerprintVerfity) {
        if (onCompleteListener != null) {
            onCompleteListener.onComplete(hasFingerprintVerfity);
        }
    }

    @Override
    public void onSuccess(Signature cryptoObject) {
        // The result may carry no crypto object, and that counts as a failed scan.
        if (cryptoObject == null) {
            setError(getString(R.string.common_fingerprint_verification_failed));
            return;
        }
        signedData = FingerprintUtils.sign(data, cryptoObject);
        // A null here means signing threw, so fingerprint login is closed and the expired message
        // is shown.
        if (signedData == null) {
            AccountKernelModel.closeFingerprint();
            setError(getString(R.string.common_fingerprint_verification_has_expired_please));
            return;
        }
        verifyTradePassword(signedData);
    }

    @Override
    public void onError() {
        setError(getString(R.string.common_too_many_fingerprint_verification_failure));
    }

    @Override
    public void onRetry() {
        // Runs on each rejected or help-prompted scan; once no attempts remain, sensing stops and
        // the error shows.
        if (!retry()) {
            if (authentication != null) {
                authentication.pause();
            }
            setError(getString(R.string.common_too_many_fingerprint_verification_failure));
        }
    }

    private boolean createAuthentication() {
        // Clears signedData so an old signature is never resent, and takes a fresh server time as
        // the payload.
        signedData = null;
        data = String.valueOf(BaseQuoteTime.getServerTime());
        Signature signature = FingerprintUtils.getSignature();
        if (signature == null) {
            setError(getString(R.string.common_fingerprint_verification_has_expired_please));
            return false;
        }
        // The new session stays idle until resume is called.
        authentication = new FingerprintUtils.FingerprintAuthentication(getActivity(), signature, this);
        return true;
    }

    private void verifyTradePassword(String signedData) {
        if (TextUtils.isEmpty(signedData)) {
            return;
        }
        ViewUtil.setVisibleOrGone(progressBar, true);
        // The reply arrives as the TRADE_VERIFY_PASSWORD broadcast handled by receiver; the
        // spinner stays until then or until onPause hides it.
        TigerAccountModel.logInTrade(Event.TRADE_VERIFY_PASSWORD, signedData, this.data);
    }

    private void setError(String error) {
        // Ignores later errors once the fallback message shows, so the auto-dismiss is posted at
        // most once.
        if (messageView.getText().equals(ResourceUtil.getString(R.string.common_fingerprint_verification_failed_please_use))) {
            return;
        }
        ViewUtil.setVisibleOrGone(dialog.getButton(AlertDialog.BUTTON_POSITIVE), true);
        stautsView.setText(error);
        messageView.setText(R.string.common_fingerprint_verification_failed_please_use);
        handler.postDelayed(this, 5000);
        remainRetry = 0;
    }

    private boolean retry() {
        if (remainRetry > 0) {
            remainRetry--;
            // Shows the positive button and relabels it so the user can switch to entering the
            // password.
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            ViewUtil.setVisibleOrGone(positiveButton, true);
            this.positiveButton.setText(R.string.common_enter_password);
            stautsView.setText(R.string.common_fingerprint_login_failed_please_try);
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        // Allows state loss because this fires five seconds later, possibly after the host has
        // saved its state.
        dismissAllowingStateLoss();
        notifyComplete(false);
    }

    public interface OnCompleteListener {

        void onComplete(boolean hasFingerprintVerfity);// 是否完成了指纹验证（例如：二次验证返回了true也算验证完成了）

    }

}
