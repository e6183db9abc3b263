/*
 * Drives a screen that rolls an option holding: it closes the held position and opens a newly
 * chosen option as one multi-leg order. The holding arrives as JSON in the launching intent. The
 * user picks the new contract from an option-chain bottom sheet, which sets contractSelected,
 * clears the cached strategy, requests it again and asks for quotes on both legs. Quotes come back
 * as TRADE_OPTION_DETAILS broadcasts, which refresh both prices and the net debit/credit. Placing
 * the order needs a loaded strategy response, and an order-complete broadcast closes the screen.
 */
package com.quaroza.option.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import base.stock.consts.Event
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.data.contract.ContractLeg
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.GsonHelper
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.lazyFind
import base.stock.tools.toJson
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import com.quaroza.OptionChainBottomSheetDialog
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.PlaceOrderParam
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.data.StrategyByOptionsItem
import com.quaroza.quote.data.StrategyByOptionsRequest
import com.quaroza.quote.data.StrategyByOptionsResponse
import com.quaroza.quote.model.OptionModel2
import com.quaroza.quote.option.OptionCalcUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import androidx.lifecycle.Lifecycle
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import kotlin.math.pow

class OptionRolloverActivity : BaseStockActivity() {
    /**
     * Holds the elapsedRealtime of the last onResume, so onPause logs a page view only for visits
     * longer than 3000 ms.
     */
    private var resumeTime = 0L
    /**
     * Server strategy for the current close/open pair. It is reset to null whenever the selection
     * changes and is set only by a successful getStrategyByOptions; placeOrder cannot proceed
     * while it is null.
     */
    private var strategyByOptions: StrategyByOptionsResponse? = null
    /**
     * Limits the automatic opening of the chain dialog to once per activity instance; manual taps
     * on vSelect bypass this flag.
     */
    private var chainDialogShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        setTitle(R.string.mobile_comm_common_option_rollover)
        useActionBarTransparent()
        setContentView(R.layout.activity_option_rollover)

        // Must be assigned before the render calls below, because renderClose, renderOpen and
        // renderBottom all read holding.
        holding = GsonHelper.fromJson(intent.getStringExtra(INTENT_HOLDING), Holding::class.java)
        holding?.let {
            // A zero position counts as long here, while getCloseAction treats only a positive
            // position as long.
            val positionString = ResourceUtil.getString(if(it.position >= 0) R.string.mobile_comm_common_long_1 else R.string.mobile_comm_common_short_1)
            val rightString = ResourceUtil.getString(if(it.right == OptRight.CALL) R.string.mobile_comm_common_call_1 else R.string.mobile_comm_common_put_1)
            // Non-Chinese locales join the three words with spaces, giving something like "Long
            // Call Roll"; otherwise they are concatenated with no separator.
            if(LanguageUtil.isNonChinese()) {
                vPageAction.text = "$positionString $rightString ${ResourceUtil.getString(R.string.mobile_comm_common_roll)}"
            }
            else {
                vPageAction.text = "$positionString$rightString${ResourceUtil.getString(R.string.mobile_comm_common_roll)}"
            }
        } ?: vPageAction.setText("")

        // Both cards are drawn first; renderBottom then hides the bottom bar until a holding and a
        // selection both exist.
        renderClose()
        renderOpen()
        openHolder.vSelect.setOnClickListener {
            if(ViewUtil.isFastClick(false)) return@setOnClickListener
            showOptionChainDialog()
            // The tracking label depends on whether a contract had already been chosen before this
            // tap.
            TrackUtils.onActionClick("", if(contractSelected != null) "edit_selection" else "select_new_option")
        }

        renderBottom()
        vPlaceOrder.setOnClickListener {
            if(ViewUtil.isFastClick(false)) return@setOnClickListener
            placeOrder()
            TrackUtils.onActionClick("", "place_rollover_order")
        }

