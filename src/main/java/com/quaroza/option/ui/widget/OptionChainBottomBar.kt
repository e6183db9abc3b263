/*
 * Bottom bar for an option chain screen that holds the chosen combo strategy, the contract legs
 * built from the selected options, and the strike-width and expiry-width choices, and turns them
 * into trade, watchlist and refresh actions. The host calls initStrategies first, since every
 * later update branches on currentStrategy. As the selection changes, the host calls
 * updateStrikeWidthAndExpiryWidth, updateContractLegs and updateSize, which fill the width lists,
 * legList and gcd. Taps are routed through onClick either to pickers, which report changes back
 * through the callback given to onRefresh, or to building an IBContract and opening order
 * placement. Two broadcast receivers, live only while the view is attached, flip leg directions
 * and resync the watchlist toggle from the same legList.
 */
package com.quaroza.option.ui.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import base.stock.consts.Event
import base.stock.data.contract.ContractLeg
import base.stock.data.contract.SecType
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.clearAndAddAll
import base.stock.tools.gone
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.google.android.material.bottomsheet.SingleChoiceDialog2
import com.quaroza.common.OmnibusLimitedParam
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SingleChoiceWithDefault
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionComboStrategy
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.PlaceOrderParam
import com.quaroza.kernel.utils.MathUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.OptionChainViewModel
import com.quaroza.option.ui.OptionComboSelectStrategyFragment
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stockdetail.R

/**
 * Only the two-argument layout constructor exists, so the bar is built from XML. The superclass
 * receives the context from FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal)
 * rather than the raw one, and the layout is inflated with it in init.
 */
