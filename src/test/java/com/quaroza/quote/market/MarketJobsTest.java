package com.quaroza.quote.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;

import com.norvafen.roro.R;
import com.quaroza.ipocalendar.IpoCalendarActivity;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.ipo.OpenIpo;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import base.stock.tools.GsonHelper;
import com.quaroza.kernel.model.ConfigModel;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.data.quote.MarketDataset.StockItem;
import com.quaroza.kernel.data.quote.PackageType;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.search.ContractSuggestionsProvider;
import com.quaroza.quote.model.MarketModel;
import com.quaroza.quote.ui.market.HKStockFragment;
import com.quaroza.quote.ui.market.USStockFragment;
import com.quaroza.quote.ui.stockPackage.activity.PackageStockListActivity;
import com.quaroza.quote.ui.stockPackage.activity.PackageTodayUpDownActivity;
import com.quaroza.quote.ui.stockPackage.adapter.ETFMALL;
import com.quaroza.quote.ui.widget.IndexPanel;
import com.quaroza.stock.navigation.IMarketUiNavigations;
import com.quaroza.stock.ui.table.TableRowHorizontalScrollableColumns2;
import com.quaroza.stock.ui.widget.HeatMapView;
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter;
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView;
import com.quaroza.stock.sdk.SdkJobsTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import java8.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.quaroza.quote.data.StockChinaAndStarPage;

/** Market rankings, the IPO calendar and the SDK's symbol search, through the SDK's market model, market home and suggestion provider. */
public class MarketJobsTest extends SdkJobsTestBase {

    /** The US market home (USStockFragment's load) ranks the market's US stocks by change, highest first, with its count of risers; the gainers page lists the top one first. */
    @Test
    public void usMarketHomeRanksTheStocksByChange() throws Exception {
        signIn();
        sdk.setQuotePermissions(AccountKernelModel.getUuid(), Collections.singletonList("usStockQuote"));
        sdk.step(390 * 60);
        CompletableFuture<MarketDataset> loaded = MarketModel.loadMarketUSStockData(null, null, null, null);
        await("the US market home", loaded::isDone);
        MarketDataset home = loaded.join();
        List<StockItem> items = home.getTopics().get(0).getItems();
        assertEquals(5, items.size());
        int up = 0;
        for (int k = 0; k < items.size(); k++) {
            StockItem item = items.get(k);
            assertEquals(sdk.price(item.getSymbol()), item.getLatestPrice(), 1e-9);
            if (item.getRankingValue() > 0) up++;
            if (k > 0) assertTrue(items.get(k - 1).getRankingValue() >= item.getRankingValue());
        }
        assertTrue(home.getSummary().getUp() >= up);

        // The market tab's US page (USStockFragment) lays its list out with rows at a visible height.
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new USStockFragment()).commitNow();
        ListView homeList = tab.findViewById(R.id.prl_portfolio);
        await("the US market home's rows", () -> homeList.isShown() && homeList.getCount() > homeList.getHeaderViewsCount() + homeList.getFooterViewsCount());
        assertTrue(homeList.getHeight() > 0);

