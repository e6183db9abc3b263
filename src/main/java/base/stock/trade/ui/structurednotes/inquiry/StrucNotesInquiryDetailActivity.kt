/*
 * Shows one structured-note inquiry, chosen by a Long intent extra, with its terms and the quotes
 * that issuers have sent back. It reloads from the server every 5 s while the inquiry is neither
 * Completed nor Expired, and also reloads on a status-update broadcast for the same id. loadData
 * fetches the detail, restores which quote is checked, stores it in inquiryDetail and calls
 * updateUI, which fills the rows and hands the quote list to the adapter. Rows share their result
 * objects with inquiryDetail, so tapping a row changes what selectedQuote returns. The checked
 * quote drives the order button, the issue and maturity dates, and the coupon cached for sharing.
 */
package base.stock.trade.ui.structurednotes.inquiry

import base.stock.tools.toJson
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.tiger.trade.data.structurednotes.FCNInquiryReplyStatus
import base.stock.tiger.trade.data.structurednotes.FCNInquiryStatus
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetail
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetailInquiryResult
import base.stock.tiger.trade.model.TradeConnectModel
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tools.ColorUtil
import base.stock.tools.FontScaleContext
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.TimeUtil
import base.stock.tools.Volatiles
import base.stock.tools.component.IntentUtil
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import com.quaroza.kernel.data.trade.FCNConfig
import com.quaroza.kernel.data.trade.KnockOutType
import com.quaroza.kernel.data.trade.KnockOutTypeEnum
import com.quaroza.kernel.data.trade.StringList
import com.quaroza.kernel.data.trade.ValueRange
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.editshare.ShareEditViewActivity
import com.quaroza.stock.ui.editshare.ShareEditViewData
import com.quaroza.stock.ui.widget.LeftRightTextView
import org.libpag.PAGFile
import org.libpag.PAGView

