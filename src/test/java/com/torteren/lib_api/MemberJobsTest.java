/*
 * Exercises member-account features against the backend, with a fresh mobile for each test. It
 * covers trade password setup and authorization, notice read state, help search and feedback,
 * referral binding and rewards, device management with multi-device sign-in, app versions and Gson
 * parsing of member info. smsCode reads the backend's last code for a mobile, so a sign-in or
 * getSendMobileSms must come before each use of a code. Trade passwords travel as MD5 digests from
 * MD5Util. Two tests go through app view models and read their LiveData with value(); unread picks
 * one notice type's unread count.
 */
package com.torteren.lib_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvafen.roro.md5.MD5Util;
import com.norvafen.roro.viewmodel.TradingViewModel;
import com.norvafen.roro.viewmodel.setting.LoginDeviceViewModel;
import com.torteren.lib_api.entity.bean.me.MemberInfoBean;
import com.torteren.lib_api.entity.bean.me.help.HelpCenterListBean;
import com.torteren.lib_api.entity.json_body.AddDeviceBody;
import com.torteren.lib_api.entity.json_body.MarkNoticeBody;
import com.torteren.lib_api.entity.json_body.MultipleDeviceBody;
import com.torteren.lib_api.entity.json_body.UpdateTradePwdBody;
import com.torteren.lib_api.result.NoReadCountResult;
import com.torteren.lib_api.result.NoticeResult;
import com.torteren.lib_api.result.UserMemberInfoResult;
import com.torteren.lib_common.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Trade password, notices, help and feedback, referral, security settings, versions. */
public class MemberJobsTest extends HostApiTestBase {

    /** The trade password is set with an SMS code; a wrong one counts down, the right one gives a trade token. */
    @Test
    public void tradePasswordGivesATradeToken() {
        String mobile = newMobile();
        signIn(mobile, "device-a");
        // Sends an SMS to the signed-in member's own mobile; smsCode on the next line reads that
        // code, so this call must come first.
        assertEquals(0, api.getSendMobileSms().blockingFirst().getCode());
        // Sets 246810 as the trade password; only its MD5 digest is sent.
        assertEquals(0, api.updateTradePwd(new UpdateTradePwdBody(MD5Util.md5("246810"), smsCode(mobile))).blockingFirst().code);
        assertEquals(0, api.checkTradePwdIsSet().blockingFirst().code);

        // A wrong password is answered with 900004 instead of a token.
        assertEquals(900004, api.getTradeAuthorization(body("tradePwd", MD5Util.md5("111111"))).blockingFirst().getCode());
        // For the right password, the answer's data is the trade token string.
        String tradeToken = api.getTradeAuthorization(body("tradePwd", MD5Util.md5("246810"))).blockingFirst().getData();
        assertFalse(tradeToken.isEmpty());
    }

    /** A trade password update the server turns away (the session has ended) still answers the code page, with a failure. */
    @Test
    public void refusedTradePasswordUpdateAnswersAFailure() throws Exception {
        // With an empty token the server refuses the update, and the view model must still post a
        // nonzero code.
        useToken("");
        TradingViewModel trading = new TradingViewModel(RuntimeEnvironment.getApplication());
        trading.updateTradePwd(MD5Util.md5("246810"), "123456");
        assertNotEquals(0, value(trading.getUpdateTradePwdLiveData()).code);
    }

    /** A new member's welcome notice is unread until its type is marked read. */
    @Test
    public void noticesAreUnreadUntilMarked() {
        // A new member starts with exactly one unread notice of type 1.
        signIn(newMobile(), "device-a");
        assertEquals(1, unread(1));
        // The type goes as a string, with page 1 and size 20; readState 1 marks the welcome notice
        // unread here and 2 marks it read below.
        NoticeResult notices = api.getNotice("1", 1, 20).blockingFirst();
        assertEquals(1, notices.data.list.get(0).readState);
        // Marking type 1 as read brings its unread count to 0.
        assertEquals(0, api.markRead(new MarkNoticeBody(1)).blockingFirst().code);
        assertEquals(0, unread(1));
        assertEquals(2, api.getNotice("1", 1, 20).blockingFirst().data.list.get(0).readState);
    }

    /** The help search finds only matching questions; feedback is accepted. */
    @Test
    public void helpSearchAndFeedback() {
        signIn(newMobile(), "device-a");
        List<HelpCenterListBean.DataBean> all = api.getHelpCenterList().blockingFirst().getData();
        List<HelpCenterListBean.DataBean> hits = api.getHelpCenterSearch("withdrawal").blockingFirst().getData();
        // The full list must be longer than the hits, which shows the search filters rather than
        // echoing everything.
        assertTrue(all.size() > hits.size());
        assertEquals(1, hits.size());
        // The question text is lower-cased first, so capitalised text still matches.
        assertTrue(hits.get(0).getQuestions().get(0).getProblem().toLowerCase().contains("withdrawal"));
        MediaType text = MediaType.parse("text/plain");
        // Feedback text with an empty list of image parts is accepted.
        assertEquals(0, api.getFeedbackAdd(RequestBody.create(text, "The chart is slow"), new ArrayList<MultipartBody.Part>())
                .blockingFirst().getCode());
    }

