package com.quaroza.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import base.stock.chart.TimeChart;
import base.stock.chart.TimeIndexChart;
import base.stock.consts.Event;
import base.stock.data.ChartPeriod;
import base.stock.data.Region;
import base.stock.data.SegType;
import base.stock.data.contract.OptRight;
import base.stock.widget.PrefItemView;
import base.stock.tools.NumberUtil;
import base.stock.tools.TimeUtil;
import base.stock.tiger.trade.data.OptionExerciseItem;
import base.stock.tiger.trade.model.ElmeRioDataModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.component.IntentUtil;
import base.stock.trade.ui.addoptionexercise.AddOptionExerciseActivity;
import base.stock.trade.ui.addoptionexercise.AddOptionExerciseViewModel;
import base.stock.trade.ui.R;
import base.stock.trade.ui.optionexercise.OptionExerciseActivity;
import base.stock.trade.ui.optionexercise.OptionExerciseViewModel;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.OptionChain;
import com.quaroza.kernel.data.quote.OptionChains;
import com.quaroza.kernel.data.quote.OptionDetail;
import com.quaroza.kernel.data.quote.MarketTradeTickOption;
import com.quaroza.kernel.data.quote.OptionResult;
import com.quaroza.kernel.data.quote.OptionStrategyMarginContract;
import com.quaroza.kernel.data.quote.OptionStrategyMarginPosition;
import com.quaroza.kernel.data.quote.OptionStrategyMarginRequest;
import com.quaroza.kernel.data.quote.OptionStrategyMarginResponse;
import com.quaroza.quote.data.OptionIVResponse;
import com.quaroza.quote.data.BulkOrderContract;
import com.quaroza.quote.data.BulkOrderRequestBody;
import com.quaroza.quote.model.UniversalQuoteModel;
import com.quaroza.quote.option.OptionCalcUtils;
import base.stock.tools.GsonHelper;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.quote.data.WarrantsChain;
import com.quaroza.quote.data.WarrantsFilterResult;
import com.quaroza.quote.model.OptionModel;
import com.quaroza.quote.option.OptionCalcHelper;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.StockDetailNavigations;
import com.quaroza.option.ui.OptionChainLandscapeActivity;
import com.quaroza.option.ui.OptionChainPortraitActivity;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.option.ui.OptionDetailActivity;
import com.quaroza.option.ui.OptionSequenceSettingsActivity;
import com.quaroza.stock.navigation.IQuoteNavigations;
import com.quaroza.stock.sdk.SdkJobsTestBase;
import com.quaroza.stock.ui.widget.PagesAdapter;
import com.quaroza.warrant.ui.WarrantIVSActivity;
import com.quaroza.warrant.ui.WarrantOSDetailActivity;
import com.quaroza.warrant.ui.WarrantOSRatioActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import java8.util.concurrent.CompletableFuture;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import android.os.Looper;
import java.time.Duration;
import base.stock.trade.ui.option.OptionTradeStrategyActivity;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import java.util.Arrays;
import java.util.Collections;
import java.util.Calendar;
import java.util.GregorianCalendar;
import com.quaroza.kernel.data.discovery.Header;
import com.quaroza.kernel.data.discovery.StrategyResultContract;
import com.quaroza.option.ui.widget.OptionPriceEstimate;
import com.quaroza.option.ui.widget.TopOptionsAdapter;
import com.google.android.material.bottomsheet.BaseBottomDialog;
import com.quaroza.OptionChainBottomSheetDialog;
import com.quaroza.kernel.data.quote.OptionComboStrategy;
import com.quaroza.kernel.data.trade.OrderOrientation;
import com.quaroza.option.ui.OptionComboSelectOptionFragment;
import com.quaroza.quote.data.AllOptionsItem;
import org.robolectric.android.controller.ActivityController;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult;
import com.quaroza.kernel.data.quote.OptionChainSelectedData;
import com.quaroza.kernel.data.quote.OptionIndex;
import com.quaroza.option.ui.OptionChainDataProvider;
import com.quaroza.option.ui.active.BulkOrderFilterDialog;
import com.quaroza.option.ui.adapter.OptionChainListAdapter;
import java.util.Map;

/** Option chains, an option's detail and greeks, HK warrants, and early exercise, through the pages' models and the option calculation. */
public class OptionJobsTest extends SdkJobsTestBase {

    private static <T> T done(CompletableFuture<T> f) throws InterruptedException {
        await("the answer", f::isDone);
        return f.join();
    }

