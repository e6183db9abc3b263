/*
 * Binds one pinned group header row of the holdings list: a region or asset-class summary (market
 * value, unrealized PnL, currency) plus a scrollable row of column headers that also act as sort
 * controls. bind takes the group from a PinnedHolding, labels the columns it looks up by setting
 * key, and marks each column as sortable or inert through a keyed view tag. setTextViewState
 * writes that tag and the per-column touch listeners read it. Header taps go through sortBy to the
 * group's HoldingComparator, then the adapter and the recycler view's pinned section are
 * refreshed. Taps on the summary area toggle expansion, and on UK groups a long press opens a
 * group-by-currency dialog through a delayed runnable.
 */
package base.stock.trade.ui.portfoliosection.pro

import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import base.stock.data.Region
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.portfoliosection.pro.data.PinnedHolding
import base.stock.trade.ui.portfoliosection.pro.data.PinnedHoldingSecUK
import base.stock.trade.ui.position.CompareType
import base.stock.trade.ui.position.HoldingComparator
import base.stock.trade.utils.TradeUiUtils

import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.interfaces.UiCallbackWithData
import com.quaroza.stock.ui.hscroll.ContentWidthFrameLayout
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter

/**
 * Open so subclasses can override bind. The segType passed here is what bind later checks to
 * decide whether the column-settings button shows.
 */