        AppCompatActivity market = home();
        IMarketUiNavigations.Companion.startPackageListPage(market, PackageType.TODAY_UP_DOWN, "top", "Gainers", Region.US);
        PackageTodayUpDownActivity gainers = Robolectric.buildActivity(PackageTodayUpDownActivity.class, shadowOf(market).getNextStartedActivity()).setup().get();
        PinnedSectionRecyclerView list = gainers.findViewById(R.id.pinned_section_recycler_view);
        RecyclerArrayAdapter<StockItem, ?> rows = (RecyclerArrayAdapter<StockItem, ?>) list.getAdapter().getWrappedAdapter();
        await("the gainers list", () -> rows.size() > 0);
        assertEquals(items.get(0).getSymbol(), rows.get(0).getSymbol());
    }

    /** The HK market home, as the market tab embeds it, lists its stocks in rows with no network error shown over them. */
    @Test
    public void hkMarketHomeListsItsStocksWithoutAnError() throws Exception {
        signIn();
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HKStockFragment()).commitNow();
        ListView homeList = tab.findViewById(R.id.prl_portfolio);
        await("the HK market home's rows", () -> homeList.isShown() && homeList.getCount() > homeList.getHeaderViewsCount() + homeList.getFooterViewsCount());
        assertFalse(shown(tab.getWindow().getDecorView(), R.id.layout_network_error));
    }

    /** Whether a view of that id under root shows. */
    private static boolean shown(View root, int id) {
        if (root.getId() == id && root.isShown()) return true;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shown(((ViewGroup) root).getChildAt(i), id)) return true;
        }
        return false;
    }

    /** The IPO entrance of the US market home (USStockFragment, as the market tab embeds it) shows and opens the IPO calendar on its US tab, which lists the coming US listings in rows. */
    @Test
    public void ipoEntranceOpensTheIpoCalendar() throws Exception {
        signIn();
        // The i18n config, which the entrance needs, comes with the account's personal settings once the device's location is known.
        await("the i18n config", () -> ConfigModel.isShow("discover_calendar_ipo_calendar"));
        AppCompatActivity market = home();
        market.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new USStockFragment()).commitNow();
        await("the IPO entrance", () -> market.findViewById(R.id.layout_ipo).isShown() && market.findViewById(R.id.layout_ipo).getHeight() > 0);
        market.findViewById(R.id.layout_ipo).performClick();
        Intent started = shadowOf(market).getNextStartedActivity();
        assertEquals(IpoCalendarActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(IpoCalendarActivity.TAB_US, started.getIntExtra("extra_tab", 0));
        IpoCalendarActivity calendar = Robolectric.buildActivity(IpoCalendarActivity.class, started).setup().get();
        RecyclerView list = calendar.findViewById(R.id.list);
        await("the IPO calendar's rows", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.stock_name) != null);
        assertTrue(list.getChildAt(0).getHeight() > 0);
    }

    /** The US market home's IPO entrance is given the broker's US IPOs open for subscription (MarketModel.loadIpoUnlistedList, /ipos on the trade server). */
    @Test
    public void usMarketHomeIsGivenTheIposOpenForSubscription() throws Exception {
        signIn();
        await("the i18n config", () -> ConfigModel.isShow("discover_calendar_ipo_calendar"));
        Intent got = awaitBroadcast(Event.MARKET_IPO_LIST_US, () -> MarketModel.loadIpoUnlistedList(Event.MARKET_IPO_LIST_US, Region.US));
        assertTrue(IntentUtil.extractMsg(got), IntentUtil.isSuccessWithoutError(got));
        for (IBContract ipo : IBContract.listFromString(IntentUtil.extractMsg(got))) assertEquals(Region.US, ipo.getRegion());
    }

    /** An IPO listing early in January, seen late in the December before, is not listed yet. */
    @Test
    public void ipoListingNextJanuaryIsNotListedInDecember() {
        long saved = BaseQuoteTime.serverTime;
        BaseQuoteTime.serverTime = new GregorianCalendar(2098, Calendar.DECEMBER, 28, 12, 0).getTimeInMillis();
        try {
            long listDate = new GregorianCalendar(2099, Calendar.JANUARY, 5, 12, 0).getTimeInMillis();
            assertFalse(GsonHelper.fromJson("{\"listDate\":" + listDate + "}", OpenIpo.class).isListed());
        } finally {
            BaseQuoteTime.serverTime = saved;
        }
    }

    /** The US market home's regular-investment list (USStockFragment.loadRIData): the market's US stocks at today's price, ranked by their 52-week change. */
    @Test
    public void usMarketHomeListsRegularInvestmentStocks() throws Exception {
        signIn();
        sdk.setQuotePermissions(AccountKernelModel.getUuid(), Collections.singletonList("usStockQuote"));
        Intent got = awaitBroadcast(Event.MARKET_US_RI_LIST_DATA, () -> MarketModel.loadMarketRIList(null, "US", 1, 5, null, null));
        MarketDataset.Topic ri = MarketDataset.Topic.fromJson(IntentUtil.extractMsg(got));
        ri.setRIData();
        List<StockItem> items = ri.getItems();
        assertEquals(5, items.size());
        double last = Double.MAX_VALUE;
        for (StockItem item : items) {
            assertEquals(sdk.price(item.getSymbol()), item.getLatestPrice(), 1e-9);
            double change = Double.parseDouble(item.getRanking2rdColumnText().replace("%", "").replace("+", ""));
            assertTrue(change <= last);
            last = change;
        }
    }

    /** The suggestions SearchStockActivity lists (its loader's provider query) are the securities whose symbol starts with the typed text. */
    @Test
    public void symbolSearchSuggestsTheMatchingSecurities() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String authority = app.getString(R.string.provider_authority);
        Robolectric.setupContentProvider(ContractSuggestionsProvider.class, authority);
        Uri uri = new Uri.Builder().scheme("content").authority(authority).appendPath(SearchManager.SUGGEST_URI_PATH_QUERY).build();
        try (Cursor c = app.getContentResolver().query(uri, null, " ?", new String[]{"aa", "false", "US", "30"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("AAPL", c.getString(c.getColumnIndexOrThrow("security_key")));
            assertEquals("Apple Inc.", c.getString(c.getColumnIndexOrThrow("security_name")));
            assertEquals("US", c.getString(c.getColumnIndexOrThrow("security_region")));
            do assertTrue(c.getString(c.getColumnIndexOrThrow("security_key")).startsWith("AA")
                    || c.getString(c.getColumnIndexOrThrow("security_name")).toUpperCase().contains("AA")); while (c.moveToNext());
        }
    }

    /** A constituents page that gives page and totalCount but no totalPage counts as having more. */
    @Test
    public void constituentPageWithoutTotalPageHasMore() {
        StockChinaAndStarPage page = new StockChinaAndStarPage(Collections.emptyList(), "BK1001", "plate", 0, 30, null);
        assertTrue(page.hasMore());
    }

    /** An HK ETF mall row whose price is the "--" placeholder binds like any other row, its change shown. */
    @Test
    public void etfMallRowWithAPlaceholderPriceBinds() throws Exception {
        signIn();
        AppCompatActivity screen = home();
        RecyclerView parent = new RecyclerView(screen);
        parent.setLayoutManager(new LinearLayoutManager(screen));
        ETFMALL.ETFMALLAdapter adapter = new ETFMALL.ETFMALLAdapter(Region.HK);
        adapter.add(Arrays.<Object>asList("02800", "Tracker Fund", "--", "0.0123"));
        ETFMALL.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("02800", holder.getText2().getText().toString());
        assertTrue(holder.getText4().getText().length() > 0);
    }

    /** A regular-investment ranking the server gives two columns shows those two titles and hides the other two. */
    @Test
    public void riRankingWithTwoColumnsShowsItsTwoHeaders() throws Exception {
        signIn();
        AppCompatActivity market = home();
        IMarketUiNavigations.Companion.startPackageListPage(market, PackageType.RI_RANKING, "HIGH_YIELD_DIVIDEND", "High dividend", Region.US);
        PackageStockListActivity page = Robolectric.buildActivity(PackageStockListActivity.class, shadowOf(market).getNextStartedActivity()).setup().get();
        String topic = "{\"id\":\"divideRate\",\"name\":\"Dividend yield\",\"headers\":[\"Name\",\"Dividend yield\"],"
                + "\"keys\":[\"symbol\",\"divideRate\"],\"page\":0,\"totalPage\":1,\"totalCount\":1,\"items\":[{"
                + "\"contractInfo\":{\"symbol\":\"AAPL\",\"market\":\"US\",\"secType\":\"STK\",\"name\":\"Apple Inc.\"},"
                + "\"price\":190.0,\"ratio\":0.01,\"divideRate\":0.005,"
                + "\"rankingItem\":{\"symbol\":\"AAPL\",\"market\":\"US\",\"nameCN\":\"Apple Inc.\",\"latestPrice\":190.0,\"changeRate\":0.01}}]}";
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MARKET_US_RI_LIST_DATA, true, topic));
        shadowOf(Looper.getMainLooper()).idle();
        View header = page.findViewById(R.id.base_layout_header_container);
        TextView second = header.findViewById(R.id.text_item_market_package_subtitle_2);
        await("the two-column header", () -> "Dividend yield".contentEquals(second.getText()));
        assertFalse(header.findViewById(R.id.text_item_market_package_subtitle_3).isShown());
        assertFalse(header.findViewById(R.id.text_item_market_package_subtitle_4).isShown());
    }

    /** The market home's index panel given six indices and then three lays out its one page. */
    @Test
    public void indexPanelLaysOutWhenItsIndicesDropFromSixToThree() throws Exception {
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexPanel panel = new IndexPanel(tab);
        tab.setContentView(panel);
        List<MarketDataset.Index> six = new ArrayList<>();
        for (String symbol : new String[]{"HSI", "HSCEI", "HSTECH", "HSCCI", "HSF", "HSU"}) {
            six.add(new MarketDataset.Index(symbol, symbol, Region.HK, 100, 99));
        }
        panel.setData(six, Region.HK);
        ViewPager pager = panel.findViewById(R.id.view_pager);
        await("the panel's two pages", () -> pager.getChildCount() == 2);
        panel.setData(new ArrayList<>(six.subList(0, 3)), Region.HK);
        // The next layout pass: ViewPager.onMeasure checks the adapter's count.
        pager.forceLayout();
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        assertEquals(1, pager.getAdapter().getCount());
        assertFalse(panel.findViewById(R.id.indicator).isShown());
    }

    /** On a heat map given unsorted data (as the server sends it), a tap on the biggest tile opens that board's list; cleared data then lays out and draws. */
    @Test
    public void heatMapTapOnTheBiggestTileOpensItsBoard() throws Exception {
        AppCompatActivity market = home();
        HeatMapView heat = new HeatMapView(market, Robolectric.buildAttributeSet().build());
        heat.setData(new ArrayList<>(Arrays.asList(
                new HeatMapView.HotRectItem(10.0, "Small", -0.02, "BK_SMALL", null),
                new HeatMapView.HotRectItem(30.0, "Big", 0.03, "BK_BIG", null))));
        heat.setRegion(Region.US);
        heat.setMiniMode(false);
        int width = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY);
        heat.measure(width, height);
        heat.layout(0, 0, 1000, 500);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888));
        heat.draw(canvas);
        // "Big" (value 30 of 40) fills the left two thirds of the map.
        heat.onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50f, 50f, 0));
        Intent started = shadowOf(market).getNextStartedActivity();
        assertEquals(PackageStockListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("BK_BIG", started.getStringExtra("id"));
        assertEquals("Big", started.getStringExtra("name"));
        // As the market board does on an empty answer: the items cleared in place, then a new layout.
        heat.getData().clear();
        heat.requestLayout();
        heat.measure(width, height);
        heat.layout(0, 0, 1000, 500);
        heat.draw(canvas);
    }

    /** A scrollable table row with horizontal padding scrolls its last columns fully into view, up to the right padding. */
    @Test
    public void paddedScrollableRowScrollsItsLastColumnsIntoView() {
        Context context = RuntimeEnvironment.getApplication();
        TableRowHorizontalScrollableColumns2 row = new TableRowHorizontalScrollableColumns2(context);
        row.setPadding(10, 0, 10, 0);
        row.addView(new View(context), new TableRowHorizontalScrollableColumns2.LayoutParams(500, 40));
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 300, 40);
        // 500 px of columns in the 280 px between the paddings.
        assertEquals(-220, row.getMinContentOffset());
        row.scrollToOffset(row.getMinContentOffset());
        assertEquals(-210, row.getChildAt(0).getLeft());
        assertEquals(290, row.getChildAt(0).getRight());
    }
}