class OptionChainBottomBar constructor(context: Context, attr: AttributeSet) :
    RelativeLayout(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attr), View.OnClickListener {

    /**
     * Host callback stored by onRefresh. After a strategy switch it gets the strategy key and two
     * nulls; after a width pick it gets an empty key plus only the width or widths that changed.
     * While it is null, changes update the bar but nothing is reported.
     */
    private var _onRefresh:
            ((strategyId: String, strikeWidth: SingleChoiceWithDefault<Double>?, singleChoiceWithDefaultExpiryWidth: SingleChoiceWithDefault<OptionChain.ExpiryWidth>?) -> Unit)? =
        null

    /**
     * These lazy lookups can only resolve after init has inflated the layout; init's
     * setOnClickListener calls are their first use.
     */
    private val txtTrade by lazy { findViewById<TextView>(R.id.txt_trade) }
    private val txtStrategy by lazy { findViewById<TextView>(R.id.txt_strategy) }
    private val txt3rdColumn by lazy { findViewById<TextView>(R.id.txt_3rd_column) }
    private val txtToggleWatchlist by lazy { findViewById<TextView>(R.id.txt_toggle_watchlist) }

    /** The strategy switch, where the strategy guides point and which they click to go on. */
    @get:JvmName("popTargetValue")
    val popTarget: View get() = txtStrategy

    // 组合期权的腿
    private val legList = ArrayList<ContractLeg>()
    /**
     * Greatest common divisor of all leg sizes, recomputed whenever legs or sizes change.
     * getComplexSymbol passes it to toComplexSymbol2, so sizes 2 and 4 give gcd 2. It stays 1
     * until legs arrive.
     */
    private var gcd = 1

    private var stockLatestPrice = 0.0

    /**
     * Set to the xor of the old and new strategy's isCalendarSpread on a strategy switch, so it is
     * true only when the switch crosses between calendar-spread and other kinds. It is also set to
     * true after a calendar expiry-width pick.
     */
    var isLoadAll = false

    // 全部策略
    private var strategyList: List<OptionComboStrategy>? = null

    // 当前策略
    private var currentStrategy: OptionComboStrategy? = null

    /**
     * A null or empty list is ignored and keeps the previous strategies. A blank key selects the
     * first strategy. A key with no match leaves currentStrategy null, so the label is cleared and
     * later width and leg updates treat the strategy as absent.
     */
    fun initStrategies(strategies: List<OptionComboStrategy>?, curStrategyKey: String) {
        if (strategies == null || strategies.isEmpty()) {
            return
        }
        strategyList = strategies
        currentStrategy = if (TextUtils.isEmpty(curStrategyKey)) {
            strategyList?.get(0)
        } else strategyList?.firstOrNull { i-> i.key == curStrategyKey }
        txtStrategy.text = currentStrategy?.name
    }

    /**
     * Built as the default width first, flagged isDefault, followed by the offered widths. A
     * default that also appears among the offered widths is listed twice.
     */
    private var strikeWidthList: List<SingleChoiceWithDefault<Double>>? = null
    var currentStrikeWidth: SingleChoiceWithDefault<Double>? = null

    private var expiryWidthList: List<SingleChoiceWithDefault<OptionChain.ExpiryWidth>>? = null
    internal var currentExpiryWidth: SingleChoiceWithDefault<OptionChain.ExpiryWidth>? = null
    /**
     * Only vertical and strangle strategies show a strike width. Example: widths [1.0, 2.5] with
     * default 5.0 give [5.0 default, 1.0, 2.5]. A wrapper of 2.5 is kept because values match,
     * while 3.0 falls back to the 5.0 entry. A kept wrapper is the caller's own object, so its
     * isDefault flag decides whether the label reads as default.
     */
    private fun updateStrikeWidth(
        strikeWidth: List<Double>,
        defaultStrikeWidth: Double,
        strikeWidthWrapper: SingleChoiceWithDefault<Double>?
    ) {
        if (currentStrategy?.isVertical() != true && currentStrategy?.isStrangle() != true) {
            gone(txt3rdColumn)
            return
        }

        val list = mutableListOf<Double>()
        list.add(defaultStrikeWidth)
        list.addAll(strikeWidth)
        strikeWidthList = list.mapIndexed { index, d -> SingleChoiceWithDefault(index == 0, d) }

        currentStrikeWidth = strikeWidthWrapper ?: SingleChoiceWithDefault(true, defaultStrikeWidth)
        val isExisted = strikeWidthList?.any { i-> i.value == currentStrikeWidth?.value } ?: false
        if (!isExisted) {
            currentStrikeWidth = strikeWidthList?.get(0)
        }
        txt3rdColumn.text = if (currentStrikeWidth?.isDefault == true) {
            ResourceUtil.getString(R.string.mobile_comm_common_default)
        } else {
            currentStrikeWidth?.value.toString()
        }

        visible(txt3rdColumn)
    }

    /**
     * 如果是calendar,需要传expiryWidth相关的值
     */
    fun updateStrikeWidthAndExpiryWidth(
        strikeWidthList: List<Double>,
        defaultStrikeWidth: Double,
        strikeWidthWrapper: SingleChoiceWithDefault<Double>?,
        expiryWidthList: List<OptionChain.ExpiryWidth>? = null,
        defaultExpiryWidth: OptionChain.ExpiryWidth? = null,
        expiryWidthWrapper: SingleChoiceWithDefault<OptionChain.ExpiryWidth>? = null
    ) {
        if (currentStrategy == null) {
            gone(txt3rdColumn)
            return
        }

        // Vertical and strangle delegate to updateStrikeWidth. Its own kind check passes here, so
        // it always rebuilds the strike list.
        if (currentStrategy?.isVertical() == true || currentStrategy?.isStrangle() == true) {
            updateStrikeWidth(strikeWidthList, defaultStrikeWidth, strikeWidthWrapper)
        } else if (currentStrategy?.isCalendar() == true) {
            if (expiryWidthList == null && defaultExpiryWidth == null) {
                return
            }
            // The calendar branch mirrors the strike-width logic for expiry widths: default first,
            // fallback to it when the wrapper's value is not in the list, label via
            // toSimpleString.
            val list = mutableListOf<OptionChain.ExpiryWidth>()
            list.add(defaultExpiryWidth!!)
            list.addAll(expiryWidthList!!)
            this.expiryWidthList = list.mapIndexed { index, d -> SingleChoiceWithDefault(index == 0, d) }
            currentExpiryWidth = expiryWidthWrapper ?: SingleChoiceWithDefault(true, defaultExpiryWidth)
            val isExisted = this.expiryWidthList?.any { i-> i.value == currentExpiryWidth?.value } ?: false
            if (!isExisted) {
                currentExpiryWidth = this.expiryWidthList?.get(0)
            }
            txt3rdColumn.text = if (currentExpiryWidth?.isDefault == true) {
                ResourceUtil.getString(R.string.mobile_comm_common_default)
            } else {
                currentExpiryWidth?.value?.toSimpleString()
            }

            visible(txt3rdColumn)
        } else if (currentStrategy?.isDiagonal() == true) {
            if (expiryWidthList == null && defaultExpiryWidth == null) {
                return
            }
            // Diagonal needs both choices, so both lists are rebuilt with the same default-first
            // and fallback rules.
            val list1 = mutableListOf<Double>()
            list1.add(defaultStrikeWidth)
            list1.addAll(strikeWidthList)
            this.strikeWidthList = list1.mapIndexed { index, d -> SingleChoiceWithDefault(index == 0, d) }
            currentStrikeWidth = strikeWidthWrapper ?: SingleChoiceWithDefault(true, defaultStrikeWidth)
            var isExisted = this.strikeWidthList?.any { i-> i.value == currentStrikeWidth?.value } ?: false
            if (!isExisted) {
                currentStrikeWidth = this.strikeWidthList?.get(0)
            }

            val list2 = mutableListOf<OptionChain.ExpiryWidth>()
            list2.add(defaultExpiryWidth!!)
            list2.addAll(expiryWidthList!!)
            this.expiryWidthList = list2.mapIndexed { index, d -> SingleChoiceWithDefault(index == 0, d) }
            currentExpiryWidth = expiryWidthWrapper ?: SingleChoiceWithDefault(true, defaultExpiryWidth)
            isExisted = this.expiryWidthList?.any { i-> i.value == currentExpiryWidth?.value } ?: false
            if (!isExisted) {
                currentExpiryWidth = this.expiryWidthList?.get(0)
            }

            // The diagonal label joins the two values as "strike/expiry" and never shows the
            // default wording, even when both are defaults.
            txt3rdColumn.text = "${currentStrikeWidth?.value}/${currentExpiryWidth?.value?.toSimpleString()}"

            visible(txt3rdColumn)
        } else {
            gone(txt3rdColumn)
        }
    }

    fun updateTradeAnalyseButton(enable: Boolean) {
        txtTrade.isEnabled = enable
    }

    /**
     * The toggle is usable only for a non-single strategy with two or more legs. Its selected
     * state is whether the portfolio already holds the sorted complex symbol for the current legs
     * and gcd. Every other case disables and clears it.
     */
    private fun updateWatchlistButton() {
        when {
            currentStrategy?.isSingle() == true -> {
                // 单期权
                txtToggleWatchlist.isEnabled = false
                txtToggleWatchlist.isSelected = false
            }
            legList.isEmpty() -> {
                txtToggleWatchlist.isEnabled = false
                txtToggleWatchlist.isSelected = false
            }
            legList.size > 1 -> {
                // 组合期权
                txtToggleWatchlist.isEnabled = true
                txtToggleWatchlist.isSelected = KernelService.getQuoteService().isInPortfolio(getComplexSymbol())
            }
            else -> { // 以防万一
                txtToggleWatchlist.isEnabled = false
                txtToggleWatchlist.isSelected = false
            }
        }

    }

    /**
     * Legs are cleared before the input is checked, so null or empty input leaves no legs, a
     * disabled trade button and a disabled toggle. A custom strategy turns each detail into its
     * own leg, copying direction, prices, age flag and size. Any other strategy expands only the
     * first detail through toContractLegs, passing whether the strategy is a calendar.
     */
    fun updateContractLegs(items: List<OptionDetail>?, stockLatestPrice: Double?) {
        this.stockLatestPrice = stockLatestPrice ?: 0.0
        legList.clear()
        if (items == null || items.isEmpty()) {
            updateTradeAnalyseButton(false)
            updateWatchlistButton()
            return
        }
        if (currentStrategy?.isCustom() == true) {
            items.forEach {
                val leg = ContractLeg(
                    it.symbol,
                    it.nameCN,
                    it.region,
                    it.secType,
                    it.expiry,
                    it.strike,
                    it.right
                )
                leg.direction = it.direction
                leg.latestPrice = it.latestPrice
                leg.preClose = it.preClose
                leg.isOld = it.isOld
                leg.size = it.size
                legList.add(leg)
            }
        } else {
            val firstDetail = items[0]
            legList.clearAndAddAll(firstDetail.toContractLegs(currentStrategy?.isCalendar() == true))
        }

        // gcd is taken before the direction pass; flipping directions does not change sizes, so
        // the order does not matter for it.
        val gcdList = legList.map { it.size }
        gcd = MathUtils.getGCD(gcdList)
        // When OptionChainViewModel.isBuy is false, every leg is flipped. The comparison ignores
        // case, and any direction other than "buy" becomes "buy".
        for (leg in legList) {
            leg.direction = if (OptionChainViewModel.isBuy) {
                leg.direction
            } else {
                if (leg.direction.equals("buy", true)) "sell" else "buy"
            }
        }
        updateTradeAnalyseButton(true)
        updateWatchlistButton()
    }

    /**
     * With one leg, the new size applies whatever the detail's identity. With several legs, only
     * the leg matching symbol, expiry, strike and right changes. An unmatched detail changes no
     * size, but gcd and the toggle are still refreshed.
     */
    fun updateSize(optionDetail: OptionDetail?) {
        if (optionDetail == null) {
            return
        }

        if (legList.size == 1) {
            for (leg in legList) {
                leg.size = optionDetail.size
            }
        } else {
            val leg = legList.firstOrNull {
                it.symbol == optionDetail.symbol &&
                        it.expiry == optionDetail.expiry &&
                        it.strike == optionDetail.strike &&
                        it.right  == optionDetail.right
            }
            leg?.size = optionDetail.size
        }

        val gcdList = legList.map { it.size }
        gcd = MathUtils.getGCD(gcdList)
        updateWatchlistButton()
    }

    fun getPopTarget(): View = txtStrategy

    /**
     * The fast-click check runs before dispatch, so a quick second tap on any of the four buttons
     * is dropped.
     */
    override fun onClick(v: View?) {
        if (ViewUtil.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.txt_trade -> {
                onClickTrade()
            }
            R.id.txt_strategy -> {
                onClickStrategy()
            }
            R.id.txt_3rd_column -> {
                onClick3rdColumn()
            }
            R.id.txt_toggle_watchlist -> {
                onToggleWatchlist()
            }
        }
    }

    /**
     * Guards run in order: a contract must exist, the current activity must be an
     * AppCompatActivity, and the account-type and OAuth checks must pass. The omnibus check runs
     * only inside verifyTrade's callback. The quantity is the gcd recomputed from current sizes,
     * so sizes 2 and 4 order a quantity of 2.
     */
    private fun onClickTrade() {
        val contract = buildContract() ?: return

        val activity = AndroidUtil.getCurrentActivity(context) as? AppCompatActivity ?: return
        if (ITradeNavigations.isStockUsingAccountTypeLimited(context, contract, null)) {
            return
        }

        if (ITradeNavigations.isOauthTradePermissionLimited(activity, contract)) {
            return
        }
        ITradeNavigations.verifyTrade(activity) {
            if (ITradeNavigations.isUsingOmnibusLimited(context, OmnibusLimitedParam("基金超市"))) {
                return@verifyTrade
            }
            navigateTrade(contract, MathUtils.getGCD(legList.map { it.size }).toDouble())
        }
    }

    /**
     * One leg becomes a plain contract from that leg. Two or more become an MLEG contract whose
     * symbol is the first leg's symbol, a space and the strategy key. It is marked old when either
     * of the first two legs is old, and it carries the whole leg list.
     */
    private fun buildContract(): IBContract? {
        if (legList.isEmpty()) {
            return null
        }
        return if (legList.size <= 1) {
            IBContract(legList.getOrNull(0)).apply {
                isOld = legList.getOrNull(0)?.isOld ?: false
            }
        } else {
            IBContract().apply {
                secType = SecType.MLEG
                symbol = "${legList.getOrNull(0)?.symbol} ${currentStrategy?.strategyKey}"
                mlegKey = currentStrategy?.strategyKey
                mlegName = currentStrategy?.name
                isOld = legList.getOrNull(0)?.isOld == true || legList.getOrNull(1)?.isOld == true
                mlegLegs = legList
            }
        }
    }

    fun onRefresh(action: (strategyId: String, strikeWidth: SingleChoiceWithDefault<Double>?, singleChoiceWithDefaultExpiryWidth: SingleChoiceWithDefault<OptionChain.ExpiryWidth>?) -> Unit) {
        _onRefresh = action
    }

    /**
     * A single leg opens the order with an orientation taken from its direction and ignores
     * quantity. A multi-leg order carries the gcd quantity instead.
     */
    private fun navigateTrade(contract: IBContract, quantity: Double) {
        if (legList.isEmpty()) {
            return
        }
        TrackUtils.onActionClick("期权链", "策略交易", mapOf("symbol_name" to (legList.getOrNull(0)?.symbol ?: "")))
        if (legList.size <= 1) {
            ITradeNavigations.startPlaceOrder(context, PlaceOrderParam.build(contract, OrderOrientation.get(legList.getOrNull(0)?.direction)))
        } else {
            val param = PlaceOrderParam.build(contract)
            param.quantity = quantity
            ITradeNavigations.startPlaceOrder(context, param)
        }
    }

    /**
     * On a confirmed change, the new key is saved to KernelPrefs, the label is updated, a switch
     * broadcast carrying the key is sent, and the callback gets the key with null widths. The
     * width lists are not reset here, so they keep the old strategy's values until
     * updateStrikeWidthAndExpiryWidth is called again. If the current activity is not an
     * AppCompatActivity, the dialog is built but never shown.
     */
    private fun onClickStrategy() {
        if (strategyList == null || strategyList?.isEmpty() == true) {
            return
        }

        val fragment = OptionComboSelectStrategyFragment.newInstance(currentStrategy?.key, strategyList)
        val dialog = BaseBottomDialog.newInstance(fragment)
        fragment.onDoneClick { strategy, refresh ->
            dialog.dismissAllowingStateLoss()
            if (refresh && strategy != null) {
                isLoadAll = if (currentStrategy == null) {
                    false
                } else {
                    currentStrategy!!.isCalendarSpread() xor strategy.isCalendarSpread()
                }
                currentStrategy = strategy
                KernelPrefs.setOptionChainStrategy(strategy.key)
                txtStrategy.text = strategy.name
                BroadcastUtil.sendBroadcast(
                    IntentUtil.makeIntent(Event.OPTION_CHAIN_SWITCH_STRATEGY, true, strategy.key)
                )
                _onRefresh?.invoke(strategy.key ?: "", null, null)
            }
        }
        (AndroidUtil.getCurrentActivity(context) as? AppCompatActivity)
            ?.run {
                dialog.show(this.supportFragmentManager, "strategy")
            }
    }

    /**
     * The picker depends on the strategy kind and needs the lists filled by
     * updateStrikeWidthAndExpiryWidth. A strike pick is not persisted. An expiry pick is saved to
     * KernelPrefs and sets isLoadAll. The diagonal dialog returns both choices together.
     */
    private fun onClick3rdColumn() {
        val activity = AndroidUtil.getCurrentActivity(context) as? AppCompatActivity ?: return
        val strategy = currentStrategy ?: return
        if (strategy.isVertical() || strategy.isStrangle()) {
            if (strikeWidthList.isNullOrEmpty()) {
                return
            }
            SingleChoiceDialog2.newInstance<SingleChoiceWithDefault<Double>> {
                title = ResourceUtil.getString(R.string.mobile_comm_common_strike_width)
                current = currentStrikeWidth
                adapterList = strikeWidthList
                onItemClick {
                    currentStrikeWidth = it
                    txt3rdColumn.text = if (currentStrikeWidth?.isDefault == true) {
                        ResourceUtil.getString(R.string.mobile_comm_common_default)
                    } else {
                        currentStrikeWidth?.value.toString()
                    }
                    _onRefresh?.invoke("", currentStrikeWidth, null)
                }
            }.show(activity.supportFragmentManager, "strike_width")
        } else if (strategy.isCalendar()) {
            if (expiryWidthList.isNullOrEmpty()) {
                return
            }
            SingleChoiceDialog2.newInstance<SingleChoiceWithDefault<OptionChain.ExpiryWidth>> {
                title = ResourceUtil.getString(R.string.mobile_comm_common_time_interval)
                current = currentExpiryWidth
                adapterList = expiryWidthList
                onItemClick {
                    isLoadAll = true
                    currentExpiryWidth = it
                    KernelPrefs.setOptionChainExpiryWidth(it)
                    txt3rdColumn.text = if (currentExpiryWidth?.isDefault == true) {
                        ResourceUtil.getString(R.string.mobile_comm_common_default)
                    } else {
                        currentExpiryWidth?.value?.toSimpleString()
                    }
                    _onRefresh?.invoke("", null, currentExpiryWidth)
                }
            }.show(activity.supportFragmentManager, "expiry_width")
        } else if (strategy.isDiagonal()) {
            if (strikeWidthList.isNullOrEmpty() || expiryWidthList.isNullOrEmpty()) {
                return
            }
            SelectStrikeWidthExpiryWidthDialog.newInstance {
                initData(currentStrikeWidth, strikeWidthList, currentExpiryWidth, expiryWidthList)
                onPositiveClick { strikeWidth, expiryWidth ->
                    currentStrikeWidth = strikeWidth
                    currentExpiryWidth = expiryWidth
                    txt3rdColumn.text = "${currentStrikeWidth?.value}/${currentExpiryWidth?.value?.toSimpleString()}"
                    _onRefresh?.invoke("", currentStrikeWidth, currentExpiryWidth)
                }
            }.show(activity.supportFragmentManager, "strike_expiry")
        }
    }

    /**
     * Single strategies are ignored. With fewer than two legs the complex symbol is empty and is
     * passed on as null. The contract's region comes from the first leg.
     */
    private fun onToggleWatchlist() {
        if (currentStrategy?.isSingle() == true) {
            return
        }

        val complexSymbol = getComplexSymbol()
        val symbol = if (TextUtils.isEmpty(complexSymbol)) {
            null
        } else {
            complexSymbol
        }
        // item是组合期权
        KernelService.getQuoteService().togglePortfolio(
            IBContract(symbol, "", legList[0].region.toString(), SecType.MLEG.toString()),
            false
        )
        TrackUtils.onActionClick("期权链", "期权链组合期权加自选点击",
            mapOf(
                "symbol_name" to legList[0].symbol,
                "symbol_type" to "MLEG"
            )
        )
    }

    /**
     * Each leg is encoded with the shared gcd, then sorted and joined with "|", so the result does
     * not depend on leg order. Two legs encoded as B and A give "A|B". Fewer than two legs give an
     * empty string.
     */
    private fun getComplexSymbol(): String {
        val legs = legList.takeIf { it.isNotEmpty() && it.size >= 2 }
        if (legs != null) {
            val symbols = legs.map {
                it.toComplexSymbol2(gcd)
            }.sorted().joinToString("|")
            return symbols
        }
        return ""
    }

    /**
     * An empty message flips every leg. With a message and one leg, that leg flips as in the
     * single-option case. Otherwise the message is parsed as a leg and only the first leg that
     * isSame matches flips. The toggle is refreshed afterwards because its state is derived from
     * the legs.
     */
    private val switchBuySellReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            val msg = IntentUtil.extractMsg(intent)

            if (TextUtils.isEmpty(msg)) {
                for (leg in legList) {
                    leg.switchDirection()
                }
            } else {
                // 组合期权只有一个合约时 与单期权一样 将所有方向一致地切换
                if (legList.size == 1) {
                    for (leg in legList) {
                        leg.switchDirection()
                    }
                } else {
                    val item = GsonHelper.fromJson<ContractLeg>(msg, ContractLeg::class.java)
                    val leg = legList.firstOrNull {
                        it.isSame(item)
                    }
                    leg?.switchDirection()
                }
            }
            updateWatchlistButton()
        }
    }

    /**
     * Only combos of two or more legs are handled. On a successful toggle, the "string" extra must
     * equal the current complex symbol, so toggles for other combos are ignored. The selected
     * state is then read back from the portfolio rather than flipped.
     */
    private val toggleWatchlistReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (legList.isEmpty() || legList.size < 2) { // 只处理两条腿以上的组合期权
                return
            }
            if (IntentUtil.isSuccessWithoutError(intent)) {
                val symbol = intent?.getStringExtra("string")
                val currentSymbol = getComplexSymbol()
                if (symbol != currentSymbol) {
                    return
                }

                txtToggleWatchlist.isSelected = KernelService.getQuoteService().isInPortfolio(currentSymbol)
            }
        }
    }

    init {
        View.inflate(this.context, R.layout.layout_option_chain_bottom_bar, this)
        txtTrade.setOnClickListener(this)
        txtStrategy.setOnClickListener(this)
        txt3rdColumn.setOnClickListener(this)
        txtToggleWatchlist.setOnClickListener(this)
        // Receivers are registered when the view is attached, and unregistered when the view is
        // detached.
    }

    /**
     * Registration is paired with the unregistration in onDetachedFromWindow, so broadcasts sent
     * while the bar is detached are missed, and leg directions can differ from the screen's until
     * the next leg update.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        BroadcastUtil.registerReceiver(Event.OPTION_CHAIN_SWITCH_BUYSELL, switchBuySellReceiver)
        BroadcastUtil.registerReceiver(Event.PORTFOLIO_SINGLE_TOGGLE, toggleWatchlistReceiver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BroadcastUtil.unregisterReceiver(switchBuySellReceiver)
        BroadcastUtil.unregisterReceiver(toggleWatchlistReceiver)
    }
}
