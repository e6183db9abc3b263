/*
 * Runs the order screen for a structured note quote. It shows the quoted terms and collects an
 * investment amount, plus a limit price for one underlying when the order type is limit. It checks
 * these inputs and submits a buy through the view model. onCreate hands the intent to the view
 * model, wires the views in initView and then subscribes observers. The view model fills those
 * observers after loadDataOnCreate requests the inquiry and after broadcast receivers pass in
 * contract, estimate and order results. checkAndRefreshAmountInputErrorTips repaints the hint
 * under the amount field on each edit or funds update, while checkAndPlaceOrder uses the same
 * predicates as gates before a confirm sheet calls doPlaceOrder. Limit prices live in
 * viewModel.symbolPriceMap, keyed by the symbol shown in the underlying picker, which is kept
 * equal to viewModel.underlyingSymbol.
 */
package base.stock.trade.ui.structurednotes.placeorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.contract.SecType
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetail
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import base.stock.tools.Volatiles
import base.stock.tools.component.IntentUtil
import base.stock.tools.formatFloor
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.quickLazy
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.TradeDialogsKt
import base.stock.trade.ui.placeorder.PlaceOrderSelectOrderTypeDialog
import base.stock.trade.ui.structurednotes.placeorder.symbolsinfo.StructuredNotesPOSymbolsInfoFragment
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.trade.FCNConfig
import com.quaroza.kernel.data.trade.KnockOutType
import com.quaroza.kernel.data.trade.KnockOutTypeEnum
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.StringList
import com.quaroza.kernel.data.trade.ValueRange
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.IStockDialog
import com.quaroza.kernel.ui.MessageBottomSheet
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.dialogs.DrawerDialog
import com.quaroza.stock.ui.drawable.PaddingLineDrawable
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.ui.widget.LeftRightTextView
import com.quaroza.stock.utils.NonRecursiveTextWatcher
import java.util.ArrayList

/**
 * The activity keeps only the default-amount flag and view handles itself. The quote, chosen order
 * type, underlying and entered prices all live in the view model obtained through viewModels(),
 * and the activity renders them and gates the order.
 */
class StructuredNotesPlaceOrderActivity : BaseStockActivity() {
    companion object {
        const val EXTRA_USER_INQUIRY_ID = "extra_user_inquiry_id"
        const val EXTRA_ISSUER_ID = "extra_issuer_id"
        const val EXTRA_INQUIRY_DETAIL = "extra_inquiry_detail"

        /**
         * Sends the inquiry as a Long id together with the issuer id. The view model receives the
         * whole intent through getExtra in onCreate.
         */
        fun addExtra(intent: Intent, userInquiryId: Long, issuerId: String) {
            intent.putExtra(EXTRA_USER_INQUIRY_ID, userInquiryId)
            intent.putExtra(EXTRA_ISSUER_ID, issuerId)
        }

        /**
         * Sends the full inquiry detail as a JSON string made by GsonHelper under
         * EXTRA_INQUIRY_DETAIL, instead of an id, together with the issuer id.
         */
        fun addExtra(intent: Intent, inquiryDetail: StructuredNotesInquiryDetail, issuerId: String) {
            intent.putExtra(EXTRA_INQUIRY_DETAIL, GsonHelper.toJson(inquiryDetail))
            intent.putExtra(EXTRA_ISSUER_ID, issuerId)
        }

        /**
         * Page name used by every tracking call here. onPageView and some click events send it
         * only for FCN, but the order type, underlying and limit price events send it for any
         * security type.
         */
        const val TRACK_PAGE_FCN = "FCN下单页"
    }

    /**
     * One custom keyboard serves both the amount field and the limit price field. Its visibility
     * decides how dispatchTouchEvent treats a tap.
     */
    private val stockKeyboard by quickLazy { findViewById<StockKeyboard>(R.id.stock_keyboard) }
    private val amountInput by quickLazy { findViewById<AdjustNumEditText>(R.id.amount_input) }
    private val mainInfoCouponValue by quickLazy { findViewById<TextView>(R.id.structure_note_main_info_coupon_value) }
    private val mainInfoStrikeValue by quickLazy { findViewById<TextView>(R.id.structure_note_main_info_strike_value) }
    private val mainInfoKoValue by quickLazy { findViewById<TextView>(R.id.structure_note_main_info_ko_value) }
    private val mainInfoTenorValue by quickLazy { findViewById<TextView>(R.id.structure_note_main_info_tenor_value) }
    private val productTermIssuer by quickLazy { findViewById<LeftRightTextView>(R.id.productTermIssuer) }
    private val productTermCoupon by quickLazy { findViewById<LeftRightTextView>(R.id.productTermCoupon) }
    private val productTermStrike by quickLazy { findViewById<LeftRightTextView>(R.id.productTermStrike) }
    private val productTermKo by quickLazy { findViewById<LeftRightTextView>(R.id.productTermKo) }
    private val productTermKoType by quickLazy { findViewById<LeftRightTextView>(R.id.productTermKoType) }
    private val productTermKoFrequency by quickLazy { findViewById<LeftRightTextView>(R.id.productTermKoFrequency) }
    private val productTermPayFrequency by quickLazy { findViewById<LeftRightTextView>(R.id.productTermPayFrequency) }
    private val productTermCurrency by quickLazy { findViewById<LeftRightTextView>(R.id.productTermCurrency) }
    private val productTermTenor by quickLazy { findViewById<LeftRightTextView>(R.id.productTermTenor) }
    private val productTermSettlement by quickLazy { findViewById<LeftRightTextView>(R.id.productTermSettlement) }
    private val productTermIssuedDate by quickLazy { findViewById<LeftRightTextView>(R.id.productTermIssuedDate) }
    private val productTermMaturityDate by quickLazy { findViewById<LeftRightTextView>(R.id.productTermMaturityDate) }
    private val amountInputCurrency by quickLazy { findViewById<TextView>(R.id.amount_input_currency) }
    private val availableFund by quickLazy { findViewById<TextView>(R.id.available_fund) }
    private val outsideTradingTimeTips by quickLazy { findViewById<View>(R.id.outside_trading_time_tips) }
    private val outsideTradingTimeTipsText by quickLazy { findViewById<TextView>(R.id.outside_trading_time_tips_text) }
    /**
     * The cast requires the layout to host this fragment type under that id, otherwise first
     * access throws. observeInquiryDetail feeds it the product name, type and symbols.
     */
    private val symbolsInfoFragment by quickLazy { supportFragmentManager.findFragmentById(R.id.symbolsInfoFragment) as StructuredNotesPOSymbolsInfoFragment }
    private val amountInputBottomLine by quickLazy { findViewById<View>(R.id.amount_input_bottom_line) }
    private val amountInputTips by quickLazy { findViewById<TextView>(R.id.amount_input_tips) }

