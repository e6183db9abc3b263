/*
 * Holds one filled trade record and turns its raw fields into display text for a list table.
 * Columns 1 to 4 give the fill date, the direction, the scaled quantity and the price, and the
 * getFilled and getQty helpers reuse them. compareTo orders records by endTime, newest first.
 * stockDetail is set separately from the constructor, and the digital-currency and futures price
 * rules apply only once it is set.
 */
package base.stock.tiger.trade.data

import base.stock.data.ListTableItem
import base.stock.data.contract.SecType
import base.stock.tiger.trade.R
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.formatPrice
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import kotlin.math.pow

data class TradeDetail(
        var action: OrderOrientation? = null, //买卖方向
        var quantity: Long = 0, //成交数量。需要/(10^qtyScale)
        var quantityScale: Int = 0, //成交数量数值缩放的倍数。实际成交手数：30000 * 0.1^2 = 300.0
        var avgPrice: Double = 0.0, //成交均价
        var commission: Double? = null, //佣金 单次买入/卖出佣金
        var realizedPnL: Double? = .0, //实现盈亏
        var startTime: Long? = 0,
        var endTime: Long = 0, //最后一笔订单平仓时间，或第一笔订单成交时间
        var orderId: Long = 0,
        var isOpen:Boolean = false,
        var symbol:String? = "",
        var strike:String? = "",
        var expiry:String? = "",
        var right:String? = "",
        var name: String? = "",
        var cashFlow: String? = "",
        var currency: String? = "",
        var amount: Double? = 0.0,
        var commissionAndFees: Double? = 0.0,

        var secType: String? = "",
        var isRegularSavingsPlan:Boolean? = false   //定投
) : ListTableItem {
    /**
     * Declared in the class body, so this field is left out of the data class's equals, hashCode,
     * copy and toString.
     */
    var stockDetail: StockDetail? = null
    var fullSymbol: String = ""

    fun isStock() = secType == SecType.STK.value
    /**
     * A null isRegularSavingsPlan counts as false here and in isFundRSP.
     */
    fun isStockRI() = (secType == SecType.STK.value) && (isRegularSavingsPlan == true)   //定投
    fun isFundRSP() = (secType == SecType.FUND.value) && (isRegularSavingsPlan == true) //基金定投
    fun isOptionOrWar() = (secType == SecType.OPT.value)
            || (secType == SecType.WAR.value)
            || (secType == SecType.IOPT.value)

    fun isWarOrCbbcs() = (secType == SecType.WAR.value)
            || (secType == SecType.IOPT.value)

    /**
     * This is a descending order: endTime 100 against 200 gives 1, so the later fill sorts first.
     * Equal times, or an item that is not a TradeDetail, give 0.
     */
    override fun compareTo(other: ListTableItem): Int {
        var compareResult = 0
        if (other is TradeDetail) {
            if (this.endTime < other.endTime){
                compareResult = 1
            }else if(this.endTime > other.endTime){
                compareResult = -1
            }
        }
        return compareResult
    }

    fun getFilledDate() = getColumn1()
    fun getFilledTime(): CharSequence = TimeUtil.toHourMinuteSecond(endTime)
    fun getOrderOrientation() = getColumn2()
    /**
     * The match with "in" ignores case; a null or any other value shows the outgoing label.
     */
    fun getCashFlowStr() = if (cashFlow?.equals("in",true) == true) ResourceUtil.getString(R.string.common_in) else ResourceUtil.getString(R.string.common_out)
    fun getQty() = getColumn3()
    fun getFilledPrice() = getColumn4()
    override fun getColumn1(): CharSequence{
        // TradeUp builds format the date in the New York zone; others use TimeUtil's one-argument
        // form.
        return if (KernelService.getAndroidService().isTradeUp()) TimeUtil.toDate(endTime, "America/New_York") else TimeUtil.toDate(endTime)
    }
    override fun getColumn2(): CharSequence{
        return action?.displayString?:""
    }

    override fun getColumn3(): CharSequence{
        // With quantity 30000 and quantityScale 2 this gives 300.0, formatted with 2 decimals.
        val qty = quantity * 0.1.pow(quantityScale)
        return NumberUtil.formatNumber(qty, quantityScale, true)
    }

    //成交价 需要乘展示乘数
    override fun getColumn4(): CharSequence{

        // The digital-currency check comes before the futures check, and a null stockDetail falls
        // through to the plain price format.
        return when {
            stockDetail?.isDigiccy() == true -> {
                // 虚拟货暂不显示展示乘数，固定显示5位小数
                NumberUtil.formatNumber(avgPrice, 5)
            }
            stockDetail?.isFuture() == true -> {
                // If the multiplier is missing, 1.0 is used. For example, avgPrice 2.5 with
                // multiplier 100 shows 250.
                val displayMultiplier = stockDetail?.futureContract?.displayMultiplier ?: 1.0
                val filledPrice = avgPrice * displayMultiplier
                if (stockDetail?.futureContract?.isInterestFuture() == true) {
                    FutureUtils.formatInterestFuturePrice(filledPrice, false)
                } else {
                    filledPrice.formatPrice()
                }
            }
            else -> {
                avgPrice.formatPrice()
            }
        }
    }

    fun getPnl(): CharSequence {
       // Open omnibus orders show a text label instead of a number. A null realizedPnL is passed
       // on as NaN.
       return if (TigerAccountModel.isUsingOmnibus() && isOpenOrder()) {
            ResourceUtil.getString(R.string.mobile_comm_common_open_position)
       } else {
           NumberUtil.formatNumber(realizedPnL?:Double.NaN, 2)
        }
    }

    private fun isOpenOrder(): Boolean {
        return this.isOpen
    }
}
