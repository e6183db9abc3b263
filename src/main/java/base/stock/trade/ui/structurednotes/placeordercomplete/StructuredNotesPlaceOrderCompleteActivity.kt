/*
 * Shows the confirmation screen after a structured-notes order is submitted. Callers fill the
 * intent with addExtra, and onCreate reads the values back under the same keys. It turns the
 * sentinel defaults into null or empty text, fills the labelled rows and shows the underlying and
 * limit-price rows only for limit orders. It also wires the close and view-order buttons and
 * starts a themed completion animation. Page-view and click events are tracked only when the
 * security type is FCN.
 */
package base.stock.trade.ui.structurednotes.placeordercomplete

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import base.stock.data.Currency
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R

import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.LeftRightTextView

import org.libpag.PAGFile
import org.libpag.PAGView

class StructuredNotesPlaceOrderCompleteActivity : BaseStockActivity() {

  companion object {
    const val EXTRA_ORDER_ID = "order_id"

    const val EXTRA_MESSAGE = "extra_message"
    const val EXTRA_AMOUNT = "extra_amount"
    const val EXTRA_PAY_METHOD = "extra_pay_method"
    const val EXTRA_ISSUER_NAME = "extra_issuer_name"
    const val EXTRA_COUPON_RATE = "extra_coupon_rate"
    const val EXTRA_STRIKE_RATE = "extra_strike_rate"
    const val EXTRA_KO_RATE = "extra_ko_rate"
    const val EXTRA_TENOR = "extra_tenor"
    const val EXTRA_CURRENCY = "extra_currency"
    const val EXTRA_STRUCTURED_NOTES_SYMBOLS = "extra_structrued_notes_symbols"
    const val EXTRA_SEC_TYPE = "extra_sec_type"
    const val EXTRA_ORDER_TYPE = "extra_order_type"
    const val EXTRA_UNDERLYING = "extra_underlying"
    const val EXTRA_LIMIT_PRICE = "extra_limit_price"

    const val TRACK_PAGE_FCN = "FCN下单完成页"

    /**
     * Writes the extras that onCreate reads back. A null number is stored as null, and onCreate
     * then gets its -1 or 0.0 default. secType must be an exact SecType constant name, because
     * onCreate passes it to valueOf.
     */
    fun addExtra(
        intent: Intent,
        orderId: Long?,
        structuredNotesSymbols: String?,
        message: String?,
        amount: Double?,
        payMethod: String?,
        issuerName: String?,
        couponRate: Double?,
        strikeRate: Double?,
        koRate: Double?,
        tenor: Int?,
        currency: String?,
        secType: String?,
        orderType: String?,
        underlying: String?,
        limitPrice: Double?
    ) {
      intent.putExtra(EXTRA_ORDER_ID, orderId)
      intent.putExtra(EXTRA_STRUCTURED_NOTES_SYMBOLS, structuredNotesSymbols)

      intent.putExtra(EXTRA_MESSAGE, message)
      intent.putExtra(EXTRA_AMOUNT, amount)
      intent.putExtra(EXTRA_PAY_METHOD, payMethod)
      intent.putExtra(EXTRA_ISSUER_NAME, issuerName)
      intent.putExtra(EXTRA_COUPON_RATE, couponRate)
      intent.putExtra(EXTRA_STRIKE_RATE, strikeRate)
      intent.putExtra(EXTRA_KO_RATE, koRate)
      intent.putExtra(EXTRA_TENOR, tenor)
      intent.putExtra(EXTRA_CURRENCY, currency)
      intent.putExtra(EXTRA_SEC_TYPE, secType)
      intent.putExtra(EXTRA_ORDER_TYPE, orderType)
      intent.putExtra(EXTRA_UNDERLYING, underlying)
      intent.putExtra(EXTRA_LIMIT_PRICE, limitPrice)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    title = ResourceUtil.getString(R.string.mobile_comm_common_notes)
    setBackEnabled(true)
    setActionBarBackgroundColor(ResourceUtil.getColorFromTheme(this, R.attr.colorA1))
    setContentView(R.layout.activity_structured_notes_place_order_complete)

    // A missing order id becomes -1 and is passed unchanged to the order-detail screen.
    val orderId = intent.getLongExtra(EXTRA_ORDER_ID, -1)
    val structuredNotesSymbols: String = intent.getStringExtra(
        EXTRA_STRUCTURED_NOTES_SYMBOLS) ?: ""
    val message: String = intent.getStringExtra(EXTRA_MESSAGE) ?: ""
    // -1.0 marks an absent value, but any negative number counts as absent. For example, a missing
    // amount reads as -1.0, becomes null and is shown without a number.
    var amount: Double? = intent.getDoubleExtra(EXTRA_AMOUNT, -1.0)
    if (amount!! < 0) {
      amount = null
    }
    val payMethod: String = intent.getStringExtra(EXTRA_PAY_METHOD) ?: ""
    val issuerName: String = intent.getStringExtra(EXTRA_ISSUER_NAME) ?: ""
    var couponRate: Double? = intent.getDoubleExtra(EXTRA_COUPON_RATE, -1.0)
    if (couponRate!! < 0) {
      couponRate = null
    }
    var strikeRate: Double? = intent.getDoubleExtra(EXTRA_STRIKE_RATE, -1.0)
    if (strikeRate!! < 0) {
      strikeRate = null
    }
    var koRate: Double? = intent.getDoubleExtra(EXTRA_KO_RATE, -1.0)
    if (koRate!! < 0) {
      koRate = null
    }
    // Only exactly -1 counts as absent here, whereas the rates above treat any negative value as
    // absent.
    var tenor: Int? = intent.getIntExtra(EXTRA_TENOR, -1)
    if (tenor == -1) {
      tenor = null
    }
    val currency: String = intent.getStringExtra(EXTRA_CURRENCY) ?: ""
    val stType = intent.getStringExtra(EXTRA_SEC_TYPE)
    // A missing type string leaves secType null. The description then gets an empty type, and FCN
    // tracking is skipped.
    val secType: SecType? = stType?.let { SecType.valueOf(it) }
    val orderTypeStr = intent.getStringExtra(EXTRA_ORDER_TYPE)
    val orderType: OrderType = OrderType.fromName(orderTypeStr)
    val underlying = intent.getStringExtra(EXTRA_UNDERLYING)
    // Defaults to 0.0, which toString shows as "0.0". The row is visible only for LMT orders.
    val limitPrice = intent.getDoubleExtra(EXTRA_LIMIT_PRICE, 0.0)
    if (secType == SecType.FCN) {
      TrackUtils.onPageView(TRACK_PAGE_FCN)
    }

    val descTV: TextView = findViewById(R.id.desc)
    // The submitted-message template is filled with the symbols string and the security type's
    // value, in that order.
    descTV.text = String.format(
        ResourceUtil.getString(R.string.mobile_comm_common_your_is_submitted),
        structuredNotesSymbols,
        secType?.value?.toString() ?: "")

    val messageTV: TextView = findViewById(R.id.message)
    messageTV.text = message
    messageTV.visibleOrGone(message.isNotEmpty())

    val currencySymbol: String = Currency.getCurrencyByName(currency).symbol ?: ""
    // An absent amount leaves only the currency symbol, or an empty row if the currency has no
    // symbol.
    val amountStr = amount?.let { NumberUtil.formatPrice(it, 0, 2) } ?: ""
    val amountTV: LeftRightTextView = findViewById(
        R.id.amount)
    amountTV.setTextRight(currencySymbol + amountStr)

    val payMethodTV: LeftRightTextView = findViewById(R.id.pay_method)
    payMethodTV.setTextRight(payMethod)

    val orderTypeTV: LeftRightTextView = findViewById(R.id.order_type)
    orderTypeTV.setTextRight(orderType.displayName)

    val underlyingTV: LeftRightTextView = findViewById(R.id.underlying)
    underlyingTV.setTextRight(underlying)
    // The underlying and limit-price rows are shown only for limit orders and are hidden
    // otherwise.
    findViewById<View>(R.id.underlying_wrapper).visibleOrGone(
        orderType == OrderType.LMT)

    val limitPriceTV: LeftRightTextView = findViewById(R.id.limit_price)
    limitPriceTV.setTextRight(limitPrice.toString())
    findViewById<View>(R.id.limit_price_wrapper).visibleOrGone(
        orderType == OrderType.LMT)

    val issuerNameTV: LeftRightTextView = findViewById(
        R.id.issuer_name)
    issuerNameTV.setTextRight(issuerName)

    val couponRateTV: LeftRightTextView = findViewById(R.id.coupon_rate)
    // Each rate is printed with Kotlin's default Double text plus a percent sign, so 8.5 shows as
    // "8.5%". An absent rate shows an empty string.
    couponRateTV.setTextRight(if (couponRate != null) "$couponRate%" else "")

    val strikeRateTV: LeftRightTextView = findViewById(R.id.strike_rate)
    strikeRateTV.setTextRight(if (strikeRate != null) "$strikeRate%" else "")

    val koRateTV: LeftRightTextView = findViewById(R.id.ko_rate)
    koRateTV.setTextRight(if (koRate != null) "$koRate%" else "")

    val tenorTV: LeftRightTextView = findViewById(R.id.tenor)
    // A tenor of 12 shows "12" followed by the mobile_comm_common_m_1 string, and an absent tenor
    // shows nothing.
    tenorTV.setTextRight(
        if (tenor != null) tenor.toString() + ResourceUtil.getString(R.string.mobile_comm_common_m_1) else "")

    val closeButton: View = findViewById(R.id.close_button)
    closeButton.setOnClickListener {
      // The FCN click event is still sent after finish(), because finish() only schedules the
      // screen to close.
      finish()
      if (secType == SecType.FCN) {
        TrackUtils.onActionClick(TRACK_PAGE_FCN, "关闭按钮")
      }
    }

    val viewOrderButton: View = findViewById(R.id.view_order_button)
    viewOrderButton.setOnClickListener {
      // Opens the order detail on top of this screen without finishing it.
      IOrderNavigations.startOrderDetail(this, orderId)
      if (secType == SecType.FCN) {
        TrackUtils.onActionClick(TRACK_PAGE_FCN, "查看订单按钮")
      }
    }

    val placeOrderCompleteAnim: PAGView = findViewById(R.id.place_order_complete)
    // The animation file name comes from the theme attribute placeOrderComplete, so the current
    // theme picks which asset is loaded from assets before playback starts.
    placeOrderCompleteAnim.composition = PAGFile.Load(placeOrderCompleteAnim.context.assets,
        ResourceUtil.getTypedValue(placeOrderCompleteAnim.context, R.attr.placeOrderComplete).string.toString())
    placeOrderCompleteAnim.play()
  }


}
