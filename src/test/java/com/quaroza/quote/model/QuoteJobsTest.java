package com.quaroza.quote.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.stock.community.ui.SearchStockAdapter;
import base.stock.consts.Event;
import base.stock.data.ChartPeriod;
import base.stock.data.Region;
import base.stock.data.Right;
import base.stock.data.contract.SecType;
import base.stock.tools.NumberUtil;
import base.stock.tools.component.IntentUtil;

import com.norvafen.roro.R;
import com.norvafen.roro.view.dialog.MarketPermissionsDialog;
import com.quaroza.common.ChartDataContainer;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.chart.CandleData;
import com.quaroza.kernel.data.chart.CandleEntry;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.stock.sdk.SdkJobsTestBase;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.portfolio.PortfolioPrefs;
import com.quaroza.portfolio.ui.PortfolioTitle;
import com.quaroza.portfolio.ui.WatchListViewModel;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import java8.util.concurrent.CompletableFuture;

/** A stock's quote, its day K-line and the pushed quote, through the SDK's quote model. */
public class QuoteJobsTest extends SdkJobsTestBase {

    private static StockDetail loadDetail(IBContract contract) throws InterruptedException {
        Intent loaded = awaitBroadcast(Event.STOCK_DETAIL_DATA,
                () -> KernelService.getQuoteService().loadStockDetailData(contract, Event.STOCK_DETAIL_DATA));
        assertTrue(IntentUtil.isSuccessWithoutToast(loaded));
        return KernelService.getQuoteService().getStockDetail(contract.getKey());
    }

    @Test
    public void quoteShowsTheServersPriceDelayedUntilTheSubscriptionIsPaid() throws Exception {
        signIn();
        IBContract aapl = new IBContract("AAPL", "");
        assertEquals(15, loadDetail(aapl).getDelay());
        // The market page tells such a member in its delayed-quotes dialog; its one button, "Got it", fills the dialog's width.
        MarketPermissionsDialog tips = new MarketPermissionsDialog();
        tips.setActiveButtonVisibility(false);
        tips.show(home().getSupportFragmentManager());
        await("the dialog", () -> tips.getView() != null && tips.getView().getWidth() > 0);
        TextView ok = tips.requireView().findViewById(R.id.tvCancel);
        assertEquals(ok.getContext().getString(R.string.I_know), ok.getText().toString());
        assertTrue(ok.isShown() && ok.getWidth() > tips.requireView().getWidth() * 3 / 4);

        sdk.setQuotePermissions(AccountKernelModel.getUuid(), Collections.singletonList("usStockQuote"));
        StockDetail detail = loadDetail(aapl);
        assertEquals(0, detail.getDelay());
        assertEquals(sdk.price("AAPL"), detail.getLatestPrice(), 1e-9);
        // The volume row reads the number and its bare unit ("1.23M").
        double volume = detail.getVolume();
        String unit = volume >= 1e9 ? "B" : volume >= 1e6 ? "M" : volume >= 1e3 ? "K" : "";
        assertTrue(detail.getVolumeString(), detail.getVolumeString().matches("[0-9.,]+" + unit));
        assertEquals("1.23T", NumberUtil.doubleBigToStringWithUnit(1.23e12, false));
    }

    @Test
    public void dayKLineEndsAtTheCurrentPrice() throws Exception {
        signIn();
        IBContract tsla = new IBContract("TSLA", "");
        awaitBroadcast(Event.STOCK_CHART_DATA_NEW,
                () -> KernelService.getQuoteService().loadNewChartData(tsla, ChartPeriod.dayK, Right.DEFAULT, true, true));
        CandleData bars = ChartDataContainer.getContainer(ChartDataContainer.ChartDataType.STOCK_PORTRAIT).getCandleData(tsla, ChartPeriod.dayK);
        List<? extends CandleEntry> entries = bars.getEntries();
        assertTrue(entries.size() > 200);
        assertEquals(sdk.price("TSLA"), entries.get(entries.size() - 1).getClose(), 1e-9);
        // Period buttons name the span they stand for (getBtnText shortens "5 Years" to "5Y").
        assertEquals("D 5D 5min 30min 5Y", ChartPeriod.dayK.getBtnText(tsla) + " " + ChartPeriod.fiveDays.getBtnText(tsla)
                + " " + ChartPeriod.fiveMinutes.getBtnText(tsla) + " " + ChartPeriod.thirtyMinutes.getBtnText(tsla)
                + " " + ChartPeriod.FIVE_YEAR.getBtnText(tsla));
    }

