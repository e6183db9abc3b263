/*
 * Binds one holding row of a portfolio list and manages its expandable operation bar. The
 * constructor looks up the row's views once, collects the custom value cells, and sets click
 * handlers on the scrollable area and the header. bind() asks the delegate to map column keys onto
 * those cells, then fills the icon, tags, name, code and each column's upper and lower lines. When
 * position data is hidden for the symbol, it fills placeholders instead. Open-row state lives in
 * the adapter's operationOpenState map and hidden-data state lives in TradePrefs; handlers change
 * these and call notifyDataSetChanged, which rebinds the rows. Width and column-visibility queries
 * are forwarded to a BaseHoldingViewHolderProxy created with the same segType.
 */
package base.stock.trade.ui.portfoliosection.pro

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ColorUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.pro.data.PinnedData
import base.stock.trade.ui.position.TradeOperationOnClickListener
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.hscroll.ContentWidthFrameLayout
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stock.ui.widget.UpDownTextView
import com.quaroza.stock.utils.UIUtils

/**
 * The adapter must stay alive as long as the row, because the click handlers read and write its
 * open-state map and call its notifyDataSetChanged. A null segType falls back to
 * SegType.fromContract(item) when the combo tag is decided, and to SegType.SEC when the cost
 * algorithm is chosen.
 */
class HoldingViewHolderPart(view: View, val adapter: TradeHoldingAdapter, val segType: SegType? = null) : IBaseHoldingViewHolder, ContentWidthFrameLayout.OnContentWidthFrameLayoutMeasureListener{

    /**
     * Built from the same segType as this row, so the width and column-visibility answers it
     * returns match this row's segment.
     */
    private val delegate = BaseHoldingViewHolderProxy(segType)
    val itemView: View
    val itemDraggableLayout: ItemDraggableLayout
    private val layoutRegionCode: View
    private val region: ImageView
    val name: TextView
    private val code: TextView
    private val tagOptionsCombo: TextView
    private val futureMark: TextView
    private val delayTag: ImageView
    private val positionScrollable: ContentWidthFrameLayout
    private val positionScrollableHeader: View
    /**
     * Filled by refreshPositionUpDown at the start of each bind, keyed by column names such as
     * "Positions". bind reads it only after that call has run.
     */
    private val valueMap: HashMap<String, UpDownTextView>
    /**
     * Holds every child of layout_custom_values except the last, in layout order. Index 0 is the
     * cell that the measure callbacks resize.
     */
    val holdingValues: ArrayList<UpDownTextView>
    private val layoutPositionPnl: View
    private val btnPnlVisible: ImageView
    /**
     * Starts as the ViewStub. inflateViewStub replaces it with the inflated layout, so later
     * findViewById calls reach the real buttons; that is why it is a var.
     */
    private var operationViewStub: View
    /**
     * This row's key in adapter.operationOpenState. While it is null, the toggle click on the
     * scrollable area does nothing.
     */
    private var keyOperationOpened: String? = null

