/*
 * Fills one recycled watchlist row from a PortfolioItem and routes taps on it. bindData sets the
 * name and symbol column, the currency, region and label icons, and then picks a layout strategy:
 * an inner WatchlistItemStatus subclass chosen from isHomePage and the watchlist item mode. It
 * calls that strategy's updateChart, update3rd4thColumn and lastColumnFunction in that order. The
 * strategies share the holder's views and read the watchlistItem field, which bindData sets first,
 * so they rely on bindData having run. The top-level visibleOrGone2 decides each signal label's
 * visibility from its view tag and the module rules.
 */
package com.quaroza.portfolio.ui

import android.view.View
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.data.config.getConfigData
import com.quaroza.quote.model.PortfolioModel
import android.text.TextUtils
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.visibleOrInvisible
import base.stock.tools.view.ViewUtil
import com.google.android.flexbox.FlexboxLayout
import com.quaroza.auth.model.StockAliasModel
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.portfolio.PortfolioPrefs
import com.quaroza.portfolio.R
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.ui.widget.SimpleAutoSizeTextView
import com.quaroza.stock.ui.widget.ThumbTimeChart
import com.quaroza.stock.utils.StockLogoHelper
import com.quaroza.stock.utils.UIUtils

/**
 * 自选图标展示规则
 */
fun View.visibleOrGone2(labels: List<String>, item: PortfolioItem) {
    // A view without a String tag keeps its current visibility. A tag missing from labels hides
    // the view. For example, with the switch on and the value "onlyPortfolio", the icon shows only
    // if the item is in holding. Any value other than "all" or "onlyPortfolio" hides it.
    val tag = tag as? String ?: return
    if (!labels.contains(tag)) {
        gone()
    } else {
        // String.toBoolean is true only for "true", ignoring case. Any other value skips the tab
        // check and shows the icon.
        if (PortfolioModel.moduleRules.getConfigData(tag, "watchlistIconSupportSwitch")
                        .toBoolean()) {
            // 检测该图标有无支持自选页签的权限
            val watchlistIconSelected = PortfolioModel.moduleRules.getConfigData(tag,
                    "watchlistIconSelected")
            visibleOrGone(watchlistIconSelected == "all" ||
                    (watchlistIconSelected == "onlyPortfolio" && item.isInHolding))
        } else {
            // 无限制,可以展示
            visible()
        }
    }
}