    /** The four-hour and 45-minute K-line periods span their own time. */
    @Test
    public void fourHourAndThreeQuarterHourBarsSpanTheirOwnTime() {
        assertEquals(4 * 60 * 60 * 1000L, ChartPeriod.fourHours.getTimeInterval());
        assertEquals(45 * 60 * 1000L, ChartPeriod.FUTThreeQuarterHour.getTimeInterval());
    }

    /** Price steps keep ticks below one thousandth (Double.toString gives "1.2E-4"). */
    @Test
    public void priceStepsKeepTicksBelowOneThousandth() {
        assertEquals(1.00012, NumberUtil.bigDecimalAdd(1, 0.00012), 1e-12);
        assertEquals(0.00012, NumberUtil.bigDecimalMinus(0.00012, 0), 1e-12);
    }

    /** A quote entry without a symbol is left out, and the entries after it are kept. */
    @Test
    public void quoteListKeepsTheEntriesAfterOneWithoutASymbol() {
        Map<String, StockMarket> quotes = StockMarket.parseQuoteFromJson("{\"items\":[{\"symbol\":\"AAPL\",\"latestPrice\":190.5},"
                + "{\"latestPrice\":1.0},{\"symbol\":\"TSLA\",\"latestPrice\":250.0}]}");
        assertEquals(new HashSet<>(Arrays.asList("AAPL", "TSLA")), quotes.keySet());
    }

    /** Watchlist columns: a stored list one title short of the defaults is read back as stored, not grown on each read. */
    @Test
    public void storedWatchlistColumnsDoNotGrowOnEachRead() {
        List<PortfolioTitle> stored = PortfolioTitle.Companion.getDefaultTitles();
        stored.remove(stored.size() - 1);
        PortfolioPrefs.setAllPortfolioTitles(stored);
        assertEquals(stored.size(), PortfolioPrefs.getAllPortfolioTitles().size());
        assertEquals(stored.size(), PortfolioPrefs.getAllPortfolioTitles().size());
    }

    /** A stock that a quote added to the watchlist before it had a row leaves the list when a later quote drops it. */
    @Test
    public void watchlistStockAddedWithoutARowIsRemoved() {
        List<StockMarket> data = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return data.size(); }
        };
        WatchListViewModel model = new WatchListViewModel(new Fragment(), data, adapter, new RecyclerView(RuntimeEnvironment.getApplication()));
        model.add(new StockMarket("AAPL"));
        model.remove(new StockMarket("AAPL"));
        assertTrue(data.isEmpty());
        assertTrue(model.getWatchListMap().isEmpty());
    }

    /** A bond yield's row in the symbol search shows it as a bond yield, not as a bond. */
    @Test
    public void searchRowOfABondYieldKeepsItABondYield() {
        IBContract yield = new IBContract("US10Y", "US 10Y", Region.US);
        yield.setSecTypeAndMultiplier(SecType.BOND_YIELD);
        SearchStockAdapter.StockHolder row = new SearchStockAdapter("", "", "", "").onCreateViewHolder(new FrameLayout(home()), 0);
        row.bind(yield, "1");
        assertEquals(Region.BOND_YIELD, yield.getRegion());
    }

    /** A brief with a forex pair beside a stock completes, with the stock in it, though the forex brief cannot be read. */
    @Test
    public void briefWithAForexPairCompletesWithTheStock() throws Exception {
        signIn();
        CompletableFuture<List<StockMarket>> brief = KernelService.getQuoteService()
                .loadStockBriefData(Arrays.asList("AAPL", "EURUSD.FOREX"), true, false);
        await("the brief", brief::isDone);
        assertFalse(brief.isCompletedExceptionally());
        assertTrue(brief.join().stream().anyMatch(m -> "AAPL".equals(m.getSymbol())));
    }
}
