/*
 * Backs a detail page for one outstanding or settled contra record, and adds quote data for the
 * related stock. request loads the record from the trade API into contraData. requestQuote starts
 * a stock-detail load, and the receivers set up in registerEvent pass it on: the stock-detail
 * broadcast triggers a fundamental-data request, and the fundamental broadcast posts the stock
 * detail and its EPS(TTM) string to quoteData. Apart from isAskBidVisible, every public getter
 * branches on status and reads contraData.value, so it returns defaults or empty lists until the
 * record has arrived. registerEvent has to run before requestQuote, or the stock-detail broadcast
 * is missed.
 */
package base.stock.tiger.trade.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import androidx.lifecycle.Lifecycle

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.tiger.trade.R
import base.stock.tiger.trade.data.contra.ContraOutstandingRecordData
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockFundamentalData
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.api

/**
 * Each getter checks only status == STATUS_OUTSTANDING, so any status other than
 * STATUS_OUTSTANDING is treated as settled.
 */
class OutstandingSettledContractViewModel : BaseViewModel(), ViewBroadCastHelper.OnRegisterEvent {

    // 当前状态：待抵消还是已抵消
    var status: Int = STATUS_OUTSTANDING

    // 待抵消、已抵消的详情数据
    val contraData: ViewModelWriteableLiveData<ContraOutstandingRecordData> = createLiveData()

    // 股票详情，收到后用于请求基本面数据
    private var stockDetail: StockDetail? = null

    // 行情数据：股票详情与 EPS(TTM)
    val quoteData: ViewModelWriteableLiveData<Pair<StockDetail?, String?>> = createLiveData()

    // 所查的 stock
    private var symbol = ""

    // BroadcastReceiver init
    private val viewBroadCastHelper = ViewBroadCastHelper(this)

    /**
     * 通过接口获得详情数据
     */
    fun request(contraNo: String, contraType: String, contraTradeId: String, offsetOrderId: String?) {
        api {
            request { TradeOmniApi.getOutstandingContraDetail(contraNo, contraType, contraTradeId, offsetOrderId) }
            // The response data is posted as received; status is not changed here, so the caller
            // must set it to match the kind of record it asked for.
            onSuccess { postValue(contraData, it.data!!) }
        }
    }

    /**
     * 请求股票详情数据
     */
    fun requestQuote(symbol: String, market: String) {
        // Kept so the stock-detail receiver can ignore broadcasts for other symbols.
        this.symbol = symbol
        val contract = IBContract(symbol, "")
        // The market string picks the contract's region; the contract carries no other details.
        contract.region = Region.fromString(market)
        // The result arrives later as an Event.STOCK_DETAIL_DATA broadcast, which the receiver in
        // registerEvent handles.
        KernelService.getQuoteService().loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
    }

    /**
     * 得到标题名字
     */
    fun getTitle(): String = ResourceUtil.getString( if (status == STATUS_OUTSTANDING) {
                // Outstanding titles depend on the record type: "CONTRACT" gets the contract
                // title, and any other type gets the contra title, including null before data
                // loads.
                when (contraData.value?.outstandingInfo?.type) {
                    "CONTRACT" -> R.string.mobile_comm_common_outstanding_contract
                    else -> R.string.mobile_comm_common_outstanding_contra
                }
            } else {
                R.string.mobile_comm_common_settled_position
            })

    /**
     * Returns the source-page key for the page's current status.
     */
    fun getArriveFrom(): String = if (status == STATUS_OUTSTANDING) {
            "outstanding_contra_page"
        } else {
            "settled_contra_page"
        }

