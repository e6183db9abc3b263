/*
 * Holds the state for buying a structured note by cash amount. The page passes its intent to
 * getExtra and then calls loadStructuredNotesInquiry, which uses the detail from the intent or
 * fetches the inquiry by id; from there it asks for the note's contract info and the issuer's
 * files. Broadcasts then drive a chain: contract info leads to an order-id request, the order id
 * leads to a cash estimate, and doPlaceOrder sends the order that createOrder builds, with the
 * result arriving in onPlaceOrderComplete. Almost every getter reads the issuer result that
 * selectedResult picks, so they all follow whatever inquiryDetail holds.
 */
package base.stock.trade.ui.structurednotes.placeorder

import android.content.Intent

import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.contract.SecType
import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.data.structurednotes.IssuerFileInfo
import base.stock.tiger.trade.data.structurednotes.NotesInquiryThreshold
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetail
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetailInquiryInfo
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetailInquiryResult
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderStatus
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.retrofit.await
import com.quaroza.kernel.utils.api
import com.quaroza.kernel.utils.launch

/**
 * State of the structured-note (FCN) place-order page: the inquiry it orders from (by id, or the
 * detail handed over as JSON), the chosen issuer's quote and thresholds, the note's contract info,
 * the available funds, and the order itself (a cash-amount buy, market-on-close or limit with a
 * price per underlying).
 *
 * The page forwards its broadcasts (contract info, order id, estimate, place result) to the
 * on* functions.
 */
class StructuredNotesPlaceOrderViewModel : BaseViewModel() {

    /** The inquiry (user inquiry with the issuers' results). */
    val inquiryDetail: ViewModelWriteableLiveData<StructuredNotesInquiryDetail?> = createLiveData()
    /**
     * Set from the issuer-info call. It becomes null when that call throws, and stays as it was
     * when the response is not an API success.
     */
    val issuerFileInfos: ViewModelWriteableLiveData<List<IssuerFileInfo>?> = createLiveData()
    /**
     * Filled by onLoadContractInfo. Its value is passed again to requestOrderId when an order is
     * asked for before an order id exists.
     */
    val contractInfo: ViewModelWriteableLiveData<ContractInfo> = createLiveData()
    val tradeQuantityData: ViewModelWriteableLiveData<TradeQuantityData?> = createLiveData()
    /**
     * Carries the non-empty message of a place-order broadcast that is neither a success nor the
     * omnibus short error.
     */
    val showMessageBottomSheetDialogAction: ViewModelWriteableLiveData<String> = createLiveData()
    val showOmnibusOldUserUpgradeDialogAction: ViewModelWriteableLiveData<Boolean> = createLiveData()
    val placeOrderCompleteAction: ViewModelWriteableLiveData<PlaceOrderComplete> = createLiveData()
    /**
     * Starts true, so the quote counts as orderable until updateTradingTime has seen an inquiry.
     */
    private val inTradingTime: ViewModelWriteableLiveData<Boolean> = createLiveData(true)

    /**
     * Taken from the inquiry's productType in onInquiryDetail, with FCN as the fallback.
     * noteContract stamps it on every contract it builds.
     */
    var secType: SecType = SecType.FCN
        private set
    /**
     * Only LMT changes the built order: the limit price and the remark then come from
     * underlyingSymbol. Any other type sends a limit price of 0.
     */
    var orderType: OrderType = OrderType.MOC
    var underlyingSymbol: String = ""

    /** The limit price typed per underlying (null until typed). */
    val symbolPriceMap: MutableMap<String, Double?> = LinkedHashMap()

    /** Structured notes are paid from the cash of the securities segment. */
    val payMethod: String
        get() = ResourceUtil.getString(R.string.common_cash)

    val notInTradingTimeTips: String
        get() = ResourceUtil.getString(R.string.common_the_quote_has_expired_please_inquire_again)

