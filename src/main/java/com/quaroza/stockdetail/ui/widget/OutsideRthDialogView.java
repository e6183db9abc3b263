/*
 * Shows an extended-hours quote for one stock in a dialog: price, change, volume, high/low,
 * turnover and a minute chart. newInstance applies the overnight flag, builds an IBContract from
 * the StockDetail and fills the first values from that detail. While the view is attached, a Timer
 * requests outside-RTH data every 6000 ms, and the broadcast replies flow into
 * onLoadOutsideRthDataComplete, which overwrites the text fields and pushes chart data.
 * Stock-detail broadcasts refill the fields through updateView. The isOvernight flag, which must
 * be set before setData, decides which getters, request and chart container are used throughout.
 */
package com.quaroza.stockdetail.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import base.stock.chart.BaseStockChart;
import base.stock.chart.TimeIndexChart;
import base.stock.chart.data.ChartMode;
import base.stock.chart.widget.StockChartInfoBarPortrait;
import base.stock.consts.Event;
import base.stock.data.ChartPeriod;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.component.ViewBroadCastHelper;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.ChartDataContainer;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.chart.HourTradingTimeData;
import com.quaroza.kernel.data.chart.TimeData;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.quote.model.QuoteModel;
import com.quaroza.quote.model.QuoteModelKt;
import com.quaroza.stock.interfaces.UiCallback;
import com.quaroza.stockdetail.R;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

public class OutsideRthDialogView extends FrameLayout implements ViewBroadCastHelper.OnRegisterEvent {

    /**
     * Some fields change meaning by market: for CN contracts textHigh and textLow show buy and
     * sell order volumes, and their name labels are replaced.
     */
    TextView textPrice, textVolume, textTitle, textLow, textHighName, textLowName,
            textInfo, textQuoteLv0, textChangeRatio, textChange, textHigh;
    ImageView changeIcon;
    TextView textTurnover;
    TimeIndexChart timeIndexChart;
    ViewGroup title;
    ViewBroadCastHelper viewBroadCastHelper;
    StockChartInfoBarPortrait infoBarPortrait;
    /**
     * Created on attach and cancelled and nulled on detach, because a cancelled java.util.Timer
     * throws IllegalStateException if asked to schedule again.
     */
    private Timer timer;
    /**
     * Read on the Timer thread as the request parameter for US quotes, and on the main thread to
     * choose overnight getters and the overnight chart container.
     */
    private boolean isOvernight = false;

    /**
     * setOvernight runs before setData, so its initial updateView fills the fields of the requested
     * session. A null isOvernight throws NullPointerException when setOvernight unboxes
     * it.
     */
    public static OutsideRthDialogView newInstance(FragmentActivity activity, StockDetail stockDetail,
                                                   Boolean isOvernight) {
        OutsideRthDialogView v = new OutsideRthDialogView(activity);
        // The lifecycle goes to the ViewBroadCastHelper that init created in the constructor, so
        // it is already in place here.
        v.registerLifeCycle(activity.getLifecycle());
        v.setOvernight(isOvernight);
        v.setData(stockDetail);
        v.setBackground(ResourceUtil.getDrawable(R.drawable.bg_transparent));
        return v;
    }

    public OutsideRthDialogView(Context context) {
        super(context);
        init(context);
    }