    /**
     * 客服聊天参数：待抵消或已抵消的编号、日期、金额（待抵消另含数量）
     */
    fun getChatParams(): HashMap<String, String> {
        // These two entries are shared by both branches; the branches then add their own
        // sourcePage, date, amount and, for outstanding records only, quantity entries.
        val params = hashMapOf("acctType" to "Cash_Boost", "bizDataType" to "Contract_ID")
        if (status == STATUS_OUTSTANDING) {
            // 待抵消
            val info = contraData.value?.outstandingInfo
            // sourcePage
            params["sourcePage"] = "Outstanding_Detail_Page"
            // bizDataContent got from contraNo
            params["bizDataContent"] = info?.contraNo ?: ""
            // Contra_DateType = Trade_Date
            params["Contra_DateType"] = "Trade_Date"
            // Contra_DateContent = tradeDate
            params["Contra_DateContent"] = TimeUtil.toDate(info?.tradeDate ?: 0L, TimeUtil.TIME_ZONE_ID_EST)
            // output Contra_AmountType = Outstanding_Amount
            params["Contra_AmountType"] = "Outstanding_Amount"
            // output Contra_AmountContent = formatPrice(amount) + " " + currency
            val amount = info?.amount ?: Double.NaN
            // When outstanding info is missing, the amount defaults to NaN, while the settled
            // branch defaults to 0.0.
            params["Contra_AmountContent"] = "${NumberUtil.formatPrice(amount, 2, 2)} ${info?.currency}"
            // output Contra_QtyType = Outstanding_Qty
            params["Contra_QtyType"] = "Outstanding_Qty"
            // output Contra_QtyContent = quantity
            params["Contra_QtyContent"] = info?.quantity?.toInt()?.toString() ?: ""
        } else {
            // 已抵消
            val info = contraData.value?.settledInfo
            // sourcePage
            params["sourcePage"] = "Settled_Position_Detail_Page"
            // bizDataContent got from contraNo
            params["bizDataContent"] = info?.contraNo ?: ""
            // Contra_DateType = Settled_Date
            params["Contra_DateType"] = "Settled_Date"
            // Contra_DateContent = settledDate
            params["Contra_DateContent"] = TimeUtil.toDate(info?.settledDate ?: 0L, TimeUtil.TIME_ZONE_ID_EST)
            // output Contra_AmountType
            val text = when(info?.type) {
                "GAIN" -> {
                    "Contra_Gain"
                }
                "POSITION_OFFSET" -> {
                    "Trade_Amount"
                }
                "CASH_OFFSET" -> {
                    "Trade_Amount"
                }
                "LOSS_CASH_OFFSET" -> {
                    "Contra_Loss"
                }
                else -> {""}
            }
            // Mapping by settled type: GAIN gives Contra_Gain, POSITION_OFFSET and CASH_OFFSET
            // both give Trade_Amount, LOSS_CASH_OFFSET gives Contra_Loss, and any other type or
            // null gives an empty string.
            params["Contra_AmountType"] = text

            // output Contra_AmountContent
            val amount = info?.amount ?: 0.0
            params["Contra_AmountContent"] = "${NumberUtil.formatPrice(amount, 2, 2)} ${info?.currency}"
        }
        return params
    }