    /** A new member binds an inviter's code once; the inviter claims one reward once. */
    @Test
    public void referralBindsOnceAndRewardsOnce() {
        signIn(newMobile(), "device-a");
        String inviterToken = token();
        // The referral endpoints answer with a raw JsonObject, so fields are read by name.
        String code = api.getReferralMy().blockingFirst().getAsJsonObject("data").get("referral_code").getAsString();
        assertTrue(code.startsWith("RO_"));

        // The second sign-in replaces the inviter's token in SPUtils; inviterToken brings it back
        // later.
        signIn(newMobile(), "device-b");
        assertEquals(0, api.getReferralInviter(code).blockingFirst().get("code").getAsInt());
        assertEquals(0, api.bindReferral(body("referral_code", code)).blockingFirst().get("code").getAsInt());
        // A second bind with the same code is refused with a message containing "already bound".
        JsonObject again = api.bindReferral(body("referral_code", code)).blockingFirst();
        assertTrue(again.get("message").getAsString().contains("already bound"));

        useToken(inviterToken);
        // Back as the inviter, the single bind shows as invited_count 1.
        assertEquals(1, api.getReferralMy().blockingFirst().getAsJsonObject("data").get("invited_count").getAsInt());
        assertEquals(0, api.claimReferralReward().blockingFirst().get("code").getAsInt());
        // A second claim answers a nonzero code, so the reward is granted once.
        assertTrue(api.claimReferralReward().blockingFirst().get("code").getAsInt() != 0);
    }

    /** With multi-device sign-in on, a second device no longer ends the first session; a removed device's session ends; the device screen registers the device in use. */
    @Test
    public void devicesAndMultiDeviceSignIn() throws Exception {
        String mobile = newMobile();
        signIn(mobile, "device-a");
        String first = token();
        // Multi-device sign-in is switched on in device-a's session before device-b signs in.
        assertEquals(0, api.enableMultipleDeviceLogin(new MultipleDeviceBody(true)).blockingFirst().code);
        signIn(mobile, "device-b");
        assertEquals(2, api.getDeviceInfoNew().blockingFirst().data.size());

        useToken(first);
        // device-a's token still works: status() unwraps any HttpException to its code and gives
        // 200 on success.
        assertEquals(200, status(api.getMemberInfo()));
        // The device-b entry supplies the numeric id that removeDevice needs; get() throws if the
        // entry is missing.
        int deviceB = api.getDeviceInfoNew().blockingFirst().data.stream()
                .filter(d -> d.deviceid.equals("device-b")).findFirst().get().id;
        assertEquals(0, api.removeDevice(new com.torteren.lib_api.entity.json_body.RemoveDeviceBody(deviceB)).blockingFirst().code);
        // Only device-a remains.
        assertEquals(1, api.getDeviceInfoNew().blockingFirst().data.size());

        // Registers the device the test runs on, with the brand, Android id and model taken from
        // DeviceUtil.
        LoginDeviceViewModel devices = new LoginDeviceViewModel();
        devices.add(new AddDeviceBody(DeviceUtil.getDeviceBrand(), DeviceUtil.getAndroidId(RuntimeEnvironment.getApplication()),
                DeviceUtil.getDeviceModel(), "android"));
        assertEquals(0, value(devices.getAddDeviceLiveData()).code);
        // The new entry is matched by model and brand only.
        assertTrue(api.getDeviceInfoNew().blockingFirst().data.stream()
                .anyMatch(d -> DeviceUtil.getDeviceModel().equals(d.deviceModel) && DeviceUtil.getDeviceBrand().equals(d.deviceBrand)));
    }

    /** The version list and a version's notes. */
    @Test
    public void versionHistory() {
        signIn(newMobile(), "device-a");
        // The first Android version on page 1 supplies the id whose notes are read.
        int id = api.getAppVersion(1, 20, "Android").blockingFirst().getData().getList().get(0).getId();
        assertFalse(api.getVersionDate(id).blockingFirst().getData().getTitle().isEmpty());
    }

    /** Member info whose tiger_userId comes empty, as the server's sample sends it, reads whole (Retrofit's converter is a plain Gson). */
    @Test
    public void memberInfoWithAnEmptyTigerUserIdReads() {
        // tiger_userId and tigerAccountId arrive as empty strings, and a plain Gson must still
        // parse the payload.
        String json = "{\"code\":200,\"data\":{\"id\":\"105521\",\"tiger_userId\":\"\",\"tigerAccountId\":\"\"}}";
        assertEquals("105521", new Gson().fromJson(json, MemberInfoBean.class).getData().getId());
        assertNotNull(new Gson().fromJson(json, UserMemberInfoResult.class));
    }

    /**
     * Returns the unread count for one notice type, or -1 when the answer has no entry of that
     * type, so any check against a real count fails.
     */
    private int unread(int type) {
        for (NoReadCountResult.Data d : api.getNoReadCount().blockingFirst().data) if (d.type == type) return d.count;
        return -1;
    }
}
