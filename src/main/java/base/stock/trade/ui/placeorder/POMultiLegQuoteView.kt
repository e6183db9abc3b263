/*
 * Shows the quote header of an order ticket for one contract: its name, region icon and price
 * line, plus an expandable panel for multi-leg contracts with the underlying quote and one row per
 * leg. setData stores the contract, attaches the view to the host activity's lifecycle, fills the
 * leg list and asks the quote service to load underlying and per-leg details. Those loads answer
 * through broadcasts that registerEvent handles by refreshing the underlying line and rebinding
 * leg rows from the quote cache. setDetail applies later quote updates, and onResume and onPause
 * subscribe and unsubscribe keys built from the current contract.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.data.contract.ContractLeg
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.TimeUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.lazyFind
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.MlegMarket
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView
import com.quaroza.stock.utils.UIUtils
import base.stock.data.contract.OptRight
import com.quaroza.kernel.data.trade.Order

/**
 * The current contract and its latest quote are shared state: the name, price and color getters
 * read them, and the broadcast receivers and lifecycle callbacks act on whatever contract setData
 * stored last.
 */
class POMultiLegQuoteView : LinearLayout, ViewBroadCastHelper.OnRegisterEvent, ViewBroadCastHelper.ActivityStateListener {
    /**
     * Set only by setData; while null, the name is empty and no region icon is shown.
     */
    private var contract: IBContract? = null
    /**
     * Last quote passed to setDetail; bond names and the price line are derived from it, and
     * setData only forwards a non-null quote here.
     */
    private var detail: StockMarket? = null

    private val vLayoutNamePrice by lazyFind<ViewGroup>(R.id.layout_name_price)
    private val vLayoutContractName by lazyFind<ViewGroup>(R.id.layout_contract_name)
    private val viconDelay by lazyFind<View>(R.id.imv_label_delay)
    private val vContractName by lazyFind<TextView>(R.id.contract_name)
    private val vContractRegion by lazyFind<ImageView>(R.id.contract_region)
    val vTextProfitAndLossCurve by lazyFind<TextView>(R.id.text_profit_and_loss_curve)
    private val vContractPrice by lazyFind<TextView>(R.id.contract_price)
    private val vLayoutExtra by lazyFind<ViewGroup>(R.id.layout_extra)
    private val vLayoutMleg by lazyFind<ViewGroup>(R.id.layout_mleg)
    private val vLegs by lazyFind<FullHeightRecyclerView>(R.id.legs)
    /**
     * The rows show the contract's own leg objects, so flipping those legs in place and notifying
     * is enough to redraw them.
     */
    private val adapter = Adapter()

    private val vStock by lazyFind<TextView>(R.id.stock)
    private val vStockLatestPrice by lazyFind<TextView>(R.id.stock_latest_price)

    private val vHandle by lazyFind<View>(R.id.handle)
    private val vHandleIcon by lazyFind<ImageView>(R.id.handle_icon)

    private val vMarketStatus by lazyFind<AppCompatTextView>(R.id.market_status)

    private val vBondAskBidLayout by lazyFind<View>(R.id.bond_ask_bid_layout)
    private val vBondBidPrice by lazyFind<AppCompatTextView>(R.id.bond_bid_price)
    private val vBondBidYield by lazyFind<AppCompatTextView>(R.id.bond_bid_yield)
    private val vBondAskPrice by lazyFind<AppCompatTextView>(R.id.bond_ask_price)
    private val vBondAskYield by lazyFind<AppCompatTextView>(R.id.bond_ask_yield)

    /**
     * This view is passed as both the event registrar and the activity-state listener, so the
     * helper can call back registerEvent, onResume and onPause once registerLifeCycle hands it a
     * lifecycle.
     */
    private val viewBroadCastHelper: ViewBroadCastHelper = ViewBroadCastHelper(this, this)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        orientation = VERTICAL
        // Inflating into this view first provides the child views that the lazyFind fields and the
        // lines below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_po_multi_leg_quote, this)
        vLegs.layoutManager = LinearLayoutManager(context)
        vLegs.adapter = adapter

