/*
 * Shows a bottom confirmation dialog that previews an order and then submits it. newFragment
 * stores the order and its quote, contract, holding and coupon data in fields. onViewCreated
 * creates the fee child fragment and then calls setData, which fills every preview row, tip and
 * warning from those fields. Submission starts from the place_order button after trade-password
 * verification, or directly from the activity view model's clickTrade signal. onPlaceOrderClick
 * swaps the content for a loading animation. The TRADE_ORDER_PLACE and TRADE_ORDER_MODIFY
 * broadcasts then lead to onPlaceOrderComplete, which may first create a recurring plan, then
 * plays a success animation and reports to OnPlaceOrderListener.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.stock.model.StockDetailFracShareGuideViewModel
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.CheckOrderResult
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModelKt
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.utils.launch
import base.stock.tools.L
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.isSuccessWithoutError
import base.stock.tools.format
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.isVisible
import base.stock.tools.orFalse
import base.stock.tools.toJson
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.trade.ui.widget.PlaceOrderBasicOrderAdditionalPreviewLite
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.fund.RspPeriod
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.StockRICreateParam
import com.quaroza.kernel.data.quote.isSuccessWithoutError
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.TradeInfo
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.interfaces.SimplePAGViewListener
import com.quaroza.stock.ui.drawable.PaddingLineDrawable
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.drawable.TextDrawable
import com.quaroza.stock.ui.richText.VerticalImageSpan
import com.quaroza.stock.ui.widget.LeftRightTextView
import com.quaroza.stock.ui.widget.PnlCurveLiteView
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stock.utils.VerifyTradeCompat
import com.quaroza.stock.utils.formatCurrency
import kotlinx.coroutines.Dispatchers
import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * Acts as its own click listener, but onClick only handles the place_order id.
 */
class PlaceOrderLitePreviewDialogFragment : BasePlaceOrderDialogFragment(), View.OnClickListener {

    /**
     * Callback from the dialog to its host. On failure it is called right away with a null
     * frequency. On success it is called only after the success animation ends.
     */
    interface OnPlaceOrderListener {
        /**
         * isModify is true when the result came from the TRADE_ORDER_MODIFY broadcast.
         * frequencyType is non-null only when the recurring plan was created successfully.
         */
        fun onPlaceOrderComplete(dialog: PlaceOrderLitePreviewDialogFragment, intent: Intent, isModify: Boolean, frequencyType: Int?)
    }

    companion object {
        /**
         * Values are assigned to plain fields, not to an arguments bundle. A fragment that the
         * framework recreates with the no-argument constructor therefore starts with order null,
         * and onViewCreated then skips setData.
         */
        @JvmStatic
        fun newFragment(
                contract: IBContract?,
                stockMarket: StockMarket?, contractInfo: ContractInfo?, order: Order,
                holding: Holding?, tradeQuantityData: TradeQuantityData? = null,
                frequencyType: Int? = null,
                orderCoupon: OrderCoupon?,
                checkOrderResult: CheckOrderResult? = null
        ): PlaceOrderLitePreviewDialogFragment {
            val fragment = PlaceOrderLitePreviewDialogFragment()
            fragment.contract = contract
            fragment.stockMarket = stockMarket
            fragment.contractInfo = contractInfo
            fragment.order = order
            fragment.holding = holding
            fragment.tradeQuantityData = tradeQuantityData
            fragment.frequencyType = frequencyType
            fragment.orderCoupon = orderCoupon
            fragment.checkOrderResult = checkOrderResult
            return fragment
        }
    }

    /**
     * activityViewModels shares this instance with the host activity. The dialog writes the
     * highlight rectangle into it and listens to its clickTrade signal.
     */
    private val activityViewModel: StockDetailFracShareGuideViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated before setData runs. setData calls setOrder on it, so setData must
     * not run earlier, or the lateinit access throws.
     */
    private lateinit var estimatedFeesFragment: PlaceOrderLiteEstimatedFeesFragment

