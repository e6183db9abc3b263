/*
 * Buys a US stock quote package through QuotePermissionViewModel and checks that it stays unpaid
 * until an operator call grants it. The member is set up in a fixed order: sign in, open the
 * trading account, set the trade password from an SMS code, then deposit 80 USD. The remain and
 * activate helpers reset their LiveData to null before each request. value() waits for a non-null
 * value and would otherwise return the previous answer at once.
 */
package com.torteren.lib_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import com.norvafen.roro.md5.MD5Util;
import com.norvafen.roro.viewmodel.authentication.QuotePermissionViewModel;
import com.torteren.lib_api.entity.json_body.QuotePermissionActiveBody;
import com.torteren.lib_api.entity.json_body.UpdateTradePwdBody;
import com.torteren.lib_api.result.QuoteActiveRecordResult;
import com.torteren.lib_api.result.QuoteSubscribeCostResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A market-data subscription through QuotePermissionActiveActivity's and QuoteActiveRecordActivity's view model. */
public class QuoteSubscriptionJobTest extends HostApiTestBase {

    /** The package's price by the questionnaire; the purchase passes the trade password but stays unpaid (no billing here) until the test pays it. */
    @Test
    public void purchaseStaysUnpaidUntilPaid() throws Exception {
        String mobile = newMobile();
        // The member id is needed later for the grant call.
        String member = signIn(mobile, "device-a").getId();
        operator("standin/member/openaccount?country_code=60&mobile=" + mobile);
        api.getSendMobileSms().blockingFirst();
        assertEquals(0, api.updateTradePwd(new UpdateTradePwdBody(MD5Util.md5("246810"), smsCode(mobile))).blockingFirst().code);
        deposit("80");

        QuotePermissionViewModel model = new QuotePermissionViewModel(RuntimeEnvironment.getApplication());
        model.getQuoteConfig();
        double price = 0;
        // The price comes from the non-professional USSTK entry; if none matches it stays 0, and
        // the check for 30 fails.
        for (QuoteSubscribeCostResult.DataDTO.ConfigsDTO c : value(model.getQuoteConfigLiveData()).data.configs) {
            if ("USSTK".equals(c.name) && !c.professional) price = c.price;
        }
        assertEquals(30.0, price, 0);

        // A wrong trade password is refused with 900004.
        assertEquals(900004, (int) activate(model, "111111"));
        // The right password passes, but the answer is 700014 and nothing is charged: withdrawable
        // stays 80 and the end time is 0.
        assertEquals(700014, (int) activate(model, "246810"));
        assertEquals(80.0, api.getFunds("USD").blockingFirst().data.withdrawable, 0);
        assertEquals(0L, (long) remain(model));

        operator("standin/quote/grant?code=usQuoteBasic&id=" + member);
        // After the grant the end time is more than 27 days ahead of now, in milliseconds:
        // 27*24*3600*1000 = 2,332,800,000.
        assertTrue(remain(model) > System.currentTimeMillis() + 27L * 24 * 3600 * 1000);
        model.getQuoteActiveRecord("", "");
        // The activation record shows the granted package code and its price of 30.
        QuoteActiveRecordResult.DataDTO record = value(model.getQuoteActiveRecordLiveData()).data.get(0);
        assertEquals("usQuoteBasic", record.code);
        assertEquals(30.0, record.price, 0);
    }

    private Long remain(QuotePermissionViewModel model) throws InterruptedException {
        model.getCheckQuotePermissionLiveData().setValue(null);
        // endTime is compared with currentTimeMillis by the caller; before the grant it is 0.
        model.checkQuotePermission("usQuoteBasic");
        return value(model.getCheckQuotePermissionLiveData()).data.endTime;
    }

    private Integer activate(QuotePermissionViewModel model, String tradePwd) throws InterruptedException {
        QuotePermissionActiveBody body = new QuotePermissionActiveBody();
        body.code = "usQuoteBasic";
        // Only the MD5 digest of the password goes in the body.
        body.tradePwd = MD5Util.md5(tradePwd);
        model.getQuotePermissionActiveLiveData().setValue(null);
        model.quotePermissionActive(body);
        return value(model.getQuotePermissionActiveLiveData()).code;
    }
}
