/*
 * Shows the confirmation dialog after a lite order is submitted or modified. The factory stores
 * the order and its context in fields, then onViewCreated attaches an estimated-fees child
 * fragment, looks up the stored copy of the order by id and calls renderOrder to fill the summary
 * rows. renderOrder reads the shared fields (contractInfo, checkOrderResult, tradeQuantityData,
 * frequencyType, isModify) and shows or hides rows by order kind: option, multi-leg, bond, stock
 * or amount order. It runs again whenever a successful ORDER_DETAIL broadcast arrives. Pausing
 * broadcasts a place-order-complete event, and dismissing finishes the host activity.
 */
package base.stock.trade.ui.placeorder

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.CheckOrderResult
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioDataModelKt
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.format
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.widget.PlaceOrderBasicOrderAdditionalPreviewLite
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.navigation.IStockRINavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.drawable.PaddingLineDrawable
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.drawable.TextDrawable
import com.quaroza.stock.ui.richText.LinkClickSpan
import com.quaroza.stock.ui.richText.VerticalImageSpan
import com.quaroza.stock.ui.widget.LeftRightTextView
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stock.utils.formatCurrency
import base.stock.tools.lazyFind

/**
 * Handles its own clicks for the view-order and close buttons through View.OnClickListener.
 */