    private val issuerFileInfosLayout by quickLazy { findViewById<View>(R.id.issuer_file_infos_layout) }
    /**
     * Created with the activity, before any view exists. initView attaches it to the RecyclerView
     * and observeIssuerFileInfos fills it.
     */
    private val issuerFileInfosAdapter = IssuerFileInfosAdapter()
    /**
     * Set by the first contract info emission so the minimum amount is written into the field
     * once; later emissions leave whatever the user typed.
     */
    private var hasAmountInputSetDefaultValue = false

    /**
     * These order type, underlying and limit price views are internal rather than private, so
     * other code in the same module can reach them.
     */
    internal val orderTypeValueTv: TextView by lazyFind(R.id.order_type_value)
    internal val underlyingChoiceView: View by lazyFind(R.id.underlying_choice_layout)
    internal val underlyingChoiceTv: TextView by lazyFind(R.id.underlying_choice_value)
    internal val limitPriceView: View by lazyFind(R.id.limit_price_layout)
    internal val limitPriceEt: EditText by lazyFind(R.id.limit_price_value)
    private val limitPriceBg: View by lazyFind(R.id.limit_price_value_bg)
    internal val limitPriceInputTips: TextView by lazyFind(R.id.price_value_input_tips)

    /**
     * Scoped through viewModels(), so the same view model instance outlives configuration changes
     * of this activity.
     */
    internal val viewModel: StructuredNotesPlaceOrderViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(ResourceUtil.getString(R.string.mobile_comm_common_notes))
        setBackEnabled(true)
        setActionBarBackgroundColor(ResourceUtil.getColorFromTheme(this, base.stock.trade.ui.R.attr.colorA1))
        setContentView(R.layout.activity_structured_notes_place_order)

        // The intent goes to the view model before initView, because initView copies view-model
        // values such as payMethod and orderType into the views.
        viewModel.getExtra(intent)
        initView()

        // Observers are registered after initView, so each callback finds listeners, the adapter
        // and keyboard already in place.
        observeInquiryDetail()
        observeIssuerFileInfos()
        observeIsInTradingTime()
        observeContractInfo()
        observeTradeQuantityData()
        observeShowMessageBottomSheetDialogAction()
        observeShowOmnibusOldUserUpgradeDialogAction()
        observePlaceOrderCompleteAction()

        // The page view is recorded only for FCN products.
        if (viewModel.secType == SecType.FCN) TrackUtils.onPageView(TRACK_PAGE_FCN)

