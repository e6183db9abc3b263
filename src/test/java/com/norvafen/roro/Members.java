package com.norvafen.roro;

import static org.junit.Assert.assertEquals;

import static com.torteren.lib_api.HostApiTestBase.body;

import com.torteren.lib_api.entity.bean.login.LogonMobileBean;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.standin.HostStandInServer;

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
}
