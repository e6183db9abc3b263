package base.stock.trade.ui.placeorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.data.contract.SecType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.FontScaleType
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.data.FutureUtils
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.orFalse
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import base.stock.trade.ui.widget.PlaceOrderBasicOrderAdditionalOmnibus
import base.stock.trade.ui.widget.TradingHourView
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.services.IQuoteService
import com.quaroza.kernel.ui.MessageBottomSheet
import com.quaroza.stock.ui.widget.AdjustNumEditText

abstract class BasePlaceOrderActivity : BaseTradeActivity(), View.OnClickListener, OrderInfoGenerator {

    protected var contract: IBContract? = null
    protected var contractInfo: ContractInfo? = null
    protected var isClose = false
    protected var modifyOrder: Order? = null
    protected var stockMarket: StockMarket? = null
    var isAssetsUpdatedAfterAccountSwitched = false

    /**
     * 当前是否处于需要刷新行情的交易时段（期货除外）
     */
    protected fun isInRefreshingTime(): Boolean {
        // A null contract and every futures contract both report false, so futures never take part
        // in quote refreshing. The !! calls below rely on this check.
        if (contract == null || contract?.isFuture().orFalse()) {
            return false
        }
        val quoteService: IQuoteService = KernelService.getQuoteService()
        val stockDetail: StockDetail? = quoteService.getStockDetail(contract!!.key)
        // Each market uses its own session check. HK stocks use the HK market flag, CN and US
        // stocks use extended hours (pre- and post-market included), and US options, HK options
        // and WI use regular hours only. A grey-market stock counts only when its grey-market
        // detail says it is trading.
        return (contract!!.isHk() && BaseQuoteTime.duringHkMarket) ||
                (contract!!.isCn() && QuoteTime.isDuringExtendedMarket(Region.CN)) ||
                (contract!!.isUs() && QuoteTime.isDuringExtendedMarket(Region.US)) ||
                (contract!!.isUsOption() && QuoteTime.isDuringMarket(Region.US)) ||
                (contract!!.isHKOption() && QuoteTime.isDuringMarket(Region.HK)) ||
                (contract!!.isWI() && QuoteTime.isDuringMarket(Region.HK)) ||
                (stockDetail?.isGreyMarket().orFalse() &&
                        stockDetail?.greyMarketDetail?.isDuringTradingTime.orFalse())
    }

    protected fun getTrailTriggerPrice(): Double {
        val curPrice = getLatestPrice()
        return when {
            // A fixed-amount trail moves the latest price by trailValue in the direction given by
            // the order orientation's sign. For example, a price of 10 with trailValue 0.5 gives
            // 10.5 for sign +1 and 9.5 for sign -1.
            trailType.isDiff() -> {
                curPrice + getOrderOrientation().sign() * trailValue
            }
            // For a percentage trail, trailValue is a percent of the latest price, applied in the
            // same direction as the fixed-amount case.
            trailType.isPercent() -> {
                curPrice * (1 + getOrderOrientation().sign() * trailValue / 100)
            }
            else -> curPrice
        }
    }

    protected fun estimateTrailTriggerPrice(): String {
        val trailTriggerPrice = getTrailTriggerPrice()
        // An empty string is returned when there is no contract or when the estimate falls below
        // editableMinNumber. This can happen when a large trail on a negative-sign order pushes
        // the price down past the minimum.
        return if (contract == null || trailTriggerPrice < editableMinNumber) {
            ""
        } else
            when {
                // Interest-rate futures are checked before the general futures branch because they
                // have their own price format.
                contract!!.isInterestFuture() -> {
                    FutureUtils.formatInterestFuturePrice(trailTriggerPrice, false)
                }
                contract!!.isFuture() -> {
                    contract!!.formatPrice(trailTriggerPrice)
                }
                else -> {
                    // This assumes the tag of adjustStopPrice holds AdjustNumEditorOptions. Any
                    // other tag throws here, and a missing tag fails the cast as well. The price
                    // is rounded to that editor's increase step.
                    val options = adjustStopPrice.tag as AdjustNumEditText.AdjustNumEditorOptions
                    NumberUtil.formatNumber(trailTriggerPrice, options.step.increaseStep, false)
                }
            }
    }

    /**
     * ---------------------------------------折扣卡相关接口--------------------------------------------
     */

