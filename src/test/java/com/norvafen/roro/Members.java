package com.norvafen.roro;

import static org.junit.Assert.assertEquals;

import com.torteren.lib_api.entity.bean.login.LogonMobileBean;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.standin.HostStandInServer;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Members of the host backend stand-in, signed up and in through the app's own REST client. */
final class Members {
    private Members() {
    }

    /** Signs a mobile up or in as VerificationActivity does (SMS code, then LogonMobile); the session token lands in SPUtils. */
    static LogonMobileBean.DataBean signIn(String mobile) {
        CommonService api = RetrofitManager.getInstance().getCommonService();
        assertEquals(0, api.getSendSms(body("country_code", "60", "mobile", mobile, "type_code", "logon")).blockingFirst().getCode());
        LogonMobileBean bean = api.getLogonMobile(body("country_code", "60", "mobile", mobile, "sms_code",
                HostStandInServer.last().lastCode("+60 " + mobile), "two_code", "MY", "clientid", "test-device", "source", "3")).blockingFirst();
        assertEquals(bean.message, 0, bean.getCode());
        return bean.getData();
    }

    /** A back-office step no screen does (publishing a trading signal), posted to the stand-in; returns its answer. */
    static String operator(String pathAndQuery) throws IOException {
        Request request = new Request.Builder().url(HostStandInServer.last().baseUrl() + pathAndQuery)
                .post(RequestBody.create(new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String text = response.body().string();
            assertEquals(text, true, text.startsWith("{\"code\":0"));
            return text;
        }
    }

    static HashMap<String, Object> body(String... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
