package com.norvafen.roro;

import com.norvafen.roro.view.activity.WatchlistBatchEditOrderHelper;
import com.torteren.lib_api.entity.bean.optional.StockMarketBean;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.fundexchange.FundExchangeRepository;
import com.norvafen.roro.view.activity.community.TopicReportActivity;
import com.norvafen.roro.view.activity.my.MyTopicActivity;
import com.norvafen.roro.view.activity.my.message.SystemNotificationActivity;
import com.norvafen.roro.view.activity.me.HelpCenterNewActivity;
import com.norvafen.roro.md5.MD5Util;
import com.norvafen.roro.view.activity.QuotePermissionActiveActivity;
import com.norvafen.roro.view.activity.authentication.TradeAccountApplyActivity;
import com.norvafen.roro.view.activity.home.account.FundOderActivity;
import com.norvafen.roro.view.activity.home.account.MoneyOutActivity;
import com.norvafen.roro.viewmodel.authentication.OpenAccountViewModel;
import com.norvafen.roro.view.activity.UploadAddressAndCareerActivity;
import com.norvafen.roro.view.activity.accountmanagernt.email.ModifyEmailActivity;
import com.norvafen.roro.view.activity.accountmanagernt.mobile.ChangMobilePhoneActivity;
import com.norvafen.roro.view.activity.authentication.AuthenticationDataViewActivity;
import com.norvafen.roro.view.activity.my.TradePermissionActivity;
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel;
import com.torteren.lib_api.entity.json_body.AccountDetailBody;
import com.torteren.lib_api.entity.json_body.IndividualBody;
import com.torteren.lib_api.HostApiTestBase;
import com.norvafen.roro.view.activity.accountmanagernt.SetTradePwdActivity;
import com.norvafen.roro.view.activity.accountmanagernt.mobile.UpMobilePhoneActivity;
import com.norvafen.roro.view.activity.SwitchAccountActivity;
import com.norvafen.roro.view.MainActivity2;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel;
import com.torteren.lib_api.entity.bean.me.SwitchLogonBean;
import com.torteren.lib_api.entity.bean.retrievepwd.VerifyMobileBean;
import androidx.lifecycle.LiveData;
import org.robolectric.shadows.ShadowToast;
import com.norvafen.roro.view.activity.securitysettings.ChangePasswordActivity;
import com.norvafen.roro.view.activity.community.RoDetailsActivity;
import com.norvafen.roro.database.entity.UserInfo;
import com.norvafen.roro.view.activity.TAActivity;
import com.norvafen.roro.view.activity.my.UserProfileActivity;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import com.norvafen.roro.view.dialog.OptionOpenSucceedDialog;
import com.norvafen.roro.view.dialog.TradePwdInputDialog;
import com.norvafen.roro.view.dialog.ForceUpgradeDialog;
import com.norvafen.roro.view.dialog.InputDialog;
import org.robolectric.android.controller.ActivityController;
import androidx.fragment.app.DialogFragment;
import com.google.android.material.bottomsheet.ExplainBottomDialog;
import com.torteren.lib_api.entity.bean.login.LogonMobileBean;
import com.torteren.lib_api.entity.json_body.UpdateTradePwdBody;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.util.SPUtils;
import com.torteren.lib_common.view.LoadingTransView;
import com.torteren.standin.HostStandInServer;

