/*
 * Carries a trade login through a second step: TradeVerify keeps the trade password, sign and user
 * data, defers starting verification to the interface's default, and on verify sends them with the
 * entered code to the trade service as an OTP login.
 */
package com.quaroza.auth.model;

import android.app.Activity;

import base.stock.app.BasicActivity;
import base.stock.consts.Event;

import com.quaroza.kernel.KernelService;

public class TwoStepVerifyPolicies {

    /**
     * Trade password + OTP
     */
    public static final class TradeVerify implements TwoStepVerifyPolicy {
        String tradePassword;
        String tradeSign;
        String userData;

        public TradeVerify(char[] tradePassword, String tradeSign, String userData) {
            // A null password is stored as an empty string, so verify's toCharArray never meets
            // null.
            this.tradePassword = tradePassword == null ? "" : new String(tradePassword);
            this.tradeSign = tradeSign;
            this.userData = userData;
        }

        @Override
        public void startTwoStepVerify(Activity fromWhere) {
            TwoStepVerifyPolicy.DefaultImpls.startTwoStepVerify(this, fromWhere);
        }

        @Override
        public void verify(BasicActivity fromWhere, String captcha, IVerifyFailedListener l) {
            KernelService.getTradeService().logInTrade(Event.TRADE_VERIFY_OTP, tradePassword.toCharArray(),
                    tradeSign, userData, captcha.toCharArray());
        }
    }

}