        // The right action bar icon opens chat through onClickIconRight.
        setIconRight(ResourceUtil.getDrawableResId(this, base.stock.trade.ui.R.attr.abServiceIcon))
    }

    override fun onClickIconRight() {
        startChat()
    }

    /**
     * Opens the chat screen with a fixed entry key and group map. It is shared by the action bar
     * icon and the over-limit drawer in checkAndPlaceOrder.
     */
    private fun startChat() {
        Navigations.startChat(
            activity,
            null,
            "Trade_STL_NOTES",
            hashMapOf("groupNo" to "NOTES")
        )
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // Posting to the main looper runs the inquiry load in a later message, after the current
        // call has returned, rather than inline in loadDataOnCreate.
        Handler(Looper.getMainLooper()).post {
            viewModel.loadStructuredNotesInquiry()
        }
    }

    /**
     * Each receiver forwards its broadcast intent to a view model handler. The results come back
     * through the LiveData observed in onCreate, not through return values.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.OMNIBUS_OPT_CONTRACT_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                viewModel.onLoadContractInfo(intent)
            }
        })
        registerEvent(Event.TRADE_GET_ORDER_ID, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                viewModel.onLoadPlaceOrderInfo(intent)
            }
        })
        registerEvent(Event.TRADE_ORDER_PLACE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                viewModel.onPlaceOrderComplete(intent)
            }
        })
        registerEvent(Event.ORDER_ESTIMATE_QUANTITY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                viewModel.onLoadEstimateQuantity(intent)
            }
        })
        registerEvent(Event.TRADE_TOKEN_VERIFY_FAILED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The verification dialog opens only when IntentUtil reports the intent as
                // successful without an error.
                if (IntentUtil.isSuccessWithoutError(intent))
                    TradeDialogs.verifyTrade(this@StructuredNotesPlaceOrderActivity, null)
            }
        })
    }

    /**
     * Handles only ACTION_DOWN. Every other action, and every down that neither branch consumes,
     * goes to the normal dispatch at the end.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // StockKeyboard dismiss logic
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // Keyboard shown and the finger lands outside it: focus leaves the amount field, the
            // keyboard hides, and the down event is consumed. That means the tap does not also
            // reach the view beneath, such as a button.
            if (stockKeyboard.isVisible && !ViewUtil.isPointInsideView(ev.rawX, ev.rawY, stockKeyboard)) {
                // 点击事件分发到非 EditText 触发收起，改由业务自己控制 focus
                amountInput.editText.clearFocus()
                stockKeyboard.hideKeyboardWithAnimation()
                return true // consume
            } else {
                // Keyboard hidden and the touch falls outside the amount edit text: focus is
                // cleared but the event still goes on. A touch inside the shown keyboard, or
                // inside the amount field while it is hidden, passes through untouched.
                if (!stockKeyboard.isVisible && !ViewUtil.isPointInsideView(ev.rawX, ev.rawY, amountInput.editText)) {
                    // 收起键盘, 并非消耗事件
                    amountInput.editText.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun initView() {
        // Container bg
        findViewById<View>(R.id.symbols_info_structured_note_main_info_container).apply {
            // Five containers get the same 8dp rounded background in colorA1. That attribute comes
            // from another module's R class but is resolved against this activity's theme.
            this.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(
                    this@StructuredNotesPlaceOrderActivity,
                    com.quaroza.stock.bill.R.attr.colorA1
                ), DensityUtil.dp2px(8f)
            )
        }
        findViewById<View>(R.id.amount_input_container).apply {
            this.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(
                    this@StructuredNotesPlaceOrderActivity,
                    com.quaroza.stock.bill.R.attr.colorA1
                ), DensityUtil.dp2px(8f)
            )
        }
        findViewById<View>(R.id.product_terms).apply {
            this.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(
                    this@StructuredNotesPlaceOrderActivity,
                    com.quaroza.stock.bill.R.attr.colorA1
                ), DensityUtil.dp2px(8f)
            )
        }
        findViewById<View>(R.id.order_type_payment_method_container).apply {
            this.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(
                    this@StructuredNotesPlaceOrderActivity,
                    com.quaroza.stock.bill.R.attr.colorA1
                ), DensityUtil.dp2px(8f)
            )
        }
        issuerFileInfosLayout.apply {
            this.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(
                    this@StructuredNotesPlaceOrderActivity,
                    com.quaroza.stock.bill.R.attr.colorA1
                ), DensityUtil.dp2px(8f)
            )
        }

        // pay method
        findViewById<LeftRightTextView>(R.id.pay_method).apply {
            // Pay method is read once here and is not observed afterwards.
            this.setTextRight(viewModel.payMethod)
        }

        // productTerms
        val productTermsDetail = findViewById<View>(R.id.productTermsDetail)
        val productTermsTitleLRTV = findViewById<LeftRightTextView>(R.id.productTermsTitleLRTV)
        // The title toggles the detail block. The right-hand arrow is swapped to match: up while
        // the block is shown, down while it is hidden.
        findViewById<View>(R.id.productTermsTitle).apply {
            this.setOnClickListener {
                if (productTermsDetail.isVisible) {
                    productTermsDetail.gone()
                    productTermsTitleLRTV.setImageRight(
                        ResourceUtil.getDrawableFromTheme(
                            this@StructuredNotesPlaceOrderActivity,
                            R.attr.arrowDownIcon3
                        )
                    )
                } else {
                    productTermsDetail.visible()
                    productTermsTitleLRTV.setImageRight(
                        ResourceUtil.getDrawableFromTheme(
                            this@StructuredNotesPlaceOrderActivity,
                            R.attr.arrowUpIcon3
                        )
                    )
                }
            }
        }

        // order type text
        orderTypeValueTv.text = viewModel.orderType.text()

        // quote again / place order
        findViewById<View>(R.id.quoteAgainButton).apply {
            // Quote again rebuilds an inquiry config from the current quote and reopens the
            // inquiry screen.
            this.setOnClickListener {
                if (ViewUtil.isFastClick()) return@setOnClickListener
                // Does nothing while the inquiry detail or its inquiryInfo is still null.
                viewModel.inquiryDetail.value?.run {
                    inquiryInfo?.let { inquiryInfo ->
                        val underlyings = inquiryInfo.underlyings
                        val numberOfUnderlying = underlyings?.size ?: 0
                        // Each quoted value is wrapped as a single-item list or a single-value
                        // range, with null replaced by an empty string or zero. For example, tenor
                        // 12 becomes ValueRange(12.0) and a missing coupon becomes
                        // ValueRange(0.0). The config sent on therefore mirrors this quote.
                        val solveFor = StringList(inquiryInfo.solveFor ?: "")
                        val issueDateRange = ValueRange((inquiryInfo.tenor ?: 0).toDouble())
                        val couponPercentageRange =
                            ValueRange(inquiryInfo.couponPercentage ?: 0.0)
                        val strikePercentageRange =
                            ValueRange(inquiryInfo.strikePercentage ?: 0.0)
                        val knockOutPercentage = ValueRange(inquiryInfo.knockOutPercentage ?: 0.0)
                        val knockOutType = KnockOutType(inquiryInfo.knockOutType ?: "")
                        val currency = StringList(inquiryInfo.currency ?: "")
                        val fcnConfig = FCNConfig(
                            numberOfUnderlying,
                            solveFor,
                            issueDateRange,
                            couponPercentageRange,
                            strikePercentageRange,
                            knockOutPercentage,
                            knockOutType,
                            null,
                            currency
                        )
                        // Navigation and finish happen only when the underlying list exists.
                        // Without it the click only records the FCN tracking event below.
                        inquiryInfo.underlyings?.let {
                            val selectionOptions = it.map { it.symbol }
                            TrackPageUtils.setPagePosition(
                                this@StructuredNotesPlaceOrderActivity,
                                { TRACK_PAGE_FCN }
                            )
                            ITradeNavigations.startStructuredNotesInquiryActivity(
                                this@StructuredNotesPlaceOrderActivity,
                                ArrayList<String>().also {
                                    it.addAll(selectionOptions)
                                },
                                GsonHelper.toJson(fcnConfig)
                            )
                            // This activity closes after starting the inquiry screen, so the old
                            // quote does not stay on the back stack.
                            finish()
                        }
                        if (viewModel.secType == SecType.FCN) {
                            TrackUtils.onActionClick(
                                TRACK_PAGE_FCN, "下单再次询价按钮"
                            )
                        }
                    }
                }
            }
            this.visibleOrGone(
                !Volatiles.isTBSG() || !KernelService.getTradeService().isRelationTypeCustomer()
            ); // 新加坡账户且是 Customer 时隐藏，否则显示
        }
        findViewById<View>(R.id.placeOrderButton).apply {
            this.setOnClickListener {
                // isFastClick drops rapid repeat taps so one press cannot start two order
                // attempts.
                if (ViewUtil.isFastClick()) return@setOnClickListener
                checkAndPlaceOrder()
            }
        }

        // AmountInput
        val amountClearButton = findViewById<View>(R.id.amount_clear_button)
        // Clearing the text fires the watcher below, which hides this button and recomputes the
        // hint under the field.
        amountClearButton.setOnClickListener {
            amountInput.setText("")
        }
        amountInput.apply {
            // Quick-change labels and the hint are switched off. The hint is set later from the
            // minimum amount in observeContractInfo.
            this.showQuickChangeLabels(false)
            this.setHint("")
            this.setEditTextGravity(Gravity.LEFT)

            // Returning false lets the edit text still handle the touch itself. The custom
            // keyboard is opened on ACTION_DOWN.
            this.editText.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    if (viewModel.secType == SecType.FCN) {
                        TrackUtils.onActionClick(
                            TRACK_PAGE_FCN, "金额编辑按钮"
                        )
                    }
                    showKeyboardForAmountInput()
                }
                return@setOnTouchListener false
            }
            // Sets the starting state of the clear button before any text change has fired.
            amountClearButton.visibleOrInvisible(
                amountInput.editText.text.toString().isNotEmpty()
            )
            this.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // On every edit: the clear button follows emptiness, and the amount is checked
                // again against min, funds, increment and max.
                override fun afterTextChanged(s: Editable?) {
                    amountClearButton.visibleOrInvisible(!s.isNullOrEmpty())
                    checkAndRefreshAmountInputErrorTips()
                }
            })
        }

        // riskNotice
        findViewById<AppCompatTextView>(R.id.risk_notice).let {
            // The risk notice is shown only when the account check on this line passes; otherwise
            // it is hidden.
            if (TigerAccountModel.isTBHK()) {
                it.visible()
                val textToLink = listOf(
                    getString(R.string.mobile_comm_common_risk_disclosure_note),
                    getString(R.string.mobile_comm_common_transaction_disclosure_note)
                )
                val content = getString(R.string.mobile_comm_common_fcn_risk_notice_hk)
                it.movementMethod = android.text.method.LinkMovementMethod.getInstance()
                // addLink makes each listed phrase inside content clickable and passes the clicked
                // phrase to the callback as url. Comparing url with each phrase picks which
                // agreement key to open in the inner browser.
                it.text = ViewUtil.addLink(content, textToLink) { _, url ->
                    when {
                        url == textToLink[0] -> {
                            Navigations.startInnerBrowser(
                                it.context,
                                WebApi.getCommonAgreementUrl("TBHK-IND-FCN-DISCLOSURE"), false, false
                            )
                        }
                        url == textToLink[1] -> {
                            Navigations.startInnerBrowser(
                                it.context,
                                WebApi.getCommonAgreementUrl("TBHK-FCN-TRANSACTION-DISCLOSURE"), false, false
                            )
                        }
                    }
                }
            } else {
                it.gone()
            }
        }

        findViewById<RecyclerView>(R.id.issuer_file_infos_rv).apply {
            // A vertical, non-reversed list of issuer files backed by the shared adapter.
            this.layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            this.adapter = issuerFileInfosAdapter
        }

        orderTypeValueTv.setOnClickListener {
            // Offers only MOC and LMT, with the current order type preselected.
            PlaceOrderSelectOrderTypeDialog<OrderType>(this).apply {
                setData(listOf(OrderType.MOC, OrderType.LMT), viewModel.orderType)
                onOrderTypeSelectedListener = object : PlaceOrderSelectOrderTypeDialog.OnOrderTypeSelectedListener<OrderType> {
                    override fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<OrderType>) {}
                    override fun onOrderTypeSelected(dialog: PlaceOrderSelectOrderTypeDialog<OrderType>, data: OrderType?, byHand: Boolean) {
                        // A null selection returns early and leaves the dialog open.
                        val orderType = data ?: return
                        dialog.dismiss()
                        viewModel.orderType = orderType
                        orderTypeValueTv.text = viewModel.orderType.text() // text display
                        // Choosing LMT reveals the underlying picker and the price field; choosing
                        // MOC hides them. In both cases the missing-price tip is cleared. Prices
                        // already in symbolPriceMap are kept.
                        underlyingChoiceView.visibleOrGone(
                            orderType == OrderType.LMT
                        )
                        limitPriceView.visibleOrGone(
                            orderType == OrderType.LMT
                        )
                        limitPriceInputTips.gone()
                    }
                }
            }.show()
            // Tracked on every tap of the field, whether or not a type is then chosen.
            TrackUtils.onActionClick(
                TRACK_PAGE_FCN,
                "FCN订单类型下拉框",
                mapOf(
                    "track_sign" to "atrade.b15494.d15841.behavior.action",
                    "requirement_id" to "124"
                )
            )
        }

        limitPriceEt.apply {
            // The price keyboard opens on ACTION_UP. Returning false still lets the edit text take
            // the touch.
            this.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_UP -> {
                        showKeyboardForPrice(this)
                        limitPriceInputTips.gone()

                        TrackUtils.onActionClick(
                            TRACK_PAGE_FCN, "限价价格输入框",
                            mapOf(
                                "track_sign" to "atrade.b15494.d15844.behavior.action",
                                "requirement_id" to "124"
                            )
                        )
                    }
                }
                return@setOnTouchListener false
            }
            // The background's selected state follows focus. When focus leaves an empty field the
            // missing-price tip appears. Hiding the custom keyboard clears focus, so closing it
            // with no price shows the tip.
            this.setOnFocusChangeListener { _, hasFocus ->
                limitPriceBg.isSelected = hasFocus
                if (!hasFocus && this.text.toString().isEmpty()) {
                    limitPriceInputTips.visible()
                } else {
                    limitPriceInputTips.gone()
                }
            }
            addTextChangedListener(object : NonRecursiveTextWatcher() {
                override fun onTextChanged(s: Editable?) {
                    try {
                        s.toString().trim().let {
                            // Counts the digits after the first dot. With more than four, one
                            // trailing character is dropped and written back. For example, 1.23456
                            // gives afterPoint 5, and the field becomes 1.2345, which is stored as
                            // 1.2345.
                            val afterPoint = it.split(".").getOrNull(1)?.length ?: 0
                            val value = if (afterPoint > 4) it.subSequence(0, it.length - 1).toString() else it
                            if (afterPoint > 4) {
                                limitPriceEt.setText(value)
                            }
                            // The price is stored under the underlying currently shown in the
                            // picker. Text that does not parse, including empty text, stores
                            // null for that symbol.
                            viewModel.symbolPriceMap[underlyingChoiceTv.text.toString()] =
                                value.toDoubleOrNull()
                        }
                    } catch (e: Exception) {
                        // Any exception while parsing or storing is printed and swallowed, so an
                        // odd edit leaves the map as it was instead of crashing.
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * Blank text counts as no amount (null), and null then flows through every amount check.
     * Otherwise the numeric value is taken from the widget's displayValue.
     */
    private fun getAmountInputValue(): Double? {
        return if (amountInput.editText.text.isBlank()) null else amountInput.displayValue
    }

    /**
     * Suppresses the system keyboard, focuses the price field and switches the shared keyboard to
     * price mode. Its hide callback clears focus, which triggers the focus listener's empty-field
     * tip.
     */
    private fun showKeyboardForPrice(editText: EditText) {
        hideSySKeyboard()
        editText.requestFocus()
        stockKeyboard?.setType(StockKeyboard.Type.PRICE)
        stockKeyboard?.attachTo(
            editText,
            onHideListener = { editText.clearFocus() }
        )
    }

    // 下单的判断提示：
    // * 最小投资额    金额输入框不满足最小投资额
    // * 可用余额不足    金额输入框大于可用余额
    // * 投资超过上限    金额输入框大于最大投资额，Alert + 联系客服/修改订单
    // * 投资额未满足增量   非Alert，提价下单校验， 金额输入框不是最低递增参数的整数倍，都不满相关信息提示在金额输入框下方提示处，一行文字展示，满足相关逻辑清除掉相关提示
    private fun checkAndPlaceOrder() {
        // Gates run in a fixed order and each can stop the order: limit price present, minimum
        // reached, within funds, under the maximum, multiple of the increment. For LMT, the price
        // for the currently chosen underlying must be non-null in symbolPriceMap.
        if (viewModel.orderType == OrderType.LMT && viewModel.symbolPriceMap[viewModel.underlyingSymbol] == null) {
            limitPriceInputTips.visible()
            return
        }
        // A null result, meaning no minimum is known, blocks the order just like an amount below
        // the minimum.
        when (isAmountReachMinInvestAmountMeet()) {
            null, false -> return
            true -> {
                // do nothing
            }
        }
        // Unknown funds (null) block as well as an excess. Only a definite false continues.
        when (isExceedAvailableFunds()) {
            null, true -> return
            false -> {
                // do nothing
            }
        }
        // An unknown maximum lets the order pass. A definite excess opens a drawer offering chat
        // or revising the order, and stops here.
        when (isAmountExceedMaxInvestAmount()) {
            null, false -> {
                // do nothing
            }
            true -> {
                DrawerDialog.Builder(this)
                    .setContent(ResourceUtil.getString(R.string.mobile_comm_common_fcn_exceed_limit_reminder))
                    .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_fcn_customer_service)) { _, _ ->
                        startChat()
                    }
                    .setNegativeButton(ResourceUtil.getString(R.string.mobile_comm_common_revise_order)) { dialog, which -> }
                    .show()
                return
            }
        }
        // A non-multiple or unknown increment stops silently. The explanation is already in the
        // hint written by checkAndRefreshAmountInputErrorTips.
        when (isIncrementalAmountMeet()) {
            null, false -> return
            true -> {
                // do nothing
            }
        }

        // The amount is read again here; if it is blank, no dialog opens. The confirm callback
        // places the order with this captured value, even if the field changes while the sheet is
        // open.
        getAmountInputValue()?.let { amountInputValue ->
            showPlaceOrderConfirmDialog {
                viewModel.doPlaceOrder(amountInputValue)

                if (viewModel.secType == SecType.FCN) {
                    TrackUtils.onActionClick(
                        TRACK_PAGE_FCN, "下单按钮"
                    )
                }
            }
        }
    }

    private fun showPlaceOrderConfirmDialog(onConfirm: Runnable) {
        // With no inquiry detail the sheet never opens, so onConfirm is never run.
        val inquiryDetail = viewModel.inquiryDetail.value ?: return
        // A one-slot array lets the button listener, created before the sheet exists, dismiss the
        // sheet that is assigned later.
        val dialogRef = arrayOfNulls<IStockDialog<*>>(1)
        // The orientation is fixed to BUY. It drives the title color, the button background and
        // the buy button text.
        val orientation = OrderOrientation.BUY
        val content =
            LayoutInflater.from(this).inflate(R.layout.dialog_fcn_place_order_confirm, null)

        val titleView = content.findViewById<TextView>(R.id.title)
        titleView.setTextColor(orientation.displayColor)
        titleView.setText(ResourceUtil.getString(R.string.mobile_comm_common_buy_fcn_order))

        val symbolView = content.findViewById<LeftRightTextView>(R.id.symbol)
        // Each row gets a separator drawable with padding 0. The same pattern repeats for every
        // row below.
        symbolView.background = PaddingLineDrawable(this, 8).apply {
            setPadding(0)
        }
        // symbol display
        symbolView.setTextRight(inquiryDetail.inquiryInfo?.name ?: "")

        val orderTypeView = content.findViewById<LeftRightTextView>(R.id.order_type)
        orderTypeView.background = PaddingLineDrawable(this, 8).apply {
            setPadding(0)
        }
        // display order type
        orderTypeView.setTextRight(viewModel.orderType.displayName)

        val underlyingView = content.findViewById<LeftRightTextView>(R.id.underlying)
        underlyingView.background = PaddingLineDrawable(this, 8).apply {
            setPadding(0)
        }
        // symbol display
        underlyingView.setTextRight(viewModel.underlyingSymbol)
        // The underlying and limit price rows appear only for LMT orders.
        underlyingView.visibleOrGone(viewModel.orderType == OrderType.LMT)

        val limitPriceView = content.findViewById<LeftRightTextView>(R.id.limit_price)
        limitPriceView.background = PaddingLineDrawable(this, 8).apply {
            setPadding(0)
        }
        // limit price value display
        limitPriceView.setTextRight(limitPriceEt.text.toString())
        limitPriceView.visibleOrGone(viewModel.orderType == OrderType.LMT)

        val tenorView = content.findViewById<LeftRightTextView>(R.id.tenor)
        tenorView.background = PaddingLineDrawable(this, 8).apply {
            setPadding(0)
        }
        // tenor display
        tenorView.setTextRight("${inquiryDetail.inquiryInfo?.tenor?.toString()?.plus(ResourceUtil.getString(R.string.mobile_comm_common_m_1)) ?: "--"}")

        val couponView = content.findViewById<LeftRightTextView>(R.id.coupon)
        couponView.background = PaddingLineDrawable(this, 8).apply {
            setPadding(0)
        }
        // coupon display
        couponView.setTextRight(viewModel.findCouponPercentageOrResult()?.let {
            // Coupon and strike come from view model helpers and are formatted to two decimals
            // with a percent sign, or "--". For example, 8.5 shows as NumberUtil.formatNumber(8.5,
            // 2) followed by %.
            NumberUtil.formatNumber(
                it,
                2
            ) + "%"
        } ?: "--")

        val knockOutView = content.findViewById<LeftRightTextView>(R.id.knock_out)
        knockOutView.background = PaddingLineDrawable(this, 8).apply {
            setPadding(0)
        }
        // knockout display
        knockOutView.setTextRight(
            inquiryDetail.inquiryInfo?.knockOutPercentage?.let {
                NumberUtil.formatNumber(
                    it,
                    2
                ) + "%"
            } ?: "--"
        )

        val strikeView = content.findViewById<LeftRightTextView>(R.id.strike)
        strikeView.background = PaddingLineDrawable(this, 8).apply {
            setPadding(0)
        }
        // strike display
        strikeView.setTextRight(viewModel.findStrikePercentageOrResult()
            ?.let { NumberUtil.formatNumber(it, 2) + "%" } ?: "--")

        val amountView = content.findViewById<LeftRightTextView>(R.id.amount)
        amountView.background = PaddingLineDrawable(this, 8).apply {
            setPadding(0)
        }
        // amount display
        amountView.setTextRight(getAmountInputValue()?.let {
            (inquiryDetail.inquiryInfo?.currency?.let { currency ->
                Currency.getCurrencyByName(currency).symbol })
                .let {
                    // A missing currency or symbol becomes an empty prefix. The amount is
                    // formatted by NumberUtil.formatPrice, and a blank amount shows "--".
                    if (it == null) "" else it
                }.plus(NumberUtil.formatPrice(it))
        } ?: "--")

        // action
        val placeOrderView = content.findViewById<TextView>(R.id.place_order)
        placeOrderView.setBackgroundResource(
            TradeUiUtils.displayBackgroundResource(
                orientation,
                placeOrderView.context
            )
        )
        placeOrderView.setText(if (orientation == OrderOrientation.BUY) R.string.mobile_comm_common_place_buy_order else R.string.common_place_sell_order)
        // Dismisses the sheet first, then runs the confirm action.
        placeOrderView.setOnClickListener {
            dialogRef[0]?.dismiss()
            onConfirm.run()
        }

        // The sheet is stored in the slot the listener reads, and then shown.
        dialogRef[0] = commonBottomSheet {
            contentView = content
        }
        dialogRef[0]?.show(this)
    }

    private fun hideSySKeyboard() {
        // Only the amount edit text is marked to stop auto-showing the system soft keyboard, so
        // the custom keyboard is used instead.
        KeyboardUtil.setNotAutoShowSoftInput(amountInput.editText)
    }

    /**
     * Same flow as the price field but in quantity mode. No hide callback is passed here; focus on
     * this field is cleared in dispatchTouchEvent instead.
     */
    private fun showKeyboardForAmountInput() {
        hideSySKeyboard()
        amountInput.editText.requestFocus()
        stockKeyboard.setType(StockKeyboard.Type.QUANTITY)
        stockKeyboard.attachTo(amountInput.editText, false)
    }

    /**
     * Repaints the line and hint under the amount field. It is called after each edit, on funds
     * updates and once after the default amount is set.
     */
    internal fun checkAndRefreshAmountInputErrorTips() {
        // Errors use colorB7 for both the line and the text. The normal state uses the theme
        // divider and secondary text colors.
        val errorColorLine = ResourceUtil.getColorFromTheme(this, R.attr.colorB7)
        val normalColorLine = ResourceUtil.getColorFromTheme(this, android.R.attr.listDivider)

        val errorColorTips = ResourceUtil.getColorFromTheme(this, R.attr.colorB7)
        val normalColorTips =
            ResourceUtil.getColorFromTheme(this, android.R.attr.textColorSecondary)

        // Checks run in the order min, funds, increment, max, which differs from
        // checkAndPlaceOrder. The first failure writes its message and returns. A null result
        // skips to the next check.
        when (isAmountReachMinInvestAmountMeet()) {
            null -> {
                // do nothing
            }
            false -> {
                amountInputBottomLine.setBackgroundColor(errorColorLine)
                amountInputTips.setTextColor(errorColorTips)
                // Below the minimum, the hint is the general guidance: the available-amount label,
                // the min/max text, then the increment line. It is drawn in error colors.
                amountInputTips.text =
                    ResourceUtil.getString(R.string.mobile_comm_common_available_amount).plus(" ")
                        .plus(viewModel.minMaxInvestAmountText).plus(". ").plus(
                            ResourceUtil.getString(
                                R.string.mobile_comm_common_increment_of,
                                viewModel.getIncrementalAmountText(false)
                                    ?: "",
                                ""
                            )
                        )
                return
            }
            true -> {
                // do nothing
            }
        }
        when (isExceedAvailableFunds()) {
            null -> {
                // do nothing
            }
            true -> {
                amountInputBottomLine.setBackgroundColor(errorColorLine)
                amountInputTips.setTextColor(errorColorTips)
                amountInputTips.text =
                    ResourceUtil.getString(R.string.mobile_comm_common_execeed_your_avaiable_amount_modify)
                return
            }
            false -> {
                // do nothing
            }
        }
        // The increment message uses getIncrementalAmountText() with its default argument. The
        // guidance text passes false.
        when (isIncrementalAmountMeet()) {
            null -> {
                // do nothing
            }
            false -> {
                amountInputBottomLine.setBackgroundColor(errorColorLine)
                amountInputTips.setTextColor(errorColorTips)
                amountInputTips.text = ResourceUtil.getString(
                    R.string.mobile_comm_common_increment_of,
                    viewModel.getIncrementalAmountText() ?: "",
                    ""
                )
                return
            }
            true -> {
                // do nothing
            }
        }
        when (isAmountExceedMaxInvestAmount()) {
            null -> {
                // do nothing
            }
            // Over the maximum is only informational here and uses normal colors.
            // checkAndPlaceOrder still stops the order with its drawer.
            true -> {
                // 超过投资上限
                amountInputBottomLine.setBackgroundColor(normalColorLine)
                amountInputTips.setTextColor(normalColorTips)
                amountInputTips.text = ResourceUtil.getString(
                    R.string.mobile_comm_common_fcn_exceed_limit,
                    viewModel.maxInvestAmountText ?: "",
                    ""
                )
                return
            }
            false -> {
                // do nothing
            }
        }

        // 都满足清除掉旧的提示
        amountInputBottomLine.setBackgroundColor(normalColorLine)
        amountInputTips.setTextColor(normalColorTips)
        amountInputTips.text =
            ResourceUtil.getString(R.string.mobile_comm_common_available_amount).plus(" ")
                .plus(viewModel.minMaxInvestAmountText).plus(". ").plus(
                    ResourceUtil.getString(
                        R.string.mobile_comm_common_increment_of,
                        viewModel.getIncrementalAmountText(false) ?: "",
                        ""
                    )
                )
    }

    // 最小投资额；未输入金额时视为不满足
    private fun isAmountReachMinInvestAmountMeet(): Boolean? {
        // Null when no minimum is known. A blank amount counts as false. For example, with minimum
        // 10000, an input of 9999 gives false and 10000 gives true.
        return viewModel.findMinInvestAmount()?.toDouble()?.let { minInvestAmount ->
            val amountInputValue = getAmountInputValue()
            amountInputValue != null && amountInputValue >= minInvestAmount
        }
    }

    // 是否超过最大投资额
    private fun isAmountExceedMaxInvestAmount(): Boolean? {
        // The inner return leaves the function directly. It yields null when either the maximum or
        // the amount is missing, otherwise whether amount > maximum.
        return viewModel.findMaxInvestAmount()?.toDouble()?.let { maxInvestAmount ->
            return getAmountInputValue()?.let {
                it > maxInvestAmount
            }
        }
    }

    // 是否为最低递增金额的整数倍
    private fun isIncrementalAmountMeet(): Boolean? {
        // Both sides are truncated to Long before the modulo. With increment 1000, 25000 gives
        // true, 25500 gives false (remainder 500), and 25000.9 gives true because the fraction is
        // dropped.
        return viewModel.findIncrementalAmount()?.toDouble()?.let { incrementalAmount ->
            return getAmountInputValue()?.let {
                (it.toLong() % incrementalAmount.toLong()) == 0L
            }
        }
    }

    // 输入金额是否超过可用余额
    private fun isExceedAvailableFunds(): Boolean? {
        // Null when funds are not loaded or the amount is blank. Otherwise true only when the
        // amount is strictly greater than the funds.
        return viewModel.availableFunds?.let { availableFunds ->
            return getAmountInputValue()?.let {
                it > availableFunds
            }
        }
    }

    /**
     * Each new inquiry detail rewrites the header values, the product terms, the symbols fragment,
     * the underlying picker and the currency label. Missing values show "--".
     */
    private fun observeInquiryDetail() {
        viewModel.inquiryDetail.observe(this) { inquiryDetail ->
            mainInfoCouponValue.text = viewModel.findCouponPercentageOrResult()?.let {
                NumberUtil.formatNumber(
                    it,
                    2
                ) + "%"
            } ?: "--"
            mainInfoStrikeValue.text = viewModel.findStrikePercentageOrResult()?.let {
                NumberUtil.formatNumber(
                    it,
                    2
                ) + "%"
            } ?: "--"
            mainInfoKoValue.text =
                inquiryDetail?.inquiryInfo?.knockOutPercentage?.let {
                    NumberUtil.formatNumber(
                        it,
                        2
                    ) + "%"
                } ?: "--"
            mainInfoTenorValue.text =
                inquiryDetail?.inquiryInfo?.tenor?.toString()?.plus(ResourceUtil.getString(R.string.mobile_comm_common_m_1))
                    ?: "--"
            productTermIssuer.setTextRight(viewModel.findIssuerName() ?: "--")
            productTermCoupon.setTextRight(viewModel.findCouponPercentageOrResult()?.let {
                NumberUtil.formatNumber(
                    it,
                    2
                ) + "%"
            } ?: "--")
            productTermStrike.setTextRight(viewModel.findStrikePercentageOrResult()?.let {
                NumberUtil.formatNumber(
                    it,
                    2
                ) + "%"
            } ?: "--")
            productTermKo.setTextRight(inquiryDetail?.inquiryInfo?.knockOutPercentage?.let {
                NumberUtil.formatNumber(
                    it,
                    2
                ) + "%"
            } ?: "--")
            productTermKoType.setTextRight(inquiryDetail?.inquiryInfo?.knockOutType?.let {
                KnockOutTypeEnum.PERIOD_END.getTextByKey(
                    it
                )
            } ?: "--")
            productTermKoFrequency.setTextRight((inquiryDetail?.inquiryInfo?.observationFrequency?.toString()
                ?.plus(ResourceUtil.getString(R.string.mobile_comm_common_m_1))
                ?: "--"))
            productTermPayFrequency.setTextRight((inquiryDetail?.inquiryInfo?.observationFrequency?.toString()
                ?.plus(ResourceUtil.getString(R.string.mobile_comm_common_m_1))
                ?: "--"))
            productTermCurrency.setTextRight(inquiryDetail?.inquiryInfo?.currency?.let {
                Currency.getCurrencyByName(
                    it
                ).currencyString
            } ?: "--")
            productTermTenor.setTextRight((inquiryDetail?.inquiryInfo?.tenor?.toString()
                ?.plus(ResourceUtil.getString(R.string.mobile_comm_common_m_1))
                ?: "--"))
            productTermSettlement.setTextRight(inquiryDetail?.inquiryInfo?.effectiveDateOffset?.toString()
                ?.plus(ResourceUtil.getString(R.string.mobile_comm_common_notes_day))
                ?: "--")
            // Issue and maturity dates come from view model lookups and are formatted by
            // TimeUtil.toDate.
            productTermIssuedDate.setTextRight(
                viewModel.findIssueDate()?.let {
                    TimeUtil.toDate(it)
                } ?: "--"
            )
            productTermMaturityDate.setTextRight(
                viewModel.findMaturityDate()?.let {
                    TimeUtil.toDate(it)
                } ?: "--"
            )
            // Symbols come in list order, or an empty list when there is no underlying list.
            val symbols = inquiryDetail?.inquiryInfo?.underlyings?.map { it.symbol } ?: listOf()
            symbolsInfoFragment.setInfo(
                inquiryDetail?.inquiryInfo?.name ?: "",
                viewModel.secType.value,
                symbols
            )
            // Every emission resets the price of each underlying to null. Prices typed for an
            // earlier quote are dropped, and only the current symbols remain as keys.
            viewModel.symbolPriceMap.clear()
            symbols.forEach {
                viewModel.symbolPriceMap[it] = null
            }
            // The first symbol is selected by default, or an empty string when there are none.
            // underlyingSymbol is set from the same text so both keys agree.
            underlyingChoiceTv.text = symbols.firstOrNull() ?: ""
            viewModel.underlyingSymbol = underlyingChoiceTv.text.toString()
            // The picker is clickable only when there is more than one underlying. The listener is
            // replaced on every emission.
            underlyingChoiceTv.isEnabled = symbols.size > 1
            underlyingChoiceTv.setOnClickListener {
                onUnderlyingChoiceClick()
            }

            amountInputCurrency.text = inquiryDetail?.inquiryInfo?.currency ?: ""
        }
    }

    private fun onUnderlyingChoiceClick() {
        // With empty picker text, the first map key is offered as the current choice.
        val currentStr = if (underlyingChoiceTv.text.isNullOrEmpty()) {
            viewModel.symbolPriceMap.keys.first()
        } else {
            underlyingChoiceTv.text.toString()
        }
        TradeDialogsKt.showChooseListItemDialog(
            this,
            getString(R.string.mobile_comm_common_underlying_choice),
            currentStr,
            viewModel.symbolPriceMap.keys.toList()
        ) { symbol ->
            underlyingChoiceTv.text = symbol
            // Only the selection changes; the price field is not read again. The newly chosen
            // symbol keeps whatever price the map already holds, which is null unless one was
            // typed while it was selected.
            viewModel.underlyingSymbol = symbol
        }

        TrackUtils.onActionClick(
            TRACK_PAGE_FCN, "限价标的下拉框",
            mapOf(
                "track_sign" to "atrade.b15494.d15843.behavior.action",
                "requirement_id" to "124"
            )
        )
    }

    private fun observeIssuerFileInfos() {
        // The files block is shown only for a non-empty list. A null list hides it and leaves the
        // adapter's old data in place.
        viewModel.issuerFileInfos.observe(this) {
            issuerFileInfosLayout.visibleOrGone(it?.isNotEmpty().orFalse())
            if (it != null) issuerFileInfosAdapter.setData(it)
        }
    }

    private fun observeTradeQuantityData() {
        // Shows the currency name, the available label and the floored funds, with only the amount
        // part colored colorB30. Without a currency or funds it shows "--".
        viewModel.tradeQuantityData.observe(this) {
            availableFund.text =
                viewModel.inquiryDetail.value?.inquiryInfo?.currency?.let { currencyStr ->
                    viewModel.availableFunds?.let {
                        val amountStr = formatFloor(it)
                        val text = Currency.getCurrencyByName(currencyStr).currencyString.plus(
                            " " + ResourceUtil.getString(R.string.common_available) + " " + amountStr
                        )
                        // The span runs from the first occurrence of the amount text to the end of
                        // the string.
                        StringUtil.getColorTextSpannable(
                            text,
                            ResourceUtil.getColorFromTheme(this, R.attr.colorB30),
                            false,
                            text.indexOf(amountStr), text.length
                        )
                    }
                } ?: "--"

            // Funds changed, so the funds check and the hint are evaluated again.
            checkAndRefreshAmountInputErrorTips()
        }
    }

    private fun observeContractInfo() {
        viewModel.contractInfo.observe(this) {
            // Only the first contract info emission fills in the amount; later ones do nothing
            // here.
            if (!hasAmountInputSetDefaultValue) {
                // 只会设置一次默认值
                hasAmountInputSetDefaultValue = true

                // For example, a minimum of 10000 puts 10000.0 into the field. The hint then uses
                // formatPrice(10000.0, 0, 2) plus the currency, or an empty currency when none is
                // known. With no minimum the field stays empty.
                viewModel.findMinInvestAmount()?.let {
                    val amount = it.toDouble()
                    amountInput.setNum(amount)
                    amountInput.setHint(
                        String.format(
                            ResourceUtil.getString(R.string.mobile_comm_common_minimum),
                            NumberUtil.formatPrice(amount, 0, 2),
                            "${viewModel.findCurrency() ?: ""}"
                        )
                    )
                }
                checkAndRefreshAmountInputErrorTips()
            }
        }
    }

    private fun observeIsInTradingTime() {
        // The outside-trading-time banner is shown whenever the flag is false, with the view
        // model's tip text.
        viewModel.isInTradingTime().observe(this) {
            outsideTradingTimeTips.visibleOrGone(!it)
            outsideTradingTimeTipsText.text = viewModel.notInTradingTimeTips
        }
    }

    private fun observeShowMessageBottomSheetDialogAction() {
        // Each emitted message is shown in a bottom sheet.
        viewModel.showMessageBottomSheetDialogAction.observe(this) {
            MessageBottomSheet.showMessage(this, it)
        }
    }

    private fun observeShowOmnibusOldUserUpgradeDialogAction() {
        viewModel.showOmnibusOldUserUpgradeDialogAction.observe(this) {
            // The upgrade dialog opens only on a true emission.
            if (it) TradeDialogs.omnibusOldUserUpgrade(this)
        }
    }

    private fun observePlaceOrderCompleteAction() {
        // Opens the completion page with the order result fields, the current order type name, the
        // chosen underlying and its stored price, then closes this screen.
        viewModel.placeOrderCompleteAction.observe(this) {
            ITradeNavigations.startStructuredNotesPlaceOrderCompletePage(
                this,
                it.orderId,
                it.structuredNotesSymbols,
                it.message,
                it.amount,
                it.payMethod,
                it.issuerName,
                it.couponRate,
                it.strikeRate,
                it.koRate,
                it.tenor,
                it.currency,
                it.secType,
                viewModel.orderType.name,
                viewModel.underlyingSymbol,
                viewModel.symbolPriceMap[viewModel.underlyingSymbol] ?: 0.0
            )
            finish()
        }
    }
}
