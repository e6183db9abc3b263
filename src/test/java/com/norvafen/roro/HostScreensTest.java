package com.norvafen.roro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonParser;
import com.norvafen.roro.md5.MD5Util;
import com.norvafen.roro.view.activity.community.RoDetailsActivity;
import com.norvafen.roro.view.fragment.martk.MyStockRepPageFragment;
import com.norvafen.roro.view.dialog.TradePwdInputDialog;
import com.quaroza.kernel.api.Api;
import com.torteren.lib_api.HostApiTestBase;
import com.torteren.lib_api.entity.bean.login.LogonMobileBean;
import com.torteren.lib_api.entity.json_body.UpdateTradePwdBody;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.util.SPUtils;
import com.torteren.standin.HostStandInServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Host screens that hand a member's choice to the backend: the trade password dialog (job 16) and a post's follow button (job 34). */
@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {
    private static HostStandInServer backend;

    @BeforeClass
    public static void startBackends() throws Exception {
        backend = AppStart.startBackends();
    }

    @AfterClass
    public static void stopBackends() {
        AppStart.stopBackends();
    }

    /** Job 16: after a wrong trade password, the right one confirms the order once. */
    @Test
    public void rightTradePasswordAfterAWrongOneConfirmsOnce() throws Exception {
        String mobile = "1230099016";
        Members.signIn(mobile);
        CommonService api = RetrofitManager.getInstance().getCommonService();
        api.getSendMobileSms().blockingFirst();
        assertEquals(0, api.updateTradePwd(new UpdateTradePwdBody(MD5Util.md5("246810"), backend.lastCode("+60 " + mobile))).blockingFirst().code);

        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TradePwdInputDialog dialog = new TradePwdInputDialog();
        AtomicInteger confirmed = new AtomicInteger();
        dialog.setOnOkCallback(token -> {
            confirmed.incrementAndGet();
            return Unit.INSTANCE;
        });
        dialog.show(top.getSupportFragmentManager());
        AppStart.idleUntil(() -> dialog.getDialog() != null);

        enter(dialog, "111111");
        TextView error = dialog.getDialog().findViewById(R.id.tvTradePwdError);
        assertTrue(AppStart.idleUntil(() -> error.isShown() && error.getText().length() > 0));
        enter(dialog, "246810");
        assertTrue(AppStart.idleUntil(() -> confirmed.get() > 0));
        // One answer reaches every observer at once: a second one would have counted by now.
        assertEquals(1, confirmed.get());
    }

    private static void enter(TradePwdInputDialog dialog, String pwd) {
        int[] fields = {R.id.etPwd1, R.id.etPwd2, R.id.etPwd3, R.id.etPwd4, R.id.etPwd5, R.id.etPwd6};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.getDialog().findViewById(fields[i])).setText(pwd.substring(i, i + 1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a digit at a time, as typed
        }
        dialog.getDialog().findViewById(R.id.btnConfirm).performClick();
    }

    /** Job 34: the follow button on a post's detail follows the post's author. */
    @Test
    public void followOnAPostsDetailFollowsItsAuthor() throws Exception {
        CommonService api = RetrofitManager.getInstance().getCommonService();
        LogonMobileBean.DataBean author = Members.signIn("1230099034");
        MediaType text = MediaType.parse("text/plain");
        assertEquals(0, api.getPublishAdd(RequestBody.create(text, "Earnings"), RequestBody.create(text, "AAPL beat the estimates")).blockingFirst().getCode());
        int topic = api.getSearchTopic("aapl beat", "topic").blockingFirst().getData().getTopic().get(0).getId();

        Members.signIn("1230099035");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), RoDetailsActivity.class).putExtra("mFansFollowId", topic);
        Activity page = Robolectric.buildActivity(RoDetailsActivity.class, detail).setup().get();
        TextView name = page.findViewById(R.id.ro_follow_name);
        assertTrue(AppStart.idleUntil(() -> name.getText().length() > 0));
        page.findViewById(R.id.ro_details_add).performClick();
        assertTrue(AppStart.idleUntil(() -> !api.getFollowTopics(1, 20).blockingFirst().getData().getList().isEmpty()));
        assertEquals(author.getId(), api.getFollowTopics(1, 20).blockingFirst().getData().getList().get(0).getMemberId());
    }

    /** Job 34: the Community tab, opened from the app's start, shows the posts of the members one follows as rows on screen. */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void theCommunityTabShowsTheFollowedMembersPostsAsRows() throws Exception {
        CommonService api = RetrofitManager.getInstance().getCommonService();
        LogonMobileBean.DataBean author = Members.signIn("1230099036");
        MediaType text = MediaType.parse("text/plain");
        assertEquals(0, api.getPublishAdd(RequestBody.create(text, "Dividends"), RequestBody.create(text, "MSFT raised its dividend")).blockingFirst().getCode());
        Members.signIn("1230099037");
        assertEquals(0, api.getAdd(author.getId()).blockingFirst().getCode());
        SPUtils.getInstance().put("isLoggedIn", true, true);
        AppStart.launch();
        AppStart.next(0);
        Activity main = AppStart.next(600);
        Thread.sleep(1100); // MainActivity2 ignores taps within 1 s of its onResume
        main.findViewById(R.id.clCommunity).performClick();
        assertTrue(AppStart.idleUntil(() -> onScreen(main.getWindow().getDecorView(), R.id.follow_rec) != null
                && onScreen(main.getWindow().getDecorView(), R.id.follow_rec).getChildCount() > 0));
        View row = onScreen(main.getWindow().getDecorView(), R.id.follow_rec).getChildAt(0);
        assertEquals("Dividends", ((TextView) row.findViewById(R.id.fans_follow_title)).getText().toString());
        assertTrue(row.getHeight() > 0 && row.getGlobalVisibleRect(new Rect()));
    }

    /** Job 37: My -> Following, from the app's start, lists the followed member as a row. */
    @Test
    public void myFollowingListsTheFollowedMember() throws Exception {
        LogonMobileBean.DataBean author = Members.signIn("1230099038");
        Members.signIn("1230099039");
        assertEquals(0, RetrofitManager.getInstance().getCommonService().getAdd(author.getId()).blockingFirst().getCode());
        SPUtils.getInstance().put("isLoggedIn", true, true);
        AppStart.launch();
        AppStart.next(0);
        Activity main = AppStart.next(600);
        Thread.sleep(1100); // MainActivity2 ignores taps within 1 s of its onResume
        main.findViewById(R.id.clMy).performClick();
        assertTrue(AppStart.idleUntil(() -> main.findViewById(R.id.attention) != null));
        main.findViewById(R.id.attention).performClick();
        Activity follows = AppStart.next(0);
        RecyclerView list = follows.findViewById(R.id.follow_fans_rec);
        assertTrue(AppStart.idleUntil(() -> list.getChildCount() == 1));
        assertEquals(author.getNick(), ((TextView) list.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
        assertTrue(list.getChildAt(0).getHeight() > 0);
    }

    /** Job 14: Market -> My stock, from the app's start, lists the member's position as a row with height; the row's Share opens its posters, each filling the pager. */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void myStockListsThePositionAndItsShareShowsThePosters() throws Exception {
        Members.signIn("1230099014");
        SPUtils.getInstance().put("isLoggedIn", true, true);
        String account = JsonParser.parseString(HostApiTestBase.operator("standin/member/openaccount?country_code=60&mobile=1230099014"))
                .getAsJsonObject().getAsJsonObject("data").get("tigerAccountId").getAsString();
        AppStart.launch();
        AppStart.next(0);
        Activity main = AppStart.next(600);
        assertTrue(AppStart.idleUntil(() -> Api.BASE_OMNIBUS_TRADE_URL.startsWith("http://127.0.0.1:")));
        String expiry = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 30L * 86_400_000));
        Request option = new Request.Builder().post(RequestBody.create(new byte[0])).url(Api.BASE_OMNIBUS_TRADE_URL
                + "/standin/option-position?symbol=AAPL&strike=200&right=CALL&quantity=2&expiry=" + expiry + "&account_id=" + account).build();
        assertEquals(200, new OkHttpClient().newCall(option).execute().code());
        Thread.sleep(1100); // MainActivity2 ignores taps within 1 s of its onResume
        main.findViewById(R.id.clNav).findViewById(R.id.clQuote).performClick();
        View decor = main.getWindow().getDecorView();
        View[] tab = new View[1];
        assertTrue(AppStart.idleUntil(() -> (tab[0] = shown(decor, main.getString(R.string.my_stock))) != null));
        ((View) tab[0].getParent()).performClick();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppStart.idleUntil(() -> (list[0] = myStockList(((FragmentActivity) main).getSupportFragmentManager())) != null && list[0].getChildCount() > 0
                && list[0].getChildAt(0).getHeight() > 0));
        list[0].getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list[0].getChildAt(0).findViewById(R.id.tvShare2).performClick();
        Activity share = AppStart.next(0);
        ViewPager2 posters = share.findViewById(R.id.viewPager2);
        RecyclerView pages = (RecyclerView) posters.getChildAt(0);
        assertTrue(AppStart.idleUntil(() -> pages.getChildCount() > 0));
        assertEquals(posters.getHeight(), pages.getChildAt(0).getHeight());
    }

    /** The list of the My stock page on screen, or null. */
    private static RecyclerView myStockList(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            if (f instanceof MyStockRepPageFragment && f.isResumed() && f.getView().isShown()) {
                return f.getView().findViewById(R.id.recyclerView);
            }
            RecyclerView found = f.isAdded() ? myStockList(f.getChildFragmentManager()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text view showing the text that a person can see, or null. */
    private static View shown(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getGlobalVisibleRect(new Rect())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A view of the id that a person can see (not on a page scrolled out of the screen). */
    private static RecyclerView onScreen(View v, int id) {
        if (v.getId() == id && v.getGlobalVisibleRect(new Rect())) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = onScreen(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