    /** The chain lists expiries and strikes around the price; calls fall and puts rise with the strike; a call's detail, chart and delta come through. */
    @Test
    public void chainDetailAndGreeksOfAStock() throws Exception {
        signIn(); // a member without paid quotes, who sees the stock 15 minutes late: the market has since moved 2%
        double before = sdk.price("AAPL");
        for (int k = 0; k < 100 && Math.abs(sdk.price("AAPL") / before - 1) < 0.02; k++) sdk.step(390 * 60);
        IBContract aapl = new IBContract("AAPL", "");
        awaitBroadcast(Event.STOCK_DETAIL_DATA, () -> KernelService.getQuoteService().loadStockDetailData(aapl, Event.STOCK_DETAIL_DATA));
        StockDetail stock = KernelService.getQuoteService().getStockDetail(aapl.getKey());
        OptionChains chains = done(OptionModel.loadAllOptionChains(stock, false, 0d, null, "singleOption"));
        assertTrue(chains.getDates().size() >= 4);
        List<String> dates = new ArrayList<>(chains.getDates().keySet());
        OptionChain chain = done(OptionModel.loadSingleOptionChain(stock, dates.get(1), Double.NaN));
        List<OptionChain.Line> lines = chain.getData();
        double price = stock.getLatestPrice();
        // The chain is priced from the price the member sees: no in-the-money option is worth less than its intrinsic value.
        for (OptionChain.Line l : lines) {
            double strike = NumberUtil.parseDouble(l.getStrike());
            assertTrue(l.getStrike(), l.getCall().getLatestPrice() >= price - strike - 0.01 && l.getPut().getLatestPrice() >= strike - price - 0.01);
        }
        OptionChain.Line first = lines.get(0), last = lines.get(lines.size() - 1);
        assertTrue(NumberUtil.parseDouble(first.getStrike()) < price && price < NumberUtil.parseDouble(last.getStrike()));
        assertTrue(first.getCall().getLatestPrice() > last.getCall().getLatestPrice());
        assertTrue(first.getPut().getLatestPrice() < last.getPut().getLatestPrice());

        OptionDetail call = lines.get(lines.size() / 2).getCall();
        Intent chart = awaitBroadcast(Event.OPTION_DETAIL_CHART_DATA, () -> OptionModel.loadDetailAndChart(call, ChartPeriod.hourMinute, true));
        assertTrue(IntentUtil.isSuccessWithoutToast(chart));
        assertEquals(call.getLatestPrice(), OptionModel.getOptionDetail(call.getKey()).getLatestPrice(), 1e-9);

        OptionResult greeks = done(OptionCalcHelper.Companion.calcOptionIndex(false, chains.getOpenAndCloseTime(), call.getFormatExpiryAsLong(),
                call.getRatesBonds(), price, call.getLatestPrice(), stock.getDividendRate(), NumberUtil.parseDouble(call.getStrike()),
                OptRight.CALL, stock.getRegion(), call.getLatestPrice()));
        assertTrue(greeks.getIndex().getDelta() > 0 && greeks.getIndex().getDelta() < 1);
    }

    /** The option chain page, opened as the order page opens it, lists the nearest expiry's strikes under the column titles, its IV labelled, a traded strike's volume counted. */
    @Test
    public void optionChainPageShowsTheChainList() throws Exception {
        signIn();
        for (int k = 0; k < 3; k++) sdk.step(60); // the underlying's trades, which the chain counts as its options' volume
        Intent intent = IQuoteNavigations.Companion.startOptionChainPortraitActivity(RuntimeEnvironment.getApplication(), new IBContract("AAPL", ""), null);
        OptionChainPortraitActivity page = Robolectric.buildActivity(OptionChainPortraitActivity.class, intent).setup().get();
        RecyclerView chain = page.findViewById(com.norvafen.roro.R.id.pinned_section_header);
        await("the chain's strike rows", () -> chain.getAdapter().getItemCount() > 5 && chain.getChildCount() > 1 && chain.getChildAt(1).getHeight() > 0);
        // The expiry's implied volatility stands after its label.
        TextView iv = page.findViewById(com.norvafen.roro.R.id.tv_iv_percent_value);
        await("the expiry's IV", () -> iv.isShown() && iv.getText().toString().endsWith("%"));
        ViewGroup line = (ViewGroup) iv.getParent();
        assertEquals(page.getString(com.norvafen.roro.R.string.common_iv), ((TextView) line.getChildAt(line.indexOfChild(iv) - 1)).getText().toString());
        await("a traded strike's volume", () -> {
            for (int i = 0; i < chain.getChildCount(); i++) {
                for (int id : new int[]{com.norvafen.roro.R.id.text_option_item_call_volume, com.norvafen.roro.R.id.text_option_item_put_volume}) {
                    TextView volume = chain.getChildAt(i).findViewById(id);
                    if (volume != null && volume.isShown() && volume.getText().toString().matches("[1-9].*")) return true;
                }
            }
            return false;
        });
    }

