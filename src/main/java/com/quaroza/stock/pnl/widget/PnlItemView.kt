/*
 * A collapsible profit-and-loss card that shows up to eight label/value cells from a SecPnlDetail
 * for a stock, option or warrant/CBBC position. Each public update method sets `type` and the
 * header title, then picks rows by two conditions: whether the SEC cost algorithm supports
 * unrealized PnL, and whether a position is still held. It passes matching title and value arrays
 * to updateText and finally calls initStatus to restore the saved fold state. A header tap toggles
 * the content through switchStatus, saves the new fold state under the preference key for the
 * current `type`, and sends two tracking events.
 */
package com.quaroza.stock.pnl.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.SecPnlDetail
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.setTextMedium

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.pnl.R
import com.quaroza.stock.ui.widget.UpDownTextView

/**
 * The optional AttributeSet lets the view be built both from code and from XML.
 */
class PnlItemView constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    /**
     * These lazy lookups only resolve after the layout is inflated in init; touching one earlier
     * would find nothing to bind.
     */
    private val pnlTitleWrapper: View by lazyFind(this, R.id.pnl_item_title_wrapper)
    private val pnlItemTitle: TextView by lazyFind(this, R.id.pnl_item_title)
    private val pnlItemTitleArrow: ImageView by lazyFind(this, R.id.pnl_item_title_arrow)
    private val pnlContent: View by lazyFind(this, R.id.pnl_content)
    /**
     * The eight cells form a grid of four lines, each with a left and a right cell.
     */
    private val line1Left: UpDownTextView by lazyFind(this, R.id.line1_left)
    private val line1Right: UpDownTextView by lazyFind(this, R.id.line1_right)
    private val line2Left: UpDownTextView by lazyFind(this, R.id.line2_left)
    private val line2Right: UpDownTextView by lazyFind(this, R.id.line2_right)
    private val line3Left: UpDownTextView by lazyFind(this, R.id.line3_left)
    private val line3Right: UpDownTextView by lazyFind(this, R.id.line3_right)
    private val line4Left: UpDownTextView by lazyFind(this, R.id.line4_left)
    private val line4Right: UpDownTextView by lazyFind(this, R.id.line4_right)

    /**
     * Selects the fold preference key and the tracking labels. It stays STOCK until an update
     * method sets it, so a header tap before any update is saved as a stock fold.
     */
    private var type: Type = Type.STOCK      //个股盈亏明细页的类型
    /**
     * Assigned in init right after inflation; updateText also checks that it is initialized before
     * use.
     */
    private lateinit var textList: Array<UpDownTextView>

    /**
     * The string is sent as the entrance_type value of the click tracking event.
     */
    private enum class Type(val type: String) {
        STOCK("股票"), OPTION("期权"), WI("牛熊证")
    }

    init {
        // attachToRoot is true, so the inflated children hang directly under this FrameLayout,
        // where lazyFind looks for them.
        LayoutInflater.from(context).inflate(R.layout.pnl_detail_item, this, true)
        // Fill order for updateText: title n goes to cell n, so titles run left then right, line
        // by line.
        textList = arrayOf(
            line1Left, line1Right,
            line2Left, line2Right,
            line3Left, line3Right,
            line4Left, line4Right
        )
        // The header click listener is set in post{}, once the view is attached.
        post {
            // The toggle runs first and visibility is read afterwards, so the saved flag describes
            // the new state.
            pnlTitleWrapper.setOnClickListener {
                switchStatus()

                // Example: content visible, tap, switchStatus hides it, isVisible is false, so
                // isFold becomes true and is saved.
                val isFold = !pnlContent.isVisible()
                // Each card type keeps its own flag, so folding the stock card leaves the option
                // and warrant cards unaffected.
                when (type) {
                    Type.STOCK -> TradePrefs.setPnlDetailSTKClickFold(isFold)
                    Type.OPTION -> TradePrefs.setPnlDetailOptClickFold(isFold)
                    Type.WI -> TradePrefs.setPnlDetailWIClickFold(isFold)
                }

                TrackUtils.onAppBehavior("个股盈亏明细页", "盈亏展开按钮_点击", mapOf("entrance_type" to type.type))

                // Maps the type to a component label for the second tracking event.
                val s = when (type) {
                    Type.STOCK -> "股票盈亏"
                    Type.OPTION -> "期权盈亏"
                    Type.WI -> "轮证盈亏"
                }

                TrackUtils.onActionClick("个股盈亏明细页", "展开收起", mapOf("stockpnlComp" to s))
            }
        }

    }

    /**
     * `contract` is used only to make the dividends cell open the dividend page; a null contract
     * leaves that cell without an arrow or click.
     */
    fun updateStockView(secPnlDetail: SecPnlDetail?,contract: IBContract?) {
        type = Type.STOCK
        // The header text depends on whether the account is in contra mode.
        if (TigerAccountModel.isUsingContra()) {
            pnlItemTitle.text = context.getString(R.string.common_pl_details)
        } else {
            pnlItemTitle.text = context.getString(R.string.common_stocks_pl)
        }
        // A null detail or a zero netDividend hides the dividends row. That row is written as null
        // in both arrays and removed by filterNotNull, so titles and values stay aligned index by
        // index.
        val showNetDividend = (secPnlDetail?.netDividend ?: 0.0) != 0.0
        // When true, the realized and unrealized rows are left out of every layout below.
        val unsupportedUnrealPnl = PositionSettingsModel.getCostAlgo(SegType.SEC).unsupportedUnrealPnl()
        if (!unsupportedUnrealPnl) {
            // A non-zero holding adds the quantity and market-value rows; a null detail counts as
            // zero holding.
            if ((secPnlDetail?.holdingQty ?: 0.0) != 0.0) {
                // With dividends this list has eight entries, exactly the number of cells; values
                // must keep the same order.
                val titles = arrayOf(
                    context.getString(R.string.common_total_pl),
                    if (showNetDividend) context.getString(R.string.common_dividends) else null, //分红
                    context.getString(R.string.mobile_comm_common_holding_qty),
                    context.getString(R.string.mobile_comm_common_unrealized_pl),
                    context.getString(R.string.common_position_days),
                    context.getString(R.string.mobile_comm_common_realized_pl),
                    context.getString(R.string.mobile_comm_common_transactions),
                    context.getString(R.string.mobile_comm_common_position_mkt_val)
                ).filterNotNull().toTypedArray()

                val values = arrayOf(
                    NumberUtil.formatNumber(secPnlDetail?.totalPnl ?: 0.0, 2),
                    if (showNetDividend) NumberUtil.formatNumber(secPnlDetail?.netDividend ?: 0.0, 2) else null, //分红
                    NumberUtil.formatNumber(secPnlDetail?.holdingQty ?: 0.0, if (NumberUtil.isInteger(secPnlDetail?.holdingQty ?: 0.0)) 0 else ITradeNavigations.fractionalShareStep),
                    NumberUtil.formatNumber(secPnlDetail?.unRealizedPnl ?: 0.0, 2),
                    (secPnlDetail?.positionDays ?: 0).toString(),
                    NumberUtil.formatNumber(secPnlDetail?.realizedPnl ?: 0.0, 2),
                    (secPnlDetail?.transactions ?: 0).toString(),
                    NumberUtil.formatNumber(secPnlDetail?.marketValue ?: 0.0, 2)
                ).filterNotNull().toTypedArray()

                updateText(titles, values, contract)
            } else {
                // Closed stock position: up to six rows. Market value and holding quantity are
                // dropped, and days and transactions come before the PnL figures.
                val titles = arrayOf(
                    context.getString(R.string.common_total_pl),
                    if (showNetDividend) context.getString(R.string.common_dividends) else null, //分红
                    context.getString(R.string.common_position_days),
                    context.getString(R.string.mobile_comm_common_unrealized_pl),
                    context.getString(R.string.mobile_comm_common_transactions),
                    context.getString(R.string.mobile_comm_common_realized_pl)
                ).filterNotNull().toTypedArray()
                val values = arrayOf(
                    NumberUtil.formatNumber(secPnlDetail?.totalPnl ?: 0.0, 2),
                    if (showNetDividend) NumberUtil.formatNumber(secPnlDetail?.netDividend ?: 0.0, 2) else null, //分红
                    (secPnlDetail?.positionDays ?: 0).toString(),
                    NumberUtil.formatNumber(secPnlDetail?.unRealizedPnl ?: 0.0, 2),
                    (secPnlDetail?.transactions ?: 0).toString(),
                    NumberUtil.formatNumber(secPnlDetail?.realizedPnl ?: 0.0, 2)
                ).filterNotNull().toTypedArray()
                updateText(titles, values, contract)
            }
        } else {
            // Unrealized PnL is unsupported here, so only totals, holding, days, transactions and
            // market value remain.
            if ((secPnlDetail?.holdingQty ?: 0.0) != 0.0) {
                val titles = arrayOf(
                    context.getString(R.string.common_total_pl),
                    if (showNetDividend) context.getString(R.string.common_dividends) else null, //分红
                    context.getString(R.string.mobile_comm_common_holding_qty),
                    context.getString(R.string.common_position_days),
                    context.getString(R.string.mobile_comm_common_transactions),
                    context.getString(R.string.mobile_comm_common_position_mkt_val)
                ).filterNotNull().toTypedArray()

                val values = arrayOf(
                    NumberUtil.formatNumber(secPnlDetail?.totalPnl ?: 0.0, 2),
                    if (showNetDividend) NumberUtil.formatNumber(secPnlDetail?.netDividend ?: 0.0, 2) else null, //分红
                    NumberUtil.formatNumber(secPnlDetail?.holdingQty ?: 0.0, if (NumberUtil.isInteger(secPnlDetail?.holdingQty ?: 0.0)) 0 else ITradeNavigations.fractionalShareStep),
                    (secPnlDetail?.positionDays ?: 0).toString(),
                    (secPnlDetail?.transactions ?: 0).toString(),
                    NumberUtil.formatNumber(secPnlDetail?.marketValue ?: 0.0, 2)
                ).filterNotNull().toTypedArray()

                updateText(titles, values, contract)
            } else {
                // Smallest stock layout: total PnL, optional dividends, days and transactions.
                val titles = arrayOf(
                    context.getString(R.string.common_total_pl),
                    if (showNetDividend) context.getString(R.string.common_dividends) else null, //分红
                    context.getString(R.string.common_position_days),
                    context.getString(R.string.mobile_comm_common_transactions)
                ).filterNotNull().toTypedArray()
                val values = arrayOf(
                    NumberUtil.formatNumber(secPnlDetail?.totalPnl ?: 0.0, 2),
                    if (showNetDividend) NumberUtil.formatNumber(secPnlDetail?.netDividend ?: 0.0, 2) else null, //分红
                    (secPnlDetail?.positionDays ?: 0).toString(),
                    (secPnlDetail?.transactions ?: 0).toString()
                ).filterNotNull().toTypedArray()

                updateText(titles, values, contract)
            }
        }

        // Runs after the rows are filled, so a card saved as folded collapses once its new content
        // is in place.
        initStatus()
    }

    /**
     * switchStatus toggles rather than sets, so a saved "folded" only calls it while the content
     * is still expanded.
     */
    private fun initStatus() {
        val isFold = when (type) {
            Type.STOCK -> TradePrefs.getPnlDetailSTKClickFold()
            Type.OPTION -> TradePrefs.getPnlDetailOptClickFold()
            Type.WI -> TradePrefs.getPnlDetailWIClickFold()
        }

        // A saved "unfolded" never expands the card here. Content that is already hidden stays
        // hidden until the user taps the header.
        if (isFold && pnlContent.isVisible()) {
            switchStatus()
        }
    }

    //期权盈亏明细
    fun updateOptionView(secPnlDetail: SecPnlDetail?) {
        // `type` is set before initStatus so that the option fold preference is the one read.
        type = Type.OPTION
        pnlItemTitle.text = context.getString(R.string.common_options_pl)
        updateOptionOrWarrantView(secPnlDetail)

        initStatus()
    }

    //牛熊证盈亏明细
    fun updateWarrantView(secPnlDetail: SecPnlDetail?) {
        // Same sequence as for options, but with the warrant/CBBC title and fold key.
        type = Type.WI
        pnlItemTitle.text = context.getString(R.string.common_warrants_cbbcs_pl)
        updateOptionOrWarrantView(secPnlDetail)

        initStatus()
    }

    /**
     * Shared by options and warrants. No contract is passed and no dividends row is built, so no
     * cell here gets the arrow or a click action.
     */
    private fun updateOptionOrWarrantView(secPnlDetail: SecPnlDetail?) {

        val unsupportedUnrealPnl = PositionSettingsModel.getCostAlgo(SegType.SEC).unsupportedUnrealPnl()
        if (!unsupportedUnrealPnl) {
            // Both quantity and market value must be zero to count as closed. A zero quantity with
            // a non-zero market value still gets the six-row position layout.
            if ((secPnlDetail?.holdingQty ?: 0.0) == 0.0 && (secPnlDetail?.marketValue ?: 0.0) == 0.0) {
                val titles = arrayOf(
                    context.getString(R.string.common_total_pl),
                    context.getString(R.string.mobile_comm_common_realized_pl),
                    context.getString(R.string.mobile_comm_common_unrealized_pl),
                    context.getString(R.string.mobile_comm_common_transactions)
                )
                val value = arrayOf(
                    NumberUtil.formatNumber(secPnlDetail?.totalPnl ?: 0.0, 2),
                    NumberUtil.formatNumber(secPnlDetail?.realizedPnl ?: 0.0, 2),
                    NumberUtil.formatNumber(secPnlDetail?.unRealizedPnl ?: 0.0, 2),
                    (secPnlDetail?.transactions ?: 0).toString()
                )
                updateText(titles, value)
            } else {
                // Open position: the holding quantity is labelled as the number of contracts.
                val titles = arrayOf(
                    context.getString(R.string.common_total_pl),
                    context.getString(R.string.mobile_comm_common_position_mkt_val),
                    context.getString(R.string.mobile_comm_common_unrealized_pl),
                    context.getString(R.string.common_of_contracts),
                    context.getString(R.string.mobile_comm_common_realized_pl),
                    context.getString(R.string.mobile_comm_common_transactions)
                )
                val values = arrayOf(
                    NumberUtil.formatNumber(secPnlDetail?.totalPnl ?: 0.0, 2),
                    NumberUtil.formatNumber(secPnlDetail?.marketValue ?: 0.0, 2),
                    NumberUtil.formatNumber(secPnlDetail?.unRealizedPnl ?: 0.0, 2),
                    NumberUtil.formatNumber(secPnlDetail?.holdingQty ?: 0.0,
                        if (NumberUtil.isInteger(secPnlDetail?.holdingQty ?: 0.0)) 0 else ITradeNavigations.fractionalShareStep),
                    NumberUtil.formatNumber(secPnlDetail?.realizedPnl ?: 0.0, 2),
                    (secPnlDetail?.transactions ?: 0).toString()
                )
                updateText(titles, values)
            }
        } else {
            // Without unrealized PnL support, only the quantity decides between two layouts;
            // market value is not checked.
            if ((secPnlDetail?.holdingQty ?: 0.0) == 0.0) {
                val titles = arrayOf(context.getString(R.string.common_total_pl),
                    context.getString(R.string.mobile_comm_common_transactions)
                )
                val value = arrayOf(
                    NumberUtil.formatNumber(secPnlDetail?.totalPnl ?: 0.0, 2),
                    (secPnlDetail?.transactions ?: 0).toString()
                )
                updateText(titles, value)
            } else {
                // Here market value and the contract count lead, and total PnL moves to the third
                // cell.
                val titles = arrayOf(
                    context.getString(R.string.mobile_comm_common_position_mkt_val),
                    context.getString(R.string.common_of_contracts),
                    context.getString(R.string.common_total_pl),
                    context.getString(R.string.mobile_comm_common_transactions)
                )
                val values = arrayOf(
                    NumberUtil.formatNumber(secPnlDetail?.marketValue ?: 0.0, 2),
                    NumberUtil.formatNumber(secPnlDetail?.holdingQty ?: 0.0,
                        if (NumberUtil.isInteger(secPnlDetail?.holdingQty ?: 0.0)) 0 else ITradeNavigations.fractionalShareStep),
                    NumberUtil.formatNumber(secPnlDetail?.totalPnl ?: 0.0, 2),
                    (secPnlDetail?.transactions ?: 0).toString()
                )
                updateText(titles, values)
            }
        }
    }

    /**
     * Does nothing when the array sizes differ or textList is unset. Callers keep at most eight
     * entries, one per cell, because indexes go straight into textList.
     */
    private fun updateText(title: Array<String>, value: Array<String>, contract: IBContract? = null) {
        if (title.size == value.size && ::textList.isInitialized) {
            // Hiding every cell first clears leftovers from a longer earlier layout. For example,
            // going from eight rows to four leaves cells five to eight hidden.
            textList.forEach { it.gone() }
            title.forEachIndexed { index, _ ->
                textList[index].visible()
                textList[index].textUp.text = title[index]
                textList[index].textDown.text = value[index]
                textList[index].textDown.setTextMedium(true)
                // Rows are matched by their localized label text, not by position, so the same
                // styling applies in every layout.
                if (title[index] == context.getString(R.string.common_total_pl)
                    || title[index] == context.getString(R.string.mobile_comm_common_realized_pl)
                    || title[index] == context.getString(R.string.mobile_comm_common_unrealized_pl)
                    || title[index] == context.getString(R.string.common_dividends)
                ) {
                    // The formatted text is parsed back and formatted again with a sign: 12.5
                    // becomes "+12.50", a negative value keeps its own minus, and zero gets no
                    // sign. The text colour comes from ColorConfigs for that number.
                    val num = NumberUtil.parseDouble(value[index])
                    textList[index].textDown.text = (if (num > 0) "+" else "") + NumberUtil.formatNumber(num, 2)
                    textList[index].textDown.setTextColor(ColorConfigs.getColor(num))
                }
                // Only the dividends row of a stock card that was given a contract gets the
                // trailing arrow and a tap that opens the dividend page for that contract.
                if (title[index] == context.getString(R.string.common_dividends) && contract != null) {
                    textList[index].textUp.compoundDrawablePadding = DensityUtil.dp2px(4f)
                    textList[index].textUp.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ResourceUtil.getDrawableFromAttr(textList[index].textUp, R.attr.arrowRightIcon), null)
                    textList[index].setOnClickListener {
                        IPNLNavigations.startPnlDividend(it.context, contract)
                    }
                } else {
                    // Cells are reused across updates, so a cell that once showed dividends must
                    // lose its arrow and click here or it would keep them under a new label.
                    textList[index].textUp.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    textList[index].setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Flips the content's visibility and sets the arrow to match: the down icon when collapsed,
     * the up icon when expanded. Both icons come from the current theme attributes.
     */
    private fun switchStatus() {
        if (pnlContent.isVisible()) {
            pnlContent.gone()
            pnlItemTitleArrow.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.arrowDownIcon))
        } else {
            pnlContent.visible()
            pnlItemTitleArrow.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.arrowUpIcon))
        }
    }
}
