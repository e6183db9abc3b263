/*
 * These tests drive the watchlist through `api` and the follow buttons through SearchViewModel.
 * The first test puts AAPL in an own group and 00700 in no own group, then follows them through
 * the market groups and two deletes. The second test reorders with a pin and then batch-moves a
 * real code and an unknown one. The third test follows and unfollows with no session. The helpers
 * marketCodes, group and codes query the backend again on every call, so they see each change made
 * just before.
 */
package com.torteren.lib_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.norvafen.roro.viewmodel.SearchViewModel;
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean;
import com.torteren.lib_api.entity.bean.optional.OptionalGetBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Watchlist groups and their stocks. */
public class WatchlistJobTest extends HostApiTestBase {

    /** A stock put in an own group is in ALL and its market group too; deleting from the own group keeps it in ALL, from ALL removes it. */
    @Test
    public void stocksFollowTheirGroups() {
        signIn(newMobile(), "device-a");
        // A new account already has these four market groups, in this order, before any own group
        // exists.
        assertEquals(Arrays.asList("ALL", "US", "HK", "OPT"), marketCodes());
        assertEquals(0, api.getGroupAdd(body("name", "Tech")).blockingFirst().getCode());
        // The add's answer is checked only for its code, and the new group's id is then looked up
        // by name.
        int tech = group("Tech");
        // AAPL goes only into Tech, yet it is also listed in All and in US, the group for its
        // market.
        assertEquals(0, api.getStockOptionalAdd(body("code", "AAPL", "name", "Apple", "market", "US", "groups", new int[]{tech})).blockingFirst().getCode());
        // Group 0 names no own group, yet 00700 is still listed in All, as the next checks show.
        assertEquals(0, api.getStockOptionalAdd(body("code", "00700", "name", "Tencent", "market", "HK", "groups", new int[]{0})).blockingFirst().getCode());

        assertEquals(Arrays.asList("AAPL"), codes(tech));
        // 00700 is listed ahead of AAPL, which was added before it.
        assertEquals(Arrays.asList("00700", "AAPL"), codes(group("All")));
        assertEquals(Arrays.asList("AAPL"), codes(group("US")));
        assertTrue(api.isExist("AAPL").blockingFirst().data);

        // Deleting from Tech only drops that membership. AAPL stays in the watchlist, as isExist
        // still shows.
        assertEquals(0, api.deleteOptionalStock("AAPL", tech).blockingFirst().code);
        assertEquals(new ArrayList<>(), codes(tech));
        assertTrue(api.isExist("AAPL").blockingFirst().data);
        // Deleting with group 0 takes AAPL out of the watchlist entirely.
        assertEquals(0, api.deleteOptionalStock("AAPL", 0).blockingFirst().code);
        assertFalse(api.isExist("AAPL").blockingFirst().data);
    }

    /** The batch editor's reorder puts pinned stocks first; a batch move reports the codes it could not move. */
    @Test
    public void reorderPinsAndBatchMoveReportsFailures() {
        signIn(newMobile(), "device-a");
        for (String code : new String[]{"A", "B", "C"}) {
            // The answers are not checked because this is only setup for the reorder.
            api.getStockOptionalAdd(body("code", code, "name", code, "market", "US", "groups", new int[]{0})).blockingFirst();
        }
        int all = group("All");
        // Pinned codes go first and the other codes follow in the order given, so C, A, B is
        // expected. Only C gets pin type 1.
        assertEquals(0, api.reorderOptionalStocks(body("group_id", all, "pinned_codes", Arrays.asList("C"),
                "codes", Arrays.asList("A", "B"))).blockingFirst().code);
        List<OptionalGetBean.DataBean> rows = api.getOptionalGet(all).blockingFirst().getData();
        assertEquals(Arrays.asList("C", "A", "B"), codes(all));
        assertEquals(1, rows.get(0).getPinType());

        api.getGroupAdd(body("name", "Picks")).blockingFirst();
        int picks = group("Picks");
        // ZZZ was never added, so it is reported as failed while A is still moved. A batch
        // therefore does not stop at a failing code.
        List<String> failed = api.batchUpdateOptionalStocks(body("action", "add_groups", "codes", Arrays.asList("A", "ZZZ"),
                "groups", Arrays.asList(picks))).blockingFirst().getData().getFailedCodes();
        assertEquals(Arrays.asList("ZZZ"), failed);
        assertEquals(Arrays.asList("A"), codes(picks));
    }

    /** Following or unfollowing a member from the search after the session has ended (HTTP 401) tells the follow button it failed. */
    @Test
    public void refusedFollowFromTheSearchIsReported() throws InterruptedException {
        // An empty token makes the backend refuse both calls, and each view model must pass on a
        // non-zero code instead of 0.
        useToken("");
        SearchViewModel search = new SearchViewModel(RuntimeEnvironment.getApplication());
        search.Add("1");
        assertNotEquals(0, value(search.getAddBeanMutableLiveData()).getCode());
        search.Delete("1");
        assertNotEquals(0, value(search.getDeleteBeanMutableLiveData()).getCode());
    }

    private List<String> marketCodes() {
        List<String> out = new ArrayList<>();
        for (StockAllGroupBean.DataBean g : api.getStockGroup().blockingFirst().getData()) out.add(g.getMarketCode());
        return out;
    }

    /**
     * This matches getName exactly, not the market code that marketCodes lists. A name that is not
     * found ends the test with an AssertionError naming it.
     */
    private int group(String name) {
        for (StockAllGroupBean.DataBean g : api.getStockGroup().blockingFirst().getData()) {
            if (g.getName().equals(name)) return g.getId();
        }
        throw new AssertionError("no group " + name);
    }

    private List<String> codes(int group) {
        List<String> out = new ArrayList<>();
        // The codes come back in the backend's row order, which the order-sensitive list
        // comparisons above rely on.
        for (OptionalGetBean.DataBean row : api.getOptionalGet(group).blockingFirst().getData()) out.add(row.getCode());
        return out;
    }
}
