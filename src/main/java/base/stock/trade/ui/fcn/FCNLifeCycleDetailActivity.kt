/*
 * Shows the life-cycle details of one held product, identified by an id read from the launching
 * Intent. On each resume the id goes to FCNLifeCycleDetailViewModel to load data, and its LiveData
 * streams then drive the screen. The detail object fills the header, coupon table, chart,
 * settlement and order sections through updateView, while two explanation streams fill a fixed
 * title column plus one or several value columns. The last loaded detail is kept in detailData so
 * the order-info header can open the order detail later, and a finish signal from the view model
 * closes the page after a short delay.
 */
package base.stock.trade.ui.fcn

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Currency
import base.stock.tiger.trade.data.FCNLifeCycleDetail
import base.stock.tiger.trade.utils.launch
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.FCNExplanationDialog
import base.stock.trade.ui.fcn.adapter.FCNCouponInfosAdapter
import base.stock.trade.ui.fcn.adapter.FCNExplanationAdapter
import base.stock.trade.ui.fcn.adapter.FCNExplanationMultiAdapter
import base.stock.trade.ui.fcn.viewmodel.FCNLifeCycleDetailViewModel
import base.stock.trade.ui.fcn.viewmodel.FCNLifeCycleViewModel
import base.stock.trade.ui.fcn.widget.FCNLifeCycleTimeLine
import base.stock.trade.ui.fcn.widget.HistoricalObservationView

import com.quaroza.chart.Chart
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.divider.VerticalDividerDecoration
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView
import com.quaroza.stock.ui.widget.CommonCustomViewHeader
import com.quaroza.stock.ui.widget.LeftRightTextView

import kotlinx.coroutines.delay

/**
 * Holds no data of its own beyond the id and the last detail; everything shown comes from
 * viewModel observers registered once in onCreate.
 */