    /**
     * The Holding from the last bind. The handlers set up in init read it at click time, so they
     * act on whatever item the reused row currently shows.
     */
    private var data: Holding? = null
    init {
        this.itemView = view
        itemDraggableLayout = view.findViewById(R.id.item_draggable_layout)
        layoutRegionCode = view.findViewById(R.id.layout_region_code)
        region = view.findViewById(R.id.image_holding_region)
        name = view.findViewById(R.id.text_position_name)
        code = view.findViewById(R.id.text_position_code)
        tagOptionsCombo = view.findViewById(R.id.tag_options_combo)
        futureMark = view.findViewById(R.id.text_future_mark)
        delayTag = view.findViewById(R.id.image_delay)
        positionScrollable = view.findViewById(R.id.layout_child_position_scrollable)
        positionScrollableHeader = view.findViewById(R.id.layout_child_position_header)
        valueMap = HashMap()
        holdingValues = ArrayList()
        layoutPositionPnl = view.findViewById(R.id.layout_position_pnl)
        btnPnlVisible = view.findViewById(R.id.btn_position_pnl_visible)
        operationViewStub = view.findViewById(R.id.layout_addition_op)

        // The map is cleared only when this key is absent, so this handler leaves at most one key
        // in it. Example: with A open, clicking B clears A and stores B=true; clicking B again
        // stores B=false and keeps the entry.
        positionScrollable.setOnClickListener {
            val item = data ?: return@setOnClickListener
            val key = keyOperationOpened ?: return@setOnClickListener
            if (!adapter.operationOpenState.containsKey(key)) {
                adapter.operationOpenState.clear()
            }
            // b is the new open state. Detail data is requested only when the row opens. The full
            // rebind then redraws every row, so a row whose key was cleared collapses.
            val b = !(adapter.operationOpenState[key] ?: false)
            adapter.operationOpenState[key] = b
            if (b) {
                tryLoadStockDetail(item)
            }
            adapter.notifyDataSetChanged()
        }
        // Returns early when no item is bound or the item has no contract. The tracking label
        // gains a suffix when a virtual account is in use, and the same string is sent both as the
        // event name and as the "name" parameter.
        positionScrollableHeader.setOnClickListener {
            val contract = data?.getHoldingContract() ?: return@setOnClickListener
            Navigations.startStockDetail(itemView.context, contract)
            val name: String = "持仓个股-个股" + if (KernelService.getTradeService().isUsingVirtual) {
                "-模拟"
            } else {
                ""
            }
            TrackUtils.onActionClick(
                "持仓页-证券",
                name,
                mapOf(
                    "type" to TrackUtils.getCurrentAccountStatsName(),
                    "name" to name,
                    "model" to "交易"
                )
            )
        }

        // count is childCount - 1, so the last child is skipped. With 8 children, indices 0 to 6
        // become 7 cells; with 0 children the loop never runs. A child that is not an
        // UpDownTextView throws ClassCastException at the cast.
        val layoutCustomValues: ViewGroup = view.findViewById(R.id.layout_custom_values)
        var i = 0
        val count = layoutCustomValues.childCount - 1
        while (i < count) {
            holdingValues.add(layoutCustomValues.getChildAt(i) as UpDownTextView)
            i++
        }
        // Registers this row so positionScrollable calls onResetMeasure and onMatchParent while it
        // measures.
        positionScrollable.setOnContentWidthFrameLayoutMeasureListener(this)
    }