    public OutsideRthDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The helper is built before inflation, with this view as its OnRegisterEvent target. The
     * remaining steps bind the inflated children and configure the info bar and chart once.
     */
    private void init(Context context) {
        viewBroadCastHelper = new ViewBroadCastHelper(this);
        View.inflate(context, R.layout.dialog_outside_rth, this);
        textPrice = findViewById(R.id.text_outside_rth_price);
        textVolume = findViewById(R.id.text_outside_rth_volume);
        textTitle = findViewById(R.id.text_outside_rth_title);
        textLow = findViewById(R.id.text_outside_rth_low);
        textHighName = findViewById(R.id.text_high_name);
        textLowName = findViewById(R.id.text_low_name);
        textInfo = findViewById(R.id.text_outside_rth_info);
        textQuoteLv0 = findViewById(R.id.text_quote_level0);
        textChangeRatio = findViewById(R.id.text_outside_rth_change_ratio);
        textChange = findViewById(R.id.text_outside_rth_change);
        textHigh = findViewById(R.id.text_outside_rth_high);
        textTurnover = findViewById(R.id.text_outside_rth_to);
        changeIcon = findViewById(R.id.iv_outside_rth_change_icon);
        timeIndexChart = findViewById(R.id.time_index_chart_outside_rth);
        title = findViewById(R.id.layout_dialog_title);
        infoBarPortrait = findViewById(R.id.layout_stock_chart_info_bar);
        // Uses the same hourMinute period that the chart data is read with in
        // onLoadOutsideRthDataComplete.
        infoBarPortrait.updateChartPeriod(ChartPeriod.hourMinute);
        infoBarPortrait.setHaveHolding(false);

        timeIndexChart.setSupportIndexSwitch(false);
        timeIndexChart.hideVol();
        timeIndexChart.getPriceChart().setContentPaddingBottom(DensityUtil.dp2px(20f));

        // The info bar is visible only while the user holds a highlight on the price chart;
        // dismissing the highlight hides it again.
        timeIndexChart.getPriceChart().setShowHighlightListener(new BaseStockChart.ShowHighlightListener() {
            @Override
            public void onShowHighlightInfo(LinkedHashMap<String, Pair<String, Integer>> highlightInfoTexts) {
                infoBarPortrait.setVisibility(View.VISIBLE);
                infoBarPortrait.setInfo(highlightInfoTexts);
            }

            @Override
            public void onDismissHighlightInfo() {
                infoBarPortrait.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.image_outside_rth_close).setOnClickListener(v -> close());

        timeIndexChart.setChartMode(ChartMode.PortraitMode);
        //副图高度40
        timeIndexChart.getIndexChart().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(40f)));
        ViewUtil.hideView(textQuoteLv0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same receiver handles both outside-RTH events; onLoadOutsideRthDataComplete decides
        // between them by the contract's market, not by the event.
        BroadcastUtil.registerReceiver(Event.STOCK_DETAIL_DATA, detailDataReceiver);
        BroadcastUtil.registerReceiver(Event.QUOTE_OUTSIDE_RTH, outsideRthReceiver);
        BroadcastUtil.registerReceiver(Event.QUOTE_OUTSIDE_RTH_KCB, outsideRthReceiver);
        if (timer == null) {
            timer = new Timer();
        }
        // A zero delay makes the first request fire at once, then every 6000 ms on the Timer's own
        // thread. Nothing is requested while contract is null or for contracts that are neither US
        // nor CN.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (contract != null) {
                    if (contract.isUs()) {
                        QuoteModelKt.requestOutsideRthData(Event.QUOTE_OUTSIDE_RTH, contract, isOvernight);

                    } else if (contract.isCn()) {
                        QuoteModel.requestAStockOutsideRthData(Event.QUOTE_OUTSIDE_RTH_KCB, contract);
                    }
                }
            }
        }, 0L, 6000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Receivers are removed before the timer stops, so replies to requests still in flight no
        // longer reach this detached view.
        BroadcastUtil.unregisterReceiver(detailDataReceiver);
        BroadcastUtil.unregisterReceiver(outsideRthReceiver);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    private IBContract contract;

    /**
     * The contract is stored before the support check, so an unsupported stock still gets polled
     * and still receives pushed data; only the first updateView is skipped.
     */
    private void setData(StockDetail stockDetail) {
        contract = new IBContract(stockDetail);

        if (!isSupportHourTrading(stockDetail)) {
            return;
        }

        updateView(stockDetail);
    }

    // 盘前盘后交易或科创板时支持盘前盘后行情数据
    private boolean isSupportHourTrading(StockDetail stockDetail) {
        // Fields are filled for hour-trading stocks and for KCB stocks.
        return stockDetail.isHourTrading() || stockDetail.isKCB();
    }

    private BroadcastReceiver detailDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLoadDetailDataComplete(intent);
        }
    };

    // 详情数据加载完成后更新盘前盘后数据
    private void onLoadDetailDataComplete(Intent intent) {
        // Only successful, error-free detail loads are used, and only once a contract exists.
        boolean success = IntentUtil.isSuccessWithoutError(intent);
        if (!success) {
            return;
        }
        if (contract == null) {
            return;
        }

        // The detail is read from the QuoteModel cache by contract key; the symbol check drops
        // broadcasts about other stocks.
        StockDetail stockDetail = QuoteModel.getStockDetail(contract.getKey());
        if (contract != null && stockDetail != null && contract.getSymbol().equals(stockDetail.getSymbol())) {
            updateView(stockDetail);
        }
    }

    private BroadcastReceiver outsideRthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLoadOutsideRthDataComplete(intent);
        }
    };

    // timer循环回调盘前盘后数据，更新数据
    private void onLoadOutsideRthDataComplete(Intent intent) {
        // The update stops unless IntentUtil.isSuccessNotRepeat accepts the intent, the message
        // parses into HourTradingTimeData, and that data has a detail.
        boolean success = IntentUtil.isSuccessNotRepeat(intent);
        if (!success) {
            return;
        }
        String json = IntentUtil.extractMsg(intent);
        HourTradingTimeData hourTradingTimeData = HourTradingTimeData.fromJson(json);
        if (hourTradingTimeData == null) {
            return;
        }

        HourTradingTimeData.Detail detail = hourTradingTimeData.getDetail();
        if (detail == null) {
            return;
        }
        if (contract == null) {
            return;
        }

        // 美股数据无效时不更新
        if (contract.isUs() && detail.isInvalid()) {
            return;
        }

        // Replies for any symbol other than this contract's are ignored, since both events are
        // shared receivers.
        if (contract != null && contract.getSymbol().equals(hourTradingTimeData.getSymbol())) {
            // The cached detail may be null here; each use below checks for that except the
            // isIndex call.
            StockDetail stockDetail = QuoteModel.getStockDetail(contract.getKey());
            if (contract.isUs()) {
                textTitle.setText(detail.getTagString());
                textInfo.setText(ResourceUtil.getString(R.string.mobile_comm_common_pre_post_liquidity_notice, detail.getTagString()));
                textPrice.setText(detail.getLatestPriceText());
                textChange.setText(detail.getChangeText());
                textChangeRatio.setText("(" + detail.getChangeRatioText() + ")");
                int color = detail.getChangeColor();
                textPrice.setTextColor(color);
                textChange.setTextColor(color);
                textChangeRatio.setTextColor(color);
                textVolume.setText(detail.getVolumeText() + " " + ResourceUtil.getString(R.string.common_shares));
                textHigh.setText(detail.getHighText());
                textLow.setText(detail.getLowText());
                textTurnover.setText(detail.getAmountText());

                // The arrow follows the cached StockDetail's change rather than the pushed detail,
                // picking the overnight or hour-trading change by the flag. With no cached detail,
                // the icon keeps its previous state.
                if (stockDetail != null) {
                    if (isOvernight) {
                        updateChangeIcon(stockDetail.getOvernightTradingChange());
                    } else {
                        updateChangeIcon(stockDetail.getHourTradingChange());
                    }
                }
            } else if (contract.isCn()) {
                // The CN branch shows a fixed after-close price from the A-share detail, or "--"
                // when it is missing. It hides both change fields and labels the high/low rows as
                // buy and sell orders.
                textTitle.setText("盘后固定报价");
                ViewUtil.hideViews(textChange, textChangeRatio);
                textPrice.setText(stockDetail != null && stockDetail.getAStockDetail() != null ? stockDetail.getAStockDetail().getAfterMarketCloseText() : "--");
                if (stockDetail != null) {
                    textPrice.setTextColor(stockDetail.getChangeColor());
                }
                textHighName.setText("买盘委托");
                textLowName.setText("卖盘委托");
                textHigh.setText(detail.getBuyVolumeText());
                textLow.setText(detail.getSellVolumeText());
                // CN volume uses the lots unit string with no space before it, while the US branch
                // appends shares after a space.
                textVolume.setText(detail.getVolumeText() + ResourceUtil.getString(R.string.common_lots));
                textTurnover.setText(detail.getAmountText());
                textInfo.setText(ResourceUtil.getString(R.string.common_notice_please_note_the_limited_1, "盘后"));

            }
            // The overnight container is used only when isOvernight is set; otherwise hour-trading
            // data is drawn. The draw mode from the pushed data is applied before the chart
            // receives it.
            ChartDataContainer chartDataContainer;
            if (isOvernight) {
                chartDataContainer = ChartDataContainer.getOvernightInstance();
            } else {
                chartDataContainer = ChartDataContainer.getHourTradingInstance();
            }
            TimeData timeData = chartDataContainer.getTimeData(contract, ChartPeriod.hourMinute);
            if (timeData != null) {
                timeData.setDrawMode(hourTradingTimeData.getDrawMode());
                // The second argument is false for index contracts and KCB stocks, and true
                // otherwise.
                timeIndexChart.setData(timeData, !StockDetail.isIndex(stockDetail, contract) && !(stockDetail != null && stockDetail.isKCB()));
            }
        }
    }

    /**
     * Only US stocks get fields filled here. Other supported stocks, such as KCB, return without
     * changes and rely on the pushed data path. High, low and title are never set by this method.
     */
    private void updateView(StockDetail stockDetail) {
        if (!isSupportHourTrading(stockDetail)) {
            return;
        }

        if (stockDetail.isUs()) {
            if (isOvernight) {
                textPrice.setText(stockDetail.getOvernightTradingPriceString());
                textChange.setText(stockDetail.getOvernightTradingChangeString());
                textChangeRatio.setText("(" + stockDetail.getOvernightTradingChangeRatio() + ")");
                int color = stockDetail.getOvernightTradingChangeColor();
                textPrice.setTextColor(color);
                textChange.setTextColor(color);
                textChangeRatio.setTextColor(color);
                // Overnight volume is a number formatted with a unit plus the shares suffix. The
                // hour-trading branch instead uses the detail's preformatted volume string as it
                // is.
                textVolume.setText(NumberUtil.integerToStringWithUnit(stockDetail.getOvernightTradingVolume()) + " " + ResourceUtil.getString(R.string.common_shares));
                textTurnover.setText(stockDetail.getOvernightTradingAmount());
                updateChangeIcon(stockDetail.getOvernightTradingChange());
            } else {
                textPrice.setText(stockDetail.getHourTradingPriceString());
                textChange.setText(stockDetail.getHourTradingChangeString());
                textChangeRatio.setText("(" + stockDetail.getHourTradingChangeRatioString() + ")");
                int color = stockDetail.getHourTradingChangeColor();
                textPrice.setTextColor(color);
                textChange.setTextColor(color);
                textChangeRatio.setTextColor(color);
                textVolume.setText(stockDetail.getHourTradingVolumeString());
                textTurnover.setText(stockDetail.getHourTradingAmountString());
                updateChangeIcon(stockDetail.getHourTradingChange());
            }
        }
    }

    /**
     * A positive change shows an up arrow, a negative one a down arrow, and zero hides the icon;
     * NaN fails both comparisons and is hidden too. The red-down preference only picks the
     * drawable, and the tint always comes from the rise or down colour. Example: 0.35 with
     * isRedDown false gives ic_arrow_red_up tinted with the rise colour.
     */
    private void updateChangeIcon(double change) {
        ViewUtil.setVisibleOrGone(changeIcon, true);
        if (change > 0) {
            if (KernelPrefs.isRedDown()) {
                changeIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_arrow_green_up));
            } else {
                changeIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_arrow_red_up));
            }
            changeIcon.setImageTintList(ColorStateList.valueOf(ColorConfigs.getRiseColor()));
        } else if (change < 0) {
            if (KernelPrefs.isRedDown()) {
                changeIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_arrow_red_down));
            } else {
                changeIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_arrow_green_down));
            }
            changeIcon.setImageTintList(ColorStateList.valueOf(ColorConfigs.getDownColor()));
        } else {
            ViewUtil.setVisibleOrGone(changeIcon, false);
        }
    }

    /**
     * Only notifies the dismiss callback; without a callback the tap does nothing, and the view
     * never removes itself.
     */
    void close() {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * Unboxes the Boolean, so a null argument throws NullPointerException here.
     */
    void setOvernight(Boolean isOvernight) {
        this.isOvernight = isOvernight;
    }

    private UiCallback callback;

    public void setOnDismissListener(UiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void registerEvent() {
        // While the overnight flag is off, each update event reloads hour-trading minute data into
        // the chart. Unlike the pushed-data path, this listener does not apply a draw mode.
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_UPDATE_TIME_DATA_OUTSIDE_RTH, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 夜盘时不在此更新分时
                if (isOvernight) {
                    return;
                }

                TimeData timeData = ChartDataContainer.getHourTradingInstance().getTimeData(contract, ChartPeriod.hourMinute);
                StockDetail stockDetail = QuoteModel.getStockDetail(contract.getKey());
                timeIndexChart.setData(timeData, !StockDetail.isIndex(stockDetail, contract)
                        && !(stockDetail != null && stockDetail.isKCB()));
            }
        });
    }

    @Override
    public void registerLifeCycle(Lifecycle lifecycle) {
        // Delegates to the helper built in init.
        viewBroadCastHelper.registerLifeCycle(lifecycle);
    }

}