    /** The landscape chain (the chain page's turn button), in its T style: calls, strikes and puts side by side, each list's rows on screen, and no "no options" note beside the strikes. */
    @Test
    public void landscapeChainListsCallsStrikesAndPutsSideBySide() throws Exception {
        signIn();
        QuotePrefs.setOptionChainShowType(1);
        AppCompatActivity home = home();
        StockDetailNavigations.startOptionChainLandscape(home, null, new IBContract("AAPL", ""), null);
        AppCompatActivity page = Robolectric.buildActivity(OptionChainLandscapeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView calls = page.findViewById(com.norvafen.roro.R.id.list_call), strikes = page.findViewById(com.norvafen.roro.R.id.list_strike),
                puts = page.findViewById(com.norvafen.roro.R.id.list_put);
        await("the strikes' rows", () -> strikes.getChildCount() > 5 && calls.getChildCount() > 5 && puts.getChildCount() > 5 && puts.getChildAt(1).getHeight() > 0);
        int[] at = new int[2], strikeAt = new int[2];
        strikes.getLocationInWindow(strikeAt);
        calls.getLocationInWindow(at);
        assertTrue(at[0] + calls.getWidth() <= strikeAt[0] && at[1] == strikeAt[1]);
        puts.getLocationInWindow(at);
        assertTrue(at[0] >= strikeAt[0] + strikes.getWidth() && at[1] == strikeAt[1]);
        TextView bid = puts.getChildAt(1).findViewById(com.norvafen.roro.R.id.text_option_item_call_buy_one);
        assertTrue(bid.isShown() && bid.length() > 0);
        assertTrue(!page.findViewById(com.norvafen.roro.R.id.list_layout_empty_data).isShown());
        // Each side's column titles stand over its own columns: the call's bid under the same title as the put's.
        assertEquals("Bid", titleOver(page.findViewById(com.norvafen.roro.R.id.option_chain_pinned_header_put), bid));
        assertEquals("Bid", titleOver(page.findViewById(com.norvafen.roro.R.id.option_chain_pinned_header_call),
                calls.getChildAt(1).findViewById(com.norvafen.roro.R.id.text_option_item_call_buy_one)));
    }

    /**
     * The landscape chain's List mode shows each column title whole in its row (two-word ones on two lines); in
     * T style the call side starts at its right end, its last column ending at the strike column and none running under it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void landscapeChainShowsWholeTitlesAndCallColumnsBesideTheStrikes() throws Exception {
        signIn();
        QuotePrefs.setOptionChainShowType(0);
        AppCompatActivity home = home();
        StockDetailNavigations.startOptionChainLandscape(home, null, new IBContract("AAPL", ""), null);
        AppCompatActivity list = Robolectric.buildActivity(OptionChainLandscapeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView chain = list.findViewById(com.norvafen.roro.R.id.pinned_section_header);
        // The titles are the list's first row. Once the chain's rows arrive the list scrolls to the strikes nearest the price, which takes
        // that row out of the list (it is then drawn over the top as a sticky copy, not a view), and a later load of the chain may scroll
        // again; whether a look comes before that depends on how fast the replies come. So the rows are awaited, and the list is brought
        // back to its top until the titles stand there laid out.
        await("the chain's rows", () -> chain.getAdapter() != null && chain.getAdapter().getItemCount() > 5);
        await("the column titles", () -> {
            ViewGroup content = chain.findViewById(com.norvafen.roro.R.id.layout_content);
            if (content == null) chain.scrollToPosition(0);
            return content != null && ((TextView) content.getChildAt(0)).getLayout() != null;
        });
        ViewGroup titles = chain.findViewById(com.norvafen.roro.R.id.layout_content);
        // Each stands whole in the header row: the two-line ones are not pushed down to the one-line ones' baseline.
        View header = titles;
        while (header.getParent() != chain) header = (View) header.getParent();
        int[] titleAt = new int[2], rowAt = new int[2];
        header.getLocationInWindow(rowAt);
        int twoLines = 0;
        for (int i = 0; i < titles.getChildCount(); i++) {
            TextView title = (TextView) titles.getChildAt(i);
            assertEquals(title.getText().toString(), title.length(), title.getLayout().getLineEnd(title.getLineCount() - 1));
            title.getLocationInWindow(titleAt);
            if (title.getLineCount() == 2) twoLines++;
            assertTrue(title.getText() + " at " + titleAt[1] + "+" + title.getHeight() + " in a row at " + rowAt[1] + "+" + header.getHeight(),
                    titleAt[1] == rowAt[1] && titleAt[1] + title.getHeight() <= rowAt[1] + header.getHeight());
        }
        assertTrue(twoLines > 0);
        QuotePrefs.setOptionChainShowType(1);
        home = home();
        StockDetailNavigations.startOptionChainLandscape(home, null, new IBContract("AAPL", ""), null);
        AppCompatActivity page = Robolectric.buildActivity(OptionChainLandscapeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView calls = page.findViewById(com.norvafen.roro.R.id.list_call), strikes = page.findViewById(com.norvafen.roro.R.id.list_strike);
        await("the strikes' rows", () -> strikes.getChildCount() > 5 && calls.getChildCount() > 5 && calls.getChildAt(1).getHeight() > 0);
        int[] at = new int[2];
        calls.getLocationInWindow(at);
        int callsLeft = at[0];
        strikes.getLocationInWindow(at);
        int strikeLeft = at[0];
        ViewGroup row = calls.getChildAt(1).findViewById(com.norvafen.roro.R.id.layout_option_chain);
        for (int i = 0; i < row.getChildCount() && row.getChildAt(i).getRight() <= row.getWidth(); i++) {
            row.getChildAt(i).getLocationInWindow(at);
            assertTrue("column " + i + " at " + at[0], at[0] >= strikeLeft || at[0] + row.getChildAt(i).getWidth() <= strikeLeft);
        }
        View last = row.findViewById(com.norvafen.roro.R.id.text_option_item_call_rho);
        last.getLocationInWindow(at);
        assertTrue(at[0] + " beside " + strikeLeft, at[0] >= callsLeft && at[0] + last.getWidth() <= strikeLeft);
    }

    /** The column title whose span holds the cell's centre. */
    private static String titleOver(ViewGroup titles, View cell) {
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        int x = at[0] + cell.getWidth() / 2;
        for (int i = 0; i < titles.getChildCount(); i++) {
            titles.getChildAt(i).getLocationInWindow(at);
            if (at[0] <= x && x < at[0] + titles.getChildAt(i).getWidth()) return ((TextView) titles.getChildAt(i)).getText().toString();
        }
        return null;
    }

    /**
     * A chain asked for around the price the page knows holds the six strikes on each side of it, and one asked for without
     * a price the server's own range. A row of the chain list whose call is calculated, bound again (a quote push) before its
     * put's calculation ends, shows no Greeks of the call on its put side.
     */
    @Test
    public void chainAroundAKnownPriceAndItsRowsPutSide() throws Exception {
        signIn();
        IBContract aapl = new IBContract("AAPL", "");
        awaitBroadcast(Event.STOCK_DETAIL_DATA, () -> KernelService.getQuoteService().loadStockDetailData(aapl, Event.STOCK_DETAIL_DATA));
        StockDetail stock = KernelService.getQuoteService().getStockDetail(aapl.getKey());
        String date = new ArrayList<>(done(OptionModel.loadAllOptionChains(stock, false, 0d, null, "singleOption")).getDates().keySet()).get(1);
        assertEquals(13, done(OptionModel.loadSingleOptionChain(stock, date, stock.getLatestPrice())).getData().size());
        OptionChain chain = done(OptionModel.loadSingleOptionChain(stock, date, Double.NaN));
        assertTrue(chain.getData().size() > 13);

        AppCompatActivity home = home();
        Map<OptRight, CompletableFuture<OptionResult>> calcs = new HashMap<>();
        OptionChainDataProvider page = new OptionChainDataProvider() {
            @Override public IBContract getIBContract() { return stock; }
            @Override public double getLatestPrice() { return stock.getLatestPrice(); }
            @Override public CompletableFuture<OptionResult> showVolatility(double targetPrice, long expiryLong, String strike, double ratesBonds, OptRight right, double optionLatestPrice) {
                CompletableFuture<OptionResult> calc = new CompletableFuture<>();
                calcs.put(right, calc);
                return calc;
            }
            @Override public void onClickItem(OptionChain.Line line, OptRight right) { }
            @Override public boolean canScrollHorizontal() { return true; }
            @Override public CompletableFuture<CalcOptionComboStrategyResult> getOptionComboStrategy(OptionDetail optionDetail, double stockLatestPrice, String currentStrategy) { return null; }
            @Override public Lifecycle getLifeCycle() { return home.getLifecycle(); }
            @Override public Map<String, OptionChainSelectedData> getSelectedOptionChainData() { return new HashMap<>(); }
            @Override public String getStrategy() { return "singleOption"; }
            @Override public String getSelectedDate() { return date; }
            @Override public void updateSelectedOptionChainData(String key, OptionChainSelectedData value, String at) { }
            @Override public int getShowType() { return 0; }
        };
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(home, com.norvafen.roro.R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        OptionChainListAdapter adapter = new OptionChainListAdapter(list, page, stock);
        adapter.setData(chain);
        adapter.setCalcEnabled(true);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 1);
        TextView callDelta = row.itemView.findViewById(com.quaroza.stockdetail.R.id.text_option_item_call_delta);
        TextView putDelta = row.itemView.findViewById(com.quaroza.stockdetail.R.id.text_option_item_put_delta);
        String notCalculated = putDelta.getText().toString();
        OptionResult call = new OptionResult();
        call.setIndex(new OptionIndex(0.6, 0.02, -0.05, 0.1, 0.04));
        calcs.get(OptRight.CALL).complete(call);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NumberUtil.formatNumber(0.6, 3), callDelta.getText().toString());
        adapter.onBindViewHolder(row, 1);
        assertEquals(notCalculated, putDelta.getText().toString());
    }