import base.stock.data.config.AuthConfig;
import base.stock.data.config.AuthConfigs;
import base.stock.tools.FileDownloader;
import base.stock.tools.StringUtil;
import base.stock.tools.network.AsyncNetworkLoader;
import base.stock.widget.PrefItemView;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowDialog;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;
import com.google.gson.JsonParser;
import com.norvafen.roro.view.fragment.MarketFragment;
import com.norvafen.roro.view.fragment.martk.MyStockRepPageFragment;
import com.norvafen.roro.view.fragment.martk.StockOptionalFragment;
import com.norvafen.roro.view.fragment.martk.StockOptionalPageFragment;
import com.norvafen.roro.view.activity.WatchlistBatchEditActivity;
import com.torteren.lib_api.entity.bean.optional.OptionalGetBean;
import java.util.Arrays;
import java.util.List;
import com.quaroza.kernel.api.Api;
import java.text.SimpleDateFormat;
import java.util.Date;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Host screens that hand a member's choice to the backend: the trade password dialog and a post's follow button. */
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

    /**
     * Runs what a page left queued on the main thread (a flipper's relayout after its data) while this test's application is still
     * set, then takes the test's windows away: a detached flipper stops, and an answer arriving late lays out no view in the next test.
     */
    @After
    public void runWhatIsQueued() {
        shadowOf(Looper.getMainLooper()).idle();
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** After a wrong trade password, the right one confirms the order once. */
    @Test
    public void rightTradePasswordAfterAWrongOneConfirmsOnce() throws Exception {
        AtomicInteger confirmed = new AtomicInteger();
        TradePwdInputDialog dialog = tradePwdDialog("1230099016", confirmed);

        enter(dialog, "111111");
        TextView error = dialog.getDialog().findViewById(R.id.tvTradePwdError);
        assertTrue(AppStart.idleUntil(() -> error.isShown() && error.getText().length() > 0));
        enter(dialog, "246810");
        assertTrue(AppStart.idleUntil(() -> confirmed.get() > 0));
        // One answer reaches every observer at once: a second one would have counted by now.
        assertEquals(1, confirmed.get());
    }

    /** Four wrong trade passwords, then the right one on the fifth try confirms: no earlier answer locks the dialog first. */
    @Test
    public void rightTradePasswordOnTheFifthTryConfirms() throws Exception {
        AtomicInteger confirmed = new AtomicInteger();
        TradePwdInputDialog dialog = tradePwdDialog("1230099017", confirmed);
        TextView error = dialog.getDialog().findViewById(R.id.tvTradePwdError);
        for (int left = 4; left > 0; left--) {
            enter(dialog, "111111");
            String tip = left + " attempts left";
            assertTrue(AppStart.idleUntil(() -> error.getText().toString().contains(tip)));
        }
        enter(dialog, "246810");
        assertTrue(AppStart.idleUntil(() -> confirmed.get() > 0));
    }

    /** The trade password dialog on screen for that member, whose trade password is set to 246810; each confirmation counts. */
    private static TradePwdInputDialog tradePwdDialog(String mobile, AtomicInteger confirmed) throws Exception {
        Members.signIn(mobile);
        CommonService api = RetrofitManager.getInstance().getCommonService();
        api.getSendMobileSms().blockingFirst();
        assertEquals(0, api.updateTradePwd(new UpdateTradePwdBody(MD5Util.md5("246810"), backend.lastCode("+60 " + mobile))).blockingFirst().code);

        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TradePwdInputDialog dialog = new TradePwdInputDialog();
        dialog.setOnOkCallback(token -> {
            confirmed.incrementAndGet();
            return Unit.INSTANCE;
        });
        dialog.show(top.getSupportFragmentManager());
        AppStart.idleUntil(() -> dialog.getDialog() != null);
        return dialog;
    }

    private static void enter(TradePwdInputDialog dialog, String pwd) {
        int[] fields = {R.id.etPwd1, R.id.etPwd2, R.id.etPwd3, R.id.etPwd4, R.id.etPwd5, R.id.etPwd6};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.getDialog().findViewById(fields[i])).setText(pwd.substring(i, i + 1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a digit at a time, as typed
        }
        dialog.getDialog().findViewById(R.id.btnConfirm).performClick();
    }

    /** A post's detail draws both replies under its comment; its follow button follows the post's author and then reads Following. */
    @Test
    public void followOnAPostsDetailFollowsItsAuthor() throws Exception {
        CommonService api = RetrofitManager.getInstance().getCommonService();
        LogonMobileBean.DataBean author = Members.signIn("1230099034");
        MediaType text = MediaType.parse("text/plain");
        assertEquals(0, api.getPublishAdd(RequestBody.create(text, "Earnings"), RequestBody.create(text, "AAPL beat the estimates")).blockingFirst().getCode());
        int topic = api.getSearchTopic("aapl beat", "topic").blockingFirst().getData().getTopic().get(0).getId();
        assertEquals(0, api.getCommentAdd(HostApiTestBase.body("topic_id", topic, "contexts", "Nice")).blockingFirst().getCode());
        int comment = api.getCommentAll(topic).blockingFirst().getData().get(0).getId();
        for (String reply : new String[]{"Thanks", "Agreed"}) {
            assertEquals(0, api.getCommentAdd(HostApiTestBase.body("topic_id", topic, "contexts", reply, "comment_id", comment)).blockingFirst().getCode());
        }

        Members.signIn("1230099035");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), RoDetailsActivity.class).putExtra("mFansFollowId", topic);
        Activity page = Robolectric.buildActivity(RoDetailsActivity.class, detail).setup().get();
        TextView name = page.findViewById(R.id.ro_follow_name);
        assertTrue(AppStart.idleUntil(() -> name.getText().length() > 0));
        // Both replies under the comment are drawn, each its name and text on one line.
        RecyclerView comments = page.findViewById(R.id.comment_rec);
        assertTrue(AppStart.idleUntil(() -> comments.getChildCount() > 0));
        RecyclerView replies = comments.getChildAt(0).findViewById(R.id.comment_list_details_rec);
        assertTrue(AppStart.idleUntil(() -> replies.getChildCount() == 2 && replies.getChildAt(1).getTop() >= replies.getChildAt(0).getBottom()
                && replies.getChildAt(1).getBottom() <= replies.getHeight()));
        View second = replies.getChildAt(1);
        assertEquals(second.findViewById(R.id.comment_details_name).getTop(), second.findViewById(R.id.comment_content).getTop());
        TextView follow = page.findViewById(R.id.ro_details_add);
        follow.performClick();
        assertTrue(AppStart.idleUntil(() -> !api.getFollowTopics(1, 20).blockingFirst().getData().getList().isEmpty()));
        assertEquals(author.getId(), api.getFollowTopics(1, 20).blockingFirst().getData().getList().get(0).getMemberId());
        // The button now says the author is followed.
        assertTrue(AppStart.idleUntil(() -> "Following".contentEquals(follow.getText())));
    }

    /** An article opened as the news list opens it shows its title and text, with share in the title bar and no empty picture box when it has no picture. */
    @Test
    public void newsArticleShowsItsTextWithoutEmptyPictures() throws Exception {
        Members.signIn("1230099040");
        com.torteren.lib_api.entity.bean.home.NewsIndexDTO.DataBean.ListBean item = RetrofitManager.getInstance().getCommonService()
                .getNewsIndex(1, 20).blockingFirst().getData().getList().get(0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.norvafen.roro.view.activity.NewsDetailsActivity.class)
                .putExtra("NewsDetailsTitle", item.getTitle()).putExtra("NewsDetailsMedia", item.getMedia())
                .putExtra("NewsDetailsPubTime", item.getPubTime()).putExtra("NewsDetailsSummary", item.getSummary())
                .putExtra("NewsDetailsUrl", item.getUrl()).putExtra("NewsDetailsThumb", item.getThumb()).putExtra("NewsID", item.getIdkey());
        Activity page = Robolectric.buildActivity(com.norvafen.roro.view.activity.NewsDetailsActivity.class, open).setup().get();
        assertEquals(item.getTitle(), ((TextView) page.findViewById(R.id.news_details_title)).getText().toString());
        assertTrue(page.findViewById(R.id.news_details_summary).isShown());
        assertFalse(page.findViewById(R.id.news_main_thumb).isShown() || page.findViewById(R.id.news_main_thumb_push).isShown());
        assertEquals(page.findViewById(R.id.news_details_back).getParent(), page.findViewById(R.id.share).getParent());
    }

    /** The Community tab, opened from the app's start, shows the posts of the members one follows as rows on screen; an author's card, the profile and the hidden members label their values. */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void theCommunityTabShowsTheFollowedMembersPostsAsRows() throws Exception {
        CommonService api = RetrofitManager.getInstance().getCommonService();
        LogonMobileBean.DataBean author = Members.signIn("1230099036");
        MediaType text = MediaType.parse("text/plain");
        assertEquals(0, api.getPublishAdd(RequestBody.create(text, "Dividends"), RequestBody.create(text, "MSFT raised its dividend")).blockingFirst().getCode());
        LogonMobileBean.DataBean reader = Members.signIn("1230099037");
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
        // The author's photo opens the member's card: each count stands beside its label (the author has one fan).
        row.findViewById(R.id.fans_follow_photo).performClick();
        assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && "1".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fans_number)).getText())));
        Dialog card = ShadowDialog.getLatestDialog();
        for (int[] count : new int[][]{{R.id.fans_dynamic_number, R.string.host_topics}, {R.id.fans_follow_number, R.string.host_following},
                {R.id.fans_number, R.string.host_fans}}) {
            View figure = card.findViewById(count[0]);
            ViewGroup line = (ViewGroup) figure.getParent();
            assertEquals(main.getString(count[1]), ((TextView) line.getChildAt(line.indexOfChild(figure) - 1)).getText().toString());
            assertTrue(figure.getWidth() > 0);
        }
        // The reader's profile (My > avatar) labels each value; the hidden members list the hidden author beside the word that shows them again.
        UserInfo me = new UserInfo(); // the member signed in, as the login page keeps them
        me.setUserId(String.valueOf(reader.getId()));
        me.setLoginState(1);
        MyApplication.getDataBase().userInfoDao().insert(me);
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        TextView account = profile.findViewById(R.id.account_id_label);
        assertTrue(AppStart.idleUntil(() -> account.length() > 0));
        for (int[] value : new int[][]{{R.id.nickname_label, R.string.nickname_label}, {R.id.gender_label, R.string.gender_label}, {R.id.account_id_label, R.string.account_id_label}}) {
            assertEquals(main.getString(value[1]), ((TextView) ((ViewGroup) profile.findViewById(value[0]).getParent()).getChildAt(0)).getText().toString());
        }
        assertEquals(0, api.getHideMember(HostApiTestBase.body("MemberId", author.getId())).blockingFirst().getCode());
        RecyclerView hidden = Robolectric.buildActivity(TAActivity.class).setup().get().findViewById(R.id.ta_rec);
        assertTrue(AppStart.idleUntil(() -> hidden.getChildCount() == 1));
        View show = hidden.getChildAt(0).findViewById(R.id.ta_img);
        View words = ((ViewGroup) show.getParent()).getChildAt(1);
        assertEquals(main.getString(R.string.host_show_again), ((TextView) words).getText().toString());
        // A tap on the words' end, away from the icon, shows the member again as a tap on the icon does.
        Rect at = new Rect();
        words.getDrawingRect(at);
        hidden.offsetDescendantRectToMyCoords(words, at);
        long t = SystemClock.uptimeMillis();
        hidden.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.right - 10, at.centerY(), 0));
        hidden.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.right - 10, at.centerY(), 0));
        assertTrue(AppStart.idleUntil(() -> api.getHide(1, 20).blockingFirst().getData().getList().isEmpty()));
    }

    /** My -> Following, from the app's start, lists the followed member as a row. */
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

    /** After the member sets a trade password from the app's start, the code page and the password page close onto the main screen. */
    @Test
    public void settingATradePasswordEndsOnTheMainScreen() throws Exception {
        String mobile = "1230099023";
        Members.signIn(mobile);
        SPUtils.getInstance().put("isLoggedIn", true, true);
        AppStart.launch();
        AppStart.next(0);
        Activity main = AppStart.next(600);
        Activity set = Robolectric.buildActivity(SetTradePwdActivity.class).setup().get(); // as Settings -> Security opens it
        for (int id : new int[]{R.id.etPwd, R.id.etPwdAgain}) {
            EditText field = set.findViewById(id);
            field.setText("246810");
            assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod); // typed digits stay hidden
            Forms.assertLabels(((ViewGroup) field.getParent()).getChildAt(((ViewGroup) field.getParent()).indexOfChild(field) - 1), field);
        }
        set.findViewById(R.id.send_sms_verification_code_btn).performClick();
        FragmentActivity code = (FragmentActivity) AppStart.next(0);
        TextView resend = code.findViewById(R.id.resend_text_view);
        assertTrue(AppStart.idleUntil(() -> resend.getText().toString().contains("("))); // the code is sent: the countdown runs
        ((EditText) ((ViewGroup) code.findViewById(R.id.verification_code)).getChildAt(1)).setText(backend.lastCode("+60 " + mobile));
        code.findViewById(R.id.immediate_verification).performClick();
        assertTrue(AppStart.idleUntil(() -> code.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OptionOpenSucceedDialog)));
        ((OptionOpenSucceedDialog) code.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OptionOpenSucceedDialog)
                .findFirst().get()).requireView().findViewById(R.id.btn).performClick();
        assertTrue(code.isFinishing() && set.isFinishing() && !main.isFinishing());
    }

    /** A notice opens with its title over its date over its body; a help answer is headed by its question once. */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void noticeAndHelpAnswerReadTopDown() throws Exception {
        String me = Members.signIn("1230099136").getId();
        HostApiTestBase.operator("standin/notice/add?member=" + me + "&type=1&title=Maintenance&contexts=Trading%20pauses%20tonight.");
        Activity notices = Robolectric.buildActivity(SystemNotificationActivity.class).setup().get();
        RecyclerView rows = notices.findViewById(R.id.recyclerView);
        assertTrue(AppStart.idleUntil(() -> rows.getChildCount() > 0));
        rows.getChildAt(0).performClick();
        Activity notice = AppStart.next(0);
        TextView title = notice.findViewById(R.id.tvNoticeTitle);
        View date = notice.findViewById(R.id.tvNoticeDate);
        assertEquals("Maintenance", title.getText().toString());
        assertTrue(title.getBottom() <= date.getTop() && date.getBottom() <= notice.findViewById(R.id.tvNoticeContent).getTop());

        Activity help = Robolectric.buildActivity(HelpCenterNewActivity.class).setup().get();
        ViewGroup groups = help.findViewById(R.id.llContent);
        RecyclerView[] questions = new RecyclerView[1];
        assertTrue(AppStart.idleUntil(() -> groups.getChildCount() > 0
                && (questions[0] = groups.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() > 0));
        String question = ((TextView) questions[0].getChildAt(0).findViewById(R.id.tvText)).getText().toString();
        questions[0].getChildAt(0).performClick();
        Activity answer = AppStart.next(0);
        assertEquals(1, shownTexts(answer.getWindow().getDecorView(), question));
    }

    /** How many text views a person can see show that text. */
    private static int shownTexts(View v, String text) {
        int n = v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += shownTexts(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }

    /** A member with a broker account, past the app's start to the main screen. */
    private static void startWithAccount(String mobile) throws Exception {
        Members.signIn(mobile);
        HostApiTestBase.operator("standin/member/openaccount?country_code=60&mobile=" + mobile);
        SPUtils.getInstance().put("isLoggedIn", true, true);
        AppStart.launch();
        AppStart.next(0);
        AppStart.next(600);
    }

    /** On the account application's tax step, the type field opens a sheet listing every tax type as a row. */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void taxTypeSheetListsEveryType() throws Exception {
        startWithAccount("1230099006");
        TradeAccountApplyActivity apply = Robolectric.buildActivity(TradeAccountApplyActivity.class).setup().get();
        new ViewModelProvider(apply).get(OpenAccountViewModel.class).setStep(4);
        shadowOf(Looper.getMainLooper()).idle();
        apply.findViewById(R.id.clTaxDeclarationTypePick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        int types = apply.getResources().getStringArray(R.array.taxDeclarationTypeList).length;
        assertEquals(types, rows.getChildCount());
        assertTrue(rows.getChildAt(types - 1).getHeight() > 0);
    }

    /**
     * The application's steps label each field (step 1's fields above their inputs and pickers, step 3's
     * beneficiary phone, step 5's two upload groups under their titles), and its data view shows each
     * value beside its label, in sections in the form's order, with nothing else in between.
     */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void accountApplicationLabelsEachValue() throws Exception {
        startWithAccount("1230099052");
        AuthenticationViewModel form = new AuthenticationViewModel(RuntimeEnvironment.getApplication());
        IndividualBody individual = new IndividualBody();
        individual.accountIndividual = new IndividualBody.AccountIndividualDTO();
        individual.accountIndividual.passportName = "Ann Lee";
        individual.accountIndividual.nationality = "Malaysian";
        individual.accountIndividual.nationalityThreeCode = "MYS";
        individual.accountIndividual.taxCountryThreeCode = "MYS";
        form.updateIndividual(individual);
        AccountDetailBody bank = new AccountDetailBody();
        bank.accountDetails = new AccountDetailBody.AccountDetailsDTO();
        bank.accountDetails.bankName = "Maybank Berhad";
        form.updateAccountDetail(bank);
        assertTrue(AppStart.idleUntil(() -> form.getUpdateIndividualLiveData().getValue() != null && form.getUpdateAccountDetailLiveData().getValue() != null));

        TradeAccountApplyActivity apply = Robolectric.buildActivity(TradeAccountApplyActivity.class).setup().get();
        TextView nationality = apply.findViewById(R.id.etNationality);
        assertTrue(AppStart.idleUntil(() -> nationality.length() > 0));
        Forms.assertLabels(apply.findViewById(R.id.tvNationality), nationality);
        for (int[] row : new int[][]{{R.id.tvFullNamePassport, R.id.etFullNamePassport}, {R.id.tvIdCard, R.id.etIdCard},
                {R.id.tvCountryResidence, R.id.etCountryResidence}, {R.id.tvResidenceAddress, R.id.etResidenceAddress},
                {R.id.tvContactNumber, R.id.etContactNumber}, {R.id.tvEmailTitle, R.id.etEmail}}) {
            Forms.assertLabels(apply.findViewById(row[0]), apply.findViewById(row[1]));
        }
        new ViewModelProvider(apply).get(OpenAccountViewModel.class).setStep(3);
        shadowOf(Looper.getMainLooper()).idle();
        Forms.assertLabels(apply.findViewById(R.id.tvBeneficiaryName), apply.findViewById(R.id.etBeneficiaryName));
        Forms.assertLabels(apply.findViewById(R.id.tvBeneficiary2PhoneNumber), apply.findViewById(R.id.etBeneficiaryPhoneNumber));
        new ViewModelProvider(apply).get(OpenAccountViewModel.class).setStep(5);
        shadowOf(Looper.getMainLooper()).idle();
        View openingTitle = ((ViewGroup) apply.findViewById(R.id.imgAddOpenAccountData).getParent()).getChildAt(0);
        View identityTitle = ((ViewGroup) apply.findViewById(R.id.imgPersonalData).getParent()).getChildAt(0);
        assertEquals(apply.getString(R.string.host_open_account_data), ((TextView) openingTitle).getText().toString());
        assertEquals(apply.getString(R.string.host_personal_data), ((TextView) identityTitle).getText().toString());
        Forms.assertTopDown(openingTitle, apply.findViewById(R.id.recyclerViewOpenAccountData), identityTitle, apply.findViewById(R.id.recyclerViewPersonalData));

        Activity view = Robolectric.buildActivity(AuthenticationDataViewActivity.class).setup().get();
        TextView bankName = view.findViewById(R.id.etBankName);
        assertTrue(AppStart.idleUntil(() -> "Maybank Berhad".contentEquals(bankName.getText())));
        int[][] rows = {{R.id.tvFullNamePassport, R.id.etFullNamePassport}, {R.id.tvNationality, R.id.etNationality},
                {R.id.tvContactEmail, R.id.etContactEmail}, {R.id.tvUserName, R.id.etUserName}, {R.id.tvBankName, R.id.etBankName},
                {R.id.tvAccountNumbers, R.id.etAccountNumbers}, {R.id.tvBeneficiaryName, R.id.etBeneficiaryName},
                {R.id.tvBeneficiary1PhoneNumber, R.id.etBeneficiary1PhoneNumber}, {R.id.tvRoRoAccount, R.id.etRoRoAccount},
                {R.id.tvTaxDeclarationType, R.id.etTaxDeclarationType}, {R.id.tvTaxDeclarationTINNumber, R.id.etTaxDeclarationTINNumber}};
        for (int[] row : rows) {
            Forms.assertLabels(view.findViewById(row[0]), view.findViewById(row[1]));
        }
        Forms.assertTopDown(view.findViewById(R.id.tvTitle), view.findViewById(R.id.tvAccountInfo), view.findViewById(R.id.clContactEmail),
                view.findViewById(R.id.tvAccountDetail), view.findViewById(R.id.clSwiftCode), view.findViewById(R.id.tvBeneficiary),
                view.findViewById(R.id.clRoRoAccount), view.findViewById(R.id.tvTaxDeclaration), view.findViewById(R.id.clTaxDeclarationTINNumber),
                view.findViewById(R.id.tvData), view.findViewById(R.id.tvOpenAccountData), view.findViewById(R.id.tvPersonalData));
        for (int stray : new int[]{R.id.tvTips2, R.id.tvDeclare, R.id.tvNone, R.id.clNationalityDown, R.id.clCountryResidencePick}) {
            assertFalse(view.findViewById(stray).isShown());
        }
    }

    /**
     * The address and employer form asks for each field under its label in the order the code
     * checks and sends them, Next step below; trade permissions say beside each permission what it is.
     */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void addressFormAndTradePermissionsReadInOrder() throws Exception {
        startWithAccount("1230099053");
        Activity form = Robolectric.buildActivity(UploadAddressAndCareerActivity.class).setup().get();
        int[] order = {R.id.etCountryOfResidence, R.id.etPrefecture, R.id.etCity, R.id.etCounties, R.id.etAddress, R.id.etCompanyName, R.id.etOfficeAddress};
        View[] fields = new View[order.length + 1];
        for (int i = 0; i < order.length; i++) {
            EditText field = form.findViewById(order[i]);
            ViewGroup parent = (ViewGroup) field.getParent();
            TextView label = (TextView) parent.getChildAt(parent.indexOfChild(field) - 1);
            assertEquals(field.getHint().toString(), label.getText().toString());
            Forms.assertLabels(label, field);
            fields[i] = field;
        }
        fields[order.length] = form.findViewById(R.id.btnNextStep);
        Forms.assertTopDown(fields);

        Activity permissions = Robolectric.buildActivity(TradePermissionActivity.class).setup().get();
        TextView stocks = permissions.findViewById(R.id.tvStockTradePermission);
        assertTrue(AppStart.idleUntil(() -> stocks.length() > 0));
        Forms.assertLabels(permissions.findViewById(R.id.tvStockTradePermissionTitle), stocks);
        Forms.assertLabels(permissions.findViewById(R.id.tvOptionsTradePermission), permissions.findViewById(R.id.tvOption));
        Forms.assertTopDown(permissions.findViewById(R.id.tvTitle), stocks, permissions.findViewById(R.id.tvOption));
    }

    /**
     * The change-password page hides both passwords typed, each under its label; the new phone number
     * page shows its code after a "+" and the taken-number warning only once the server says the number typed
     * is linked; the new e-mail page shows its error only for an address that is not one.
     */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void phoneAndEmailPagesWarnOnlyWhenDue() throws Exception {
        Members.signIn("1230099054");
        startWithAccount("1230099055");
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get(); // as Settings -> Security opens it
        for (int id : new int[]{R.id.bt_password, R.id.bt_data_password}) {
            EditText field = change.findViewById(id);
            field.setText("newer77");
            assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
            TextView label = (TextView) ((ViewGroup) field.getParent()).getChildAt(((ViewGroup) field.getParent()).indexOfChild(field) - 1);
            assertEquals(id == R.id.bt_password ? "New password" : "Confirm password", label.getText().toString()); // labelled once typed
            Forms.assertLabels(label, field);
            Forms.assertOneLine(field, change.findViewById(id == R.id.bt_password ? R.id.password_visible_icon : R.id.passwords_visible_icon));
        }
        Activity phone = Robolectric.buildActivity(ChangMobilePhoneActivity.class).setup().get();
        View taken = phone.findViewById(R.id.phone_bound_account);
        assertFalse(taken.isShown());
        TextView code = phone.findViewById(R.id.country_code);
        ViewGroup codeRow = phone.findViewById(R.id.country_code_layout);
        View plus = null;
        for (int i = 0; i < codeRow.getChildCount(); i++) {
            if (codeRow.getChildAt(i) instanceof TextView && "+".contentEquals(((TextView) codeRow.getChildAt(i)).getText())) plus = codeRow.getChildAt(i);
        }
        Forms.assertOneLine(phone.findViewById(R.id.country_codee), plus, code);
        ((EditText) phone.findViewById(R.id.phone_number)).setText("1230099054");
        phone.findViewById(R.id.immediate_verification).performClick();
        assertTrue(AppStart.idleUntil(taken::isShown));
        Forms.assertTopDown(phone.findViewById(R.id.phone_number), taken);

        Activity email = Robolectric.buildActivity(ModifyEmailActivity.class).setup().get();
        View error = email.findViewById(R.id.correct_email_address);
        assertFalse(error.isShown());
        ((EditText) email.findViewById(R.id.email_address)).setText("not an address");
        email.findViewById(R.id.verification_mailbox).performClick();
        assertTrue(error.isShown());
    }

    /** On the new number's code page, a wrong code is told once; the right one then binds the number without telling of the wrong one again. */
    @Test
    public void newNumbersRightCodeAfterAWrongOneIsNotToldWrongAgain() throws Exception {
        CommonService api = RetrofitManager.getInstance().getCommonService();
        Members.signIn("1230099403");
        api.getSendMobileSms().blockingFirst(); // the bound number is verified first, as the page before does
        assertEquals(0, api.getMemberVerifyMobile(HostApiTestBase.body("country_code", "60", "mobile", "1230099403", "isself", false,
                "sms_code", backend.lastCode("+60 1230099403"))).blockingFirst().getCode());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UpMobilePhoneActivity.class).putExtra("changPhone", "phone")
                .putExtra("changMobile", "1230099404").putExtra("changCountryPhoneCode", "60");
        UpMobilePhoneActivity page = Robolectric.buildActivity(UpMobilePhoneActivity.class, open).setup().get();
        assertTrue(AppStart.idleUntil(() -> backend.lastCode("+60 1230099404") != null));
        String right = backend.lastCode("+60 1230099404");
        LiveData<VerifyMobileBean> answer = new ViewModelProvider(page).get(ChangePasswordViewModel.class).getUpdateMobileLiveData();
        EditText code = (EditText) ((ViewGroup) page.findViewById(R.id.mobile_number_verification_code)).getChildAt(1);
        int toasts = ShadowToast.shownToastCount();
        code.setText(right.equals("111111") ? "222222" : "111111");
        page.findViewById(R.id.immediate_verification).performClick();
        assertTrue(AppStart.idleUntil(() -> answer.getValue() != null));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        code.setText(right);
        page.findViewById(R.id.immediate_verification).performClick();
        assertTrue(AppStart.idleUntil(page::isFinishing));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    /** On a fresh install, the application's first step lists the nationalities in English, the app's default language, beside the A-Z index, and fills in the one picked. */
    @Test
    public void individualStepPicksTheNationalityInEnglish() throws Exception {
        Members.signIn("1230099060");
        TradeAccountApplyActivity apply = Robolectric.buildActivity(TradeAccountApplyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        apply.findViewById(R.id.clNationalityDown).performClick();
        View[] row = new View[1];
        assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && (row[0] = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Malaysian")) != null));
        // The A-Z index stands at the picker's right edge, beside the list (laid out in the next frame).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Rect index = new Rect(), list = new Rect();
        picker.findViewById(R.id.llCharIndex).getGlobalVisibleRect(index);
        picker.findViewById(R.id.llCountry).getGlobalVisibleRect(list);
        assertTrue(index + " " + list, index.left >= list.right && index.right == picker.getWidth() && index.top < list.bottom && list.top < index.bottom);
        while (!row[0].hasOnClickListeners()) row[0] = (View) row[0].getParent();
        row[0].performClick();
        assertEquals("Malaysian", ((TextView) apply.findViewById(R.id.etNationality)).getText().toString());
    }

    /** The text view under root that shows text, or null. */
    private static View text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** "activate" on the quote page, confirmed, opens the pay sheet with the balance and the pay button on screen. */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void quotePaySheetShowsTheBalanceAndPayButton() throws Exception {
        startWithAccount("1230099008");
        Activity page = Robolectric.buildActivity(QuotePermissionActiveActivity.class).setup().get();
        page.findViewById(R.id.tvUsStockActive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvAvailableBalance) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAvailableBalance)).getText().length() > 0));
        View pay = ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm);
        assertTrue(pay.getHeight() > 0 && ShadowDialog.getLatestDialog().findViewById(R.id.tvAvailableBalance).getHeight() > 0);
    }

    /** The withdrawal's confirm dialog shows Cancel and Submit on one line, and Submit sends the withdrawal. */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void withdrawalConfirmSubmitsTheWithdrawal() throws Exception {
        startWithAccount("1230099009");
        CommonService api = RetrofitManager.getInstance().getCommonService();
        MediaType text = MediaType.parse("text/plain");
        assertEquals(0, api.fundOrderAdd(RequestBody.create(text, "1"), RequestBody.create(text, "1000"), RequestBody.create(text, "USD"),
                RequestBody.create(text, "USD"), RequestBody.create(text, "payment_swift"), new ArrayList<>()).blockingFirst().getCode());
        HostApiTestBase.operator("standin/fundorder/review?id=" + api.getFundOrder(1, 1, 1, "", "", "").blockingFirst().getData().getList().get(0).getId());
        Activity page = Robolectric.buildActivity(MoneyOutActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.money_out_number)).setText("30000");
        assertTrue(AppStart.idleUntil(() -> !page.findViewById(R.id.tvWithdrawAmountError).isShown())); // the 1,000 withdrawable has come
        page.findViewById(R.id.next_step).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is laid out
        Dialog confirm = ShadowDialog.getLatestDialog();
        Forms.assertOneLine(confirm.findViewById(R.id.deposit_cancel), confirm.findViewById(R.id.report_bt));
        confirm.findViewById(R.id.report_bt).performClick();
        assertTrue(AppStart.idleUntil(() -> api.getFundOrder(1, 20, 2, "", "", "").blockingFirst().getData().getList().size() == 1));
        assertEquals(300.0, api.getFundOrder(1, 20, 2, "", "", "").blockingFirst().getData().getList().get(0).getMoney(), 0);
    }

    /** The deposit form opens with USD, the currency its code starts with, drawn as chosen (green, white words) and HKD not. */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void depositFormOpensWithUsdChosen() throws Exception {
        startWithAccount("1230099609");
        Activity page = Robolectric.buildActivity(com.norvafen.roro.view.activity.home.account.DepositActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                com.norvafen.roro.view.activity.home.account.DepositActivity.class).putExtra("swiftOtherLinear", "swiftOtherLinear")).setup().get();
        TextView usd = page.findViewById(R.id.btnUsd), hkd = page.findViewById(R.id.btnHkd);
        assertEquals(page.getColor(R.color.static_white), usd.getCurrentTextColor());
        assertEquals(page.getColor(R.color.see_more), ((android.graphics.drawable.GradientDrawable) usd.getBackground()).getColor().getDefaultColor());
        assertEquals(page.getColor(R.color.see_more), hkd.getCurrentTextColor());
    }

    /** The fund records' exchange tab lists an exchange as a row that shows. */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void exchangeTabListsTheExchangeAsARow() throws Exception {
        startWithAccount("1230099010");
        CommonService api = RetrofitManager.getInstance().getCommonService();
        MediaType text = MediaType.parse("text/plain");
        assertEquals(0, api.fundOrderAdd(RequestBody.create(text, "1"), RequestBody.create(text, "1000"), RequestBody.create(text, "USD"),
                RequestBody.create(text, "USD"), RequestBody.create(text, "payment_swift"), new ArrayList<>()).blockingFirst().getCode());
        HostApiTestBase.operator("standin/fundorder/review?id=" + api.getFundOrder(1, 1, 1, "", "", "").blockingFirst().getData().getList().get(0).getId());
        AtomicInteger exchanged = new AtomicInteger();
        new FundExchangeRepository().addOrder(1, "USD", "HKD", new BigDecimal("100")).subscribe(order -> exchanged.incrementAndGet());
        assertTrue(AppStart.idleUntil(() -> exchanged.get() > 0));
        Activity page = Robolectric.buildActivity(FundOderActivity.class).setup().get();
        page.findViewById(R.id.tvExchangeTab).performClick();
        RecyclerView rows = page.findViewById(R.id.fund_order_rec);
        assertTrue(AppStart.idleUntil(() -> rows.getChildCount() == 1));
        View row = rows.getChildAt(0);
        assertEquals("HKD", ((TextView) row.findViewById(R.id.exchange_to_currency)).getText().toString());
        assertTrue(row.getHeight() > 0 && row.findViewById(R.id.exchange_to_amount).getHeight() > 0);
    }

    /** A post's report sends the words of the reason tapped, with the remark typed. */
    @Test
    public void reportOfAPostSendsTheChosenReasonsWords() throws Exception {
        CommonService api = RetrofitManager.getInstance().getCommonService();
        Members.signIn("1230099040");
        MediaType text = MediaType.parse("text/plain");
        assertEquals(0, api.getPublishAdd(RequestBody.create(text, "Tips"), RequestBody.create(text, "This one will fly tomorrow")).blockingFirst().getCode());
        int topic = api.getSearchTopic("will fly tomorrow", "topic").blockingFirst().getData().getTopic().get(0).getId();
        String reporter = Members.signIn("1230099041").getId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicReportActivity.class).putExtra("topicId", topic);
        Activity report = Robolectric.buildActivity(TopicReportActivity.class, intent).setup().get();
        TextView reason = report.findViewById(R.id.tv5);
        assertEquals(report.getString(R.string.host_spam_advertising), reason.getText().toString());
        reason.performClick();
        ((EditText) report.findViewById(R.id.etInput)).setText("pump and dump");
        // The backend logs what it stores.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(log, true));
        try {
            report.findViewById(R.id.btnApply).performClick();
            AppStart.idleUntil(() -> log.toString().contains("reported by member " + reporter));
        } finally {
            System.setOut(console);
        }
        assertTrue(log.toString(), log.toString().contains("reported by member " + reporter + ": Spam advertising" + System.lineSeparator()));
    }

    /** A member's own post shares through a sheet whose items are labelled, with Cancel apart that closes it. */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void shareSheetOfAPostIsLabelledAndCancels() throws Exception {
        CommonService api = RetrofitManager.getInstance().getCommonService();
        Members.signIn("1230099042");
        MediaType text = MediaType.parse("text/plain");
        assertEquals(0, api.getPublishAdd(RequestBody.create(text, "Notes"), RequestBody.create(text, "My notes on TSLA")).blockingFirst().getCode());
        Activity mine = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.my_topic_rec);
        assertTrue(AppStart.idleUntil(() -> list.getChildCount() > 0));
        list.getChildAt(0).findViewById(R.id.rotate_linear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup more = sheet.findViewById(R.id.llMore);
        assertEquals(mine.getString(R.string.common_more), ((TextView) more.getChildAt(0)).getText().toString());
        assertTrue(((TextView) ((ViewGroup) sheet.findViewById(R.id.fans)).getChildAt(0)).length() > 0);
        View cancel = sheet.findViewById(R.id.fans_cancel);
        assertTrue(cancel.getParent() != more && cancel.getHeight() > 0);
        cancel.performClick();
        assertFalse(sheet.isShowing());
    }

    /** Market -> My stock, from the app's start, lists the member's position as a row with height; the row's Share opens its posters, each filling the pager. */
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
        View[] tab = new View[1];
        assertTrue(AppStart.idleUntil(() -> ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MarketFragment && f.getView() != null && (tab[0] = shown(f.getView(), main.getString(R.string.my_stock))) != null)));
        ((View) tab[0].getParent()).performClick();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppStart.idleUntil(() -> (list[0] = shownList(((FragmentActivity) main).getSupportFragmentManager(), MyStockRepPageFragment.class, R.id.recyclerView)) != null && list[0].getChildCount() > 0
                && list[0].getChildAt(0).getHeight() > 0));
        // A tap on the name column's header sorts the list; the position stays listed.
        int rows = list[0].getAdapter().getItemCount();
        shownView(((FragmentActivity) main).getSupportFragmentManager(), MyStockRepPageFragment.class).findViewById(R.id.tvTitle1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, list[0].getAdapter().getItemCount());
        assertTrue(AppStart.idleUntil(() -> list[0].getChildCount() > 0 && list[0].getChildAt(0).getHeight() > 0));
        list[0].getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list[0].getChildAt(0).findViewById(R.id.tvShare2).performClick();
        Activity share = AppStart.next(0);
        ViewPager2 posters = share.findViewById(R.id.viewPager2);
        RecyclerView pages = (RecyclerView) posters.getChildAt(0);
        assertTrue(AppStart.idleUntil(() -> pages.getChildCount() > 0));
        assertEquals(posters.getHeight(), pages.getChildAt(0).getHeight());
    }

    /** Market -> Watchlist, a tap on the US group's tab shows that group's stock as a row on screen; a tap on the index ticker opens the index list. */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void watchlistGroupTabShowsItsStocks() throws Exception {
        Members.signIn("1230099024");
        SPUtils.getInstance().put("isLoggedIn", true, true);
        RetrofitManager.getInstance().getCommonService().getStockOptionalAdd(
                HostApiTestBase.body("code", "AAPL", "name", "Apple", "market", "US", "groups", new int[]{0})).blockingFirst();
        AppStart.launch();
        AppStart.next(0);
        Activity main = AppStart.next(600);
        Thread.sleep(1100); // MainActivity2 ignores taps within 1 s of its onResume
        main.findViewById(R.id.clNav).findViewById(R.id.clQuote).performClick();
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        RecyclerView[] tabs = new RecyclerView[1];
        assertTrue(AppStart.idleUntil(() -> shownPage(fragments) != null && (tabs[0] = main.findViewById(R.id.tabRecyclerView)).getChildCount() > 1));
        Fragment all = shownPage(fragments);
        tabs[0].getChildAt(1).performClick();
        RecyclerView[] rows = new RecyclerView[1];
        assertTrue(AppStart.idleUntil(() -> shownPage(fragments) != all
                && (rows[0] = shownPage(fragments).getView().findViewById(R.id.stock_optional_rec)).getAdapter().getItemCount() == 1));
        assertTrue(AppStart.idleUntil(() -> rows[0].getHeight() > 0 && rows[0].getChildCount() == 1 && rows[0].getChildAt(0).getHeight() > 0));
        // The index ticker shows one index; a tap on it opens the index list with its market choice, the ticker then gone.
        View watchlist = shownView(fragments, StockOptionalFragment.class);
        View ticker = watchlist.findViewById(R.id.viewFlipper);
        View markets = watchlist.findViewById(R.id.tvUsStock);
        assertTrue(ticker.isShown() && !markets.isShown());
        ticker.findViewById(R.id.clStockInfo).performClick();
        assertTrue(!ticker.isShown() && markets.isShown());
    }

    /**
     * A row card's Group action (MainActivity2 paused behind its dialog) puts the stock into a group; a tap on the
     * group's tab, whose page the pager makes anew and takes off and back while it scrolls there, lists it in a row on screen.
     */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void groupActionFillsTheGroupsTab() throws Exception {
        Members.signIn("1230099224");
        CommonService api = RetrofitManager.getInstance().getCommonService();
        api.getStockOptionalAdd(HostApiTestBase.body("code", "AAPL", "name", "Apple", "market", "US", "groups", new int[]{0})).blockingFirst();
        api.getGroupAdd(HostApiTestBase.body("name", "Tech")).blockingFirst();
        SPUtils.getInstance().put("isLoggedIn", true, true);
        AppStart.launch();
        AppStart.next(0);
        FragmentActivity main = (FragmentActivity) AppStart.next(600);
        Thread.sleep(1100); // MainActivity2 ignores taps within 1 s of its onResume
        main.findViewById(R.id.clNav).findViewById(R.id.clQuote).performClick();
        assertTrue(AppStart.idleUntil(() -> codes(main).size() == 1));
        RecyclerView tabs = main.findViewById(R.id.tabRecyclerView);
        Fragment all = shownPage(main.getSupportFragmentManager());
        rowAction(main, 0, R.id.actionGroup);
        ActivityReflector back = reflector(ActivityReflector.class, main);
        back.performPause();
        Dialog[] groups = new Dialog[1];
        // the group dialog (the delayed-quotes notice may show over the watchlist too)
        assertTrue(AppStart.idleUntil(() -> (groups[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.recyclerView) != null)
                .findFirst().orElse(null)) != null && ((RecyclerView) groups[0].findViewById(R.id.recyclerView)).getChildCount() == 2));
        ((RecyclerView) groups[0].findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        groups[0].findViewById(R.id.btnConfirm).performClick();
        assertTrue(AppStart.idleUntil(() -> !groups[0].isShowing()));
        back.performResume(false, "back");
        // the groups reload: the pager's pages are made anew
        assertTrue(AppStart.idleUntil(() -> shownPage(main.getSupportFragmentManager()) != all && codes(main).size() == 1));
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // the pager scrolls to the group's page, one 16 ms frame at a time, while the group's stock comes
        RecyclerView[] rows = new RecyclerView[1];
        assertTrue(AppStart.idleUntil(() -> frame() && (rows[0] = shownList(main.getSupportFragmentManager(), StockOptionalPageFragment.class, R.id.stock_optional_rec)) != null
                && rows[0].getAdapter().getItemCount() == 1 && rows[0].getHeight() > 0 && rows[0].getChildAt(0).getHeight() > 0));
    }

    /** Lets one 16 ms frame of the main looper's clock pass; true, to sit in a condition. */
    private static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        return true;
    }

    /** The watchlist group's page on screen, or null. */
    private static Fragment shownPage(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            if (f instanceof StockOptionalPageFragment && f.isResumed() && f.getView().isShown()) {
                return f;
            }
            Fragment found = f.isAdded() ? shownPage(f.getChildFragmentManager()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A watchlist row's long press shows the actions card; pin, move to bottom/top and delete change the group as the server keeps it, and batch edit opens for the group, its change shown on return. */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void watchlistRowActionsChangeTheGroup() throws Exception {
        Members.signIn("1230099124");
        CommonService api = RetrofitManager.getInstance().getCommonService();
        for (String code : new String[]{"AAPL", "MSFT", "TSLA"}) {
            api.getStockOptionalAdd(HostApiTestBase.body("code", code, "name", code, "market", "US", "groups", new int[]{0})).blockingFirst();
        }
        int all = api.getStockGroup().blockingFirst().getData().get(0).getId();
        SPUtils.getInstance().put("isLoggedIn", true, true);
        AppStart.launch();
        AppStart.next(0);
        FragmentActivity main = (FragmentActivity) AppStart.next(600);
        Thread.sleep(1100); // MainActivity2 ignores taps within 1 s of its onResume
        main.findViewById(R.id.clNav).findViewById(R.id.clQuote).performClick();
        assertTrue(AppStart.idleUntil(() -> codes(main).equals(Arrays.asList("TSLA", "MSFT", "AAPL"))));

        rowAction(main, 2, R.id.actionPin);
        assertTrue(AppStart.idleUntil(() -> codes(main).equals(Arrays.asList("AAPL", "TSLA", "MSFT"))));
        rowAction(main, 1, R.id.actionMoveBottom);
        assertTrue(AppStart.idleUntil(() -> codes(main).equals(Arrays.asList("AAPL", "MSFT", "TSLA"))));
        rowAction(main, 2, R.id.actionMoveTop);
        assertTrue(AppStart.idleUntil(() -> codes(main).equals(Arrays.asList("AAPL", "TSLA", "MSFT"))));

        // Batch edit for the page's group: TSLA to the bottom there shows on the page once back.
        rowAction(main, 0, R.id.actionBatchEdit);
        ActivityReflector back = reflector(ActivityReflector.class, main);
        back.performPause();
        Activity batch = AppStart.next(0);
        assertEquals(all, batch.getIntent().getIntExtra(WatchlistBatchEditActivity.EXTRA_GROUP_ID, -1));
        RecyclerView rows = batch.findViewById(R.id.recyclerView);
        assertTrue(AppStart.idleUntil(() -> rows.getChildCount() == 3 && rows.getChildAt(2).getHeight() > 0));
        // A row reads across: the check, the move and drag handles on its middle line, the code over the name beside them.
        View first = rows.getChildAt(0);
        for (int id : new int[]{R.id.imgCheck, R.id.imgMoveTop, R.id.imgMoveBottom, R.id.imgDrag}) {
            assertTrue(first.findViewById(id).getTop() < first.getHeight() / 2 && first.findViewById(id).getBottom() > first.getHeight() / 2);
        }
        assertTrue(first.findViewById(R.id.tvCode).getTop() < first.getHeight() / 2);
        rows.getChildAt(1).findViewById(R.id.imgMoveBottom).performClick();
        assertTrue(AppStart.idleUntil(() -> SPUtils.getInstance().getBoolean("needUpdate", false)
                && api.getOptionalGet(all).blockingFirst().getData().get(2).getCode().equals("TSLA")));
        batch.finish();
        back.performResume(false, "back");
        assertTrue(AppStart.idleUntil(() -> codes(main).equals(Arrays.asList("AAPL", "MSFT", "TSLA"))));

        rowAction(main, 1, R.id.actionDelete);
        assertTrue(AppStart.idleUntil(() -> codes(main).equals(Arrays.asList("AAPL", "TSLA"))));
        List<OptionalGetBean.DataBean> kept = api.getOptionalGet(all).blockingFirst().getData();
        assertEquals(Arrays.asList("AAPL", 1, "TSLA", 0), Arrays.asList(kept.get(0).getCode(), kept.get(0).getPinType(), kept.get(1).getCode(), kept.get(1).getPinType()));
    }

    /** Long-presses the watchlist row at that place and taps the action on the card that shows by it. */
    private static void rowAction(FragmentActivity main, int row, int action) {
        shownList(main.getSupportFragmentManager(), StockOptionalPageFragment.class, R.id.stock_optional_rec).getChildAt(row).performLongClick();
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(card.isShown());
        card.findViewById(action).performClick();
    }

    /** The codes the watchlist page on screen lists, top down. */
    private static List<String> codes(FragmentActivity main) {
        RecyclerView list = shownList(main.getSupportFragmentManager(), StockOptionalPageFragment.class, R.id.stock_optional_rec);
        List<String> out = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tvStockCode)).getText().toString());
        }
        return out;
    }

    /** The list of the page of that type on screen, or null. */
    private static RecyclerView shownList(FragmentManager fragments, Class<? extends Fragment> page, int id) {
        View shown = shownView(fragments, page);
        return shown == null ? null : shown.findViewById(id);
    }

    /** The view of the page of that type on screen, or null. */
    private static View shownView(FragmentManager fragments, Class<? extends Fragment> page) {
        for (Fragment f : fragments.getFragments()) {
            if (page.isInstance(f) && f.isResumed() && f.getView().isShown()) {
                return f.getView();
            }
            View found = f.isAdded() ? shownView(f.getChildFragmentManager(), page) : null;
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

    /** In batch edit, dragging a row down onto its next neighbour puts it below that neighbour, in the shown list and in the group order that is sent. */
    @Test
    public void batchEditDragDownByOneSwapsTheRows() {
        List<StockMarketBean> stocks = new ArrayList<>();
        for (String code : new String[]{"AAPL", "MSFT", "TSLA"}) {
            StockMarketBean stock = new StockMarketBean();
            stock.symbol = code;
            stocks.add(stock);
        }
        List<StockMarketBean> shown = new ArrayList<>(stocks);
        WatchlistBatchEditOrderHelper.moveByVisiblePosition(stocks, shown, 0, 1);
        List<String> order = new ArrayList<>();
        for (StockMarketBean stock : stocks) {
            order.add(stock.symbol);
        }
        assertEquals(Arrays.asList("MSFT", "AAPL", "TSLA"), order);
        assertEquals(stocks, shown);
    }

    /** Right after Swap, 100.00 HKD is not priced with the USD-to-HKD rate (780.00); the amount to get waits for the HKD rate. */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void exchangeSwapDoesNotPriceWithTheOldDirectionsRate() throws Exception {
        startWithAccount("1230099078");
        Activity page = Robolectric.buildActivity(com.norvafen.roro.view.activity.home.account.FundExchangeActivity.class).setup().get();
        TextView rate = page.findViewById(R.id.tvRate);
        assertTrue(AppStart.idleUntil(() -> rate.getText().toString().startsWith("1 USD")));
        page.findViewById(R.id.imgSwap).performClick();
        ((EditText) page.findViewById(R.id.edtFromAmount)).setText("10000"); // 100.00 HKD
        assertEquals("", ((TextView) page.findViewById(R.id.edtToAmount)).getText().toString());
        assertTrue(AppStart.idleUntil(() -> rate.getText().toString().startsWith("1 HKD")));
    }

    /** A professional investor's quote page labels each package with the professional price, the one the pay sheet charges. */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void quotePageShowsAProfessionalTheProfessionalPrice() throws Exception {
        startWithAccount("1230099808");
        Request pro = new Request.Builder().url(com.torteren.lib_api.config.API.URL_HOST_USER + "api/member/SetProfessional")
                .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("apiToken"))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"professional\":true}")).build();
        assertEquals(200, new OkHttpClient().newCall(pro).execute().code());
        Activity page = Robolectric.buildActivity(QuotePermissionActiveActivity.class).setup().get();
        // The content shows once the price list has come; the labels are set in the same step.
        assertTrue(AppStart.idleUntil(() -> page.findViewById(R.id.clContent).getVisibility() == View.VISIBLE));
        String month = "/" + page.getString(R.string.month);
        assertEquals("$" + com.norvafen.roro.ext.ExtendKt.thousandsStr(60.0) + month, ((TextView) page.findViewById(R.id.tvUsStockCost)).getText().toString());
        assertEquals("$" + com.norvafen.roro.ext.ExtendKt.thousandsStr(100.0) + month, ((TextView) page.findViewById(R.id.tvUsStockOptionsCost)).getText().toString());
    }

    /** The member an account switch activates (resetLoginState, then activeLoginState, as AccountSwitchActivity does) is the active user the main screen and the posts read. */
    @Test
    public void switchedToMemberIsTheActiveUser() {
        com.norvafen.roro.database.dao.UserInfoDao users = MyApplication.getDataBase().userInfoDao();
        for (String id : new String[]{"1230099051", "1230099052"}) {
            UserInfo member = new UserInfo(); // as the login page keeps a member
            member.setUserId(id);
            member.setLoginState(1);
            users.insert(member);
        }
        users.resetLoginState();
        users.activeLoginState("1230099052");
        UserInfo active = users.getActiveUser();
        assertEquals("1230099052", active == null ? null : active.getUserId());
    }

    /** A saved account switched to twice opens the main screen once a switch: no earlier answer opens it again. */
    @Test
    public void savedAccountSwitchedToTwiceOpensTheMainScreenOnceEach() throws Exception {
        LogonMobileBean.DataBean saved = Members.signIn("1230099401");
        Members.signIn("1230099402");
        SPUtils.getInstance().put("userIds", "[\"" + saved.getId() + "\"]");
        SPUtils.getInstance().put(saved.getId() + "_token", saved.getRetoken()); // the account's saved sign-in, which its switch button sends
        SwitchAccountActivity page = Robolectric.buildActivity(SwitchAccountActivity.class).setup().get();
        RecyclerView rows = page.findViewById(R.id.account_switch_rec);
        assertTrue(AppStart.idleUntil(() -> rows.getChildCount() == 1));
        LiveData<SwitchLogonBean> answer = new ViewModelProvider(page).get(MyViewModel.class).getSwitchLogonBeanMutableLiveData();
        while (shadowOf(page).getNextStartedActivity() != null) {
            // what was started before the taps
        }
        List<String> opened = new ArrayList<>();
        for (int tap = 0; tap < 2; tap++) {
            SwitchLogonBean before = answer.getValue();
            rows.getChildAt(0).findViewById(R.id.switch_button).performClick();
            assertTrue(AppStart.idleUntil(() -> answer.getValue() != before));
            for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
                opened.add(started.getComponent().getClassName());
            }
        }
        assertEquals(Arrays.asList(MainActivity2.class.getName(), MainActivity2.class.getName()), opened);
    }

    /** The profile's nickname, gender and copy rows, tapped while the profile has not come (its request refused), do nothing instead of crashing. */
    @Test
    public void profileRowsTappedBeforeTheProfileComesDoNotCrash() {
        UserInfo me = new UserInfo(); // a member signed in earlier, as the login page keeps them
        me.setUserId("1");
        me.setLoginState(1);
        MyApplication.getDataBase().userInfoDao().insert(me);
        SPUtils.getInstance().put("token", "", true); // the session has ended: the profile request is refused
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.nickname_label_relative, R.id.gender_label_relative, R.id.account_copy_id}) {
            profile.findViewById(id).performClick();
        }
        assertEquals(0, ((TextView) profile.findViewById(R.id.account_id_label)).length());
    }

    /** A holdings poster shared through "More" is sent as the poster's web address, not as the copy saved on the phone. */
    @Test
    public void posterSharedThroughMoreIsItsWebAddress() throws Exception {
        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.norvafen.roro.base.ShareDialogParameter poster = new com.norvafen.roro.base.ShareDialogParameter(); // as StockMarketShareActivity fills it
        poster.setImageOnly(true);
        poster.setFiles(List.of("/storage/emulated/0/Download/poster.png"));
        poster.setOnlineImageList(List.of("https://www.trade.example/roroV2/poster/a_0.png"));
        com.norvafen.roro.view.dialog.AppShareDialog dialog = new com.norvafen.roro.view.dialog.AppShareDialog(poster);
        dialog.show(top.getSupportFragmentManager());
        assertTrue(AppStart.idleUntil(() -> dialog.getDialog() != null));
        dialog.getDialog().findViewById(R.id.llMore).performClick();
        Intent shared = shadowOf(top).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.trade.example/roroV2/poster/a_0.png", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Serves "saved" at every path on this machine and keeps each request's Authorization header ("" for none). */
    private static HttpServer fileSite(List<String> auths) throws Exception {
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", ex -> {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            auths.add(auth == null ? "" : auth);
            byte[] body = "saved".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        site.start();
        return site;
    }

    /** A file on a site that is not the app's own (localhost is not among its hosts) is fetched without the member's sign-in header. */
    @Test
    public void fileFromAnotherSiteIsFetchedWithoutTheSignIn() throws Exception {
        List<String> auths = new CopyOnWriteArrayList<>();
        HttpServer site = fileSite(auths);
        AuthConfigs.setConfig(new AuthConfig() {
            @Override
            public String getAuthHeader() {
                return "Bearer member-token";
            }

            @Override
            public String getUUID() {
                return "member";
            }
        });
        try {
            AtomicBoolean done = new AtomicBoolean();
            FileDownloader.download("http://localhost:" + site.getAddress().getPort() + "/statement.pdf", "application/pdf", "statement",
                    new FileDownloader.SimpleOnDownloadListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            done.set(true);
                        }

                        @Override
                        public void onSuccess(String url, File file) {
                            done.set(true);
                        }
                    });
            assertTrue(AppStart.idleUntil(done::get));
            assertEquals(List.of(""), auths);
        } finally {
            AccountKernelModel.init(); // the SDK's own sign-in header again
            site.stop(0);
        }
    }

    /** A network loader hands its listener the text the server answered. */
    @Test
    public void networkLoaderDeliversTheAnswersText() throws Exception {
        HttpServer site = fileSite(new CopyOnWriteArrayList<>());
        try {
            AsyncNetworkLoader loader = new AsyncNetworkLoader("http://127.0.0.1:" + site.getAddress().getPort() + "/note.txt", null);
            List<String> delivered = new ArrayList<>();
            loader.registerListener(0, (l, text) -> delivered.add(text));
            loader.startLoading();
            assertTrue(AppStart.idleUntil(() -> !delivered.isEmpty()));
            assertEquals(List.of("saved"), delivered);
        } finally {
            site.stop(0);
        }
    }

    /** Text turned into unicode hex by string2Unicode reads back whole through unicode2String. */
    @Test
    public void unicodeHexReadsBackWhole() {
        assertEquals("41_62", StringUtil.string2Unicode("Ab"));
        assertEquals("Ab", StringUtil.unicode2String(StringUtil.string2Unicode("Ab")));
        assertEquals("", StringUtil.unicode2String(StringUtil.string2Unicode("")));
    }

    /** A settings row's subtitle set from a string and then to 0 is hidden. */
    @Test
    public void settingsRowSubtitleZeroHidesIt() {
        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrefItemView row = new PrefItemView(top, null);
        row.setSubtitle(android.R.string.ok);
        assertEquals(View.VISIBLE, row.getTextSubtitle().getVisibility());
        row.setSubtitle(0);
        assertEquals(View.GONE, row.getTextSubtitle().getVisibility());
    }

    /** An explain sheet shown a second time shows its title on the view it inflates anew. */
    @Test
    public void explainSheetShownAgainShowsItsTitle() {
        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExplainBottomDialog sheet = new ExplainBottomDialog();
        sheet.setTitle("Mid price");
        sheet.show(top.getSupportFragmentManager(), "explain");
        shadowOf(Looper.getMainLooper()).idle();
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.show(top.getSupportFragmentManager(), "explain");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mid price", ((TextView) sheet.getDialog().findViewById(R.id.title)).getText().toString());
    }

    /** A forced upgrade dialog recreated with its activity (a rotation) still hides its close icon. */
    @Test
    public void forcedUpgradeStaysForcedWhenRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new ForceUpgradeDialog(true).show(controller.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("ForceUpgradeDialog");
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.imgClose).getVisibility());
    }

    /** An input dialog on screen when its activity is recreated (a rotation) closes, its callbacks gone, instead of crashing. */
    @Test
    public void inputDialogClosesWhenItsActivityIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new InputDialog.Builder().build().show(controller.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("InputDialog"));
    }

    /** A page's first-load spinner and its network error page show over it when it asks for them, and the spinner hides again. */
    @Test
    public void pageShowsItsLoadingAndErrorViewsWhenAsked() {
        ChangMobilePhoneActivity page = Robolectric.buildActivity(ChangMobilePhoneActivity.class).setup().get();
        page.showInitLoadView(true);
        page.showNetWorkErrView(true);
        assertTrue(page.findViewById(R.id.view_init_loading).isShown());
        assertTrue(page.findViewById(R.id.view_net_error).isShown());
        page.showInitLoadView(false);
        assertFalse(page.findViewById(R.id.view_init_loading).isShown());
    }

    /** The transparent loader, stopped after a first load, shows again for the next one. */
    @Test
    public void transparentLoaderShowsAgainAfterAStop() {
        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoadingTransView loader = new LoadingTransView(top, null);
        loader.loading(false);
        loader.loading(true);
        assertEquals(View.VISIBLE, loader.getVisibility());
    }
}