    /**
     * 请求折扣卡
     */
    fun sendGetMaxDiscountCardMsg(couponOrderType: CouponOrderType) {
        // Discount cards are only requested for new orders. Modifying an existing order never
        // triggers a request.
        if (modifyOrder != null) {
            return
        }
        when (couponOrderType) {
            CouponOrderType.MainOrder -> {
                // The hasMessages check merges repeated calls into one request. While a request is
                // pending, further calls within the 500 ms delay are dropped. Message ids 4100 and
                // 4101 must stay distinct from any other message ids sent to mainHandler.
                if (!mainHandler.hasMessages(GET_MAX_DISCOUNT_CARD_MAIN_ORDER)) {
                    mainHandler.sendEmptyMessageDelayed(GET_MAX_DISCOUNT_CARD_MAIN_ORDER, 500)
                }
            }
            CouponOrderType.AdditionalOrder -> {
                if (!mainHandler.hasMessages(GET_MAX_DISCOUNT_CARD_ADDITIONAL_ORDER)) {
                    mainHandler.sendEmptyMessageDelayed(GET_MAX_DISCOUNT_CARD_ADDITIONAL_ORDER, 500)
                }
            }
            else -> { }
        }
    }

    protected fun isSupportBasicOrderAddi(): Boolean {
        return PlaceOrderBasicOrderAdditionalOmnibus.isSupportBasicOrderAddi(isModify, contractInfo, allOrderType, orderSide, tradingHour, holding, contract)
    }

    open fun isChoosedBasicOrderAddi(): Boolean {
        return false
    }

    private fun toShowOvernightHint(): Boolean {
        return canOvernightTrading &&
                stockMarket?.isOvernightTrading().orFalse() &&
                TradePrefs.getCommon("OverNightPopupTry") == "1"
    }

