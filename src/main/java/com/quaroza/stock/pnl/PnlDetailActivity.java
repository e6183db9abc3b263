/*
 * Shows the profit-and-loss detail for one contract held in an account. The screen has a quote
 * header, realized, unrealized and total figures, a breakeven line chart, and a list that switches
 * between trade records and dividend records. onCreate reads the contract from the intent and
 * builds the list headers. loadDataOnCreate then requests the quote and the historical trades, and
 * the receivers registered in onCreateEventHandler pass each result back into the activity's
 * fields. The chart is requested only after the trades arrive, because its starting day is taken
 * from those trades and its values from the holding that updateView looks up.
 */
package com.quaroza.stock.pnl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.data.ChartPeriod;
import base.stock.data.ListTableItem;
import base.stock.data.Region;
import base.stock.data.Right;
import base.stock.data.SegType;
import base.stock.data.config.ColorConfigs;
import base.stock.tiger.trade.TradePrefs;
import base.stock.tiger.trade.data.Dividend;
import base.stock.tiger.trade.data.PnlSummary;
import base.stock.tiger.trade.data.TradeDetail;
import base.stock.tiger.trade.model.ExchangeModel;
import base.stock.tiger.trade.model.PnlModel;
import base.stock.tiger.trade.model.PositionSettingsModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.model.ElmeRioDataModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.NumberUtilKt;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.dialog.CommonDialog;