        vHandle.setOnClickListener {
            // The new state comes from the panel's current visibility, so a collapsed panel opens
            // and an open one collapses.
            setExpand(!vLayoutMleg.isVisible())
            // The clicked view's context may be a font-scale or theme wrapper; one level of
            // originalContext is unwrapped to reach the Activity, and without an Activity the
            // click is not tracked.
            val activity =
            (if (it.context is FontScaleContext) {
                (it.context as FontScaleContext).originalContext
            } else if (it.context is TigerThemeContext) {
                (it.context as TigerThemeContext).originalContext
            } else {
                it.context
            }) as? Activity
            activity?.run {
                val page = TrackPageUtils.getPagePosition(this)
                // The event name depends on the page position the tracker reports: one specific
                // page gets the pro event, and every other page gets the lite event.
                TrackUtils.onActionClick(page, if (page == "pro版下单页") {
                    "complex_order_quote_show_hide_pro"
                } else {
                    "complex_order_quote_show_hide_lite"
                })
            }
        }
    }

    /**
     * Height of the name-and-price row, which is 0 until layout has run.
     */
    fun getNamePriceHeight(): Int = vLayoutNamePrice.getHeight()

    /**
     * Only the panel visibility and the handle arrow change: expanding shows the panel with the up
     * arrow, and collapsing hides it with the down arrow.
     */
    fun setExpand(expand: Boolean) {
        if (expand) {
            vLayoutMleg.visible()
            vHandleIcon.setImageDrawable(ResourceUtil.getDrawableFromAttr(vHandleIcon, R.attr.arrowUpIcon3))
        } else {
            vLayoutMleg.gone()
            vHandleIcon.setImageDrawable(ResourceUtil.getDrawableFromAttr(vHandleIcon, R.attr.arrowDownIcon3))
        }
    }

    /**
     * Binds a new contract and an optional quote in this order: lifecycle hook, contract field,
     * name, multi-leg panel, bond bid/ask row, then the quote through setDetail.
     */
    fun setData(data: IBContract?, detail: StockMarket?) {
        // The context is unwrapped the same way as in the handle click; if it is not an
        // AppCompatActivity, no lifecycle is registered here.
        val activity =
            (if (context is FontScaleContext) {
                (context as FontScaleContext).originalContext
            } else if (context is TigerThemeContext) {
                (context as TigerThemeContext).originalContext
            } else {
                context
            }) as? AppCompatActivity
        activity?.lifecycle?.run {
            registerLifeCycle(this)
        }

        // This is stored before renderName because the name, text size and region icon are all
        // derived from this field.
        contract = data
        renderName()
        if (data?.isMLEG() == true) {
            vLayoutExtra.visible()
            // Only the first leg's stock symbol is used for the underlying line and its load
            // request.
            val stock = data?.mlegLegs?.firstOrNull()?.stockSymbol
            adapter.setData(data?.mlegLegs)
            vStock.setText(stock)
            // This local shadows the detail parameter only inside this block; the parameter is
            // still what setDetail receives at the end.
            var detail = KernelService.getQuoteService().getStockDetail(stock)
            val opDetail = contract?.mlegLegs?.firstOrNull()?.key?.let {
                KernelService.getQuoteService().getOptionDetail(it)
            }
            // For index options or options flagged old, the first underlying quote carried on the
            // first leg's option detail replaces the stock lookup, but only when that list is not
            // empty.
            if (opDetail != null && (opDetail.isIndexOption || opDetail.isOld) && opDetail.stockQuotes.isNotEmpty()) {
                detail = opDetail.stockQuotes[0]
            }

            // The cache may be empty at this point; the load below broadcasts STOCK_DETAIL_DATA,
            // and its receiver runs updateStock to fill this line.
            detail?.run {
                vStock.setText(this.nameCN)
                vStockLatestPrice.setText("${this.latestPriceString}  ${this.changeString}  ${this.changeRatioString}")
                vStockLatestPrice.setTextColor(this.changeColor)
            }
            stock?.run {
                KernelService.getQuoteService().loadStockDetailData(IBContract(stock, ""), Event.STOCK_DETAIL_DATA)
            }

            // One option load is issued per leg; each finished load broadcasts
            // OPTION_DETAIL_FUNDAMENTAL_DATA, which rebinds the rows.
            data?.mlegLegs?.forEach {
                KernelService.getQuoteService().loadOptionDetailData(IBContract(it), Event.OPTION_DETAIL_FUNDAMENTAL_DATA)
            }
        } else {
            vLayoutExtra.gone()
        }
        // When data is null or the contract is not a bond, the bid/ask row is hidden.
        vBondAskBidLayout.visibleOrGone(data?.isBond.orFalse())

        // If the quote is null, the previous price text stays as it was.
        detail?.run {
            setDetail(this)
        }
    }
    /**
     * The text size is 16 for multi-leg, option and bond contracts and 20 otherwise, including
     * when there is no contract; setTextSize(float) reads it as sp. A null region id hides the
     * icon.
     */
    private fun renderName() {
        vContractName.text = getName()
        getRegionResId()?.run {
            vContractRegion.visible()
            vContractRegion.setImageResource(this)
        } ?: vContractRegion.gone()
        vContractName.setTextSize(contract?.run {
            if (this.isMLEG() || this.isOption() || this.isBond()) {
                16f
            } else 20f
        } ?: 20f)
    }

    /**
     * Multi-leg contracts use mlegsKey, bonds use the quote's nameCN (empty until a quote
     * arrives), and all others use fullSymbol; with no contract the result is an empty string.
     */
    fun getName(): String = contract?.run {
        if (this.isMLEG()) {
            mlegsKey()
        } else if (this.isBond()) {
            this@POMultiLegQuoteView.detail?.nameCN ?: ""
        } else {
            this.fullSymbol
        }
    } ?: ""

    /**
     * Digital-currency contracts get one of two fixed icons, chosen by the trade service's isTBHK
     * flag. Multi-leg contracts return null, which hides the icon. Other contracts take the icon
     * that UIUtils maps from their region, and a null contract gives null.
     */
    fun getRegionResId(): Int? = contract?.run {
        if (this.isDigiccy()) {
            if (KernelService.getTradeService().isTBHK) {
                R.drawable.ic_region_digiccy_hk
            } else {
                R.drawable.ic_region_digiccy
            }
        } else {
            if (this.isMLEG()) {
                null
            } else
            UIUtils.getRegionImageRes(this.getRegion())
        }
    }

    /**
     * The quote is stored first so that renderName and the price getters read the new value; the
     * delay label shows only when isDelayed is true.
     */
    fun setDetail(detail: StockMarket?) {
        this.detail = detail
        viconDelay.visibleOrGone(detail?.isDelayed == true)
        // A bond's name comes from this quote, so the title is rendered again once the quote is
        // stored.
        if (contract?.isBond.orFalse()) {
            renderName()
        }
        detail?.run {
            if (this is StockDetail) {
                // For bonds, the single price line is replaced by the bid/ask row; each yield gets
                // a percent sign and a color that ColorConfigs picks from its own value.
                if (this.isBond()) {
                    vContractPrice.gone()
                    vBondBidPrice.text = this.getBidPriceString()
                    vBondBidYield.text = "${NumberUtil.formatNumber(this.bidYield, 3, 3, false)}%"
                    vBondBidYield.setTextColor(ColorConfigs.getColor(this.bidYield))
                    vBondAskPrice.text = this.getAskPriceString()
                    vBondAskYield.text = "${NumberUtil.formatNumber(this.askYield, 3, 3, false)}%"
                    vBondAskYield.setTextColor(ColorConfigs.getColor(this.askYield))
                } else {
                    vContractPrice.visible()
                    vContractPrice.setTextColor(getPriceTextColor())
                    // The prefix is checked in this order: overnight, pre-market, post-market,
                    // else last. If several flags hold, only the first match is used.
                    vContractPrice.text = if (this.isOvernightTrading()) {
                        ResourceUtil.getString(R.string.mobile_comm_common_overnight).plus(":  ").plus(getPrice())
                    } else if (this.isPreMarket()) {
                        ResourceUtil.getString(R.string.common_prex, " ${getPrice()}")
                    } else if (this.isPostMarket()) {
                        ResourceUtil.getString(R.string.common_postx, " ${getPrice()}")
                    } else {
                        ResourceUtil.getString(R.string.common_last_s, " ${getPrice()}")
                    }
                }
            } else if (this is MlegMarket) {
                // Multi-leg quotes are labeled with the mid price, which getPrice and
                // getPriceTextColor also use for that type.
                vContractPrice.visible()
                vContractPrice.setTextColor(getPriceTextColor())
                vContractPrice.text = ResourceUtil.getString(R.string.mobile_comm_common_mid_price).plus(":  ").plus(getPrice())
            } else {
                vContractPrice.visible()
                vContractPrice.setTextColor(getPriceTextColor())
                vContractPrice.text = ResourceUtil.getString(R.string.common_last_s, " ${getPrice()}")
            }
            // The market status line is shown only for bonds; for any other quote it is hidden.
            if (this.isBond()) {
                var status: String? = this.marketStatus
                if (this is StockDetail) {
                    // During trading hours, a clock icon is shown and the first open/close pair is
                    // appended in New York time. For example, 9:30 and 16:00 add " (9:30~16:00 "
                    // plus the time-zone label and ")". Outside those hours, a closed icon and the
                    // plain status are shown.
                    if (this.isInTradingTime(BaseQuoteTime.serverTime)) {
                        ViewUtil.setTextViewDrawable(
                            vMarketStatus,
                            ResourceUtil.getDrawableFromTheme(context, R.attr.icClock), 0
                        )
                        // 取第一段时间展示
                        this.getOpenAndCloseTimeArray()?.firstOrNull()?.run {
                            // Both an open and a close time are required; a shorter array leaves
                            // the status text unchanged.
                            if (this.size >= 2) {
                                val start = "${TimeUtil.toString(this[0], "H:mm", "America/New_York")}"
                                val end = "${TimeUtil.toString(this[1], "H:mm", "America/New_York")}"
                                status += " (${start}~${end} ${ResourceUtil.getString(R.string.mobile_comm_common_est_time)})"
                            }
                        }

                    } else {
                        ViewUtil.setTextViewDrawable(
                            vMarketStatus,
                            ResourceUtil.getDrawableFromTheme(context, R.attr.icClose), 0
                        )
                    }
                }
                vMarketStatus.text = status
                vMarketStatus.visible()
            } else {
                vMarketStatus.gone()
            }
        }
    }

    /**
     * Color of the main price line, matching getPrice: a bond's stock detail uses its ytm color,
     * other stock details use realChangeColor, multi-leg quotes use midChangeColor, and any other
     * quote uses changeColor; with no quote the result is 0.
     */
    fun getPriceTextColor() = detail?.run {
        if (this is StockDetail) {
            if (this.isBond()) {
                ColorConfigs.getColor(this.ytm)
            } else this.realChangeColor
        } else if (this is MlegMarket) {
            this.midChangeColor
        } else {
            this.changeColor
        }
    } ?: 0

    /**
     * The text after the session prefix joins price, change and ratio with two spaces. Stock
     * details use the real fields and multi-leg quotes use the mid fields. A bond's stock detail
     * shows only its ask price, and with no quote the result is empty.
     */
    fun getPrice(): String = detail?.run {
        if (this is StockDetail) {
            if (this.isBond()) {
               this.getAskPriceString()
            } else {
                "${this.realLatestPriceString}  ${this.realChangeString}  ${this.realChangeRatioString}"
            }
        } else if (this is MlegMarket) {
            "${this.midPriceString}  ${this.midChangeString}  ${this.midChangeRatioString}"
        } else {
            "${this.latestPriceString}  ${this.changeString}  ${this.changeRatioString}"
        }
    } ?: ""

    /**
     * Refreshes the underlying line from the quote cache, and only for multi-leg contracts. The
     * flag is false when called from the stock-detail broadcast and true when called from the
     * option-detail broadcast.
     */
    private fun updateStock(isUpdateUsOptOld: Boolean = false) {
        if (contract?.isMLEG().orFalse()) {
            val opDetail = contract?.mlegLegs?.firstOrNull()?.key?.let {
                KernelService.getQuoteService().getOptionDetail(it)
            }

            // If the first leg's option is both US and old, only the flagged call reads the
            // option's stock quotes; the unflagged call reads the stock cache only for other
            // options. When the flag and the case differ, detail stays null at this point.
            val isUsAndOld = opDetail?.run { this.isUs && this.isOld }.orFalse()
            var detail: StockMarket? = null
            if (isUpdateUsOptOld && isUsAndOld) {
                detail = opDetail?.getStockQuotes()?.firstOrNull()
            } else if (!isUpdateUsOptOld && !isUsAndOld) {
                detail = contract?.mlegLegs?.firstOrNull()?.stockSymbol?.let {
                    KernelService.getQuoteService().getStockDetail(it)
                }
            }
            // This override matches setData and ignores the flag. For example, a stock-detail
            // broadcast for an old non-US option first reads the stock cache, then is replaced by
            // the option's first stock quote.
            if (opDetail != null && (opDetail.isIndexOption || opDetail.isOld) && opDetail.stockQuotes.isNotEmpty()) {
                detail = opDetail.stockQuotes[0]
            }
            // If nothing is found, the line keeps its previous text.
            detail?.run {
                vStock.setText(this.nameCN)
                vStockLatestPrice.setText("${this.latestPriceString}  ${this.changeString}  ${this.changeRatioString}")
                vStockLatestPrice.setTextColor(this.changeColor)
            }
        }
    }

    /**
     * Only a manual change on a multi-leg contract takes effect: each leg flips in place, BUY
     * becomes SELL and any other direction becomes BUY, stored as the enum name. Two manual calls
     * therefore restore the legs.
     */
    fun onOrderOrientationSelected(orderOrientation: OrderOrientation, byHand: Boolean) {
        if (byHand && contract?.isMLEG() == true) {
            contract?.mlegLegs?.forEach {
                it.direction = (if(OrderOrientation.get(it.direction) == OrderOrientation.BUY) OrderOrientation.SELL else OrderOrientation.BUY).name
            }
            // The rows show these same leg objects, so a full rebind displays the flipped sides.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Rows read prices from the quote cache at bind time, so notifyDataSetChanged after an option
     * load repaints prices without new list data.
     */
    inner class Adapter : RecyclerArrayAdapter<ContractLeg, Adapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val vSide: TextView = itemView.findViewById(R.id.side)
            private val vContract: TextView = itemView.findViewById(R.id.contract)
            private val vAsk: TextView = itemView.findViewById(R.id.ask)
            private val vBid: TextView = itemView.findViewById(R.id.bid)
            private val vLatest: TextView = itemView.findViewById(R.id.latest)

            /**
             * A null leg leaves the row unchanged. The side text is the direction's short text
             * plus the size, colored by direction, and the contract text is expiry, strike and
             * right. Without a cached quote, ask, bid and latest show "--" in the primary text
             * color.
             */
            fun bind(data: ContractLeg?) {
                data?: return
                val d = OrderOrientation.get(data.direction)
                vSide.text = "${d.shortText()} ${data.size}"
                vSide.setTextColor(d.displayColor)
                vContract.text = "${data.expiry} ${data.strike} ${data.getRightString()}"

                val detail = getDetail(data)
                detail?.run {
                    vAsk.text = this.getAskPriceString()
                    vAsk.setTextColor(this.getAskColor())
                    vBid.text = this.getBidPriceString()
                    vBid.setTextColor(this.getBidColor())
                    vLatest.text = this.getLatestPriceString()
                    vLatest.setTextColor(this.getChangeColor())
                } ?: run {
                    vAsk.text = "--"
                    vAsk.setTextColor(ResourceUtil.getColorFromTheme(vAsk.context, android.R.attr.textColorPrimary))
                    vBid.text = "--"
                    vBid.setTextColor(ResourceUtil.getColorFromTheme(vBid.context, android.R.attr.textColorPrimary))
                    vLatest.text = "--"
                    vLatest.setTextColor(ResourceUtil.getColorFromTheme(vBid.context, android.R.attr.textColorPrimary))
                }
            }
        }
        /**
         * Each row is inflated from the per-leg layout and keeps its child views in the holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.item_po_multi_leg_quote)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(get(position))
        }
    }

    /**
     * Options are looked up with getOptionDetail by key and stocks with getStockDetail; any other
     * kind, or a null contract, gives null, which the row shows as placeholders.
     */
    private fun getDetail(contract: Contract?): StockMarket? {
        contract ?: return null
        return if (contract.isOption()) KernelService.getQuoteService().getOptionDetail(contract.key)
        else if (contract.isStock()) KernelService.getQuoteService().getStockDetail(contract.key)
        else null
    }

    /**
     * Both kinds of load started in setData answer here; the option receiver ignores events unless
     * the current contract is multi-leg.
     */
    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateStock()
            }
        })
        viewBroadCastHelper.registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (contract?.isMLEG().orFalse()) {
                    adapter.notifyDataSetChanged()
                    updateStock(true)
                }
            }
        })
    }

    /**
     * setData calls this on every bind, passing the activity lifecycle on to the helper.
     */
    override fun registerLifeCycle(lifecycle: Lifecycle) {
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    /**
     * keys() is rebuilt from the current contract on each call, and each key is subscribed for
     * live updates; onPause unsubscribes the keys built at that time.
     */
    override fun onResume() {
        keys().forEach {
            KernelService.getQuoteService().subStockDetail(it)
        }
    }

    override fun onPause() {
        keys().forEach {
            KernelService.getQuoteService().unsubStockDetail(it)
        }
    }

    /**
     * Each leg contributes its optionKey if it is an option, otherwise its key, with nulls
     * skipped. Then the first leg's non-empty stock symbol is added, then a bond's symbol. For
     * example, two option legs on XYZ give [optA, optB, XYZ]. The list is not deduplicated.
     */
    private fun keys(): List<String> {
        return mutableListOf<String>().apply {
            contract?.mlegLegs?.forEach {
                val key = if (it.isOption) it.optionKey else it.key
                key?.run {
                    add(this)
                }
            }
            contract?.mlegLegs?.firstOrNull()?.stockSymbol?.run {
                if (this.isNotEmpty()) {
                    add(this)
                }
            }
            if (contract?.isBond.orFalse()) {
                add(contract!!.symbol)
            }
        }
    }
}

