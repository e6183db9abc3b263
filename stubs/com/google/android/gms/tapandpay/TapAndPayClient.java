// Stand-in for Google Pay push provisioning (com.google.android.gms.tapandpay, not served). There
// is no wallet on this device: the token list is empty, asking for the active wallet fails with
// TAP_AND_PAY_NO_ACTIVE_WALLET, and the wallet and tokenize flows do not start.
package com.google.android.gms.tapandpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class TapAndPayClient {

    private final Activity activity;

    TapAndPayClient(Activity activity) {
        this.activity = activity;
    }

    public Task<List<TokenInfo>> listTokens() {
        return Tasks.forResult(Collections.emptyList());
    }

    /** the device's Android id */
    @SuppressLint("HardwareIds")
    public Task<String> getStableHardwareId() {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Tasks.forResult(id == null ? "" : id);
    }

    public Task<String> getActiveWalletId() {
        return Tasks.forException(new ApiException(new Status(TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET)));
    }

    /** No wallet can be created here; no result comes back for requestCode. */
    public void createWallet(Activity activity, int requestCode) {
    }

    /** Without a wallet no card is pushed; no result comes back for requestCode. */
    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
    }

    /** Without a wallet no token is activated; no result comes back for requestCode. */
    public void tokenize(Activity activity, String issuerTokenId, int tokenServiceProvider,
                         String displayName, int network, int requestCode) {
    }
}