    /**
     * Every view getter calls requireView().findViewById on each access, with no caching. So each
     * one throws IllegalStateException when used before the view exists or after it is destroyed.
     */
    private val vAbHolder get() = requireView().findViewById<View>(R.id.ab_holder)
    private val vWarnContainer get() = requireView().findViewById<View>(R.id.warn_container)
    private val vLayoutContent get() = requireView().findViewById<View>(R.id.layout_content)
    private val vPreviewTitle get() = requireView().findViewById<TextView>(R.id.preview_title)
    private val vPreviewRegion get() = requireView().findViewById<ImageView>(R.id.preview_region)
    private val vPreviewAccountTag get() = requireView().findViewById<ImageView>(R.id.preview_account_tag)
    private val vPreviewSubTitle get() = requireView().findViewById<TextView>(R.id.preview_sub_title)
    private val vPreviewQuantity get() = requireView().findViewById<LeftRightTextView>(R.id.preview_quantity)
    private val vPreviewQuantityExtra get() = requireView().findViewById<TextView>(R.id.preview_quantity_extra)
    private val vPreviewStopPrice get() = requireView().findViewById<LeftRightTextView>(R.id.preview_stop_price)
    private val vPreviewPrice get() = requireView().findViewById<LeftRightTextView>(R.id.preview_price)
    private val vAccruedInterest get() = requireView().findViewById<LeftRightTextView>(R.id.accrued_interest)
    private val vPreviewEstimatedCredit get() = requireView().findViewById<LeftRightTextView>(R.id.preview_estimated_credit)
    private val vPreviewPnlCurve get() = requireView().findViewById<PnlCurveLiteView>(R.id.preview_pnl_curve)
    private val vAdditionPreviewView get() = requireView().findViewById<PlaceOrderBasicOrderAdditionalPreviewLite>(R.id.addition_preview_view)
    private val vLayoutBottom get() = requireView().findViewById<View>(R.id.layout_bottom)
    private val vOrderTipsContainer get() = requireView().findViewById<ViewGroup>(R.id.order_tips_container)
    private val vOrderTips get() = requireView().findViewById<TextView>(R.id.order_tips)
    private val vCdpSellAcknowledgeLayout get() = requireView().findViewById<View>(R.id.cdp_sell_acknowledge_layout)
    private val vCdpSellAcknowledgeCheckbox get() = requireView().findViewById<CheckBox>(R.id.cdp_sell_acknowledge_checkbox)
    private val vPlaceOrder get() = requireView().findViewById<TextView>(R.id.place_order)
    private val vOrderWarning get() = requireView().findViewById<TextView>(R.id.order_warning)
    private val vPreviewOptionFrequency get() = requireView().findViewById<LeftRightTextView>(R.id.preview_option_frequency)
    private val vLayoutLoad get() = requireView().findViewById<View>(R.id.layout_load)
    private val vLoadAnim get() = requireView().findViewById<ViewGroup>(R.id.load_anim)
    private val vLoadText get() = requireView().findViewById<TextView>(R.id.load_text)
    private val vBondPtm get() = requireView().findViewById<LeftRightTextView>(R.id.bond_ptm)
    private val vBondYtm get() = requireView().findViewById<LeftRightTextView>(R.id.bond_ytm)

    /**
     * These fields are filled by newFragment. setData replaces order with the order it renders,
     * and every later step reads that field.
     */
    private var contract: IBContract? = null
    private var stockMarket: StockMarket? = null
    private var contractInfo: ContractInfo? = null
    private var order: Order? = null
    private var holding: Holding? = null
    private var tradeQuantityData: TradeQuantityData? = null
    /**
     * null and 1 mean no recurrence. onPlaceOrderComplete maps 2 to DAY, 3 to WEEK and any other
     * value to MONTH.
     */
    private var frequencyType: Int? = null // 期权
    private var orderCoupon: OrderCoupon? = null
    private var checkOrderResult: CheckOrderResult? = null

    var onPlaceOrderListener: OnPlaceOrderListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The container is ignored because ViewUtil inflates the layout on its own.
        return ViewUtil.newInstance(requireContext(), R.layout.layout_place_order_lite_preview)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the area outside the content dismisses the dialog. setCancelable later removes
        // or restores this listener.
        vAbHolder.setOnClickListener { dismissAllowingStateLoss() }
        estimatedFeesFragment = PlaceOrderLiteEstimatedFeesFragment()
        // commit is asynchronous. setData still calls estimatedFeesFragment.setOrder on the
        // instance directly in the same pass.
        childFragmentManager.beginTransaction()
                .replace(R.id.estimated_fees_fragment_container, estimatedFeesFragment)
                .commit()

        // The account tag appears only when a virtual account is in use.
        vPreviewAccountTag.visibleOrGone(TigerAccountModel.isUsingVirtual())

        // Stores the acknowledgement under the common key cdp_sell_acknowledge as "1" or "0".
        // setData reads it back with isCommonTrue, so a checked box carries over to later
        // previews.
        vCdpSellAcknowledgeCheckbox.setOnCheckedChangeListener { view, isChecked ->
            TradePrefs.setCommon("cdp_sell_acknowledge", if (isChecked) "1" else "0")
        }

        vPlaceOrder.setOnClickListener(this)

