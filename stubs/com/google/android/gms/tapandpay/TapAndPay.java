// Stand-in for Google Pay push provisioning (com.google.android.gms.tapandpay, a private SDK that
// no registry serves). Card provisioning is a payment service and is not rebuilt: the client
// answers that the device has no active wallet, and has no tokens.
package com.google.android.gms.tapandpay;

import android.app.Activity;

public final class TapAndPay {

    public static final int CARD_NETWORK_VISA = 3;
    public static final int TOKEN_PROVIDER_VISA = 4;

    private TapAndPay() {
    }

    public static TapAndPayClient getClient(Activity activity) {
        return new TapAndPayClient(activity);
    }
}
