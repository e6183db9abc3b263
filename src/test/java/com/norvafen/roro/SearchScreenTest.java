package com.norvafen.roro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.base.AbsTextWatcher;
import com.norvafen.roro.model.SearchActivityViewModel;
import com.norvafen.roro.view.MainActivity2;
import com.norvafen.roro.view.activity.home.SearchActivity;
import com.norvafen.roro.view.activity.home.SearchNewActivity;
import com.norvafen.roro.view.fragment.martk.StockOptionalFragment;
import com.norvafen.roro.view.fragment.optional.AllStockFragment;
import com.norvafen.roro.view.fragment.search.SearchAllFragment;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;
import com.quaroza.kernel.api.Api;
import com.torteren.lib_api.HostApiTestBase;
import com.torteren.lib_api.entity.bean.search.SearchAllBean;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.util.SPUtils;

import java.io.IOException;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The search screen finds stocks, members and posts, and follows a member it found. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /**
     * Runs once before any test in the class; the tests below rely on these backends for sign-in,
     * seeding and every search.
     */
    @BeforeClass
    public static void startBackends() throws IOException {
        AppStart.startBackends();
    }

    @AfterClass
    public static void stopBackends() {
        AppStart.stopBackends();
    }

    /** A typed word shows the matching stock, member and post; "follow" follows that member. */
    @Test
    public void searchFindsStocksMembersAndPostsAndFollows() throws Exception {
        // Calls on this service run as the member most recently signed in, so the nickname and
        // post below belong to member 001.
        CommonService api = RetrofitManager.getInstance().getCommonService();
        Members.signIn("1230088001");
        // The nickname contains "tesla", so the member search for that word finds this member; a
        // code of 0 is what the tests treat as success.
        assertEquals(0, api.getUpdateNick(HostApiTestBase.body("nick", "Tesla Fan")).blockingFirst().getCode());
        MediaType text = MediaType.parse("text/plain");
        assertEquals(0, api.getPublishAdd(RequestBody.create(text, "Tesla deliveries"),
                RequestBody.create(text, "Record quarter for TSLA")).blockingFirst().getCode());
        HostApiTestBase.operator("standin/news/add?title=Tesla%20opens%20a%20plant&publisher=Newsroom");
        Members.signIn("1230088002");
        // With this flag set, the start goes on to the main screen rather than the login screen.
        SPUtils.getInstance().put("isLoggedIn", true, true);

        // Started as the user does: the main screen signs in to the broker SDK, which takes its
        // servers' addresses from the config centre.
        AppStart.launch();
        // The first call returns the splash screen; the second waits 600 ms for the screen the
        // splash opens.
        AppStart.next(0);
        assertTrue(AppStart.next(600) instanceof MainActivity2);
        assertTrue(AppStart.idleUntil(() -> String.valueOf(Api.BASE_QUOTE_URL).startsWith("http://127.0.0.1")));
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.stock_search)).setText("tesla");
        // Runs 600 ms of simulated main-looper time, so that work the text change posts with a
        // delay can fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ViewGroup stocks = search.findViewById(R.id.llStock);
        ViewGroup users = search.findViewById(R.id.llUsers);
        ViewGroup topics = search.findViewById(R.id.llTopics);
        // Results arrive asynchronously, and idleUntil keeps idling until all three summary
        // sections have at least one row.
        assertTrue(AppStart.idleUntil(() -> stocks.getChildCount() > 0 && users.getChildCount() > 0 && topics.getChildCount() > 0));
        assertEquals("TSLA", text(stocks.getChildAt(0), R.id.tvStockCode));
        assertEquals("Tesla Fan", text(users.getChildAt(0), R.id.search_member_name));
        assertEquals("Tesla deliveries", text(topics.getChildAt(0), R.id.search_topic_title));
        // A post's author and date, and a news item's publisher and date, stand on one line under its title.
        ViewGroup news = search.findViewById(R.id.llNews);
        assertTrue(AppStart.idleUntil(() -> news.getChildCount() > 0));
        assertEquals("Newsroom", text(news.getChildAt(0), R.id.search_news_publisher));
        beside(topics.getChildAt(0), R.id.search_topic_name, R.id.search_topic_createdate, R.id.search_topic_title);
        beside(news.getChildAt(0), R.id.search_news_publisher, R.id.search_news_createdate, R.id.search_news_title);

        TextView follow = users.getChildAt(0).findViewById(R.id.search_member_add);
        // The member's row reads across, here and on the Users tab: the follow button beside the name, not stacked under it.
        readsAcross(users.getChildAt(0));
        ((SearchActivity) search).switchToMemberFragment();
        // The wait includes a non-zero height because readsAcross compares positions, which are
        // meaningless before the row is laid out.
        RecyclerView members = search.findViewById(R.id.search_member_rec);
        assertTrue(AppStart.idleUntil(() -> members.getChildCount() > 0 && members.getChildAt(0).getHeight() > 0));
        readsAcross(members.getChildAt(0));
        follow.performClick();
        String unfollow = search.getString(R.string.unfollow);
        // getText returns a CharSequence, so contentEquals compares text rather than identity; the
        // wait ends once the button shows the unfollow label.
        assertTrue(AppStart.idleUntil(() -> unfollow.contentEquals(follow.getText())));
        // The backend is asked directly, as member 002, so the follow is checked independently of
        // the button's text.
        SearchAllBean.DataBean.MemberBean found = api.getSearchAll("tesla", "member").blockingFirst().getData().getMember().get(0);
        assertNotNull(found.getFansId());
        // Only member 002 followed, so the found member has exactly one fan.
        assertEquals(1, found.getInfo().getFans());
        // The News and Updates tabs' rows read as the summary's, padded from the edge.
        ((SearchActivity) search).switchToNewsFragment();
        // tabRow waits for the tab's list, then checks the same one-line layout as the summary
        // plus a left padding.
        tabRow(search, R.id.search_news_rec, R.id.search_news_publisher, R.id.search_news_createdate, R.id.search_news_title);
        ((SearchActivity) search).switchToTopicFragment();
        tabRow(search, R.id.search_topic_rec, R.id.search_topic_name, R.id.search_topic_createdate, R.id.search_topic_title);
    }

    /** The SDK's symbol search, from the app's start, has its field and Back on screen above the result list. */
    @Test
    public void sdkSymbolSearchHasItsFieldAboveTheList() throws Exception {
        // Unlike the other launching tests, this one does not wait for the quote address before
        // building the SDK's search activity.
        Members.signIn("1230088003");
        SPUtils.getInstance().put("isLoggedIn", true, true);
        AppStart.launch();
        AppStart.next(0);
        assertTrue(AppStart.next(600) instanceof MainActivity2);
        Activity search = Robolectric.buildActivity(com.quaroza.stock.ui.search.SearchStockActivity.class).setup().get();
        View field = search.findViewById(R.id.edit_ab_search_stock);
        View back = search.findViewById(R.id.btn_back);
        // getLocationInWindow fills [x, y]; index 1 is the top edge within the window.
        int[] fieldAt = new int[2];
        int[] listAt = new int[2];
        field.getLocationInWindow(fieldAt);
        search.findViewById(R.id.list_search_stock).getLocationInWindow(listAt);
        // The field's bottom must not pass the list's top: a field at y 40 with height 48 needs
        // the list at y 88 or lower.
        assertTrue(field.getHeight() > 0 && back.getHeight() > 0 && fieldAt[1] + field.getHeight() <= listAt[1]);
        // No "Related stocks" heading with no related stocks under it.
        assertTrue(!search.findViewById(R.id.text_relative_stock).isShown());
    }

    /** A stock removed from the watchlist on the search summary can be added again with the same icon. */
    @Test
    public void removedStockCanBeAddedAgainFromTheSummary() throws Exception {
        Members.signIn("1230088004");
        // TSLA is put in watchlist group 0 before the app starts, so the search screen should show
        // it as already added.
        assertEquals(0, RetrofitManager.getInstance().getCommonService().getStockOptionalAdd(
                HostApiTestBase.body("code", "TSLA", "name", "Tesla", "market", "US", "groups", new int[]{0})).blockingFirst().getCode());
        SPUtils.getInstance().put("isLoggedIn", true, true);
        AppStart.launch();
        AppStart.next(0);
        assertTrue(AppStart.next(600) instanceof MainActivity2);
        assertTrue(AppStart.idleUntil(() -> String.valueOf(Api.BASE_QUOTE_URL).startsWith("http://127.0.0.1")));
        FragmentActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A provider scoped to the activity returns the activity's existing view model, so this
        // reads the watchlist the screen itself loaded.
        SearchActivityViewModel shared = new ViewModelProvider(search).get(SearchActivityViewModel.class);
        // The icon's tag is only checked after the watchlist holds TSLA; a search row built
        // earlier could show it as not added.
        assertTrue(AppStart.idleUntil(() -> shared.getOptionalStockList().stream().anyMatch(s -> "TSLA".equals(s.getSymbol()))));
        ((EditText) search.findViewById(R.id.stock_search)).setText("tesla");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ViewGroup stocks = search.findViewById(R.id.llStock);
        assertTrue(AppStart.idleUntil(() -> stocks.getChildCount() > 0));
        View icon = stocks.getChildAt(0).findViewById(R.id.imgStock);
        // The test reads a tag of true as in the watchlist and false as not.
        assertEquals(true, icon.getTag());
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment all = search.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchAllFragment).findFirst().get();
        ((DialogFragment) all.getChildFragmentManager().findFragmentByTag("ConfirmCancelTipsDialog")).requireView().findViewById(R.id.btnConfirm).performClick();
        assertTrue(AppStart.idleUntil(() -> Boolean.FALSE.equals(icon.getTag())));
        // The tag is checked with no idling after the click, so it must turn true at once.
        icon.performClick(); // adds it again, with no second remove dialog
        assertEquals(true, icon.getTag());
    }

    /** On the newer search screen, a stock added with its icon and then removed is offered for adding again. */
    @Test
    public void newSearchScreenOffersARemovedStockForAddingAgain() throws Exception {
        Members.signIn("1230088005");
        SPUtils.getInstance().put("isLoggedIn", true, true);
        AppStart.launch();
        AppStart.next(0);
        assertTrue(AppStart.next(600) instanceof MainActivity2);
        assertTrue(AppStart.idleUntil(() -> String.valueOf(Api.BASE_QUOTE_URL).startsWith("http://127.0.0.1")));
        // SearchNewActivity, unlike SearchActivity, asks for a group when a stock is added.
        FragmentActivity search = Robolectric.buildActivity(SearchNewActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.stock_search)).setText("tesla");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ViewGroup stocks = search.findViewById(R.id.llStock);
        assertTrue(AppStart.idleUntil(() -> stocks.getChildCount() > 0));
        View icon = stocks.getChildAt(0).findViewById(R.id.imgStock);
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add opens the group picker, which is found by its tag in the activity's fragment
        // manager.
        View groups = ((DialogFragment) search.getSupportFragmentManager().findFragmentByTag("AddStockToGroupDialog")).requireView();
        // Confirming before the group list has an adapter could confirm with no groups loaded, so
        // the test waits for it.
        assertTrue(AppStart.idleUntil(() -> ((RecyclerView) groups.findViewById(R.id.recyclerView)).getAdapter() != null));
        groups.findViewById(R.id.btnConfirm).performClick();
        // A tag of true shows the add went through; the next click then opens the remove
        // confirmation instead.
        assertTrue(AppStart.idleUntil(() -> Boolean.TRUE.equals(icon.getTag())));
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) search.getSupportFragmentManager().findFragmentByTag("ConfirmCancelTipsDialog")).requireView().findViewById(R.id.btnConfirm).performClick();
        assertTrue(AppStart.idleUntil(() -> Boolean.FALSE.equals(icon.getTag())));
    }

    /** On the newer search screen, a stock already in the watchlist shows as added. */
    @Test
    public void newSearchScreenShowsAWatchlistStockAsAdded() throws Exception {
        Members.signIn("1230088007");
        assertEquals(0, RetrofitManager.getInstance().getCommonService().getStockOptionalAdd(
                HostApiTestBase.body("code", "TSLA", "name", "Tesla", "market", "US", "groups", new int[]{0})).blockingFirst().getCode());
        SPUtils.getInstance().put("isLoggedIn", true, true);
        AppStart.launch();
        AppStart.next(0);
        assertTrue(AppStart.next(600) instanceof MainActivity2);
        assertTrue(AppStart.idleUntil(() -> String.valueOf(Api.BASE_QUOTE_URL).startsWith("http://127.0.0.1")));
        FragmentActivity search = Robolectric.buildActivity(SearchNewActivity.class).setup().get();
        // Waits for the watchlist data to be loaded into this activity-scoped view model before
        // searching, so the row can reflect it.
        StockOptionalViewModel optional = new ViewModelProvider(search).get(StockOptionalViewModel.class);
        assertTrue(AppStart.idleUntil(() -> optional.getOptionalAllBeanMutableLiveData().getValue() != null));
        ((EditText) search.findViewById(R.id.stock_search)).setText("tesla");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ViewGroup stocks = search.findViewById(R.id.llStock);
        assertTrue(AppStart.idleUntil(() -> stocks.getChildCount() > 0));
        assertEquals(true, stocks.getChildAt(0).findViewById(R.id.imgStock).getTag());
    }

    /** The watchlist's index header, left and come back to (a pause, then a resume), refreshes its quotes again 5 s on. */
    @Test
    public void watchlistIndexHeaderRefreshesAgainAfterAResume() throws Exception {
        Members.signIn("1230088008");
        SPUtils.getInstance().put("isLoggedIn", true, true);
        AppStart.launch();
        AppStart.next(0);
        assertTrue(AppStart.next(600) instanceof MainActivity2);
        assertTrue(AppStart.idleUntil(() -> String.valueOf(Api.BASE_QUOTE_URL).startsWith("http://127.0.0.1")));
        // A bare FragmentActivity hosts the page on its own, and the controller is kept so the
        // test can pause and resume it.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        StockOptionalFragment page = new StockOptionalFragment();
        // commitNow adds the fragment synchronously, so requireView works on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // A one-element array acts as a counter the anonymous watcher can change.
        int[] shown = new int[1];
        ((TextView) page.requireView().findViewById(R.id.tvOpen1)).addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Counts every change to the first index's open value, one per load of the index
                // quotes.
                shown[0]++;
            }
        });
        // The pause and resume must restart the periodic refresh; counting only loads from before
        // the pause would not pass the check below.
        host.pause().resume();
        // Advances five seconds of simulated time, the refresh interval after the resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Opening the page loads the US indices twice; the third load is the refresh 5 s after the resume.
        assertTrue(AppStart.idleUntil(() -> shown[0] > 2));
    }

    /** A stock name searched in the watchlist's search dialog lists the stocks found. */
    @Test
    public void watchlistSearchDialogListsTheStocksFound() throws Exception {
        Members.signIn("1230088006");
        SPUtils.getInstance().put("isLoggedIn", true, true);
        AppStart.launch();
        AppStart.next(0);
        assertTrue(AppStart.next(600) instanceof MainActivity2);
        assertTrue(AppStart.idleUntil(() -> String.valueOf(Api.BASE_QUOTE_URL).startsWith("http://127.0.0.1")));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AllStockFragment page = new AllStockFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Tapping the search entry opens a Dialog, which ShadowDialog returns as the most recently
        // shown one.
        page.requireView().findViewById(R.id.search_stock_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.stock_search);
        field.setText("tesla");
        // The query is submitted as the keyboard's search key would submit it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = dialog.findViewById(R.id.stock_search_rec);
        assertTrue(AppStart.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
    }

    /**
     * Checks that a member row reads across: the follow button starts at or right of the name's
     * right edge and starts above the name's bottom. With the name at x 100, width 200, y 50 and
     * height 40, the button needs x ≥ 300 and y < 90.
     */
    private static void readsAcross(View row) {
        View follow = row.findViewById(R.id.search_member_add);
        View name = row.findViewById(R.id.search_member_name);
        int[] followAt = new int[2];
        int[] nameAt = new int[2];
        follow.getLocationInWindow(followAt);
        name.getLocationInWindow(nameAt);
        assertTrue(followAt[0] >= nameAt[0] + name.getWidth() && followAt[1] < nameAt[1] + name.getHeight());
    }

    /**
     * Checks that left and right share a top edge, right starting past left's right edge, and that
     * both sit on or below the bottom of the above view. With left at (16, 80) and width 60, right
     * needs x ≥ 76 and y exactly 80; above at y 40 with height 30 needs left's y ≥ 70.
     */
    private static void beside(View row, int left, int right, int above) {
        int[] l = new int[2], r = new int[2], a = new int[2];
        row.findViewById(left).getLocationInWindow(l);
        row.findViewById(right).getLocationInWindow(r);
        row.findViewById(above).getLocationInWindow(a);
        assertTrue(r[0] >= l[0] + row.findViewById(left).getWidth() && r[1] == l[1] && l[1] >= a[1] + row.findViewById(above).getHeight());
    }

    /**
     * Waits for the list's first row to have a height before measuring, then checks the row layout
     * with beside.
     */
    private static void tabRow(Activity search, int list, int left, int right, int above) throws InterruptedException {
        RecyclerView rows = search.findViewById(list);
        assertTrue(AppStart.idleUntil(() -> rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0));
        beside(rows.getChildAt(0), left, right, above);
        // getLeft is relative to the row, so a positive value means the title is padded from the
        // row's edge.
        assertTrue(rows.getChildAt(0).findViewById(above).getLeft() > 0);
    }

    /**
     * The id must name a TextView in the row; a missing view or another type throws instead of
     * returning text.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
