/*
 * Shows a multi-leg option combination: it rebuilds the legs from the JSON extra, subscribes to
 * quote pushes while visible, polls detail and strategy data on a timer, and fills the chart,
 * order book, fundamentals, banners and toolbar from broadcast results. Requests go out from
 * loadDataOnResume and the timer through QuoteModel. Their results come back as events registered
 * in onCreateEventHandler. The data event sets optionDetail and the strategy event sets the
 * strategy fields, and whichever of the two arrives second runs onLoadOptionDetailComplete. The
 * contract parsed from the intent is kept for keys, subscriptions and tracking, while optionDetail
 * is replaced on each load. The bottom bar offers trading (guarded by account and permission
 * checks), a portfolio toggle with PAG animations, posting and sharing.
 */
package com.quaroza.option.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.data.ChartPeriod;
import base.stock.data.Region;
import base.stock.data.contract.Contract;
import base.stock.data.contract.ContractLeg;
import base.stock.data.contract.OptRight;
import base.stock.data.contract.SecType;
import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;

import com.google.android.material.bottomsheet.SimpleBottomDialog;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.OneLegOption;
import com.quaroza.kernel.data.SocialPlatform;
import com.quaroza.kernel.data.account.AccountAbilities;
import com.quaroza.kernel.data.account.AccountStatus;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.data.quote.OptionCorporateActions;
import com.quaroza.kernel.data.quote.OptionDetail;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.fundamental.BannerManager;
import com.quaroza.kernel.data.trade.PlaceOrderParam;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.utils.ContractTrackUtils;
import com.quaroza.kernel.utils.LifeCycleTimer;
import com.quaroza.kernel.utils.TrackPageUtils;
import com.quaroza.material.util.ShareMaterialUtil;
import com.quaroza.option.ui.widget.OptionComboAnalysisView;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.quote.model.OptionModel;
import com.quaroza.quote.model.PortfolioModel;
import com.quaroza.quote.model.QuoteModel;
import com.quaroza.quote.model.QuoteModelKt;
import com.quaroza.quotechart.TimeCandleChartComboProvider;
import com.quaroza.stock.BaseUIPrefs;
import com.quaroza.stock.interfaces.AbStockDetailPositionAndOrderView;
import com.quaroza.stock.interfaces.SimplePAGViewListener;
import com.quaroza.stock.navigation.ICommunityNavigations;
import com.quaroza.stock.navigation.IQuoteNavigations;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.ThemeManager;
import com.quaroza.stock.ui.dialogs.CommonDialogs;
import com.quaroza.stock.ui.quote.AskBidBar;
import com.quaroza.stock.ui.widget.AskBidPriceAmountView;
import com.quaroza.stock.ui.widget.QuotePermissionTipsView;
import com.quaroza.stock.ui.widget.ShareGenerateBottomView;
import com.quaroza.stock.utils.UIUtils;
import com.quaroza.stockdetail.R;
import com.quaroza.stockdetail.StockDetailUIPrefs;
import com.quaroza.stockdetail.ui.widget.ChartPeriodSwitchBar;
import com.quaroza.stockdetail.ui.widget.CommunityExposureView;
import com.quaroza.stockdetail.ui.widget.CompanyActionBannerView;
import com.quaroza.stockdetail.ui.widget.ComplexOptionDetailView;
import com.quaroza.stockdetail.ui.widget.OrderBookView;
import com.quaroza.stockdetail.ui.widget.RelatedContractsView;
import com.quaroza.stockdetail.ui.widget.StockDetailBannerHelper;
import com.quaroza.stockdetail.ui.widget.StockDetailCommunityActionAndBanner;
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar;
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.ComplexOptionFundamentalPresenter;
import com.quaroza.stockdetail.utils.StockDetailUIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * Also serves as the chart's TimeCandleChartComboProvider: the chart view is handed this activity
 * in onResume and calls back for the contract and the chart period.
 */