        // Paired with the unregister in onDestroy; the receiver finishes the screen once an order
        // completes.
        BroadcastUtil.registerReceiver(Event.TRADE_PLACE_ORDER_COMPLETE, broadcastReceiver)
    }

    override fun onResume() {
        super.onResume()
        resumeTime = SystemClock.elapsedRealtime()
        // The dialog needs the RESUMED state and window focus, and either can arrive last, so the
        // check runs both here and in onWindowFocusChanged.
        autoShowOptionChainDialog()
    }

    override fun onPause() {
        super.onPause()
        // Visits of 3000 ms or less are not reported.
        if(SystemClock.elapsedRealtime() - resumeTime > 3000) {
            TrackUtils.onPageView("rollover_pageview", TrackPageUtils.getSourcePagePosition(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastUtil.unregisterReceiver(broadcastReceiver)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        autoShowOptionChainDialog()
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Quotes requested by loadOptionsQuote arrive here. Only the price texts and the bottom
        // total are refreshed, not the whole cards.
        registerEvent(Event.TRADE_OPTION_DETAILS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateClosePrice()
                updateOpenPrice()
                renderBottom()
            }
        })
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reacts only to the order-complete action, so other broadcasts delivered to this
            // receiver are ignored.
            if(intent.action == Event.TRADE_PLACE_ORDER_COMPLETE.name) {
                finish()
            }
        }
    }

    /**
     * The position being closed, parsed from the intent; every render, action and order step reads
     * it.
     */
    internal var holding: Holding? = null
    /**
     * The option chosen to open; it stays null until the chain dialog confirms a contract.
     */
    private var contractSelected: IBContract? = null

    /**
     * Binds one card layout. The same set of ids is looked up inside layout_close and inside
     * layout_open, so both cards share this class.
     */
    inner class ViewHolder(val itemView: View) {
        val vAction: TextView = itemView.findViewById(R.id.action)
        val vName: TextView = itemView.findViewById(R.id.name)
        val vLayoutSymbol: View = itemView.findViewById(R.id.layout_symbol)
        val vRegion: ImageView = itemView.findViewById(R.id.region)
        val vSymbol: TextView = itemView.findViewById(R.id.symbol)
        val vLayoutDetail: LinearLayout = itemView.findViewById(R.id.layout_detail)
        val vExpiration: TextView = itemView.findViewById(R.id.expiration)
        val vPositions: TextView = itemView.findViewById(R.id.positions)
        val vCurrentPrice: TextView = itemView.findViewById(R.id.current_price)
        val vLayoutAdd: LinearLayout = itemView.findViewById(R.id.layout_add)
        val vSelectTips: View = itemView.findViewById(R.id.select_tips)
        val vSelect: TextView = itemView.findViewById(R.id.select)
        val vSelectSpace: Space = itemView.findViewById(R.id.select_space)
    }

    private val vPageAction: TextView by lazyFind(R.id.page_action)
    /**
     * Created on first access; NONE mode skips locking around the initialisation.
     */
    private val closeHolder by lazy(LazyThreadSafetyMode.NONE) { ViewHolder(findViewById(R.id.layout_close)) }
    private val openHolder by lazy(LazyThreadSafetyMode.NONE) { ViewHolder(findViewById(R.id.layout_open)) }
    private val vBottomLayout: LinearLayout by lazyFind(R.id.bottom_layout)
    private val vRolloverPriceTag: TextView by lazyFind(R.id.rollover_price_tag)
    private val vRolloverPrice: TextView by lazyFind(R.id.rollover_price)
    private val vPlaceOrder: TextView by lazyFind(R.id.place_order)

    /**
     * Returns only when both are null. Otherwise it requests quotes for whichever legs are
     * options, with results delivered through the TRADE_OPTION_DETAILS event.
     */
    private fun loadOptionsQuote() {
        if (holding == null && contractSelected == null) return

        val listContracts = mutableListOf<IBContract>()

        holding?.let { holding ->
            if (holding.isOption) {
                listContracts.add(holding)
            }
        }

        contractSelected?.let { contract ->
            if (contract.isOption) {
                listContracts.add(contract)
            }
        }
        KernelService.getQuoteService().loadOptionsQuote(listContracts, Event.TRADE_OPTION_DETAILS)
    }

    /**
     * Captures the pair in locals so the callback can compare identity with contractSelected and
     * drop a response for a pair the user has since replaced.
     */
    private fun getStrategyByOptions() {
        val close = holding
        val open = contractSelected

        if(close == null || open == null) {
            // Without both legs there is no strategy, and any cached one is discarded.
            strategyByOptions = null
            return
        }

        // Items are sent close leg first, then open leg, the same order as the legs built in
        // placeOrder.
        OptionModel2.getStrategyByOptions(StrategyByOptionsRequest(items = listOf(
            StrategyByOptionsItem.from(close, getCloseAction()),
            StrategyByOptionsItem.from(open, getOpenAction())
        ))).scheduleUIResumed(this).whenComplete { it, tr ->
            if(tr == null && it.ret == 0 && contractSelected === open) {
                // Only a response with no error and ret == 0, for the contract still selected, is
                // kept. Otherwise strategyByOptions stays null, and placeOrder requests it again.
                strategyByOptions = it
            }
        }
    }

    private fun autoShowOptionChainDialog() {
        if (chainDialogShown) return
        // Does nothing until the screen is both resumed and focused; the flag is set only once the
        // dialog is actually about to open.
        if (lifecycle.currentState != Lifecycle.State.RESUMED || !hasWindowFocus()) return
        chainDialogShown = true

        showOptionChainDialog()
    }

    private fun showOptionChainDialog() {
        // Without a holding there is nothing to roll, so the chain dialog is never opened.
        if(holding == null) return

        holding!!.let {
            // Copies the latest cached bid and ask onto the holding before handing it to the
            // dialog; when no detail is cached, the old prices remain.
            KernelService.getQuoteService().getOptionDetail(it.key)?.let { detail ->
                it.askPrice = detail.askPrice
                it.bidPrice = detail.bidPrice
            }
            OptionChainBottomSheetDialog(it, getCloseAction(), contractSelected)
        }.also {
            it.onConfirmListener = setOnConfirmListener@{ _, contract ->
                if(contractSelected?.fullSymbol == contract.fullSymbol) return@setOnConfirmListener
                contractSelected = contract
                // Cleared before the new request, so placeOrder cannot use a strategy from the
                // previous pair while the request is pending.
                strategyByOptions = null
                renderOpen()
                renderBottom()
                getStrategyByOptions()
                loadOptionsQuote()
            }
        }.show(supportFragmentManager, "")
    }

    /**
     * A positive position is sold to close; zero, negative or missing is bought to close. For
     * example, a position of -2 gives BUY.
     */
    private fun getCloseAction(): OrderOrientation {
         return if((holding?.position ?: 0L) > 0L) OrderOrientation.SELL else OrderOrientation.BUY
    }

    /**
     * Always the opposite of the close action: a long holding sells to close and buys to open.
     */
    private fun getOpenAction(): OrderOrientation {
        return if(getCloseAction() == OrderOrientation.BUY) OrderOrientation.SELL else OrderOrientation.BUY
    }

    /**
     * Adds 34200000 ms (9.5 hours) to the expiry, subtracts server time and rounds up to whole
     * days. 1.2 days left gives 2, exactly 2 days gives 2, and a past expiry gives 0.
     */
    private fun getExpiration(contract: Contract): Long {
        // expiry date shifted by 9.5 hours, counted in started days
        val daysMilli = contract.expiryLong + 34200000L - QuoteTime.serverTime
        if (daysMilli <= 0)
            return 0

        val days = daysMilli / DateUtils.DAY_IN_MILLIS
        return if (daysMilli % DateUtils.DAY_IN_MILLIS == 0L) days else days + 1
    }

    /**
     * Scales position by 10^-positionScale, so position 1500 with scale 2 shows 15.00. It defaults
     * to the holding and returns "--" when there is none.
     */
    private fun getPositionString(pos: Holding? = holding) = pos?.let { NumberUtil.formatNumber(it.position*0.1.pow(it.positionScale), it.positionScale, true) } ?: "--"

    /**
     * Returns NaN when no option detail is cached; otherwise the target price comes from
     * OptionCalcUtils using bid and ask.
     */
    private fun getCurrenctPrice(contract: Contract): Double {
        return KernelService.getQuoteService().getOptionDetail(contract.key)?.run {
            OptionCalcUtils.calcTargetPrice(this.bidPrice, this.askPrice)
        } ?: Double.NaN
    }

    private fun renderClose() {
        // holding may be null here, and the null branch fills the card with dashes.
        holding.let { contract ->
            closeHolder.also { holder ->
                getCloseAction().let { action ->
                    holder.vAction.setText(if(action == OrderOrientation.SELL) R.string.mobile_comm_common_sell_to_close else R.string.mobile_comm_common_buy_to_close)
                    holder.vAction.setTextColor(action.displayColor)
                }
                contract?.let {
                    holder.vName.text = it.getNameString()
                    holder.vLayoutSymbol.visible()
                    UIUtils.setRegionIcon(holder.vRegion, it.region)
                    holder.vSymbol.text = "${it.expiry} ${it.strike}"
                    holder.vExpiration.text = "${getExpiration(it)} ${ResourceUtil.getString(R.string.mobile_comm_common_days)}"
                    holder.vPositions.text = getPositionString(it)
                    holder.vCurrentPrice.text = it.formatPrice(getCurrenctPrice(it))

                } ?: run {
                    holder.vName.text = "--"
                    holder.vLayoutSymbol.gone()
                    holder.vExpiration.text = "--"
                    holder.vPositions.text = "--"
                    holder.vCurrentPrice.text = "--"
                }
                // The close card never shows the add/select controls.
                holder.vLayoutAdd.gone()
            }
        }

    }

    private fun renderOpen() {
        // The action label is shown even before a contract is picked.
        holding.let { holding ->
            contractSelected.let { contract ->
                openHolder.also { holder ->
                    getOpenAction().let { action ->
                        holder.vAction.setText(if(action == OrderOrientation.SELL) R.string.mobile_comm_common_sell_to_open else R.string.mobile_comm_common_buy_to_open)
                        holder.vAction.setTextColor(action.displayColor)
                    }
                    contract?.let {
                        holder.vName.text = it.getNameString()
                        holder.vLayoutSymbol.visible()
                        UIUtils.setRegionIcon(holder.vRegion, it.region)
                        holder.vSymbol.text = "${it.expiry} ${it.strike}"
                        holder.vLayoutDetail.visible()

                        holder.vExpiration.text = "${getExpiration(it)} ${ResourceUtil.getString(R.string.mobile_comm_common_days)}"
                        // Called with its default, so the new leg shows the held quantity, which
                        // matches the order quantity used in placeOrder.
                        holder.vPositions.text = getPositionString()
                        holder.vCurrentPrice.text = it.formatPrice(getCurrenctPrice(it))
                        holder.vLayoutAdd.visible()
                        holder.vSelectTips.gone()
                        holder.vSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_option_rollover_edit, 0, 0, 0)
                        holder.vSelect.setText(R.string.mobile_comm_common_edit_selection)
                        holder.vSelectSpace.gone()

                    } ?: run {
                        // With nothing selected yet, the card shows the holding's name and the
                        // "select new option" prompt.
                        holder.vName.text = holding?.getNameString() ?: "--"
                        holder.vLayoutSymbol.gone()
                        holder.vLayoutDetail.gone()
                        holder.vLayoutAdd.visible()
                        holder.vSelectTips.visible()
                        holder.vSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_option_rollover_add, 0, 0, 0)
                        holder.vSelect.setText(R.string.mobile_comm_common_select_new_option)
                        holder.vSelectSpace.visible()
                    }
                }
            }
        }
    }

    /**
     * Updates only the price text, leaving the rest of the close card as rendered.
     */
    private fun updateClosePrice() {
        holding?.let { contract ->
            closeHolder.vCurrentPrice.text = contract.formatPrice(getCurrenctPrice(contract))
        }
    }

    /**
     * Does nothing until a contract has been selected.
     */
    private fun updateOpenPrice() {
        contractSelected?.let { contract ->
            openHolder.vCurrentPrice.text = contract.formatPrice(getCurrenctPrice(contract))
        }
    }

    private fun renderBottom() {
        // The bottom total needs both legs.
        if(holding == null || contractSelected == null) {
            vBottomLayout.gone()
            return
        }
        vBottomLayout.visible()
        // Each leg's price is multiplied by its action's sign() and the two results are added. If
        // either price is NaN the total is NaN, and the else branch shows "--".
        val creditPrice = getCurrenctPrice(contractSelected!!)*getOpenAction().sign() + getCurrenctPrice(holding!!)*getCloseAction().sign()
        if(!creditPrice.isNaN()) {
            // A non-negative total is labelled debit and a negative one credit. Tag and text
            // colours come from ColorConfigs with -1.0 or 1.0.
            if(creditPrice >= 0) {
                vRolloverPriceTag.background = RoundedRectColorDrawable(0, DensityUtil.dp2px(2f), ColorConfigs.getColor(-1.0), DensityUtil.dp2px(0.5f))
                vRolloverPriceTag.setTextColor(ColorConfigs.getColor(-1.0))
                vRolloverPriceTag.text = ResourceUtil.getString(R.string.mobile_comm_common_debit)
            }
            else {
                vRolloverPriceTag.background = RoundedRectColorDrawable(0, DensityUtil.dp2px(2f), ColorConfigs.getColor(1.0), DensityUtil.dp2px(0.5f))
                vRolloverPriceTag.setTextColor(ColorConfigs.getColor(1.0))
                vRolloverPriceTag.text = ResourceUtil.getString(R.string.mobile_comm_common_credit)
            }
            vRolloverPriceTag.visible()
            // Shows the magnitude only, with 2 decimals; the tag carries the direction.
            vRolloverPrice.text = NumberUtil.formatNumber(abs(creditPrice),2)
        }
        else {
            vRolloverPriceTag.gone()
            vRolloverPrice.text = "--"
        }

    }

    private fun placeOrder() {
        if(holding == null || contractSelected == null) return
        // the strategy must be loaded before an order can be placed
        if(strategyByOptions == null) {
            getStrategyByOptions()
            return
        }
        // Builds an MLEG contract from the strategy key and name, with the close leg first and the
        // open leg second, each carrying its action's name as direction.
        val contractLegs = IBContract().apply {
            secType = SecType.MLEG
            mlegKey = strategyByOptions?.strategy?.strategyKey
            mlegName = strategyByOptions?.strategy?.name
            mlegLegs = listOf(
                ContractLeg(holding!!).apply {
                    direction = getCloseAction().name
                },
                ContractLeg(contractSelected!!).apply {
                    direction = getOpenAction().name
                })
        }

        // Either permission check can stop the flow before verification.
        if(KernelService.getAccountService().isTradePermissionLimited(this)) return
        if(ITradeNavigations.isOauthTradePermissionLimited(this, contractLegs)) return
        // After verification, order entry opens with the multi-leg contract, and the quantity is
        // set to the holding's scaledPosition.
        ITradeNavigations.verifyTrade(this) {
            ITradeNavigations.startPlaceOrder(this, PlaceOrderParam.build {
                contract = contractLegs
                holding?.let { holding ->
                    quantity = holding.scaledPosition
                }
            })
        }
    }

    companion object {
        private const val INTENT_HOLDING = "INTENT_HOLDING"
        /**
         * Serialises the holding to JSON under INTENT_HOLDING; onCreate parses it back with
         * GsonHelper.
         */
        fun newIntent (context: Context, holding: Holding) = Intent(context, OptionRolloverActivity::class.java)
            .apply {
                holding.toJson().let { holdingJson ->
                    putExtra(INTENT_HOLDING, holdingJson)
                }
            }
    }
}