/**
 * Null or non-multi-leg receivers give "". Orders use mlegLegs and fall back to their orderLegs'
 * contract legs, and an empty or missing leg list gives "".
 */
@JvmOverloads
inline fun Contract?.mlegsKey(withSymbol: Boolean = true): String =
    if (this != null && isMLEG()) {
        val legs: List<ContractLeg>? = if (this is Order) {
            mlegLegs ?: orderLegs?.map { it.contractLeg }
        } else mlegLegs
        if (legs.isNullOrEmpty()) {
            ""
        } else {
            val shortExpiryText = legs.firstOrNull()?.shortExpiryText ?: return ""
            val allLegsSameShortExp = legs.all { it.shortExpiryText == shortExpiryText }
            // The current two-digit year in the first leg's time zone is taken from characters 2–3
            // of yyyyMMdd; for example, 20250117 gives "25".
            val thisYear = TimeUtil.toString(
                System.currentTimeMillis(),
                "yyyyMMdd",
                legs[0].timeZone
            )
                .substring(2, 4)
            // When all legs share an expiry, it is shown once, followed by the strikes with C for
            // calls and P for any other right. For example, 100 call and 110 put at 250117 in 2025
            // give "0117 100C/110P". With mixed expiries, only the expiries are joined by "/",
            // such as "0117/0221". A 6-character expiry loses its leading current year.
            var key = if (allLegsSameShortExp) {
                val exp = if (shortExpiryText.length == 6 && shortExpiryText.startsWith(thisYear)) {
                    shortExpiryText.substring(2)
                } else shortExpiryText
                exp + " " + legs.joinToString(separator = "/") { it.strike + if (it.right == OptRight.CALL) "C" else "P" }
            } else {
                legs.joinToString(separator = "/") {
                    val shortExpiry = it.shortExpiryText
                    if (shortExpiry.length == 6 && shortExpiry.startsWith(thisYear)) {
                        shortExpiry.substring(2)
                    } else shortExpiry
                }
            }
            // With withSymbol set, the key is prefixed by the first leg's stock symbol and the
            // type (an order's comboTypeDesc, falling back to mlegName), e.g. "XYZ <type> 0117
            // 100C/110P".
            if (withSymbol) {
                val type = if (this is Order) {
                    comboTypeDesc ?: mlegName
                } else mlegName
                key = "${legs.firstOrNull()?.stockSymbol} $type $key"
            }
            key
        }
    } else ""
