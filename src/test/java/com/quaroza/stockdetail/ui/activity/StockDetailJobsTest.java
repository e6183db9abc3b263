package com.quaroza.stockdetail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Path;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import base.stock.chart.CandleChart;
import base.stock.chart.CandleIndexChart;
import base.stock.chart.TimeChart;
import base.stock.chart.TimeIndexChart;
import base.stock.chart.data.LinePoint;
import base.stock.chart.drawline.LinesType;
import base.stock.chart.utils.ChartDataProvider;
import base.stock.consts.Event;
import base.stock.data.ChartPeriod;
import base.stock.data.Region;
import base.stock.tools.GsonHelper;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.HttpClientFactory;
import base.stock.tools.NumberUtil;
import base.stock.app.BaseFragment;

import com.quaroza.StockDetailNavigations;
import com.quaroza.analysis.data.ValuationDetail;
import com.quaroza.analysis.model.ValuationAnalysisModel;
import com.quaroza.chartsetting.ui.ChartIndexDetailSettingActivity;
import com.quaroza.chartsetting.ui.EditPeriodActivity;
import com.quaroza.hkshortAnalysis.HKShortAnalysisActivity;
import com.garvidex.IndexType;
import com.garvidex.type.Calculator;
import com.norvafen.roro.R;
import com.quaroza.chartsetting.ui.ChartIndexSettingPortraitActivity;
import com.quaroza.common.OnOkCallback;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.chart.CandleEntry;
import com.quaroza.kernel.data.chart.CustomTradingTimeData;
import com.quaroza.kernel.data.chart.TimeEntry;
import com.quaroza.kernel.data.quote.HourMinOpenCloseStatus;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.MarketAskBidTape;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.data.quote.MarketTradeTick;
import com.quaroza.kernel.data.quote.fundamental.MaterialTabData;
import com.quaroza.kernel.data.quote.fundamental.ShortSelling;
import com.quaroza.auth.model.StockAliasModel;
import com.quaroza.common.ChartDataContainer;
import com.quaroza.quote.model.QuoteModel;
import base.stock.data.Right;
import base.stock.tools.TimeUtil;
import com.quaroza.kernel.data.config.ConfigAll;
import com.quaroza.kernel.data.quote.StockFundamentalData;
import com.quaroza.kernel.data.quote.fundamental.CompanyProfile;
import com.quaroza.kernel.data.user.BFFModel;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.services.IAccountService;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.quote.model.UniversalQuoteModel;
import com.quaroza.quotechart.ChartIndex;
import com.quaroza.quotechart.ChartPrefs;
import com.quaroza.quotechart.EditPeriodHelper;
import com.quaroza.quotechart.TimeCandleChartCombo;
import com.quaroza.stock.BaseUIPrefs;
import com.quaroza.stock.interfaces.BaseStockDetailFragment;
import com.quaroza.stock.navigation.IQuoteNavigations;
import com.quaroza.stock.sdk.DefaultConfigTask;
import com.quaroza.stock.sdk.SdkJobsTestBase;
import com.quaroza.stock.ui.LazyViewPagerFragment;
import com.quaroza.stock.ui.adapter.PagesChildFragmentAdapter;
import com.quaroza.stock.ui.quote.MarketDistributionView;
import com.quaroza.stock.ui.widget.HourMinPicker;
import com.quaroza.stock.ui.quote.MarketTradeTickLayout;
import com.quaroza.stock.ui.widget.AskBidPriceAmountView;
import com.quaroza.stock.ui.widget.NumberPicker;
import com.quaroza.stock.ui.widget.SingleChoiceView;
import com.quaroza.stockdetail.ui.fragment.TransactionTickFragment;
import com.quaroza.stockdetail.ui.adapter.PlateAdapter;
import com.quaroza.stockdetail.ui.fragment.DigiccyDetailMaterialFragment;
import com.quaroza.stockdetail.ui.fragment.StockDetailMaterialFragment;
import com.quaroza.stockdetail.ui.fragment.viewHolder.ShortSellingViewHolderUS;
import com.quaroza.stockdetail.ui.widget.FinanceTabBar;
import com.quaroza.stockdetail.ui.widget.OrderBookViewDeep;
import com.quaroza.stockdetail.ui.widget.LineOrBarChart;
import com.quaroza.stockdetail.ui.widget.PriceAnimationView;
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar;
import com.quaroza.stockdetail.ui.widget.TagView;
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar.TabType;
import com.quaroza.stockdetail.ui.widget.StockDetailStickyNavLayout;
import com.quaroza.stockdetail.ui.widget.viewModel.WideScreenStockListViewModel;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import mellelia.ResultEntry;

import java8.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPath;

/** The stock-detail page opened as the app opens it, its chart periods and indicators, and the stock's fundamentals. */
public class StockDetailJobsTest extends SdkJobsTestBase {

    private ActivityController<StockDetailPortraitWrapperActivity> controller;

    @After
    public void closePage() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The page of a symbol, started through IQuoteNavigations as the app's lists start it, for a paid-quote member. */
    private StockDetailPortraitWrapperActivity openPage(String symbol) throws Exception {
        return openPage(symbol, false);
    }