    /**
     * Builds the settled amount row as a label resource paired with a colored amount text, or
     * returns null when no settled info is loaded.
     */
    private fun getSettledAmount(): Pair<Int, CharSequence>? {
        val status = contraData.value?.settledInfo ?: return null
        val amount = NumberUtil.formatPrice(status.amount ?: 0.0, 2, 2)
        val currency = status.currency ?: ""
        // A typeStringRes of 0 means the record has no type-specific label, so the generic
        // trade-amount label is used.
        val label = if (status.typeStringRes != 0) {
            status.typeStringRes
        } else {
            R.string.mobile_comm_common_trade_amount
        }
        return label to SpannedString(
            SpannableStringBuilder().apply {
                // The color is picked from the amount value itself, so a settled gain and a
                // settled loss can be colored differently.
                val color = ColorConfigs.getColor(status.amount ?: 0.0)
                // start is taken before the append, so the span covers only the amount digits.
                var start = length
                append(amount)
                // With SPAN_INCLUSIVE_EXCLUSIVE, text appended at the span's end falls outside it,
                // so the currency that follows stays uncolored.
                setSpan(ForegroundColorSpan(color), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(" $currency")
            })
    }

    /**
     * 盘口是否显示
     */
    fun isAskBidVisible(): Boolean {
        // 游客模式不显示
        if (AccountKernelModel.getInstance().isTouristMode) {
            return false
        }
        // Returns from inside run; reaching the end of it is impossible, so the final false covers
        // only the case where no stock detail has been posted yet.
        quoteData.value?.first?.run {
            // 是否有美股/英股/期货/新加坡/数字货币行情权限
            val hasAskBidPermitted = when {
                isUs -> AccountKernelModel.isUsQuoteLv1()
                isUk -> AccountKernelModel.isUkQuoteLv1()
                // Futures count as permitted when the user holds any one of the three futures
                // quote levels.
                isFuture -> AccountKernelModel.isFutureQuoteLv1(this as Contract)
                            || AccountKernelModel.isFutureQuoteLv1Plus(this)
                            || AccountKernelModel.isFutureQuoteLv2(this)
                isSi -> AccountKernelModel.isSiQuoteLv1()
                isDigiccy -> AccountKernelModel.getInstance().isDigiccyQuoteLv1()
                else -> false
            }
            // Even with permission, index, OTC and symbol-changed stocks hide the order book.
            return !isIndex && hasAskBidPermitted && !isIndex
                    && !isOTC && !isSymbolChanged
        }
        return false
    }

    /**
     * 得到信息列表的 title
     */
    fun getInfoListTitle(): String {
        val title = if (status == STATUS_OUTSTANDING){
            R.string.mobile_comm_common_outstanding_info
        } else {
            R.string.mobile_comm_common_settled_info
        }
        return ResourceUtil.getString(title)
    }

    /**
     * 得到信息列表的内容
     * 待抵消：编号、交易日期、最后强平日/计息开始日、待抵消数量、待抵消金额
     * 已抵消：编号、抵消日期、抵消金额
     */
    fun getInfoList(): List<Pair<Int, CharSequence?>> {
        val getList = arrayListOf<Pair<Int, CharSequence?>>()
        if(status == STATUS_OUTSTANDING) {
            // Returns an empty list until an outstanding record has loaded.
            val info = contraData.value?.outstandingInfo ?: return emptyList()
            getList.add(R.string.mobile_comm_common_order_id to info.contraNo)
            getList.add(R.string.mobile_comm_common_trade_date to TimeUtil.toDate(info.tradeDate
                    ?: 0L, TimeUtil.TIME_ZONE_ID_EST))
            val forceSellingDate = info.forceSellingDate
            // The forced-sell date is listed only for CONTRACT records, and the interest start
            // date below only for CONTRA records, so records of other types show neither date.
            if (forceSellingDate != null && info.type == "CONTRACT") {
                getList.add(R.string.mobile_comm_common_force_selling_date to TimeUtil.toDate(forceSellingDate, TimeUtil.TIME_ZONE_ID_EST))
            }
            val interestDate = info.interestDate
            if (interestDate != null && info.type == "CONTRA") {
                getList.add(R.string.mobile_comm_common_interest_start_date to TimeUtil.toDate(interestDate, TimeUtil.TIME_ZONE_ID_EST))
            }
            // Quantity is converted to Int before display and is null when the record has no
            // quantity.
            getList.add(R.string.mobile_comm_common_outstanding_qty to info.quantity?.toInt()?.toString())
            getList.add(R.string.mobile_comm_common_outstanding_amount to SpannedString(
                    SpannableStringBuilder().apply {
                        // The outstanding amount always uses the color for false, whatever the
                        // amount's sign; settled amounts are colored by their value instead.
                        val isPositive = false
                        val color = ColorConfigs.getColor(isPositive)
                        var start = length
                        append(NumberUtil.formatPrice(info.amount ?: 0.0, 2, 2))
                        setSpan(ForegroundColorSpan(color), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        append(" ${info.currency}")
            }))
        } else {
            // Returns an empty list until a settled record has loaded.
            val info = contraData.value?.settledInfo ?: return emptyList()
            getList.add(R.string.mobile_comm_common_order_id to info.contraNo)
            getList.add(R.string.mobile_comm_common_settled_date to TimeUtil.toDate(info.settledDate
                    ?: 0L, TimeUtil.TIME_ZONE_ID_EST))
            // No amount row is added when getSettledAmount returns null.
            getSettledAmount()?.let {
                getList.add(it)
            }
        }
        return getList
    }

    /**
     * Selling is offered only on an outstanding record whose info reports a position.
     */
    fun setSellEnabled(): Boolean = status == STATUS_OUTSTANDING
            && contraData.value?.outstandingInfo?.hasPosition() == true

    /**
     * Returns the page name used for tracking, chosen by status.
     */
    fun getTackPage(): String = if (status == STATUS_OUTSTANDING) {
        "待抵消详情页"
    } else {
        "已抵消详情页"
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The receiver handles only a successful broadcast for the requested symbol, and
                // only while stockDetail is still null, so later broadcasts are ignored once a
                // detail is stored.
                if (IntentUtil.isSuccessWithoutError(intent)
                        && stockDetail == null
                        && symbol == IntentUtil.getExtraString(intent)) {
                    stockDetail = KernelService.getQuoteService().getStockDetail(IntentUtil.getExtraString(intent))
                    stockDetail?.let {
                        // The fundamental data request needs an IBContract; its result comes back
                        // as the STOCK_FUNDAMENTAL broadcast handled below.
                        KernelService.getQuoteService().loadStockFundamentalDetail(it as IBContract)
                    }
                }
            }
        })
        viewBroadCastHelper.registerEvent(Event.STOCK_FUNDAMENTAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // This receiver does not compare symbols; any successful broadcast with a
                // non-empty message that parses is posted together with the current stockDetail,
                // which may still be null.
                if (IntentUtil.isSuccess(intent)) {
                    val msg = IntentUtil.extractMsg(intent)
                    if (!TextUtils.isEmpty(msg)) {
                        StockFundamentalData.fromJson(msg)?.let {
                            // quoteData pairs the stored stock detail with the EPS(TTM) string;
                            // isAskBidVisible reads the detail from this pair.
                            postValue(quoteData, stockDetail to it.epsTTMString)
                        }
                    }
                }
            }
        })
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        // Hands the owner's lifecycle to the helper that holds both receivers.
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    companion object {
        /**
         * Values for status; the page must set one of them before calling the getters.
         */
        const val STATUS_OUTSTANDING = 0
        const val STATUS_SETTLED = 1
    }
}