    protected fun showOvernightHint() {
        // The condition is checked now to avoid posting the delayed task when it is not needed. It
        // is checked again inside the task because state can change during the 1200 ms delay.
        if (!toShowOvernightHint()) {
            return
        }
        switchOutsideRth.postDelayed({
            if (!toShowOvernightHint()) {
                return@postDelayed
            }
            val anchorView: TradingHourView = switchOutsideRth
            // The pref is cleared before the hint is shown. Because of this, the hint shows at
            // most once until something sets "OverNightPopupTry" back to "1".
            TradePrefs.setCommon("OverNightPopupTry", "0")
            TradeUiUtils.showHint(
                anchorView, ResourceUtil.getString(R.string.mobile_comm_common_days_overnight_experience), Gravity.TOP or Gravity.RIGHT,
                DensityUtil.dp2px(context, 15f), DensityUtil.dp2px(context, 12f)
            )
        }, 1200)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        // 静态行情数据展示
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadPriceDataComplete(intent)
            }
        })
        // 盘前盘后
        registerEvent(Event.STOCK_GREY_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadPriceDataComplete(intent)
            }
        })
        // 零股
        registerEvent(Event.STOCK_UNIT_SHARE_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadPriceDataComplete(intent)
            }
        })
        // 静态加载数据
        registerEvent(Event.STOCK_DETAIL_DATA_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailCheck(intent)
            }
        })
        //窝轮牛熊证
        registerEvent(Event.WI_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadWIDetailComplete(intent)
            }
        })
        //窝轮牛熊证静态加载
        registerEvent(Event.WI_DETAIL_DATA_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadWIDetailCheck(intent)
            }
        })
        // 期权静态行情数据展示
        registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionDetailComplete(intent)
            }
        })
        // 期权静态加载数据
        registerEvent(Event.OPTION_DETAIL_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionDetailCheck(intent)
            }
        })
        // 期权盘口
        registerEvent(Event.OPTION_COMPLEX_ASK_BID, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionComplexAskBidComplete(intent)
            }
        })
        // 下单
        registerEvent(Event.TRADE_ORDER_PLACE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onPlaceOrderComplete(intent)
            }
        })
        // 修改订单
        registerEvent(Event.TRADE_ORDER_MODIFY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onModifyOrderComplete(intent)
            }
        })
        // 获取订单id
        registerEvent(Event.TRADE_GET_ORDER_ID, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onGetOrderIdComplete(intent)
            }
        })
        // 订单 check
        registerEvent(Event.TRADE_ORDER_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onCheckOrderComplete(intent)
            }
        })
        // 订单推送
        registerEvent(Event.ORDER_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOrderUpdate(intent)
            }
        })
        // token 过期
        registerEvent(Event.TRADE_TOKEN_VERIFY_FAILED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onTradeTokenInvalid(intent)
            }
        })
        // 获取contractInfo
        registerEvent(Event.CONTRACT_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadContractInfoComplete(intent)
            }
        })
        // 主动查风险
        registerEvent(Event.STOCK_RISK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Failed or erroneous replies leave the previous risk state unchanged, and the
                // same holds for the risk-alert-shown flag below.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    setRisk(IntentUtil.getExtraBoolean(intent))
                }
            }
        })
        // 风险提示是否已展示
        registerEvent(Event.AUTH_RISK_ALERT_HAS_SHOWN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    setShownRisk(IntentUtil.getExtraBoolean(intent))
                }
            }
        })
        // 账户切换事件
        registerEvent(Event.ACCOUNT_STATUS_CHANGED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    // 判断账号是否真的切换，而不是刷新
                    if (!TextUtils.equals(curAccountName, TigerAccountModel.getCurrentStatus().uniqueId)) {
                        curAccountName = TigerAccountModel.getCurrentStatus().uniqueId
                        onAccountSwitched()
                    }
                }
            }
        })
        // 资产更新
        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Events with no seg type are accepted. Events tagged with a different seg type
                // than the current contract are ignored, and the same rule applies to position
                // updates below.
                if (intent.isSegTypeNullOr(SegType.fromContract(contract)) && IntentUtil.isSuccess(intent)) {
                    // After an account switch, only the first successful asset update opens the
                    // switch window. Later updates only refresh the amount that can be ordered.
                    if (!isAssetsUpdatedAfterAccountSwitched) {
                        isAssetsUpdatedAfterAccountSwitched = true
                        updateAccountSwitchWindow() // 当资产价值更新后显示窗口
                    }
                    renderSubTitle() // 资产更新事件里刷新可下金额
                }
            }
        })
        // 撤单监听
        registerEvent(Event.TRADE_ORDER_CANCEL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    loadActiveOrders()
                } else {
                    val errMsg = IntentUtil.extractMsg(intent)
                    if (!TextUtils.isEmpty(errMsg)) {
                        MessageBottomSheet.showMessage(this@BasePlaceOrderActivity.context, errMsg)
                    }
                }
            }
        })
        // 持仓推送
        registerEvent(Event.POSITION_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.isSegTypeNullOr(SegType.fromContract(contract))) {
                    onPositionUpdate(intent)
                }
            }
        })
        // 平仓 check
        registerEvent(Event.CLOSE_ORDER_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onCheckCloseOrderComplete(intent)
            }
        })
        // 经纪商底部提示
        registerEvent(Event.BROKERS_TIPS_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                showOrNotBrokersBottomTips()
            }
        })
        // 估计数量
        registerEvent(Event.ORDER_ESTIMATE_QUANTITY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOmnibusEstimateQuantity(intent)
            }
        })
    }

    /**
     * Font scaling is capped at Larger for this screen.
     */
    override fun getMaxFontScaleType(): FontScaleType {
        return FontScaleType.Larger
    }

    abstract fun getContentViewRes(): Int

    abstract fun getPurchaseTypes(): List<String>

    abstract fun ignoreSignWhenVerifyPrice(): Boolean

    abstract fun initView()

    abstract fun loadActiveOrders()

    abstract fun loadOptionDetailData()

    abstract fun loadStockDetailData()

    abstract fun loadWIDetailData()

    abstract fun onAccountSwitched()

    abstract fun onClickSubmit()

    abstract fun onLoadWIDetailComplete(intent: Intent)

    abstract fun refreshDetailData()

    abstract fun updateAddiTypeList()

    companion object {

        // 折扣卡 handler msg
        private const val GET_MAX_DISCOUNT_CARD_MAIN_ORDER = 4100
        private const val GET_MAX_DISCOUNT_CARD_ADDITIONAL_ORDER = 4101

        @JvmStatic
        fun forcePro(intent: Intent?): Boolean {
            // These readers accept a null intent. A missing intent or missing extra yields false
            // for flags and null for enums, and as? also gives null when the extra has a different
            // type.
            return intent?.getBooleanExtra("force_pro", false).orFalse()
        }

        @JvmStatic
        fun getContractSecType(intent: Intent?): SecType? {
            return intent?.getSerializableExtra("sec_type") as? SecType
        }

        @JvmStatic
        fun getOrderType(intent: Intent?): OrderType? {
            return intent?.getSerializableExtra("order_type") as? OrderType
        }

        @JvmStatic
        fun isClose(intent: Intent?): Boolean {
            return intent?.getBooleanExtra("is_close", false).orFalse()
        }

        @JvmStatic
        fun isGreyMkt(intent: Intent?): Boolean {
            return intent?.getBooleanExtra("is_grey_mkt", false).orFalse()
        }

        @JvmStatic
        fun isModify(intent: Intent?): Boolean {
            return intent?.getBooleanExtra("is_modify", false).orFalse()
        }

        @JvmStatic
        fun isModifyFracShare(intent: Intent?): Boolean {
            return intent?.getBooleanExtra("is_modify_frac_share", false).orFalse()
        }

        @JvmStatic
        fun isOddLots(intent: Intent?): Boolean {
            return intent?.getBooleanExtra("is_odd_lots", false).orFalse()
        }
    }

}