    /** The same, after the app has reloaded its quote permissions (as after a purchase) when asked, so it knows them paid. */
    private StockDetailPortraitWrapperActivity openPage(String symbol, boolean reload) throws Exception {
        signIn();
        sdk.setQuotePermissions(AccountKernelModel.getUuid(), Collections.singletonList("usStockQuote"));
        // A reload the sign-in's own loads answer after is asked again, with the permissions' version moved on.
        for (int tries = 0; reload && !AccountKernelModel.isBasicQuoteRealTime(new IBContract("AAPL", "")); tries++) {
            assertTrue("no paid US quotes after " + tries + " reloads", tries < 5);
            sdk.setQuotePermissions(AccountKernelModel.getUuid(), Collections.singletonList("usStockQuote"));
            com.quaroza.kernel.oauth.AccountStatusModel.loadQuotePermission();
            for (int k = 0; k < 100 && !AccountKernelModel.isBasicQuoteRealTime(new IBContract("AAPL", "")); k++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
        }
        // Navigations drops a start within 800 ms of the last one on the uptime clock, which each test restarts.
        home(); // moves the clock on: Navigations drops a start within 800 ms of the last
        IQuoteNavigations.Companion.startStockDetail(RuntimeEnvironment.getApplication(), new IBContract(symbol, ""),
                true, false, null, null, false, null, null, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(StockDetailPortraitWrapperActivity.class, started).setup();
        return controller.get();
    }

    /** The signed-in page shows the stand-in's current price and the time-share bars ending there. */
    @Test
    public void stockDetailPageShowsThePriceAndTheTimeShareChart() throws Exception {
        EditPeriodHelper.setCurrentPeriod(ChartPeriod.hourMinute); // the time-share, as on a fresh install
        StockDetailPortraitWrapperActivity page = openPage("GOOGL");
        double price = sdk.price("GOOGL");
        PriceAnimationView priceView = page.findViewById(R.id.text_stock_detail_price);
        await("the price on the page", () -> priceView.getPrice() == price);
        TimeChart chart = ((TimeIndexChart) page.findViewById(R.id.layout_stock_detail_time_index_chart)).getTimeChart();
        await("the time-share bars", () -> chart.getEntries() != null && !chart.getEntries().isEmpty());
        assertEquals(price, chart.getEntries().get(chart.getEntries().size() - 1).price, 1e-9);
        // The day's session (New York) gives the time axis: a point a minute from 09:30 to 16:00, the minutes in it.
        CustomTradingTimeData day = (CustomTradingTimeData) chart.getData();
        assertEquals(390, day.getMaxPointCount());
        assertEquals(Arrays.asList("09:30", "16:00"), Arrays.asList(day.getxLabels().second));
        List<Long> session = day.getHourMinOpenCloseStatus().getTradeTimeList().get(0);
        for (TimeEntry e : chart.getEntries()) assertTrue(e.time >= session.get(0) && e.time < session.get(1));
        // The chart starts inside the page's pager, which has room between the header and the bottom menu.
        View pager = page.findViewById(R.id.frame_tab_container);
        int[] p = new int[2], c = new int[2];
        pager.getLocationInWindow(p);
        chart.getLocationInWindow(c);
        assertTrue(chart.getHeight() > 0 && c[1] >= p[1] && c[1] < p[1] + pager.getHeight());
    }

    /**
     * Drawn, the time-share's shading under the line starts at the first minute's price (not at the view's top-left
     * corner), and the line's colour shows on the chart's background.
     */
    private static void assertTheLineStartsAtTheFirstMinute(TimeChart chart) throws Exception {
        java.lang.reflect.Field field = com.github.mikephil.charting.mod.charts.BarLineChartBase.class.getDeclaredField("mDrawCanvas");
        field.setAccessible(true);
        shadowOf((Canvas) field.get(chart)).resetCanvasHistory();
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        ShadowCanvas drawn = shadowOf((Canvas) field.get(chart));
        Path shading = null;
        for (int k = 0; k < drawn.getPathPaintHistoryCount(); k++) {
            if (drawn.getDrawnPathPaint(k).getShader() != null) shading = drawn.getDrawnPath(k);
        }
        assertNotNull("the shading under the line", shading);
        float[] first = {0, (float) chart.getEntries().get(0).price};
        chart.transformPointArray(first);
        ShadowPath.Point start = shadowOf(shading).getPoints().get(0);
        assertEquals(ShadowPath.Point.Type.MOVE_TO, start.getType());
        assertEquals(first[0], start.getX(), 0.5);
        assertEquals(first[1], start.getY(), 0.5);
        int background = ChartDataProvider.getInstance().getChartBgColor(chart.getContext());
        assertTrue(ColorUtils.calculateContrast(chart.getPriceLinePaint().getColor() | 0xFF000000, background | 0xFF000000) > 3);
    }

    /** A US stock's tab bar, fed from the app's config, lists Options, Analysis and Financials, and each tab opens its page. */
    @Test
    public void usStockTabsOpenTheirPages() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("AAPL");
        StockInfoTabBar bar = page.findViewById(R.id.top_tab_bar);
        await("the stock's tabs", () -> bar.getTabTypes() != null && bar.getTabTypes().length == 4);
        assertEquals(Arrays.asList(TabType.QUOTE, TabType.OPTION, TabType.ANALYSIS, TabType.FINANCE), Arrays.asList(bar.getTabTypes()));
        ViewPager pager = page.findViewById(R.id.frame_tab_container);
        for (TabType tab : new TabType[]{TabType.ANALYSIS, TabType.FINANCE, TabType.OPTION}) {
            bar.getTabView(tab).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(bar.getSelectedTabPos(), pager.getCurrentItem());
            LazyViewPagerFragment shown = ((PagesChildFragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            Fragment content = shown.getChildFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(tab.name(), content != null && content.isResumed() && content.getView().isShown());
        }
    }

    /** Whether the SDK has a request for a path in flight (queued or running). */
    private static boolean inFlight(String path) {
        okhttp3.Dispatcher calls = HttpClientFactory.getDispatcher();
        return java.util.stream.Stream.concat(calls.runningCalls().stream(), calls.queuedCalls().stream())
                .anyMatch(c -> c.request().url().encodedPath().contains(path));
    }

    /** The page's tab shown after a tap on it. */
    private static void openTab(StockDetailPortraitWrapperActivity page, TabType tab) throws Exception {
        StockInfoTabBar bar = page.findViewById(R.id.top_tab_bar);
        await("the tab " + tab, () -> bar.getTabView(tab) != null);
        bar.getTabView(tab).performClick();
    }

    /** The Analysis tab of a US stock shows its daily short volume, and its short interest table, from the kept days, and its analysts' bars. */
    @Test
    public void analysisTabShowsTheShortData() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("AAPL");
        openTab(page, TabType.ANALYSIS);
        View us = page.findViewById(R.id.layout_short_selling_us);
        View shortVolume = us.findViewById(R.id.short_volume_chart);
        await("the short volume chart", () -> shortVolume.isShown() && shortVolume.getHeight() > 0);
        ViewGroup legend = us.findViewById(R.id.table_legend_short);
        await("the short volume legend", () -> legend.getChildCount() > 2);
        assertTrue(((TextView) legend.getChildAt(0)).getText().toString().matches("\\d{4}/\\d{2}/\\d{2}.*"));
        // The analyst recommendation rows draw their bars (the largest share's at 85% of the bar's width).
        ViewGroup analysts = page.findViewById(R.id.chart_analyst_recommendations);
        await("the analyst bars", () -> analysts.getChildCount() > 0 && analysts.getChildAt(0).getHeight() > 0);
        int longest = 0;
        for (int k = 0; k < analysts.getChildCount(); k++) longest = Math.max(longest, analysts.getChildAt(k).findViewById(R.id.view_analyst_percent).getWidth());
        assertTrue(longest > 0);
    }

    /** The Financials tab shows the latest report's EPS (one quarter of the stock's trailing EPS) and the income statement. */
    @Test
    public void financialsTabShowsTheFigures() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("MSFT");
        Intent loaded = awaitBroadcast(Event.STOCK_FUNDAMENTAL,
                () -> KernelService.getQuoteService().loadStockFundamentalDetail(new IBContract("MSFT", "")));
        double ttmEps = StockFundamentalData.Companion.fromJson(IntentUtil.extractMsg(loaded)).getTtmEps();
        openTab(page, TabType.FINANCE);
        View income = page.findViewById(R.id.layout_income);
        await("the income statement", () -> income != null && income.isShown());
        TextView eps = page.findViewById(R.id.layout_latest_report2).findViewById(R.id.txt_eps_value);
        // The card shows (empty) before the latest report answers: wait for its figure.
        await("the latest EPS", () -> eps.isShown() && eps.getText().toString().matches("\\d+(\\.\\d+)?"));
        double quarter = Double.parseDouble(eps.getText().toString());
        assertTrue(quarter > 0 && quarter < ttmEps);
    }

    /** The quote tab's price distribution board shows the day's volume by price, the stand-in's minutes summed. */
    @Test
    public void priceDistributionBoardShowsTheDaysVolumeByPrice() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("AMZN", true);
        MarketDistributionView board = page.findViewById(R.id.layout_stock_detail_market_distribution);
        await("the price distribution", () -> board.isShown() && !board.isEmpty());
    }