class PlaceOrderLiteResultDialogFragment : BasePlaceOrderDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Hands values over by setting fields directly, not through an arguments Bundle;
         * checkOrderResult defaults to null when callers omit it.
         */
        @JvmStatic
        fun newFragment(
            order: Order, contractInfo: ContractInfo?, frequencyType: Int?, isModify: Boolean,
            tradeQuantityData: TradeQuantityData?, orderCoupon: OrderCoupon?, checkOrderResult: CheckOrderResult? = null
        ): PlaceOrderLiteResultDialogFragment {
            val dialog = PlaceOrderLiteResultDialogFragment()
            dialog.orderSubmited = order
            dialog.contractInfo = contractInfo
            dialog.frequencyType = frequencyType
            dialog.isModify = isModify
            dialog.tradeQuantityData = tradeQuantityData
            dialog.orderCoupon = orderCoupon
            dialog.checkOrderResult = checkOrderResult
            return dialog
        }
    }

    /**
     * Each view is looked up by its id on first access through lazyFind.
     */
    private val vAction by lazyFind<TextView>(R.id.action)
    private val vRegion by lazyFind<ImageView>(R.id.region)
    private val vStatus by lazyFind<TextView>(R.id.status)
    private val vQuantity by lazyFind<LeftRightTextView>(R.id.quantity)
    private val vStopPrice by lazyFind<LeftRightTextView>(R.id.stop_price)
    private val vPrice by lazyFind<LeftRightTextView>(R.id.price)
    private val vAccruedInterest by lazyFind<LeftRightTextView>(R.id.accrued_interest)
    private val vEstimatedCredit by lazyFind<LeftRightTextView>(R.id.estimated_credit)
    private val vAutoRepayContainer by lazyFind<View>(R.id.autorepay_container)
    private val vExtraDescContainer by lazyFind<ViewGroup>(R.id.extra_desc_container)
    private val description by lazyFind<TextView>(R.id.extra_desc)
    private val vViewOrder by lazyFind<View>(R.id.view_order)
    private val vClose by lazyFind<View>(R.id.close)
    private val vOptionFrequency by lazyFind<LeftRightTextView>(R.id.option_frequency)
    private val vOptionSetUpAutoInvest by lazyFind<LeftRightTextView>(R.id.option_set_up_auto_invest)
    private val vBondPtm by lazyFind<LeftRightTextView>(R.id.bond_ptm)
    private val vBondYtm by lazyFind<LeftRightTextView>(R.id.bond_ytm)
    private val vAdditionPreviewView by lazyFind<PlaceOrderBasicOrderAdditionalPreviewLite>(R.id.addition_preview_view)

    /**
     * Evaluated once, on first read, from the submitted order and falls back to 0L when there is
     * none; later broadcasts that re-render a different Order do not change it.
     */
    private val orderId: Long by lazy { orderSubmited?.orderId ?: 0L }

    /**
     * Holds the order most recently passed to renderOrder, which the click tracking in onClick
     * reports.
     */
    private var order: Order? = null
    /**
     * The order given to newFragment; it is rendered first and supplies orderId.
     */
    private var orderSubmited: Order? = null
    /**
     * The copy read from ElmeRioDataModel storage by orderId; only its non-trading-hours flag and
     * message are used, for the tips text.
     */
    private var orderPlaced: Order? = null
    private var contractInfo: ContractInfo? = null
    private var frequencyType: Int? = null
    /**
     * Created in onViewCreated; renderOrder calls setOrder on it, so renderOrder must not run
     * before onViewCreated has assigned it.
     */
    private lateinit var estimatedFeesFragment: PlaceOrderLiteEstimatedFeesFragment
    private var isModify = false
    private var tradeQuantityData: TradeQuantityData? = null
    private var orderCoupon: OrderCoupon? = null
    private var checkOrderResult: CheckOrderResult? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Builds the layout through ViewUtil with the fragment's context; the inflater and
        // container arguments are not used.
        return ViewUtil.newInstance(requireContext(), R.layout.layout_place_order_lite_result)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sets the dialog window type to TYPE_BASE_APPLICATION before the dialog is returned.
        dialog.window?.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fee fragment must exist before renderOrder below, because renderOrder passes the
        // order to it.
        estimatedFeesFragment = PlaceOrderLiteEstimatedFeesFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.estimated_fees_fragment_container, estimatedFeesFragment)
            .commit()

        vViewOrder.setOnClickListener(this)
        vClose.setOnClickListener(this)

        // Read before renderOrder so the tips logic can check the stored order's flag and message.
        orderPlaced = ElmeRioDataModel.currentStorage().getOrder(orderId)
        renderOrder(orderSubmited)

        // Draws divider backgrounds on the fixed rows; vPrice gets its divider inside renderOrder
        // instead, because it depends on whether the stop-price row is visible.
        vQuantity.background = PaddingLineDrawable(requireContext(), 2).apply { setPadding(0) }
        vAccruedInterest.background = PaddingLineDrawable(requireContext(), 2).apply { setPadding(0) }
        vEstimatedCredit.background = PaddingLineDrawable(requireContext(), 2).apply { setPadding(0) }
        vOptionFrequency.background = PaddingLineDrawable(requireContext(), 2).apply { setPadding(0) }
        vOptionSetUpAutoInvest.background = PaddingLineDrawable(requireContext(), 2).apply { setPadding(0) }
        vBondPtm.background = PaddingLineDrawable(requireContext(), 2).apply { setPadding(0) }
        vBondYtm.background = PaddingLineDrawable(requireContext(), 2).apply { setPadding(0) }
    }

    /**
     * With a null order, every row is left as it is and only the additional preview receives null.
     * Otherwise each row's label, value and visibility is rewritten, so repeated calls from
     * broadcasts replace the earlier content.
     */
    private fun renderOrder(order: Order?) {
        if (order != null) {
            // Sends the coupon and check result kept from creation along with the order.
            estimatedFeesFragment.setOrder(order, orderCoupon, checkOrderResult)

            this.order = order

            val isDollarsOrder = order.isAmountOrder
            val currency = Currency.getCurrencyByName(order.currency)
            // A missing orientation is treated as BUY for colour, labels and the debit or credit
            // choice.
            val orientation = order.orientation ?: OrderOrientation.BUY


            vAction.setTextColor(orientation.displayColor)
            // Option titles join the orientation name and the option right name, and the quantity
            // is labelled in contracts.
            if (order.isOption) {
                vAction.text = orientation.name + " " + order.right?.name
                vQuantity.setTextLeft(R.string.common_contracts)
            } else {
                // Multi-leg orders get an empty title. Bonds show the uppercased orientation
                // display name and the contract's major description (empty when contractInfo is
                // null). Other orders show the orientation name and the pure symbol.
                vAction.text = if (order.isMLEG) "" else if (order.isBond) "${orientation.displayName.uppercase()} ${contractInfo?.majorDescription.orEmpty()}" else {
                    orientation.name + " " + order.pureSymbol
                }

                // Amount orders take precedence, so they show estimated shares even when they are
                // bonds.
                vQuantity.setTextLeft(
                    if (isDollarsOrder) R.string.mobile_comm_common_estimated_shares
                    else if (order.isBond) R.string.mobile_comm_common_nominal_value
                    else R.string.mobile_comm_common_order_page_shares
                )
            }

            // Accrued interest is interestPerFaceValue × (scaledTotalQuantity / faceValue). For
            // example, 12.5 per face value, a face value of 1000 and a quantity of 5000 give 12.5
            // × 5 = 62.5. When either value is missing, the right side shows "--" and the left
            // label keeps its layout text.
            if (order.isBond == true) {
                vAccruedInterest.visible()
                val interestPerFaceValue = contractInfo?.bondResp?.interestPerFaceValue?.takeIf { contractInfo?.bondResp != null }
                val faceValue = contractInfo?.bondResp?.faceValue?.takeIf { contractInfo?.bondResp != null }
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

            // The region icon and the received status are set for every non-null order.
            vRegion.setImageResource(UIUtils.getRegionImageRes(order.region))
            vRegion.visible()
            vStatus.setText(R.string.common_order_received_1)
            vQuantity.setTextRight(order.totalQuantityString)

            // The stop-price row appears only for order types whose hasStop() returns true.
            if (order.getType()?.hasStop() == true) {
                vStopPrice.setTextRight(order.getStopPriceText().formatCurrency(currency))
                vStopPrice.visible()
            } else {
                vStopPrice.gone()
            }
            // Multi-leg orders label this row as net price; all other orders label it as limit
            // price.
            if (order.isMLEG) {
                vPrice.setTextLeft(R.string.mobile_comm_common_net_price)
            } else {
                vPrice.setTextLeft(R.string.common_limit_price)
            }
            // Multi-leg orders show limitPriceFromEditString and others show
            // limitPriceOriginInput. The divider depends on vStopPrice visibility, which must be
            // settled by the block above first.
            if (order.getType()?.hasLimit() == true) {
                val pricestring = if (order.isMLEG) order.limitPriceFromEditString else order.limitPriceOriginInput
                vPrice.setTextRight(pricestring.formatCurrency(currency))
                vPrice.visible()
                vPrice.background = if (vStopPrice.isVisible)
                    PaddingLineDrawable(requireContext(), 2).apply { setPadding(0) } else null
            } else {
                vPrice.gone()
            }

            // Options use a debit label for BUY and a credit label for any other orientation.
            if (order.isOption) {
                vEstimatedCredit.setTextLeft(
                    if (orientation == OrderOrientation.BUY) {
                        R.string.common_estimated_debit_1
                    } else {
                        R.string.common_estimated_credit_1
                    }
                )
            } else if (order.isMLEG) {
                val totalPriceKey = SpannableStringBuilder(ResourceUtil.getString(R.string.mobile_comm_common_est))

                // Debit when the limit price is positive, or when it is exactly 0.0 on a BUY order
                // that is not a modification. For example, -1.2 gives credit, and 0.0 gives debit
                // for a new BUY but credit when order.modify is true.
                val isDebit = (order.limitPrice > 0) || (!order.modify && order.limitPrice == 0.0 && order.orientation == OrderOrientation.BUY)

                // Draws the debit or credit tag as an outlined drawable coloured by
                // ColorConfigs.getColor(-1.0) for debit and getColor(1.0) for credit. Its bounds
                // are set to the intrinsic size before it is placed in a span.
                val creditTag = TextDrawable(vEstimatedCredit.context).apply {
                    text = ResourceUtil.getString(if (isDebit) R.string.mobile_comm_common_debit else R.string.mobile_comm_common_credit)
                    setTextColor(ColorConfigs.getColor(if (isDebit) -1.0 else 1.0))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    val horizontalPadding = DensityUtil.dp2px(4f)
                    val verticalPadding = DensityUtil.dp2px(2f)
                    setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                    setBackgroundStyle(Paint.Style.STROKE, DensityUtil.dp2px(0.5f))
                    setBackground(ColorConfigs.getColor(if (isDebit) -1.0 else 1.0), DensityUtil.dp2px(2f))
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }

                // The image span covers the whole copy of the tag text, so the drawable is shown
                // in place of those characters.
                val debitTag = SpannableString(creditTag.text)
                debitTag.setSpan(
                    VerticalImageSpan(creditTag, 0, 0),
                    0,
                    debitTag.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )

                totalPriceKey.append(" ").append(debitTag)

                // Adds a second line, "you pay" for debit or "you get" for credit, tinted with the
                // theme's tertiary text colour.
                val payTip = SpannableString(
                    ResourceUtil.getString(if (isDebit) R.string.mobile_comm_common_youpay else R.string.mobile_comm_common_youget)
                )
                val payTipsColor =
                    ResourceUtil.getColorFromTheme(vEstimatedCredit.context, android.R.attr.textColorTertiary)

                payTip.setSpan(
                    ForegroundColorSpan(payTipsColor),
                    0,
                    payTip.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                )
                totalPriceKey.append("\n").append(payTip)
                vEstimatedCredit.setTextLeft(totalPriceKey)
            } else {
                vEstimatedCredit.setTextLeft(R.string.mobile_comm_common_estimated_total)
            }

            // PTM appears only for bonds that have a ptm value when isTradeUp is false, formatted
            // with two decimals.
            val ptm = checkOrderResult?.bondPreview?.ptm?.takeIf { checkOrderResult?.bondPreview != null }
            if (order.isBond == true && ptm != null && !KernelService.getAndroidService().isTradeUp) {
                val value = checkOrderResult!!.bondPreview!!.ptm!!
                vBondPtm.visible()
                vBondPtm.setTextRight(NumberUtil.formatPrice(value, 2))
            } else {
                vBondPtm.gone()
            }

            // YTM is shown as "--" for NaN and "<0" for negative values. Otherwise it is
            // multiplied by 100 and formatted to three decimals with a percent sign, for example
            // 0.04567 becomes 4.567 before the "%".
            val ytm = checkOrderResult?.bondPreview?.ytm?.takeIf { checkOrderResult?.bondPreview != null }
            if (order.isBond == true && ytm != null && !KernelService.getAndroidService().isTradeUp) {
                val value = checkOrderResult!!.bondPreview!!.ytm!!
                when {
                    value.isNaN() -> {
                        vBondYtm.setTextRight("--")
                    }

                    value < 0 -> {
                        vBondYtm.setTextRight("<0")
                    }

                    else -> {
                        vBondYtm.setTextRight(NumberUtil.formatNumber(100 * value, 3) + "%")
                    }
                }
                vBondYtm.visible()
            } else {
                vBondYtm.gone()
            }

            // The total comes from the order itself, using contractInfo, and is formatted in the
            // order's currency.
            vEstimatedCredit.setTextRight(order.getTotalPriceString(contractInfo).formatCurrency(currency))
            // Bond interest for the auto-repay check comes from order.getBondInterest with the
            // face value truncated to Int; it is 0.0 for non-bonds or when either bond value is
            // missing.
            val interest = if (order.isBond == true) {
                val faceValue: Int? = contractInfo?.bondResp?.faceValue?.toInt()
                val interestPerFaceValue: Double? = contractInfo?.bondResp?.interestPerFaceValue?.toDouble()
                faceValue?.let { interestPerFaceValue?.let { order.getBondInterest(faceValue, interestPerFaceValue) } } ?: 0.0
            } else {
                0.0
            }

            // A new holder is built on every render, and its init resets the container background,
            // link handling and checkbox listener each time.
            AutoRepayViewHolder(vAutoRepayContainer)
                .render(order, tradeQuantityData,
                    interest = if (order.isBond) interest else 0.0
                )

            // The view-order button background follows the orientation, like the action title
            // colour.
            vViewOrder.background = TradeUiUtils.displayBackgroundResourceDrawable(orientation, context)

            // A message appears only for omnibus accounts whose stored order is a
            // non-trading-hours order with a non-empty message; every other case starts from an
            // empty string.
            val tips = when {
                TigerAccountModel.isUsingOmnibus() && orderPlaced?.isNonTradingHoursOrder.orFalse() -> {
                    if (orderPlaced?.message.isNullOrEmpty()) {
                        ""
                    } else {
                        orderPlaced!!.message!!
                    }
                }

                else -> {
                    ""
                }
            }.let {
                // 模拟交易提示
                if (TigerAccountModel.isUsingVirtual()) {
                    (if (it.isNotEmpty()) {
                        "$it\n\n"
                    } else "") +
                    if (order.isOption) ResourceUtil.getString(R.string.common_this_is_a_simulated_trade) else ResourceUtil.getString(
                        R.string.common_this_is_a_simulation_from
                    )
                } else {
                    // Non-virtual accounts keep that message or the empty string unchanged.
                    // Virtual accounts append the option or general notice, after a blank line
                    // when a message exists.
                    it
                }
            }
            // The whole description container is hidden when the resulting text is empty.
            description.text = tips
            vExtraDescContainer.visibleOrGone(tips.isNotEmpty())

            // frequency type 1 is treated as having no recurring frequency
            val hasFrequency = frequencyType != null && frequencyType != 1
            // The frequency label is built from the server time and the order region. Tapping the
            // row opens the list through IStockRINavigations.startMyStockRIList with false.
            if (hasFrequency) {
                vOptionFrequency.visible()
                vOptionFrequency.setTextRight(
                    PlaceOrderLiteHelper.getFrequencyTypeName(
                        frequencyType!!,
                        QuoteTime.serverTime,
                        order.region
                    )
                )
                vOptionFrequency.setOnClickListener {
                    IStockRINavigations.startMyStockRIList(requireContext(), false)
                }
            } else {
                vOptionFrequency.gone()
            }
            // The auto-invest entry needs all of these: a non-integer quantity, no recurring
            // frequency, a LMT order or a MKT order that is neither amount nor monetary, an
            // account that supports it, a BUY, a stock and not a modification. For example, a new
            // LMT buy of 2.5 shares shows it, while 3 shares hides it.
            if (!NumberUtil.isInteger(order.scaledTotalQuantity) && !hasFrequency &&
                (order.topOrderType == OrderType.LMT || (order.topOrderType == OrderType.MKT && !order.isAmountOrder && !order.isMonetaryOrder)) &&
                KernelService.getStockRIService().isAccountSupportStockRI && order.orientation == OrderOrientation.BUY && order.isStock && !isModify
            ) {
                vOptionSetUpAutoInvest.visible()
                vOptionSetUpAutoInvest.setOnClickListener {
                    // The contract passed on is built from the symbol, an empty second field, the
                    // region name and the secType value, followed by 0L.
                    IStockRINavigations.startStockRITradePage(
                        requireContext(),
                        IBContract(order.symbol, "", order.region.name, order.secType.value),
                        0L
                    )
                }
            } else {
                vOptionSetUpAutoInvest.gone()
            }
        }

        // Runs even when order is null, so the preview is always given the latest argument.
        vAdditionPreviewView.setData(order)

    }

    /**
     * Parses each successful ORDER_DETAIL message into an Order and re-renders with it;
     * unsuccessful intents are ignored.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ORDER_DETAIL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    val msg = IntentUtil.extractMsg(intent)
                    val newOrder = Order.fromJson(msg)
                    renderOrder(newOrder)
                }
            }
        })
    }

    /**
     * Both buttons dismiss the dialog, and dismissing also finishes the host activity through
     * onDismiss. View-order opens the detail page for the fixed orderId and records the click
     * after dismissing; close records the click first.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_order -> {
                IOrderNavigations.startOrderDetail(v.context, orderId)
                dismissAllowingStateLoss()
                PlaceOrderTrackHelper.onActionClick(
                    "lite版下单页",
                    order,
                    "提交后查看订单"
                )
            }

            R.id.close -> {
                PlaceOrderTrackHelper.onActionClick(
                    "lite版下单页",
                    order,
                    "提交后关闭"
                )
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The completion broadcast is sent on every pause, with a success flag and an empty message,
     * not only when the dialog closes.
     */
    override fun onPause() {
        super.onPause()
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TRADE_PLACE_ORDER_COMPLETE, true, ""))
    }

    /**
     * Finishing the host activity means closing this dialog also closes the screen behind it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.finish()
    }

    /**
     * Shows or hides the auto-repay notice inside the given container. The checkbox writes a
     * preference that render reads to keep the notice hidden from then on.
     */
    class AutoRepayViewHolder(private val vAutoRepayContainer: View) {
        private val vAutorepayText: TextView = vAutoRepayContainer.findViewById(R.id.autorepay_text)
        private val vAutorepayCheck: CheckBox = vAutoRepayContainer.findViewById(R.id.autorepay_check)

        init {
            // Gives the container a rounded background in the theme's colorA5, with an 8dp corner
            // value.
            vAutoRepayContainer.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(vAutoRepayContainer.context, R.attr.colorA5),
                DensityUtil.dp2px(8f.toFloat())
            )
            // Link movement lets the clickable span that render puts in the text respond to taps.
            vAutorepayText.movementMethod = LinkMovementMethod.getInstance()
            // Checking only stores the preference; the notice stays visible until render runs
            // again and reads it.
            vAutorepayCheck.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
                TradePrefs.setPlaceOrderAutoRepayHint(isChecked)
            }
        }

        /**
         * Hides the notice when isTradeUp is true, when the "AutoRepayHide" feature is on, when
         * order is null or when the user has opted out. Otherwise the decision rests on the loan
         * computed from the order, quantity data and interest.
         */
        fun render(order: Order?, tradeQuantityData: TradeQuantityData?, interest: Double = 0.0) {
            if (KernelService.getAndroidService().isTradeUp || FeaturesConfigModel.isTrue("AutoRepayHide") || order == null) {
                vAutoRepayContainer.gone()
                return
            }
            if (TradePrefs.getPlaceOrderAutoRepayHint()) {
                // 当前设置不显示自动购汇提示
                vAutoRepayContainer.gone()
                return
            }

            val orderLoan =
                ElmeRioDataModelKt.getOrderLoan(
                    order,
                    tradeQuantityData,
                    interest
                )
            // A null loan, or an amount of zero or less, hides the notice.
            if (orderLoan != null && orderLoan.amount > 0) {
                // The not-yet-set message is checked before the activated one, so when both checks
                // pass, the activation prompt wins. Both link to the currency conversion page for
                // the order's segment.
                if (ElmeRioModel.showAutoRepayUnsetWhenPlaceOrder(SegType.fromContract(order))) {
                    vAutorepayText.text = UIUtils.getColorClickTextSpannable(
                        ResourceUtil.getString(R.string.mobile_comm_common_auto_repay_activate),
                        ResourceUtil.getString(R.string.mobile_comm_common_auto_repay_activate_link),
                        LinkClickSpan(
                            ResourceUtil.getColor(R.color.text_link2)
                        ) {
                            ITradeNavigations.startAutoCurrencyConversionPage(
                                vAutorepayText.context,
                                SegType.fromContract(order),
                                null
                            )
                        }
                    )
                    vAutoRepayContainer.visible()
                } else if (ElmeRioModel.showAutoRepayWhenPlaceOrder(SegType.fromContract(order))) {
                    vAutorepayText.text = UIUtils.getColorClickTextSpannable(
                        ResourceUtil.getString(R.string.mobile_comm_common_auto_repay_activated),
                        ResourceUtil.getString(R.string.mobile_comm_common_auto_repay_activate_link),
                        LinkClickSpan(
                            ResourceUtil.getColor(R.color.text_link2)
                        ) {
                            ITradeNavigations.startAutoCurrencyConversionPage(
                                vAutorepayText.context,
                                SegType.fromContract(order),
                                null
                            )
                        }
                    )
                    vAutoRepayContainer.visible()
                } else {
                    vAutoRepayContainer.gone()
                }
            } else {
                vAutoRepayContainer.gone()
            }
        }
    }
}