    /**
     * Stays 0 when the extra is missing. loadStructuredNotesInquiry fetches only for ids above 0.
     */
    private var userInquiryId: Long = 0
    /**
     * When set, selectedResult prefers this issuer's result, and loadIssuerInfo uses this id
     * before the selected result's issuer.
     */
    private var issuerId: String? = null
    /**
     * The order id from the last valid order-id broadcast. It is cleared after a successful
     * placement, so the next order asks for a fresh id.
     */
    private var placeOrderInfo: PlaceOrderInfo? = null
    /**
     * An amount asked for while no valid order id was held. onLoadPlaceOrderInfo sends it once and
     * clears it.
     */
    private var pendingAmount: Double? = null
    /**
     * True from sending an order until its completion broadcast arrives. doPlaceOrder ignores
     * calls in between, so a double tap sends one order.
     */
    private var placing = false

    /** Reads the page's extras (see StructuredNotesPlaceOrderActivity.addExtra). */
    fun getExtra(intent: Intent?) {
        // A null intent leaves every field at its default.
        intent ?: return
        userInquiryId = intent.getLongExtra(StructuredNotesPlaceOrderActivity.EXTRA_USER_INQUIRY_ID, 0)
        issuerId = intent.getStringExtra(StructuredNotesPlaceOrderActivity.EXTRA_ISSUER_ID)
        // The detail passed as JSON is only stored here (load = false). Contract info and issuer
        // files are requested later by loadStructuredNotesInquiry, once the page listens for the
        // broadcasts.
        intent.getStringExtra(StructuredNotesPlaceOrderActivity.EXTRA_INQUIRY_DETAIL)?.let {
            GsonHelper.fromJson(it, StructuredNotesInquiryDetail::class.java)
        }?.let { onInquiryDetail(it, load = false) }
    }

    /**
     * Loads the note's contract info and its issuer's files once the page listens: for the detail
     * that came with the intent, else after loading the inquiry by id.
     */
    fun loadStructuredNotesInquiry() {
        // A detail already held, whether from the intent or an earlier load, is reused without a
        // network call.
        val detail = inquiryDetail.value
        if (detail != null) {
            onInquiryDetail(detail)
            return
        }
        if (userInquiryId <= 0) return
        api {
            request { await(TradeOmniApi.getStructuredNotesInquiry(userInquiryId)) }
            // A success with null data changes nothing.
            onSuccess { response -> response.data?.let { onInquiryDetail(it) } }
        }
    }

    private fun onInquiryDetail(detail: StructuredNotesInquiryDetail, load: Boolean = true) {
        // secType is updated before the detail is published, so observers of inquiryDetail that
        // read secType see the new product type.
        detail.inquiryInfo?.productType?.let { secType = SecType.get(it, SecType.FCN) }
        inquiryDetail.setValue(detail)
        // Runs for every detail, including the one read from the intent, so the expiry state is
        // known before any load.
        updateTradingTime(detail.inquiryInfo)
        if (!load) return
        // The contract-info broadcast reaches onLoadContractInfo, which then asks for the order
        // id.
        selectedResult()?.symbol?.let { symbol ->
            ElmeRioModel.loadContractInfo(noteContract(symbol), Event.OMNIBUS_OPT_CONTRACT_INFO)
        }
        loadIssuerInfo(detail.inquiryInfo?.productType)
    }

    private fun loadIssuerInfo(productType: String?) {
        // Example: with no issuerId extra and results [A unchecked, B checked], B's issuerId is
        // used. With no results nothing loads.
        val issuer = issuerId ?: selectedResult()?.issuerId ?: return
        launch {
            try {
                // A null productType falls back to secType's name, for example FCN.
                val response = TradeOmniApi.getStructuredNotesIssuerInfo(issuer, productType ?: secType.name)
                if (response.isApiSuccess()) issuerFileInfos.setValue(response.data?.fileInfos)
            } catch (e: Exception) {
                issuerFileInfos.setValue(null)
            }
        }
    }

    /** A quote can be ordered until it expires. */
    fun isInTradingTime(): ViewModelWriteableLiveData<Boolean> = inTradingTime

    private fun updateTradingTime(info: StructuredNotesInquiryDetailInquiryInfo?) {
        val expired = info?.expiredTime
        // Example: an expiredTime that is null or 0 never expires. A positive one is tradable only
        // while now is before it. This is computed once per detail and not rechecked as time
        // passes.
        inTradingTime.setValue(expired == null || expired <= 0 || System.currentTimeMillis() < expired)
    }