open class PinnedHoldingViewHolder(view: View, val adapter: TradeHoldingAdapter, segType: SegType? = null) :
    BaseHoldingViewHolder(view, segType), ContentWidthFrameLayout.OnContentWidthFrameLayoutMeasureListener {

    /**
     * Set on each bind that gets a non-null group. showGroupDialogs reads it when the dialog is
     * confirmed and acts only when it is a PinnedHoldingSecUK.
     */
    var holdingData: PinnedHolding? = null
    private val layoutRegionIcons: View = view.findViewById(R.id.layout_region_icons)
    val icRegion: ImageView = view.findViewById(R.id.image_group_item_position_region)
    private val region: TextView = view.findViewById(R.id.text_group_item_position_region)
    /**
     * bind hides this mark on every call.
     */
    val icUkGroupMark: View = view.findViewById(R.id.ic_uk_group_mark) //组标签
    private val uPnl: TextView = view.findViewById(R.id.text_group_item_position_upnl)
    private val indicator: ImageView = view.findViewById(R.id.image_group_item_expand_indicator)
    private val marketValue: TextView = view.findViewById(R.id.text_group_item_position_market_value)
    private val layoutMarketValue: RelativeLayout = view.findViewById(R.id.layout_market_value)
    private val sectionHeader: ContentWidthFrameLayout = view.findViewById(R.id.layout_child_position_scrollable)
    private val rightArrow: View = view.findViewById(R.id.header_right_arrow)
    private val currency: TextView = view.findViewById(R.id.text_hold_currency)
    private val questionIc: ImageView = view.findViewById(R.id.ic_question)
    private val sectionSubjectMatter: View = view.findViewById(R.id.layout_header_0)
    private val subjectMatter: TextView = view.findViewById(R.id.header_0)
    val draggableLayout: ItemDraggableLayout = view.findViewById(R.id.item_draggable_layout)
    /**
     * Passed to refreshPosition together with holdingValues. bind then reads column views from it
     * by setting key, and nothing else in this class writes to it.
     */
    private val valueMap: HashMap<String, TextView> = HashMap()
    /**
     * Filled once in init with the custom value views in layout order. Index 0 is the column that
     * the width callbacks stretch or shrink.
     */
    private val holdingValues: ArrayList<TextView> = ArrayList()
    private val sequenceSetting: TextView = view.findViewById(R.id.btn_position_visible_setting)
    /**
     * One map is reused for every exposure registration in bind, and its "param1" entry is
     * overwritten before each call.
     */
    private val exposureParams = HashMap<String, Any?>()

    init {
        // Every child but the last of this layout must be a TextView, or the cast below throws.
        val customValuesLayout = view.findViewById<ViewGroup>(R.id.layout_custom_values)
        val childCount = customValuesLayout.childCount
        // Stops one short of childCount, so the last child is never registered as a value column.
        // Each registered view's plain tag becomes its index, and bind later sends that tag as the
        // exposure parameter.
        for (index in 0 until childCount - 1) {
            val textView = customValuesLayout.getChildAt(index) as TextView
            textView.tag = index
            holdingValues.add(textView)
        }
        // Registers this holder so the header layout can call onResetMeasure and onMatchParent
        // while it measures.
        sectionHeader.setOnContentWidthFrameLayoutMeasureListener(this)
    }

    /**
     * Hides the subject column and the scrollable header. A later bind may show them again,
     * because bind sets their visibility from the expand state.
     */
    fun hidePinnedHeader() {
        sectionSubjectMatter.gone()
        sectionHeader.gone()
        rightArrow.gone()
    }

    /**
     * Each call replaces the click listener, so the dialog always shows the most recently passed
     * string.
     */
    fun showQuestionIcon(stringId: Int) {
        questionIc.visible()
        questionIc.setOnClickListener { MessageDialogs.showMessage(adapter.activity, 0, stringId, 0, null) }
    }

    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        // A section that is not a PinnedHolding casts to null, and bind then returns without
        // touching the views, so the row keeps its previous content.
        bind(section as? PinnedHolding, position)
    }

    protected open fun bind(holdingData: PinnedHolding?, position: Int) {
        if (holdingData == null) {
            return
        }
        this.holdingData = holdingData
        val group = holdingData.pinnedData
        // Must run before the lookups below, because the column views are read from valueMap right
        // after.
        refreshPosition(valueMap, holdingValues, holdingData.secGroupType, group)

        // A key missing from the map gives null. Every later use is null-safe, so a column that is
        // not present is simply skipped.
        val pos = valueMap["Positions"]
        val posNMktValue = valueMap["PositionsAndMarketValue"]
        val nav = valueMap["NAV"]
        val curPriceNCost = valueMap["LatestPriceAndCost"]
        val curPriceNAvg = valueMap["LatestPriceAndAveragePrice"]
        val pnl = valueMap["ProfitAndLoss"]
        val pnlToday = valueMap["TodayProfitAndLoss"]
        val pnlYesterday = valueMap["YesterdayProfitAndLoss"]
        val unrealizedPnl = valueMap["FloatingProfitAndLoss"]
        val realizedPnl = valueMap["RealizedPnL"]
        val holdingRatio = valueMap["ProportionOfPositions"]
        val marginAmount = valueMap["MarginAmount"]
        val marginRatio = valueMap["ProportionOfMargin"]
        val accruedInterest = valueMap["AccruedInterest"]
        val optionIV = valueMap["ImpliedVolatility"]
        val optionDelta = valueMap["Delta"]
        val optionGamma = valueMap["Gamma"]
        val optionVega = valueMap["Vega"]
        val optionTheta = valueMap["Theta"]
        val optionRho = valueMap["Rho"]

        pos?.text = PositionSettingsModel.getReadableText("Positions")
        // Non-CN groups always get the configurable label. CN groups get it only in omnibus mode
        // outside TradeUp, and otherwise get the fixed post-trade string.
        if (!group.region.isCn || (KernelService.getTradeService().isUsingOmnibus() && !KernelService.getAndroidService().isTradeUp())) {
            posNMktValue?.text =
                PositionSettingsModel.getReadableText("PositionsAndMarketValue")
        } else {
            posNMktValue?.setText(R.string.common_position_post_t)
        }
        nav?.text = PositionSettingsModel.getReadableText("NAV")
        curPriceNCost?.text =
            PositionSettingsModel.getReadableText("LatestPriceAndCost")
        curPriceNAvg?.text =
            PositionSettingsModel.getReadableText("LatestPriceAndAveragePrice")
        pnl?.text = PositionSettingsModel.getReadableText("ProfitAndLoss")

        // If a yesterday column exists, the labels become "<daily PnL>\n(T)" and "<daily
        // PnL>\n(T-1)". Without one, the today label gets the server date on a second line, but
        // only when the server's MM/dd in the group's region time zone differs from the device's
        // local MM/dd.
        var pnlTodayText = ResourceUtil.getString(R.string.common_daily_pl)
        var pnlYesterdayText = "$pnlTodayText\n(T-1)"
        if (pnlYesterday != null) {
            pnlTodayText += "\n(T)"
        } else {
            val groupRegion = group.region
            val dateServerStr = TimeUtil.toString(QuoteTime.serverTime, "MM/dd", TimeUtil.getTimeZoneByRegion(groupRegion))
            val dateLocalStr = TimeUtil.toString(System.currentTimeMillis(), "MM/dd", null as String?)
            if (dateServerStr != dateLocalStr) {
                pnlTodayText += "\n$dateServerStr"
            }
        }
        pnlToday?.text = pnlTodayText
        pnlYesterday?.text = pnlYesterdayText

        unrealizedPnl?.text =
            PositionSettingsModel.getReadableText("FloatingProfitAndLoss")
        realizedPnl?.text =
            PositionSettingsModel.getReadableText("RealizedPnL")
        holdingRatio?.text =
            PositionSettingsModel.getReadableText("ProportionOfPositions")
        marginAmount?.text =
            PositionSettingsModel.getReadableText("MarginAmount")
        marginRatio?.text =
            PositionSettingsModel.getReadableText("ProportionOfMargin")
        accruedInterest?.text =
            PositionSettingsModel.getReadableText("AccruedInterest")
        optionIV?.text = PositionSettingsModel.getReadableText("ImpliedVolatility")
        optionDelta?.text =
            PositionSettingsModel.getReadableText("Delta")
        optionGamma?.text =
            PositionSettingsModel.getReadableText("Gamma")
        optionVega?.text =
            PositionSettingsModel.getReadableText("Vega")
        optionTheta?.text =
            PositionSettingsModel.getReadableText("Theta")
        optionRho?.text = PositionSettingsModel.getReadableText("Rho")

        // Long press on a UK group opens the group-by-currency dialog; a tap toggles the group
        layoutMarketValue.setOnTouchListener { _: View, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN && group.region.isUk) {
                // Stores the raw screen position of the press so that isMoved can measure how far
                // the finger drifts.
                actionDown.x = motionEvent.rawX.toInt()
                actionDown.y = motionEvent.rawY.toInt()
                // Schedules the dialog to open after the system long-press timeout. This is done
                // only on UK groups, so other regions never open it.
                layoutMarketValue.postDelayed(showGroupDialogs, ViewConfiguration.getLongPressTimeout().toLong())
            }
            // && binds tighter than ||. The pending dialog is cancelled either by a move beyond
            // touch slop or by any action other than down or move, such as up or cancel. A release
            // before the timeout therefore counts as a tap.
            if (motionEvent.action == MotionEvent.ACTION_MOVE && (isMoved(motionEvent.rawX, actionDown.x.toFloat(), motionEvent.rawY, actionDown.y.toFloat()))
                || motionEvent.action != MotionEvent.ACTION_DOWN && motionEvent.action != MotionEvent.ACTION_MOVE) {
                // The handler is null while the view is detached. In that case there is nothing to
                // remove.
                if (layoutMarketValue.handler != null) {
                    layoutMarketValue.handler.removeCallbacks(showGroupDialogs)
                }
            }
            // Futures groups never toggle expansion. Every other region toggles on release, even
            // after a long press has already opened the dialog.
            if (motionEvent.action == MotionEvent.ACTION_UP && group.region != Region.FUT) {
                switchGroupExpandStatus(holdingData, position)
            }
            // Returning true consumes the down event, which is what lets this view receive the
            // move and up events that follow.
            true
        }

        // The symbol column always stays sortable. Its arrow shows the current direction only when
        // the comparator is sorting by Symbol.
        setSortArrow(subjectMatter, holdingData, CompareType.Symbol)
        subjectMatter.setOnTouchListener { _: View, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                sortBy(holdingData, CompareType.Symbol)
                TrackUtils.onAppBehavior("综合账户", "持仓-名称代码排序")
            }
            true
        }

        // State 2 removes the arrow and marks the column as inert, so the touch listeners below
        // never sort by it.
        setTextViewState(pos, 2)
        // Market value can be sorted except for CN and futures groups. This line leaves that
        // column inert for them, even though a touch listener is attached to it below.
        if (group.region == Region.CN || group.region == Region.FUT) {
            setTextViewState(posNMktValue, 2)
        } else {
            setSortArrow(posNMktValue, holdingData, CompareType.MarketValue)
        }
        setTextViewState(nav, 2)
        setTextViewState(curPriceNCost, 2)
        setTextViewState(curPriceNAvg, 2)
        pnl?.run {
            setSortArrow(this, holdingData, CompareType.PositionPnl)
        }
        pnlToday?.run {
            setSortArrow(this, holdingData, CompareType.PnlToday)
        }
        pnlYesterday?.run {
            setSortArrow(this, holdingData, CompareType.PnlYesterday)
        }
        // Unrealized PnL is inert for futures and sortable elsewhere. Margin columns are inert for
        // futures and CC.
        if (group.region != Region.FUT) {
            setSortArrow(unrealizedPnl, holdingData, CompareType.UnRealizedPnl)
        } else {
            setTextViewState(unrealizedPnl, 2)
        }
        realizedPnl?.run {
            setSortArrow(this, holdingData, CompareType.RealizedPnl)
        }
        setSortArrow(holdingRatio, holdingData, CompareType.HoldingRatio)
        if (group.region == Region.FUT || group.region == Region.CC) {
            setTextViewState(marginAmount, 2)
            setTextViewState(marginRatio, 2)
        } else {
            setSortArrow(marginAmount, holdingData, CompareType.MarginAmount)
            setSortArrow(marginRatio, holdingData, CompareType.MarginRatio)
        }
        setSortArrow(accruedInterest, holdingData, CompareType.AccruedInterest)
        setTextViewState(optionIV, 2)
        setTextViewState(optionDelta, 2)
        setTextViewState(optionGamma, 2)
        setTextViewState(optionVega, 2)
        setTextViewState(optionTheta, 2)
        setTextViewState(optionRho, 2)

        // Each listener sorts only when the column's tag holds a sort state other than 2. Because
        // of this, these columns respond only when setSortArrow, not setTextViewState(…, 2), ran
        // for them above.
        posNMktValue?.run {
            setOnTouchListener(this, holdingData, CompareType.MarketValue)
        }
        pnl?.run {
            setOnTouchListener(this, holdingData, CompareType.PositionPnl)
        }
        pnlToday?.run {
            setOnTouchListener(this, holdingData, CompareType.PnlToday)
        }
        pnlYesterday?.run {
            setOnTouchListener(this, holdingData, CompareType.PnlYesterday)
        }
        unrealizedPnl?.run {
            setOnTouchListener(this, holdingData, CompareType.UnRealizedPnl)
        }
        realizedPnl?.run {
            setOnTouchListener(this, holdingData, CompareType.RealizedPnl)
        }
        holdingRatio?.run {
            setOnTouchListener(this, holdingData, CompareType.HoldingRatio)
        }
        marginAmount?.run {
            setOnTouchListener(this, holdingData, CompareType.MarginAmount)
        }
        marginRatio?.run {
            setOnTouchListener(this, holdingData, CompareType.MarginRatio)
        }
        accruedInterest?.run {
            setOnTouchListener(this, holdingData, CompareType.AccruedInterest)
        }

        // The margin and option Greek columns are shown or removed per region. Gone columns take
        // no space in the header row.
        marginAmount?.visibleOrGone(isShowMarginRatio(group.region))
        marginRatio?.visibleOrGone(isShowMarginRatio(group.region))

        optionIV?.visibleOrGone(isShowOptionData(group.region))
        optionDelta?.visibleOrGone(isShowOptionData(group.region))
        optionGamma?.visibleOrGone(isShowOptionData(group.region))
        optionVega?.visibleOrGone(isShowOptionData(group.region))
        optionTheta?.visibleOrGone(isShowOptionData(group.region))
        optionRho?.visibleOrGone(isShowOptionData(group.region))

        // Reset on every bind, because a recycled holder may last have shown a futures group that
        // hid the icons and the indicator.
        ViewUtil.setVisibleOrGone(layoutRegionIcons, true)
        indicator.visible()
        when (group.region) {
            // Futures show only a label and the contract-code header. Values are cleared and no
            // indicator is shown, which matches the touch listener refusing to toggle futures.
            Region.FUT -> {
                icRegion.setImageDrawable(ResourceUtil.getDrawable(group.drawableRes))
                region.setText(R.string.common_future_positions)
                ViewUtil.setVisibleOrGone(layoutRegionIcons, false)
                marketValue.text = ""
                currency.text = ""
                uPnl.text = ""
                subjectMatter.setText(R.string.common_contract_code)
                indicator.gone()
            }
            // When assets are hidden, both figures show asterisks in the default color instead of
            // the value and its PnL color.
            Region.CC -> {
                icRegion.setImageDrawable(ResourceUtil.getDrawable(group.drawableRes))
                region.setText(R.string.mobile_comm_common_virtual_asset)
                currency.text = group.getCurrencyWithBracket()
                if (adapter.assetVisible) {
                    marketValue.text = NumberUtil.formatNumber(group.marketValue, true)
                    marketValue.setTextColor(ResourceUtil.getColorFromTheme(adapter.activity, android.R.attr.textColorPrimary))
                } else {
                    marketValue.text = "******"
                    marketValue.setTextColor(ColorConfigs.getDefaultColor())
                }

                val str = NumberUtil.formatNumber(group.pnl, true)
                if (adapter.assetVisible) {
                    uPnl.text = str
                    uPnl.setTextColor(ColorConfigs.getColor(group.pnl))
                } else {
                    uPnl.text = "******"
                    uPnl.setTextColor(ColorConfigs.getDefaultColor())
                }
                subjectMatter.setText(TradeUiUtils.getNameSymbolStringRes())
                setIndicatorState(indicator, holdingData.expand)
                // For CC groups, the header rows follow the expand flag alone.
                ViewUtil.setVisibleOrGone(sectionHeader, holdingData.expand)
                ViewUtil.setVisibleOrGone(rightArrow, holdingData.expand)
                ViewUtil.setVisibleOrGone(sectionSubjectMatter, holdingData.expand)
            }
            else -> {
                icRegion.setImageDrawable(ResourceUtil.getDrawable(group.drawableRes))
                // The label is the region name, then a space in non-Chinese languages, then
                // "nominal value" for bonds or "market cap" for everything else.
                region.text = "${ResourceUtil.getString(group.regionTextRes)}${(if (LanguageUtil.isNonChinese()) " " else "")}${if (holdingData.secGroupType == "BOND") ResourceUtil.getString(R.string.mobile_comm_common_nominal_value) else ResourceUtil.getString(R.string.common_mkt_cap_1)}"
                currency.text = group.getCurrencyWithBracket()

                // Bonds show the position amount where other groups show market value.
                val str: String =
                    if (holdingData.secGroupType == "BOND") NumberUtil.formatNumber(group.position, true) else NumberUtil.formatNumber(group.marketValue, true)
                if (adapter.assetVisible) {
                    marketValue.text = str
                    marketValue.setTextColor(ResourceUtil.getColorFromTheme(adapter.activity, android.R.attr.textColorPrimary))
                } else {
                    marketValue.text = "******"
                    marketValue.setTextColor(ColorConfigs.getDefaultColor())
                }
                TextViewUtil.adjustWidth(marketValue)
                // An invalid PnL leaves the field empty rather than showing a formatted figure.
                if (!NumberUtil.invalid(group.pnl)) {
                    val pnlText: String = NumberUtil.formatNumber(group.pnl, true)
                    if (adapter.assetVisible) {
                        uPnl.text = pnlText
                        uPnl.setTextColor(ColorConfigs.getColor(group.pnl))
                    } else {
                        uPnl.text = "******"
                        uPnl.setTextColor(ColorConfigs.getDefaultColor())
                    }
                } else {
                    uPnl.text = null
                }
                // For an "other" region, both summary figures are blanked whatever was set above.
                if (group.region.isOther) {
                    marketValue.text = null
                    uPnl.text = null
                }
                subjectMatter.setText(TradeUiUtils.getNameSymbolStringRes())
                setIndicatorState(indicator, holdingData.expand)
                // A UK group grouped by currency keeps its header rows hidden even when expanded.
                // For example, if expand is true and the preference is on, show is false.
                val show = holdingData.expand && (!group.region.isUk || !TradePrefs.isHoldingGroupByCurrency())
                ViewUtil.setVisibleOrGone(sectionHeader, show)
                ViewUtil.setVisibleOrGone(rightArrow, show)
                ViewUtil.setVisibleOrGone(sectionSubjectMatter, show)
            }
        }
        icUkGroupMark.gone()
        icRegion.visible()
        // Digital-asset segments never show the settings button. For other segments, the button is
        // made invisible rather than gone, so the layout keeps its space. A null segType falls
        // back to SEC.
        sequenceSetting.run {
            val segType = segType
            if (segType?.isDigi == true) {
                gone()
            } else {
                val t = segType
                visibleOrInvisible(PositionSettingsModel.isDataFieldSettingsSupported(t ?: SegType.SEC))
            }
        }

        // Each option, ratio, margin and daily-PnL column is registered as an exposure target,
        // with the column's index tag as "param1".
        exposureParams["param1"] = optionIV?.tag
        KernelService.getAndroidService().addExposureTarget(optionIV, "交易",
            "综合账户", "持仓-隐含波动率", exposureParams as Map<String, Any>)
        exposureParams["param1"] = optionDelta?.tag
        KernelService.getAndroidService().addExposureTarget(optionDelta, "交易",
            "综合账户", "持仓-Delta", exposureParams as Map<String, Any>)
        exposureParams["param1"] = optionGamma?.tag
        KernelService.getAndroidService().addExposureTarget(optionGamma, "交易",
            "综合账户", "持仓-Gamma", exposureParams as Map<String, Any>)
        exposureParams["param1"] = optionVega?.tag
        KernelService.getAndroidService().addExposureTarget(optionVega, "交易",
            "综合账户", "持仓-Vega", exposureParams as Map<String, Any>)
        exposureParams["param1"] = optionTheta?.tag
        KernelService.getAndroidService().addExposureTarget(optionTheta, "交易",
            "综合账户", "持仓-Theta", exposureParams as Map<String, Any>)
        exposureParams["param1"] = optionRho?.tag
        KernelService.getAndroidService().addExposureTarget(optionRho, "交易",
            "综合账户", "持仓-Rho", exposureParams as Map<String, Any>)
        exposureParams["param1"] = holdingRatio?.tag
        KernelService.getAndroidService().addExposureTarget(holdingRatio, "交易",
            "综合账户", "持仓-持仓占比", exposureParams as Map<String, Any>)
        exposureParams["param1"] = marginRatio?.tag
        KernelService.getAndroidService().addExposureTarget(marginRatio, "交易",
            "综合账户", "持仓-保证金占比", exposureParams as Map<String, Any>)
        exposureParams["param1"] = marginAmount?.tag
        KernelService.getAndroidService().addExposureTarget(marginAmount, "交易",
            "综合账户", "持仓-保证金金额", exposureParams as Map<String, Any>)
        exposureParams["param1"] = pnlToday?.tag
        KernelService.getAndroidService().addExposureTarget(pnlToday, "交易",
            "综合账户", "持仓-当日盈亏", exposureParams as Map<String, Any>)
        // The settings button is registered without a parameter map.
        KernelService.getAndroidService().addExposureTarget(sequenceSetting, "交易",
            "综合账户", "持仓-个股盈亏/隐藏/排序")
    }

    /**
     * Flips the flag, redraws the whole list, and then asks the recycler view to collapse the
     * pinned section at this position.
     */
    private fun switchGroupExpandStatus(pinnedHolding: PinnedHolding, position: Int): Boolean {
        pinnedHolding.expand = !pinnedHolding.expand
        adapter.notifyDataSetChanged()
        adapter.recyclerView.collapsePinnedSection(position)
        return true
    }

    /**
     * Holds the raw coordinates of the last ACTION_DOWN on a UK group. The move check compares
     * later events against it.
     */
    private var actionDown = Point()
    /**
     * Posted with a delay by the market-value touch listener and removed if the gesture moves or
     * ends first.
     */
    private val showGroupDialogs = Runnable {
        TradeDialogs.showGroupByCurrency(adapter.activity, object : UiCallbackWithData {
            override fun onPositiveBtnClick(data: Any) {
                (holdingData as? PinnedHoldingSecUK)?.isShownItemGroup = data as Boolean
                // Confirming the dialog stores the choice on the UK group and then refreshes both
                // the list and the pinned header.
                adapter.notifyDataSetChanged()
                adapter.recyclerView.updatePinnedSection()

            }

            override fun onNegativeBtnClick(data: Any) {}
            override fun onDismiss(data: Any) {}
        })
    }

    /**
     * Consumes every event. It sorts only on release, and only when the column's sort tag is set
     * and is not 2.
     */
    private fun setOnTouchListener(textView: TextView?, holdingData: PinnedHolding, target: CompareType) {
        textView?.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                val holdingComparatorStrategy = view.getTag(R.id.tag_trade_holding_comparator)
                if (holdingComparatorStrategy != null && holdingComparatorStrategy != 2) {
                    sortBy(holdingData, target)
                }
            }
            true
        }
    }

    /**
     * The sort state is stored under a keyed tag. -1, 0 and 1 draw the down, both-ways and up
     * icons, and 2 clears the drawables. Any other value changes the tag but not the icon.
     */
    private fun setTextViewState(textView: TextView?, state: Int) {
        textView?.setTag(R.id.tag_trade_holding_comparator, state)
        when (state) {
            -1 -> {
                ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortDownIcon, 2)
            }
            0 -> {
                ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortUpDownIcon, 2)
            }
            1 -> {
                ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortUpIcon, 2)
            }
            2 -> {
                textView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    /**
     * The column that matches the comparator's current type shows that comparator's strategy.
     * Every other sortable column shows the neutral both-ways icon, state 0.
     */
    private fun setSortArrow(pnlSortArrow: TextView?, holdingData: PinnedHolding, compareType: CompareType) {
        if (pnlSortArrow == null) return
        if (compareType == holdingData.holdingComparator.compareType) {
            setTextViewState(pnlSortArrow, getComparator(holdingData).strategy)
        } else {
            setTextViewState(pnlSortArrow, 0)
        }
    }

    /**
     * Uses straight-line distance. For example, if dx is 3 and dy is 4, the distance is 5, and the
     * gesture counts as moved only if 5 exceeds the touch slop.
     */
    private fun isMoved(eventX: Float, actionDownX: Float, eventY: Float, actionDownY: Float): Boolean {
        val dx = eventX - actionDownX
        val dy = eventY - actionDownY
        return Math.sqrt(dx * dx + dy.toDouble() * dy).toFloat() > ViewConfiguration.getTouchSlop()
    }

    /**
     * Switching to a new column resets the comparator before its strategy is turned. A repeat tap
     * on the same column only turns the strategy. Either way, the group is re-sorted and the list
     * and pinned header are refreshed.
     */
    private fun sortBy(holdingData: PinnedHolding, target: CompareType) {
        val holdingComparator = getComparator(holdingData)
        val compareType = target
        // Uses identity comparison, which is enough because CompareType values are compared as the
        // same constants.
        if (compareType !== holdingComparator.compareType) {
            holdingComparator.reset()
            holdingComparator.compareType = compareType
        }
        holdingComparator.turnStrategy()
        holdingData.sort()
        adapter.notifyDataSetChanged()
        adapter.recyclerView.updatePinnedSection()
    }

    /**
     * The comparator belongs to the group, so the sort order survives rebinding and holder reuse.
     */
    private fun getComparator(holdingData: PinnedHolding): HoldingComparator {
        return holdingData.holdingComparator
    }

    /**
     * Resolves the arrow icon from the activity theme, showing up when expanded and down when
     * collapsed.
     */
    private fun setIndicatorState(indicator: ImageView, isExpanded: Boolean) {
        val resId = if (isExpanded) R.attr.arrowUpIcon else R.attr.arrowDownIcon
        indicator.setImageResource(ResourceUtil.getResourceIdFromTheme(adapter.activity, resId))
    }

    /**
     * Lets the first value column size to its content again, so that a new measurement starts from
     * natural widths. Requires holdingValues to be non-empty.
     */
    override fun onResetMeasure() {
        (holdingValues[0].layoutParams as LinearLayout.LayoutParams).weight = 0.0f
        (holdingValues[0].parent as View).layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Gives the first value column all spare width and makes its parent fill the row, so that the
     * columns span the full header width.
     */
    override fun onMatchParent() {
        (holdingValues[0].layoutParams as LinearLayout.LayoutParams).weight = 1.0f
        holdingValues[0].requestLayout()
        (holdingValues[0].parent as View).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

}
