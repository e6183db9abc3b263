/*
 * Shows a bottom-sheet menu of trade actions for one contract on a detail page: buy, sell, close
 * position, CDP sell, options, warrants, regular investment and cancel. onCreateView shows or
 * hides each button by account type and contract or holding state, labels every button with the
 * account name and sizes the visible ones at up to four per row. A click records a page position
 * and a tracking event, then routes buy, sell and CDP sell through onClickTrade, which runs nested
 * checks that each call the next by callback before startTrade builds a PlaceOrderParam. The
 * contract, stock detail and contract info come from the secondary constructor and survive
 * recreation as JSON strings in the saved-state bundle. While the fractional-share guide is
 * displayed, onViewCreated reports the buy button's screen area to a view model shared with the
 * activity and forwards the guide's trade clicks as a buy.
 */
package base.stock.trade.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.RectF
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels

import base.stock.consts.Event
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradeConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tiger.trade.utils.launch
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.isVisible
import base.stock.tools.layoutParamHeight
import base.stock.tools.orFalse
import base.stock.tools.toJson
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ChoiceDialogUtil
import base.stock.tools.view.Toasts
import base.stock.trade.TradeNavigationsImpl
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.TradeDialogsKt

import com.google.android.material.bottomsheet.CustomBottomSheetDialog
import com.google.android.material.internal.FlowLayout
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.PlaceOrderParam
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.model.StockDetailFracShareGuideViewModel
import com.quaroza.stock.navigation.IAuthNavigations
import com.quaroza.stock.navigation.IStockRINavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.widget.guide.FracShareGuideFragment

import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.min

/**
 * 交易操作弹窗
 */
class StockTradeDialog() : DialogFragment(), View.OnClickListener {
    /**
     * Set in onCreate from requireActivity and overwritten by onClickTrade; most handlers read it
     * with !!, so they rely on onCreate having run first.
     */
    private var hostActivity: FragmentActivity? = null
    /**
     * Passed unchanged to startPlaceStockOrder and may be null.
     */
    var hostFragment: Fragment? = null
    /**
     * Tracking label; the first matching account check wins, and here omnibus is tested before
     * FdOrNd, while the button labels below test FdOrNd first.
     */
    private val viewCreatedPagePosition: String
        get() = when {
            ElmeRioModel.isUsingOmnibus() -> "标的详情页(prime)"
            TigerAccountModel.isUsingFdOrNd() -> "标的详情页(global)"
            ElmeRioModel.isUsingVirtual() -> "标的详情页(虚拟账户)"
            TigerAccountModel.isUsingContra() -> "标的详情页(contra)"
            else -> "标的详情页"
        }
    /**
     * Same scheme as the buy, sell and close labels: FdOrNd, then omnibus, virtual, contra, else
     * the bare label.
     */
    private val cdpSellPagePosition: String
        get() = when {
            TigerAccountModel.isUsingFdOrNd() -> "交易按钮-cdp_sell_btn(global)"
            ElmeRioModel.isUsingOmnibus() -> "交易按钮-cdp_sell_btn(prime)"
            ElmeRioModel.isUsingVirtual() -> "交易按钮-cdp_sell_btn（虚拟账户）"
            TigerAccountModel.isUsingContra() -> "交易按钮-cdp_sell_btn（contra）"
            else -> "交易按钮-cdp_sell_btn"
        }
    private val sellPagePosition: String
        get() = when {
            TigerAccountModel.isUsingFdOrNd() -> "交易按钮-短线sell out按钮(global)"
            ElmeRioModel.isUsingOmnibus() -> "交易按钮-短线sell out按钮(prime)"
            ElmeRioModel.isUsingVirtual() -> "交易按钮-短线sell out按钮(虚拟账户)"
            TigerAccountModel.isUsingContra() -> "交易按钮-短线sell out按钮(contra)"
            else -> "交易按钮-短线sell out按钮"
        }
    private val buyPagePosition: String
        get() = when {
            TigerAccountModel.isUsingFdOrNd() -> "交易按钮-短线buy in按钮(global)"
            ElmeRioModel.isUsingOmnibus() -> "交易按钮-短线buy in按钮(prime)"
            ElmeRioModel.isUsingVirtual() -> "交易按钮-短线buy in按钮(虚拟账户)"
            TigerAccountModel.isUsingContra() -> "交易按钮-短线buy in按钮(contra)"
            else -> "交易按钮-短线buy in按钮"
        }
    private val closePagePosition: String
        get() = when {
            TigerAccountModel.isUsingFdOrNd() -> "交易按钮-平仓按钮(global)"
            ElmeRioModel.isUsingOmnibus() -> "交易按钮-平仓按钮(prime)"
            ElmeRioModel.isUsingVirtual() -> "交易按钮-平仓按钮(虚拟账户)"
            TigerAccountModel.isUsingContra() -> "交易按钮-平仓按钮(contra)"
            else -> "交易按钮-平仓按钮"
        }