    // ------------------------------------------------------------ the chosen issuer's quote

    /** The result of the issuer the page was opened for (else the best / first one). */
    private fun selectedResult(): StructuredNotesInquiryDetailInquiryResult? {
        val results = inquiryDetail.value?.results ?: return null
        // The issuerId != null guard keeps a result with a null issuerId from matching when no
        // issuer was given. Otherwise the checked result is used, and then the first one.
        return results.firstOrNull { issuerId != null && it.issuerId == issuerId }
            ?: results.firstOrNull { it.isChecked }
            ?: results.firstOrNull()
    }

    /**
     * The raw threshold, which may be null; amountRules substitutes defaults for the missing case.
     */
    private fun threshold(): NotesInquiryThreshold? = selectedResult()?.threshold

    /** The amount rules: a note's own page hands its quote with no threshold, and then any whole amount goes to the desk, which checks it. */
    private fun amountRules(): NotesInquiryThreshold? =
        selectedResult()?.let { it.threshold ?: NotesInquiryThreshold().apply { minThreshold = 0.0; incrementalAmount = 1.0 } }

    /** The coupon: the issuer's solved result when the inquiry solved for it, else the asked one. */
    fun findCouponPercentageOrResult(): Double? {
        val info = inquiryDetail.value?.inquiryInfo ?: return null
        // Example: when solveFor is the coupon constant, the coupon is the issuer's result and the
        // strike is the asked strikePercentage. The strike lookup below mirrors this.
        return if (info.solveFor == StructuredNotesInquiryDetailInquiryInfo.SOLVE_FOR_COUPON_PERCENTAGE) {
            selectedResult()?.result
        } else {
            info.couponPercentage
        }
    }

    /** The strike: the issuer's solved result when the inquiry solved for it, else the asked one. */
    fun findStrikePercentageOrResult(): Double? {
        val info = inquiryDetail.value?.inquiryInfo ?: return null
        return if (info.solveFor == StructuredNotesInquiryDetailInquiryInfo.SOLVE_FOR_STRIKE_PERCENTAGE) {
            selectedResult()?.result
        } else {
            info.strikePercentage
        }
    }

    /**
     * Comes from amountRules, so a result without a threshold gives 0.0. NaN becomes null.
     */
    fun findMinInvestAmount(): Double? = amountRules()?.minThreshold?.takeUnless { it.isNaN() }
    /**
     * Comes from the raw threshold, so a missing threshold gives null, meaning no upper bound.
     */
    fun findMaxInvestAmount(): Double? = threshold()?.maxThreshold?.takeUnless { it.isNaN() }
    /**
     * Example: a missing threshold gives the default 1.0, while an increment of 0 or NaN gives
     * null. getIncrementalAmountText reads the raw threshold instead, so its text is null in the
     * missing case.
     */
    fun findIncrementalAmount(): Double? = amountRules()?.incrementalAmount?.takeUnless { it.isNaN() || it <= 0 }
    /**
     * Falls back to the short name when the full issuer name is null.
     */
    fun findIssuerName(): String? = selectedResult()?.let { it.issuerName ?: it.issuerShortName }
    fun findIssueDate(): Long? = selectedResult()?.issueDate
    fun findMaturityDate(): Long? = selectedResult()?.maturityDate
    fun findCurrency(): String? = inquiryDetail.value?.inquiryInfo?.currency

    /**
     * Null when the inquiry carries no currency.
     */
    private fun currency(): Currency? = findCurrency()?.let { Currency.getCurrencyByName(it) }

    /** "min~max" of the investment, with the currency symbol. */
    val minMaxInvestAmountText: String
        get() = threshold()?.getThresholdText(currency()) ?: ""

    /**
     * Null when there is no maximum; otherwise includes the currency symbol.
     */
    val maxInvestAmountText: String?
        get() = findMaxInvestAmount()?.let { money(it, true) }

