/*
 * Wraps one login HTTP response and turns it into a result once `invoke` runs. Before that call
 * `succeed` is false, `code` is -1 and `msg` is null. On success it builds `AuthData`, records the
 * login and notifies the status listener. On failure it keeps the code, the message and the
 * remaining attempt count from the response.
 */
package com.quaroza.kernel.oauth;

import base.stock.data.Response;
import base.stock.tools.L;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.HttpResponse;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.AuthData;
import com.quaroza.kernel.data.account.LoginType;
import com.quaroza.kernel.network.Responses;

import org.json.JSONObject;

public class LogInResp {
    /**
     * Stays -1 on success or on an exception, and is set only from a parsed failure.
     */
    private int code = -1;
    /**
     * Keeps -1 unless a failure's `data.extra` carries `last_times`.
     */
    public int remainTryTimes = -1;
    private boolean succeed;
    private String msg;
    private LoginType loginType;
    private String countryCode;
    private String phone;
    private String email;

    public HttpResponse getResp() {


        return resp;
    }

    public HttpResponse resp;

    public static final String FLAG_TIMEOUT = "timeout";

    public LogInResp(LoginType loginType, String countryCode, String phone, String email, HttpResponse responseString) {
        this.loginType = loginType;
        this.countryCode = countryCode;
        this.phone = phone;
        this.email = email;
        resp = responseString;

    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }


    public boolean isUnauthorized() {
        return code == 11001
                || code == 11002;
    }


    public boolean isNeedCaptchaV1() {
        return code == 11011
                || code == 11013
                || code == 11014;
    }



    public LogInResp invoke() {
        // Resets the result first, so calling `invoke` again re-parses the same response.
        succeed = false;
        try {
            Response response = Responses.parseAuth(resp);

            if (response.success && response.data != null) {
                // 登录成功
                AuthData authData = AuthData.fromJsonString(response.data.toString());
                // If `AuthData` cannot be built from the data, `succeed` stays false and `msg`
                // stays unset even though the response succeeded.
                if (authData != null) {
                    msg = AuthData.toLocalString(authData);
                    succeed = true;
                    // The kernel model records the login before the listener is told, so listeners
                    // see the updated account state.
                    AccountKernelModel.onLogInSuccess(authData, loginType, countryCode, phone, email, null);
                    KernelService.accountStatusListener.onLogIn(authData, loginType);
                }
            } else {
                code = response.getRetCode();
                msg = response.msg;
                if (response.data != null && response.data.has("extra")) {
                    JSONObject extra = response.data.optJSONObject("extra");
                    if (extra != null) {
                        // An `extra` object without `last_times` keeps the previous count.
                        remainTryTimes = extra.optInt("last_times", remainTryTimes);
                    }
                }
            }
        } catch (Exception e) {
            L.exception(e);
            // Any exception leaves `succeed` false and puts the generic error message in `msg`.
            msg = IntentUtil.getErrorMsg();
        }
        return this;
    }
}