    /**
     * Must run on every rebind, because it replaces the item and key that the init handlers read.
     * A non-null mlegHoldingParent marks the row as a leg under a parent: it hides the region icon
     * and is passed to TradeOperationOnClickListener.
     */
    fun bind(item: Holding, group: PinnedData, keyOperationOpened: String?, mlegHoldingParent: Holding? = null) {
         this.data = item
         this.keyOperationOpened = keyOperationOpened

        // A null key is looked up as "". The toggle handler never stores a null key, so a row
        // without a key stays closed unless some other code sets an entry for "".
        val isOperationOpened = adapter.operationOpenState[keyOperationOpened ?: ""] ?: false
        val textColorPrimary = ResourceUtil.getColor(ResourceUtil.getResIdByAttr(itemView.context, android.R.attr.textColorPrimary))
        val textColorSecondary = ResourceUtil.getColor(ResourceUtil.getResIdByAttr(itemView.context, android.R.attr.textColorSecondary))

        val secTypeableRegion = group.region
        // Each lookup below is null when the delegate mapped no cell for that key. Every later
        // write goes through ?., so unmapped columns are skipped without error.
        refreshPositionUpDown(valueMap, holdingValues, item.secGroupType, group)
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

        // The checks run in order: futures, then digital currency (with a separate icon when
        // isTBHK), then bonds (icon chosen by currency), and region for everything else.
        if (item.isFuture) {
            region.setImageResource(R.drawable.ic_region_future)
        } else if (item.isDigiccy) {
            if (KernelService.getTradeService().isTBHK) {
                region.setImageResource(R.drawable.ic_region_digiccy_hk)
            } else {
                region.setImageResource(R.drawable.ic_region_digiccy)
            }
        } else if (item.isBond) {
            UIUtils.setCurrencyIcon(region, item.currency)
        } else {
            UIUtils.setRegionIcon(region, item.getRegion())
        }
        // Hidden for MLEG rows and for legs shown under a parent.
        visibleOrGone(region, !item.isMLEG && mlegHoldingParent == null)



        // The tag has three states: a combo label, a margin-reduction label, or hidden. Because
        // rows are reused, the text, background and listener are set again on every bind.
        if (showOptionCombo(item)) {
            visible(tagOptionsCombo)
            val comboTypeName = item.getComboTypeName()
            // Falls back to getComboType() when no combo type name is available.
            tagOptionsCombo.text = comboTypeName ?: item.getComboType()
            tagOptionsCombo.background =
                RoundedRectColorDrawable(0, DensityUtil.dp2px(2f), ColorUtil.getAlphaColor(0.5f, ResourceUtil.getColor(R.color.orange_ff68)), DensityUtil.dp2px(1f))
            tagOptionsCombo.setOnClickListener {
                // The dialog appears only for covered combos; tapping an uncovered combo tag does
                // nothing.
                if (item.isOptionComboCovered) {
                    MessageDialogs.showMessage(
                        it.context,
                        0,
                        R.string.common_your_positions_have_constituted_an_1,
                        R.string.common_ok_4,
                        null
                    )
                }
            }
        } else if (item.isMarginReduction) {
            visible(tagOptionsCombo)
            tagOptionsCombo.text = ResourceUtil.getString(R.string.mobile_comm_common_m)
            tagOptionsCombo.background =
                RoundedRectColorDrawable(0, DensityUtil.dp2px(2f), ColorUtil.getAlphaColor(0.4f, ColorUtil.parseColor("#FF8425")), DensityUtil.dp2px(1f))
            tagOptionsCombo.setOnClickListener {
                if (item.isMarginReduction) {
                    MessageDialogs.showMessage(
                        it.context,
                        0,
                        R.string.mobile_comm_common_margin_deduction,
                        R.string.common_ok_4,
                        null
                    )
                }
            }
        } else {
            gone(tagOptionsCombo)
        }

        // The first matching mark wins, in the order LTC, LTD, FND, each checked against server
        // time. A future that matches none of them shows no mark.
        if (item.isFuture) {
            visible(futureMark)
            if (item.isFutureLTC(BaseQuoteTime.getServerTime())) {
                futureMark.setText(R.string.common_ltc)
                futureMark.setBackgroundResource(R.drawable.bg_future_mark_ltc)
                futureMark.setTextColor(ResourceUtil.getColor(R.color.future_ltc))
            } else if (item.isFutureLTD(BaseQuoteTime.getServerTime())) {
                futureMark.setText(R.string.common_ltd)
                futureMark.setBackgroundResource(R.drawable.bg_future_mark_ltd)
                futureMark.setTextColor(ResourceUtil.getColor(R.color.future_ltd))
            } else if (item.isFutureFND(BaseQuoteTime.getServerTime())) {
                futureMark.setText(R.string.common_fnd)
                futureMark.setBackgroundResource(R.drawable.bg_future_mark_fnd)
                futureMark.setTextColor(ResourceUtil.getColor(R.color.future_fnd))
            } else {
                gone(futureMark)
            }
        } else {
            gone(futureMark)
        }
        // Shown only for HK holdings priced at level 0.
        visibleOrGone(delayTag, item.isHk && item.isLevel0Price)

        // Hidden-data mode for this symbol: name, code and every cell's upper line get the adapter
        // placeholder, and every lower line and the region/code layout are hidden. The same cells
        // are reused later, so the visible branch must restore colours and visibility.
        if (!TradePrefs.isShowPositionData(item.fullSymbol)) {
            name.text = adapter.positionDataPlaceHolder
            code.text = adapter.positionDataPlaceHolder
            name.textSize = 15f
            code.textSize = 12f
            gone(layoutRegionCode)
            for (holdingValue in holdingValues) {
                holdingValue.textUp?.text = adapter.positionDataPlaceHolder
                holdingValue.textUp?.setTextColor(textColorPrimary)
                holdingValue.textDown?.let { gone(it) }
            }
            btnPnlVisible.setImageResource(ResourceUtil.getDrawableResId(itemView.context, R.attr.tradePnlInvisibleIcon))
        } else {
            if (item.isOption) {
                // The option name is first built with a limit of 12. When the combo tag is shown
                // on the same row, it is cut further to 9 with cutStringByLen.
                val firstLineInfo = item.getOptionNameString(12)
                name.text = firstLineInfo
                if (showOptionCombo(item)) {
                    name.textSize = 15f
                    name.text =
                        StringUtil.cutStringByLen(firstLineInfo, 9)
                } else {
                    name.textSize = 15f
                    name.text = firstLineInfo
                }
            } else {
                val firstLineInfo = item.getFirstLineInfo()
                name.text = firstLineInfo
                name.textSize = 15f
            }
            // Bold text marks MLEG rows. It is set on every bind so a reused row does not keep
            // bold from an earlier item.
            TextViewUtil.setTextBold(name, item.isMLEG)

            val secondLineInfo = item.getSecondLineInfo()
            code.text = secondLineInfo
            // The size is chosen from the UTF-16 length: above 11 gives 10sp, 6 to 11 gives 11sp,
            // and below 6 gives 12sp. For example, 4 characters give 12sp, 8 give 11sp and 15 give
            // 10sp.
            val codeLength = StringUtil.getLengthUtf16(secondLineInfo)
            if (codeLength > 11) {
                code.textSize = 10f
            } else if (codeLength >= 6) {
                code.textSize = 11f
            } else {
                code.textSize = 12f
            }
            visible(layoutRegionCode)

            // Each column sets its text, colour and lower-line visibility in full, because
            // hidden-data mode may have hidden the lower line on this reused cell.
            pos?.textUp?.setText(item.getPositionString())
            pos?.textUp?.setTextColor(textColorPrimary)
            pos?.textDown?.setText("")
            pos?.textDown?.setTextColor(textColorSecondary)
            pos?.textDown?.let { visible(it) }

            posNMktValue?.textUp?.setText(item.getPositionString())
            posNMktValue?.textUp?.setTextColor(textColorPrimary)
            // For CN regions the lower line shows the usable/salable quantity, unless the account
            // is omnibus and isTradeUp is false; in that case, and for every other region, it
            // shows market value.
            posNMktValue?.textDown?.setText(
                if (secTypeableRegion.isCn && (!KernelService.getTradeService().isUsingOmnibus || KernelService.getAndroidService().isTradeUp)) item.getUsableSalableString() else item.getMarketValueString()
            )
            posNMktValue?.textDown?.setTextColor(textColorSecondary)
            posNMktValue?.textDown?.let { visible(it) }

            // The NAV column shows latest price above and an empty but visible lower line.
            nav?.textUp?.setText(item.getLatestPriceString(adapter.isOmnibusOrVirtual))
            nav?.textUp?.setTextColor(textColorPrimary)
            nav?.textDown?.setText("")
            nav?.textDown?.setTextColor(textColorSecondary)
            nav?.textDown?.let { visible(it) }

            curPriceNCost?.textUp?.setText(item.getLatestPriceString(adapter.isOmnibusOrVirtual))
            curPriceNCost?.textUp?.setTextColor(textColorPrimary)
            curPriceNCost?.textDown?.setText(item.getAverageCostPerShareText(adapter.isOmnibusOrVirtual))
            curPriceNCost?.textDown?.setTextColor(textColorSecondary)
            curPriceNCost?.textDown?.let { visible(it) }

            curPriceNAvg?.textUp?.setText(item.getLatestPriceString(adapter.isOmnibusOrVirtual))
            curPriceNAvg?.textUp?.setTextColor(textColorPrimary)
            curPriceNAvg?.textDown?.setText(item.getAverageCostPerShareText(adapter.isOmnibusOrVirtual))
            curPriceNAvg?.textDown?.setTextColor(textColorSecondary)
            curPriceNAvg?.textDown?.let { visible(it) }

            // The upper line's colour comes from the sign of positionPnl through ColorConfigs.
            // Futures show their currency below; other items show the P&L ratio, which is hidden
            // when the cost algorithm for segType (SEC when null) is not diminishing.
            pnl?.textUp?.setText(item.getPositionPnlString())
            pnl?.textUp?.setTextColor(ColorConfigs.getColor(item.positionPnl))
            pnl?.textDown?.let { visible(it) }
            if (item.isFuture) {
                pnl?.textDown?.setText(item.getCurrency())
                pnl?.textDown?.setTextColor(textColorSecondary)
            } else {
                pnl?.textDown?.setText(item.getPositionPnlrString())
                pnl?.textDown?.setTextColor(ColorConfigs.getColor(item.getPositionPnlr()))
                val cost = PositionSettingsModel.getCostAlgo(segType?:SegType.SEC)
                if(!cost.isDiminish) {
                    pnl?.textDown?.let { gone(it) }
                }
            }

            // The percentage lower line appears only for omnibus accounts.
            pnlToday?.textUp?.setText(item.getTodayPnlString())
            pnlToday?.textUp?.setTextColor(item.getTodayPnlColor())
            if (TigerAccountModel.isUsingOmnibus()) {
                pnlToday?.textDown?.let {  visible(it) }
                pnlToday?.textDown?.setText(item.getTodayPnlPercentString())
                pnlToday?.textDown?.setTextColor(item.getTodayPnlColor())
            } else {
                pnlToday?.textDown?.let { gone(it) }
            }

            pnlYesterday?.textUp?.setText(item.getYesterdayPnlString())
            pnlYesterday?.textUp?.setTextColor(item.getYesterdayPnlColor())
            pnlYesterday?.textDown?.let { gone(it) }

            unrealizedPnl?.textUp?.setText(item.getUnrealPnlString())
            unrealizedPnl?.textUp?.setTextColor(item.getUpnlColor())
            // Futures show their currency under unrealized P&L and other items show its ratio; in
            // both cases the lower line stays visible.
            if (item.isFuture) {
                unrealizedPnl?.textDown?.setText(item.getCurrency())
                unrealizedPnl?.textDown?.setTextColor(textColorSecondary)
            } else {
                unrealizedPnl?.textDown?.setText(item.getUnrealPnlrString())
                unrealizedPnl?.textDown?.setTextColor(item.getUpnlColor())
            }
            unrealizedPnl?.textDown?.let { visible(it) }

            realizedPnl?.textUp?.setText(item.getRealPnlString())
            realizedPnl?.textUp?.setTextColor(ColorConfigs.getColor(item.getRealizedPnl()))
            realizedPnl?.textDown?.let { gone(it) }

            // Holding ratio, margin amount, margin ratio and accrued interest are single-line
            // cells, so their lower lines are hidden.
            holdingRatio?.textUp?.setText(NumberUtil.doubleToPercentageString(item.positionsPercent))
            holdingRatio?.textUp?.setTextColor(textColorPrimary)
            holdingRatio?.textDown?.let { gone(it) }

            marginAmount?.textUp?.setText(NumberUtil.doubleToString(item.getMmValue()))
            marginAmount?.textUp?.setTextColor(textColorPrimary)
            marginAmount?.textDown?.let { gone(it) }

            marginRatio?.textUp?.setText(NumberUtil.doubleToPercentageString(item.getMmPercent()))
            marginRatio?.textUp?.setTextColor(textColorPrimary)
            marginRatio?.textDown?.let { gone(it) }

            accruedInterest?.textUp?.setText(NumberUtil.doubleToString(item.getAccruedInterest()))
            accruedInterest?.textUp?.setTextColor(ColorConfigs.getColor(item.getAccruedInterest()))
            accruedInterest?.textDown?.let { gone(it) }


            // Greeks are looked up by item key only when option columns apply to this region. A
            // missing entry or an invalid implied volatility puts "--" in all six cells. MLEG rows
            // show "--" for IV but still get the greeks, each formatted to 3 digits.
            val optionIv = if (isShowOptionData(secTypeableRegion)) adapter.mHoldingOptionIv[item.getKey()] else null
            val s: String = "--"
            if (optionIv != null && !NumberUtil.invalid(optionIv.impliedVolailty)) {
                optionIV?.textUp?.setText(if (!item.isMLEG) NumberUtil.doubleToPercentageString(optionIv.impliedVolailty) else s)
                optionGamma?.textUp?.setText(NumberUtil.formatNumber(optionIv.index.gamma, 3))
                optionDelta?.textUp?.setText(NumberUtil.formatNumber(optionIv.index.delta, 3))
                optionVega?.textUp?.setText(NumberUtil.formatNumber(optionIv.index.vega, 3))
                optionRho?.textUp?.setText(NumberUtil.formatNumber(optionIv.index.rho, 3))
                optionTheta?.textUp?.setText(NumberUtil.formatNumber(optionIv.index.theta, 3))
            } else {
                optionIV?.textUp?.setText("--")
                optionGamma?.textUp?.setText("--")
                optionDelta?.textUp?.setText("--")
                optionVega?.textUp?.setText("--")
                optionRho?.textUp?.setText("--")
                optionTheta?.textUp?.setText("--")
            }
            // Colour and lower-line visibility are set after the branch, so both the data path and
            // the "--" path end in the same styling.
            optionIV?.textUp?.setTextColor(textColorPrimary)
            optionIV?.textDown?.let { gone(it) }
            optionGamma?.textUp?.setTextColor(textColorPrimary)
            optionGamma?.textDown?.let { gone(it) }
            optionDelta?.textUp?.setTextColor(textColorPrimary)
            optionDelta?.textDown?.let { gone(it) }
            optionVega?.textUp?.setTextColor(textColorPrimary)
            optionVega?.textDown?.let { gone(it) }
            optionRho?.textUp?.setTextColor(textColorPrimary)
            optionRho?.textDown?.let { gone(it) }
            optionTheta?.textUp?.setTextColor(textColorPrimary)
            optionTheta?.textDown?.let { gone(it) }

            btnPnlVisible.setImageResource(ResourceUtil.getDrawableResId(itemView.context, R.attr.tradePnlVisibleIcon))
        }

        // These visibility rules run after both the hidden and the visible branch, so margin and
        // option columns follow the region in either mode. The P&L layout is hidden for digital
        // currency.
        visibleOrGone(layoutPositionPnl, !item.isDigiccy)
        visibleOrGone(marginAmount, isShowMarginRatio(secTypeableRegion))
        visibleOrGone(marginRatio, isShowMarginRatio(secTypeableRegion))
        visibleOrGone(optionIV, isShowOptionData(secTypeableRegion))
        visibleOrGone(optionDelta, isShowOptionData(secTypeableRegion))
        visibleOrGone(optionGamma, isShowOptionData(secTypeableRegion))
        visibleOrGone(optionVega, isShowOptionData(secTypeableRegion))
        visibleOrGone(optionTheta, isShowOptionData(secTypeableRegion))
        visibleOrGone(optionRho, isShowOptionData(secTypeableRegion))
        // Flips the per-symbol preference and rebinds every row, so the hidden-data branch applies
        // on the next bind. The listener captures this bind's item and is replaced on the next
        // bind.
        btnPnlVisible.setOnClickListener {
            if (TradePrefs.isShowPositionData(item.fullSymbol)) {
                TrackUtils.onAppBehavior("综合账户", "持仓-打开隐藏")
                TradePrefs.setShowPositionData(item.fullSymbol, false)
            } else {
                TrackUtils.onAppBehavior("综合账户", "持仓-关闭隐藏")
                TradePrefs.setShowPositionData(item.fullSymbol, true)
            }
            adapter.notifyDataSetChanged()
        }

        // Only the row whose key is marked open in the adapter map shows the operation bar; every
        // other row hides it.
        if (isOperationOpened) {
            inflateViewStub()

            val tradeOperationOnClickListener =
                TradeOperationOnClickListener(item, mlegHoldingParent)
            operationViewStub.findViewById<View>(R.id.action_stock_detail)
                .setOnClickListener(tradeOperationOnClickListener)
            val actionBuy = operationViewStub.findViewById<TextView>(R.id.action_stock_buy)
            // Buy and sell are shown only for non-MLEG, non-option items, while add-position is
            // shown only for MLEG or option items, so the two sets never appear together.
            visibleOrGone(actionBuy, !item.isMLEG && !item.isOption())
            actionBuy.setOnClickListener(tradeOperationOnClickListener)
            val actionSell = operationViewStub.findViewById<TextView>(R.id.action_stock_sell)
            // HK odd-lot holdings get the odd-lot sell label and icon. The else branch resets
            // both, because the bar is reused across rows.
            if (item.isHKOddLots()) {
                actionSell.setText(R.string.common_odd_lot_sell)
                actionSell.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtil.getDrawableFromAttr(actionSell, R.attr.tradeBsSellOddSmallIcon),
                    null,
                    null
                )
            } else {
                actionSell.setText(R.string.common_sell_6)
                actionSell.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtil.getDrawableFromAttr(actionSell, R.attr.tradeBsSellSmallIcon),
                    null,
                    null
                )
            }
            visibleOrGone(actionSell, !item.isMLEG && !item.isOption())
            actionSell.setOnClickListener(tradeOperationOnClickListener)
            val actionAdd = operationViewStub.findViewById<View>(R.id.action_position_add_pos)
            visibleOrGone(actionAdd, item.isMLEG || item.isOption())
            actionAdd.setOnClickListener(tradeOperationOnClickListener)
            val actionClose = operationViewStub.findViewById<View>(R.id.action_position_close)
            // Close is hidden for HK odd lots and for zero positions. Roll needs rollover support
            // from PositionSettingsModel as well as a non-zero position.
            visibleOrGone(actionClose, !item.isHKOddLots() && item.getPosition() != 0L)
            actionClose.setOnClickListener(tradeOperationOnClickListener)
            val actionRoll = operationViewStub.findViewById<View>(R.id.action_position_roll)
            visibleOrGone(actionRoll, PositionSettingsModel.isRolloverSupported(item) && item.getPosition() != 0L)
            actionRoll.setOnClickListener(tradeOperationOnClickListener)
            val btnShare = operationViewStub.findViewById<View>(R.id.action_stock_share)
            btnShare.setOnClickListener(tradeOperationOnClickListener)
            // Share is hidden when the "ShareLogoEntryHide" flag is on or the item is a digital
            // currency.
            if (!FeaturesConfigModel.isTrue("ShareLogoEntryHide") && !item.isDigiccy) {
                visible(btnShare)
            } else {
                gone(btnShare)
            }
            val actionReview = operationViewStub.findViewById<View>(R.id.action_review)
            // Review appears only for FdOrNd accounts when isTradeUp is false.
            visibleOrGone(
                actionReview,
                TigerAccountModel.isUsingFdOrNd() && !KernelService.getAndroidService().isTradeUp
            )
            actionReview.setOnClickListener(tradeOperationOnClickListener)