    /** The increment the amount must be a multiple of; [withCurrency] prefixes the symbol. */
    @JvmOverloads
    fun getIncrementalAmountText(withCurrency: Boolean = true): String? =
        threshold()?.incrementalAmount?.takeUnless { it.isNaN() || it <= 0 }?.let { money(it, withCurrency) }

    private fun money(value: Double, withCurrency: Boolean): String {
        // The symbol is empty when withCurrency is false, when the currency is unknown, or when it
        // is Currency.NULL. The number is formatted with 0 to 2 decimals.
        val symbol = currency()?.takeIf { withCurrency && it != Currency.NULL }?.symbol ?: ""
        return symbol + NumberUtil.formatPrice(value, 0, 2)
    }

    /** Cash available in the note's currency (null until the estimate arrives). */
    val availableFunds: Double?
        get() {
            // Null until the first estimate arrives through onLoadEstimateQuantity.
            val data = tradeQuantityData.value ?: return null
            val currency = findCurrency()
            val byCurrency = if (currency != null) data.getAvailableCashByCurrency(currency) else Double.NaN
            // Example: if the per-currency cash is 0 or NaN, or the inquiry has no currency (which
            // gives NaN), the total availableCash is used instead.
            val funds = if (!byCurrency.isNaN() && byCurrency > 0) byCurrency else data.availableCash
            return funds.takeUnless { it.isNaN() }
        }

    // ------------------------------------------------------------ broadcasts

    fun onLoadContractInfo(intent: Intent) {
        // Failed broadcasts are ignored, and unparseable contract info is dropped.
        if (!IntentUtil.isSuccess(intent)) return
        val info = ContractInfo.fromJson(IntentUtil.extractMsg(intent)) ?: return
        contractInfo.setValue(info)
        // The contract info goes into the order-id request, whose broadcast arrives at
        // onLoadPlaceOrderInfo.
        selectedResult()?.symbol?.let { ElmeRioModel.requestOrderId(noteContract(it), info, Event.TRADE_GET_ORDER_ID) }
    }

    fun onLoadPlaceOrderInfo(intent: Intent) {
        if (!IntentUtil.isSuccessWithoutError(intent)) return
        val info = PlaceOrderInfo.fromJson(IntentUtil.extractMsg(intent))
        // An invalid order id is ignored, and any earlier placeOrderInfo is kept.
        if (!PlaceOrderInfo.isValid(info)) return
        placeOrderInfo = info
        // Builds a probe order at the minimum amount (0.0 when there is none) only to request the
        // cash estimate, whose broadcast fills tradeQuantityData.
        createOrder(findMinInvestAmount() ?: 0.0, info!!.orderId)?.let {
            ElmeRioModel.getEstimateQuantity(it, false, Event.ORDER_ESTIMATE_QUANTITY)
        }
        // An order asked for before the id arrived goes out now.
        pendingAmount?.let { pendingAmount = null; doPlaceOrder(it) }
    }

    fun onLoadEstimateQuantity(intent: Intent) {
        // A failed estimate keeps the previous tradeQuantityData.
        if (IntentUtil.isSuccess(intent)) {
            tradeQuantityData.setValue(TradeQuantityData.fromJson(IntentUtil.extractMsg(intent)))
        }
    }

    /** Buys the note for [amount] (cash) at the chosen order type. */
    fun doPlaceOrder(amount: Double) {
        if (placing) return
        val info = placeOrderInfo
        // Without a valid order id, the amount is remembered and an id is requested;
        // onLoadPlaceOrderInfo then sends it. With no selected symbol, the amount is kept but no
        // request goes out.
        if (!PlaceOrderInfo.isValid(info)) {
            pendingAmount = amount
            val symbol = selectedResult()?.symbol ?: return
            ElmeRioModel.requestOrderId(noteContract(symbol), contractInfo.value, Event.TRADE_GET_ORDER_ID)
            return
        }
        // When createOrder returns null (no selected symbol), placing stays false and nothing is
        // sent.
        val order = createOrder(amount, info!!.orderId) ?: return
        placing = true
        // Kept for the completion page, which reads it in onPlaceOrderComplete.
        lastAmount = amount
        ElmeRioModel.placeOrder(order)
    }