    /**
     * Never read uninitialized, because the init block assigns DEFAULT_CONTRACT before any
     * constructor body runs.
     */
    private lateinit var contract: IBContract

    /**
     * Scoped to the activity, so the guide fragment and this dialog share one instance of the
     * target rect and the clickTrade event.
     */
    private val activityViewModel: StockDetailFracShareGuideViewModel by activityViewModels()

    /**
     * Null after no-argument construction until onCreate restores it from the saved bundle;
     * startTrade returns without acting while it is null.
     */
    private var stockDetail: StockDetail? = null
    private var contractInfo: ContractInfo? = null

    /**
     * Runs before the secondary constructor body, so the values passed there override this
     * default.
     */
    init {
        this.contract = IBContract.DEFAULT_CONTRACT
    }

    /**
     * Values given here live only in fields; a framework recreation uses the no-argument
     * constructor, which is why onSaveInstanceState writes them out.
     */
    constructor(
        contract: IBContract,
        stockDetail: StockDetail,
        contractInfo: ContractInfo
    ) : this() {
        this.contract = contract
        this.stockDetail = stockDetail
        this.contractInfo = contractInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be in place before onCreateDialog builds the dialog, so it is set ahead
        // of super.onCreate.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
        super.onCreate(savedInstanceState)

        hostActivity = requireActivity()
        isCancelable = true

        // Each field is restored only when its key is present; stockDetail and contractInfo are
        // saved only when non-null, so a missing key leaves the field as it was.
        savedInstanceState?.takeIf { it.containsKey(KEY_CONTRACT) }?.let { bundle ->
            contract = IBContract.fromString(bundle.getString(KEY_CONTRACT))
        }
        savedInstanceState?.takeIf { it.containsKey(KEY_STOCK) }?.let { bundle ->
            stockDetail = StockDetail.fromString(bundle.getString(KEY_STOCK))
        }
        savedInstanceState?.takeIf { it.containsKey(KEY_INFO) }?.let { bundle ->
            contractInfo = ContractInfo.fromJson(bundle.getString(KEY_INFO))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The contract is always written, while the two nullable fields are skipped when null.
        outState.putString(KEY_CONTRACT, contract.toJson())
        stockDetail?.let { outState.putString(KEY_STOCK, it.toJson()) }
        contractInfo?.let { outState.putString(KEY_INFO, it.toJson()) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater, not the inflater parameter, and without
        // attaching to the container.
        val view = layoutInflater.inflate(
            R.layout.layout_trade_floating_buttons_2,
            container, false
        )
        val buttonsContainer = view.findViewById<FlowLayout>(R.id.buttons_container)

        // 弹轴上的点击监听
        view.findViewById<View>(R.id.layout_buy_in).setOnClickListener(this)
        view.findViewById<View>(R.id.layout_sell_out).setOnClickListener(this)
        view.findViewById<TextView>(R.id.btn_trade_cancel).setOnClickListener(this)

        /**
         * 平仓按钮
         */
        val closePosition = view.findViewById<View>(R.id.layout_close_position)
        // Visibility is decided once, when the view is created, and does not change while the
        // sheet is open.
        closePosition.visibleOrGone(showClose())
        closePosition.setOnClickListener(this)
        val cdpSell = view.findViewById<View>(R.id.layout_cdp_sell)
        cdpSell.visibleOrGone(showCdpSell())
        cdpSell.setOnClickListener(this)
        val optButtonView = view.findViewById<View>(R.id.layout_position_opt)
        optButtonView.visibleOrGone(showOption())
        optButtonView.setOnClickListener(this)
        val hkOptButtonView = view.findViewById<View>(R.id.layout_hk_position_opt)
        hkOptButtonView.visibleOrGone(showWI())
        hkOptButtonView.setOnClickListener(this)

        // 红买相关：入场按钮样式，买入的icon，这里是入场按钮
        view.findViewById<ImageView>(R.id.bg_image_buy_in).setImageResource(if (KernelPrefs.isRedDown()) R.drawable.ic_btn_buy_green else R.drawable.ic_btn_buy_red)
        // 红买相关：出场按钮样式，卖出的icon，这里是出场按钮
        view.findViewById<ImageView>(R.id.bg_image_sell).setImageResource(if (KernelPrefs.isRedDown()) R.drawable.ic_btn_sell_red else R.drawable.ic_btn_sell_green)
        view.findViewById<ImageView>(R.id.bg_image_cdp_sell)
            .setImageResource(if (KernelPrefs.isRedDown()) R.drawable.ic_btn_cdp_sell_red else R.drawable.ic_btn_cdp_sell_green)
        // 定投
        val regularIvestView = view.findViewById<View>(R.id.layout_ri)
        regularIvestView.visibleOrGone(showRI())
        regularIvestView.setOnClickListener(this)

        // One account label per button, found through the root view.
        val accountNames =
            listOf(
                view.rootView.findViewById<TextView>(R.id.account_name_in_buy),
                view.rootView.findViewById<TextView>(R.id.account_name_in_sell),
                view.rootView.findViewById<TextView>(R.id.account_name_in_close),
                view.rootView.findViewById<TextView>(R.id.account_name_in_cdp_sell),
                view.rootView.findViewById<TextView>(R.id.account_name_in_position_opt),
                view.rootView.findViewById<TextView>(R.id.account_name_in_hk_position),
                view.rootView.findViewById<TextView>(R.id.account_name_in_ri)
            )
        accountNames.forEach {
            // The first matching account type wins, with contra tested first; an unmatched account
            // leaves the label empty.
            it.text = when {
                TigerAccountModel.isUsingContra() -> ResourceUtil.getString(R.string.mobile_comm_common_cba)
                ElmeRioModel.isUsingOmnibus() -> ResourceUtil.getString(R.string.common_prime)
                ElmeRioModel.isUsingVirtual() -> ResourceUtil.getString(R.string.common_demo)
                TigerAccountModel.isUsingFdOrNd() -> ResourceUtil.getString(R.string.common_global_1)
                else -> ""
            }
            // Zero clears any background, so only virtual accounts get the shield badge.
            it.setBackgroundResource(if (ElmeRioModel.isUsingVirtual()) R.drawable.bg_trade_shield_text_virtual else 0)
        }

        // 计算 buttonsContainer 可见的 button 数量
        var visibleCnt = 0
        // Must run after every visibleOrGone call above, since it counts only the children left
        // visible.
        buttonsContainer.children.forEach { if (it.isVisible()) ++visibleCnt }

        // 一行不超过四个 button，计算 button 宽
        val screenW = DensityUtil.getScreenWidth()
        // Width is the screen width divided by min(visible, 4): on a 1080 px screen, 3 visible
        // buttons get 360 px each and 6 visible get 270 px each.
        val buttonW = (screenW.toFloat() / min(visibleCnt, 4)).toInt()
        // Every child gets the width, hidden ones included, and layoutParams is reassigned so the
        // new width is applied.
        buttonsContainer.children.forEach { button ->
            button.layoutParams.apply {
                width = buttonW
            }.let { button.layoutParams = it }
        }

        // button 占用的行数
        val lineCount = visibleCnt / 4 + if (visibleCnt % 4 != 0) 1 else 0

        // 固定 buttonsContainer 高度
        buttonsContainer.layoutParamHeight(DensityUtil.dp2px((lineCount * 100f).toFloat()))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without the guide flag there is no highlight and no clickTrade observer.
        if (!FracShareGuideFragment.displayed) return

        val button = view.findViewById<View>(R.id.bg_image_buy_in)
        val text = view.findViewById<View>(R.id.text_buy_in)

        // Waits until both the icon and its label have a non-zero size, then measures once and
        // unregisters; it always returns true so drawing is never blocked.
        button.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (button.width != 0 && button.height != 0 && text.width != 0 && text.height != 0) {
                    // highlight area around the buy button and its label
                    val style = R.dimen.dp_10
                    val margin = ResourceUtil.getDimension(style)
                    val buttonLocation = IntArray(2)
                    button.getLocationOnScreen(buttonLocation)
                    val textLocation = IntArray(2)
                    text.getLocationOnScreen(textLocation)

                    // Example with a margin of 10 px, icon at (100, 500) sized 80x80 and label at
                    // (90, 590) sized 100x30: left = 90 - 10 = 80, top = 490, bottom = 590 + 10 +
                    // 30 = 630, right = 100 + 80 + 20 = 200.
                    val left = min(buttonLocation[0], textLocation[0]).toFloat() - margin
                    val top = buttonLocation[1] - margin
                    val bottom = textLocation[1] + margin + text.height
                    val right = max(button.width, text.width) + left + 2 * margin
                    val rect = RectF(left, top, right, bottom)
                    activityViewModel.setTargetRect(rect)

                    button.viewTreeObserver.removeOnPreDrawListener(this)
                }
                return true
            }
        })