        // Without an order, no row is filled and the layout defaults stay.
        order?.let {
            setData(contract, stockMarket, contractInfo, it, holding, frequencyType, orderCoupon, checkOrderResult)
        }

        // 自己获取一下 位置
        vPreviewTitle.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            // Waits until the button has a size, then publishes a rectangle in screen coordinates.
            // It runs from 10dp above the title to 10dp past the button on the left, right and
            // bottom. Example with offset 30px: title top 400 and button at x 40, y 900, size 600
            // by 120 gives (10, 370, 670, 1050). The listener removes itself after one success.
            // Returning true lets every frame draw.
            override fun onPreDraw(): Boolean {
                if (vPlaceOrder.width > 0 && vPlaceOrder.height > 0) {
                    val offsetSize = DensityUtil.dp2px(10f)
                    val locations = IntArray(2)

                    vPreviewTitle.getLocationOnScreen(locations)
                    val y = locations[1] - offsetSize

                    vPlaceOrder.getLocationOnScreen(locations)
                    val x = locations[0] - offsetSize
                    val x2 = locations[0] + vPlaceOrder.width + offsetSize
                    val y2 = locations[1] + vPlaceOrder.height + offsetSize
                    val targetRect = RectF(x.toFloat(), y.toFloat(), x2.toFloat(), y2.toFloat())
                    activityViewModel.setTargetRect(targetRect)
                    vPreviewTitle.viewTreeObserver.removeOnPreDrawListener(this)
                }
                return true
            }

        })

        // This path calls onPlaceOrderClick directly. It skips the fast-click guard and the
        // trade-password check that onClick applies.
        activityViewModel.clickTrade.observe(viewLifecycleOwner, {
            // 一键下单
            onPlaceOrderClick()
        })

        // Each divider row gets its own PaddingLineDrawable with zero padding. The limit price row
        // gets one later in setData, and only when the stop row is visible.
        vPreviewQuantity.background = PaddingLineDrawable(requireContext(), 2).apply {
            setPadding(0)
        }
        vAccruedInterest.background = PaddingLineDrawable(requireContext(), 2).apply {
            setPadding(0)
        }
        vPreviewEstimatedCredit.background = PaddingLineDrawable(requireContext(), 2).apply {
            setPadding(0)
        }
        vPreviewOptionFrequency.background = PaddingLineDrawable(requireContext(), 2).apply {
            setPadding(0)
        }
        vBondPtm.background = PaddingLineDrawable(requireContext(), 2).apply {
            setPadding(0)
        }
        vBondYtm.background = PaddingLineDrawable(requireContext(), 2).apply {
            setPadding(0)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sets the dialog window type to TYPE_BASE_APPLICATION before the dialog is returned.
        dialog.window?.apply {
            val type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION
            setType(type)
        }
        return dialog
    }

    /**
     * Renders one order into the preview. It also stores that order so that submission and the
     * completion callbacks use the same instance.
     */
    private fun setData(
            contract: IBContract?,
            stockMarket: StockMarket?, contractInfo: ContractInfo?, order: Order,
            holding: Holding?, frequencyType: Int?, orderCoupon: OrderCoupon?, checkOrderResult: CheckOrderResult? = null
    ) {
        this.order = order

        // The fee fragment receives the order, the coupon and the check result, and renders the
        // fee rows itself.
        estimatedFeesFragment.setOrder(order, orderCoupon, checkOrderResult)

        // A missing orientation is treated as BUY. This decides the title colour, the button
        // background, the button label and the debit test for options.
        val orientation = order.orientation ?: OrderOrientation.BUY

        vPreviewTitle.setTextColor(orientation.displayColor)
        // The title checks option first, then multi-leg (MLEG), then bond, then the plain symbol.
        // An order matching more than one type takes the first match.
        if (order.isOption()) {
            vPreviewTitle.text = "${orientation.name} ${order.right?.name}"
            vPreviewSubTitle.text = order.fullSymbol ?: ""
        } else if (order.isMLEG()) {
            vPreviewTitle.text = "${order.underlyingSymbol} ${order.comboTypeDesc ?: "MLEG"}"
            vPreviewSubTitle.text = order.mlegsKey(false)
        } else if (order.isBond()) {
            vPreviewTitle.text = "${orientation.displayName.uppercase()} ${contractInfo?.majorDescription ?: ""}"
            vPreviewSubTitle.text = contractInfo?.extraDescription ?: ""
        } else {
            vPreviewTitle.text = "${orientation.name} ${order.pureSymbol}"
            vPreviewSubTitle.text = order.nameCN ?: ""
        }

        vPreviewRegion.setImageResource(UIUtils.getRegionImageRes(order.region))
        vPreviewRegion.visible()

        vPreviewQuantity.setTextRight(order.totalQuantityString)
        // 期权单独显示
        stockMarket?.apply {
            if (isOption()) {
                vPreviewQuantity.setTextLeft(R.string.common_contracts)
                vPreviewQuantityExtra.text = ResourceUtil.getString(
                        R.string.common_s_contracts_s_share,
                        "1",
                        NumberUtil.formatNumber(multiplier, 0, 2)
                )
                vPreviewQuantityExtra.visible()
                vPreviewQuantity.setPadding(
                        vPreviewQuantity.paddingLeft,
                        vPreviewQuantity.paddingTop,
                        vPreviewQuantity.paddingRight,
                        0
                )
            } else {
                // Bonds show nominal value, amount orders show estimated shares, and every other
                // order shows order shares.
                vPreviewQuantity.setTextLeft(
                        if (order.isBond()) {
                            R.string.mobile_comm_common_nominal_value
                        } else if (order.isAmountOrder) {
                            R.string.mobile_comm_common_estimated_shares
                        } else {
                            R.string.mobile_comm_common_order_page_shares
                        }
                )
                vPreviewQuantityExtra.gone()
            }
        } ?: run {
            vPreviewQuantity.setTextLeft(
                    if (order.isBond()) {
                        R.string.mobile_comm_common_nominal_value
                    } else if (order.isAmountOrder) {
                        R.string.mobile_comm_common_estimated_shares
                    } else {
                        R.string.mobile_comm_common_order_page_shares
                    }
            )
            vPreviewQuantityExtra.gone()
        }

        val currency: Currency = Currency.getCurrencyByName(order.currency)

        // Visibility here follows stockMarket.isBond, while the title and the PTM/YTM rows follow
        // order.isBond. Interest is interestPerFaceValue times the quantity divided by faceValue.
        // Example: 12.5 per face value of 1000 for quantity 5000 gives 62.5. If either bond field
        // is missing, only the right text becomes "--" and the left label keeps its layout
        // default.
        if (stockMarket?.isBond().orFalse()) {
            vAccruedInterest.visible()
            val interestPerFaceValue = contractInfo?.bondResp?.interestPerFaceValue
            val faceValue = contractInfo?.bondResp?.faceValue
            if (interestPerFaceValue != null && faceValue != null) {
                val interest = interestPerFaceValue * (order.scaledTotalQuantity / faceValue)
                vAccruedInterest.setTextLeft(getString(R.string.mobile_comm_common_accrued_int_commi))
                vAccruedInterest.setTextRight(interest.format().formatCurrency(currency))
            } else {
                vAccruedInterest.setTextRight("--")
            }
        } else {
            vAccruedInterest.gone()
        }

        // Stop
        if (order.getType()?.hasStop() == true) {
            vPreviewStopPrice.setTextRight(order.stopPriceOriginInput.formatCurrency(currency))
            vPreviewStopPrice.visible()
        } else {
            vPreviewStopPrice.gone()
        }

        // Limit
        if (contract?.isMLEG() == true) {
            vPreviewPrice.setTextLeft(R.string.mobile_comm_common_net_price)
        } else {
            vPreviewPrice.setTextLeft(R.string.common_limit_price)
        }

        // Multi-leg orders show the net price as it was typed, and other orders show the original
        // limit input. The stop row visibility was set just above, so the divider is added only
        // when a stop row sits beside this one.
        if (order.getType()?.hasLimit() == true) {
            val priceString = if (order.isMLEG()) order.limitPriceFromEditString else order.limitPriceOriginInput
            vPreviewPrice.setTextRight(priceString.formatCurrency(currency))
            vPreviewPrice.visible()
            // 如果有 stop 需要在加虚线
            val paddingLineDrawable = if (vPreviewStopPrice.isVisible) {
                PaddingLineDrawable(requireContext(), 2).apply {
                    setPadding(0)
                }
            } else {
                null
            }

            vPreviewPrice.background = paddingLineDrawable
        } else {
            vPreviewPrice.gone()
        }

        // Estimated
        if (order.isMLEG() || order.isOption()) {
            val totalPriceKey = SpannableStringBuilder(ResourceUtil.getString(R.string.mobile_comm_common_estimated_total))
            val isDebit = if (order.isOption()) {
                orientation == OrderOrientation.BUY
            } else {
                order.limitPrice > 0.0 || (!order.modify && order.limitPrice == 0.0 && order.orientation == OrderOrientation.BUY)
            }
            val creditOrDebit = TextDrawable(vPreviewEstimatedCredit.context)
            creditOrDebit.text = ResourceUtil.getString(if (isDebit) R.string.mobile_comm_common_debit else R.string.mobile_comm_common_credit)
            creditOrDebit.setTextColor(ColorConfigs.getColor(if (isDebit) -1.0 else 1.0))
            creditOrDebit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            val hPadding = DensityUtil.dp2px(4f)
            val vPadding = DensityUtil.dp2px(2f)
            creditOrDebit.setPadding(hPadding, vPadding, hPadding, vPadding)
            creditOrDebit.setBackgroundStyle(Paint.Style.STROKE, DensityUtil.dp2px(0.5f))
            creditOrDebit.setBackground(ColorConfigs.getColor(if (isDebit) -1.0 else 1.0), DensityUtil.dp2px(2f))
            creditOrDebit.setBounds(0, 0, creditOrDebit.intrinsicWidth, creditOrDebit.intrinsicHeight)
            val creditOrDebitString = SpannableString(creditOrDebit.text)
            creditOrDebitString.setSpan(VerticalImageSpan(creditOrDebit, 0, 0), 0, creditOrDebitString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            totalPriceKey.append(" ").append(creditOrDebitString)
            vPreviewEstimatedCredit.setTextLeft(totalPriceKey)
        } else {
            vPreviewEstimatedCredit.setTextLeft(R.string.mobile_comm_common_estimated_total)
        }
        // A null isMarket counts as not market. So only option market orders take the quote-based
        // branch, and every other order uses getTotalPriceString.
        val isMarket = order.getType()?.isMarket
        if (!order.isOption() || isMarket == null || isMarket == false) {
            var totalPriceString = order.getTotalPriceString(contractInfo)
            // 组合单不显示负号
            if (order.isMLEG() && totalPriceString != null && totalPriceString.startsWith("-")) {
                totalPriceString = totalPriceString.substring(1)
            }
            vPreviewEstimatedCredit.setTextRight(totalPriceString.formatCurrency(currency))
        } else {
            // 期权市价预估总额需要刷新
            val refreshPrice = if (order.orientation == OrderOrientation.BUY) {
                stockMarket?.askPrice
            } else {
                stockMarket?.bidPrice
            }.let {
                if (it == null || it <= 0) {
                    order.latestPrice
                } else {
                    it
                }
            }
            val totalAmount = refreshPrice * order.getTotalShares()
            vPreviewEstimatedCredit.setTextRight(totalAmount.format().formatCurrency(currency))
        }

        // bond ptm
        if (order.isBond()) {
            // PTM appears only for bonds when the check result has a ptm value and isTradeUp is
            // false. It is formatted with 2 decimals.
            if (checkOrderResult?.bondPreview?.ptm != null && KernelService.getAndroidService().isTradeUp.not()) {
                vBondPtm.visible()
                vBondPtm.setTextRight(NumberUtil.formatPrice(checkOrderResult!!.bondPreview!!.ptm!!, 2))
            } else {
                vBondPtm.gone()
            }
        } else {
            vBondPtm.gone()
        }

        // bond ytm
        if (order.isBond()) {
            // YTM shows "--" for NaN and "<0" for a negative value. Otherwise the value is scaled
            // by 100 before formatting with 3 decimals, so 0.04235 becomes 4.235 followed by %.
            if (checkOrderResult?.bondPreview?.ytm != null && KernelService.getAndroidService().isTradeUp.not()) {
                if (checkOrderResult!!.bondPreview!!.ytm!!.isNaN()) {
                    vBondYtm.setTextRight("--")
                } else if (checkOrderResult!!.bondPreview!!.ytm!! < 0) {
                    vBondYtm.setTextRight("<0")
                } else {
                    vBondYtm.setTextRight("${NumberUtil.formatNumber(checkOrderResult!!.bondPreview!!.ytm!! * 100, 3)}%")
                }
                vBondYtm.visible()
            } else {
                vBondYtm.gone()
            }
        } else {
            vBondYtm.gone()
        }

        // 提示
        val sbTips = StringBuilder()

        // 美股限价总单执行提示
        if (order.getType() == OrderType.LMT && order.isUs) {
            // The tip appears only for US limit orders placed outside the US session, and only for
            // amount orders or fractional quantities. Example: an LMT order for 2.5 shares outside
            // market hours. Any further tip would be joined with a blank line.
            if (!QuoteTime.duringUsMarket && (order.isAmountOrder || !NumberUtil.isInteger(order.scaledTotalQuantity))) {
                if (sbTips.isNotEmpty()) sbTips.append("\n\n")
                sbTips.append(ResourceUtil.getString(R.string.mobile_comm_common_order_executed_930))
            }
        }

        // 显示内容
        if (sbTips.isNotEmpty()) {
            vOrderTips.text = sbTips
            vOrderTipsContainer.visible()
        } else {
            vOrderTipsContainer.gone()
        }

        // cdp sell
        order.isCDPSell.apply {
            vCdpSellAcknowledgeLayout.visibleOrGone(this)
            vCdpSellAcknowledgeCheckbox.isChecked = TradePrefs.isCommonTrue("cdp_sell_acknowledge")
        }

        vPlaceOrder.background = TradeUiUtils.displayBackgroundResourceDrawable(orientation, context)
        vPlaceOrder.setText(if (orientation == OrderOrientation.BUY) R.string.common_place_buy_order else R.string.common_place_sell_order)


        /**
         * 底部Warning
         */
        // 显示内容
        val sbWarning = StringBuilder()

        // 市价单默认提示
        if (order.getType() == OrderType.MKT) {
            if (sbWarning.isNotEmpty()) sbWarning.append("\n\n")
            sbWarning.append(ResourceUtil.getString(R.string.common_your_order_will_be_executed))
        }


        // 显示内容
        if (sbWarning.isNotEmpty()) {
            vOrderWarning.text = sbWarning
            vOrderWarning.visible()
        } else {
            vOrderWarning.gone()
        }

        // Non-bond orders use 0.0. Bond orders use 0.0 when contractInfo or either bond field is
        // missing. The result feeds the loan estimate in WarnViewHolder.
        val bondInterest = when {
            order.isBond -> contractInfo?.let {
                val faceValue = it.bondResp?.faceValue
                val interestPerFaceValue = it.bondResp?.interestPerFaceValue
                if (faceValue != null && interestPerFaceValue != null) {
                    order.getBondInterest(faceValue, interestPerFaceValue)
                } else {
                    null
                }
            } ?: 0.0
            else -> 0.0
        }

        /**
         * 借款 提示
         */
        WarnViewHolder(vWarnContainer).render(order, tradeQuantityData, bondInterest)


        // 期权频率
        if (frequencyType == null || frequencyType == 1) {
            vPreviewOptionFrequency.gone()
        } else {
            vPreviewOptionFrequency.visible()
            vPreviewOptionFrequency.setTextRight(
                    PlaceOrderLiteHelper.getFrequencyTypeName(
                            frequencyType, QuoteTime.serverTime,
                            order.getRegion()
                    )
            )
        }

        // 盈亏曲线
        PlaceOrderLiteHelper.updatePnlCurve(
                vPreviewPnlCurve, vPreviewPnlCurve,
                stockMarket, order.currency, order.getType() ?: OrderType.LMT, orientation, order.limitPrice, order.scaledTotalQuantity, holding
        )

        vAdditionPreviewView.setData(order)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // 交易
        registerEvent(Event.TRADE_ORDER_PLACE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onPlaceOrderComplete(intent, false)
            }
        })
        registerEvent(Event.TRADE_ORDER_MODIFY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onPlaceOrderComplete(intent, true)
            }
        })
    }

    /**
     * Repeated fast taps are dropped by the fast-click guard. The trade password is verified with
     * a TradeInfo that carries the modify flag, and only then does submission run on the main
     * dispatcher.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.place_order -> {
                if (ViewUtil.isFastClick()) return
                if (order == null) {
                    L.codeWithLogcat("PlaceOrderLitePreviewDialogFragment -> onClick -> order is null")
                    return
                }

                VerifyTradeCompat.verifyTradePwd(requireActivity(), TradeInfo.createTradeInfo(order!!, order!!.modify)) {
                    launch(Dispatchers.Main) {
                        onPlaceOrderClick()
                    }
                }
            }
        }
    }

    /**
     * A CDP sell needs the acknowledgement box checked. If it is not, the box shakes and nothing
     * is submitted. After that check, the dialog becomes non-cancelable, which also clears the
     * outside-tap listener through the setCancelable override. Then the order is handed to
     * ElmeRioModel.placeOrder.
     */
    internal fun onPlaceOrderClick() {
        // 按钮点击后不可再动
        L.codeWithLogcat("PlaceOrderLitePreviewDialogFragment -> onPlaceOrderClick")
        order?.apply {
            // cdp 卖出需要判断勾选项
            if (isCDPSell() && vCdpSellAcknowledgeCheckbox.isChecked.not()) {
                ViewUtil.shake(vCdpSellAcknowledgeCheckbox)
                return
            }
            isCancelable = false

            // 下单
            ElmeRioModel.placeOrder(this)

            L.codeWithLogcat("PlaceOrderLitePreviewDialogFragment -> ElmeRioModel.placeOrder(order!!)")

            // The preview and buttons are hidden in favour of the loading layout. A repeat count
            // of 0 makes the loading animation loop until onPlaceOrderSuccess replaces it.
            vLayoutContent.gone()
            vLayoutBottom.gone()
            vLayoutLoad.visible()
            vLoadAnim.apply {
                removeAllViews()
                val pAGView = PAGView(context)
                pAGView.setComposition(PAGFile.Load(pAGView.context.assets, TradeUiUtils.getTradeLoadingPag(pAGView.context)))
                pAGView.setRepeatCount(0)
                pAGView.play()
                addView(pAGView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            vLoadText.setText(R.string.common_order_is_being_submitted)

            // 下单埋点
            val orderType = if (this.isAmountOrder) {
                "${this.getType()?.name}_Monetary"
            } else {
                if (!NumberUtil.isInteger(this.scaledTotalQuantity)) {
                    "${this.getType()?.name}_Frac"
                } else {
                    if (this.hasAttachedOcaOrder()) {
                        "${this.getType()?.name}_OCA"
                    } else {
                        this.getType()?.name ?: ""
                    }
                }
            }

            val params = mutableMapOf("symbol" to order!!.key, "order_type" to orderType)
            PlaceOrderTrackHelper.onActionClick("lite版下单页", this@PlaceOrderLitePreviewDialogFragment.contract, "提交订单", params)

            // For bond contracts, the ISIN sent to tracking is the symbol cut at ".BOND". Example:
            // ABC.BOND gives ABC.
            if (this@PlaceOrderLitePreviewDialogFragment.contract?.isBond().orFalse()) {
                var isin = this@PlaceOrderLitePreviewDialogFragment.contract!!.symbol
                if (isin.endsWith(".BOND")) {
                    isin = isin.substring(0, isin.indexOf(".BOND"))
                }
                TrackUtils.onActionClick("债券下单页", "bond_order_submit",
                        mapOf("ISIN" to isin))
            }
        }
    }

    /**
     * A failed result goes straight to the listener with a null frequency, and the loading
     * animation keeps running. A successful result skips plan creation when the order, its symbol
     * or the frequency is missing, or when the frequency is 1.
     */
    private fun onPlaceOrderComplete(intent: Intent, isModify: Boolean) {
        L.codeWithLogcat("PlaceOrderLitePreviewDialogFragment -> onPlaceOrderComplete -> ${intent.toJson()}")
        if (intent.isSuccessWithoutError()) {
            if (order == null || order!!.symbol == null || frequencyType == null) {
                onPlaceOrderSuccess(intent, isModify, null)
                return
            }

            if (this@PlaceOrderLitePreviewDialogFragment.frequencyType != 1) {
                // 2 maps to DAY with value 1. 3 maps to WEEK with the weekday of the server time
                // in the order region. Any other value maps to MONTH with the day chosen by
                // getFrequencyDayOfMonth.
                val rspPeriod = when (frequencyType) {
                    2 -> {
                        RspPeriod.DAY
                    }
                    3 -> {
                        RspPeriod.WEEK
                    }
                    else -> {
                        RspPeriod.MONTH
                    }
                }

                val rspPeriodValue = if (RspPeriod.MONTH == rspPeriod) {
                    PlaceOrderLiteHelper.getFrequencyDayOfMonth(QuoteTime.serverTime, order!!.getRegion())
                } else if (RspPeriod.DAY == rspPeriod) {
                    1 // 默认
                } else {
                    TimeUtil.getDayOfWeek(QuoteTime.serverTime, order!!.getRegion())
                }

                // The plan is created as a stock plan for the order's symbol and totalCashAmount.
                // A missing order currency defaults to USD for both currency arguments.
                val param = StockRICreateParam(
                        SecType.STK.name,
                        order!!.symbol!!,
                        order!!.totalCashAmount,
                        rspPeriod.name,
                        rspPeriodValue,
                        false,
                        order!!.currency ?: "USD",
                        order!!.currency ?: "USD",
                        "PRIME",
                        null
                )

                // The order itself has already succeeded, so both outcomes show success. The
                // frequency is forwarded only when the response succeeds without error and has
                // data.
                KernelService.getStockRIService()
                        .createRI(param)
                        .scheduleUIResumed(this@PlaceOrderLitePreviewDialogFragment)
                        .whenComplete { t, u ->
                            if (t != null && t.isSuccessWithoutError && t.data != null) {
                                onPlaceOrderSuccess(intent, isModify, this@PlaceOrderLitePreviewDialogFragment.frequencyType)
                            } else {
                                onPlaceOrderSuccess(intent, isModify, null)
                            }
                        }
            } else {
                onPlaceOrderSuccess(intent, isModify, null)
            }
        } else {
            onPlaceOrderListener?.apply {
                onPlaceOrderComplete(this@PlaceOrderLitePreviewDialogFragment, intent, isModify, null)
            }
        }
    }

    /**
     * 所有成功请用此处
     */
    private fun onPlaceOrderSuccess(intent: Intent, isModify: Boolean, frequencyType: Int?) {
        L.codeWithLogcat("PlaceOrderLitePreviewDialogFragment -> onPlaceOrderSuccess")
        vLoadAnim.apply {
            removeAllViews()
            isCancelable = false
            val pAGView = PAGView(context)
            pAGView.setComposition(PAGFile.Load(pAGView.context.assets, TradeUiUtils.getTradeLoadOKPag(pAGView.context)))
            pAGView.addListener(object : SimplePAGViewListener() {
                override fun onAnimationEnd(view: PAGView) {
                    L.codeWithLogcat("PlaceOrderLitePreviewDialogFragment -> onPlaceOrderSuccess -> onAnimationEnd")
                    onPlaceOrderListener?.apply {
                        onPlaceOrderComplete(this@PlaceOrderLitePreviewDialogFragment, intent, isModify, frequencyType)
                    }
                }
            })
            pAGView.play()
            addView(pAGView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        vLoadText.setText(R.string.common_order_received_1)
    }

    /**
     * Keeps the outside-tap dismissal in step with cancelability. It reads vAbHolder through
     * requireView, so it throws if called while there is no view.
     */
    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        if (cancelable) {
            vAbHolder.setOnClickListener {
                dismissAllowingStateLoss()
            }
        } else {
            vAbHolder.setOnClickListener(null)
        }
    }

    /**
     * Looks up the warning views once from the container. init gives the container a rounded 8dp
     * background from the theme colour colorA5. The fold toggle flips the body text and sets the
     * label to match the new visibility.
     */
    class WarnViewHolder(val vWarnContainer: View) {
        val vWarnIcon = vWarnContainer.findViewById<ImageView>(R.id.warn_icon)
        val vFoldUn = vWarnContainer.findViewById<TextView>(R.id.fold_un)
        val vWarmTitle = vWarnContainer.findViewById<TextView>(R.id.warm_title)
        val vWarmText = vWarnContainer.findViewById<TextView>(R.id.warm_text)

        init {
            vWarnContainer.background = RoundedRectColorDrawable(
                    ResourceUtil.getColorFromTheme(vWarnContainer.context, R.attr.colorA5),
                    DensityUtil.dp2px(8f)
            )

            vFoldUn.setOnClickListener {
                vWarmText.visibleOrGone(!vWarmText.isVisible)
                vFoldUn.setText(if (vWarmText.isVisible) R.string.common_fold else R.string.common_unfold)
            }
        }

        /**
         * The container shows only when getOrderLoan returns an amount above zero. Amounts of 0.01
         * or more pass 2 as the digit limit, and smaller ones pass 5, so a value like 0.0042 keeps
         * its digits. The currency name is appended with no space.
         */
        fun render(order: Order, tradeQuantityData: TradeQuantityData? = null, interest: Double = 0.0) {
            val loan = ElmeRioDataModelKt.getOrderLoan(order, tradeQuantityData, interest)
            if (loan != null && loan.amount > 0) {
                val loanString = NumberUtil.formatNumber(loan.amount, 2, if (loan.amount >= 0.01) 2 else 5, true) + "${loan.currency.name}"

                // In auto-repay mode the title is fixed, and the body holds the loan text with the
                // amount highlighted. The body starts collapsed behind the unfold toggle.
                // Otherwise the highlighted text goes into the title, and the toggle and body are
                // hidden.
                if (ElmeRioModel.showAutoRepayWhenPlaceOrder(SegType.fromContract(order))) {
                    vWarmTitle.text = ResourceUtil.getString(R.string.mobile_comm_common_auto_repay_reminder)
                    val text = ResourceUtil.getString(R.string.mobile_comm_common_insufficient_fund_currency, loanString)
                    vWarmText.text = StringUtil.getColorTextSpannable(
                            text, R.color.red_f75d, true, loanString
                    )
                    vFoldUn.setText(R.string.common_unfold)
                    vFoldUn.visible()
                    vWarmText.gone()
                } else {
                    val text = ResourceUtil.getString(R.string.common_after_the_order_is_placed_2, loanString)
                    vWarmTitle.text = StringUtil.getColorTextSpannable(
                            text, R.color.red_f75d, true, loanString
                    )
                    vFoldUn.gone()
                    vWarmText.gone()
                }
                vWarnContainer.visible()
            } else {
                vWarnContainer.gone()
            }
        }
    }
}
