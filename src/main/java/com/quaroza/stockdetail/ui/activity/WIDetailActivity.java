/*
 * Shows the detail screen for one warrant-type contract (the WI detail): a price header, a chart,
 * an order book, trade ticks, fundamentals, position and order lists, plus buy, sell, close,
 * alert, watchlist, share and post actions. The contract is read from the launch intent. Each
 * resume (or pull-to-refresh) requests detail data and starts a timer that keeps polling while the
 * market is open. Broadcast events carry the results back into onLoopWIDetailDataComplete, which
 * builds the presenters once and then pushes each new WIDetail into every widget. Trade buttons
 * store a pending action in actType, run the permission checks, and dispatchAct then routes it to
 * the quick-order, place-order or close-order flows.
 */
package com.quaroza.stockdetail.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.stock.chart.BaseCombinedChart;
import base.stock.consts.Event;
import base.stock.data.ChartPeriod;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quaroza.StockDetailNavigations;
import com.quaroza.common.QuickModifyOrderProvider;
import com.quaroza.common.QuoteTime;
import com.quaroza.hkBroker.widget.HKAskBidBroker;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.account.AccountAbilities;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.data.quote.WIDetail;
import com.quaroza.kernel.data.quote.fundamental.BannerManager;
import com.quaroza.kernel.data.quote.fundamental.BannerType;
import com.quaroza.kernel.data.quote.fundamental.CompanyAction;
import com.quaroza.kernel.data.trade.OrderOrientation;
import com.quaroza.kernel.data.trade.OrderType;
import com.quaroza.kernel.model.FeaturesConfigModel;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.ui.MessageBottomSheet;
import com.quaroza.kernel.ui.MessageDialogs;
import com.quaroza.kernel.utils.ContractTrackUtils;
import com.quaroza.kernel.utils.TrackPageUtils;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.option.ui.widget.RelativeStockDetailQuoteView;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.quote.data.Alert;
import com.quaroza.quote.data.AlertQuote;
import com.quaroza.quote.model.AlertModel;
import com.quaroza.quote.model.PortfolioModel;
import com.quaroza.quote.model.WIModel;
import com.quaroza.quotechart.TimeCandleChartComboProvider;
import com.quaroza.stock.BaseUIPrefs;
import com.quaroza.stock.interfaces.AbStockDetailPositionAndOrderView;
import com.quaroza.stock.interfaces.MarketTradeItemClickListener3;
import com.quaroza.stock.interfaces.SimplePAGViewListener;
import com.quaroza.stock.navigation.ICommunityNavigations;
import com.quaroza.stock.navigation.IQuoteNavigations;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.FloatSliderOverlay;
import com.quaroza.stock.ui.quote.AskBidBar;
import com.quaroza.stock.ui.widget.AskBidPriceAmountView;
import com.quaroza.stock.ui.widget.BannerView;
import com.quaroza.stock.ui.widget.QuotePermissionTipsView;
import com.quaroza.stock.utils.UIUtils;
import com.quaroza.stockdetail.R;
import com.quaroza.stockdetail.ui.widget.OrderBookView;
import com.quaroza.stockdetail.ui.widget.StockDetailBannerHelper;
import com.quaroza.stockdetail.ui.widget.StockDetailPortraitBasicPriceHeader;
import com.quaroza.stockdetail.ui.widget.StockDetailQuoteChart;
import com.quaroza.stockdetail.ui.widget.StockFundamentalLiteView;
import com.quaroza.stockdetail.ui.widget.StockFundamentalView;
import com.quaroza.stockdetail.ui.widget.StockTradeTickAndDistributionView;
import com.quaroza.stockdetail.ui.widget.floatwindow.FloatWindowManager;
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.WIDetailFundamentalPresenter;
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.WIDetailPortraitBasicHeaderPresenter;
import com.quaroza.stockdetail.utils.AddAlarmUtils;
import com.quaroza.stockdetail.utils.StockDetailUIUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class WIDetailActivity extends BaseStockActivity implements View.OnClickListener,
        TimeCandleChartComboProvider, QuickModifyOrderProvider {
    /**
     * Intent extra key under which putExtra stores the contract as a string; onCreate reads it
     * back with IBContract.fromString.
     */
    public static final String KEY_WI = "wi";
    private TextView sell;
    private TextView buy;
    private TextView alertBtn;

    private StockDetailPortraitBasicPriceHeader basicPriceHeader;

    private StockFundamentalView fundamentalView;

    private StockFundamentalLiteView fundamentalLiteView;

    private RelativeStockDetailQuoteView relativeStockDetailQuoteView;

    private StockDetailQuoteChart stockDetailQuoteChart;

    /**
     * Tracks whether the toolbar subtitle currently shows the price (header scrolled away) or the
     * status and time text. The scroll listener flips it only when the header boundary is crossed.
     */
    private boolean isShowPriceOnToolbar = false;

    /**
     * One Timer runs both polling tasks from startTimer. It stays non-null while running, so
     * repeated startTimer calls don't create a second timer. It is cancelled only in onDestroy.
     */
    private Timer timer;

    /**
     * Built in onCreate from the intent extra. updateUlStockQuoteInfo later overwrites its Chinese
     * name and security type once the detail with an underlying brief arrives.
     */
    @NonNull
    protected IBContract contract;
    private OrderBookView orderBookView;

    private StockTradeTickAndDistributionView marketTradeTickAndDistribution;

    /**
     * Null until the first successful detail event. Code that updates the header from other events
     * checks for null or passes it as is.
     */
    @Nullable
    private WIDetailPortraitBasicHeaderPresenter basicHeaderPresenter;
    /**
     * Created together with the position view setup on the first successful detail. It is then
     * reused, with setDetail called on every later update.
     */
    @Nullable
    private WIDetailFundamentalPresenter fundamentalPresenter;
    private View actionPortfolio;

    private AskBidPriceAmountView askBidPriceAmount;
    /**
     * Static, so the chart period chosen on one WI detail screen carries over to every other
     * instance and to screens opened later in the same process.
     */
    protected static ChartPeriod currentPeriod = ChartPeriod.hourMinute;

    /**
     * Starts as an empty ContractInfo and is replaced only when a CONTRACT_INFO event parses to a
     * non-null value. The trade checks and quick orders always read the current value.
     */
    private ContractInfo contractInfo = new ContractInfo();

    private PAGView actionPortfolioPag;
    private ImageView actionPortfolioIv;

    AbStockDetailPositionAndOrderView positionAndOrderView;
    HKAskBidBroker hkAskBidBroker;
    PullToRefreshScrollView pullToRefreshLayout;
    QuotePermissionTipsView quotePermissionTips;
    private AskBidBar askBidBar;

    /**
     * The pending trade action. onClick resets it to NULL before the checks run, so a rejected tap
     * leaves nothing for onActivityResult to replay through dispatchAct.
     */
    private WIStatusActType actType = WIStatusActType.NULL;

    /**
     * Rewritten by updateMarketStatus on every timer tick. While it is false, both timer tasks
     * skip their reloads but still keep ticking.
     */
    protected boolean autoRefreshMarket = true;
    /**
     * Set when a pull-to-refresh starts loading and cleared in onLoadDataComplete. It stops a
     * second pull from starting an overlapping reload.
     */
    private boolean isRefreshing = false;

    /**
     * Becomes true after the first successful detail event and is never reset. The 10 s timer task
     * waits for it before reloading holdings and orders.
     */
    private boolean loadWiDetailComplete = false;

    private StockDetailBannerHelper bannerTipsHelper;
    BannerView bannerTips;

    /**
     * Serializes the contract into the intent under KEY_WI so that onCreate can rebuild it. The
     * caller still has to start the activity.
     */
    public static void putExtra(Intent intent, IBContract contract){
        intent.putExtra(KEY_WI, IBContract.toString(contract));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setIconRight(ResourceUtil.getDrawableResId(getContext(), R.attr.abSearchIcon));
        setIconRight2(ResourceUtil.getDrawableResId(getContext(), R.attr.abShareIcon));
        setContentView(R.layout.activity_wi_detail);
        // If extras are missing, wiString stays null and IBContract.fromString receives null.
        Bundle args = getIntent().getExtras();
        String wiString = null;
        if (args != null) {
            wiString = args.getString(KEY_WI);
        }
        contract = IBContract.fromString(wiString);

        bannerTips = findViewById(R.id.layout_banner_tips);
        // The banner strip is cleared before use, and onPause clears it again, so banners are
        // added fresh from detail data each time the screen is shown.
        bannerTips.setBannerManager(BannerManager.getInstance());
        bannerTips.removeAllBanner();
        bannerTipsHelper = new StockDetailBannerHelper(bannerTips, null);


        quotePermissionTips =  findViewById(R.id.quote_permission_tips);
        quotePermissionTips.refresh(this);

        basicPriceHeader = findViewById(R.id.layout_wi_detail_price_basic);
        // Tapping the price opens a quick buy. Users who already hold the contract skip
        // checkWIActPermission entirely because of the short-circuit OR. Others pass it with a
        // null orientation, which skips the limited-account and sell-holding checks.
        basicPriceHeader.setOnPriceClickListener(v -> {
            if (haveHolding() || checkWIActPermission(null)) {
                actType = WIStatusActType.QUICK;
                dispatchAct();
            }
        });

        positionAndOrderView = findViewById(R.id.stock_detail_position_orders);
        positionAndOrderView.setDefaultData(!BaseUIPrefs.isProVersion());
        positionAndOrderView.setActivity(this);
        hkAskBidBroker = findViewById(R.id.widget_stock_detail_ask_bid_broker);
        // The broker widget and, later, the order book and tick views get the activity lifecycle
        // so they can manage their own subscriptions.
        hkAskBidBroker.registerLifeCycle(getLifecycle());

        actionPortfolio = findViewById(R.id.layout_wi_detail_portfolio);
        actionPortfolio.setOnClickListener(this);
        actionPortfolioPag = findViewById(R.id.pag_add_portfolio);
        actionPortfolioIv = findViewById(R.id.iv_add_portfolio);
        // Called after both portfolio views are bound, because the delayed hint animation toggles
        // them.
        showPag();
        buy = findViewById(R.id.layout_wi_detail_buy);
        buy.setOnClickListener(this);
        sell = findViewById(R.id.layout_wi_detail_sell);
        sell.setOnClickListener(this);
        TextView closeBtn = findViewById(R.id.layout_wi_detail_close);
        closeBtn.setOnClickListener(this);
        StockDetailUIUtil.INSTANCE.setSellBuyBtnTheme(sell.getContext(), sell, buy);

        alertBtn =  findViewById(R.id.layout_stock_detail_alert);
        alertBtn.setOnClickListener(this);
        // The alert button is hidden entirely on builds where isTradeUp is true.
        if (KernelService.getAndroidService().isTradeUp()) {
            alertBtn.setVisibility(View.GONE);
        } else {
            alertBtn.setVisibility(View.VISIBLE);
        }

        relativeStockDetailQuoteView = findViewById(R.id.layout_wi_detail_ul_stock_quote);
        relativeStockDetailQuoteView.hideOptionChainEnter();
        relativeStockDetailQuoteView.setOnClickListener(this);

        orderBookView = findViewById(R.id.stock_detail_order_book);

        marketTradeTickAndDistribution =  findViewById(R.id.stock_detail_trade_tick_and_distribution);

        askBidPriceAmount =  findViewById(R.id.layout_stock_detail_market_price);

        askBidBar = findViewById(R.id.ask_bid_bar);

        // initView must run after the views above are bound, because it uses basicPriceHeader,
        // hkAskBidBroker, relativeStockDetailQuoteView, bannerTipsHelper, askBidPriceAmount and
        // askBidBar. It also binds stockDetailQuoteChart, which onResume relies on.
        initView();

        setNotificationPriority(2);

        KernelService.getThirdPartService().setRecordDetailTrace();
        // When the CommunityHide feature flag is true, the post button is hidden and never gets a
        // click listener.
        if (FeaturesConfigModel.isTrue("CommunityHide")) {
            ViewUtil.hideView(findViewById(R.id.layout_wi_detail_post_tweet));
        } else {
            findViewById(R.id.layout_wi_detail_post_tweet).setOnClickListener(this);
        }
    }

    /**
     * Plays a watchlist hint animation 10 s after creation, but only if the contract is not in the
     * portfolio and the account has no live deposit. The portfolio check is repeated inside the
     * delayed task because the user may add the contract during the wait. The animation repeats
     * twice. The static icon is hidden while it plays and restored on end or cancel.
     */
    private void showPag() {
        if (!PortfolioModel.isInPortfolio(contract.getKey())
                && !KernelService.getTradeService().isAnyLiveDeposit()) {
            actionPortfolioPag.postDelayed(() -> {
                if (!PortfolioModel.isInPortfolio(contract.getKey())) {
                    ViewUtil.setVisibleOrGone(actionPortfolioPag, true);
                    // The animation asset name comes from a theme attribute, so the played file
                    // depends on the active theme.
                    PAGFile pagFile = PAGFile.Load(
                            actionPortfolioPag.getContext().getAssets(),
                            ResourceUtil.getTypedValue(this, R.attr
                                    .tabbarAddPortfolioPagFile).string.toString());
                    actionPortfolioPag.addListener(new SimplePAGViewListener() {
                        @Override
                        public void onAnimationStart(PAGView pagView) {
                            ViewUtil.setVisibleOrGone(actionPortfolioIv, false);
                        }

                        @Override
                        public void onAnimationCancel(PAGView pagView) {
                            ViewUtil.setVisibleOrGone(actionPortfolioPag, false);
                            ViewUtil.setVisibleOrGone(actionPortfolioIv, true);
                        }
                        @Override
                        public void onAnimationEnd(PAGView pagView) {
                            ViewUtil.setVisibleOrGone(actionPortfolioPag, false);
                            ViewUtil.setVisibleOrGone(actionPortfolioIv, true);
                        }

                        @Override
                        public void onAnimationRepeat(PAGView pagView) {
                        }
                    });
                    actionPortfolioPag.setComposition(pagFile);
                    actionPortfolioPag.setRepeatCount(2);
                    actionPortfolioPag.play();
                }
            }, 10000L);
        }
    }

    /**
     * Plays the added-to-watchlist animation once on a portfolio tap. onAnimationRepeat stops
     * playback, so it ends at its first repeat whatever the repeat count is. On end or cancel, the
     * listener removes itself and swaps back to the static icon, so repeated taps don't pile up
     * listeners.
     */
    private void showAddedPAG() {
        ViewUtil.setVisibleOrGone(actionPortfolioPag, true);
        PAGFile pagFile = PAGFile.Load(
                actionPortfolioPag.getContext().getAssets(),
                ResourceUtil.getTypedValue(this, R.attr.tabbarAddedPortfolioPagFile
                ).string.toString());
        actionPortfolioPag.addListener(new SimplePAGViewListener(){
            @Override
            public void onAnimationRepeat(PAGView pagView) { actionPortfolioPag.stop(); }

            @Override
            public void onAnimationStart(PAGView pagView) {
                ViewUtil.setVisibleOrGone(actionPortfolioIv, false);
            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                ViewUtil.setVisibleOrGone(actionPortfolioPag, false);
                ViewUtil.setVisibleOrGone(actionPortfolioIv, true);
                actionPortfolioPag.removeListener(this);
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {
                ViewUtil.setVisibleOrGone(actionPortfolioPag, false);
                ViewUtil.setVisibleOrGone(actionPortfolioIv, true);
                actionPortfolioPag.removeListener(this);
            }
        });
        actionPortfolioPag.setComposition(pagFile);
        actionPortfolioPag.setRepeatCount(0);
        actionPortfolioPag.play();
    }

    /**
     * Runs tracking, chart and widget setup before super.onResume, which starts the data load
     * through loadDataOnResume. The HK depth subscription made here is undone in onPause.
     */
    @Override
    protected void onResume() {
        ContractTrackUtils.onStockDetailStart(contract);
        ContractTrackUtils.onPageView("标的详情页",
                TrackPageUtils.getSourcePagePosition(requireActivity()),
                contract, new HashMap<>());
        // The chart gets the static current period and this activity as its period provider and
        // lifecycle host. setCurrentPeriod then changes both the shared period and the chart.
        stockDetailQuoteChart.onResume(getCurrentPeriod(), contract, this, getLifecycle(), this);
        basicPriceHeader.updateView(basicHeaderPresenter);

        KernelService.getQuoteService().subHKDepthQuote(contract.getKey());
        orderBookView.updateContract(contract);
        orderBookView.registerLifeCycle(getLifecycle());
        orderBookView.setActivity(this);
        // A new listener is set on each resume. Tapping a book level opens a quick limit buy at
        // the tapped price, using the cached WIDetail and the current contractInfo. A fast-click
        // guard drops rapid repeat taps.
        orderBookView.setMarketTradeItemClickListener(new MarketTradeItemClickListener3() {
            @Override
            public void onMarketItemClicked(double price, boolean isSell) {
                if (ViewUtil.isFastClick()) return;
                WIDetail stockDetail = WIModel.getWIDetail(contract.getSymbol());
                ITradeNavigations.Companion.quickPlaceOrderAction(
                        getActivity(),
                        stockDetail,
                        OrderType.LMT,
                        OrderOrientation.BUY,
                        price,
                        contractInfo);
                ContractTrackUtils.onActionClick("标的详情页",
                        "买卖盘口快捷下单", contract, new HashMap<>());
            }
        });
        marketTradeTickAndDistribution.updateContract(contract);
        marketTradeTickAndDistribution.registerLifeCycle(getLifecycle());
        super.onResume();
    }

    /**
     * Undoes the onResume subscriptions, turns tick updates off and clears banners so they are
     * rebuilt on the next load.
     */
    @Override
    protected void onPause() {
        ContractTrackUtils.onStockDetailEnd(this, contract);
        bannerTips.removeAllBanner();
        KernelService.getQuoteService().unsubHKDepthQuote(contract.getKey());
        KernelService.getQuoteService().subTick(contract.getKey(), false);
        super.onPause();
    }

    /**
     * Full reload used by the base resume path and by pull-to-refresh. Detail results arrive
     * through the WI_DETAIL_DATA_ON_RESUME event, and the action bar progress shown here is hidden
     * in onLoadDataComplete. The alert button is reset to unselected until the PUSH_ALERT_LIST
     * reply says whether any alert is enabled.
     */
    @Override
    protected void loadDataOnResume() {
        super.loadDataOnResume();
        alertBtn.setSelected(false);
        WIModel.loadWIDetailData(contract, Event.WI_DETAIL_DATA_ON_RESUME);
        marketTradeTickAndDistribution.loadData();
        AlertModel.Companion.getQuoteAlerts(contract,0,500);
        showActionBarProgress();
        // startTimer is a no-op when the timer already exists, so repeated refreshes don't
        // multiply the polling tasks.
        startTimer();
        positionAndOrderView.loadHoldingsAndOrders();

        // Re-reads the float-window id on every load, so isFromFloatWindow reflects the latest
        // value handed out by FloatWindowManager.
        cosumeFloatWindowId();

        KernelService.getTradeService().fetchAccountAbility();
    }

    @Override
    public void onClickIconRight() {
        super.onClickIconRight();
        ICommunityNavigations.Companion.startSearchActivity(getContext());
    }

    /**
     * Wires every broadcast this screen reacts to. Detail loads use two distinct events, so the
     * handler can tell a resume load (which also fetches contract info for omnibus accounts) from
     * a timer poll.
     */
    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.PUSH_ALERT_DELETE_ALL_FROM_QUOTE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AlertModel.Companion.getQuoteAlerts(
                        contract,0,  500);
            }
        });
        registerEvent(Event.QUOTE_PERMISSION_CHANGE, new BroadcastReceiver() {
            // Permission changes refresh the header, reload the chart with ask/bid tape and update
            // the HK level-2 banner.
            @Override
            public void onReceive(Context context, Intent intent) {
                if (basicPriceHeader != null) {
                    basicPriceHeader.updateView(basicHeaderPresenter);
                    stockDetailQuoteChart.loadChartDataWithAskBidTape();
                    bannerTipsHelper.updateHKLv2Banner(getActivity(), contract);
                }
            }
        });
        registerEvent(Event.WI_DETAIL_DATA_ON_RESUME, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoopWIDetailDataComplete(intent, true);
            }
        });
        registerEvent(Event.WI_DETAIL_DATA, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoopWIDetailDataComplete(intent, false);
            }
        });
        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTogglePortfolioComplete(intent);
            }
        });
        registerEvent(Event.AUTH_TOKEN_REFRESHED, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stockDetailQuoteChart.onQuotePermissionChange(contract);
            }
        });
        registerEvent(Event.TRADE_ORDER_PLACE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    Toasts.showLong(IntentUtil.extractMsg(intent));
                    ITradeNavigations.Companion.onFirstLiveTradeComplete(WIDetailActivity.this);
                } else {
                    MessageBottomSheet.showMessage(WIDetailActivity.this, IntentUtil.extractMsg(intent));
                }
            }
        });
        // Only a successfully parsed, non-null ContractInfo replaces the field. The header is
        // refreshed only once its presenter exists, that is, after the first detail load.
        registerEvent(Event.CONTRACT_INFO, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    ContractInfo contractInfo = ContractInfo.fromJson(IntentUtil.extractMsg(intent));
                    if (contractInfo != null) {
                        WIDetailActivity.this.contractInfo = contractInfo;
                        if (basicHeaderPresenter != null) {
                            basicHeaderPresenter.setContractInfo(contractInfo);
                            basicPriceHeader.updateView(basicHeaderPresenter);
                        }
                        positionAndOrderView.setContractInfo(contractInfo);
                    }
                }
            }
        });

        registerEvent(Event.OMNIBUS_ACCOUNT_ABILITY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    AccountAbilities.INSTANCE.inflate(IntentUtil.extractMsg(intent));
                }
            }
        });

        // The alert button is selected if at least one alert in the list is enabled. When price
        // alerts are disabled or parsing yields null, the button keeps its current state. A failed
        // response clears it.
        registerEvent(Event.PUSH_ALERT_LIST, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(IntentUtil.isSuccessWithoutError(intent)){
                    AlertQuote alertQuote = AlertQuote.Companion.fromJson(IntentUtil.extractMsg(intent));
                    if (KernelService.getQuoteService().isPriceAlertEnabled() && alertQuote != null) {
                        boolean hasAlert = false;
                        List<Alert> alertList = alertQuote.getItem();

                        if (alertList != null) {
                            for (Alert alert : alertList) {
                                if (alert.getEnable()) {
                                    hasAlert = true;
                                    break;
                                }
                            }
                        }
                        alertBtn.setSelected(hasAlert);
                    }
                }else{
                    alertBtn.setSelected(false);
                }
            }
        });
    }


    /**
     * Non-null when this screen was opened from a floating window. It disables the
     * add-float-window switch, and onDestroy shows that window again.
     */
    private Integer floatWindowId = null;

    private void cosumeFloatWindowId() {
        floatWindowId = FloatWindowManager.INSTANCE.consumeFloatWindowId(this);
    }

    private boolean isFromFloatWindow() {
        return floatWindowId != null;
    }

    /**
     * Creates a float window for this contract, or shows an existing one, passing the current id,
     * which may be null.
     */
    private void newFloatWindow() {
        FloatWindowManager.INSTANCE.applyOrShowFloatWindow(this, contract, null, floatWindowId);
    }

    private void showFloatWindow() {
        if (floatWindowId != null) {
            FloatWindowManager.INSTANCE.showFloatWindow(floatWindowId);
        }
    }

    /**
     * Stops polling and then brings back the float window this screen came from, if there is one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();

        showFloatWindow();
    }

    @Override
    protected FloatSliderOverlay.FloatWindowSwitch getFloatWindowSwitch() {
        // The slider overlay may add a float window only when this screen was not itself opened
        // from one.
        return new FloatSliderOverlay.FloatWindowSwitch() {

            @Override
            public boolean isEnabled() {
                return !isFromFloatWindow();
            }

            @Override
            public void onAdd() {
                newFloatWindow();
            }
        };
    }

    /**
     * Schedules two tasks on the same timer thread, off the UI thread. The first runs immediately
     * and then every 6000 ms to reload detail, chart, order book and ticks. The second starts
     * after 10000 ms and repeats every 10000 ms to reload holdings and orders, but only after a
     * detail load has succeeded. Both tasks refresh autoRefreshMarket first, so outside market
     * hours they do nothing else. For example, the first detail poll fires at 0, 6, 12 s and the
     * holdings poll at 10, 20 s.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    updateMarketStatus();

                    if (autoRefreshMarket) {
                        WIModel.loadWIDetailData(contract, Event.WI_DETAIL_DATA);
                        stockDetailQuoteChart.loadChartDataWithAskBidTape();
                        orderBookView.loadData();
                        marketTradeTickAndDistribution.loadData();
                    }
                }
            }, 0L, 6000L);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    updateMarketStatus();

                    if (autoRefreshMarket && loadWiDetailComplete) {
                        positionAndOrderView.loadHoldingsAndOrders();
                    }
                }
            }, 10000L, 10000L);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Market-hours check for the contract's region. Its result gates the polling in both timer
     * tasks.
     */
    private void updateMarketStatus() {
        autoRefreshMarket = QuoteTime.isDuringMarket(contract.getRegion());

    }

    private void initView() {
        setTitle();
        pullToRefreshLayout = findViewById(R.id.ptrl_wi_detail_portrait);
        // Only a pull from the header side starts a reload, and isRefreshing blocks a second one
        // until onLoadDataComplete.
        pullToRefreshLayout.setOnRefreshListener(refreshView -> {
            if (refreshView.isHeaderShown() && !isRefreshing) {
                isRefreshing = true;
                loadDataOnResume();
            }
        });
        // Compares the scroll offset with the price header's measured height. For example, with a
        // 300 px header, an offset of 120 keeps status text and 350 switches to price. The
        // animated subtitle update runs only when the state actually changes, not on every scroll
        // event.
        pullToRefreshLayout.setScrollViewListener((x, y, oldx, oldy) -> {
            if (pullToRefreshLayout.getRefreshableView().getScrollY() < basicPriceHeader.getMeasuredHeight()) {
                if (isShowPriceOnToolbar) {
                    isShowPriceOnToolbar = false;
                    setToolbarSubtitle(true);
                }
            } else {
                if (!isShowPriceOnToolbar) {
                    isShowPriceOnToolbar = true;
                    setToolbarSubtitle(true);
                }
            }
        });

        // Uses whatever detail is already cached, so a screen reopened for a known contract can
        // show its underlying stock before the first load returns.
        updateUlStockQuoteInfo(WIModel.getWIDetail(contract.getSymbol()));

        basicPriceHeader.setHostActivity(this);

        stockDetailQuoteChart = findViewById(R.id.layout_stock_detail_quote_chart);
        // Single taps on the main or index chart toggle the chart's floating buttons. Double taps
        // do nothing.
        stockDetailQuoteChart.getTimeCandleChartCombo().setTimeIndexChartClickListener(new BaseCombinedChart.BaseCombinedChartOnClickListener() {
            @Override
            public void onMainChartClick() {
                stockDetailQuoteChart.getTimeCandleChartCombo().switchFloatButtonVisibleState();
            }

            @Override
            public void onMainChartDoubleClick() {

            }

            @Override
            public void onIndexChartClick() {
                stockDetailQuoteChart.getTimeCandleChartCombo().switchFloatButtonVisibleState();
            }

            @Override
            public void onIndexChartDoubleClick() {

            }
        });

        fundamentalView =  findViewById(R.id.widget_wi_detail_fundamental);

        fundamentalLiteView = findViewById(R.id.widget_wi_detail_lite_fundamental);

        // Pro builds show the full fundamentals and lite builds show the lite view. Exactly one of
        // the two is visible.
        ViewUtil.setVisibleOrGone(fundamentalView, BaseUIPrefs.isProVersion());
        ViewUtil.setVisibleOrGone(fundamentalLiteView, !BaseUIPrefs.isProVersion());

        hkAskBidBroker.setContract(contract);
        // The HK broker queue is shown only for non-index HK contracts when the user preference is
        // on and the account has HK level-2 quotes.
        boolean askBidBroker = contract.isHk()
                && !contract.isIndex()
                && QuotePrefs.isShowAskBidBroker()
                && AccountKernelModel.isHkQuoteLv2();
        hkAskBidBroker.setShow(askBidBroker);
        updatePortfolioState();
        bannerTipsHelper.showHkLevel2Banner(getActivity(), contract);
        // The ask/bid amount view and bar require both HK level-1 quotes and a pro build.
        ViewUtil.setVisibleOrGone(askBidPriceAmount,
                AccountKernelModel.getInstance().isHkLv1() && BaseUIPrefs.isProVersion());
        ViewUtil.setVisibleOrGone(askBidBar,
                AccountKernelModel.getInstance().isHkLv1() && BaseUIPrefs.isProVersion());

        ViewUtil.setVisibleOrGone(relativeStockDetailQuoteView, BaseUIPrefs.isProVersion());

    }

    /**
     * Sets the region flag as the left title drawable and reserves 20 dp for each compound
     * drawable present. For example, a flag on the left with nothing on the right passes 20 dp of
     * padding to setTitle. The subtitle prefers the cached detail's name and symbol over the
     * contract's, and both title lines get a 42 dp left margin.
     */
    private void setTitle() {
        if (contract == null) return;
        int regionImageRes = UIUtils.getRegionImageRes(contract.getRegion());
        Context context = getActionBarView().getContext();
        // drawable index 0 is the left compound drawable, 2 the right one
        ViewUtil.setTextViewDrawable(
                getTitleView(), regionImageRes, 0);
        int leftIcon = 0;
        if (ViewUtil.hasTextViewDrawable(getTitleView(), 0)) {
            leftIcon = DensityUtil.dp2px(context, 20);
        }

        int rightIcon = 0;
        if (ViewUtil.hasTextViewDrawable(getTitleView(), 2)) {
            rightIcon = DensityUtil.dp2px(context, 20);
        }
        WIDetail detail = WIModel.getWIDetail(contract.getSymbol());
        String subtitle;
        if (detail != null) {
            subtitle = detail.getNameAndSymbol();
        } else {
            subtitle = contract.getNameAndSymbol();
        }
        setTitle(contract.getNameCN(), subtitle, leftIcon + rightIcon);
        getActionBarView().setTitleLayoutLeft();
        ViewUtil.setMarginLeftPixel(getActionBarView().getTitleView(), DensityUtil.dp2px(context, 42));
        ViewUtil.setMarginLeftPixel(getActionBarView().getTextSubTitle(), DensityUtil.dp2px(context, 42));
    }

    /**
     * With animation, the slide direction depends on which text is coming in. Without animation,
     * any leftover animation is cleared so the text swaps instantly. If no detail is cached,
     * nothing changes. An empty status string leaves the previous subtitle in place.
     */
    private void setToolbarSubtitle(boolean animation) {
        if (animation) {
            if (isShowPriceOnToolbar) {
                getActionBarView().setSubtitleAnimation(R.anim.slide_bottom_in, R.anim.slide_up_out);
            } else {
                getActionBarView().setSubtitleAnimation(R.anim.slide_up_in, R.anim.slide_bottom_out);
            }
        } else {
            getActionBarView().clearSubtitleAnimation();
        }

        WIDetail detail = WIModel.getWIDetail(contract.getSymbol());
        if (detail != null) {
            if (isShowPriceOnToolbar) {
                getActionBarView().setSubtitle(detail.getPriceInfoString());
                getActionBarView().setSubTitleIcon(getSubTitleIcon(detail), 0);
            } else {
                if (!TextUtils.isEmpty(detail.getStatusAndTime())) {
                    getActionBarView().setSubtitle(detail.getStatusAndTime());
                }
            }
        }
    }

    /**
     * Change equals latest price minus previous close, both parsed from strings. For example,
     * latest 1.25 and previous close 1.20 give +0.05, which selects the red up arrow, or the green
     * one when isRedDown swaps colors. A change of exactly zero returns 0, so no arrow resource is
     * chosen.
     */
    private int getSubTitleIcon(WIDetail stockDetail) {
        double change = NumberUtil.parseDouble(stockDetail.getLatestPriceString())
                - NumberUtil.parseDouble(stockDetail.getPreCloseString());
        if (change > 0) {
            if (KernelPrefs.isRedDown()) {
                return R.drawable.ic_arrow_green_up;
            }
            return R.drawable.ic_arrow_red_up;
        } else if (change < 0) {
            if (KernelPrefs.isRedDown()) {
                return R.drawable.ic_arrow_red_down;
            }
            return R.drawable.ic_arrow_green_down;
        }
        return 0;
    }


    /**
     * Runs only when the detail carries an underlying stock brief. It copies name and security
     * type onto the contract before retitling, so setTitle and the underlying quote view read the
     * updated values.
     */
    private void updateUlStockQuoteInfo(@Nullable WIDetail wiDetail) {
        if (wiDetail == null || wiDetail.getUlStockBrief() == null) return;
        contract.setNameCN(wiDetail.getNameCN());
        contract.setSecType(wiDetail.getSecType());
        setTitle();
        relativeStockDetailQuoteView.setStockQuoteInfo(contract);
    }

    private void startEditTweet() {
        if (contract == null) {
            return;
        }
        ICommunityNavigations.Companion.startEditTweetByContract(getContext(), null, 9019, contract, false);
    }

    /**
     * actType is cleared first, and a branch sets it only after its permission check passes, so
     * dispatchAct and onActivityResult replay only an approved action.
     */
    @Override
    public void onClick(View v) {
        actType = WIStatusActType.NULL;
        int id = v.getId();
        if (id == R.id.layout_wi_detail_buy) {
            ContractTrackUtils.onActionClick("", "轮证底栏-买入", contract, new HashMap<>());
            if (checkWIActPermission(OrderOrientation.BUY)) {
                actType = WIStatusActType.BUY;
                dispatchAct();
            }
        } else if (id == R.id.layout_wi_detail_sell) {
            ContractTrackUtils.onActionClick("", "轮证底栏-卖出", contract, new HashMap<>());
            if (checkWIActPermission(OrderOrientation.SELL)) {
                actType = WIStatusActType.SELL;
                dispatchAct();
            }
        } else if (id == R.id.layout_wi_detail_close) {
            ContractTrackUtils.onActionClick("", "轮证底栏-平仓", contract, new HashMap<>());
            onClickClose();
        } else if (id == R.id.layout_stock_detail_alert) {
            ContractTrackUtils.onActionClick("", "交易底栏-预警按钮", contract, new HashMap<>());
            // Alerts open only when account permissions are not limited and a detail is already
            // cached. Otherwise the tap does nothing beyond tracking.
            WIDetail detail = WIModel.getWIDetail(contract.getSymbol());
            if (!KernelService.accountService.isAccountPermissionLimited(this) && detail != null) {
                StockDetailNavigations.startAlerts(this, detail);
            }
        } else if (id == R.id.layout_wi_detail_post_tweet) {
            startEditTweet();
        } else if (id == R.id.layout_wi_detail_portfolio) {
            onClickPortfolio();
        } else if (id == R.id.layout_wi_detail_ul_stock_quote) {
            onClickUlStock();
        }
    }

    private void onClickShare() {
        makeScreenShotAndShare();
    }

    @Override
    public void onClickIconRight2() {
        super.onClickIconRight2();
        onClickShare();
    }

    /**
     * Gate for buy, sell and price-tap trading. Checks run in order and stop at the first failure;
     * some failures show their own dialog here and others are handled inside ITradeNavigations.
     * Any virtual account always ends at the "not supported" dialog, even after passing the
     * virtual-trade validity check. A null orientation skips the limited-account check, and only
     * SELL requires an existing holding.
     */
    private boolean checkWIActPermission(OrderOrientation orientation) {
        if (ITradeNavigations.Companion.isStockUsingAccountTypeLimited(this, contract, contractInfo))
            return false;
        if (KernelService.getTradeService().isUsingOmnibus()
                && ITradeNavigations.Companion.isInvalidOmnibusTrade(contract, contractInfo))
            return false;
        if (KernelService.getTradeService().isUsingVirtual()
                && ITradeNavigations.Companion.isInvalidVirtualTrade(contract, contractInfo))
            return false;
        if (KernelService.accountService.isTradePermissionLimited(getContext())) return false;
        if (KernelService.getTradeService().isUsingVirtual()) {
            MessageDialogs.showMessage(this, 0, R.string.common_the_current_account_is_not, R.string.mobile_comm_common_got_it, null);
            return false;
        }
        if (KernelService.getTradeService().isUsingOmnibus()
                && ITradeNavigations.Companion.isOmnibusWIPermissionLimited(this))
            return false;
        if (orientation != null
                && ITradeNavigations.Companion.verifyLimitedAccount(getActivity(), contract, orientation))
            return false;
        if (KernelService.getTradeService().isUsingFdOrNd() && !AccountKernelModel.isWITradeEnable(false)) {
            MessageDialogs.showMessage(this, 0, R.string.common_you_have_not_opened_hk, R.string.mobile_comm_common_got_it, null);
            return false;
        }
        // A missing detail still lets the trade-closed dialog show, with an empty date.
        WIDetail wiDetail = WIModel.getWIDetail(contract.getKey());
        if (isTradeClosed()) {
            MessageDialogs.showMessage(this, ResourceUtil.getString(R.string.common_trade_closed_1, wiDetail == null ? "" : wiDetail.getLastTradingDateShort()),
                    null, ResourceUtil.getString(R.string.mobile_comm_common_got_it), null, null, null);
            return false;
        }
        if (orientation == OrderOrientation.SELL && !haveHolding()) {
            MessageDialogs.showMessage(this, R.string.common_you_dont_have_any_positio_1, 0, R.string.mobile_comm_common_got_it, null);
            return false;
        }

        if (KernelService.getTradeService().isUsingOmnibus()
                &&ITradeNavigations.Companion.isOmnibusWIPermissionLimited(getActivity())){
            return false;
        }

        return true;
    }

    /**
     * True only when the contract is set and the trade service reports a holding for it.
     */
    private boolean haveHolding() {
        return contract != null && KernelService.getTradeService().haveHolding(contract);
    }

    /**
     * Opens the underlying stock's detail page from the brief in the cached detail. It does
     * nothing until a detail with a brief is loaded.
     */
    private void onClickUlStock() {
        WIDetail wiDetail = WIModel.getWIDetail(contract.getSymbol());
        if (wiDetail == null || wiDetail.getUlStockBrief() == null) return;
        StockDetail.StockBrief ulStockBrief = wiDetail.getUlStockBrief();
        IBContract ulContract = new IBContract(ulStockBrief.getSymbol(), ulStockBrief.getNameCN(), ulStockBrief.getRegion());
        Navigations.startStockDetail(this, ulContract);
    }

    private void makeScreenShotAndShare() {
        getActionBarView().setBackgroundColor(0);//手动截图时要将导航栏背景色清空
        getActionBarView().hidePureLeftIcon();
        View bottomView = KernelService.getShareService().makeShareBottomView(getActivity(), null, null, null);
        // The screenshot combines the action bar, header, fundamentals, underlying quote view and
        // chart with a share footer. Registering the task ties it to this activity's task
        // management.
        AsyncTask<Void, Void, File> asyncTask = KernelService.getShareService().makeScreenShot(this, null,
                null, contract, null, true,true, true,
                "", "",
                false, true,
                true, false,
                "", "", "",
                "", "", "", "",
                getActionBarView(),
                basicPriceHeader,
                fundamentalView,
                relativeStockDetailQuoteView,
                stockDetailQuoteChart, bottomView);
        registerAsyncTask(asyncTask);
    }


    /**
     * After a successful return from request 9013 or 9014, the stored actType is dispatched again
     * and super is skipped. With actType NULL, dispatchAct runs its checks but the switch does
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && (requestCode == 9014 || requestCode == 9013)) {
            dispatchAct();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Common entry for executing the pending action. It repeats the omnibus, virtual and US OTC
     * checks because it can also be reached from onActivityResult. QUICK places a limit buy at the
     * latest price and needs a cached detail. BUY and SELL go through the cash-limit check first.
     * NULL falls through the switch without effect.
     */
    private void dispatchAct() {
        if (ViewUtil.isFastClick()) return;
        if (KernelService.getTradeService().isUsingOmnibus()
                && ITradeNavigations.Companion.isInvalidOmnibusTrade(contract, contractInfo))
            return;
        if (KernelService.getTradeService().isUsingVirtual()
                && ITradeNavigations.Companion.isInvalidVirtualTrade(contract, contractInfo))
            return;
        WIDetail detail = WIModel.getWIDetail(contract.getSymbol());
        if (KernelService.getTradeService().isUsOtcTradePermissionLimited(this, detail)) {
            return;
        }
        switch (actType) {
            case QUICK:
                WIDetail wiDetail = WIModel.getWIDetail(contract.getSymbol());
                if (wiDetail != null) {
                    if (KernelService.getTradeService().isUsOtcTradePermissionLimited(this, wiDetail)) {
                        return;
                    }
                    ITradeNavigations.Companion.quickPlaceOrderAction(
                            getActivity(),
                            wiDetail,
                            OrderType.LMT,
                            OrderOrientation.BUY,
                            wiDetail.getLatestPrice(),
                            contractInfo);
                }
                break;
            case BUY:
                place(OrderOrientation.BUY);
                break;
            case SELL:
                place(OrderOrientation.SELL);
                break;
        }
    }

    /**
     * Passes startPlaceOrder to ITradeNavigations.checkCashLimit as its callback. When that
     * callback runs is decided by checkCashLimit.
     */
    private void place(OrderOrientation orientation) {
        checkCashLimit(() -> startPlaceOrder(orientation));
    }

    private void checkCashLimit(Runnable onCancelCallBack) {
        ITradeNavigations.Companion.checkCashLimit(
                this,
                contract,
                WIModel.getWIDetail(contract.getSymbol()),
                contractInfo,
                onCancelCallBack);
    }

    /**
     * Order entry opens only through verifyTrade's callback, so the trade verification step always
     * comes before the order page.
     */
    private void startPlaceOrder(OrderOrientation orientation) {
        ITradeNavigations.Companion.verifyTrade(WIDetailActivity.this,
                () -> ITradeNavigations.Companion.startPlaceOrder(getActivity(), contract, orientation));
    }

    /**
     * Tracks the target state (true means adding) before toggling. The added animation plays only
     * when adding. The selected state of the button is refreshed later, when the
     * PORTFOLIO_SINGLE_TOGGLE event reports success.
     */
    private void onClickPortfolio() {
        TrackUtils.onTogglePortfolio("标的详情页",
                !PortfolioModel.isInPortfolio(contract.getKey()), contract);
        if (!PortfolioModel.isInPortfolio(contract.getKey())) {
            showAddedPAG();
            if (!KernelService.getAndroidService().isCHNApp()) {
                KernelService.getAndroidService().logAfAddWatchlistEvent(getContext());
            }
        }
        IQuoteNavigations.Companion.togglePortfolio(this, contract);
    }

    /**
     * With last trading date D, a server time between D minus 14 days and D plus one day shows the
     * last-trading-day banner. Outside that window, a trade-closed detail shows the closed banner
     * instead. Tapping the first banner records the action as alarmed and adds a calendar reminder
     * at D plus 28,800,000 ms, reporting the result through onAddReminder.
     */
    private void updateBannerAndTrade(WIDetail stockDetail) {
        if (stockDetail != null) {
            // from 14 days before the last trading date until one day after it
            if (BaseQuoteTime.getServerTime() > stockDetail.getLastTradingDate() - 1209600000L
                    && BaseQuoteTime.getServerTime() < stockDetail.getLastTradingDate() + 86400000L) {
                final long time = stockDetail.getLastTradingDate() + 28800000L;
                View.OnClickListener onClickListener = (v) -> {
                    CompanyAction companyAction = new CompanyAction(BannerType.STOP_DEAL, stockDetail, stockDetail.getLastTradingDateWithDash());
                    BaseUIPrefs.putCompanyActionAlarmed(companyAction.getId());
                    AddAlarmUtils.addWILastTradeAtCalender(getActivity(), stockDetail, time, this::onAddReminder);
                };
                bannerTipsHelper.addWILastTradeDataBanner(getActivity(), stockDetail, onClickListener);
            } else if (isTradeClosed()) {
                bannerTipsHelper.addWILastTradeCloseBanner(stockDetail);
            }
        }
    }

    /**
     * False whenever no detail is cached, so trading isn't blocked before data arrives.
     */
    private boolean isTradeClosed() {
        WIDetail wiDetail = WIModel.getWIDetail(contract.getSymbol());
        return wiDetail != null && wiDetail.isTradeClosed();
    }

    /**
     * Reports whether the calendar reminder was added and hides the top banner either way.
     */
    private void onAddReminder(boolean b) {
        Toasts.show(b ? R.string.common_has_been_added_to_the : R.string.common_failed_to_add_reminder);
        bannerTips.hideTopBanner();
    }

    /**
     * Closes the whole position. It runs the same style of account checks as checkWIActPermission
     * and requires a holding. The order side is opposite to the position sign: a long of 2000
     * closes with SELL, while a zero or negative position such as -500 uses BUY. The full position
     * and its scale go to the close order after verifyTrade.
     */
    private void onClickClose() {
        if (KernelService.getTradeService().isUsingOmnibus()
                && ITradeNavigations.Companion.isInvalidOmnibusTrade(contract, contractInfo))
            return;
        if (KernelService.getTradeService().isUsingVirtual()
                && ITradeNavigations.Companion.isInvalidVirtualTrade(contract, contractInfo))
            return;
        if (KernelService.accountService.isTradePermissionLimited(getContext())) return;

        WIDetail wiDetail = WIModel.getWIDetail(contract.getKey());
        if (isTradeClosed()) {
            MessageDialogs.showMessage(this, ResourceUtil.getString(R.string.common_trade_closed_1, wiDetail == null ? "" :
                            wiDetail.getLastTradingDateShort()), null,
                    ResourceUtil.getString(R.string.mobile_comm_common_got_it), null, null, null);
            return;
        }
        if (KernelService.getTradeService().isUsingVirtual()) {
            MessageDialogs.showMessage(this, 0, R.string.common_the_current_account_is_not, R.string.mobile_comm_common_got_it, null);
            return;
        }
        if (KernelService.getTradeService().isUsingOmnibus()
                && ITradeNavigations.Companion.isOmnibusWIPermissionLimited(this)) {
            return;
        }
        if (KernelService.getTradeService().isUsingFdOrNd() && !AccountKernelModel.isWITradeEnable(false)) {
            MessageDialogs.showMessage(this, 0, R.string.common_you_have_not_opened_hk, R.string.mobile_comm_common_got_it, null);
            return;
        }
        if (!KernelService.getTradeService().haveHolding(contract)) {
            MessageDialogs.showMessage(this, R.string.common_you_dont_have_any_positio_1, 0, R.string.mobile_comm_common_got_it, null);
            return;
        }

        Holding holding = KernelService.getTradeService().getHolding(contract);
        OrderOrientation orientation;
        if (holding.getPosition() > 0) {
            orientation = OrderOrientation.SELL;
        } else {
            orientation = OrderOrientation.BUY;
        }
        if (ITradeNavigations.Companion.verifyLimitedAccount(getActivity(), contract, orientation)) return;

        ITradeNavigations.Companion.verifyTrade(this, () -> ITradeNavigations.Companion.startCloseOrder(getActivity(),
                holding, holding.getPosition(), holding.getPositionScale()));
    }

    /**
     * A successful toggle shows the server message and refreshes the button's selected state.
     */
    private void onTogglePortfolioComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            Toasts.show(IntentUtil.extractMsg(intent));
            updatePortfolioState();
        }
    }

    private void updatePortfolioState() {
        actionPortfolio.setSelected(PortfolioModel.isInPortfolio(contract.getKey()));
    }


    /**
     * Always called at the end of a detail event, even on failure, so the refresh spinner and
     * action bar progress never stay stuck.
     */
    private void onLoadDataComplete() {
        isRefreshing = false;
        pullToRefreshLayout.onRefreshComplete();
        hideActionBarProgress();
    }

    /**
     * Handles both resume and timer detail events. On success it marks detail loaded, fetches
     * contract info for omnibus accounts only on the resume event, and, if a detail is cached,
     * pushes it into every widget. The presenters and the position view contract are set up only
     * on the first successful pass. Later passes only call setDetail. The pro flag chooses which
     * fundamentals view is updated.
     */
    private void onLoopWIDetailDataComplete(Intent intent, boolean fromOnResume) {
        if (IntentUtil.isSuccess(intent)) {
            loadWiDetailComplete = true;
            WIDetail wiDetail = WIModel.getWIDetail(contract.getSymbol());
            if (fromOnResume
                    &&KernelService.getTradeService().isUsingOmnibus()) {
                KernelService.getTradeService().loadContractInfo(wiDetail, Event.CONTRACT_INFO);
            }
            if (wiDetail != null) {
                setSubtitle(wiDetail.getStatusAndTime());

                orderBookView.loadData();

                // Lazy creation keeps a single presenter per screen, so a contract info set on it
                // from CONTRACT_INFO survives later detail updates.
                if (basicHeaderPresenter == null) {
                    basicHeaderPresenter = new WIDetailPortraitBasicHeaderPresenter(wiDetail);
                }
                if (fundamentalPresenter == null) {
                    fundamentalPresenter = new WIDetailFundamentalPresenter(wiDetail, getContext());
                    wiDetail.setRight(wiDetail.getRight());
                    wiDetail.setExpiry(wiDetail.getExpiry());

                    positionAndOrderView.setContract(wiDetail);
                    positionAndOrderView.registerLifeCycle(getLifecycle());
                }
                basicHeaderPresenter.setDetail(wiDetail);
                fundamentalPresenter.setDetail(wiDetail);
                updateUlStockQuoteInfo(wiDetail);
                updateBannerAndTrade(wiDetail);
                basicPriceHeader.updateView(basicHeaderPresenter);
                if (BaseUIPrefs.isProVersion()) {
                    fundamentalView.updateView(fundamentalPresenter);
                } else {
                    fundamentalLiteView.setContract(contract);
                    fundamentalLiteView.updateView(fundamentalPresenter);
                }
                KernelService.getThirdPartService().recordDetailTrace(basicPriceHeader, "basicHeader");
                KernelService.getThirdPartService().recordDetailTrace(fundamentalView, "stockFundament");
                stockDetailQuoteChart.updateContract(wiDetail);
                orderBookView.updateContract(wiDetail);
                setToolbarSubtitle(false);

                positionAndOrderView.setStockMarket(wiDetail);

                KernelService.getThirdPartService().recordDetailTrace(positionAndOrderView, "quoteChart");

                marketTradeTickAndDistribution.updateStockDetail(wiDetail);

                // The shimmer compares against the previous close, and the bar shows the current
                // ask and bid sizes from the same detail.
                askBidPriceAmount.shimmer(wiDetail, wiDetail.getPreClose());
                askBidBar.setData(wiDetail.getAskSize(), wiDetail.getBidSize());
            }
        }
        onLoadDataComplete();
    }


    /**
     * Prefers the cached detail, which carries the loaded market data, and falls back to the
     * intent contract before the first load.
     */
    @Nullable
    @Override
    public IBContract getIBContract() {
        WIDetail detail = WIModel.getWIDetail(contract.getSymbol());
        return detail == null ? contract : detail;
    }

    /**
     * Pending action types: NULL means none, BUY and SELL open order entry, and QUICK opens the
     * quick limit buy at the latest price.
     */
    private enum WIStatusActType {
        NULL, BUY, SELL, QUICK
    }

    @Override
    public ChartPeriod getCurrentPeriod() {
        return currentPeriod;
    }

    /**
     * Writes the shared static period and redraws this screen's chart with it.
     */
    @Override
    public void setCurrentPeriod(ChartPeriod chartPeriod) {
        currentPeriod = chartPeriod;
        stockDetailQuoteChart.updateByPeriod(chartPeriod);
    }

    /**
     * Returns the same contractInfo field as requireContractInfo.
     */
    @Override
    public ContractInfo getContractInfoo() {
        return this.contractInfo;
    }

    @Override
    public boolean isLandScapeMode() {
        return false;
    }

    @Override
    public ViewGroup getParentPtrView() {
        return pullToRefreshLayout;
    }

    /**
     * Returns null until a detail for the symbol has been loaded.
     */
    @Override
    public StockMarket getStockDetail() {
        return WIModel.getWIDetail(contract.getSymbol());
    }

    @Override
    public ContractInfo requireContractInfo() {
        return contractInfo;
    }

    @Override
    public boolean isShowCancel() {
        return true;
    }

    @Override
    public boolean isShowModify() {
        return true;
    }

    @Override
    public Activity requireActivity() {
        return this;
    }
}