        // The guide's trade click takes the same path as the buy button, but with the detail-page
        // position label instead of the buy label.
        activityViewModel.clickTrade.observe(viewLifecycleOwner) {
            TrackPageUtils.setPagePosition(context.toActivity()!!, { viewCreatedPagePosition })

            onClickTrade(
                contract = contract,
                stockDetail = stockDetail,
                orderSide = OrderSide.BUY,
                contractInfo = contractInfo,
                hostActivity = hostActivity!!
            )
            TrackUtils.onAppBehavior("标的详情页", "交易btn-买入btn")
            dismiss()
        }
    }

    // 取出包装 Context 里的原始 Activity，不是 Activity 时返回 null
    private fun Context?.toActivity(): Activity? {
        // Unwraps one level only, from a FontScaleContext or TigerThemeContext; any other context
        // is checked as it is.
        val context = this ?: return null
        val original: Context = when (context) {
            is FontScaleContext -> context.originalContext
            is TigerThemeContext -> context.originalContext
            else -> context
        }
        // Returns null when the unwrapped context is not an Activity.
        return if (Activity::class.java.isAssignableFrom(original.javaClass)) original as Activity else null
    }

    override fun onResume() {
        super.onResume()

        // Sends an exposure event on every resume, not only the first time the sheet is shown.
        ContractTrackUtils.onImpressionExposure(
            "标的详情页",
            "交易操作模块",
            contract
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CustomBottomSheetDialog(requireContext()).also {
            // Setting the peek height to the full screen height makes the sheet open fully instead
            // of partly.
            it.behavior.setPeekHeight(AndroidUtil.getScreenHeight())
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Full width, content height, anchored at the bottom; attributes is reassigned so the
        // window applies the changes.
        dialog?.window?.apply {
            attributes.apply {
                height = WindowManager.LayoutParams.WRAP_CONTENT
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
            }.let { attributes = it }
        }
    }

    private fun showClose(): Boolean {
        // Hidden for CN contracts and whenever there is no holding for the contract.
        return !contract.isCn && ElmeRioDataModel.haveHolding(contract)
    }

    private fun showCdpSell(): Boolean {
        // Needs both the global CDP switch and the contract flag; a null contractInfo hides the
        // button through orFalse.
        return TradeConfigs.canCDPTrading() && contractInfo?.canCDPTrading.orFalse()
    }

    /**
     * Warrants are offered only for HK contracts that are not futures, and never for virtual
     * accounts.
     */
    private fun showWI() = !ElmeRioModel.isUsingVirtual() && contract.isHk && !contract.isFuture

    /**
     * && binds tighter than ||, so a US contract qualifies alone, while an HK one also needs a
     * non-empty optionSymbol; a virtual account qualifies only if its current account allows US
     * options.
     */
    private fun showOption() =
        (!ElmeRioModel.isUsingVirtual() || VirtualAccountModel.getCurrentVirtualAccount()
            ?.isUsOptTradeable == true)
                && (contract.isUs || contract.isHk && !stockDetail?.optionSymbol.isNullOrEmpty())
                && !contract.isFuture

    private fun showRI(): Boolean {
        // The contract flag must be exactly true, so a null contractInfo hides the button.
        return KernelService.stockRIService.isAccountSupportStockRI() && contractInfo?.supportRegularSavings == true
    }

    /**
     * Every branch except cancel sets tracking, starts its action and then dismisses; cancel
     * dismisses first and tracks afterwards.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_buy_in -> {
                TrackPageUtils.setPagePosition(context.toActivity()!!, { buyPagePosition })

                onClickTrade(
                    contract = contract,
                    stockDetail = stockDetail,
                    orderSide = OrderSide.BUY,
                    contractInfo = contractInfo,
                    hostActivity = hostActivity!!
                )
                TrackUtils.onAppBehavior("标的详情页", "交易btn-买入btn")
                dismiss()
            }
            R.id.layout_sell_out -> {
                TrackPageUtils.setPagePosition(context.toActivity()!!, { sellPagePosition })

                onClickTrade(
                    contract = contract,
                    stockDetail = stockDetail,
                    orderSide = OrderSide.SELL,
                    contractInfo = contractInfo,
                    hostActivity = hostActivity!!
                )
                TrackUtils.onAppBehavior("标的详情页", "交易btn-卖出btn")
                dismiss()
            }
            R.id.layout_close_position -> {
                TrackPageUtils.setPagePosition(context.toActivity()!!, { closePagePosition })

                onClickPositionClose()
                TrackUtils.onAppBehavior("标的详情页", "交易btn-平仓btn")
                dismiss()
            }
            R.id.layout_cdp_sell -> {
                // A local copy lets the coroutine keep the activity after dismiss() below, which
                // runs without waiting for it; a null or finishing activity exits quietly.
                val hostActivity = hostActivity ?: return
                if (hostActivity.isFinishing) return

                hostActivity.launch {
                    // Only an explicit false from the CDP selection stops the trade.
                    if (IAuthNavigations.selectCDP(hostActivity) == false) return@launch
                    TrackPageUtils.setPagePosition(hostActivity, { cdpSellPagePosition })

                    onClickTrade(
                        contract = contract,
                        stockDetail = stockDetail,
                        orderSide = OrderSide.CDP_SELL,
                        contractInfo = contractInfo,
                        hostActivity = hostActivity
                    )
                }
                ContractTrackUtils.onActionClick(
                    "标的详情页",
                    "交易模块-CDP Sell按钮",
                    contract
                )
                dismiss()
            }
            R.id.layout_position_opt -> {
                onClickOptDetail()
                TrackUtils.onAppBehavior("标的详情页", "交易btn-期权btn")
                dismiss()
            }
            R.id.layout_hk_position_opt -> {
                startStockWarPage()
                TrackUtils.onAppBehavior("标的详情页", "交易btn-轮证btn")
                dismiss()
            }
            R.id.layout_ri -> {
                onClickRI()
                TrackUtils.onActionClick("标的详情页", "交易-定投按钮")
                dismiss()
            }
            R.id.btn_trade_cancel -> {
                dismiss()
                TrackUtils.onAppBehavior("标的详情页", "取消交易")
            }
            else -> {/*Ignore*/
            }
        }
    }

    /**
     * Runs the CN permission dialog for buys, then the pre-order permission check, then the nested
     * chain; a check that never calls its callback stops the trade there. The contract parameter
     * feeds the permission, futures and day-trade checks, while the trading-hours check, cash
     * check and startTrade use this dialog's own contract and stockDetail fields.
     */
    fun onClickTrade(
        contract: IBContract,
        stockDetail: StockDetail?,
        orderSide: OrderSide,
        contractInfo: ContractInfo?,
        hostActivity: FragmentActivity
    ) {
        // 检查 A 股交易权限提示
        val orientation = orderSide.orientation
        if (stockDetail != null && orientation == OrderOrientation.BUY) {
            val shown = TradeDialogsKt.checkShowCnStockTradePermissionDialog(
                hostActivity,
                stockDetail
            )
            // When the A-share permission dialog is shown, nothing else runs for this click.
            if (shown) return
        }

        // Stored so the later checks, which read the field, use the activity passed in.
        this.hostActivity = hostActivity
        if (!TradeDialogsKt.checkPermissionBeforePlaceOrder(hostActivity, contract, orientation, contractInfo))
            return

        checkNoTradingHours(hostActivity) {
            checkCashLimit {
                checkFutureCashLimit(contract) {
                    checkDayTradeLimit(contract) {
                        startTrade(orderSide)
                    }
                }
            }
        }
    }

    private fun checkNoTradingHours(context: Context, callback: Runnable) {
        // Uses the field contract, not the one given to onClickTrade.
        TradeDialogs.checkNoTradingHours(context, contract, callback)
    }

    private fun checkCashLimit(callback: Runnable) {
        // Passes the field values, so the cash check sees this dialog's stock detail and contract
        // info.
        TradeDialogs.checkCashLimit(hostActivity, contract, stockDetail, contractInfo, callback)
    }

    private fun checkFutureCashLimit(contract: Contract?, callback: Runnable) {
        // Non-futures and a null contract skip the check and continue at once.
        if (contract?.isFuture == true) {
            TradeDialogs.verifyFutureOpenPositionLimited(hostActivity, callback)
        } else {
            callback.run()
        }
    }

    private fun checkDayTradeLimit(contract: Contract?, callback: Runnable) {
        val isTradingFuture = contract?.isFuture == true
        // The notice appears only when all four conditions hold; either button continues the
        // trade, and the negative one also stores the hide flag, so later trades skip the notice.
        if (!isTradingFuture && !TradePrefs.isHideDayTradeNotice()
            && ElmeRioDataModel.needWarnDayTrade()
            && TradePrefs.hasDayTradeDropFromUnlimitedToLimited()
        ) {
            ChoiceDialogUtil.showTwoButton(
                hostActivity,
                R.string.common_t_times_limited_1,
                R.string.common_if_the_current_total_assets,
                R.string.common_ok_4,
                R.string.common_do_not_remind_again, true,
                object : ChoiceDialogUtil.OnClickListener() {
                    override fun onClickPositive(dialog: DialogInterface) {
                        callback.run()
                    }

                    override fun onClickNegative(dialog: DialogInterface) {
                        TradePrefs.setHideDayTradeNotice(true)
                        callback.run()
                    }
                })
        } else {
            callback.run()
        }
    }

    /**
     * 执行交易开始
     */
    private fun startTrade(orderSide: OrderSide) {
        val orientation = orderSide.orientation
        // Exits without any message when there is no stock detail.
        val stockDetail = this.stockDetail ?: return

        // 场外交易权限判断
        if (TigerAccountModel.isUsOtcTradePermissionLimited(hostActivity, stockDetail)
            || TigerAccountModel.isSgDlcTradePermissionLimited(hostActivity, stockDetail)
        ) return

        // Moves the guide to step 2 while it is displayed, otherwise resets it to 0.
        FracShareGuideFragment.currentStep = if (FracShareGuideFragment.displayed) 2 else 0
        val holding = ElmeRioDataModel.getHolding(contract)
        // A CN sell with a holding pre-fills the order with the holding's usableSalable quantity.
        if (orientation == OrderOrientation.SELL && contract.isCn && holding != null) {
            val orderParam = PlaceOrderParam(
                contract,
                stockDetail,
                orderSide = orderSide,
                position = holding.usableSalable
            )
            TradeNavigationsImpl.startPlaceStockOrder(hostActivity, hostFragment, orderParam)
        } else if (stockDetail.isMainFuture && stockDetail.referFutureContract != null) {
            // 主连使用指向合约
            val referContract = IBContract(stockDetail).apply {
                symbol = stockDetail.referFutureContract.contractCode
                nameCN = stockDetail.referFutureContract.name
                futureContract = stockDetail.referFutureContract
            }
            val orderParam = PlaceOrderParam(
                referContract, stockDetail,
                orderSide = orderSide
            )
            TradeNavigationsImpl.startPlaceStockOrder(hostActivity, hostFragment, orderParam)
        } else {
            // Every other case orders the dialog's contract with no pre-filled position.
            val orderParam = PlaceOrderParam(
                contract,
                stockDetail,
                orderSide = orderSide
            )
            TradeNavigationsImpl.startPlaceStockOrder(hostActivity, hostFragment, orderParam)
        }
    }

    private fun onClickPositionClose() {
        // Invalid omnibus or virtual trades and permission-limited accounts stop before any
        // navigation.
        if (TradeDialogsKt.isInvalidOmnibusTrade(contract, contractInfo)) return
        if (TradeDialogsKt.isInvalidVirtualTrade(contract, contractInfo)) return
        val hostActivity = hostActivity!!
        if (KernelService.accountService.isTradePermissionLimited(hostActivity)) return

        // Verification uses the fragment's current activity, while the steps inside read the
        // hostActivity field.
        ITradeNavigations.verifyTrade(activity, com.quaroza.common.OnOkCallback {
            val holding = ElmeRioDataModel.getHolding(contract)
            TradeDialogs.checkFractionalShare(this.hostActivity!!, holding, Runnable {
                // Without a holding, the close order starts with a position of 0 and a scale of 0.
                if (holding == null) {
                    ITradeNavigations.startCloseOrder(this.hostActivity!!, contract, 0L, 0)
                } else {
                    ITradeNavigations.startCloseOrder(
                        this.hostActivity!!,
                        holding,
                        holding.position,
                        holding.positionScale
                    )
                }
            })
        })
    }

    // 打开轮证 in 链
    private fun startStockWarPage() {
        // A permission-limited account stops here; otherwise the warrant chain opens for this
        // contract.
        val hostActivity = hostActivity!!
        if (KernelService.accountService.isTradePermissionLimited(hostActivity)) return
        Navigations.startWIChain(this.hostActivity, contract)
    }

    private fun onClickRI() {
        // Uses the fragment's context rather than hostActivity.
        IStockRINavigations.startStockRITradePage(context, contract)
    }

    private fun onClickOptDetail() {
        val hostActivity = hostActivity!!
        if (KernelService.accountService.isTradePermissionLimited(hostActivity)) return
        // Only sends a broadcast event; opening the option chain is left to whatever receives it.
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_OPEN_OPTION_CHAIN))
    }

    /**
     * Checks run left to right and stop at the first failure, so at most one failing check's toast
     * shows; unlike the companion version this passes true as the third argument to
     * isInvalidVirtualTrade.
     */
    fun supportTradeType(): Boolean {
        return !isInvalidDepositAccount()
                && !TradeDialogsKt.isInvalidVirtualTrade(contract, contractInfo, true)
                && !TradeDialogsKt.isInvalidOmnibusTrade(contract, contractInfo)
                && !isUnTradableStock(stockDetail)
    }

    fun show(fragment: Fragment) {
        kotlin.runCatching {
            // Any exception from show is swallowed, so the sheet then simply does not appear; it
            // attaches to the given fragment's child fragment manager.
            show(fragment.childFragmentManager, "stock trade dialog")
        }
    }

    companion object {
        /**
         * Bundle keys for the three JSON strings written in onSaveInstanceState.
         */
        private const val KEY_CONTRACT = "contract"
        private const val KEY_STOCK = "stock detail"
        private const val KEY_INFO = "contract info"

        @JvmStatic
        private fun isInvalidDepositAccount(): Boolean {
            // Shows a toast and reports invalid unless the account is virtual or has a deposit.
            if (!(TigerAccountModel.isUsingVirtual() || TigerAccountModel.isDeposit())) {
                Toasts.show(R.string.common_you_need_deposit_before_you)
                return true
            }
            return false
        }

        @JvmStatic
        fun supportTradeType(
            contract: IBContract,
            contractInfo: ContractInfo?,
            stockDetail: StockDetail?
        ): Boolean {
            // Same checks and order as the instance method, using the arguments instead of the
            // dialog's fields.
            return !isInvalidDepositAccount() && !TradeDialogsKt.isInvalidVirtualTrade(
                contract,
                contractInfo
            ) && !TradeDialogsKt.isInvalidOmnibusTrade(contract, contractInfo) && !isUnTradableStock(stockDetail)
        }

        fun isUnTradableStock(stockDetail: StockDetail?): Boolean {
            // Applies only to FdOrNd accounts; a stock is untradable if it is a blocked A share or
            // is OTC, a future, Si or Au, and a null detail always passes.
            if (TigerAccountModel.isUsingFdOrNd()
                && (stockDetail?.isAStockUnTradable() == true
                        || stockDetail?.run { isOTC || isFuture || isSi || isAu } == true)
            ) {
                // Futures get a general unsupported message; other cases name the current account
                // in the message.
                if (stockDetail?.isFuture == true) {
                    Toasts.show(ResourceUtil.getString(R.string.common_current_account_does_not_support))
                } else {
                    Toasts.show(
                        ResourceUtil.getString(
                            R.string.common_the_s_does_not_support,
                            ElmeRioModel.getAccountName()
                        )
                    )
                }
                return true
            }
            return false
        }
    }
}