            val actionPnl = operationViewStub.findViewById<View>(R.id.action_stock_pnl)
            // The P&L entry is hidden for virtual accounts, bonds and digital currency.
            visibleOrGone(
                actionPnl,
                !KernelService.getTradeService().isUsingVirtual && !item.isBond && !item.isDigiccy
            )
            actionPnl.setOnClickListener(tradeOperationOnClickListener)
        } else {
            // If the bar was never opened, this hides the stub itself, which does nothing visible.
            gone(operationViewStub)
        }
    }

    /**
     * A ViewStub is GONE until inflated, so the first open takes the inflate path. inflate() swaps
     * the stub for its layout and returns that layout. After the swap, the field is no longer a
     * ViewStub, so later opens only make the bar visible.
     */
    private fun inflateViewStub() {
        if (operationViewStub.visibility == View.GONE) {
            if (operationViewStub is ViewStub) {
                operationViewStub =
                    (operationViewStub as ViewStub).inflate()
            }
            visible(operationViewStub)
        } else {
            visible(operationViewStub)
        }
    }

    /**
     * The combo tag is shown for non-MLEG option combos when the segment is not in portfolio strategy mode.
     */
    private fun showOptionCombo(item: Holding): Boolean {
        // Requires an option combo that is not MLEG. When segType is null, the mode check uses the
        // segment derived from the item's contract.
        if (item.isOptionCombo && !item.isMLEG) {
            if (!PositionSettingsModel.isPortfolioStrategyMode(segType ?:SegType.fromContract(item))) {
                return true
            }
        }
        return false
    }

    private fun tryLoadStockDetail(holding: Holding) {
        // Requests data only when isTradeUp is true and the holding is a stock. The result is
        // delivered under Event.STOCK_DETAIL_DATA.
        if (KernelService.getAndroidService().isTradeUp && holding.isStock()) {
            KernelService.getQuoteService().loadStockDetailData(holding, Event.STOCK_DETAIL_DATA)
        }
    }

    /**
     * Weight 0 and width -2 (WRAP_CONTENT) let the first cell and its container take their natural
     * width. Both callbacks require holdingValues to be non-empty and the cell's params to be
     * LinearLayout params; otherwise they throw.
     */
    override fun onResetMeasure() {
        (holdingValues[0].layoutParams as LinearLayout.LayoutParams).weight = 0.0f
        (holdingValues[0].parent as View).layoutParams.width = -2
    }

    /**
     * Weight 1 and width -1 (MATCH_PARENT) make the container fill its parent and the first cell
     * absorb the spare space.
     */
    override fun onMatchParent() {
        (holdingValues[0].layoutParams as LinearLayout.LayoutParams).weight = 1.0f
        (holdingValues[0].parent as View).layoutParams.width = -1
    }

    override fun getHoldingItemWidth(): Int {
        // All three width getters return the delegate's values unchanged.
        return delegate.getHoldingItemWidth()
    }

    override fun getHoldingMktWidth(): Int {
        return delegate.getHoldingMktWidth()
    }

    override fun getHoldingPnlWidth(): Int {
        return delegate.getHoldingPnlWidth()
    }

    /**
     * Drives visibility of the margin amount and margin ratio cells in bind.
     */
    override fun isShowMarginRatio(region: Region): Boolean {
        return delegate.isShowMarginRatio(region)
    }

    /**
     * Decides both whether the option cells are shown and whether greeks are looked up at all.
     */
    override fun isShowOptionData(region: Region): Boolean {
        return delegate.isShowOptionData(region)
    }

    override fun refreshPosition(
        valueMap: HashMap<String, TextView>,
        holdingValues: ArrayList<TextView>,
        secGroupType: String?,
        pinnedData: PinnedData
    ) {
        // The TextView variant is only forwarded; bind uses the UpDownTextView variant below.
        delegate.refreshPosition(valueMap, holdingValues, secGroupType, pinnedData)
    }

    override fun refreshPositionUpDown(
        valueMap: HashMap<String, UpDownTextView>,
        holdingValues: ArrayList<UpDownTextView>,
        secGroupType: String?,
        pinnedData: PinnedData
    ) {
        // Fills valueMap with the cells for this group and security group type; bind's column
        // lookups depend on it.
        delegate.refreshPositionUpDown(valueMap, holdingValues, secGroupType, pinnedData)
    }
}