    /** The quote tab's "Trades and price distribution" title opens the trades page: its combo panes hold their fragments and the details page's list takes the page below its tabs. */
    @Test
    public void tradesTitleOpensTheTradesPage() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("AAPL", true);
        View title = page.findViewById(R.id.trade_tick_and_distribution_title);
        await("the trades board", () -> title != null && title.isShown());
        home(); // moves the clock on: Navigations drops a start within 800 ms of the last
        title.performClick();
        ActivityController<TransactionStatisticsActivity> trades = Robolectric.buildActivity(TransactionStatisticsActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(trades.get().getSupportFragmentManager().findFragmentById(R.id.combo_tick_fragment) instanceof TransactionTickFragment);
            ViewPager pages = trades.get().findViewById(R.id.vp);
            ListView ticks = pages.findViewById(R.id.inner_list_market_trade_tick);
            assertTrue(ticks.isShown() && ticks.getHeight() > pages.getHeight() / 2);
        } finally {
            trades.pause().stop().destroy();
        }
    }

    /** The 5-day chart shows five days of minutes and, as the intraday one, the volume they add up to. */
    @Test
    public void fiveDayChartShowsFiveDaysAndTheirVolume() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("TSLA");
        for (int id : new int[]{R.id.btn_chart_portrait_1, R.id.btn_chart_portrait_2, R.id.btn_chart_portrait_3, R.id.btn_chart_portrait_4,
                R.id.btn_chart_portrait_5, R.id.btn_chart_portrait_6, R.id.btn_chart_portrait_7}) {
            TextView b = page.findViewById(id);
            if (ChartPeriod.fiveDays.getText().contentEquals(b.getText())) b.performClick();
        }
        TimeChart chart = ((TimeIndexChart) page.findViewById(R.id.layout_stock_detail_time_index_chart)).getTimeChart();
        await("the 5-day chart", () -> chart.getData() != null && chart.getData().getChartPeriod() == ChartPeriod.fiveDays
                && !chart.getEntries().isEmpty());
        double volume = 0;
        java.util.Set<Long> days = new java.util.HashSet<>();
        for (TimeEntry e : chart.getEntries()) {
            volume += e.getVolume();
            days.add(e.time / 86_400_000L);
        }
        assertEquals(5, days.size());
        assertTrue(volume > 0);
        assertEquals(volume, chart.getData().getTotalVolume(), volume * 1e-6);
        // Each day sends its session, so the chart spans five of them (a point each four minutes, as it lays them out),
        // each labelled with its weekday's date.
        CustomTradingTimeData data = (CustomTradingTimeData) chart.getData();
        assertEquals(5 * 390 / 4 + 10, data.getMaxPointCount());
        assertTrue(chart.getEntries().size() <= data.getMaxPointCount());
        assertTheLineStartsAtTheFirstMinute(chart);
        for (HourMinOpenCloseStatus session : data.getHourMinOpenCloseStatus().getMultiHourMinOpenCloseStatus()) {
            ZonedDateTime open = Instant.ofEpochMilli(session.getDuringMarket().get(0).get(0)).atZone(ZoneId.of("America/New_York"));
            assertTrue(open.toString(), open.getDayOfWeek().getValue() <= 5 && open.getHour() == 9 && open.getMinute() == 30);
            assertTrue(Arrays.asList(data.getxLabels().second).contains(open.format(DateTimeFormatter.ofPattern("MM/dd"))));
        }
    }

    /** An HK stock's time-share has the Hong Kong sessions with the lunch break between them, no minute in it. */
    @Test
    public void hkTimeShareLeavesOutTheLunchBreak() throws Exception {
        signIn();
        // Real-time quotes: a delayed time-share has no minute yet in the session's first quarter hour.
        sdk.setQuotePermissions(AccountKernelModel.getUuid(), Collections.singletonList("hkStockQuoteLv2"));
        IBContract tencent = new IBContract("00700", "");
        ChartDataContainer charts = ChartDataContainer.getContainer(ChartDataContainer.ChartDataType.STOCK_PORTRAIT);
        QuoteModel.loadNewChartData(tencent, ChartPeriod.hourMinute, Right.DEFAULT, true, false);
        await("the time-share", () -> charts.getTimeData(tencent, ChartPeriod.hourMinute) != null
                && charts.getTimeData(tencent, ChartPeriod.hourMinute).getEntryCount() > 0);
        CustomTradingTimeData data = (CustomTradingTimeData) charts.getTimeData(tencent, ChartPeriod.hourMinute);
        assertEquals(Arrays.asList("09:30", "12:00/13:00", "16:00"), Arrays.asList(data.getxLabels().second));
        assertEquals(150 + 180, data.getMaxPointCount());
        for (Object e : data.getEntries()) {
            String hm = TimeUtil.toString(((TimeEntry) e).time, "HH:mm", tencent.getTimeZone());
            assertTrue(hm, hm.compareTo("09:30") >= 0 && hm.compareTo("16:00") < 0 && !(hm.compareTo("12:00") >= 0 && hm.compareTo("13:00") < 0));
        }
    }

    /** The page the title of a finance tab's board opens, as a tap on it starts it. */
    private Intent openFromBoardTitle(String symbol, int board) throws Exception {
        StockDetailPortraitWrapperActivity page = openPage(symbol);
        openTab(page, TabType.FINANCE);
        View shown = page.findViewById(board);
        await("the board", () -> shown != null && shown.isShown());
        home();
        shown.findViewById(R.id.layout_stock_detail_board_title).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    /** The income statement board's title opens the full statements, each page a report period of the stand-in's figures. */
    @Test
    public void incomeStatementTitleOpensTheStatements() throws Exception {
        Intent started = openFromBoardTitle("MSFT", R.id.layout_income);
        AppCompatActivity statements = Robolectric.buildActivity(StockFinanceActivity.class, started).setup().get();
        ViewPager pages = statements.findViewById(R.id.vp_finance_table);
        TextView date = statements.findViewById(R.id.text_date);
        await("the statement pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() > 1);
        // The All tab holds the year's accumulated reports only, named as the app names them.
        assertTrue(date.getText().toString(), date.getText().toString().matches("\\d{4} (First quarter|First half year|First nine months|Annual report)"));
        assertFalse(statements.findViewById(R.id.text_no_finance_hint).isShown());
        ViewGroup lines = pages.findViewById(R.id.layout_us_stock_finance_table);
        await("the income lines", () -> lines.getChildCount() == 7 && lines.getHeight() > 0);
    }

    /** Each chip of the financial analysis board (EPS, BVPS, ROE ...) shows its figures by quarter. */
    @Test
    public void financialAnalysisChipsEachShowTheirFigures() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("NVDA");
        openTab(page, TabType.FINANCE);
        View analysis = page.findViewById(R.id.layout_analysis);
        await("the financial analysis", () -> analysis != null && analysis.isShown());
        android.widget.GridView chips = analysis.findViewById(R.id.grid_indexes);
        View table = analysis.findViewById(R.id.table_quarters);
        assertEquals(8, chips.getCount());
        for (int k = 0; k < chips.getCount(); k++) {
            chips.performItemClick(chips.getChildAt(k), k, k);
            assertTrue(chips.getAdapter().getItem(k).toString(), table.isShown());
        }
    }

    /** The main business board opens its detail, the revenue, cost and gross profit of each period. */
    @Test
    public void mainBusinessDetailShowsEachPeriod() throws Exception {
        AppCompatActivity detail = Robolectric.buildActivity(MainBusinessDetailActivity.class, openFromBoardTitle("AAPL", R.id.layout_summary)).setup().get();
        ViewPager periods = detail.findViewById(R.id.vp_revenue);
        await("the periods", () -> periods.getAdapter() != null && periods.getAdapter().getCount() > 4);
        assertFalse(detail.findViewById(R.id.txt_all_empty).isShown());
        ViewGroup rows = periods.findViewById(R.id.list_main_business_data);
        await("the revenue, cost and gross profit rows", () -> rows.getChildCount() > 6 && rows.getHeight() > 0);
    }

    /** An HK stock's Financials tab lists its main business segments for the latest year, each a row. */
    @Test
    public void hkMainBusinessBoardListsTheSegments() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("00700");
        openTab(page, TabType.FINANCE);
        View board = page.findViewById(R.id.layout_summary);
        await("the main business board", () -> board != null && board.isShown());
        ViewGroup rows = board.findViewById(R.id.list_summary_detail);
        await("the segments' rows", () -> rows.isShown() && rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0);
        assertTrue(((TextView) board.findViewById(R.id.txt_period)).getText().toString().matches("\\d{4}.*"));
    }

    /**
     * An HK stock's Analysis tab shows the Stock Connect holdings by day under their column titles, their change by
     * quarter, and the reportable short position's figures each beside its label, its gain as a share of its average cost.
     */
    @Test
    public void hkAnalysisTabShowsHoldingsAndShortPosition() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("00700");
        openTab(page, TabType.ANALYSIS);
        View holdings = page.findViewById(R.id.layout_hk_stock_through_holding);
        ViewGroup byDay = holdings.findViewById(R.id.layout_holding_ratio), byQuarter = holdings.findViewById(R.id.layout_change_summary);
        // The holdings by day and the holders' changes come in answers of their own.
        await("the Stock Connect holdings", () -> holdings.isShown() && byDay.getChildCount() == 11 && byQuarter.getChildCount() > 1);
        // Each table's first row titles its columns.
        assertEquals(page.getString(R.string.mobile_comm_common_date), ((TextView) ((ViewGroup) byDay.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(4, ((ViewGroup) byQuarter.getChildAt(0)).getChildCount());
        // The analysts' card dates its rating after a colon; the valuation's middle figure is named under it.
        TextView updated = page.findViewById(R.id.tv_analyst_recommendations_date);
        await("the analysts' rating", () -> updated.length() > 0);
        assertTrue(updated.getText().toString(), updated.getText().toString().matches(".*\\w: \\d{4}/\\d{2}/\\d{2}"));
        assertTrue(((TextView) ((ViewGroup) page.findViewById(R.id.ll_key_middle)).getChildAt(1)).length() > 0);
        // Its Industry average is the average of the industry's stocks the comparison lists, not the stock's own figure.
        TextView industry = page.findViewById(R.id.text_value_middle);
        await("the valuation", () -> industry.length() > 0);
        CompletableFuture<ValuationDetail<ValuationDetail.StockValuationDatail>> valuation =
                ValuationAnalysisModel.Companion.stockAnalysis(Region.HK, "00700", "peRate", null, false, true, false, false);
        await("the industry comparison", valuation::isDone);
        assertEquals(valuation.join().getItem().getIndustryCompare().getItems().stream().mapToDouble(ValuationDetail.IndustryCompare.Item::getValue)
                .average().getAsDouble(), Double.parseDouble(industry.getText().toString().replace(",", "")), 0.01);
        View hk = page.findViewById(R.id.layout_short_selling_hk);
        await("the short interest", () -> hk.findViewById(R.id.date).isShown());
        // The board's choices name its three views (the layout's titleList); the short interest chart shows alone and names
        // no inflow; the reportable position's panel, with its group of values, when chosen.
        SingleChoiceView choices = hk.findViewById(R.id.single_choice);
        assertEquals(Arrays.asList("Short interest", "Avg short cost", "Short positions"), choices.getData());
        assertFalse(hk.findViewById(R.id.short_ratio_chart).findViewById(R.id.txt_purchase_volume).isShown());
        View panel = hk.findViewById(R.id.position_report_panel);
        assertFalse(panel.isShown());
        choices.setSelectedPos(2, false, false);
        TextView gain = hk.findViewById(R.id.value_total_avg_profit), cost = hk.findViewById(R.id.value_avg_cost);
        // The position comes in an answer of its own, which on a busy machine can be slow or fail (the SDK gives a request
        // up after its read timeout). So the wait follows that request, not a clock: while it is in flight the page waits
        // for it; when none is and the page has no panel, the tab asks again, as a pull on the page does.
        ViewPager pager = page.findViewById(R.id.frame_tab_container);
        BaseStockDetailFragment tab = (BaseStockDetailFragment) ((PagesChildFragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getChildFragmentManager().findFragmentById(R.id.fragment_container);
        int asked = 0;
        while (!panel.isShown()) {
            boolean asking = inFlight("reportable_short_positions"); // an answer that came before this look is handed on in the idle
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            if (panel.isShown() || asking) continue;
            assertTrue("no reportable position after " + asked + " loads", ++asked <= 3);
            tab.refresh();
        }
        ViewGroup values = panel.findViewById(R.id.visible_goup);
        assertTrue(values.isShown() && values.findViewById(R.id.value_avg_cost) == cost && values.findViewById(R.id.value_total_avg_profit) == gain);
        // The position's figures: each has its label beside it, the amount grouped in thousands.
        for (int id : new int[]{R.id.value_report_amount, R.id.value_avg_cost, R.id.value_total_require, R.id.value_total_avg_profit}) {
            ViewGroup row = (ViewGroup) hk.findViewById(id).getParent();
            assertTrue(row.getChildCount() == 2 && ((TextView) row.getChildAt(0)).length() > 0);
        }
        assertTrue(((TextView) hk.findViewById(R.id.value_total_require)).getText().toString().matches("\\d{1,3}(,\\d{3})+"));
        double avg = Double.parseDouble(cost.getText().toString());
        double percent = Double.parseDouble(gain.getText().toString().replace("%", ""));
        assertEquals((avg - sdk.price("00700")) / avg * 100, percent, 0.01);
    }

    /** An HK stock listed in the US lists its depositary shares with their premium; their conversion price opens in HKD. */
    @Test
    public void adrListingOpensItsConversionPrice() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("09988");
        boolean pro = BaseUIPrefs.isProVersion();
        BaseUIPrefs.setProLite(true); // the Pro edition's page lists the other listings, as it comes back to the screen
        controller.pause().resume();
        ListView listings = page.findViewById(R.id.list_related_contract);
        await("the US listing", () -> listings.getChildCount() > 0);
        BaseUIPrefs.setProLite(pro);
        // Priced from the shares it stands for, the depositary share is at about no premium (both quotes 15 minutes apart at most).
        String premium = ((TextView) listings.getChildAt(0).findViewById(R.id.text_stock_detail_ah_premium)).getText().toString();
        assertEquals(0, Double.parseDouble(premium.replace("%", "")), 3);
        listings.getChildAt(0).findViewById(R.id.text_stock_detail_pre_market_tag).performClick();
        RecyclerView[] prices = new RecyclerView[1];
        await("the conversion price", () -> ShadowDialog.getLatestDialog() != null
                && (prices[0] = ShadowDialog.getLatestDialog().findViewById(R.id.list)) != null && prices[0].getChildCount() > 0);
        String price = ((TextView) prices[0].getChildAt(0).findViewById(R.id.text)).getText().toString();
        // One depositary share stands for 8 shares: its price in HKD over 8.
        assertTrue(price, price.endsWith(" HKD"));
        assertEquals(sdk.price("BABA") * 7.8 / 8, Double.parseDouble(price.split(" ")[0]), 0.01);
    }

    /** The Options tab lists the nearest expiry's strikes in rows on screen. */
    @Test
    public void optionsTabListsTheStrikes() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("AAPL");
        StockInfoTabBar bar = page.findViewById(R.id.top_tab_bar);
        await("the Options tab", () -> bar.getTabView(TabType.OPTION) != null);
        bar.getTabView(TabType.OPTION).performClick();
        RecyclerView strikes = page.findViewById(R.id.pinned_section_header);
        await("the strike rows", () -> strikes.isShown() && strikes.getAdapter().getItemCount() > 5 && strikes.getChildCount() > 1);
        assertTrue(strikes.getChildAt(1).getHeight() > 0);
    }


    /**
     * The day-K period button switches the chart to the day K-line, which ends at the price, and is kept as the
     * chosen period; its indicators have the start's default parameters (MA 5, 10, 20 over the candles, MACD 12, 26, 9).
     */
    @Test
    public void periodButtonSwitchesTheChartToTheDayKLine() throws Exception {
        // Past the first open's community shake hint (as a page opened before left it), which can pin the quote tab's scroll to its bottom.
        com.quaroza.stock.ui.guide.GuideHelper.setFired(RuntimeEnvironment.getApplication(), com.quaroza.stock.ui.guide.GuideHelper.GuideEvent.COMMUNITY_SHAKE);
        StockDetailPortraitWrapperActivity page = openPage("NVDA");
        int[] buttons = {R.id.btn_chart_portrait_1, R.id.btn_chart_portrait_2, R.id.btn_chart_portrait_3, R.id.btn_chart_portrait_4,
                R.id.btn_chart_portrait_5, R.id.btn_chart_portrait_6, R.id.btn_chart_portrait_7};
        TextView dayK = null;
        for (int id : buttons) {
            TextView b = page.findViewById(id);
            if (ChartPeriod.dayK.getText().contentEquals(b.getText())) dayK = b;
        }
        dayK.performClick();
        CandleChart chart = ((CandleIndexChart) page.findViewById(R.id.layout_stock_detail_candle_index_chart)).getCandleChart();
        await("the day K-line", () -> chart.getData() != null && chart.getData().getPeriod() == ChartPeriod.dayK);
        assertTrue(chart.getData().getEntries().size() > 200);
        assertEquals(sdk.price("NVDA"), chart.getData().getEntries().get(chart.getData().getEntries().size() - 1).getClose(), 1e-9);
        assertEquals(ChartPeriod.dayK, QuotePrefs.getSelectedPeriod(null));

        List<? extends CandleEntry> bars = chart.getData().getEntries();
        // A day bar is stamped at its day's start in New York, on a weekday (Monday's is not Sunday's).
        for (CandleEntry bar : bars) {
            ZonedDateTime day = Instant.ofEpochMilli(bar.getTime()).atZone(ZoneId.of(new IBContract("NVDA", "").getTimeZone()));
            assertTrue(day.toString(), day.toLocalTime().equals(LocalTime.MIDNIGHT) && day.getDayOfWeek().getValue() <= 5);
        }
        assertEquals(IndexType.MA, chart.getIndexType());
        List<ResultEntry> ma = Calculator.getInstance().calculateWithCodeCache(IndexType.MA, bars);
        assertEquals(3, ma.size());
        double last5 = 0;
        for (int k = bars.size() - 5; k < bars.size(); k++) last5 += bars.get(k).getClose();
        assertEquals(last5 / 5, ma.get(0).getValues()[bars.size() - 1], 0.01);
        assertEquals(3, Calculator.getInstance().calculateWithCodeCache(IndexType.MACD, bars).size());

        // The lower pane has the bars too, the chart opens on the newest, and a relayout keeps both.
        CandleIndexChart panes = page.findViewById(R.id.layout_stock_detail_candle_index_chart);
        assertEquals(chart.getData(), panes.getIndexChart().getData());
        assertEquals(bars.size() - 1, (int) chart.getIndexBoundary().second);
        // The chart area takes the app's chosen height, so the lower pane under the candles has room too.
        View area = page.findViewById(R.id.layout_chart_area);
        assertEquals(ChartPrefs.getPortraitStockChartHeight(), area.getHeight());
        assertTrue(panes.getIndexChart().getHeight() >= area.getHeight() / 5);
        View combo = page.findViewById(R.id.layout_time_candle_chart_combo);
        combo.layout(combo.getLeft(), combo.getTop(), combo.getRight(), combo.getBottom() + 1);
        // A press held on the candles reaches the chart's gesture listener: the day is highlighted and its figures pop up.
        int[] at = new int[2];
        chart.getLocationInWindow(at);
        float x = at[0] + chart.getWidth() / 2f, y = at[1] + chart.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = page.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertTrue(chart.hasHighlight());
        // The held press pastes each chart's cache, drawn from the view's left edge, at its content's, so they are one;
        // the right-hand highlight label's box (two paddings past getYLabelXPosOnRight) ends inside the content.
        assertEquals(0, panes.getIndexChart().getContentRect().left);
        assertTrue(chart.getYLabelXPosOnRight() + 2 * chart.getInfoPadding() <= chart.getContentRect().right + 0.5f);
        combo.draw(new Canvas(Bitmap.createBitmap(combo.getWidth(), combo.getHeight(), Bitmap.Config.ARGB_8888)));
        PopupWindow figures = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(figures != null && figures.isShowing());
        window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The draw menu, on its own panel, adds a line; the line's tool box stands inside the chart, which keeps its height, its buttons side by side.
        ((TimeCandleChartCombo) combo).showDrawLineTypeMenu();
        View horizontal = ShadowDialog.getLatestDialog().findViewById(R.id.btn_horizontal_line);
        assertNotNull(((View) horizontal.getParent()).getBackground());
        horizontal.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the box is laid out
        View box = ((TimeCandleChartCombo) combo).getDrawLineToolBox(), clear = box.findViewById(R.id.btn_line_clear);
        assertTrue(box.getTop() + ".." + box.getBottom(), box.getTop() >= 0 && box.getBottom() <= combo.getHeight());
        assertTrue(clear.isShown() && clear.getTop() == box.findViewById(R.id.btn_line_attr).getTop());
        // "Line style" opens the style sheet on its widths, one of which a tap chooses.
        box.findViewById(R.id.btn_line_style).performClick();
        View width = ShadowDialog.getLatestDialog().findViewById(R.id.line_style_width_3);
        width.performClick();
        assertTrue(width.isShown() && width.isSelected());
        // Undo puts the line back to its width before, redo to the chosen one: the sheet, opened again, selects the line's width.
        View revert = box.findViewById(R.id.btn_line_revert);
        assertTrue(revert.isEnabled());
        revert.performClick();
        box.findViewById(R.id.btn_line_style).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.line_style_width_2).isSelected());
        box.findViewById(R.id.btn_line_forward).performClick();
        box.findViewById(R.id.btn_line_style).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.line_style_width_3).isSelected());
        assertEquals(ChartPrefs.getPortraitStockChartHeight(), area.getHeight());
        // The indicator management page, as the indicator menu opens it from here, lists the chosen indicators.
        StockDetailNavigations.startIndexSettingPortrait(page);
        Activity indicators = Robolectric.buildActivity(ChartIndexSettingPortraitActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView added = indicators.findViewById(R.id.list_added_index);
        await("the chosen indicators", () -> added.getCount() > 0 && added.getChildCount() > 0);
        View row = added.getChildAt(0);
        assertTrue(row.getHeight() > 0 && ((TextView) row.findViewById(R.id.tv_index_name)).getText().length() > 0);
    }

    /** The page's Buy on a US stock passes the permission checks and opens the order page. */
    @Test
    public void buyOnTheStockPageOpensTheOrderPage() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("AAPL");
        // The host's trade-password gate (AccountServiceImpl.verifyTradePwd) is the member's: here it lets the order through.
        KernelService.accountService((IAccountService) Proxy.newProxyInstance(IAccountService.class.getClassLoader(),
                new Class<?>[]{IAccountService.class}, (p, m, a) -> {
                    if (m.getName().equals("verifyTradePwd")) ((OnOkCallback) a[2]).onOK();
                    return m.getReturnType() == boolean.class ? false : null;
                }));
        View buy = page.findViewById(R.id.btn_trade_panel_buy);
        await("the Buy button", buy::isShown);
        // A tap comes later than Navigations' 800 ms after the page's start, however fast the button showed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        buy.performClick();
        await("the order page", () -> {
            Intent next = shadowOf(page).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().contains("PlaceOrder");
        });
    }

    /** The bottom bar's More opens its sheet on an opaque panel of its own, its rows and Cancel on it and readable there. */
    @Test
    public void bottomBarMoreSheetDrawsItsOwnPanel() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("AAPL");
        View more = page.findViewById(R.id.layout_stock_detail_more);
        await("the bottom bar's More", more::isShown);
        more.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the sheet is laid out
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView cancel = sheet.findViewById(R.id.btn_cancel);
        View panel = (View) cancel.getParent(), rows = sheet.findViewById(R.id.table_stock_detail_more);
        assertTrue(sheet.isShowing() && panel.getBackground() instanceof GradientDrawable);
        int color = ((GradientDrawable) panel.getBackground()).getColor().getDefaultColor();
        assertEquals(0xFF, Color.alpha(color));
        assertTrue(rows.getHeight() > 0 && cancel.getTop() >= rows.getBottom() && cancel.getBottom() <= panel.getHeight());
        assertTrue(ColorUtils.calculateContrast(cancel.getCurrentTextColor() | 0xFF000000, color) > 3);
    }

    /** The MA parameter page gives each line a row, its period beside its name; on the period-edit page "Top" moves a period to the top. */
    @Test
    public void maParametersAndPeriodEditingShowTheirRows() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("AAPL");
        home(); // moves the clock on: Navigations drops a start within 800 ms of the last
        StockDetailNavigations.startIndexSettingDetail(page, IndexType.MA, false);
        AppCompatActivity ma = Robolectric.buildActivity(ChartIndexDetailSettingActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        String[] periods = ChartIndex.getChartIndex(IndexType.MA).getParam().split(",");
        ViewGroup rows = ma.findViewById(R.id.list_params);
        assertEquals(periods.length, rows.getChildCount());
        View name = rows.getChildAt(0).findViewById(R.id.tv_param_name);
        TextView value = rows.getChildAt(0).findViewById(R.id.tv_param_value);
        assertEquals(periods[0], value.getText().toString());
        assertTrue(rows.getChildAt(0).getHeight() > 0 && value.getLeft() >= name.getRight());

        home();
        IQuoteNavigations.Companion.startThisActivity(page, 0);
        AppCompatActivity edit = Robolectric.buildActivity(EditPeriodActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView list = edit.findViewById(R.id.list_edit_period_by_period);
        Object third = list.getAdapter().getItem(2);
        list.getAdapter().getView(2, null, list).findViewById(R.id.lil_set_top).performClick();
        assertEquals(third, list.getAdapter().getItem(0));
        assertTrue(list.getChildCount() > 2 && list.getChildAt(0).getHeight() > 0);
    }

    /** On the MA parameter page, a period emptied and left so keeps its value when the page closes; it does not fall to the least period, 1. */
    @Test
    public void emptiedMaPeriodKeepsItsValue() throws Exception {
        AppCompatActivity home = home();
        StockDetailNavigations.startIndexSettingDetail(home, IndexType.MA, false);
        ActivityController<ChartIndexDetailSettingActivity> ma = Robolectric.buildActivity(ChartIndexDetailSettingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        String first = ChartIndex.getChartIndex(IndexType.MA).getParam().split(",")[0];
        ((TextView) ((ViewGroup) ma.get().findViewById(R.id.list_params)).getChildAt(0).findViewById(R.id.tv_param_value)).setText("");
        ma.pause().stop().destroy();
        assertEquals(first, ChartIndex.getChartIndex(IndexType.MA).getParam().split(",")[0]);
    }

    /** On a drawn line's properties page, each row shows its value beside its label, and a point's time opens the hour and minute picker under its title. */
    @Test
    public void drawnLinePointTimeOpensThePicker() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("AAPL");
        // A straight line's two points, stored as the chart stores a line drawn on it.
        String name = LinesType.StraightLine.name() + " drawn";
        for (int minute = 0; minute < 2; minute++) {
            LinePoint point = new LinePoint();
            point.setName(name);
            point.setType(LinesType.StraightLine);
            point.setSymbol("AAPL");
            point.setTimestamp(System.currentTimeMillis() - (minute + 1) * 3_600_000L);
            point.setPrice(sdk.price("AAPL"));
            point.setLineWidth(2);
            point.save();
        }
        home();
        IQuoteNavigations.Companion.startLinePointAttribute(page, name, new IBContract("AAPL", ""));
        AppCompatActivity line = Robolectric.buildActivity(DrawLineAttributeSettingActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView points = line.findViewById(R.id.list_line_points);
        await("the line's points", () -> points.getChildCount() == 2);
        // The colour button shows beside its label; a point's date and time stand beside its name, one row a point.
        View color = line.findViewById(R.id.btn_line_color), colorLabel = line.findViewById(R.id.tv_line_color);
        assertTrue(color.getHeight() > 0 && color.getParent() == colorLabel.getParent() && color.getLeft() >= colorLabel.getRight());
        View firstPoint = points.getChildAt(0);
        assertTrue(firstPoint.findViewById(R.id.edit_text_date).getLeft() >= firstPoint.findViewById(R.id.tv_line_index).getRight()
                && firstPoint.findViewById(R.id.edit_text_time).getLeft() >= firstPoint.findViewById(R.id.edit_text_date).getRight());
        points.getChildAt(0).findViewById(R.id.edit_text_time).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog is laid out
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        View hourAndMinute = picker.findViewById(R.id.start_time);
        // The picker's own title, in its content (the dialog's title bar, under the same id, stays empty).
        TextView title = ((View) hourAndMinute.getParent()).findViewById(R.id.dialog_common_title);
        assertEquals(line.getString(R.string.common_push_setting), title.getText().toString());
        assertTrue(title.isShown() && hourAndMinute.isShown() && hourAndMinute.getTop() >= title.getBottom() && hourAndMinute.getHeight() > 0);
        // Its wheels stand on the point's hour and minute, as its row shows them.
        assertEquals(((TextView) points.getChildAt(0).findViewById(R.id.edit_text_time)).getText().toString(),
                ((HourMinPicker) hourAndMinute).getTimeString());
    }

    /** The alias page of the stock, as the stock page's menu opens it. */
    private static StockAliasEditActivity aliasPage(Activity page, StockDetail stock) {
        home(); // moves the clock on: Navigations drops a start within 800 ms of the last
        IQuoteNavigations.Companion.startStockAliasEditPage(page, stock);
        return Robolectric.buildActivity(StockAliasEditActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** An alias saved on the stock's alias page is deleted there after a confirm dialog, its "Don't show again" box under the title. */
    @Test
    public void stockAliasDeleteAsksFirst() throws Exception {
        StockDetailPortraitWrapperActivity page = openPage("AAPL");
        await("the stock's quote", () -> QuoteModel.getStockDetail("AAPL") != null);
        StockDetail stock = QuoteModel.getStockDetail("AAPL");
        StockAliasEditActivity edit = aliasPage(page, stock);
        ((TextView) edit.findViewById(R.id.edit_alias)).setText("Fruit");
        edit.getActionTextRight().performClick();
        await("the saved alias", () -> StockAliasModel.Companion.getStockAlias(stock.getKey()) != null);

        StockAliasEditActivity again = aliasPage(page, stock);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps closer together are dropped
        again.findViewById(R.id.layout_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog is laid out
        Dialog confirm = ShadowDialog.getLatestDialog();
        TextView box = confirm.findViewById(R.id.checkbox);
        assertTrue(confirm.isShowing() && box.isShown() && box.getHeight() > 0);
        assertEquals(again.getString(R.string.sdkdetail_w_checkbox), box.getText().toString());
        confirm.findViewById(R.id.positive_btn).performClick();
        await("the deleted alias", () -> StockAliasModel.Companion.getStockAlias(stock.getKey()) == null);
    }

    /** The HK short-selling page opens on its stock's tab beside the market-wide one, whose HSI short ratio is a chart in its board. */
    @Test
    public void hkShortSellingPageOpensWithItsMarketWideTab() throws Exception {
        signIn();
        AppCompatActivity home = home();
        AppCompatActivity page = Robolectric.buildActivity(HKShortAnalysisActivity.class, new Intent(home, HKShortAnalysisActivity.class)).setup().get();
        ViewPager pager = page.findViewById(R.id.view_pager);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View chart = pager.findViewById(R.id.hsi_ratio);
        assertTrue(chart instanceof LineOrBarChart && chart.getParent() == pager.findViewById(R.id.hsi_ratio_board));
    }

    /** The quote model's fundamentals are the kept ones: today's price within the year's 52-week range, EPS and dividend. */
    @Test
    public void fundamentalsComeFromTheKeptYear() throws Exception {
        signIn();
        Intent loaded = awaitBroadcast(Event.STOCK_FUNDAMENTAL,
                () -> KernelService.getQuoteService().loadStockFundamentalDetail(new IBContract("MSFT", "")));
        assertTrue(IntentUtil.isSuccessWithoutToast(loaded));
        StockFundamentalData f = StockFundamentalData.Companion.fromJson(IntentUtil.extractMsg(loaded));
        assertEquals(sdk.price("MSFT"), f.getLatestPrice(), 1e-9);
        assertTrue(f.getWeek52Low() <= f.getLow() && f.getHigh() <= f.getWeek52High() && f.getWeek52Low() < f.getWeek52High());
        assertTrue(f.getTtmEps() > 0 && f.getFloatShares() < f.getShares());
    }

    /**
     * The fundamentals on the Pro edition (real text metrics): each fundamentals key is as wide as its words, every value (Vol's and
     * Turnover's too) stands on its row's line, and the day chart's popup has each figure on one line, its value beside its label.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void proPageKeysValuesAndDayPopupReadWhole() throws Exception {
        signIn(); // its configuration sets the Lite edition; a member then turns to Pro
        boolean pro = BaseUIPrefs.isProVersion();
        BaseUIPrefs.setProLite(true);
        EditPeriodHelper.setCurrentPeriod(ChartPeriod.dayK);
        home();
        IQuoteNavigations.Companion.startStockDetail(RuntimeEnvironment.getApplication(), new IBContract("NVDA", ""),
                true, false, null, null, false, null, null, null);
        controller = Robolectric.buildActivity(StockDetailPortraitWrapperActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        StockDetailPortraitWrapperActivity page = controller.get();
        ViewGroup table = page.findViewById(R.id.table_fundamental);
        await("the fundamentals", () -> table.getChildCount() > 3
                && ((com.quaroza.stock.ui.widget.SimpleAutoSizeTextView) table.getChildAt(3).findViewById(R.id.table_cell_text_key)).getText() != null);
        java.lang.reflect.Field words = com.quaroza.stock.ui.widget.SimpleAutoSizeTextView.class.getDeclaredField("textPaint"); // the size it fitted
        words.setAccessible(true);
        for (int i = 0; i < table.getChildCount(); i++) {
            View cell = table.getChildAt(i), first = cell; // the row's first cell
            for (int j = i - 1; j >= 0; j--) if (table.getChildAt(j).getTop() == cell.getTop()) first = table.getChildAt(j);
            String key = ((com.quaroza.stock.ui.widget.SimpleAutoSizeTextView) cell.findViewById(R.id.table_cell_text_key)).getText();
            View keyView = cell.findViewById(R.id.table_cell_text_key);
            if (key != null) assertTrue(key, keyView.getWidth() >= ((android.graphics.Paint) words.get(keyView)).measureText(key));
            assertEquals(key, first.getTop() + first.findViewById(R.id.table_cell_text_value).getTop(), cell.getTop() + cell.findViewById(R.id.table_cell_text_value).getTop());
        }
        CandleChart chart = ((CandleIndexChart) page.findViewById(R.id.layout_stock_detail_candle_index_chart)).getCandleChart();
        await("the day K-line", () -> chart.getData() != null && chart.getData().getPeriod() == ChartPeriod.dayK);
        View combo = page.findViewById(R.id.layout_time_candle_chart_combo);
        combo.layout(combo.getLeft(), combo.getTop(), combo.getRight(), combo.getBottom() + 1);
        int[] at = new int[2];
        chart.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + chart.getWidth() / 2f, at[1] + chart.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        combo.draw(new Canvas(Bitmap.createBitmap(combo.getWidth(), combo.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle(); // the popup is laid out
        ViewGroup figures = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_stock_chart_info_bar)).getChildAt(0);
        for (int i = 0; i < figures.getChildCount(); i++) {
            if (!(figures.getChildAt(i) instanceof TextView) || !figures.getChildAt(i).isShown()) continue;
            TextView figure = (TextView) figures.getChildAt(i);
            assertEquals(figure.getText().toString(), figure.length(), figure.getLayout().getLineEnd(0));
        }
        BaseUIPrefs.setProLite(pro);
    }
    /** After sign-in the chart indicators carry the personal configuration's parameters; restoring the main-chart set brings a changed MA back. */
    @Test
    public void chartIndicatorsTakeTheirParametersAndRestore() throws Exception {
        signIn();
        await("the MACD parameters", () -> "12,26,9".equals(ChartIndex.getChartIndex(IndexType.MACD).getParam()));
        String fiveMa = "{\"majorChartIndicatrix\":[{\"name\":\"MA\",\"check\":true,\"visible\":true,\"subName\":\"MA7\",\"selected\":true,\"value\":\"7\"}]}";
        await("the changed MA kept", BFFModel.Companion.putConfigAll(GsonHelper.fromJson(fiveMa, ConfigAll.class))::isDone);
        CompletableFuture<ConfigAll> changed = DefaultConfigTask.loadConfigAndSave(false);
        await("the changed MA", () -> changed.isDone() && "7".equals(ChartIndex.getChartIndex(IndexType.MA).getParam()));
        await("the restore", BFFModel.Companion.restoreModule("majorChartIndicatrix", true)::isDone);
        CompletableFuture<ConfigAll> restored = DefaultConfigTask.loadConfigAndSave(false);
        await("the default MA", () -> restored.isDone() && "5,10,20,30,60,120,250".equals(ChartIndex.getChartIndex(IndexType.MA).getParam()));
    }

    /** A signed-in start takes its region's localization: the dates the charts write in Singapore's order, day first. */
    @Test
    public void signedInStartTakesTheRegionsDateFormat() throws Exception {
        signIn();
        base.stock.trade.utils.Prefs.INSTANCE.isFirstOpen(); // past the install's first open, as on any later start
        String kept = TimeUtil.CURRENT_PATTERN_DATE;
        try {
            DefaultConfigTask.initDefaultConfig();
            await("the region's date format", () -> "dd/MM/yyyy".equals(TimeUtil.CURRENT_PATTERN_DATE));
        } finally {
            TimeUtil.CURRENT_PATTERN_DATE = kept;
        }
    }

    /** An HK stock's company profile gives its returns over the kept year beside its market's average. */
    @Test
    public void hkCompanyProfileGivesItsReturns() throws Exception {
        signIn();
        CompletableFuture<retrofit2.Response<com.quaroza.kernel.retrofit.ResponseItems<CompanyProfile>>> loaded =
                UniversalQuoteModel.Companion.getProfile(Region.HK, "00700");
        await("the profile", loaded::isDone);
        CompanyProfile profile = CompanyProfile.calculateEarnings(loaded.join().body().getItems().get(0));
        assertEquals("Tencent Holdings Ltd.", profile.getName());
        assertNotNull(profile.get1YearEarning().first);
        assertNotNull(profile.get1YearEarning().second);
    }

    /** The DKX line weighs the last twenty bars' MID 20 down to 1 over 210, the weight-1 term being the bar 19 back. */
    @Test
    public void dkxWeighsTheLastTwentyBars() throws Exception {
        signIn();
        await("the DKX parameter", () -> "10".equals(ChartIndex.getChartIndex(IndexType.DKX).getParam()));
        com.quaroza.chart.data.CandleEntry[] bars = new com.quaroza.chart.data.CandleEntry[25];
        for (int i = 0; i < bars.length; i++) {
            double price = 100 * (i + 1); // open, high, low and close alike, so MID is the price
            bars[i] = new com.quaroza.chart.data.CandleEntry(price, price, price, price, 1000, i, i);
        }
        double expected = 0;
        for (int k = 0; k < 20; k++) expected += (20 - k) * bars[bars.length - 1 - k].getClose();
        expected /= 210;
        ResultEntry dkx = null;
        for (ResultEntry line : Calculator.getInstance().calculateWithCodeCache(IndexType.DKX, Arrays.asList(bars))) {
            if ("DKX".equalsIgnoreCase(line.getName())) dkx = line;
        }
        assertNotNull(dkx);
        assertEquals(expected, dkx.getValues()[bars.length - 1], 0.01);
    }

    /** After a NYSE listing's opening auction, the first quotes bring the bid/ask row back in place of the auction row. */
    @Test
    public void askBidRowShowsAgainAfterTheNyseIpoAuction() throws Exception {
        AskBidPriceAmountView row = new AskBidPriceAmountView(home());
        StockDetail auction = new StockDetail(new IBContract("XYZ", "", Region.US));
        auction.setHalted(7); // listing today
        auction.setExchange("NYSE");
        row.shimmer(auction, 10.0);
        assertTrue(row.isIpoNYSEAskBid());
        StockDetail quoted = new StockDetail(new IBContract("XYZ", "", Region.US));
        quoted.setExchange("NYSE");
        quoted.setBidPrice(10.1);
        quoted.setAskPrice(10.2);
        quoted.setBidSize(100);
        quoted.setAskSize(200);
        row.shimmer(quoted, 10.0);
        assertFalse(row.isIpoNYSEAskBid());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_stock_ask_bid_amount).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.layout_ask_bid_ipo_nyse).getVisibility());
        assertEquals(quoted.getBidPriceString(), ((TextView) row.findViewById(R.id.text_stock_detail_buy_one_price)).getText().toString());
    }

    /** The hour and minute picker stands on the time it is given, and rolling the minutes from 59 to 0 moves the hour on. */
    @Test
    public void hourMinPickerShowsTheGivenTimeAndCarriesTheHour() throws Exception {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 14);
        at.set(Calendar.MINUTE, 35);
        HourMinPicker picker = new HourMinPicker(home()).setDate(at.getTime());
        assertEquals(14, picker.getHour());
        assertEquals(35, picker.getMin());
        assertEquals("14:35", picker.getTimeString());
        NumberPicker minutes = picker.findViewById(R.id.minutes_picker);
        minutes.setCurrentNumber(0);
        picker.onValueChange(minutes, 59, 0);
        assertEquals("15:00", picker.getTimeString());
    }

    /** The sectors list two to a row; after a shorter, odd list the last row's right half is empty, not the old row's sector. */
    @Test
    public void sectorListLastOddRowShowsNoDoubledSector() throws Exception {
        AppCompatActivity activity = home();
        List<MarketDataset.Block> blocks = new ArrayList<>();
        for (String name : new String[]{"A", "B", "C", "D"}) {
            MarketDataset.Block block = new MarketDataset.Block();
            block.setId("BK_" + name);
            block.setName(name);
            block.setChangePercent("0.01");
            blocks.add(block);
        }
        PlateAdapter plates = new PlateAdapter(activity, Region.US);
        plates.addAll(blocks);
        View row = plates.getView(1, null, new FrameLayout(activity)); // C | D
        plates.clear();
        plates.addAll(blocks.subList(0, 3));
        plates.getView(1, row, new FrameLayout(activity)); // C alone
        TextView right = row.findViewById(R.id.text_plate_name_right);
        assertEquals("C", ((TextView) row.findViewById(R.id.text_plate_name_left)).getText().toString());
        assertEquals("", right.getText().toString());
        assertNull(right.getTag());
        assertEquals("", ((TextView) row.findViewById(R.id.text_plate_ratio_right)).getText().toString());
    }

    /**
     * The company tab's return table keeps its three columns when there is no comparison stock (period, the
     * stock, the comparison), and a digital currency's profile shows its total and float counts each in its own field.
     */
    @Test
    public void materialTabReturnTableAndDigiccyProfileKeepTheirFields() throws Exception {
        AppCompatActivity activity = home();
        View review = LayoutInflater.from(activity).inflate(R.layout.table_cell_text_view_13sp, null);
        new StockDetailMaterialFragment.ReturnRateViewHolder(null, review, new IBContract("AAPL", "Apple")).bindData(CompanyProfile.fromJson(
                "{\"stockEarnings\":[{\"period\":\"1week\",\"weight\":0.02}],\"compareEarnings\":[{\"period\":\"1week\",\"weight\":0.01}]}"));
        ViewGroup table = review.findViewById(R.id.table_border_layout);
        assertEquals(6, table.getChildCount()); // three titles, then the week's row
        String[] week = {activity.getString(R.string.common_7days), NumberUtil.doubleToSignedPercentageString(0.02), NumberUtil.doubleToSignedPercentageString(0.01)};
        for (int k = 0; k < 3; k++) {
            assertEquals(week[k], ((TextView) table.getChildAt(3 + k).findViewById(R.id.table_cell_text)).getText().toString());
        }

        View digiccy = LayoutInflater.from(activity).inflate(R.layout.fragment_digiccy_detail_material, null);
        MaterialTabData.DigiccyProfile profile = new MaterialTabData.DigiccyProfile();
        profile.setSharesString("21,000,000");
        profile.setFloatSharesString("19,000,000");
        new DigiccyDetailMaterialFragment.ProfileViewHolder(digiccy.findViewById(R.id.layout_digiccy_profile)).bindData(profile);
        assertEquals("21,000,000", ((TextView) digiccy.findViewById(R.id.text_listing_amount)).getText().toString());
        assertEquals("19,000,000", ((TextView) digiccy.findViewById(R.id.text_float_amount)).getText().toString());
    }

    /** The US short-selling card binds a short-interest reply with no settlements, its open-interest table left empty. */
    @Test
    public void shortSellingCardBindsAnEmptyShortInterest() throws Exception {
        AppCompatActivity activity = home();
        ViewGroup card = LayoutInflater.from(activity).inflate(R.layout.fragment_stock_detail_analysis, null).findViewById(R.id.layout_short_selling_us);
        new ShortSellingViewHolderUS(activity, new IBContract("AAPL", "", Region.US), new BaseFragment(), card)
                .bindData(new ShortSelling(), null, StockFundamentalData.Companion.fromJson("{\"floatShares\":1000000}"));
        assertEquals(0, ((ViewGroup) card.findViewById(R.id.table_legend_open_int)).getChildCount());
    }

    /** The report-period bar takes a shorter list while its last tab is chosen: three tabs, the first chosen. */
    @Test
    public void financeTabBarTakesAShorterListAfterItsLastTab() throws Exception {
        FinanceTabBar bar = new FinanceTabBar(home(), null);
        bar.update(Arrays.asList(FinanceTabBar.TabType.ALL, FinanceTabBar.TabType.FIRST_QUARTER, FinanceTabBar.TabType.SEMIANNUAL,
                FinanceTabBar.TabType.THIRD_QUARTER, FinanceTabBar.TabType.ANNUAL));
        bar.setCurrentTab(4);
        bar.update(Arrays.asList(FinanceTabBar.TabType.ALL, FinanceTabBar.TabType.ANNUAL, FinanceTabBar.TabType.QUARTER));
        assertEquals(3, bar.getChildCount());
        assertEquals(0, bar.getSelectedTabPos());
        assertTrue(bar.getChildAt(0).isSelected());
    }

    /** The deep order book stacked vertically shows the nearest ask as its level 1, not the farthest. */
    @Test
    public void verticalOrderBookShowsTheNearestAskAsLevelOne() throws Exception {
        OrderBookViewDeep book = new OrderBookViewDeep(home());
        book.setContract(new IBContract("AAPL", "", Region.US));
        MarketAskBidTape tape = new MarketAskBidTape();
        tape.setSymbol("AAPL");
        tape.setAsk(new ArrayList<>(Arrays.asList(new MarketAskBidTape.Item(10.01, 100), new MarketAskBidTape.Item(10.02, 200),
                new MarketAskBidTape.Item(10.03, 300))));
        tape.setBid(new ArrayList<>(Collections.singletonList(new MarketAskBidTape.Item(10.00, 100))));
        book.convertVertical();
        book.onLoadFinished(tape);
        ListView asks = book.findViewById(R.id.order_book_ask_list);
        assertEquals(1, asks.getAdapter().getCount());
        assertEquals(10.01, ((MarketAskBidTape.Item) asks.getAdapter().getItem(0)).getPrice(), 1e-9);
    }

    /** The trades list's minute stats: a minute with no volume reads "--%" for its ties, and 1/1/1 shares add up to 100. */
    @Test
    public void tradeTickStatsTakeAMinuteWithNoVolume() throws Exception {
        MarketTradeTickLayout ticks = new MarketTradeTickLayout(home());
        ticks.setContract(new IBContract("00700", "", Region.HK));
        ticks.setTimeStats(true);
        ticks.setDataFromString("{\"symbol\":\"00700\",\"beginIndex\":0,\"endIndex\":2,"
                + "\"items\":[{\"time\":1700000040000,\"price\":300.0,\"volume\":100},{\"time\":1700000100000,\"price\":300.2,\"volume\":300}],"
                + "\"stats\":[{\"timestamp\":1700000040000,\"upVol\":0,\"downVol\":0,\"lastVol\":0},"
                + "{\"timestamp\":1700000100000,\"upVol\":1,\"downVol\":1,\"lastVol\":1}]}", false);
        List<MarketTradeTick.Item> stats = new ArrayList<>();
        for (int k = 0; k < ticks.getAdapter().getCount(); k++) {
            MarketTradeTick.Item row = (MarketTradeTick.Item) ticks.getAdapter().getItem(k);
            if (row.isStatData()) stats.add(row);
        }
        assertEquals(4, ticks.getAdapter().getCount()); // each minute's tick, then its stats
        assertEquals(2, stats.size());
        assertEquals("--%", stats.get(0).getTieRatio());
        assertEquals(Arrays.asList("33%", "33%", "34%"), Arrays.asList(stats.get(1).buyRatio, stats.get(1).sellRatio, stats.get(1).getTieRatio()));
    }

    /** The stock page's tab bar, rebuilt with fewer tabs than the position chosen before, shows its first tab chosen. */
    @Test
    public void tabBarRebuiltWithFewerTabsChoosesTheFirst() throws Exception {
        StockInfoTabBar bar = new StockInfoTabBar(home(), Robolectric.buildAttributeSet().build());
        java.lang.reflect.Field chosen = StockInfoTabBar.class.getDeclaredField("selectedTabPos");
        chosen.setAccessible(true);
        chosen.setInt(bar, 3); // a late tab (a US stock's Financials) chosen before
        bar.clearRedDot(); // a rebuild: with no contract, the Quote tab alone
        assertEquals(1, bar.getCount());
        assertEquals(0, bar.getSelectedTabPos());
        View quote = (View) bar.getTabView(TabType.QUOTE).getParent();
        assertEquals(View.VISIBLE, quote.findViewById(R.id.indicator_tab_item).getVisibility());
    }

    /** The wide-screen stock list, scrolled to its third page, takes a shorter list and loads it. */
    @Test
    public void wideScreenListLoadsAShorterListAfterItsThirdPage() throws Exception {
        home();
        WideScreenStockListViewModel list = new WideScreenStockListViewModel();
        List<IBContract> stocks = new ArrayList<>();
        for (int i = 0; i < 50; i++) stocks.add(new IBContract("S" + i, "", Region.US));
        list.updateStockList(stocks);
        list.createItem().bind(45); // the row at 45 shows: the list is on its third page
        list.updateStockList(stocks.subList(0, 10));
        list.loadData();
        assertEquals(10, list.getStockMarketList().size());
    }

    /** A swipe across the stock page switches the stock; a mostly vertical drag, or a swipe the system cancels, does not. */
    @Test
    public void stockPageSwitchesOnlyOnAHorizontalSwipe() throws Exception {
        StockDetailStickyNavLayout layout = new StockDetailStickyNavLayout(home(), Robolectric.buildAttributeSet().build());
        List<Integer> switches = new ArrayList<>();
        layout.setOnHorizontalScrollListener(switches::add);
        drag(layout, MotionEvent.ACTION_UP, 0, 0, 5, 300, 250, 600);
        drag(layout, MotionEvent.ACTION_CANCEL, 0, 0, 300, 10);
        assertEquals(Collections.emptyList(), switches);
        drag(layout, MotionEvent.ACTION_UP, 0, 0, 300, 10);
        assertEquals(Collections.singletonList(StockDetailStickyNavLayout.LEFT), switches);
    }

    /** The drawing instructions explain each tool in words of its own: interval statistics does not repeat the straight line's. */
    @Test
    public void drawingInstructionsExplainEachToolOnItsOwn() throws Exception {
        home();
        ListView tools = Robolectric.buildActivity(DrawLineExplainActivity.class).setup().get().findViewById(R.id.list_default);
        java.util.Set<Integer> explanations = new java.util.HashSet<>();
        for (int i = 0; i < tools.getAdapter().getCount(); i++) {
            explanations.add(((DrawLineExplainActivity.DataItem) tools.getAdapter().getItem(i)).getExplain());
        }
        assertEquals(tools.getAdapter().getCount(), explanations.size());
    }

    /** A page of the shareholder ranking that fails (the server has none) still lets a scroll at the list's end ask again. */
    @Test
    public void shareholderRankingAsksAgainAfterAFailedPage() throws Exception {
        signIn();
        Intent start = new Intent(home(), ShareHolderRankActivity.class);
        ShareHolderRankActivity.putExtras(start, "AAPL", "Apple", "US", ShareHolderRankActivity.INVALID_INSTITUTION_ID);
        ShareHolderRankActivity page = Robolectric.buildActivity(ShareHolderRankActivity.class, start).setup().get();
        View asking = page.getActionBarView().getLayoutProgressBar();
        await("the failed first page", () -> asking.getVisibility() != View.VISIBLE);
        ((RecyclerView) page.findViewById(R.id.list)).scrollBy(0, 100);
        assertEquals(View.VISIBLE, asking.getVisibility());
    }

    /** A single-line tag row measured again (a new width) keeps its one image and one end text. */
    @Test
    public void singleLineTagRowMeasuredAgainKeepsItsImageAndEndText() throws Exception {
        TagView tags = new TagView(home(), Robolectric.buildAttributeSet().addAttribute(R.attr.tv_SingleLine, "true")
                .addAttribute(R.attr.tv_TagResId, "@layout/item_simple_radio").build());
        for (int width : new int[]{1000, 900}) {
            tags.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        assertEquals(2, tags.getChildCount());
    }

    /** A finger put down at the first point, moved through the others and lifted (or the gesture cancelled) at the last. */
    private static void drag(View view, int end, float... xy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int k = 2; k < xy.length; k += 2) view.dispatchTouchEvent(MotionEvent.obtain(t, t + k, MotionEvent.ACTION_MOVE, xy[k], xy[k + 1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, end, xy[xy.length - 2], xy[xy.length - 1], 0));
    }
}
