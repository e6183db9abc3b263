// Stand-in for Google Pay push provisioning (com.google.android.gms.tapandpay, not served): the
// status codes its tasks fail with.
package com.google.android.gms.tapandpay;

public final class TapAndPayStatusCodes {

    public static final int TAP_AND_PAY_NO_ACTIVE_WALLET = 15002;

    private TapAndPayStatusCodes() {
    }
}