    /** The chain's settings list the columns as rows, each name beside its buttons, and name each switch. */
    @Test
    public void chainSettingsListTheColumnsAndNameTheSwitches() throws Exception {
        AppCompatActivity home = home();
        IQuoteNavigations.Companion.startOptionChainSettingActivity(home, new IBContract("AAPL", ""));
        OptionSequenceSettingsActivity page = Robolectric.buildActivity(OptionSequenceSettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView columns = page.findViewById(com.norvafen.roro.R.id.drag_market_sequence);
        await("the column rows", () -> columns.getChildCount() > 1 && columns.getChildAt(1).getHeight() > 0);
        for (int i = 0; i < columns.getChildCount(); i++) {
            View drag = columns.getChildAt(i).findViewById(com.norvafen.roro.R.id.image_edit_drag);
            if (drag.isShown()) assertTrue(drag.getLeft() >= columns.getChildAt(i).findViewById(com.norvafen.roro.R.id.text_edit_name).getRight());
        }
        PrefItemView leftDays = page.findViewById(com.norvafen.roro.R.id.layout_function_switch_show_left_days);
        assertEquals(page.getString(com.norvafen.roro.R.string.option_chain_switch_left_days), leftDays.getTextTitle().getText().toString());
    }

    /** A strike's call, opened from the chain as the chain opens it, shows its detail page with the option's time-share (its default IV sub-chart is added before any chart data). */
    @Test
    public void optionDetailPageOpensFromTheChain() throws Exception {
        signIn();
        IBContract aapl = new IBContract("AAPL", "");
        awaitBroadcast(Event.STOCK_DETAIL_DATA, () -> KernelService.getQuoteService().loadStockDetailData(aapl, Event.STOCK_DETAIL_DATA));
        StockDetail stock = KernelService.getQuoteService().getStockDetail(aapl.getKey());
        String date = new ArrayList<>(done(OptionModel.loadAllOptionChains(stock, false, 0d, null, "singleOption")).getDates().keySet()).get(1);
        OptionChain.Line line = done(OptionModel.loadSingleOptionChain(stock, date, Double.NaN)).getData().get(0);
        AppCompatActivity home = home();
        IQuoteNavigations.Companion.startStockDetail(home, line.getFullOption(stock, OptRight.CALL), false, false, null, null, false, null, null, null);
        OptionDetailActivity page = Robolectric.buildActivity(OptionDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The page shows its fragment over the layout's body that ComplexOptionDetailActivity fills.
        View shown = page.findViewById(com.norvafen.roro.R.id.fragment_container);
        TimeChart chart = ((TimeIndexChart) shown.findViewById(com.norvafen.roro.R.id.layout_stock_detail_time_index_chart)).getTimeChart();
        await("the option's time-share", () -> chart.getEntries() != null && !chart.getEntries().isEmpty());
    }

    /** After an option's detail page has asked for its alerts by the option's key, the day's large option orders are all on stocks. */
    @Test
    public void largeOrdersAfterAnOptionPageAreOnStocks() throws Exception {
        signIn();
        IBContract aapl = new IBContract("AAPL", "");
        awaitBroadcast(Event.STOCK_DETAIL_DATA, () -> KernelService.getQuoteService().loadStockDetailData(aapl, Event.STOCK_DETAIL_DATA));
        StockDetail stock = KernelService.getQuoteService().getStockDetail(aapl.getKey());
        String date = new ArrayList<>(done(OptionModel.loadAllOptionChains(stock, false, 0d, null, "singleOption")).getDates().keySet()).get(1);
        OptionChain.Line line = done(OptionModel.loadSingleOptionChain(stock, date, Double.NaN)).getData().get(0);
        AppCompatActivity home = home();
        IQuoteNavigations.Companion.startStockDetail(home, line.getFullOption(stock, OptRight.CALL), false, false, null, null, false, null, null, null);
        awaitBroadcast(Event.PUSH_ALERT_LIST, () -> Robolectric.buildActivity(OptionDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup());
        for (int k = 0; k < 3; k++) sdk.step(1);
        List<BulkOrderContract> orders = done(UniversalQuoteModel.Companion.getBulkOrders(new BulkOrderRequestBody("US", 0, 100_000, new ArrayList<>()))).getData().getResults();
        assertTrue(!orders.isEmpty());
        for (BulkOrderContract o : orders) assertTrue(o.getContract(), !o.getSymbol().matches(".*(CALL|PUT)"));
    }

    /** A call's trade ticks and implied-volatility history load into the detail's models, and a sold call's margin holds more than its premium. */
    @Test
    public void tradesVolatilityAndMarginOfACall() throws Exception {
        signIn();
        IBContract aapl = new IBContract("AAPL", "");
        awaitBroadcast(Event.STOCK_DETAIL_DATA, () -> KernelService.getQuoteService().loadStockDetailData(aapl, Event.STOCK_DETAIL_DATA));
        StockDetail stock = KernelService.getQuoteService().getStockDetail(aapl.getKey());
        String date = new ArrayList<>(done(OptionModel.loadAllOptionChains(stock, false, 0d, null, "singleOption")).getDates().keySet()).get(1);
        OptionChain.Line line = done(OptionModel.loadSingleOptionChain(stock, date, Double.NaN)).getData().get(0);
        OptionDetail call = line.getCall();
        IBContract option = line.getFullOption(stock, OptRight.CALL);
        int before = GsonHelper.fromJson(IntentUtil.extractMsg(awaitBroadcast(Event.OPTION_DETAIL_TRADE_LIST, // the trades of earlier tests' steps
                () -> KernelService.getQuoteService().getOptionTradeTick(option, -1, -1))), MarketTradeTickOption.class).getItems().size();
        for (int k = 0; k < 3; k++) sdk.step(1);

        Intent trades = awaitBroadcast(Event.OPTION_DETAIL_TRADE_LIST, () -> KernelService.getQuoteService().getOptionTradeTick(option, -1, -1));
        MarketTradeTickOption ticks = GsonHelper.fromJson(IntentUtil.extractMsg(trades), MarketTradeTickOption.class);
        assertEquals(before + 3, ticks.getItems().size());
        assertTrue(ticks.getItems().get(before + 2).getPrice() > 0);

        Intent iv = awaitBroadcast(Event.OPTION_DETAIL_IV, () -> OptionModel.loadOptionHistoricalIV(Event.OPTION_DETAIL_IV, option));
        OptionIVResponse history = GsonHelper.fromJson(IntentUtil.extractMsg(iv), OptionIVResponse.class);
        assertTrue(history.getItems().size() > 200);
        assertTrue(history.getItems().get(0).getImpliedVol() > 0 && history.getItems().get(0).getVolatility() > 0);

        double premium = call.getLatestPrice();
        OptionStrategyMarginRequest sell = new OptionStrategyMarginRequest(java.util.Collections.singletonList(new OptionStrategyMarginPosition(
                new OptionStrategyMarginContract("OPT", "AAPL", String.valueOf(call.getExpiry()), call.getStrike(), "CALL"), "-1", String.valueOf(premium), null)));
        OptionStrategyMarginResponse margin = done(KernelService.getTradeService().loadOptionsStrategyMargin(sell));
        assertTrue(margin.getData().getInitMargin() > premium * 100);
        assertTrue(margin.getData().getMaintMargin() < margin.getData().getInitMargin());
    }

    /** An HK stock's warrant chain as its filter page asks for it: warrants priced from the stock, CBBCs called between strike and spot, sorted by strike. */
    @Test
    public void warrantChainOfAnHkStock() throws Exception {
        HashMap<String, Object> filter = OptionModel.getWarFilterParamsMap("00700", 0, "", "", "strike", 0, 100, "asc",
                0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        Intent got = awaitBroadcast(Event.WI_FILTER, () -> OptionModel.loadWarrantByFilter(Event.WI_FILTER, filter));
        List<WarrantsChain.TopicsBean.DataBean> rows = WarrantsFilterResult.fromJson(IntentUtil.extractMsg(got)).getTopics().get(0).getData();
        double s = sdk.price("00700"), strike = 0;
        int[] seen = new int[5];
        for (WarrantsChain.TopicsBean.DataBean w : rows) {
            assertTrue(w.getStrike() >= strike);
            strike = w.getStrike();
            seen[w.getType()]++;
            double call = w.getCallPrice(), delta = w.getDelta();
            assertTrue(w.getSymbol(), w.getType() == 1 ? delta > 0 && delta < 1 : w.getType() == 2 ? delta < 0 && delta > -1
                    : w.getType() == 3 ? w.getStrike() < call && call < s : s < call && call < w.getStrike());
        }
        assertTrue(seen[1] > 0 && seen[1] == seen[2] && seen[3] > 0 && seen[4] > 0);
    }

    /**
     * The warrant pages open as the code builds their intents: the warrants and CBBCs page on its IV tab, its list
     * on screen; a stock's IV page named by its stock; the related bulls of a call price range, listed in rows.
     */
    @Test
    public void warrantPagesOpenWithTheirLists() throws Exception {
        signIn();
        AppCompatActivity home = home();
        Intent ratio = new Intent(home, WarrantOSRatioActivity.class);
        WarrantOSRatioActivity.putExtra(ratio, "warrant_ivs");
        AppCompatActivity tabs = Robolectric.buildActivity(WarrantOSRatioActivity.class, ratio).setup().get();
        ViewPager pages = tabs.findViewById(R.id.view_pager);
        assertEquals(2, pages.getCurrentItem());
        View ivList = ((PagesAdapter) pages.getAdapter()).getItem(2).requireView().findViewById(R.id.list_ivs);
        assertTrue(ivList.isShown() && ivList.getHeight() > 0);

        Intent ivs = new Intent(home, WarrantIVSActivity.class);
        WarrantIVSActivity.putExtra(ivs, "00700", "Tencent");
        TextView stock = Robolectric.buildActivity(WarrantIVSActivity.class, ivs).setup().get().findViewById(R.id.search_button);
        assertEquals("Tencent 00700", stock.getText().toString());

        Intent detail = new Intent(home, WarrantOSDetailActivity.class);
        WarrantOSDetailActivity.Companion.putExtra(detail, "00700", true, "500", "400", "");
        RecyclerView bulls = Robolectric.buildActivity(WarrantOSDetailActivity.class, detail).setup().get().findViewById(R.id.list_ivs);
        await("the related bulls", () -> bulls.getChildCount() > 1 && bulls.getChildAt(1).getHeight() > 0);
    }

    /** The exercise list page's pending requests, as it loads them. */
    private static List<OptionExerciseItem> pendingExercises() {
        OptionExerciseViewModel list = new OptionExerciseViewModel();
        list.setType("Exercise");
        boolean[] loaded = {false};
        list.loadData(() -> {
            loaded[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        try {
            await("the exercise lists", () -> loaded[0]);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return list.getPendingList().getValue();
    }

    /** A held call exercised early: the page sees the position and its earliest date, a request within it is kept and listed with what is left, a cancel withdraws it. */
    @Test
    public void earlyExerciseOfAHeldCall() throws Exception {
        signIn();
        await("the omnibus account", () -> ElmeRioModel.isUsingOmnibus() && accountId.equals(TigerAccountModel.getCurrentAccountId()));
        String expiry = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis() + 30L * 86_400_000));
        Request buy = new Request.Builder().post(RequestBody.create(new byte[0])).url(Api.BASE_OMNIBUS_TRADE_URL
                + "/standin/option-position?symbol=AAPL&strike=200&right=CALL&quantity=3&expiry=" + expiry + "&account_id=" + accountId).build();
        assertEquals(200, new OkHttpClient().newCall(buy).execute().code());
        Holding call = awaitHolding("the held call", Holding::isOption);
        // The page lists the held call as a row that shows; on the first tab, "Do not exercise", its button does not offer to exercise.
        AppCompatActivity list = home();
        ITradeNavigations.Companion.startOptionExerciseActivity(list);
        AppCompatActivity exercises = Robolectric.buildActivity(OptionExerciseActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        await("the held call's row", () -> {
            RecyclerView rows = exercises.findViewById(R.id.positions_rv);
            return rows != null && rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0;
        });
        TextView button = ((RecyclerView) exercises.findViewById(R.id.positions_rv)).getChildAt(0).findViewById(R.id.edit_container);
        assertTrue(button.length() > 0 && !exercises.getString(R.string.trade_w_exercise).contentEquals(button.getText()));

        // The page the position row opens: it takes the earliest exercise date from the option's trading sessions.
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startAddOptionExerciseActivity(home, "Exercise", call.getContractId());
        AddOptionExerciseActivity page = Robolectric.buildActivity(AddOptionExerciseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AddOptionExerciseViewModel add = new ViewModelProvider(page).get(AddOptionExerciseViewModel.class);
        await("the exercise check", () -> add.getOptionExerciseInfo().getValue() != null);
        assertEquals(3, add.getOptionExerciseInfo().getValue().getAvailableQuantity(), 0);
        await("the earliest exercise date", () -> add.getCurrentDateSelect().getValue() != null);
        assertTrue(add.getCurrentDateSelect().getValue() < call.getExpiryLong());
        add.submit(2, RuntimeEnvironment.getApplication(), false);
        await("the request", () -> pendingExercises().size() == 1);
        OptionExerciseItem pending = pendingExercises().get(0);
        assertEquals(2, pending.getRequestQuantity(), 0);
        assertEquals(1, pending.getAvailableQuantity(), 0);
        // The row reads the date as yyyyMMdd: the day the page sent, in the market's zone.
        assertEquals(TimeUtil.toString(add.getCurrentDateSelect().getValue(), "yyyyMMdd", Region.US), pending.getExecutingDate());

        OptionExerciseViewModel pendingList = new OptionExerciseViewModel();
        pendingList.setType("Exercise");
        pendingList.cancelPendingData(pending.getId());
        await("the cancel", () -> pendingExercises().isEmpty());
    }

    /** The strategy page, opened for a stock with no option expiries, opens and shows no date, also once its strategy and rates have loaded. */
    @Test
    public void strategyPageOpensWithoutExpiries() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionTradeStrategyActivity.class);
        OptionTradeStrategyActivity.putOptionExtra(intent, new IBContract("AAPL", ""), new ArrayList<>(), "", new ArrayList<>());
        OptionTradeStrategyActivity page = Robolectric.buildActivity(OptionTradeStrategyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(page.isFinishing());
        assertEquals("", ((TextView) page.findViewById(R.id.choose_date)).getText().toString());
    }

    /** A combo's legs, flipped and then switched, come back to their first directions. */
    @Test
    public void comboLegsComeBackAfterFlipThenSwitch() {
        OptionDetail combo = new OptionDetail();
        combo.setComplexDirections(new ArrayList<>(Arrays.asList("buy", "sell")));
        combo.flipDirections();
        combo.switchComplexDirection();
        assertEquals(Arrays.asList("buy", "sell"), combo.getComplexDirections());
    }

    /** Top options: a row bound again with one column shows "--" in the second value, not the value of the earlier load. */
    @Test
    public void topOptionsRowDropsTheSecondValueOfAnEarlierLoad() throws Exception {
        ContextThemeWrapper page = new ContextThemeWrapper(home(), com.norvafen.roro.R.style.AppTheme);
        TopOptionsAdapter.TopOptionsHolder row = new TopOptionsAdapter().onCreateViewHolder(new FrameLayout(page), 0);
        StrategyResultContract call = GsonHelper.fromJson("{\"name\":\"AAPL\",\"symbol\":\"AAPL\",\"market\":\"US\","
                + "\"secType\":\"OPT\",\"type\":\"CALL\",\"expiry\":\"20270115\",\"strike\":\"200\","
                + "\"extValues\":[{\"c\":\"volume\",\"v\":\"1200\"},{\"c\":\"openInt\",\"v\":\"3400\"}]}", StrategyResultContract.class);
        TextView second = row.itemView.findViewById(com.quaroza.market.R.id.list_value_2);
        row.bindData(call, Arrays.asList(new Header("volume", "Volume"), new Header("openInt", "Open interest")), true);
        assertEquals("3400", second.getText().toString());
        row.bindData(call, Collections.singletonList(new Header("volume", "Volume")), true);
        assertEquals("--", second.getText().toString());
    }

    /** A price estimate for an expiry in another year shows the expiry's calendar year, also in its last days. */
    @Test
    public void priceEstimateShowsTheExpiryYearInItsLastDays() throws Exception {
        ContextThemeWrapper page = new ContextThemeWrapper(home(), com.norvafen.roro.R.style.AppTheme);
        OptionPriceEstimate estimate = new OptionPriceEstimate(page, null);
        estimate.setExpire(new GregorianCalendar(2030, Calendar.DECEMBER, 31, 12, 0).getTimeInMillis(), Region.HK);
        TextView last = estimate.findViewById(com.quaroza.stockdetail.R.id.price_estimate_time).findViewById(com.quaroza.stockdetail.R.id.text_value_seek_bar_max);
        assertEquals("30/12/31", last.getText().toString());
    }

    /**
     * The roll-over's chain sheet (a held call's), open when its page is recreated (a turn), neither crashes the page nor stays
     * without the page's confirm: it closes. (The roll-over page itself has no open leg's row in its layout here, so a plain page holds the sheet.)
     */
    @Test
    public void rolloverChainSheetClosesWhenItsPageIsRecreated() throws Exception {
        signIn();
        IBContract aapl = new IBContract("AAPL", "");
        awaitBroadcast(Event.STOCK_DETAIL_DATA, () -> KernelService.getQuoteService().loadStockDetailData(aapl, Event.STOCK_DETAIL_DATA));
        StockDetail stock = KernelService.getQuoteService().getStockDetail(aapl.getKey());
        String date = new ArrayList<>(done(OptionModel.loadAllOptionChains(stock, false, 0d, null, "singleOption")).getDates().keySet()).get(1);
        IBContract held = done(OptionModel.loadSingleOptionChain(stock, date, Double.NaN)).getData().get(0).getFullOption(stock, OptRight.CALL);
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new OptionChainBottomSheetDialog(held, OrderOrientation.SELL, null).show(page.get().getSupportFragmentManager(), "chain");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().getSupportFragmentManager().findFragmentByTag("chain").isAdded());
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("chain"));
    }

    /** A combo leg's selector, open in its sheet when the page is recreated (a turn), closes: recreated, it would have no expiries and no confirm. */
    @Test
    public void legSelectorSheetClosesWhenItsPageIsRecreated() {
        long expiry = new GregorianCalendar(2030, Calendar.JANUARY, 18).getTimeInMillis();
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        OptionComboSelectOptionFragment selector = OptionComboSelectOptionFragment.Companion.newInstance(new ArrayList<>(), expiry, 200d, "CALL",
                Collections.singletonList(new AllOptionsItem("AAPL", Arrays.asList("190.0", "200.0"), true, expiry)));
        selector.setOnConfirm((right, at, strike) -> kotlin.Unit.INSTANCE); // as the combo page sets it before showing
        BaseBottomDialog.newInstance(selector).show(page.get().getSupportFragmentManager(), "legs");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().getSupportFragmentManager().findFragmentByTag("legs").isAdded());
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("legs"));
    }

    /** The bulk orders' filter sheet, open when its page is recreated (a turn), closes: recreated, it would have no filters and no confirm. */
    @Test
    public void bulkOrderFilterSheetClosesWhenItsPageIsRecreated() {
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        BulkOrderFilterDialog.Companion.newInstance(sheet -> {
            sheet.setFilterIndexes(new ArrayList<>()); // as the bulk order page sets them before the conditions have loaded
            sheet.onConfirm(conditions -> kotlin.Unit.INSTANCE);
            return kotlin.Unit.INSTANCE;
        }).show(page.get().getSupportFragmentManager(), "filter");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().getSupportFragmentManager().findFragmentByTag("filter").isAdded());
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("filter"));
    }

    /** A bear vertical spread is a vertical, as the strategy keys name both verticals alike. */
    @Test
    public void bearVerticalIsAVertical() {
        assertTrue(new OptionComboStrategy("bearVertical", "Vertical", null, "bearVertical").isVertical());
    }

    /** Without dividends an American call is worth the European call (10.45), and the American put has its BAW value (6.10). */
    @Test
    public void americanCallAndPutWithoutDividendsHaveTheirBawValues() {
        double call = OptionCalcUtils.call(100, 100, 0.05, 0.0, 0.2, 1);
        assertEquals(10.4506, call, 1e-3);
        assertEquals(call, OptionCalcUtils.optionPriceAmericanCallApproximatedBaw(100, 100, 0.05, 0.05, 0.2, 1), 1e-3);
        assertEquals(6.0976, OptionCalcUtils.optionPriceAmericanPutApproximatedBaw(100, 100, 0.05, 0.05, 0.2, 1), 1e-3);
    }
}