    fun onPlaceOrderComplete(intent: Intent) {
        // Cleared on every outcome, so a failed order can be retried.
        placing = false
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val detail = inquiryDetail.value
            val infoOfInquiry = detail?.inquiryInfo
            // The completion data is read from the state at broadcast time, not at send time.
            placeOrderCompleteAction.setValue(PlaceOrderComplete(
                orderId = placeOrderInfo?.orderId ?: 0,
                structuredNotesSymbols = infoOfInquiry?.getSymbolListString(),
                message = IntentUtil.extractMsg(intent),
                amount = lastAmount,
                payMethod = payMethod,
                issuerName = findIssuerName(),
                couponRate = findCouponPercentageOrResult(),
                strikeRate = findStrikePercentageOrResult(),
                koRate = infoOfInquiry?.knockOutPercentage,
                tenor = infoOfInquiry?.tenor,
                currency = infoOfInquiry?.currency,
                secType = secType.name
            ))
            // The next order then has to request a new order id.
            placeOrderInfo = null
        } else if (IntentUtil.isOmnibusShortError(intent)) {
            showOmnibusOldUserUpgradeDialogAction.setValue(true)
        } else {
            // An empty or null message shows nothing.
            IntentUtil.extractMsg(intent)?.takeIf { it.isNotEmpty() }?.let { showMessageBottomSheetDialogAction.setValue(it) }
        }
    }

    /**
     * Set only when an order is actually sent.
     */
    private var lastAmount: Double? = null

    /**
     * The contract's name falls back to the symbol when the inquiry has no name.
     */
    private fun noteContract(symbol: String): IBContract =
        IBContract(symbol, inquiryDetail.value?.inquiryInfo?.name ?: symbol).apply { secType = this@StructuredNotesPlaceOrderViewModel.secType }

    private fun createOrder(amount: Double, orderId: Long): Order? {
        val symbol = selectedResult()?.symbol ?: return null
        // Example: for LMT with underlyingSymbol X and no price typed for X, the limit price is
        // 0.0. For MOC it is always 0.0.
        val limitPrice = if (orderType == OrderType.LMT) symbolPriceMap[underlyingSymbol] ?: 0.0 else 0.0
        val order = Order(
            contract = noteContract(symbol),
            timestamp = 0,
            orderId = orderId,
            orientation = OrderOrientation.BUY,
            type = orderType,
            latestPrice = 0.0,
            limitPrice = limitPrice,
            auxPrice = 0.0,
            trailValue = 0.0,
            trailType = OrderTrailType.NULL,
            totalQuantity = 0,
            totalQuantityScale = 0,
            filledQuantity = 0,
            filledQuantityScale = 0,
            totalCashAmount = amount,
            filledCashAmount = 0.0,
            avgFillPrice = 0.0,
            validTime = OrderValidTime.DAY,
            outsideRth = false,
            tradingSessionType = null,
            openTime = 0,
            lastModifiedTime = 0,
            status = OrderStatus.ApiPending,
            liquidation = false,
            remark = if (orderType == OrderType.LMT) underlyingSymbol else null,
            discount = 0,
            parentId = 0,
            profitTakerOrderId = 0,
            profitTakerPrice = 0.0,
            profitTakerTif = null,
            profitTakerRth = false,
            stopLossOrderId = 0,
            stopLossPrice = 0.0,
            stopLossTif = null,
            attachType = null,
            commission = 0.0,
            currency = findCurrency(),
            timeInForce = OrderValidTime.DAY
        )
        // Runs after construction with the same amount that was set as totalCashAmount, since the
        // order carries a quantity of 0.
        order.evolvedIntoMonetaryOrder(amount)
        return order
    }

    /** What the completion page shows. */
    data class PlaceOrderComplete(
        val orderId: Long,
        val structuredNotesSymbols: String?,
        val message: String?,
        val amount: Double?,
        val payMethod: String?,
        val issuerName: String?,
        val couponRate: Double?,
        val strikeRate: Double?,
        val koRate: Double?,
        val tenor: Int?,
        val currency: String?,
        val secType: String?
    )
}