class StrucNotesInquiryDetailActivity : BaseStockActivity() {
    /**
     * Read from the intent in onCreate, where -1 marks a missing extra, and compared with the id
     * in each status broadcast.
     */
    private var userInquiryId = 0L
    /**
     * Latest server response, null until the first load returns; canRefresh, the selection getters
     * and every UI step read from it.
     */
    private var inquiryDetail: StructuredNotesInquiryDetail? = null
    private val progressView by lazyFind<FCNOrderDetailProcessView>(this, R.id.progress_view)
    private val productTypeTv by lazyFind<LeftRightTextView>(this, R.id.product_type)
    private val symbolTv by lazyFind<LeftRightTextView>(this, R.id.symbol)
    private val selectQuotePriceTv by lazyFind<TextView>(this, R.id.select_quote_price)
    private val quoteListLayout by lazyFind<View>(this, R.id.quote_list_layout)
    private val quoteListView by lazyFind<RecyclerView>(this, R.id.quote_list)
    private val quoteListViewEmptyView by lazyFind<View>(this, R.id.quote_list_empty_view)
    private val quoteListViewEmptyPagView by lazyFind<PAGView>(this, R.id.quote_list_empty_pag_view)
    /**
     * Built once in onCreate and attached to the list only when rows replace the empty
     * placeholder.
     */
    private var quoteListAnim: LayoutAnimationController? = null
    private val strikeTv by lazyFind<LeftRightTextView>(this, R.id.strike)
    private val knockOutTv by lazyFind<LeftRightTextView>(this, R.id.knock_out)
    private val koTypeTv by lazyFind<LeftRightTextView>(this, R.id.ko_type)
    private val koObservationFreqTv by lazyFind<LeftRightTextView>(this, R.id.ko_observation_freq)
    private val redemptionMethodTv by lazyFind<LeftRightTextView>(this, R.id.redemption_method)
    private val currencyTv by lazyFind<LeftRightTextView>(this, R.id.currency)
    private val tensorTv by lazyFind<LeftRightTextView>(this, R.id.tensor)
    private val settlementTv by lazyFind<LeftRightTextView>(this, R.id.settlement)
    private val predictedIssuedDateTv by lazyFind<LeftRightTextView>(this, R.id.predicted_issued_date)
    private val predictedExpiredDateTv by lazyFind<LeftRightTextView>(this, R.id.predicted_expired_date)
    private val placeOrderButton by lazyFind<TextView>(this, R.id.place_order_button)
    private val quoteAgainButton by lazyFind<TextView>(this, R.id.quote_again_button)
    private val quoteAdapter = QuoteAdapter()
    /**
     * Main-looper handler whose only message triggers loadData; loadData and onDestroy remove
     * pending messages, so at most one poll is queued.
     */
    private val detailHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_LOAD_INQUIRY_DETAIL -> {
                    loadData()
                }
            }
        }
    }
    /**
     * Stays false until the user taps a row. After that, reloads keep the tapped issuer checked
     * instead of moving the check back to the best result.
     */
    private var userCheckedQuotePrice = false
    /**
     * The share fields are filled by updateUI and setSelectedQuotePrice and read only when the
     * share page is opened.
     */
    private var shareSymbol = ""
    private var shareCurrency: String? = null
    private var shareCoupon: Double? = null
    private var shareTenor: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_structured_notes_inquiry_details)
        setActionBarA1()
        setBackEnabled(true)
        setTitle(getString(R.string.mobile_comm_common_quote_detail))
        setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.refreshIcon))
        userInquiryId = intent.getLongExtra(EXTRA_INQUIRY_ID, -1L)
        // Without the extra the id is -1 and the page is asked to close; the rest of onCreate
        // still runs in this call.
        if (userInquiryId < 0) {
            finish()
        }

        quoteListView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        quoteListView.adapter = quoteAdapter
        val listAnim = AnimationUtils.loadAnimation(this, R.anim.list_item_expand_in_anim)
        quoteListAnim = LayoutAnimationController(listAnim)
        quoteListAnim?.order = LayoutAnimationController.ORDER_REVERSE
        // With zero delay, every row starts the expand animation at the same moment.
        quoteListAnim?.delay = 0.0f

        // A fast repeat click is ignored, and nothing happens until a quote is checked and
        // inquiryInfo has loaded; the checked issuer id is passed as the quote id, together with
        // the risk score.
        placeOrderButton.setOnClickListener {
            if (!ViewUtil.isFastClick()) {
                val selectQuoteId = selectedQuoteId
                if (selectQuoteId.isNotEmpty()) {
                    inquiryDetail?.inquiryInfo?.let { inquiryInfo ->
                        TrackUtils.onActionClick(PAGE_NAME, BTN_NAME_PLACE_FCN_ORDER)
                        ITradeNavigations.startStructuredNotesPlaceOrderPage(
                            this,
                            selectQuoteId,
                            userInquiryId,
                            inquiryInfo.getRiskScore()
                        )
                    }
                }
            }
        }

        // Rebuilds the inquiry's terms as an FCNConfig, opens a new inquiry page prefilled with
        // the underlying symbols and that config as JSON, then closes this page.
        quoteAgainButton.setOnClickListener {
            if (!ViewUtil.isFastClick()) {
                inquiryDetail?.inquiryInfo?.underlyings?.let {
                    val inquiryParam = makeQuoteParam() ?: return@setOnClickListener
                    TrackPageUtils.setPagePosition(this, { PAGE_NAME })
                    ITradeNavigations.startStructuredNotesInquiryActivity(
                        this,
                        ArrayList(it.map { it.symbol }),
                        GsonHelper.toJson(inquiryParam)
                    )
                    finish()
                    TrackUtils.onActionClick(
                        PAGE_NAME,
                        BTN_NAME_QUOTE_AGAIN
                    )
                }
            }
        }

        TrackUtils.onPageView(PAGE_NAME)
    }

    /**
     * Manual refresh; loadData hides this icon while a request is in flight.
     */
    override fun onClickIconRight() {
        loadData()
    }

    /**
     * Share action; its icon is only set up by updateUI once the inquiry is Completed. The share
     * view is named by a class string, and its data is the cached symbol, currency, coupon and
     * tenor serialized to JSON.
     */
    override fun onClickIconRight2() {
        super.onClickIconRight2()
        val shareViewClassStr = "com.quaroza.stockdetail.ui.widget.FCNShareView"
        val data = ShareEditViewData(
            false,
            true,
            false,
            "",
            false,
            true,
            true,
            false,
            false,
            page = SHARE_PAGE_NAME,
            component = "fcn_price",
            shareViewClassString = shareViewClassStr,
            shareData = StructNotesDetailShareData(
                shareSymbol,
                shareCurrency,
                shareCoupon,
                shareTenor
            ).toJson(),
            shareBgColor = ResourceUtil.getColor(R.color.color_share_bkg),
            paddingLeft = ResourceUtil.getDimensionPixelSize(R.dimen.dp_20),
            paddingTop = ResourceUtil.getDimensionPixelSize(R.dimen.dp_44),
            paddingRight = ResourceUtil.getDimensionPixelSize(R.dimen.dp_20),
            paddingBottom = ResourceUtil.getDimensionPixelSize(R.dimen.dp_20)
        )
        ShareEditViewActivity.startShareEditActivity(getContext(), data)
        TrackUtils.onActionClick(SHARE_PAGE_NAME, BTN_NAME_PAGE_SHARE)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()

        // First load; polling continues from the response handler in loadData.
        loadData()
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        registerEvent(Event.STRUC_NOTE_INQUIRY_STATUS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Reloads only for a successful broadcast whose message parses as this page's
                // inquiry id; other inquiries' updates are ignored.
                if (IntentUtil.isSuccess(intent)) {
                    val inquiryId = IntentUtil.extractMsg(intent).toLong()
                    if (inquiryId == this@StrucNotesInquiryDetailActivity.userInquiryId) {
                        loadData()
                    }
                }
            }
        })
    }

    private fun loadData() {
        // Drops any queued poll so that a manual or broadcast reload does not leave a second poll
        // pending.
        detailHandler.removeMessages(MSG_LOAD_INQUIRY_DETAIL)
        // The refresh icon stays hidden and the progress stays shown until 1 s after the response
        // arrives.
        invisible(actionBarView.iconRight)
        showActionBarProgress()
        val inquiryFuture = TradeOmniApi.getStructuredNotesInquiry(userInquiryId)
        // Unwrap the themed / font-scaled context back to the hosting activity
        val pageContext = getContext()
        val pageActivity = when (pageContext) {
            is FontScaleContext -> pageContext.originalContext
            is TigerThemeContext -> pageContext.originalContext
            else -> pageContext
        } as BaseStockActivity
        inquiryFuture.scheduleUIResumed(pageActivity)
            .whenComplete { responseData200, _ ->
                actionBarView.postDelayed({
                    // The icon comes back only if the inquiry can still change; Completed or
                    // Expired inquiries keep it hidden.
                    if (canRefresh()) {
                        visible(actionBarView.iconRight)
                    }
                    hideActionBarProgress()
                }, 1000)
                responseData200?.data?.let { detail ->
                    if (userCheckedQuotePrice) {
                        val selectQuoteId = selectedQuoteId
                        if (selectQuoteId.isNotEmpty()) {
                            detail.results?.forEach { result ->
                                result.isChecked = selectQuoteId == result.issuerId
                            }
                        }
                    } else {
                        detail.results?.forEach { result ->
                            detail.bestResult?.let {
                                result.isChecked = it == result.result
                            }
                        }
                    }
                    // Stored before updateUI and before the polling check, so both see the new
                    // status.
                    inquiryDetail = detail
                    updateUI()
                }
                // Keep polling while the inquiry is still open
                if (canRefresh() && !isDestroyed) {
                    detailHandler.removeMessages(MSG_LOAD_INQUIRY_DETAIL)
                    detailHandler.sendEmptyMessageDelayed(MSG_LOAD_INQUIRY_DETAIL, 5000)
                } else {
                    invisible(actionBarView.iconRight)
                }
            }
    }

    /**
     * True for every status except Completed and Expired, including when the detail or its status
     * is null.
     */
    private fun canRefresh(): Boolean {
        return inquiryDetail?.inquiryInfo?.inquiryStatus.let { inquiryStatus ->
            (inquiryStatus != FCNInquiryStatus.Completed.name && inquiryStatus != FCNInquiryStatus.Expired.name)
        }
    }

    override fun onResume() {
        super.onResume()
        // Permission status is refreshed on each resume until FCN trading is permitted.
        if (!AccountKernelModel.isFcnTradePermitted()) {
            AccountStatusModel.doUpdatePermissionStatus()
        }
        // Subscribed while the page is in the foreground, paired with the unsubscribe in onPause.
        TradeConnectModel.subStrucNotesInquiry()
    }

    override fun onPause() {
        super.onPause()
        TradeConnectModel.unSubStrucNotesInquiry()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the queued poll so that no reload fires after destruction; loadData also checks
        // isDestroyed before queuing again.
        detailHandler.removeMessages(MSG_LOAD_INQUIRY_DETAIL)
    }

    /**
     * Empty string when no row is checked; an empty id blocks ordering and disables the order
     * button.
     */
    private val selectedQuoteId: String
        get() = selectedQuote?.issuerId ?: ""

    /**
     * First result with isChecked set; these flags are the same objects the adapter's rows toggle.
     */
    private val selectedQuote: StructuredNotesInquiryDetailInquiryResult?
        get() = inquiryDetail?.results?.firstOrNull { it.isChecked }

    private fun makeQuoteParam(): FCNConfig? {
        return inquiryDetail?.inquiryInfo?.run {
            FCNConfig(
                symbol_quantity = underlyings?.size ?: 0,
                solve_for = StringList(solveFor ?: ""),
                tenor = ValueRange(tenor?.toDouble() ?: 0.0),
                coupon_percentage = ValueRange(couponPercentage ?: 0.0),
                strike_percentage = ValueRange(strikePercentage ?: 0.0),
                knock_out_percentage = ValueRange(knockOutPercentage ?: 0.0),
                knock_out_type = KnockOutType(knockOutType ?: ""),
                currency = StringList(currency ?: "")
            )
        }
    }

    private fun updateUI() {
        inquiryDetail?.inquiryInfo?.let { inquiryInfo ->
            progressView.updateProgressUI(inquiryInfo)
            productTypeTv.textRight.text = inquiryInfo.productType ?: ""
            shareSymbol = inquiryInfo.getSymbolListString()
            symbolTv.textRight.text = shareSymbol
            // When the inquiry solves for the strike, the strike is what issuers quote, so this
            // row shows the coupon instead. Percentages are whole numbers divided by 100 before
            // formatting, so 85.0 is passed as 0.85.
            if (inquiryInfo.solveFor == "STRIKE_PERCENTAGE") {
                strikeTv.textLeft.text = getString(R.string.mobile_comm_common_coupon_notes)
                strikeTv.textRight.text =
                    NumberUtil.doubleToPercentageString((inquiryInfo.couponPercentage ?: 0.0) / 100)
            } else {
                strikeTv.textLeft.text = getString(R.string.mobile_comm_common_strike)
                strikeTv.textRight.text =
                    NumberUtil.doubleToPercentageString((inquiryInfo.strikePercentage ?: 0.0) / 100)
            }
            knockOutTv.textRight.text =
                NumberUtil.doubleToPercentageString((inquiryInfo.knockOutPercentage ?: 0.0) / 100)
            koTypeTv.textRight.text =
                KnockOutTypeEnum.PERIOD_END.getTextByKey(inquiryInfo.knockOutType ?: "")
            // Observation frequency, payment frequency and tenor are shown as a number followed by
            // the same unit string, with null shown as 0.
            koObservationFreqTv.textRight.text =
                "${inquiryInfo.observationFrequency ?: 0}${getString(R.string.mobile_comm_common_m_1)}"
            redemptionMethodTv.textRight.text =
                "${inquiryInfo.paymentFrequency ?: 0}${getString(R.string.mobile_comm_common_m_1)}"
            // USD and HKD become localized names, any other code is shown as is, and a null
            // currency stays null.
            shareCurrency = when (inquiryInfo.currency) {
                "USD" -> getContext().getString(R.string.common_usd_2)
                "HKD" -> getContext().getString(R.string.common_hkd_2)
                else -> inquiryInfo.currency
            }
            currencyTv.textRight.text = shareCurrency
            tensorTv.textRight.text =
                "${inquiryInfo.tenor ?: 0}${getString(R.string.mobile_comm_common_m_1)}"
            shareTenor = inquiryInfo.tenor.toString()
            settlementTv.textRight.text =
                "${inquiryInfo.effectiveDateOffset ?: 0}${getString(R.string.mobile_comm_common_notes_day)}"
            // Dates follow the checked quote, so they are refreshed on each update as well as on
            // row taps.
            setIssuedExpiredDate()

            // The share icon is only configured once the inquiry is Completed, and shown only when
            // Volatiles.isTBNZ() holds; before completion it is never set.
            if (inquiryInfo.inquiryStatus == FCNInquiryStatus.Completed.name) {
                setIconRight2(ResourceUtil.getDrawableResId(getContext(), R.attr.shareIcon))
                if (Volatiles.isTBNZ()) {
                    showIconRight2()
                } else {
                    hideIconRight2()
                }
            }
        }

        val quoteList = inquiryDetail?.results
        if (!(quoteList.isNullOrEmpty())) {
            // Records whether the list is filling from the placeholder. In that case rows appear
            // after 100 ms with the expand animation; otherwise a poll replaces the data after
            // 2000 ms without animation.
            val loadFromEmpty = if (quoteListViewEmptyView.isVisible) {
                gone(quoteListViewEmptyView)
                true
            } else {
                false
            }

            if (quoteListViewEmptyPagView.isPlaying) {
                quoteListViewEmptyPagView.stop()
            }
            quoteListView.postDelayed({
                // Reads bestResult at run time, so a newer detail stored during the delay is used
                // for the badge.
                quoteAdapter.setData(quoteList, inquiryDetail?.bestResult)
                quoteListView.layoutAnimation =
                    if (loadFromEmpty) {
                        quoteListAnim
                    } else {
                        null
                    }
            }, if (loadFromEmpty) {
                100
            } else {
                2000
            })
        } else {
            // An empty price leaves shareCoupon unchanged; the label shows only the quotation
            // followed by a space.
            setSelectedQuotePrice("", false)
            visible(quoteListViewEmptyView)
            showQuoteListEmptyAnim()
        }

        // Runs only after loads; the adapter's row tap does not call it.
        setPlaceButtonStatus()
    }

    /**
     * Both dates come from the checked quote and show "--" when no quote is checked or the date is
     * missing. Called from updateUI and from every row tap.
     */
    private fun setIssuedExpiredDate() {
        visible(predictedIssuedDateTv)
        visible(predictedExpiredDateTv)
        val selectQuote = selectedQuote
        predictedIssuedDateTv.textRight.text =
            selectQuote?.issueDate?.let { TimeUtil.toDate(it) } ?: "--"
        predictedExpiredDateTv.textRight.text =
            selectQuote?.maturityDate?.let { TimeUtil.toDate(it) } ?: "--"
    }

    private fun showQuoteListEmptyAnim() {
        // Returns early so that repeated empty responses from polling do not restart the
        // animation.
        if (quoteListViewEmptyPagView.isPlaying) {
            return
        }
        val pagFile = PAGFile.Load(
            getContext().assets,
            ResourceUtil.getStringByAttr(getContext(), R.attr.pagResultListLoading)
        )
        quoteListViewEmptyPagView.composition = pagFile
        quoteListViewEmptyPagView.setRepeatCount(0)
        quoteListViewEmptyPagView.play()
    }

    /**
     * Expired always disables the button. Otherwise it is enabled only while a quote is checked,
     * and the 0.5 alpha marks the disabled state.
     */
    private fun setPlaceButtonStatus() {
        if (inquiryDetail?.inquiryInfo?.inquiryStatus == FCNInquiryStatus.Expired.name) {
            placeOrderButton.isEnabled = false
            placeOrderButton.alpha = 0.5f
            return
        }
        if (selectedQuoteId.isNotEmpty()) {
            placeOrderButton.isEnabled = true
            placeOrderButton.alpha = 1.0f
        } else {
            placeOrderButton.isEnabled = false
            placeOrderButton.alpha = 0.5f
        }
    }

    private fun setSelectedQuotePrice(price: String, isBest: Boolean) {
        if (!TextUtils.isEmpty(price)) {
            // The price comes from the row text without "%", e.g. "8.50%" gives 8.5. The latest
            // parsed value is kept for sharing.
            val priceCouppon = price.replace("%", "").toDouble()
            if (!priceCouppon.isNaN()) {
                shareCoupon = priceCouppon
            }
        }
        // The label reads quotation, a space, then the row text. A best quote is drawn in a fixed
        // gold hex colour, any other quote in the theme's colorB1.
        val currency = inquiryDetail?.inquiryInfo?.getQuotation() ?: ""
        selectQuotePriceTv.text = "$currency ${price}"
        selectQuotePriceTv.setTextColor(
            if (isBest) {
                ColorUtil.parseColor("#BE8F2B")
            } else {
                ResourceUtil.getColorFromTheme(this, R.attr.colorB1)
            }
        )
    }

    /**
     * Holds the same result list as inquiryDetail, so isChecked changes made in rows are visible
     * to the selection getters.
     */
    private inner class QuoteAdapter : RecyclerView.Adapter<QuoteViewHolder>() {
        var dataList = listOf<StructuredNotesInquiryDetailInquiryResult>()
        /**
         * Each row's result is compared with this value to decide whether it shows the best-price
         * badge.
         */
        var bestPrice: Double? = null

        fun setData(
            dateList: List<StructuredNotesInquiryDetailInquiryResult>,
            bestPrice: Double?
        ) {
            this.dataList = dateList
            this.bestPrice = bestPrice
            // Rebinds every row, which pushes the checked row's text into the price label again.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuoteViewHolder {
            val view = LayoutInflater.from(this@StrucNotesInquiryDetailActivity).inflate(
                R.layout.item_fcn_inquiry_detail_quote_list, parent, false
            )
            return QuoteViewHolder(view)
        }

        override fun onBindViewHolder(holder: QuoteViewHolder, position: Int) {
            holder.bindView(dataList, position, bestPrice)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

    }

    /**
     * Inner so that a bind can update the activity's price label, selection flag and dates.
     */
    inner class QuoteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val itemContent: View = view.findViewById(R.id.item_content)
        private val name: TextView = view.findViewById(R.id.name)
        private val itemCheck: CheckBox = view.findViewById(R.id.item_check)
        private val itemProcessView: ProgressBar = view.findViewById(R.id.item_progress_bar)
        private val value: TextView = view.findViewById(R.id.value)
        private val bestPriceView: View = view.findViewById(R.id.quote_price)
        private val threshold: TextView = view.findViewById(R.id.threshold)
        private val dividendLineView: View = view.findViewById(R.id.divider_line)

        fun bindView(
            dataList: List<StructuredNotesInquiryDetailInquiryResult>,
            position: Int,
            bestPrice: Double?
        ) {
            // Holders are recycled, so every bind first resets the enabled checkbox, the hidden
            // spinner and the hidden threshold.
            val data = dataList[position]
            visibleOrGone(dividendLineView, position != 0)
            name.text = data.issuerShortName
            itemCheck.isEnabled = true
            gone(itemProcessView)
            visible(itemCheck)
            gone(threshold)
            // A row with a result shows it as a percentage, plus an available-amount line when the
            // threshold yields text for the inquiry currency. Without a result, NORMAL_STATE shows
            // a pending label and a spinner in place of the checkbox, UNABLE_TO_QUOTE shows its
            // label, and both disable the row. Any other status shows empty text and stays
            // selectable.
            data.result?.let {
                value.text = NumberUtil.doubleToPercentageString(it / 100)
                val thresholdStr = data.threshold?.getThresholdText(
                    inquiryDetail?.inquiryInfo?.currency?.let { Currency.getCurrencyByName(it) })
                if (!thresholdStr.isNullOrEmpty()) {
                    threshold.text =
                        "${ResourceUtil.getString(R.string.mobile_comm_common_available_amount)} $thresholdStr"
                    visible(threshold)
                }
            } ?: when (data.issuerStatus) {
                FCNInquiryReplyStatus.NORMAL_STATE.name -> {
                    value.text = ResourceUtil.getString(R.string.mobile_comm_common_upcoming_fcn)
                    itemCheck.isEnabled = false
                    visible(itemProcessView)
                    invisible(itemCheck)
                }
                FCNInquiryReplyStatus.UNABLE_TO_QUOTE.name -> {
                    value.text = ResourceUtil.getString(R.string.mobile_comm_common_unable_to_quote)
                    itemCheck.isEnabled = false
                }
                else -> {
                    value.text = ""
                }
            }

            // The badge shows only on an exact match with bestPrice, and is hidden when bestPrice
            // is null.
            visibleOrGone(bestPriceView, bestPrice?.let { it == data.result } ?: false)
            itemCheck.isChecked = data.isChecked
            if (itemCheck.isChecked) {
                setSelectedQuotePrice(value.text.toString(), bestPriceView.isVisible)
            }

            // Taps on disabled rows are ignored. Every row is cleared before this one is flipped,
            // so the tapped row always ends up as the only checked row. userCheckedQuotePrice
            // makes the next poll keep it checked.
            itemContent.setOnClickListener {
                if (itemCheck.isEnabled.not()) {
                    return@setOnClickListener
                }
                dataList.forEach { result ->
                    result.isChecked = false
                }
                data.isChecked = !data.isChecked
                userCheckedQuotePrice = true
                quoteAdapter.notifyDataSetChanged()
                setIssuedExpiredDate()
            }
            // Checked rows get the colorB4Alpha10 tint; all other rows get colorA1.
            itemContent.setBackgroundColor(
                ResourceUtil.getColorFromTheme(
                    this@StrucNotesInquiryDetailActivity,
                    if (data.isChecked) R.attr.colorB4Alpha10 else R.attr.colorA1
                )
            )
        }
    }

    /**
     * Serialized to JSON for the share view. Fields come from shareSymbol, shareCurrency,
     * shareCoupon and shareTenor.
     */
    data class StructNotesDetailShareData(
        val name: String?,
        val currency: String?,
        val couponPercentage: Double?,
        val tenor: String?
    )

    companion object {
        /**
         * The message code is used only by detailHandler, the extra key is shared by onCreate and
         * addExtras, and the remaining strings are tracking page and button names.
         */
        private const val MSG_LOAD_INQUIRY_DETAIL = 100
        private const val EXTRA_INQUIRY_ID = "userInquiryId"
        private const val PAGE_NAME = "询价详情页"
        private const val SHARE_PAGE_NAME = "FCN询价详情页"
        private const val BTN_NAME_QUOTE_AGAIN = "询价再次询价按钮"
        private const val BTN_NAME_PLACE_FCN_ORDER = "提交下单按钮"
        private const val BTN_NAME_PAGE_SHARE = "FCN询价详情页分享按钮"
        /**
         * Callers put the id under the key that onCreate reads; without it, the page closes on
         * open.
         */
        fun addExtras(intent: Intent, userInquiryId: Long) {
            intent.putExtra(EXTRA_INQUIRY_ID, userInquiryId)
        }
    }
}