class FCNLifeCycleDetailActivity : BaseStockActivity() {
    /**
     * Stays null when the Intent carries no extras, and then loadDataOnResume requests nothing.
     */
    private var id: Long? = null
    private val viewModel: FCNLifeCycleDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id is read before anything else so it is already set when loadDataOnResume uses it.
        extractBundleExtra()
        setContentView(R.layout.activity_fcn_life_cycle_detail_layout)
        setBackEnabled(true)
        setTitle(R.string.mobile_comm_common_life_cycle_details)
        // Observers are registered before initView, but LiveData only delivers once the activity
        // is started, so the views are configured before any data reaches updateView.
        observeData()
        initView()
        TrackUtils.onPageView("FCN存续详情页")
    }

    /**
     * Reloads the total asset on every resume, so coming back from the order detail or another
     * page refreshes the screen.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        id?.let {
            viewModel.getFCNLifeCycleTotalAsset(it)
        }
    }

    /**
     * If extras exist but have no "id" key, Bundle.getLong returns 0L and that value is still
     * stored and requested.
     */
    private fun extractBundleExtra() {
        intent.extras?.let {
            id = it.getLong("id")
        }
    }

    private fun initView() {
        // Uses detailData as it is at click time, so before the first load or after a null result
        // the order id passed is null.
        orderInfoHeader.setShowMoreOnClickListener {
            viewModel.startOrderDetailActivity(context, detailData?.orderId)
        }

        // The coupon table scrolls horizontally; its currency sign and rows are set later in
        // updateView.
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter

        findViewById<TextView>(R.id.txt_fcn_explanation_title).setOnClickListener {
            FCNExplanationDialog.newInstance().show(supportFragmentManager, "explanation")
        }
        // explanation part
        listExplanationTitle.layoutManager = LinearLayoutManager(context)
        // The title column, the single-value column and the multi-page columns all share the same
        // 0.5dp theme-colored divider style.
        listExplanationTitle.addItemDecoration(
            HorizontalDividerDecoration.Builder(context)
                .size(DensityUtil.dp2px(0.5f))
                .color(ResourceUtil.getColorFromTheme(context, R.attr.colorA3))
                .build()
        )
        listExplanationTitle.adapter = explanationLeftAdapter
        listExplanationSingle.adapter = explanationSingleAdapter
        listExplanationSingle.layoutManager = LinearLayoutManager(context)
        listExplanationSingle.addItemDecoration(
            HorizontalDividerDecoration.Builder(context)
                .size(DensityUtil.dp2px(0.5f))
                .color(ResourceUtil.getColorFromTheme(context, R.attr.colorA3))
                .build()
        )
        // No adapter is attached here; observeData attaches explanationMultipleAdapter once the
        // column width can be measured.
        listExplanationMultiple.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        listExplanationMultiple.addItemDecoration(
            VerticalDividerDecoration.Builder(context)
                .size(DensityUtil.dp2px(0.5f))
                .color(ResourceUtil.getColorFromTheme(context, R.attr.colorA3))
                .build()
        )
    }


    private fun observeData() {
        viewModel.fcnLifeCycleDetailData.observe(this) {
            updateView(it)
            // The chart is rebuilt from the same detail object, and null lists are passed through
            // when the detail itself is null.
            FCNChartBuilder.buildRoundLineChart(it?.underlyingInfos, it?.couponInfos, fcnLineChart)
        }

        viewModel.fcnExplanationLeftData.observe(this) {
            // The boolean passed to addAll is the same in every explanation call here, so each new
            // emission goes through the same replace path.
            explanationLeftAdapter.addAll(it, true)
        }

        // Zero or one page uses the single vertical list, fed with the first page or null; two or
        // more pages switch to the horizontal list with one column per page.
        viewModel.fcnExplanationPagerData.observe(this) { pagerData ->
            if (pagerData.orEmpty().size <= 1) {
                listExplanationSingle.visible()
                listExplanationMultiple.gone()
                explanationSingleAdapter.addAll(pagerData?.getOrNull(0), true)
            } else {
                listExplanationSingle.gone()
                listExplanationMultiple.visible()
                explanationMultipleAdapter.addAll(pagerData, true)
                // A width of 0 means the multi list has not been laid out yet, so sizing and
                // attaching the adapter are deferred until after layout.
                if (listExplanationMultiple.width == 0) {
                    listExplanationSingle.post {
                        // Each column gets half of the screen width left after a 30dp margin and
                        // the title column. For example, with a 1080px screen, 30dp equal to 90px
                        // and a 300px title column, (1080 - 90 - 300) / 2 gives 345px per column,
                        // so two columns fit on screen.
                        val divider = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(30f) - listExplanationTitle.width) / 2
                        explanationMultipleAdapter.width = divider
                        listExplanationMultiple.adapter = explanationMultipleAdapter
                    }
                }
            }
        }

        // Only a true value acts; after waiting 2000 ms in the coroutine started by launch, the
        // page is closed as if back were pressed.
        viewModel.finishPageAction.observe(this) {
            if (it) {
                launch {
                    delay(2000)
                    onBackPressed()
                }
            }
        }
    }

    private val layoutRoot by lazyFind<View>(R.id.layout_root)

    private val productTypeView by lazyFind<TextView>(R.id.product_type)

    private val nameView by lazyFind<TextView>(R.id.name)

    private val statusView by lazyFind<TextView>(R.id.status)

    private val timeLineView by lazyFind<FCNLifeCycleTimeLine>(R.id.time_line)

    private val recyclerView by lazyFind<RecyclerView>(R.id.coupon_info_list)

    /**
     * Created eagerly with the activity, unlike the explanation adapters below, which are built on
     * first use.
     */
    private val adapter = FCNCouponInfosAdapter()

    private val couponInfoHeaderLayout by lazyFind<LinearLayout>(R.id.coupon_info_header)

    private val couponInfoDetailView by lazyFind<LinearLayout>(R.id.coupon_info_detail)

    private val cashInfoDetailView by lazyFind<TextView>(R.id.cash_info_detail)

    private val stockInfoDetailView by lazyFind<TextView>(R.id.stock_info_detail)

    private val cumulativeReturnView by lazyFind<LeftRightTextView>(R.id.tv_cumulative_return)

    private val cumulativePnlView by lazyFind<LeftRightTextView>(R.id.tv_cumulative_pnl)

    private val fcnLineChart by lazyFind<Chart>(R.id.fcn_detail_chart)

    private val listExplanationTitle by lazyFind<FullHeightRecyclerView>(R.id.list_explanation_title)

    private val listExplanationSingle by lazyFind<FullHeightRecyclerView>(R.id.list_explanation_single)

    private val listExplanationMultiple by lazyFind<FullHeightRecyclerView>(R.id.list_explanation_multiple)

    private val explanationLeftAdapter by lazy {
        // The true flag builds the title-column variant, and the false instance below builds the
        // single-value variant of the same adapter.
        FCNExplanationAdapter(true)
    }

    private val explanationSingleAdapter by lazy {
        FCNExplanationAdapter(false)
    }

    private val explanationMultipleAdapter by lazy {
        FCNExplanationMultiAdapter()
    }

    private val filledAmountView by lazyFind<LeftRightTextView>(R.id.tv_filled_amount)

    private val couponRateView by lazyFind<LeftRightTextView>(R.id.tv_coupon_rate)

    private val issuerView by lazyFind<LeftRightTextView>(R.id.tv_issuer)

    private val isinView by lazyFind<LeftRightTextView>(R.id.tv_isin)

    private val tenorView by lazyFind<LeftRightTextView>(R.id.tv_tenor)

    private val finalSettlementViewGroup by lazyFind<LinearLayout>(R.id.final_settlement_layout)

    private val cashSettlementView by lazyFind<LeftRightTextView>(R.id.tv_cash_settlement)

    private val stockSettlementView by lazyFind<LeftRightTextView>(R.id.tv_stock_settlement)

    private val orderInfoHeader by lazyFind<CommonCustomViewHeader>(R.id.order_info_layout)

    private val orderTypeView by lazyFind<LeftRightTextView>(R.id.tv_order_type)

    private val couponPaymentFreqView by lazyFind<LeftRightTextView>(R.id.tv_coupon_payment_freq)

    private val strikePriceView by lazyFind<LeftRightTextView>(R.id.tv_strike_price)

    private val settlementTypeView by lazyFind<LeftRightTextView>(R.id.tv_settlement_type)

    private val finalObservationDateView by lazyFind<LeftRightTextView>(R.id.tv_final_observation_date)

    private val historicalObservation by lazyFind<HistoricalObservationView>(R.id.view_historical_observation)

    private val llProductProspectus by lazyFind<LinearLayout>(R.id.ll_product_prospectus)
    private val txtProductProspectus by lazyFind<TextView>(R.id.txt_product_prospectus)

    /**
     * Updated on every emission, including null, and read by the order-info header click handler.
     */
    private var detailData: FCNLifeCycleDetail? = null

    private fun updateView(detailData: FCNLifeCycleDetail?) {
        // The root is made visible even for null data, so the page structure appears with
        // placeholder values.
        layoutRoot.visible()

        this.detailData = detailData
        if (detailData == null) {
            // 数据为空时保持结构不变，相应位置显示“--”
            isinView.textRight.text = "--"
            finalSettlementViewGroup.gone()
            // Returning here leaves every other view showing whatever an earlier non-null load put
            // there.
            return
        }
        // The symbol comes from the detail's currency name and prefixes every amount except the
        // settlement cash, which uses the transaction's own currency.
        val currencySign = Currency.getCurrencyByName(detailData.currency).symbol
        // True only for the knocked-out and expired statuses; it decides whether the coupon
        // detail, the rounded table header and the final settlement section are shown.
        val isKnockedOrExpire = (
            detailData.status == FCNLifeCycleViewModel.Status.KNOCKED_OUT.key ||
                detailData.status == FCNLifeCycleViewModel.Status.EXPIRED.key
            )

        productTypeView.text = detailData.productType
        nameView.text = detailData.name
        TextViewUtil.setText(statusView, FCNLifeCycleViewModel.getFilterItemText(detailData.status))
        // Knocked-out, expired and every other status each map to a different theme color.
        statusView.setTextColor(
            when (detailData.status) {
                FCNLifeCycleViewModel.Status.KNOCKED_OUT.key -> {
                    ResourceUtil.getColorFromTheme(context, R.attr.colorB10)
                }
                FCNLifeCycleViewModel.Status.EXPIRED.key -> {
                    ResourceUtil.getColorFromTheme(context, R.attr.colorB3)
                }
                else -> {
                    ResourceUtil.getColorFromTheme(context, R.attr.colorB6)
                }
            }
        )

        timeLineView.setData(detailData)

        adapter.setCurrency(currencySign)
        adapter.setData(detailData.couponInfos)
        couponInfoDetailView.visibleOrGone(isKnockedOrExpire)
        couponInfoHeaderLayout.setBackgroundResource(if (isKnockedOrExpire) R.drawable.bg_fcn_table_header_lt else R.drawable.bg_fcn_table_header)
        // A null value is passed as Double.NaN, so formatNumber decides how a missing number is
        // shown; each amount is formatted with 2 fraction digits.
        cumulativeReturnView.textRight.text = "$currencySign${
            NumberUtil.formatNumber(
                detailData.cumulativeReturn ?: Double.NaN,
                2, 2, false
            )
        }"
        cumulativePnlView.textRight.text = "$currencySign${
            NumberUtil.formatNumber(
                detailData.pnl ?: Double.NaN,
                2, 2, false
            )
        }"
        // Unlike the two fields above, the filled amount is formatted with the last flag set to
        // true.
        filledAmountView.textRight.text = "$currencySign${
            NumberUtil.formatNumber(
                detailData.filledAmount ?: Double.NaN,
                2, 2, true
            )
        }"
        // The rate is held as a percent number and divided by 100 before formatting, so 12.5
        // becomes 0.125 before the "p.a." suffix is added.
        couponRateView.textRight.text = detailData.couponPercentage?.let {
            "${NumberUtil.doubleToPercentageString(it.div(100), 2, 2)}p.a."
        } ?: "--"
        issuerView.textRight.text = detailData.issuerInfo?.issuerName ?: "--"
        isinView.textRight.text = if (TextUtils.isEmpty(detailData.isin)) "--" else detailData.isin
        // The tenor number is followed by a unit string from resources; a null tenor shows "--".
        tenorView.textRight.text = if (detailData.tenor == null) "--" else "${detailData.tenor}${
            ResourceUtil.getString(R.string.mobile_comm_common_m_1)
        }"

        finalSettlementViewGroup.visibleOrGone(isKnockedOrExpire)
        if (isKnockedOrExpire) {
            // Without transaction data, both settlement rows show "--" and the stock row keeps the
            // plain shares label; the cash and stock detail texts are not touched.
            if (detailData.transaction == null) {
                cashSettlementView.textRight.text = "--"
                stockSettlementView.textRight.text = "--"
                stockSettlementView.textLeft.text = ResourceUtil.getString(R.string.mobile_comm_common_fcn_shares)
            } else {
                // An amount that NumberUtil.invalid rejects shows "--"; otherwise the transaction
                // currency symbol goes in front of the amount formatted to 2 digits.
                val cashAmount =
                    if (NumberUtil.invalid(detailData.transaction!!.cashAmount))
                        "--"
                    else
                        "${Currency.getCurrencyByName(detailData.transaction!!.cashCurrency).symbol}${
                            NumberUtil.formatNumber(
                                detailData.transaction!!.cashAmount, 2
                            )
                        }"

                cashSettlementView.textRight.text = cashAmount

                // The symbol is put in front of the shares label when present, for example a
                // symbol "ABC" gives "ABC " plus the label.
                val shareName = if (detailData.transaction!!.symbol.isNullOrEmpty()) {
                    ResourceUtil.getString(R.string.mobile_comm_common_fcn_shares)
                } else {
                    "${detailData.transaction!!.symbol} ${ResourceUtil.getString(R.string.mobile_comm_common_fcn_shares)}"
                }
                stockSettlementView.textLeft.text = shareName
                val shareVolume = if (detailData.transaction!!.symbolQuantity == null) {
                    "--"
                } else {
                    detailData.transaction!!.symbolQuantity.toString()
                }
                stockSettlementView.textRight.text = shareVolume
                val cashBalanceTitle = ResourceUtil.getString(R.string.mobile_comm_common_cash_balance)
                // Reuses cashAmount, including a "--" value, and highlights that substring inside
                // "title: amount" in the colorB1 theme color.
                TextViewUtil.setText(
                    cashInfoDetailView,
                    StringUtil.getColorTextSpannable(
                        "$cashBalanceTitle: $cashAmount",
                        ResourceUtil.getColorRes(context, R.attr.colorB1),
                        true, cashAmount
                    )
                )
                TextViewUtil.setText(
                    stockInfoDetailView,
                    StringUtil.getColorTextSpannable(
                        " + $shareName: $shareVolume",
                        ResourceUtil.getColorRes(context, R.attr.colorB1),
                        true,
                        shareVolume,
                        true
                    )
                )
                // The stock half of the summary appears only when both a symbol and a quantity
                // exist, so a cash-only settlement shows the cash line alone.
                stockInfoDetailView.visibleOrGone(
                    !detailData.transaction!!.symbol.isNullOrEmpty() &&
                        detailData.transaction!!.symbolQuantity != null
                )
            }
        }

        orderTypeView.textRight.text =
            FCNLifeCycleDetailViewModel.OrderType.getValue(detailData.orderType)?.text ?: "--"
        couponPaymentFreqView.textRight.text = if (detailData.paymentFrequency.isNullOrEmpty()) {
            "--"
        } else {
            "${detailData.paymentFrequency}${ResourceUtil.getString(R.string.mobile_comm_common_m_1)}"
        }
        // Same percent handling as the coupon rate: for example 85.0 becomes 0.85, and a null
        // value shows "--".
        strikePriceView.textRight.text = detailData.strikePercentage.let {
            it?.div(100)?.let { strike -> NumberUtil.doubleToPercentageString(strike, 2, 2) } ?: "--"
        }

        // With no final valuation date the view is left unchanged, so it keeps its layout text or
        // an earlier value.
        detailData.finalValuationDate?.let {
            finalObservationDateView.textRight.text = TimeUtil.toString(it, "MM/dd/yyyy")
        }

        historicalObservation.bindData(detailData.events, false, detailData.id)

        // The prospectus row is shown only here; nothing in this method hides it when confirmFile
        // is null.
        detailData.confirmFile?.let { confirmFile ->
            llProductProspectus.visibleOrGone(true)
            txtProductProspectus.text = confirmFile.fileName
            txtProductProspectus.setOnClickListener {
                // ViewUtil.isFastClick drops quick repeated taps so the PDF reader is not opened
                // twice.
                if (ViewUtil.isFastClick()) return@setOnClickListener
                // The PDF URL is the trade base URL and the file's uri joined with "/".
                Navigations.startPdfWebReaderNoShare(
                    context, confirmFile.fileName,
                    "${Api.BASE_OMNIBUS_TRADE_URL}/${confirmFile.uri}"
                )
            }
        }
    }
}