import com.google.gson.JsonElement;
import com.quaroza.chart.Chart;
import com.quaroza.chart.data.DataSet;
import com.quaroza.chart.data.Entry;
import com.quaroza.chart.renderer.LineChartRenderer;
import com.quaroza.chart.renderer.additionRenderer.CustomTextRenderer;
import com.quaroza.chart.renderer.labelrenderer.CustomXLabelRenderer;
import com.quaroza.common.ChartDataContainer;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.WebApi;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.chart.CandleData;
import com.quaroza.kernel.data.chart.CandleEntry;
import com.quaroza.kernel.data.quote.OptionDetail;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.WIDetail;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.OrderOrientation;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.ui.widget.TabBar;
import com.quaroza.stock.ui.widget.UpDownTextView;
import com.quaroza.stock.utils.UIUtils;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PnlDetailActivity extends BaseStockActivity {

    /**
     * Created in onCreate after the headers are built. The click listeners that read it are
     * attached earlier but can only fire once the adapter exists.
     */
    private PnlAndDividendAdapter adapter;
    /**
     * Last parsed summary. It is null until a PNL_HISTORICAL_DETAIL response parses, and
     * updateView then counts realized P&L as 0. The share order also takes its currency from here.
     */
    private PnlSummary pnlSummary;
    private IBContract contract;
    /**
     * Read from the intent's "is_fut" extra, not from the contract. It hides the EPS and position
     * cells, skips the chart, picks futures navigation and sets the second tab's title.
     */
    private boolean isFut = false;
    /**
     * Derived once from the contract. It selects the cost algorithm through PositionSettingsModel
     * and decides which explanation page the header labels open.
     */
    private SegType segType;

    private UpDownTextView uptvEps;
    private UpDownTextView uptvUpnl;
    private UpDownTextView uptvPnl;
    private UpDownTextView uptvCount;
    private UpDownTextView uptvAvgCost;
    private UpDownTextView uptvValue;
    private UpDownTextView uptvTotalPnl;
    private View layoutTotalPnl;

    TextView textStockName;
    TextView textStockPrice;
    TextView textStockChange;
    TextView textStockChangeRatio;
    View layoutStockDetail;

    Chart breakevenChart;
    private StockDetail stockDetail;
    /**
     * Reassigned from ElmeRioDataModel on every updateView call. setChartData needs it non-null
     * for the average cost, the sign of the position and the currency.
     */
    private Holding holding;
    private TextView dividendSortLabel;
    private TextView pnlDateSortLabel;
    private View pnlHeaderPnl;
    private View pnlHeader;
    /**
     * Trades as delivered by the summary, kept for the chart. The loop in setChartData treats the
     * last index as the oldest trade.
     */
    private List<TradeDetail> pnlDetails;
    /**
     * Separate comparators let each tab keep its own sort direction. Both start as DESC.
     */
    private final ItemComparator pnlComparator = new ItemComparator();
    private final ItemComparator dividendComparator = new ItemComparator();
    /**
     * Set only for WI contracts. setChartData uses its trade currency for conversion when
     * stockDetail gives no differing currency.
     */
    private WIDetail wiDetail;
    /**
     * True only when there is at least one trade, the first trade has a realized P&L, and the cost
     * algorithm supports unrealized P&L. It controls the share spot in the header and in every
     * trade row.
     */
    private boolean canShare = false;

    /**
     * Rebuilds the contract from the string extra "contract" and derives segType from it; a
     * missing "is_fut" extra means not a future.
     */
    private void extractExtras() {
        Intent intent = getIntent();
        String contractId = intent.getStringExtra("contract");
        contract = IBContract.fromString(contractId);
        isFut = intent.getBooleanExtra("is_fut", false);
        segType = SegType.fromContract(contract);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything else, because the title, the listeners and the segType checks
        // below all read contract and segType.
        extractExtras();
        setTitle(R.string.common_stock_pl);
        setBackEnabled(true);
        setContentView(R.layout.activity_pnl_detail_old);
        ListView listView = (ListView) findViewById(R.id.prl_pnl_detail);
        progressBar = findViewById(R.id.progress_container_solid);
        View header = getLayoutInflater().inflate(R.layout.layout_pnl_detail_content, listView, false);
        pnlHeader = getLayoutInflater().inflate(R.layout.layout_pnl_detail_list_header, listView, false);
        View footer = getLayoutInflater().inflate(R.layout.empty_list, listView, false);
        View dividendHeader = getLayoutInflater().inflate(R.layout.layout_dividend_detail_list_header, listView, false);
        TabBar tabBar = (TabBar) header.findViewById(R.id.tabbar_information);
        layoutTotalPnl = header.findViewById(R.id.layout_total_pnl);
        uptvTotalPnl = (UpDownTextView) header.findViewById(R.id.udtv_pnl_detail_total_pnl);
        uptvUpnl = (UpDownTextView) header.findViewById(R.id.udtv_pnl_detail_upnl);
        uptvPnl = (UpDownTextView) header.findViewById(R.id.udtv_pnl_detail_pnl);
        uptvCount = (UpDownTextView) header.findViewById(R.id.udtv_pnl_detail_position_count);
        uptvValue = (UpDownTextView) header.findViewById(R.id.udtv_pnl_detail_position_value);
        uptvAvgCost = (UpDownTextView) header.findViewById(R.id.udtv_pnl_detail_avg_cost);
        uptvEps = (UpDownTextView) header.findViewById(R.id.udtv_pnl_detail_eps);
        layoutStockDetail = header.findViewById(R.id.layout_stock_detail_quote);
        textStockName = (TextView) header.findViewById(R.id.text_stock_summary_name);
        textStockPrice = (TextView) header.findViewById(R.id.text_stock_summary_price);
        textStockChange = (TextView) header.findViewById(R.id.text_stock_summary_change);
        textStockChangeRatio = (TextView) header.findViewById(R.id.text_stock_summary_change_ratio);
        // Each figure cell gets half of the screen width minus 32dp. For example, a 1080px screen
        // where dp2px(32) is 96 gives (1080 - 96) / 2 = 492px, so two cells fit per row.
        ViewUtil.setViewWidth(uptvUpnl, (DensityUtil.getScreenWidth() - DensityUtil.dp2px(32)) / 2);
        ViewUtil.setViewWidth(uptvPnl, (DensityUtil.getScreenWidth() - DensityUtil.dp2px(32)) / 2);
        ViewUtil.setViewWidth(uptvEps, (DensityUtil.getScreenWidth() - DensityUtil.dp2px(32)) / 2);
        ViewUtil.setViewWidth(uptvCount, (DensityUtil.getScreenWidth() - DensityUtil.dp2px(32)) / 2);
        ViewUtil.setViewWidth(uptvAvgCost, (DensityUtil.getScreenWidth() - DensityUtil.dp2px(32)) / 2);
        ViewUtil.setViewWidth(uptvValue, (DensityUtil.getScreenWidth() - DensityUtil.dp2px(32)) / 2);
        // The themed info icon is drawn after a label's upper text to mark that tapping it opens
        // an explanation.
        Drawable explainDrawable = ResourceUtil.getDrawableFromTheme(this, R.attr.explanationIcon);
        uptvUpnl.getTextUp().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, explainDrawable, null);
        uptvUpnl.setOnClickListener((v) -> {

            String assetUnrealizedPNLUrl = WebApi.getSecMarginAccountAssetUnrealizedPNLUrl();
            String futAssetUnrealizedPNLUrl = WebApi.getFutAssetUnrealizedPNLUrl();
            // Short-circuit order means the omnibus asset lookup only runs for SEC contracts that
            // have a URL. Non-cash accounts get the web page, and cash accounts fall through to
            // the dialog.
            if ((segType == SegType.SEC && assetUnrealizedPNLUrl != null) &&
                    !ElmeRioDataModel.getOmnibusAsset(SegType.SEC, TradePrefs.getAssetCurrency()).isCashAccount()) {
                Navigations.startInnerBrowser(this, assetUnrealizedPNLUrl);
            } else if (segType == SegType.FUT && futAssetUnrealizedPNLUrl != null) {
                Navigations.startInnerBrowser(this, futAssetUnrealizedPNLUrl);
            } else {
                // The dialog text depends on whether the cost algorithm is average-based.
                new CommonDialog.Builder(this)
                        .setContent(PositionSettingsModel.Companion.getCostAlgo(segType).isAverage() ? R.string.common_unrealized_pnl_formula : R.string.common_unrealized_pl_explain)
                        .setPositiveButton(R.string.common_got_it_1, null)
                        .show();
            }
        });

        // The realized label gets the icon and listener only when the cost algorithm supports it;
        // otherwise the label stays plain and cannot be tapped.
        if (!PositionSettingsModel.Companion.getCostAlgo(segType).unsupportedUnrealPnl()) {
            uptvPnl.getTextUp().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, explainDrawable, null);
            uptvPnl.setOnClickListener((v) -> {

                String assetRealizedPNLUrl = WebApi.getSecMarginAccountAssetRealizedPNLUrl();
                String futAssetRealizedPNLUrl = WebApi.getFutAssetRealizedPNLUrl();
                // Uses the same routing as the unrealized label but with the realized-P&L URLs.
                // The fallback dialog always shows the realized formula.
                if ((segType == SegType.SEC && assetRealizedPNLUrl != null) &&
                        !ElmeRioDataModel.getOmnibusAsset(SegType.SEC, TradePrefs.getAssetCurrency()).isCashAccount()) {
                    Navigations.startInnerBrowser(this, assetRealizedPNLUrl);
                } else if (segType == SegType.FUT && futAssetRealizedPNLUrl != null) {
                    Navigations.startInnerBrowser(this, futAssetRealizedPNLUrl);
                } else {
                    new CommonDialog.Builder(this)
                            .setContent(R.string.common_realized_pnl_formula)
                            .setPositiveButton(R.string.common_got_it_1, null)
                            .show();
                }
            });
        }
        dividendSortLabel = dividendHeader.findViewById(R.id.tv_date);
        pnlDateSortLabel = pnlHeader.findViewById(R.id.tv_date);
        pnlHeaderPnl = pnlHeader.findViewById(R.id.text_realized_pnl);
        // One listener serves both sort labels. It flips the comparator of whichever list is
        // shown, updates that label's arrow and re-sorts the adapter.
        View.OnClickListener sortOnclick = (v) -> {
            if (adapter.isShownPnlDetail()) {
                pnlComparator.turnStrategy();
                setTextViewState(pnlDateSortLabel, pnlComparator.strategy);
                adapter.sort(pnlComparator);
            } else {
                dividendComparator.turnStrategy();
                setTextViewState(dividendSortLabel, dividendComparator.strategy);
                adapter.sort(dividendComparator);
            }
        };
        dividendSortLabel.setOnClickListener(sortOnclick);
        pnlDateSortLabel.setOnClickListener(sortOnclick);
        // Paints the starting arrows so they match the comparators' initial DESC strategy.
        setTextViewState(dividendSortLabel, dividendComparator.strategy);
        setTextViewState(pnlDateSortLabel, pnlComparator.strategy);
        // Futures open their detail by symbol, and every other contract opens by the full contract
        // object.
        layoutStockDetail.setOnClickListener(v -> {
            if (isFut) {
                Navigations.startFutureDetail(getContext(), contract.getSymbol());
            } else {
                Navigations.startStockDetail(getContext(), contract);
            }
        });
        // The content header is added first, so it sits above the stacked column headers added
        // below.
        listView.addHeaderView(header);
        listView.addFooterView(footer);
        // The chart stays hidden until setChartData has at least two points to draw.
        breakevenChart = (Chart) header.findViewById(R.id.line_chart_breakeven);
        breakevenChart.setVisibility(View.GONE);
        // Both column headers are stacked in one FrameLayout, so switching tabs only toggles
        // visibility and never changes the list's header views. The trade header starts visible
        // and the dividend header starts gone.
        FrameLayout headerCombo = new FrameLayout(getContext());
        headerCombo.addView(pnlHeader);
        headerCombo.addView(dividendHeader);
        // Hides the realized-P&L column title when the cost algorithm lacks support, matching the
        // hidden column that getView uses in each row.
        ViewUtil.setVisibleOrGone(pnlHeaderPnl, ! PositionSettingsModel.Companion.getCostAlgo(segType).unsupportedUnrealPnl());
        dividendHeader.setVisibility(View.GONE);
        listView.addHeaderView(headerCombo);
        listView.setDivider(null);
        // The first title comes from the contract alone, before any quote arrives. Each quote
        // handler sets it again once details are loaded.
        setDetailTitle();
        // The empty view lives in the footer, and the adapter toggles it to match the list being
        // shown.
        adapter = new PnlAndDividendAdapter(this, footer.findViewById(R.id.list_layout_empty_data));
        listView.setAdapter(adapter);
        // Tab 0 shows trades. Any other tab asks for dividend history again on every selection,
        // and the reply reaches adapter.setDividends through a dividend event. The dividend header
        // stays hidden while the virtual account is in use.
        tabBar.setTabSelectedListener((isClick, pos) -> {
            if (pos == 0) {
                dividendHeader.setVisibility(View.GONE);
                pnlHeader.setVisibility(View.VISIBLE);
                adapter.switchToPnl();
            } else {
                PnlModel.requestDividendHistory(contract);
                pnlHeader.setVisibility(View.GONE);
                dividendHeader.setVisibility(ElmeRioModel.isUsingVirtual() ? View.GONE : View.VISIBLE);
                adapter.switchToDividend();
            }
        });
        // Only tab 1 is retitled: realized P&L for futures, dividend history otherwise.
        tabBar.setTabTitle(1, isFut ? R.string.common_realized_pl : R.string.mobile_comm_common_dividend_history);
    }

    /**
     * Puts a region icon and a shortened name into the header title. The branch order matters: WI
     * is checked before future and digital currency, and any other contract uses its own region.
     */
    private void setDetailTitle() {
        if (contract == null) {
            return;
        }
        if (contract.isWI()) {
            int maxLength = ResourceUtil.getInteger(R.integer.stock_detail_title_max_length);
            // The WI name is cut to the WI length resource, but the shrink limit passed on is the
            // stock length plus 8. For example, a stock length of 10 gives a limit of 18.
            String longSymbol = ResourceUtil.cutForShort(contract.getNameCN(), R.integer.wi_detail_title_max_length);
            UIUtils.setRegionIconAndContent(textStockName, contract.getRegion(), longSymbol);
            UIUtils.shrinkTextSizeIfTooLong(textStockName, longSymbol, maxLength + 8,
                    R.dimen.text_size_title_dual_line, R.dimen.text_size_title_min);
        } else if (contract.isFuture()) {
            String longSymbol = contract.getNameAndSymbol(R.integer.stock_detail_title_max_length);
            UIUtils.setRegionIconAndContent(textStockName, Region.FUT, longSymbol);
        } else if (contract.isDigiccy()) {
            String longSymbol = ResourceUtil.cutForShort(contract.getNameCN(), R.integer.stock_detail_title_max_length);
            UIUtils.setRegionIconAndContent(textStockName, Region.CC, longSymbol);
        } else {
            String longSymbol = contract.getNameAndSymbol(R.integer.stock_detail_title_max_length);
            UIUtils.setRegionIconAndContent(textStockName, contract.getRegion(), longSymbol);
        }
    }

    /**
     * ASC shows the up icon and DESC shows the down icon. Any other value leaves the current
     * drawable untouched.
     */
    private void setTextViewState(TextView view, int strategy) {
        switch (strategy) {
            case ItemComparator.ASC:
                ViewUtil.setTextViewDrawable(view, ResourceUtil.getDrawableResId(getContext(), R.attr.sortUpIcon), 2);
                break;
            case ItemComparator.DESC:
                ViewUtil.setTextViewDrawable(view, ResourceUtil.getDrawableResId(getContext(), R.attr.sortDownIcon), 2);
                break;
        }
    }

    /**
     * Recomputes the header figures and cell visibility from pnlSummary and the current holding.
     * It runs after every historical-detail response, whether it succeeded or not.
     */
    private void updateView() {
        // A null summary or a null realized value both count as 0.
        double realPnl = NumberUtilKt.ignoreNull(pnlSummary == null ? null : pnlSummary.getRealizedPnL(), 0d);
        // The total is realized plus unrealized when a holding exists, and realized alone
        // otherwise. For example, realized 120.5 and unrealized -20.25 give 100.25.
        double totalPnl = realPnl;
        holding = ElmeRioDataModel.getHolding(contract);
        // Digital currency shows 5 decimals and everything else shows 2. The same value is passed
        // as both the minimum and the maximum digits.
        int precise = contract.isDigiccy() ? 5 : 2;
        if (holding != null) {
            totalPnl += holding.getRawUnrealPnl();
            uptvUpnl.setDownText(holding.getUnrealPnlString());
            uptvUpnl.getTextDown().setTextColor(holding.getUpnlColor());
            uptvCount.setDownText(holding.getPositionString());
            uptvAvgCost.setDownText(holding.getAverageCostPerShareText(ElmeRioModel.isUsingOmnibus()));
            uptvValue.setDownText(holding.getMarketValueString());
            uptvEps.setDownText(holding.getEpsText());
        } else {
            // Without a holding, the unrealized cell shows a formatted zero in the zero color.
            uptvUpnl.setDownText(NumberUtil.formatNumber(0d, precise, precise, true, RoundingMode.HALF_UP));
            uptvUpnl.getTextDown().setTextColor(ColorConfigs.getColor(0d));
        }
        uptvTotalPnl.setDownText(NumberUtil.formatNumber(totalPnl, precise, precise, true, RoundingMode.HALF_UP));
        uptvTotalPnl.setDownTextColor(ColorConfigs.getColor(totalPnl));
        // Realized uses FLOOR while total uses HALF_UP. For example, 1.239 becomes 1.23 here but
        // 1.24 for the total, and FLOOR turns -1.231 into -1.24.
        uptvPnl.setDownText(NumberUtil.formatNumber(realPnl, precise, precise, false, RoundingMode.FLOOR));
        uptvPnl.getTextDown().setTextColor(ColorConfigs.getColor(realPnl));

        // With a holding, the total row shows only for omnibus accounts. Realized, unrealized and
        // EPS are all hidden when the algorithm is unsupported, and EPS is also hidden for
        // futures. Without a holding, only the realized cell remains.
        if (holding != null) {
            ViewUtil.setVisibleOrGone(layoutTotalPnl, TigerAccountModel.isUsingOmnibus());
            if (PositionSettingsModel.Companion.getCostAlgo(segType).unsupportedUnrealPnl()) {
                ViewUtil.hideViews(uptvPnl, uptvUpnl, uptvEps);
            } else {
                ViewUtil.showViews(uptvPnl, uptvUpnl);
                ViewUtil.setVisibleOrGone(uptvEps, !isFut);
            }
        } else {
            ViewUtil.hideViews(layoutTotalPnl, uptvUpnl, uptvEps);
            ViewUtil.setVisibleOrGone(uptvPnl, true);
        }
        // Count, average cost and value need both a holding and a non-futures contract.
        if((holding != null) && (! isFut)) {
            ViewUtil.showViews(uptvCount, uptvAvgCost, uptvValue);
        } else {
            ViewUtil.hideViews(uptvCount, uptvAvgCost, uptvValue);
        }
    }

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        // The quote and the trade requests go out together and reply on separate events. The chart
        // is requested later.
        showProgressBar();
        // Options use the option-detail loader. Both loaders reply on STOCK_DETAIL_DATA, so one
        // handler serves both.
        if (contract.isOption()) {
            KernelService.getQuoteService().loadOptionDetailData(contract, Event.STOCK_DETAIL_DATA);
        } else {
            KernelService.getQuoteService().loadStockDetailData(contract, Event.STOCK_DETAIL_DATA);
        }
        // The reply arrives on PNL_HISTORICAL_DETAIL and is handled by onLoadDetailComplete.
        PnlModel.requestHistoricalPnlDetail(Event.PNL_HISTORICAL_DETAIL, contract, false);
    }

    /**
     * Parses the summary, pushes the trades to the adapter and, on success, starts the chart load.
     * The progress bar is hidden and the header refreshed even on failure.
     */
    private void onLoadDetailComplete(Intent intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            String result = IntentUtil.extractMsg(intent);
            // Replaces the previous summary. A parse that returns null leaves it null, and
            // updateView then falls back to 0.
            pnlSummary = PnlSummary.Companion.fromJson(result);
            if (pnlSummary != null) {
                List<TradeDetail> pnlDetails = pnlSummary.getTrades();
                if (pnlDetails != null) {
                    // For futures and digital currency, each trade gets the quote if it is already
                    // loaded. If the quote arrives later, adapter.updateFutureQuote attaches it
                    // instead, so either arrival order works.
                    if ((contract.isFuture() || contract.isDigiccy()) && stockDetail != null) {
                        for (TradeDetail pnlDetail : pnlDetails) {
                            pnlDetail.setStockDetail(stockDetail);
                        }
                    }
                    this.pnlDetails = pnlDetails;
                    adapter.setPnlData(pnlDetails);
                    // Only rebinds the list when the trades tab is active; the dividend tab keeps
                    // its rows.
                    if (adapter.isShownPnlDetail()) {
                        adapter.set(pnlDetails);
                        adapter.sort(pnlComparator);
                    }
                    // The chart is requested only once the trades are known, because setChartData
                    // takes its starting day from pnlDetails.
                    loadChartData();
                    // For example, an empty list gives false. A first trade with a null realized
                    // P&L also gives false, even if later trades have values.
                    canShare = pnlDetails.size() > 0 && pnlDetails.get(0).getRealizedPnL() != null && !PositionSettingsModel.Companion.getCostAlgo(segType).unsupportedUnrealPnl();
                    ViewUtil.setVisibleOrGone(pnlHeader.findViewById(R.id.space), canShare);
                }
            }
        }
        hideProgressBar();
        updateView();
    }

    protected void onLoadChartDataComplete(Intent intent) {
        // Only responses passing IntentUtil.isSuccessNotRepeat are drawn, and always with day
        // candles.
        if (IntentUtil.isSuccessNotRepeat(intent)) {
            setChartData(intent, ChartPeriod.dayK, contract, ChartPeriod.dayK);
        }
    }

    /**
     * Builds the breakeven chart: for each day since the position was last flat, the per-share P&L
     * (candle value minus average cost, sign flipped for shorts). The left labels map P&L back to
     * prices, the x labels show the first and last dates, and the last point carries a percentage.
     */
    private void setChartData(Intent intent, ChartPeriod periodInfo, IBContract contract, ChartPeriod period) {
        if (KernelService.getQuoteService().isChartDataMatch(intent, contract, period)
                || KernelService.getQuoteService().isChartDataMatch(intent, contract, period)) {
            // No holding, a future, missing candles or an empty trade list each leave the chart
            // hidden.
            if (holding == null) {
                return;
            }
            if (isFut) {
                return;
            }
            ChartDataContainer chartDataContainer = ChartDataContainer.getInstance();
            CandleData candleData = chartDataContainer.getCandleData(contract, periodInfo);
            if (candleData == null) {
                return;
            }
            ArrayList<String> xVals = new ArrayList<>();
            ArrayList<Entry> yVals = new ArrayList<>();
            // The extremes start at opposite ends so the first price replaces both.
            double max = -Double.MAX_VALUE;
            double min = Double.MAX_VALUE;
            boolean needAddData = false;
            if (CollectionUtil.isEmpty(pnlDetails)) {
              return;
            }
            // If the quantity never returns to zero, the chart starts at the oldest trade's end
            // time.
            long startTime = pnlDetails.get(pnlDetails.size() -1).getEndTime();
            int quantity = 0;
            // walk trades from oldest to newest; the chart starts where the position was last flat
            for (int k = pnlDetails.size() -1; k >= 0; k--) {
                // Any action other than BUY subtracts. For example, oldest to newest BUY 100, SELL
                // 100, BUY 50 gives 100, then 0 (start becomes the sell's time), then 50. A later
                // zero overwrites an earlier one.
                if (pnlDetails.get(k).getAction() == OrderOrientation.BUY) {
                    quantity += pnlDetails.get(k).getQuantity();
                } else {
                    quantity -= pnlDetails.get(k).getQuantity();
                }
                if (quantity == 0) {
                    startTime = pnlDetails.get(k).getEndTime();
                }
            }

            for (int i = 0; i < candleData.getXVals().size(); i++) {
                if (!needAddData) {
                    // Candles before the start of the starting day are skipped. Once one
                    // qualifies, needAddData stays true, so every later candle is taken without
                    // checking again.
                    if (candleData.getEntries().get(i).time < TimeUtil.getStartTimeOfDay(startTime)) {
                        continue;
                    }
                    needAddData = true;
                }
                xVals.add(candleData.getXVals().get(i));
                double dVal = candleData.getEntries().get(i).getVal();
                // Converts the candle value into the holding's currency when the stock's or WI's
                // trade currency differs. stockDetail is checked first.
                if (stockDetail != null && !TextUtils.isEmpty(stockDetail.getTradeCurrency())
                        && !StringUtil.equals(stockDetail.getTradeCurrency(), holding.getCurrency())) {
                    dVal = ExchangeModel.exchange(candleData.getEntries().get(i).getVal(),
                            stockDetail.getTradeCurrency(), holding.getCurrency());
                } else if (wiDetail != null && !TextUtils.isEmpty(wiDetail.getTradeCurrency())
                        && !StringUtil.equals(wiDetail.getTradeCurrency(), holding.getCurrency())) {
                    dVal = ExchangeModel.exchange(candleData.getEntries().get(i).getVal(),
                            wiDetail.getTradeCurrency(), holding.getCurrency());
                }
                max = Math.max(dVal, max);
                min = Math.min(dVal, min);
                // For example, with an average cost of 10 and a candle value of 12, a long gives 2
                // and a short gives -2. The x value is the candle index i, so the first point's x
                // may not be 0.
                float pnl = (float) (dVal - holding.getAverageCostPerShare());
                if (holding.getPosition() < 0) {
                    pnl = - pnl;
                }
                yVals.add(new Entry(i, pnl));
            }

            // A line needs two points; with fewer, the chart stays hidden.
            if (yVals.size() <= 1) {
                return;
            }
            breakevenChart.setVisibility(View.VISIBLE);
            int color = ResourceUtil.getColorFromTheme(getContext(), R.attr.normalChartLineColor);
            LineChartRenderer lineChartRenderer = new LineChartRenderer(new DataSet<>(yVals, color));
            breakevenChart.setChartRenderer(lineChartRenderer);
            // The last candle's close is converted the same way and feeds the percentage label.
            double close = candleData.getEntries().get(candleData.getEntries().size() - 1).getClose();
            if (stockDetail != null && !TextUtils.isEmpty(stockDetail.getTradeCurrency())
                    && !StringUtil.equalsNonEmpty(stockDetail.getTradeCurrency(), holding.getCurrency())) {
                close = ExchangeModel.exchange(close,
                        stockDetail.getTradeCurrency(), holding.getCurrency());
            } else if (wiDetail != null && !TextUtils.isEmpty(wiDetail.getTradeCurrency())
                    && !StringUtil.equalsNonEmpty(wiDetail.getTradeCurrency(), holding.getCurrency())) {
                close = ExchangeModel.exchange(close,
                        wiDetail.getTradeCurrency(), holding.getCurrency());
            }
            // For example, an average cost of 10 and a close of 12 on a long give 2, so 2 / 10 *
            // 100 = 20 is passed to formatPriceWithSign with "%" appended. The label is colored by
            // the sign of pnlRatio.
            double pnlRatio = (close - holding.getAverageCostPerShare());
            if (holding.getPosition() < 0) {
                pnlRatio = - pnlRatio;
            }
            // Bounds pair with the y positions. For a long, the highest price sits at maxY and the
            // lowest at minY; for a short, the P&L is flipped, so the highest price sits at minY.
            // P&L 0 always pairs with the average cost, the breakeven.
            double[] bounds = new double[]{max, min, holding.getAverageCostPerShare()};
            if (holding.getPosition() > 0) {
                lineChartRenderer.addLabelRenderer(new PnlLeftYLabelRenderer(new float[]{lineChartRenderer.getMaxY(), lineChartRenderer.getMinY(), 0}, bounds, color));
            } else {
                lineChartRenderer.addLabelRenderer(new PnlLeftYLabelRenderer(new float[]{lineChartRenderer.getMinY(), lineChartRenderer.getMaxY(), 0}, bounds, color));
            }
            // Dates are shown only at the first and last plotted points.
            lineChartRenderer.addLabelRenderer(new CustomXLabelRenderer(new float[]{yVals.get(0).getX(), lineChartRenderer.getMaxX()}, new String[]{xVals.get(0), xVals.get(xVals.size() - 1)}));
            Entry entry = yVals.get(yVals.size() - 1);
            CustomTextRenderer lastDataLevelRenderer = new CustomTextRenderer(new float[]{entry.getX(), (float) entry.getY()}, NumberUtil.formatPriceWithSign(pnlRatio / holding.getAverageCostPerShare() * 100, 2, 2) + "%");
            lineChartRenderer.addAdditionRenderer(lastDataLevelRenderer);
            lastDataLevelRenderer.getLabelPaint().setColor(ColorConfigs.getColor(pnlRatio));
            lastDataLevelRenderer.getLabelPaint().setTextSize(DensityUtil.dp2px(13));
        }
    }

    private void loadStockChartData() {
        KernelService.getQuoteService().loadNewChartData(contract, ChartPeriod.dayK, Right.DEFAULT, true, true, false);
    }

    private void loadOptionChartData() {
        KernelService.getQuoteService().loadDetailAndChart(contract, ChartPeriod.dayK, true, false);
    }

    /**
     * Futures get no chart request, which matches setChartData returning early for isFut.
     */
    protected void loadChartData() {
        if (contract.isOption()) {
            loadOptionChartData();
        } else if (!contract.isFuture()) {
            loadStockChartData();
        }
    }

    /**
     * The grey-market branch is only reached once stockDetail has already been loaded and marked
     * grey.
     */
    private void onLoadStockDetailDataComplete(boolean success) {
        if (success) {
            if (contract.isWI()) {
                setQuoteInfoFromWiDetail();
            } else if (contract.isOption()) {
                setQuoteInfoFromOptionDetail();
            } else if (stockDetail != null && stockDetail.isGreyMarket()) {
                setQuoteInfoFromGreyMarket();
            } else {
                setQuoteInfoFromStockDetail();
            }
        } else {
            // A failed quote hides the quote row.
            ViewUtil.setVisibleOrGone(layoutStockDetail, false);
        }
    }

    private void setQuoteInfoFromStockDetail() {
        stockDetail = KernelService.getQuoteService().getStockDetail(contract.getKey());
        if (stockDetail != null) {
            setDetailTitle();
            // For grey-market stocks, the grey detail is requested on the same event. On the next
            // broadcast stockDetail is set and grey, so the dispatcher calls
            // setQuoteInfoFromGreyMarket. No prices are shown on the first pass.
            if (stockDetail.isGreyMarket()) {
                KernelService.getQuoteService().loadGreyDetail(contract, Event.STOCK_DETAIL_DATA);
            } else {
                // Writes the halted flag onto the contract instance this activity holds.
                contract.setHalted(stockDetail.getHalted());
                // A delisted stock shows the delisting text in the primary text color, and both
                // change fields are cleared.
                if (stockDetail.isDelisted()) {
                    textStockPrice.setText(R.string.common_delisting);
                    textStockPrice.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorPrimary));
                    textStockChange.setText("");
                    textStockChangeRatio.setText("");
                } else {
                    textStockPrice.setText(stockDetail.getLatestPriceString());
                    textStockChange.setText(stockDetail.getChangeString());
                    textStockChangeRatio.setText(stockDetail.getChangeRatioString());
                    int color = stockDetail.getChangeColor();
                    textStockPrice.setTextColor(color);
                    textStockChange.setTextColor(color);
                    textStockChangeRatio.setTextColor(color);
                    // Attaches the quote to the trades already in the adapter.
                    adapter.updateFutureQuote(stockDetail);
                }
            }
        } else {
            ViewUtil.setVisibleOrGone(layoutStockDetail, false);
        }
    }

    /**
     * Grey-market data has no delisted check; the prices are shown directly and the quote is
     * passed on to the trades.
     */
    private void setQuoteInfoFromGreyMarket() {
        stockDetail = KernelService.getQuoteService().getGreyDetail(contract.getKey());
        if (stockDetail != null) {
            setDetailTitle();
            contract.setHalted(stockDetail.getHalted());
            textStockPrice.setText(stockDetail.getLatestPriceString());
            textStockChange.setText(stockDetail.getChangeString());
            textStockChangeRatio.setText(stockDetail.getChangeRatioString());
            int color = stockDetail.getChangeColor();
            textStockPrice.setTextColor(color);
            textStockChange.setTextColor(color);
            textStockChangeRatio.setTextColor(color);
            adapter.updateFutureQuote(stockDetail);
        } else {
            ViewUtil.setVisibleOrGone(layoutStockDetail, false);
        }
    }

    private void setQuoteInfoFromWiDetail() {
        // Kept in the field so setChartData can use its trade currency. The adapter's trades are
        // not updated here.
        wiDetail = KernelService.getQuoteService().getWIDetail(contract.getKey());
        if (wiDetail != null) {
            setDetailTitle();
            contract.setHalted(wiDetail.getHalted());
            if (wiDetail.isDelisted()) {
                textStockPrice.setText(R.string.common_delisting);
                textStockPrice.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorPrimary));
                textStockChange.setText("");
                textStockChangeRatio.setText("");
            } else {
                textStockPrice.setText(wiDetail.getLatestPriceString());
                textStockChange.setText(wiDetail.getChangeString());
                textStockChangeRatio.setText(wiDetail.getChangeRatioString());
                int color = wiDetail.getChangeColor();
                textStockPrice.setTextColor(color);
                textStockChange.setTextColor(color);
                textStockChangeRatio.setTextColor(color);
            }
        } else {
            ViewUtil.setVisibleOrGone(layoutStockDetail, false);
        }
    }

    private void setQuoteInfoFromOptionDetail() {
        // The option detail is a local variable, so the chart's currency conversion never uses it.
        OptionDetail optionDetail = KernelService.getQuoteService().getOptionDetail(contract.getKey());
        if (optionDetail != null) {
            setDetailTitle();
            contract.setHalted(optionDetail.getHalted());
            if (optionDetail.isDelisted()) {
                textStockPrice.setText(R.string.common_delisting);
                textStockPrice.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorPrimary));
                textStockChange.setText("");
                textStockChangeRatio.setText("");
            } else {
                textStockPrice.setText(optionDetail.getLatestPriceString());
                textStockChange.setText(optionDetail.getChangeString());
                textStockChangeRatio.setText(optionDetail.getChangeRatioString());
                int color = optionDetail.getChangeColor();
                textStockPrice.setTextColor(color);
                textStockChange.setTextColor(color);
                textStockChangeRatio.setTextColor(color);
            }
        } else {
            ViewUtil.setVisibleOrGone(layoutStockDetail, false);
        }
    }

    @Override
    protected void onCreateEventHandler() {
        // Each event maps to one handler. The two chart events share a handler, and the two
        // dividend events differ in the shape of their JSON.
        super.onCreateEventHandler();
        registerEvent(Event.STOCK_CHART_DATA_NEW, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadChartDataComplete(intent);
            }
        });
        registerEvent(Event.PNL_HISTORICAL_DETAIL, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadDetailComplete(intent);
            }
        });
        registerEvent(Event.STOCK_DETAIL_DATA, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadStockDetailDataComplete(IntentUtil.isSuccessWithoutError(intent));
            }
        });
        registerEvent(Event.OPTION_DETAIL_CHART_DATA, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadChartDataComplete(intent);
            }
        });
        registerEvent(Event.PNL_DIVIDEND_HISTORY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    // On this event, the list sits under "items". A failed response leaves the old
                    // dividends in place.
                    JsonElement jItems = GsonHelper.getAsJsonElement(IntentUtil.extractMsg(intent), "items");
                    List<Dividend> list = Dividend.listFromJson(jItems);
                    adapter.setDividends(list);
                }
            }
        });
        registerEvent(Event.PNL_DIVIDEND_HISTORY_OMNIBUS, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    // On the omnibus event, the whole message is the list.
                    List<Dividend> list = Dividend.listFromJson(IntentUtil.extractMsg(intent));
                    adapter.setDividends(list);
                }
            }
        });
    }

    /**
     * Holds both data sets but shows one. isPnlData records which one, and the switch methods
     * rebind, re-sort and update the empty view.
     */
    class PnlAndDividendAdapter extends MyArrayAdapter<ListTableItem> {

        /**
         * setPnlData and setDividends copy elements into these lists, so later clears here leave
         * the caller's lists alone.
         */
        List<TradeDetail> pnlData = new ArrayList<>();
        List<Dividend> dividends = new ArrayList<>();
        private boolean isPnlData = true;
        View emptyView;
        TextView emptyText;

        PnlAndDividendAdapter(Context context, View emptyView) {
            // The context parameter is used only for the empty image; the base adapter gets
            // getActivity().
            super(getActivity(), 0);
            this.emptyView = emptyView;
            this.emptyText = emptyView.findViewById(R.id.list_data_no_text);
            ImageView emptyImage = emptyView.findViewById(R.id.list_data_no_img);
            if (emptyImage != null) {
                emptyImage.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.stockPoolEmpty));
            }
            // The empty view shows at once, because the trade list starts empty.
            updateEmptyView();
        }

        /**
         * Attaches the quote to every trade and redraws. It does nothing when there are no trades.
         */
        void updateFutureQuote(StockDetail stockDetail) {
            if (pnlData.isEmpty()) {
                return;
            }
            for (TradeDetail pnlDetail : pnlData) {
                pnlDetail.setStockDetail(stockDetail);
            }
            notifyDataSetChanged();
        }

        /**
         * Null data keeps the previous trades. The list is rebound only when the trades tab is
         * active.
         */
        void setPnlData(List<TradeDetail> data) {
            if (data != null) {
                this.pnlData.clear();
                this.pnlData.addAll(data);
            }
            if (isPnlData) {
                switchToPnl();
            }
        }

        /**
         * Null data keeps the previous dividends. The list is rebound only when the dividend tab
         * is active.
         */
        void setDividends(List<Dividend> data) {
            if (data != null) {
                this.dividends.clear();
                this.dividends.addAll(data);
            }
            if (!isPnlData) {
                switchToDividend();
            }
        }

        private void updateEmptyView() {
            // The empty view follows the list of the current tab, and its text is chosen for that
            // tab.
            ViewUtil.setVisibleOrGone(emptyView, (isPnlData ? pnlData : dividends).isEmpty());
            if (emptyText != null) {
                emptyText.setText(isPnlData ? ResourceUtil.getString(R.string.common_no_record_of_profit_or) : ResourceUtil.getString(R.string.common_no_dividend_data_at_presen));
            }
        }

        void switchToPnl() {
            isPnlData = true;
            set(pnlData);
            sort(pnlComparator);
            updateEmptyView();
        }

        void switchToDividend() {
            isPnlData = false;
            set(dividends);
            sort(dividendComparator);
            updateEmptyView();
        }

        boolean isShownPnlDetail() {
            return isPnlData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);
            if (convertView == null) {
                // Both row kinds share list_item_pnl, and the holder is cached in the view tag for
                // reuse.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_pnl, parent, false);
                ItemHolder holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            }
            ItemHolder holder = (ItemHolder) convertView.getTag();
            if (item instanceof TradeDetail) {
                final TradeDetail detail = (TradeDetail) item;
                holder.price.setVisibility(View.VISIBLE);
                if (PositionSettingsModel.Companion.getCostAlgo(segType).unsupportedUnrealPnl()) {
                    holder.pnl.setVisibility(View.GONE);
                } else {
                    holder.pnl.setVisibility(View.VISIBLE);
                }
                // A trade with a null action is treated as the column title row. For options the
                // amount title reads as lots.
                if (detail.getAction() != null) {
                    holder.date.setText(detail.getColumn1());
                    holder.sellType.setText(detail.getColumn2());
                    holder.amount.setText(detail.getColumn3());
                    holder.price.setText(detail.getColumn4());
                    holder.pnl.setText(detail.getPnl());
                } else {
                    holder.date.setText(R.string.mobile_comm_common_date);
                    holder.sellType.setText(R.string.mobile_comm_common_operation);
                    if (contract.isOption()) {
                        holder.amount.setText(R.string.common_quantity_lots_1);
                    } else {
                        holder.amount.setText(R.string.common_qty_4);
                    }
                    holder.price.setText(R.string.common_price_4);
                    holder.pnl.setText(R.string.common_realized_pl_1);
                }
                // The share spot shows only when canShare is set. The listener is replaced on
                // every bind, so it captures this row's trade.
                ViewUtil.setVisibleOrGone(holder.space, canShare);
                holder.space.setOnClickListener(v -> {
                    // The order is built from trade fields only: time, order id, action, quantity
                    // and scale (each used twice), average price, commission and the summary's
                    // currency. Every other numeric field is NaN, 0 or false, and references are
                    // null.
                    Order order = new Order(contract, detail.getEndTime(), detail.getOrderId(),
                            detail.getAction(), null, Double.NaN, Double.NaN, Double.NaN, Double.NaN,
                            null, detail.getQuantity(), detail.getQuantityScale(),
                            detail.getQuantity(), detail.getQuantityScale(), Double.NaN, Double.NaN,
                            detail.getAvgPrice(), null, false, null, 0L,
                            0L, null, false, null, 0,
                            0L, 0L, Double.NaN, null,
                            false, 0L, Double.NaN, null,
                            null, detail.getCommission() != null ? detail.getCommission().doubleValue() : Double.NaN,
                            pnlSummary != null ? pnlSummary.getCurrency() : null, null);
                    if (detail.getStockDetail() != null) {
                        order.setFutureContract(detail.getStockDetail().getFutureContract());
                    }
                    // Realized P&L is added separately and is NaN when missing.
                    order.setRealizedPNL(detail.getRealizedPnL() != null ? detail.getRealizedPnL().doubleValue() : Double.NaN);
                    // The tracking label is chosen by account mode, and two tracking events fire
                    // before the share dialog opens.
                    String name = TigerAccountModel.isUsingOmnibus() ? "综合账户" : "环球账户";
                    TrackUtils.onAppBehavior(name, "个股盈亏-交易明细-分享-" + name);
                    TrackUtils.onActionClick("个股盈亏详情页", "交易明细分享按钮", null);
                    order.setFrom("from_position_trade_details");
                    ITradeNavigations.Companion.showHoldingShareDialog(v.getContext(), order, true);
                });
            } else {
                // Any item that is not a trade is treated as a dividend. Price, P&L and share are
                // hidden, leaving three columns.
                final Dividend detail = (Dividend) item;
                holder.price.setVisibility(View.GONE);
                holder.pnl.setVisibility(View.GONE);
                holder.space.setVisibility(View.GONE);
                holder.date.setText(detail.getColumn1());
                holder.sellType.setText(detail.getColumn2());
                holder.amount.setText(detail.getColumn3());
            }
            return convertView;
        }
    }

    /**
     * Caches the six row views so getView does not look them up on every bind.
     */
    static class ItemHolder {
        TextView price;
        TextView amount;
        TextView date;
        TextView sellType;
        TextView pnl;
        View space;

        ItemHolder(View view) {
            price = view.findViewById(R.id.text_price);
            amount = view.findViewById(R.id.text_amount);
            date = view.findViewById(R.id.text_date);
            sellType = view.findViewById(R.id.text_sell_or_buy);
            pnl = view.findViewById(R.id.text_realized_pnl);
            space = view.findViewById(R.id.space);
        }
    }

    /**
     * Multiplies the natural order by strategy. DESC = 1 keeps compareTo, and ASC = -1 reverses
     * it; for example, compareTo returning -1 becomes 1 under ASC.
     */
    static class ItemComparator implements Comparator<ListTableItem> {

        static final int ASC = -1;
        public static final int DESC = 1;

        public int strategy = DESC;

        @Override
        public int compare(ListTableItem lhs, ListTableItem rhs) {
            return lhs.compareTo(rhs) * strategy;
        }

        /**
         * Swaps ASC and DESC. Any other value is left unchanged.
         */
        public void turnStrategy() {
            if (strategy == ASC) {
                strategy = DESC;
            } else if (strategy == DESC) {
                strategy = ASC;
            }
        }
    }
}