@Deprecated("打上过时的注解，如果稳定下版本就删掉", level = DeprecationLevel.WARNING)
class WatchListHolder(
    view: View,
    onItemClick: (Int, View) -> Unit,
    onItemLongClick: (Int, View) -> Unit,
    onSwitchColumn: (() -> Unit)?,
    wiAutoSize: Boolean = false,
    isHomePage: Boolean = false
) : RecyclerView.ViewHolder(view), View.OnClickListener, View.OnLongClickListener {

    /**
     * A null item leaves whatever the recycled row showed before.
     */
    fun bindData(item: PortfolioItem?) {
        if (item == null) {
            return
        }
        // The logo shows only when the preference is on, the mode is 2 and the stock is not a
        // fund. The null checks cover layouts that have no stock_logo view.
        if (BaseUIPrefs.isShowStockLogo() && QuotePrefs.getWatchlistItemMode() == 2 && item.stockMarket.isFund.not()) {
            if (stockLogo != null) {
                stockLogo?.run {
                    visible()
                }
                StockLogoHelper.displayLogo(item.stockMarket, stockLogo!!)
            }
        } else {
            stockLogo?.run {
                gone()
            }
        }

        // watchlistItem must be set before the strategy is built and run, since every strategy
        // reads it. The strategy is rebuilt on each bind, so a mode change takes effect on the
        // next bind.
        watchlistItem = item
        // Home page rows ignore the item mode. Otherwise 0 selects Classic, 1 selects ChartA, and
        // any other value selects ChartB.
        status = if (isHomePage) {
            HomeStatus()
        } else when (QuotePrefs.getWatchlistItemMode()) {
            0 -> ClassicStatus()
            1 -> ChartAStatus()
            else -> ChartBStatus()
        }

        if (item.stockMarket.isReferMainFuture) {
            // 期货-长度控制在12个字符以内
            txtColumn1Top.text = StringUtil.getSubStringUtf16(item.column1Info.textTop, 12)
        } else {
            txtColumn1Top.text = item.column1Info.textTop
        }

        // Both branches set the autosize state because holders are reused. Without the NONE
        // branch, a row that once showed a WI stock would keep autosizing (14 to 16 sp in 1 sp
        // steps) for a later stock.
        if (wiAutoSize) {
            if (item.stockMarket.isWI) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                    txtColumn1Top,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                )
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    txtColumn1Top, 14, 16, 1, TypedValue.COMPLEX_UNIT_SP
                )
            } else {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                    txtColumn1Top,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
                )
                txtColumn1Top.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }
        ViewUtil.setVisibleOrGone(mainFuture, item.stockMarket.isReferMainFuture)

        region.setImageResource(item.regionRes)

        // 基金，债券显示, 货币符号
        if (item.stockMarket.isFund || item.stockMarket.isBond) {
            // TextUtils.isEmpty treats null and "" alike, so fundCurrency is used whenever
            // currency is missing.
            var currency = item.stockMarket.currency
            if (TextUtils.isEmpty(currency)) {
                currency = item.stockMarket.fundCurrency
            }
            UIUtils.setCurrencyIcon(this.currency, currency)
            this.currency.visible()
        } else {
            this.currency.gone()
        }
        txtColumn1Bottom.text = item.column1Info.textBottom

        // The labels container moves to whichever line does not hold the name. The indexOfChild
        // check skips the move when it is already there, because addView throws if the view still
        // has a parent.
        if (item.stockMarket.isFirstLineName) {
            if (layoutColumn1Top.indexOfChild(layoutLabels) != -1) {
                layoutColumn1Top.removeView(layoutLabels)
                layoutColumn1Bottom.addView(layoutLabels)
            }
        } else {
            if (layoutColumn1Bottom.indexOfChild(layoutLabels) != -1) {
                layoutColumn1Bottom.removeView(layoutLabels)
                layoutColumn1Top.addView(layoutLabels)
            }
        }
        imvLabelDelay.visibleOrGone(item.isDelayed)
        imvLabelPosition.visibleOrGone(item.isInHolding)
        imvLabelAuction.visibleOrGone(item.isAuction)
        // futIcon 0 and 1 each pick their own icon. Any other value hides both.
        imvLabelFutExpire.visibleOrGone(item.futIcon == 0)
        imvLabelFutRemoved.visibleOrGone(item.futIcon == 1)

        // 股票备注
        var isVisibleRemarks = QuotePrefs.isShowStockAlias()
        // The remarks icon needs both the alias preference and an alias stored for this stock's
        // key.
        if (isVisibleRemarks) {
            isVisibleRemarks =
                StockAliasModel.getStockAlias(item.stockMarket.getKey()) != null
        }
        imvLabelRemarks.visibleOrGone(isVisibleRemarks)

        // 灰度标签
        imvLabelGrey.visibleOrGone(item.stockMarket.greyMarket != null)

        // 合约
        val labels = item.stockMarket.labels
        // With no labels all 16 signal icons are hidden, which clears icons left over from a
        // previous bind.
        if (labels.isNullOrEmpty()) {
            signalLabel.forEach {
                it.gone()
            }
        } else {
            signalLabel.forEach {
                it.visibleOrGone2(labels, item)
                // Runs after visibleOrGone2, so for non-contra accounts it can only hide the
                // contra icon, never show it.
                if (it.tag == "contraTradeable") {
                    if (AccountKernelModel.isContraAccount().not()) {
                        it.gone()
                    }
                }
            }
        }

        // The chart goes first because ChartAStatus and ChartBStatus move the name columns'
        // constraints depending on whether the chart shows.
        status.updateChart()
        status.update3rd4thColumn()
        status.lastColumnFunction()
    }

    abstract inner class WatchlistItemStatus {
        /**
         * This is the default for Classic, ChartA and Home. The third column's bottom line becomes
         * invisible and keeps its space, while the fourth column's bottom line is removed with
         * gone when empty.
         */
        open fun update3rd4thColumn() {
            if (watchlistItem == null) {
                return
            }
            watchlistItem?.run {
                txtColumn3Top.text = column3Info.textTop
                txtColumn3Top.setTextColor(column3Info.textColorTop)
                txtColumn3Top.setBackgroundResource(column3Info.colorBlockRes)
                txtColumn3Top.visible()

                txtColumn3Bottom.visibleOrInvisible(TextUtils.isEmpty(column3Info.textBottom).not())
                txtColumn3Bottom.text = column3Info.textBottom

                txtColumn4Top.text = column4Info.textTop
                txtColumn4Top.setTextColor(column4Info.textColorTop)
                txtColumn4Top.setBackgroundResource(column4Info.colorBlockRes)

                if (TextUtils.isEmpty(column4Info.textBottom)) {
                    txtColumn4Bottom.gone()
                } else {
                    txtColumn4Bottom.visible()
                    // setBottom adds the session prefix or icon to the fourth column's bottom
                    // text.
                    setBottom(txtColumn4Bottom, stockMarket, column4Info.textBottom)
                }
            }
        }

        /**
         * setOnClickListener marks a view clickable, so after clearing the listener isClickable is
         * set to false afterwards. The column then stops taking taps, and they reach the row's own
         * click handling instead.
         */
        fun lastColumnFunction() {
            if (PortfolioPrefs.isSwitchColumnEnable() && onSwitchColumn != null) {
                layoutColumn4.isFocusable = true
                layoutColumn4.setOnClickListener(this@WatchListHolder)
            } else {
                layoutColumn4.setOnClickListener(null)
                layoutColumn4.isClickable = false
                layoutColumn4.isFocusable = false
            }
        }

        abstract fun updateChart()
    }

    open inner class ClassicStatus : WatchlistItemStatus() {
        /**
         * Classic mode has no chart, so both name lines stretch to guide_51.
         */
        override fun updateChart() {
            thumbChart.gone()

            val params1 = layoutColumn1Top.layoutParams as ConstraintLayout.LayoutParams
            params1.endToEnd = R.id.guide_51
            layoutColumn1Top.layoutParams = params1

            val params2 = layoutColumn1Bottom.layoutParams as ConstraintLayout.LayoutParams
            params2.endToEnd = R.id.guide_51
            layoutColumn1Bottom.layoutParams = params2
        }
    }

    /**
     * 挪到第一栏股票名称栏下面
     */
    inner class ChartAStatus : ClassicStatus() {
        /**
         * When the chart shows, the name lines end at guide_33 and the chart fills guide_33 to
         * guide_51. When it does not, the name lines reach guide_51 as in Classic.
         */
        override fun updateChart() {
            val isShow = showThumbQuoteChart(watchlistItem)

            var id = R.id.guide_51
            if (isShow) {
                id = R.id.guide_33
                thumbChart.layoutParams = (thumbChart.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.startToStart = R.id.guide_33
                    it.endToEnd = R.id.guide_51
                }
            }

            val params1 = layoutColumn1Top.layoutParams as ConstraintLayout.LayoutParams
            params1.endToEnd = id
            layoutColumn1Top.layoutParams = params1

            val params2 = layoutColumn1Bottom.layoutParams as ConstraintLayout.LayoutParams
            params2.endToEnd = id
            layoutColumn1Bottom.layoutParams = params2
        }
    }

    /**
     * 在第三栏展示
     */
    inner class ChartBStatus : WatchlistItemStatus() {
        /**
         * The chart takes the third column's slot from guide_51 to guide_74. Constraints change
         * only when the chart is shown.
         */
        override fun updateChart() {
            val isShow = showThumbQuoteChart(watchlistItem)
            if (isShow) {
                var params3 = thumbChart.layoutParams as ConstraintLayout.LayoutParams
                params3.startToStart = R.id.guide_51
                params3.endToEnd = R.id.guide_74
                thumbChart.layoutParams = params3

                val params1 = layoutColumn1Top.layoutParams as ConstraintLayout.LayoutParams
                params1.endToEnd = R.id.guide_51
                layoutColumn1Top.layoutParams = params1

                val params2 = layoutColumn1Bottom.layoutParams as ConstraintLayout.LayoutParams
                params2.endToEnd = R.id.guide_51
                layoutColumn1Bottom.layoutParams = params2
            }
        }

        /**
         * The third column is hidden entirely. The fourth column's bottom line is always visible
         * and uses textColorBottom, even when its text is empty.
         */
        override fun update3rd4thColumn() {
            if (watchlistItem == null) {
                return
            }
            txtColumn3Top.gone()
            txtColumn3Bottom.gone()

            watchlistItem?.run {
                txtColumn4Top.text = column4Info.textTop
                txtColumn4Top.setTextColor(column4Info.textColorTop)
                txtColumn4Top.setBackgroundResource(column4Info.colorBlockRes)

                setBottom(txtColumn4Bottom, stockMarket, column4Info.textBottom)
                txtColumn4Bottom.setTextColor(column4Info.textColorBottom)
                txtColumn4Bottom.visible()
            }
        }
    }

    inner class HomeStatus : WatchlistItemStatus() {
        /**
         * Only shows or hides the chart; no constraints change on the home page.
         */
        override fun updateChart() {
            showThumbQuoteChart(watchlistItem)
        }

        /**
         * Runs the default binding first, then overrides it: backgrounds are removed, the theme
         * colour and changeColor are applied, and the fourth column uses 12 sp. During overnight
         * or hour trading, the third column shows that session's price and the fourth column's top
         * shows that session's change ratio through setBottom.
         */
        override fun update3rd4thColumn() {
            super.update3rd4thColumn()
            watchlistItem!!.run {
                txtColumn3Top.background = null
                txtColumn4Top.background = null

                txtColumn3Top.setTextColor(
                    ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.textColorPrimary)
                )
                txtColumn4Top.setTextColor(changeColor)
                ViewUtil.setTextSize(txtColumn4Top, R.dimen.sp_12)

                if (stockMarket.isOvernightTrading) {
                    txtColumn3Top.text = stockMarket.overnightTradingPriceString
                    txtColumn4Top.setTextColor(stockMarket.overnightTradingChangeColor)
                    setBottom(txtColumn4Top, stockMarket, stockMarket.overnightTradingChangeRatio)
                } else if (stockMarket.isHourTrading) {
                    txtColumn3Top.text = stockMarket.hourTradingPriceString
                    txtColumn4Top.setTextColor(stockMarket.hourTradingChangeColor)
                    setBottom(txtColumn4Top, stockMarket, stockMarket.hourTradingChangeRatioString)
                }
            }
        }
    }

    /**
     * 是否展示分时图，如果展示返回true
     */
    fun showThumbQuoteChart(item: PortfolioItem?): Boolean {
        // Null items and funds hide the chart with gone and report false. Otherwise the result of
        // setSymbol chooses between visible and invisible, and invisible keeps the chart's space.
        return if (item != null && !item.stockMarket.isFund) {
            val isShow = thumbChart.setSymbol(
                item.thumbDataSymbol,
                item.changeColor,
                intArrayOf(
                    item.changeColor,
                    ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.colorBackground)
                ),
                item.stockMarket.preClose
            )
            thumbChart.visibleOrInvisible(isShow)
            isShow
        } else {
            thumbChart.gone()
            false
        }
    }

    /**
     * Overnight trading takes precedence over pre-market, which takes precedence over post-market.
     * For example, a pre-market stock with data "+1.2%" gets the common_pre string followed
     * directly by "+1.2%".
     */
    private fun setBottom(textView: TextView, stock: StockMarket, data: String?) {
        when {
            stock.isOvernightTrading -> {
                UIUtils.setTextBeginWithImageSpan(
                    textView,
                    ResourceUtil.getDrawableFromTheme(textView.context, R.attr.icOvernight),
                    data
                )
            }
            stock.isPreMarket -> {
                textView.text = "${ResourceUtil.getString(R.string.common_pre)}$data"
            }
            stock.isPostMarket -> {
                textView.text = "${ResourceUtil.getString(R.string.common_post_1)}$data"
            }
            else -> {
                textView.text = data
            }
        }
    }

    /**
     * Holds the item from the last bind. status is lateinit and is assigned only in bindData, so a
     * strategy call before the first bind would throw.
     */
    private var watchlistItem: PortfolioItem? = null
    private lateinit var status: WatchlistItemStatus

    val onSwitchColumn = onSwitchColumn
    val onItemClick = onItemClick
    val onItemLongClick = onItemLongClick

    /**
     * 用户设置是否自动缩放
     */
    private val wiAutoSize: Boolean = wiAutoSize

    val isHomePage = isHomePage

    /**
     * Always returns true, so a long press is consumed even when the position is NO_POSITION and
     * no callback runs.
     */
    override fun onLongClick(v: View?): Boolean {
        if (itemView == v) {
            val position = layoutPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemLongClick.invoke(position, v)
            }
        }
        return true
    }

    /**
     * The fast-click guard drops repeated taps. Home page rows forward the tap even at
     * NO_POSITION, which is -1.
     */
    override fun onClick(v: View?) {
        if (ViewUtil.isFastClick()) {
            return
        }
        if (itemView == v) {
            val position = layoutPosition
            if (position != RecyclerView.NO_POSITION || isHomePage) {
                onItemClick.invoke(position, v)
            }
        } else if (v == layoutColumn4) {
            onSwitchColumn?.invoke()
        }
    }

    /**
     * Nullable because layouts without stock_logo make findViewById return null.
     */
    private var stockLogo = view.findViewById<ImageView>(R.id.stock_logo)

    private val layoutColumn1Top = view.findViewById<LinearLayout>(R.id.layout_column1_top)
    private val txtColumn1Top = view.findViewById<TextView>(R.id.txt_name)
    private val mainFuture = view.findViewById<ImageView>(R.id.image_main_future)
    private val layoutColumn1Bottom = view.findViewById<LinearLayout>(R.id.layout_column1_bottom)
    private val region = view.findViewById<ImageView>(R.id.image_stock_region)
    private val currency: ImageView = view.findViewById(R.id.image_stock_currency)
    private val txtColumn1Bottom = view.findViewById<TextView>(R.id.txt_symbol)

    /**
     * This container is moved between layoutColumn1Top and layoutColumn1Bottom in bindData.
     */
    private val layoutLabels = view.findViewById<FlexboxLayout>(R.id.layout_labels)
    private val imvLabelDelay = view.findViewById<ImageView>(R.id.imv_label_delay)
    private val imvLabelPosition = view.findViewById<ImageView>(R.id.imv_label_position)
    private val imvLabelAuction = view.findViewById<ImageView>(R.id.imv_label_auction)
    private val imvLabelFutExpire = view.findViewById<ImageView>(R.id.imv_label_fut_expire)
    private val imvLabelFutRemoved = view.findViewById<ImageView>(R.id.imv_label_fut_removed)
    private val imvLabelRemarks = view.findViewById<ImageView>(R.id.imv_label_remarks)
    private val imvLabelGrey = view.findViewById<ImageView>(R.id.imv_label_grey)

    // 合约标签
    private val imvLabelDelist = view.findViewById<ImageView>(R.id.imv_label_delist)
    private val imvLabelEarnings = view.findViewById<ImageView>(R.id.imv_label_earnings)
    private val imvLabelDividend = view.findViewById<ImageView>(R.id.imv_label_dividend)
    private val imvLabelSplit = view.findViewById<ImageView>(R.id.imv_label_split)
    private val imvLabelRevSplit = view.findViewById<ImageView>(R.id.imv_label_rev_split)
    private val imvDividendGrowth = view.findViewById<ImageView>(R.id.imv_label_dividend_growth)
    private val imvLabelMovementExplanation = view.findViewById<ImageView>(R.id.imv_label_movement_explanation)
    private val imvLabelInsiderTrades = view.findViewById<ImageView>(R.id.imv_label_insider_trades)
    private val imvLabelAnalystRating = view.findViewById<ImageView>(R.id.imv_label_analyst_rating)
    private val imvLabelDeepAnalysis = view.findViewById<ImageView>(R.id.imv_label_deep_analysis)
    private val imvLabelMajorEvent = view.findViewById<ImageView>(R.id.imv_label_major_event)
    private val imvLabelEarningsViewpoints = view.findViewById<ImageView>(R.id.imv_label_earnings_viewpoints)
    private val imvLabelEarningsExpress = view.findViewById<ImageView>(R.id.imv_label_earnings_express)
    private val imvLabelEarningsPreview = view.findViewById<ImageView>(R.id.imv_label_earnings_preview)
    private val imvLabelEarningsReport = view.findViewById<ImageView>(R.id.imv_label_earnings_report)
    private val imvLabelContra = view.findViewById<ImageView>(R.id.imv_label_contra)

    /**
     * bindData walks this list; which icon shows is decided by each view's tag, not by its place
     * in the list.
     */
    private val signalLabel = listOf(
        imvLabelDelist,
        imvLabelEarnings,
        imvLabelDividend,
        imvLabelSplit,
        imvLabelRevSplit,
        imvDividendGrowth,
        imvLabelMovementExplanation,
        imvLabelInsiderTrades,
        imvLabelAnalystRating,
        imvLabelDeepAnalysis,
        imvLabelMajorEvent,
        imvLabelEarningsViewpoints,
        imvLabelEarningsExpress,
        imvLabelEarningsPreview,
        imvLabelEarningsReport,
        imvLabelContra
    )

    var thumbChart: ThumbTimeChart = view.findViewById(R.id.mini_quote_chart)

    private var txtColumn3Top = view.findViewById<SimpleAutoSizeTextView>(R.id.text_latest_price)
    private var txtColumn3Bottom = view.findViewById<TextView>(R.id.text_outside_rth_price)

    private val layoutColumn4 = view.findViewById<View>(R.id.layout_column4)
    var txtColumn4Top: TextView = view.findViewById(R.id.text_price_change_ratio)
    var txtColumn4Bottom: TextView = view.findViewById(R.id.text_outside_rth_change_ratio)

    /**
     * Declared after every property, so the listeners are attached only once all view fields are
     * initialized.
     */
    init {
        itemView.setOnLongClickListener(this)
        itemView.setOnClickListener(this)
    }
}