public class ComplexOptionDetailActivity extends BaseStockActivity
        implements View.OnClickListener, TimeCandleChartComboProvider {

    /**
     * Extra key under which putExtra stores the Gson JSON of the combination and under which
     * onCreate reads it back.
     */
    public static final String KEY_OPTION = "option";

    private AccountStatus accountStatus;

    AbStockDetailPositionAndOrderView positionAndOrderView;

    CompanyActionBannerView bannerTips;

    StockDetailCommunityActionAndBanner banner;

    OptionComboAnalysisView optionComboAnalysisView;

    private ComplexOptionDetailView complexOptionDetailView;
    ImageView actionPortfolioIv;
    View actionTrade;
    PAGView actionPortfolioPag;
    View actionPortfolio;

    TextView actionPost;

    PullToRefreshScrollView pullToRefreshLayout;

    ComplexOptionFundamentalPresenter fundamentalPresenter;

    private boolean isRefreshing = false;

    private StockDetailBannerHelper bannerTipsHelper;

    private OrderBookView orderBookView;

    private AskBidBar askBidBar;

    private AskBidPriceAmountView askBidPriceAmount;

    RelatedContractsView relatedContractsView;

    private CommunityExposureView listExposure;

    QuotePermissionTipsView quotePermissionTips;

    /**
     * Captured when the activity is constructed. The ACCOUNT_STATUS_CHANGED handler compares
     * against it, so data is reloaded only when the account name really changes, and then it is
     * updated to the new name.
     */
    private CharSequence curAccountName = KernelService.getTradeService().getAccountName();

    /**
     * Recomputed by updateMarketStatus on every polling tick; when false the tick skips the chart
     * and detail reloads and only rechecks the status.
     */
    protected boolean autoRefreshMarket = true;

    /**
     * True once the scroll view has passed the header, meaning the toolbar subtitle shows the
     * price instead of status and time. The scroll listener flips it only on a crossing, so the
     * subtitle animation runs once per crossing rather than on every scroll event.
     */
    private boolean isShowPriceOnToolbar = false;
    private Handler handler;
    private LifeCycleTimer timer;
    /**
     * Listener attached by the last addedPag call, kept so the next call can remove it before
     * adding a new one.
     */
    private SimplePAGViewListener addedPagListener;

    /**
     * Parsed from the intent in onCreate and never replaced afterwards; it is null when the extra
     * is missing or unparsable, which is why most methods check it first.
     */
    protected OptionDetail contract;

    ShareGenerateBottomView shareGenerateBottomView;
    OptionDetailQuoteViewHolder commonViewHolder = new OptionDetailQuoteViewHolder();

    /**
     * Replaced on every STOCK_DETAIL_COMPLEX_OPTION_DATA event and stays null until the first
     * parse succeeds; the title, subtitle, share and trade paths all wait for it.
     */
    protected OptionDetail optionDetail;
    /**
     * Filled by the STOCK_DETAIL_COMPLEX_OPTION_STRATEGY event. While strategy is null,
     * getContractToPlace returns null and no fundamental presenter is built.
     */
    private String strategy;
    private String strategyKey, strategyName;

    /**
     * Guard for initOnce(), so its position and fundamental setup runs at most once per activity
     * instance.
     */
    boolean initOnce = false;

    /**
     * Writes the combination as Gson JSON under KEY_OPTION; onCreate parses the same key back into
     * an OptionDetail.
     */
    public static void putExtra(Intent intent, OptionDetail option) {
        intent.putExtra(KEY_OPTION, GsonHelper.toJson(option));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before the content view is inflated further down, so the inflated
        // views pick up its attributes.
        ThemeManager.applyProLiteTheme(this, true);
        super.onCreate(savedInstanceState);
        // Zero for both resources disables the window enter animation.
        overridePendingTransition(0, 0);
        setBackEnabled(true);
        setIconRight(ResourceUtil.getDrawableResId(getContext(), R.attr.abSearchIcon));
        setIconRight2(ResourceUtil.getDrawableResId(getContext(), R.attr.abShareIcon));
        setContentView(R.layout.activity_option_detail);
        if (getIntent().getExtras() != null) {
            // A non-null prevSymbol changes what the flip listener does: it finishes this page
            // instead of opening another one.
            prevSymbol = getIntent().getExtras().getString("symbol");
            String json = getIntent().getExtras().getString(KEY_OPTION);
            contract = GsonHelper.fromJson(json, OptionDetail.class);
            if (contract != null) {
                // Security type and region are forced to MLEG and US whatever the JSON said,
                // because the subscriptions, keys and ContractLeg regions below rely on them.
                contract.setSecType(SecType.MLEG);
                contract.setRegion(Region.US);
                List<OneLegOption> tmpList = contract.toContractLegs();
                List<ContractLeg> legs = new ArrayList<>();
                for (int i = 0; i < tmpList.size(); i++) {
                    OneLegOption l = tmpList.get(i);
                    // Each leg takes its region from its own symbol and its expiry formatted as
                    // yyyyMMdd in New York time; the name is left empty.
                    ContractLeg leg = new ContractLeg(l.getSymbol(), "", Region.getRegionBySymbol(l.getSymbol()),
                            SecType.OPT,
                            TimeUtil.toString(l.getExpiry(), "yyyyMMdd", "America/New_York"),
                            l.getStrike(), OptRight.get(l.getRight()));
                    leg.setDirection(l.getDirection());
                    leg.setSize(l.getSize());
                    legs.add(leg);
                }
                contract.setMlegLegs(legs);
                // With no top-level expiry, the earliest leg expiry is used. Collections.min needs
                // at least one comparable entry in getComplexExpirys().
                if (contract.getExpiry() == null || contract.getExpiry().isEmpty()) {
                    contract.setExpiry(Collections.min(contract.getComplexExpirys()));
                }
            }
        }

        handler = new Handler();
        // The layout carries sections that are not shown for combinations: forecast, calculator,
        // trade ticks, history and the single-option action bar are hidden, and the complex action
        // bar is shown instead.
        ViewUtil.setVisibleOrGone(findViewById(R.id.title_option_forecast), false);
        ViewUtil.setVisibleOrGone(findViewById(
                R.id.stock_detail_price_calculator), false);
        ViewUtil.setVisibleOrGone(findViewById(
                R.id.stock_detail_trade_tick_and_distribution), false);
        ViewUtil.setVisibleOrGone(findViewById(R.id.view_iv_history), false);
        ViewUtil.setVisibleOrGone(findViewById(R.id.layout_option_detail_action), false);
        ViewUtil.setVisibleOrGone(findViewById(R.id.layout_complex_option_detail_action), true);

        quotePermissionTips = findViewById(R.id.quote_permission_tips);
        quotePermissionTips.refresh(this);

        askBidPriceAmount = findViewById(R.id.layout_stock_detail_market_price);
        askBidBar = findViewById(R.id.ask_bid_bar);
        pullToRefreshLayout = findViewById(R.id.ptrl_option_detail_portrait);

        // The holder binds its views from the root content view. This must happen before its
        // fields such as textLatestPrice and relativeStockDetailQuoteView are used further down.
        commonViewHolder.initView(findViewById(android.R.id.content));
        commonViewHolder.getFundamentalLiteView().setComplexOption();
        // Exactly one of the two price widgets is visible, chosen by the Pro flag; the Pro divider
        // follows the Pro widget.
        ViewUtil.setVisibleOrGone(findViewById(R.id.widget_stock_detail_price), !BaseUIPrefs.isProVersion());
        ViewUtil.setVisibleOrGone(findViewById(R.id.widget_stock_detail_price_pro), BaseUIPrefs.isProVersion());
        ViewUtil.setVisibleOrGone(findViewById(R.id.option_detail_divider_pro), BaseUIPrefs.isProVersion());

        relatedContractsView = findViewById(R.id.option_relative_contract);
        bannerTips = findViewById(R.id.banner);
        bannerTips.removeAllBanner();
        bannerTipsHelper = new StockDetailBannerHelper(bannerTips.getBannerView(), bannerTips.getLiveBannerView());
        banner = findViewById(R.id.option_banner_exposure);

        // The exposure banner is used only in lite mode and bannerTips only in Pro mode (set
        // below). Both are wired here so later calls can branch on the same flag.
        ViewUtil.setVisibleOrGone(banner, !BaseUIPrefs.isProVersion());
        banner.registerLifeCycle(getLifecycle());
        banner.setDefaultData();
        if (!BaseUIPrefs.isProVersion()) {
            banner.initOptionBanners(contract, this);
        }

        // Two exposure lists exist in the layout, and the id is chosen by mode.
        // loadContentExposures is called even when contract is null.
        if (BaseUIPrefs.isProVersion()) {
            listExposure = findViewById(R.id.list_expose);
        } else {
            listExposure = findViewById(R.id.list_expose_lite);
        }
        listExposure.loadContentExposures(contract, true);
        ViewUtil.setVisibleOrGone(bannerTips, BaseUIPrefs.isProVersion());
        positionAndOrderView = findViewById(R.id.stock_detail_position_orders);
        optionComboAnalysisView = findViewById(R.id.option_combo_analysis);

        // The argument is true in lite mode.
        positionAndOrderView.setDefaultData(!BaseUIPrefs.isProVersion());
        ViewUtil.setVisibleOrGone(optionComboAnalysisView, false);
        positionAndOrderView.registerLifeCycle(getLifecycle());
        positionAndOrderView.setActivity(this);

        actionPortfolio = findViewById(
                R.id.layout_stock_detail_portfolio_complex);
        actionPortfolio.setOnClickListener(this);

        actionPortfolioIv = findViewById(R.id.iv_add_portfolio_complex);
        actionPortfolioPag = findViewById(R.id.pag_add_portfolio_complex);
        // The hint animation repeats twice. The listener swaps the static icon out while it plays
        // and restores the icon on end or cancel, so the two never show together.
        actionPortfolioPag.setRepeatCount(2);
        actionPortfolioPag.addListener(new SimplePAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {
                ViewUtil.setVisibleOrGone(actionPortfolioIv, false);
            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                ViewUtil.setVisibleOrGone(actionPortfolioIv, true);
                ViewUtil.setVisibleOrGone(actionPortfolioPag, false);
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {
                ViewUtil.setVisibleOrGone(actionPortfolioIv, true);
                ViewUtil.setVisibleOrGone(actionPortfolioPag, false);
            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {
            }
        });

        // A hint animation is scheduled ten seconds after creation, only when the combination is
        // not in the portfolio and the account has no live deposit. The portfolio check is
        // repeated inside the callback because the user may add it during the delay.
        if (contract != null && !PortfolioModel.isInPortfolio(contract.getKey())
                && !KernelService.getTradeService().isAnyLiveDeposit()) {
            actionPortfolioPag.postDelayed(() -> {
                if (!PortfolioModel.isInPortfolio(contract.getKey())) {
                    ViewUtil.setVisibleOrGone(actionPortfolioPag, true);
                    // The PAG asset path comes from the theme attribute tabbarAddPortfolioPagFile,
                    // so each theme can supply its own file.
                    PAGFile pagFile = PAGFile.Load(getAssets(), ResourceUtil.getTypedValue(this, R.attr.tabbarAddPortfolioPagFile).string.toString());
                    actionPortfolioPag.setComposition(pagFile);
                    actionPortfolioPag.play();
                }
            }, 10000);
        }

        actionTrade = findViewById(R.id.btn_trade_panel_complex);
        actionTrade.setOnClickListener(this);

        actionPost = findViewById(R.id.layout_stock_detail_screenshot_complex);
        actionPost.setOnClickListener(this);

        orderBookView = findViewById(R.id.stock_detail_order_book);
        shareGenerateBottomView = findViewById(R.id.layout_share_generate);

        ViewUtil.setVisibleOrGone(askBidBar, BaseUIPrefs.isProVersion());
        ViewUtil.setVisibleOrGone(askBidPriceAmount, BaseUIPrefs.isProVersion());
        // The latest price and the four summary views of the underlying all route to onClick,
        // which sends the summary ids to onClickStock.
        commonViewHolder.textLatestPrice.setOnClickListener(this);

        commonViewHolder.relativeStockDetailQuoteView.getTextStockName().setOnClickListener(this);
        commonViewHolder.relativeStockDetailQuoteView.getTextStockPrice().setOnClickListener(this);
        commonViewHolder.relativeStockDetailQuoteView.getTextStockChange().setOnClickListener(this);
        commonViewHolder.relativeStockDetailQuoteView.getTextStockChangeRatio().setOnClickListener(this);
        findViewById(R.id.text_go_to_option_chain).setOnClickListener(this);
        // initView relies on relatedContractsView, pullToRefreshLayout and positionAndOrderView,
        // so it must run after they are found above.
        initView();
        setNotificationPriority(2);

        complexOptionDetailView = findViewById(R.id.option_complex_option);
        // When this page was not opened with a previous symbol, a flip temporarily reverses every
        // leg direction, opens a new detail page for that reversed contract, then reverses them
        // back so this page's contract is left as it was. When prevSymbol is set, the page simply
        // finishes.
        complexOptionDetailView.setOnFlipListener(new ComplexOptionDetailView.OnFlipListener() {
            @Override
            public void flip() {
                if (contract != null) {
                    if (prevSymbol == null) {
                        contract.flipDirections();
                        IQuoteNavigations.Companion.startComplexOptionDetail(ComplexOptionDetailActivity.this, contract, false, contract.getKey());
                        contract.flipDirections();
                    } else {
                        finish();
                    }
                    ContractTrackUtils
                            .onActionClick("组合期权详情页",
                                    "组合详情跳到flip", contract, new HashMap<>());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // With no parsed contract, nothing is subscribed or tracked; only the superclass resume
        // runs.
        if (contract == null) {
            super.onResume();
            return;
        }
        ContractTrackUtils.onPageView("组合期权详情页",
                TrackPageUtils.getSourcePagePosition(this), contract, new HashMap<>());
        // Subscribes the underlying's detail with level 4; onPause makes the matching call with 0.
        QuoteModelKt.subStockDetail(new IBContract(contract.getSymbol(), ""), 4);
        // Push keys for the option legs, released again by unsubQuoteSimple in onPause.
        KernelService.getQuoteService().subQuoteSimple(contract.getOptionPushKeyList());
        updatePortfolioState(false);
        // 报价页也需要实时更新盘口
        orderBookView.updateContract(contract);
        orderBookView.registerLifeCycle(getLifecycle());
        orderBookView.setActivity(this);
        // The chart resumes with the stored option period and takes this activity both as the
        // provider and as the listener.
        commonViewHolder.stockDetailQuoteChart.onResume(getCurrentPeriod(), contract, this, getLifecycle(), this);
        commonViewHolder.initOptionClickListener();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pending handler posts are dropped and subscriptions ended while the page is inactive, so
        // no pushes or delayed work hit a hidden page.
        BannerManager.getInstance().clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (contract != null) {
            QuoteModelKt.subStockDetail(new IBContract(contract.getSymbol(), ""), 0);
            KernelService.getQuoteService().unsubQuoteSimple(contract.getOptionPushKeyList());
        }
        // 窗口非active时不推送盘口
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Any previous timer is cancelled first, so repeated loadDataOnResume calls never leave two
     * polling loops running. The timer is tied to the lifecycle, and its tasks run off the UI
     * thread, which is why the progress indicator is posted through runOnUiThread.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new LifeCycleTimer(getLifecycle());
        // The first task runs at once and then every getOptionQuotePolling milliseconds. Each run
        // re-evaluates autoRefreshMarket before deciding whether to reload the chart and the
        // detail.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateMarketStatus();
                if (autoRefreshMarket) {
                    runOnUiThread(() -> showActionBarProgress());
                    commonViewHolder.stockDetailQuoteChart.loadChartDataWithAskBidTape();
                    loadStockDetail();
                }
            }
        }, 0, AccountKernelModel.getOptionQuotePolling());

        // The second task starts after 10 s and repeats every 10 s, reloading holdings and orders
        // only during extended market hours.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (BaseQuoteTime.isDuringExtendedMarket()) {
                    positionAndOrderView.loadHoldingsAndOrders();
                }
            }
        }, 10000, 10000);
    }

    /**
     * Fires two asynchronous loads. The combination result returns as
     * STOCK_DETAIL_COMPLEX_OPTION_DATA and is handled in onCreateEventHandler.
     */
    private void loadStockDetail() {
        if (contract != null) {
            QuoteModel.loadComplexOptionDetailData(contract, Event.STOCK_DETAIL_COMPLEX_OPTION_DATA);
            KernelService.getQuoteService().loadRelativeStockDetail(contract, null);
        }
    }

    /**
     * Its result returns as STOCK_DETAIL_COMPLEX_OPTION_STRATEGY and fills strategy, strategyKey
     * and strategyName.
     */
    private void loadCurrentStrategy() {
        if (contract != null) {
            QuoteModel.loadComplexOptionStrategy(contract, Event.STOCK_DETAIL_COMPLEX_OPTION_STRATEGY);
        }
    }

    private void updateMarketStatus() {
        // The check uses the hourMinute period whatever period the chart currently shows.
        autoRefreshMarket = StockDetailUIUtil.isNeedRefreshChart(contract, ChartPeriod.hourMinute);
    }

    private void initView() {
        relatedContractsView.registerLifeCycle(getLifecycle());
        // Related contracts are hidden when isFutureQuoteLv0 holds for this contract.
        ViewUtil.setVisibleOrGone(relatedContractsView, !AccountKernelModel.getInstance().isFutureQuoteLv0(contract));
        pullToRefreshLayout.setOnRefreshListener(refreshView -> {
            // isRefreshing blocks a second pull while one is in flight and is cleared in
            // onLoadDataComplete. The pull also re-arms the combo analysis so it redraws with
            // fresh prices.
            if (refreshView.isHeaderShown() && !isRefreshing) {
                //刷新标志；防爆炸
                isRefreshing = true;
                needUpdateOptionComboAnalysisView = true;
                loadDataOnResume();
            }
        });
        pullToRefreshLayout.setScrollViewListener((x, y, oldx, oldy) -> {
            // The header is child 1 of layout_option_detail_base in Pro mode and child 0
            // otherwise. Scrolling past its measured height moves the price into the toolbar
            // subtitle, and scrolling back restores the status text.
            View header;
            if (BaseUIPrefs.isProVersion()) {
                header = ((LinearLayout) findViewById(R.id.layout_option_detail_base)).getChildAt(1);
            } else {
                header = ((LinearLayout) findViewById(R.id.layout_option_detail_base)).getChildAt(0);
            }
            if (pullToRefreshLayout.getRefreshableView().getScrollY() < header.getMeasuredHeight()) {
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

        if (contract != null) {
            commonViewHolder.setStockQuoteInfo(contract);
        }
        positionAndOrderView.setContract(contract);
    }

    /**
     * Title and subtitle get 42 dp of left margin and the title 90 dp of right margin. The region
     * icon and the name are set only once optionDetail has loaded, with the name length capped by
     * complex_detail_title_max_length.
     */
    private void setTitle() {
        getActionBarView().setTitleLayoutLeft();
        Context context = getActionBarView().getContext();
        ViewUtil.setMarginLeftPixel(getActionBarView().getTitleView(), DensityUtil.dp2px(context, 42.0F));
        ViewUtil.setMarginRightPixel(getActionBarView().getTitleView(), DensityUtil.dp2px(context, 90.0F));
        ViewUtil.setMarginLeftPixel(getActionBarView().getTextSubTitle(), DensityUtil.dp2px(context, 42.0F));
        if (optionDetail != null) {
            ViewUtil.setTextViewDrawable(getActionBarView().getTitleView(), UIUtils.getRegionImageRes(optionDetail.getRegion()), 0);
            setTitle(optionDetail.getNameAndSymbol(R.integer.complex_detail_title_max_length));
        }
    }

    /**
     * The animation pair depends on direction: showing the price slides in from the bottom, and
     * returning slides in from the top. Without animation, any previous one is cleared. When the
     * price is not shown and the status text is empty, the previous subtitle stays.
     */
    private void setToolbarSubtitle(boolean useAnimation) {
        if (useAnimation) {
            if (isShowPriceOnToolbar) {
                getActionBarView().setSubtitleAnimation(R.anim.slide_bottom_in, R.anim.slide_up_out);
            } else {
                getActionBarView().setSubtitleAnimation(R.anim.slide_up_in, R.anim.slide_bottom_out);
            }
        } else {
            getActionBarView().clearSubtitleAnimation();
        }
        if (optionDetail != null) {
            if (isShowPriceOnToolbar) {
                getActionBarView().setSubtitle(optionDetail.getPriceInfoString());
                getActionBarView().setSubTitleIcon(getSubTitleIcon());
            } else if (!TextUtils.isEmpty(optionDetail.getStatusAndTime())) {
                getActionBarView().setSubtitle(optionDetail.getStatusAndTime());
            }
        }
    }

    /**
     * Compares the latest price with the previous close. For example, 1.20 against 1.00 gives
     * +0.20, which yields the red up arrow, or the green up arrow when isRedDown swaps the
     * colours. An equal price returns 0, meaning no icon. The caller must ensure optionDetail is
     * non-null.
     */
    private int getSubTitleIcon() {
        if (optionDetail.getLatestPrice() - optionDetail.getPreClose() > 0) {
            if (KernelPrefs.isRedDown()) {
                return R.drawable.ic_arrow_green_up;
            }
            return R.drawable.ic_arrow_red_up;
        } else if (optionDetail.getLatestPrice() - optionDetail.getPreClose() < 0) {
            if (KernelPrefs.isRedDown()) {
                return R.drawable.ic_arrow_red_down;
            }
            return R.drawable.ic_arrow_green_down;
        }
        return 0;
    }

    /**
     * Looks up the underlying's detail through the quote view for the current contract; it returns
     * null until that detail is available, and several callers stop on null.
     */
    private StockDetail getRelativeStockDetail() {
        return commonViewHolder.relativeStockDetailQuoteView.getRelativeStockDetail(contract);
    }

    /**
     * Routes by view id; ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_trade_panel_complex) {
            dispatchAct();
        } else if (id == R.id.layout_stock_detail_portfolio_complex) {
            onClickPortfolio();
        } else if (id == R.id.layout_stock_detail_screenshot_complex) {
            startEditTweet();
        } else if (id == R.id.text_stock_summary_name || id == R.id.text_stock_summary_price
                || id == R.id.text_stock_summary_change || id == R.id.text_stock_summary_change_ratio) {
            onClickStock();
        } else if (id == R.id.text_go_to_option_chain) {
            onClickOptionChain();
        }
    }

    /**
     * Needs both the loaded detail and a strategy, and otherwise returns null. It builds one leg
     * per entry of getDirections, taking expiry, strike, right, direction and size from the same
     * position. Every leg gets the combination's latest price as its last price. Two directions
     * therefore give two legs, and the MLEG symbol is the underlying symbol with strategy
     * appended.
     */
    private IBContract getContractToPlace() {
        if (optionDetail != null && strategy != null) {
            List<ContractLeg> legList = new ArrayList<>();
            for (int i = 0; i < CollectionUtil.getCount(optionDetail.getDirections()); i++) {
                ContractLeg leg = new ContractLeg(optionDetail.getSymbol(), optionDetail.optionName,
                        optionDetail.getRegion(), SecType.OPT,
                        optionDetail.getComplexExpiryFromPosition(i), optionDetail.getComplexStrikeFromPosition(i),
                        optionDetail.getComplexOptRight(i));
                leg.setDirection(optionDetail.getComplexDirectionFromPosition(i));
                leg.setLastPrice(optionDetail.getLatestPrice());
                leg.setSize(optionDetail.getComplexOptSize(i));
                legList.add(leg);
            }
            IBContract multiLeg = new IBContract(optionDetail.getSymbol() + strategy, SecType.MLEG, strategyKey, strategyName, legList);
            multiLeg.setIsOld(optionDetail.getIsOld());
            return multiLeg;
        }
        return null;
    }

    /**
     * Reached only through verifyTrade's callback; if the contract cannot be built yet, nothing is
     * opened.
     */
    private void placeOrder() {
        IBContract contract = getContractToPlace();
        if (contract != null) {
            ITradeNavigations.Companion.startPlaceOrder(this, PlaceOrderParam.build(contract));
        }
    }

    /**
     * Does nothing until optionDetail has loaded.
     */
    private void startEditTweet() {
        if (optionDetail == null) return;
        ICommunityNavigations.Companion.startEditTweetByContract(getContext(), null, 9019, optionDetail, false);
        ContractTrackUtils
                .onActionClick("组合期权详情页",
                        "交易底栏-发帖按钮", contract, new HashMap<>());
    }

    /**
     * A single-leg contract built from leg 0 of the parsed contract. It expects contract to be
     * non-null with at least one strike, and it is used only as a fallback for the permission
     * check in dispatchAct.
     */
    private IBContract getFirstOptionContract() {
        return new IBContract(contract.getStockSymbol(), "",
                Region.getRegionBySymbol(contract.getStockSymbol()),
                SecType.OPT, contract.getComplexExpiryFromPosition(0),
                contract.getOptionComlpexStrike().get(0), contract.getComplexOptRight(0));
    }

    private void onClickStock() {
        StockDetail stockDetail = getRelativeStockDetail();
        if (stockDetail != null) {
            Navigations.startStockDetail(this, stockDetail);
            if (contract != null) {
                ContractTrackUtils
                        .onActionClick("组合期权详情页",
                                "组合期权跳正股", contract, new HashMap<>());
            }
        }
    }

    /**
     * Needs both the underlying's detail and the contract.
     */
    private void onClickOptionChain() {
        StockDetail relativeStockDetail = getRelativeStockDetail();
        if (relativeStockDetail == null || contract == null) {
            return;
        }
        // The earliest leg expiry is stored as the option chain date before the underlying's
        // detail page is opened on its option tab.
        KernelPrefs.setOptionChainDate(Collections.min(contract.getComplexExpirys()));

        IBContract ibContract = new IBContract(relativeStockDetail.getSymbol(), "");
        IQuoteNavigations.Companion.startStockDetail(getContext(), ibContract, false, false,
                StockInfoTabBar.TabType.OPTION.name(), null, false, null, null, "");
        ContractTrackUtils
                .onActionClick("组合期权详情页",
                        "组合期权跳正股期权链", contract, new HashMap<>());

    }

    /**
     * Before capture, the action bar's background is cleared, its left icon is hidden, and the
     * base layout gets the theme colour colorA1. The task is registered with the activity.
     * parentStock may be null, in which case an empty symbol is passed.
     */
    private void makeScreenShotAndShare() {
        final StockDetail parentStock = QuoteModel.getStockDetail(contract.getSymbol());
        getActionBarView().setBackgroundColor(0);
        getActionBarView().hidePureLeftIcon();
        View baseView = findViewById(R.id.layout_option_detail_base);
        baseView.setBackgroundColor(ResourceUtil.getColorFromTheme(getActivity(), R.attr.colorA1));
        AsyncTask<Void, Void, File> task = KernelService.getShareService().makeScreenShot(
                this, null, null,
                optionDetail, parentStock, true,
                true, true,
                SocialPlatform.getStockShareLink(parentStock),
                ResourceUtil.getString(com.quaroza.stockdetail.R.string.mobile_comm_common_share_quotes_content),
                !KernelPrefs.isCHNRegion(),
                KernelService.getAndroidService().isCHNApp(),
                true,
                !KernelService.getAndroidService().isCHNApp(),
                "标的详情页", "标的详情页分享", "quote",
                parentStock != null ? parentStock.getSymbol() : "",
                "", "", "",
                getActionBarView(), baseView,
                complexOptionDetailView, commonViewHolder.relativeStockDetailQuoteView, commonViewHolder.stockDetailQuoteChart,
                commonViewHolder.fundamentalLiteView, orderBookView, positionAndOrderView, optionComboAnalysisView,shareGenerateBottomView);
        registerAsyncTask(task);
    }

    /**
     * The checks run in this order: fast-click guard, tracking, virtual-account prompt, option
     * permission, then trade-permission limits. Any failing check returns before verifyTrade is
     * reached.
     */
    private void dispatchAct() {
        if (ViewUtil.isFastClick()) return;

        ContractTrackUtils
                .onActionClick("组合期权详情页",
                        "交易底栏-交易按钮", contract, new HashMap<>());
        // A virtual account cannot trade here: a bottom dialog offers switching accounts, and the
        // method always returns after showing it.
        if (KernelService.getTradeService().isUsingVirtual()) {
            String msg = ResourceUtil.getString(
                    R.string.mobile_comm_common_primeonly);
            SimpleBottomDialog dialog = new SimpleBottomDialog();
            dialog.setTitle(ResourceUtil.getString(
                    R.string.common_prompt));
            dialog.setSubTitle(msg);
            dialog.setPositiveText(ResourceUtil.getString(
                    R.string.mobile_comm_common_switchtoprime));
            dialog.setNegativeText(ResourceUtil.getString(
                    R.string.mobile_comm_common_cancel));
            dialog.setSimpleBottomDialogListener(new SimpleBottomDialog.SimpleBottomDialogListener() {
                @Override
                public void onPositiveClick() {
                    ITradeNavigations.Companion.switchOmnibusAccount(ComplexOptionDetailActivity.this);
                }

                @Override
                public void onNegativeClick() {
                }
            });
            dialog.show(getSupportFragmentManager(), "");
            return;
        }

        if (!ITradeNavigations.Companion.checkOptActPermission(this, contract)) {
            return;
        }

        // The limit check needs some contract even before the strategy arrives, so the first leg
        // stands in when getContractToPlace returns null.
        IBContract placeContract = getContractToPlace();
        if (placeContract == null) {
            placeContract = getFirstOptionContract();
        }
        if (KernelService.getAccountService().isTradePermissionLimited(this)
                || ITradeNavigations.Companion.isOauthTradePermissionLimited(this, placeContract)) {
            return;
        }

        startPlaceOrder();
    }

    private void startPlaceOrder() {
        ITradeNavigations.Companion.verifyTrade(this, this::placeOrder);
    }

    /**
     * Sharing waits for optionDetail. The share texts are bound to the bottom view before the
     * screenshot task starts, because that view is passed into the capture.
     */
    @Override
    public void onClickIconRight2() {
        super.onClickIconRight();
        if (optionDetail != null) {
            shareGenerateBottomView.bindDataToView(ShareMaterialUtil.Companion.getShareImageString(),
                    ShareMaterialUtil.Companion.getShareTextString(),
                    ShareMaterialUtil.Companion.getShareLinkString(),
                    optionDetail.getName(),
                    "quote");
            makeScreenShotAndShare();
            ContractTrackUtils
                    .onActionClick("组合期权详情页",
                            "标的详情页分享", contract, new HashMap<>());
        }
    }

    @Override
    public void onClickIconRight() {
        super.onClickIconRight();
        ICommunityNavigations.Companion.startSearchActivity(getContext());
        if (contract != null) {
            ContractTrackUtils
                    .onActionClick("组合期权详情页",
                            "标的详情页搜索", contract, new HashMap<>());
        }
    }

    /**
     * Read from the "symbol" extra in onCreate; it decides whether a flip finishes this page or
     * opens a new one.
     */
    private String prevSymbol = null;

    /**
     * Any running hint animation is stopped first. The portfolio entry is an MLEG contract keyed
     * by the combination key. The add-watchlist event is logged only for an add, not a removal,
     * and only outside the CHN app. The toggle result arrives as PORTFOLIO_SINGLE_TOGGLE.
     */
    private void onClickPortfolio() {
        if (actionPortfolioPag.isPlaying()) {
            actionPortfolioPag.stop();
        }
        if (contract != null) {
            IBContract contract = new IBContract(this.contract.getKey(), "",
                    this.contract.getRegion().name(), SecType.MLEG.toString());
            if (!KernelService.getAndroidService().isCHNApp() &&
                    !PortfolioModel.isInPortfolio(this.contract.getKey())) {
                KernelService.getAndroidService().logAfAddWatchlistEvent(getContext());
            }
            PortfolioModel.togglePortfolio(contract);
            ContractTrackUtils
                    .onActionClick("组合期权详情页",
                            "交易底栏-添加自选按钮", this.contract, new HashMap<>());
        }
    }

    /**
     * Copies the leg data of the parsed contract into a freshly loaded detail and then caches it
     * in OptionModel. It dereferences contract, so contract must be non-null.
     */
    private void addOptionDetailParams(OptionDetail detail) {
        if (detail == null) return;
        detail.setSymbol(contract.getSymbol());
        detail.setExpiry(contract.getExpiry());
        // A list with fewer than two expiries is padded by repeating the expiry, so a single
        // expiry E becomes [E, E]. When the expiry is null, the short list is copied as it is.
        if (contract.getExpiryList().size() < 2 && contract.getExpiry() != null) {
            detail.setExpiryList(Arrays.asList(contract.getExpiry(), contract.getExpiry()));
        } else {
            detail.setExpiryList(contract.getExpiryList());
        }
        detail.setComplexStrike(contract.getOptionComlpexStrike());
        detail.setComplexOptRight(contract.getComplexOptRight());
        detail.setComplexDirections(contract.getComplexDirections());
        detail.setComplexSizes(contract.getComplexSizes());
        // The combination name and link key are taken from the detail's own name and link key.
        detail.setComplexOptionName(detail.getName());
        detail.setComplexOptionLinkKey(detail.getLinkKey());
        OptionModel.addOptionDetail(detail);
    }

    /**
     * Every handler is registered here. The two combination handlers at the data and strategy
     * events each wait for the other's result before finishing the load.
     */
    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.QUOTE_PERMISSION_CHANGE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                commonViewHolder.stockDetailQuoteChart.loadChartDataWithAskBidTape();
                quotePermissionTips.refresh(ComplexOptionDetailActivity.this);
            }
        });
        registerEvent(Event.AUTH_TOKEN_REFRESHED, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                commonViewHolder.stockDetailQuoteChart.onQuotePermissionChange(contract);
            }
        });
        registerEvent(Event.US_STOCK_BANNERS, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadOptionCorporateActionComplete(intent);
            }
        });
        registerEvent(Event.STOCK_DETAIL_COMPLEX_OPTION_DATA, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null parse is passed on as is: addOptionDetailParams returns early on null,
                // and the completion step then skips all view updates.
                optionDetail = OptionDetail.fromJson(intent.getStringExtra("contract"), Region.US);
                if (optionDetail != null) {
                    optionDetail.setSecType(SecType.MLEG);
                }
                addOptionDetailParams(optionDetail);
                onLoadStockDetailDataComplete(IntentUtil.isSuccessWithoutError(intent));
                // Only when the strategy event has already arrived; otherwise the strategy handler
                // makes this call later.
                if (strategy != null) onLoadOptionDetailComplete(intent);
            }
        });

        registerEvent(Event.STOCK_DETAIL_DATA, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On success the combo analysis and quote summary are refreshed, since both read
                // the underlying's detail.
                if (IntentUtil.isSuccess(intent)) {
                    updateOptionComboAnalysisView();
                    commonViewHolder.setStockQuoteInfo(contract);
                }
            }
        });
        registerEvent(Event.STOCK_DETAIL_COMPLEX_OPTION_STRATEGY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                strategy = intent.getStringExtra("strategy");
                strategyKey = intent.getStringExtra("strategyKey");
                strategyName = intent.getStringExtra("strategyName");
                positionAndOrderView.setStrategy(strategyName);
                // Mirrors the data handler: it continues only when the option detail is already
                // there.
                if (optionDetail != null) onLoadOptionDetailComplete(intent);
            }
        });
        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTogglePortfolioComplete(intent);
            }
        });
        registerEvent(Event.OMNIBUS_ACCOUNT_ABILITY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    // Fills the shared AccountAbilities from the message of a successful response.
                    AccountAbilities.INSTANCE.inflate(IntentUtil.extractMsg(intent));
                }
            }
        });
        registerEvent(Event.ACCOUNT_STATUS_CHANGED, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    if (!TextUtils.equals(curAccountName,
                            KernelService.getTradeService().getAccountName())) {
                        curAccountName = KernelService.getTradeService().getAccountName();
                        // A full reload, including the timer restart, runs only when the account
                        // name differs from the remembered one.
                        loadDataOnResume();
                    }
                }
            }
        });
        registerEvent(Event.ACCOUNT_TYPE_SWITCH, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    positionAndOrderView.loadHoldingsAndOrders();
                }
            }
        });
        registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // New fundamental data is pushed into the complex option view.
                complexOptionDetailView.pushUpdate();
            }
        });
    }

    /**
     * Nothing is added before the fundamental presenter exists, that is, before the first
     * completed detail load. Dividend and split entries both go through addOptionDividend, on the
     * lite banner or on the Pro banner helper.
     */
    private void onLoadOptionCorporateActionComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            String str = IntentUtil.extractMsg(intent);
            OptionCorporateActions o = OptionCorporateActions.fromJson(str);
            if (o == null) return;
            if (fundamentalPresenter != null) {
                OptionCorporateActions.DividendBean dividend = o.getDividend();
                if (dividend != null) {
                    if (!BaseUIPrefs.isProVersion()) {
                        banner.addOptionDividend(getActivity(), contract, dividend);
                    } else {
                        bannerTipsHelper.addOptionDividend(getActivity(), contract, dividend);
                    }

                }
                OptionCorporateActions.SplitBean split = o.getSplit();
                if (split != null) {
                    if (!BaseUIPrefs.isProVersion()) {
                        banner.addOptionDividend(getActivity(), contract, split);
                    } else {
                        bannerTipsHelper.addOptionDividend(getActivity(), contract, split);
                    }
                }
            }
        }
    }

    /**
     * Each call restarts the timer. Its first task runs at once, so when autoRefreshMarket is true
     * the detail is requested a second time right after the call made here.
     */
    @Override
    protected void loadDataOnResume() {
        super.loadDataOnResume();
        loadStockDetail();
        loadCurrentStrategy();
        showActionBarProgress();
        startTimer();
        KernelService.getTradeService().fetchAccountAbility();
    }

    /**
     * On success the server message is shown and the portfolio button refreshed with animation
     * enabled.
     */
    private void onTogglePortfolioComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            Toasts.show(IntentUtil.extractMsg(intent));
            updatePortfolioState(true);
        }
    }

    /**
     * The added animation plays only when animation is requested and the button was not yet
     * selected, so only on a change to in-portfolio. For that reason the check must come before
     * setSelected updates the state.
     */
    private void updatePortfolioState(boolean playPag) {
        if (contract != null) {
            if (PortfolioModel.isInPortfolio(contract.getKey())) {
                if (playPag && !actionPortfolio.isSelected()) {
                    addedPag();
                }
            }
            actionPortfolio.setSelected(PortfolioModel.isInPortfolio(contract.getKey()));
        }
    }

    /**
     * Each call replaces the listener added by the previous call. This one stops playback at its
     * first repeat, so the animation plays one pass.
     */
    private void addedPag() {
        if (addedPagListener != null) {
            actionPortfolioPag.removeListener(addedPagListener);
        }
        addedPagListener = new SimplePAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {
                ViewUtil.setVisibleOrGone(actionPortfolioIv, false);
            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                ViewUtil.setVisibleOrGone(actionPortfolioIv, true);
                ViewUtil.setVisibleOrGone(actionPortfolioPag, false);
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {
                ViewUtil.setVisibleOrGone(actionPortfolioIv, true);
                ViewUtil.setVisibleOrGone(actionPortfolioPag, false);
            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {
                actionPortfolioPag.stop();
            }
        };
        actionPortfolioPag.addListener(addedPagListener);
        ViewUtil.setVisibleOrGone(actionPortfolioPag, true);
        // The added animation uses its own theme attribute, tabbarAddedPortfolioPagFile, distinct
        // from the hint animation's.
        PAGFile pagFile = PAGFile.Load(getAssets(), ResourceUtil.getTypedValue(this, R.attr.tabbarAddedPortfolioPagFile).string.toString());
        actionPortfolioPag.setRepeatCount(0);
        actionPortfolioPag.setComposition(pagFile);
        actionPortfolioPag.play();
    }

    /**
     * Runs once both the detail and the strategy exist. It updates related contracts (index
     * options in Pro mode), the last-trading-day notice, banners, the presenter, the chart,
     * prices, order book and analysis. onLoadDataComplete runs at the end even when the intent
     * failed, so the spinner still stops.
     */
    protected void onLoadOptionDetailComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent) && optionDetail != null) {
            if (optionDetail.isIndexOption() && BaseUIPrefs.isProVersion()) {
                relatedContractsView.setContract(getRelativeStockDetail());
                relatedContractsView.setIsIndexOption(optionDetail.isIndexOption());
                relatedContractsView.bindDataToView();
            }
            // The notice dialog appears at most once per symbol: QuotePrefs records that it was
            // shown.
            if (!TextUtils.isEmpty(optionDetail.getNotice())
                    && !QuotePrefs.isNoticeOptionLastTradingDay(optionDetail.getSymbol())) {
                CommonDialogs.showBottomDialog(this,
                        ResourceUtil.getString(R.string.common_prompt_1), "",
                        optionDetail.getNotice(),
                        ResourceUtil.getString(R.string.common_i_know));
                QuotePrefs.firedNoticeOptionLastTradingDay(optionDetail.getSymbol());
            }
            if (BaseUIPrefs.isProVersion()) {
                bannerTipsHelper.addOptionDooms(this, optionDetail);
            } else {
                banner.addOptionDooms(this, optionDetail);
            }
            // The presenter is built lazily on the first completed load, and the stock banners are
            // requested only at that point. The update listener redraws the Pro or lite
            // fundamental view.
            if (fundamentalPresenter == null) {
                if (strategy == null) return;
                fundamentalPresenter = new ComplexOptionFundamentalPresenter(optionDetail, getContext(), strategy);
                fundamentalPresenter.setUpdateListener(() -> {
                    if (BaseUIPrefs.isProVersion()) {
                        commonViewHolder.fundamentalView.updateView(fundamentalPresenter);
                    } else {
                        commonViewHolder.fundamentalLiteView.updateView(fundamentalPresenter);
                    }
                });
                QuoteModel.loadStockBanners(contract);
            }
            commonViewHolder.stockDetailQuoteChart.updateContract(optionDetail);
            // Fundamentals are updated only when the underlying's detail is already cached.
            if (QuoteModel.getStockDetail(contract.getSymbol()) != null) {
                fundamentalPresenter.setContract(optionDetail);
                commonViewHolder.updateFundamentalView(optionDetail, fundamentalPresenter);
            }
            KernelService.getThirdPartService().recordDetailTrace(commonViewHolder.fundamentalView, "stockFundament");
            askBidPriceAmount.shimmerComplexOption(optionDetail, optionDetail.getPreClose());
            askBidBar.setData(optionDetail.getAskSize(), optionDetail.getBidSize());
            // setSubtitle writes the status text directly. setToolbarSubtitle(false) then applies
            // the price or status choice without animation.
            setSubtitle(optionDetail.getStatusAndTime());
            setToolbarSubtitle(false);
            commonViewHolder.initPrice(optionDetail);
            complexOptionDetailView.setUpdate(optionDetail);
            orderBookView.updateOptionDetail(optionDetail);
            updateOptionComboAnalysisView();
            commonViewHolder.setStockQuoteInfo(contract);
            initOnce();
        }
        onLoadDataComplete();
    }

    /**
     * Needs the underlying's detail, the option detail and the presenter, and then runs once. Both
     * completion paths call it, since either may be the last to satisfy those needs.
     */
    private void initOnce() {
        if (initOnce || getRelativeStockDetail() == null || optionDetail == null || fundamentalPresenter == null) return;
        positionAndOrderView.setStockMarket(optionDetail);
        initOnce = true;
        commonViewHolder.updateFundamentalView(optionDetail, fundamentalPresenter);
    }

    /**
     * Clears the pull-to-refresh guard and every progress indicator. It is the common end of both
     * load paths.
     */
    private void onLoadDataComplete() {
        isRefreshing = false;
        pullToRefreshLayout.onRefreshComplete();
        hideProgressBar();
        hideActionBarProgress();
    }

    /**
     * On success the quote summary and title are refreshed and initOnce is tried; the progress
     * indicators end either way.
     */
    private void onLoadStockDetailDataComplete(boolean success) {
        if (success) {
            commonViewHolder.setStockQuoteInfo(contract);
            setTitle();
            initOnce();
        }
        onLoadDataComplete();
    }

    /**
     * Starts true and is cleared after one draw. A pull-to-refresh and the analysis view's own
     * callback set it again.
     */
    private boolean needUpdateOptionComboAnalysisView = true;

    /**
     * Skips the update when not re-armed, when the underlying's detail is missing, or when its
     * latest price is 0. A single-leg contract leaves the view hidden; only two or more legs show
     * it. Legs are rebuilt with New York expiry strings, and the view's callback redraws unless it
     * fires within 1000 ms of the last click.
     */
    private void updateOptionComboAnalysisView() {
        StockDetail stockDetail = getRelativeStockDetail();
        if (!needUpdateOptionComboAnalysisView || stockDetail == null || getRelativeStockDetail().getLatestPrice() == 0) {
            return;
        }
        needUpdateOptionComboAnalysisView = false;
        if (contract != null) {
            double latestPrice = stockDetail.getLatestPrice();
            List<OneLegOption> tmpList = contract.toContractLegs();
            if (tmpList.size() > 1) {
                ViewUtil.setVisibleOrGone(optionComboAnalysisView, true);
                List<ContractLeg> legs = new ArrayList<>();
                for (int i = 0; i < tmpList.size(); i++) {
                    ContractLeg leg = new ContractLeg();
                    leg.setSymbol(tmpList.get(i).getSymbol());
                    leg.setExpiry(Contract.expiryToString(tmpList.get(i).getExpiry(), "America/New_York"));
                    leg.setStrike(tmpList.get(i).getStrike());
                    leg.setRight(OptRight.get(tmpList.get(i).getRight()));
                    leg.setSize(tmpList.get(i).getSize());
                    leg.setDirection(tmpList.get(i).getDirection());
                    legs.add(leg);
                }
                optionComboAnalysisView.update(getSupportFragmentManager(), legs, latestPrice, () -> {
                    if (!ViewUtil.isFastClick(1000L)) {
                        needUpdateOptionComboAnalysisView = true;
                        updateOptionComboAnalysisView();
                    }
                    return null;
                });
            }
        }
    }

    /**
     * The chart receives the MLEG contract parsed from the intent, not the reloaded optionDetail.
     */
    @Override
    public IBContract getIBContract() {
        return contract;
    }

    /**
     * The option period is stored in StockDetailUIPrefs.
     */
    @Override
    public ChartPeriod getCurrentPeriod() {
        return StockDetailUIPrefs.getOptionPeriod();
    }

    /**
     * The chosen period is persisted, the chart redrawn and the choice logged with the contract.
     */
    @Override
    public void setCurrentPeriod(ChartPeriod p) {
        StockDetailUIPrefs.setOptionPeriod(p);
        commonViewHolder.stockDetailQuoteChart.updateByPeriod(p);
        ChartPeriodSwitchBar.logPeriod(p, contract);
    }

    /**
     * This page always reports portrait mode, and getParentPtrView and getContractInfoo below
     * return null.
     */
    @Override
    public boolean isLandScapeMode() {
        return false;
    }

    @Override
    public ViewGroup getParentPtrView() {
        return null;
    }

    @Override
    public ContractInfo getContractInfoo() {
        return null;
    }
}
