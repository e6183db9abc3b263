/*
 * Builds the label for a recurring order's frequency and decides whether to show a profit-and-loss
 * curve for an order on an option or WIDetail market. getFrequencyTypeName joins localized
 * strings. For monthly plans it uses getFrequencyDayOfMonth, so days 29 to 31 show as day 1.
 * updatePnlCurve works out a signed volume, an opening price and a ratio from the order inputs and
 * the market. It then either shows the container and curve or hides the container, and returns
 * whether the curve was shown. No state is kept; every member is a companion function.
 */
package base.stock.trade.ui.placeorder

import android.view.View

import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.trade.ui.R

import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.ui.widget.PnlCurveLiteView

class PlaceOrderLiteHelper {
        companion object {
        const val FREQUENCY_TYPE_ONE_TIME = 1 // 一次性
        const val FREQUENCY_TYPE_EVERY_DAY = 2 // 每日
        const val FREQUENCY_TYPE_EVERY_WEEK = 3 // 每周
        const val FREQUENCY_TYPE_EVERY_MONTH = 4 // 每月

        /**
         * Starts from an empty string, so an unknown type returns "". Monthly example: a time on
         * the 31st becomes the every-month text, then "1", then the "first" suffix. The 22nd
         * becomes "22" with the generic "th" suffix, since only 1, 2 and 3 get their own suffixes.
         */
        fun getFrequencyTypeName(type: Int, timeMills: Long, region: Region): String {
            var frequencyName = ""
            when (type) {
                FREQUENCY_TYPE_ONE_TIME -> {
                    frequencyName = ResourceUtil.getString(R.string.mobile_comm_common_onetime)
                }
                FREQUENCY_TYPE_EVERY_DAY -> {
                    frequencyName = ResourceUtil.getString(R.string.mobile_comm_common_everyday)
                }
                FREQUENCY_TYPE_EVERY_WEEK -> {
                    frequencyName = ResourceUtil.getString(R.string.mobile_comm_common_everyweek)
                    val week = TimeUtil.getDayOfWeek(timeMills, region)
                    // Only values 1 to 5 map to Monday through Friday; any other value falls back
                    // to the Monday text.
                    frequencyName += when (week) {
                        1 -> ResourceUtil.getString(R.string.mobile_comm_common_week_monday)
                        2 -> ResourceUtil.getString(R.string.mobile_comm_common_week_tuesday)
                        3 -> ResourceUtil.getString(R.string.mobile_comm_common_week_wednesday)
                        4 -> ResourceUtil.getString(R.string.mobile_comm_common_week_thursday)
                        5 -> ResourceUtil.getString(R.string.mobile_comm_common_week_friday)
                        else -> ResourceUtil.getString(R.string.mobile_comm_common_week_monday)
                    }
                }
                FREQUENCY_TYPE_EVERY_MONTH -> {
                    val date = getFrequencyDayOfMonth(timeMills, region)
                    frequencyName = ResourceUtil.getString(R.string.mobile_comm_common_everymonth)
                    frequencyName += date.toString()
                    frequencyName += when(date) {
                        1 -> ResourceUtil.getString(R.string.mobile_comm_common_date_first)
                        2 -> ResourceUtil.getString(R.string.mobile_comm_common_date_second)
                        3 -> ResourceUtil.getString(R.string.mobile_comm_common_date_third)
                        else -> ResourceUtil.getString(R.string.mobile_comm_common_date_th)
                    }
                }
            }
            return frequencyName
        }

        /**
         * Reads the day of month in the given region's time, so the result always lies in 1..28.
         */
        fun getFrequencyDayOfMonth(timeMills: Long, region: Region): Int {
            val dateTime = TimeUtil.getDateTime(timeMills, region)
            // 29、30、31 号按 1 号处理
            return dateTime.dayOfMonth.let {
                if (it > 28) 1 else it
            }
        }

        /**
         * JvmStatic lets Java callers reach this through the class without going through
         * Companion.
         */
        @JvmStatic
        fun updatePnlCurve(vPnlContainer: View?,
                           vPnlCurve: PnlCurveLiteView?,
                           stockMarket: StockMarket?,
                           currency: String?,
                           orderType: OrderType,
                           orderOrientation: OrderOrientation,
                           limitPrice: Double,
                           quantity: Double,
                           holding: Holding?,
                           showTopDividerLine: Boolean = false): Boolean {
            // Anything other than an OptionDetail or WIDetail, including null, hides the container
            // and reports false without touching the curve view.
            if (stockMarket == null || (stockMarket !is OptionDetail && stockMarket !is WIDetail)) {
                vPnlContainer?.gone()
                return false
            }

            val isLmt = orderType.hasLimit()
            // The WIDetail entitlement ratio applies only when the order type has a limit or the
            // HK level-2 quote check passes; every other case, including all options, uses a ratio
            // of 1.0.
            val cr = if (stockMarket is WIDetail
                    && (isLmt || AccountKernelModel.isHkQuoteLv2())) {
                stockMarket.entitlementRatio
            } else {
                1.0
            }
            val isBuyStrategy = orderOrientation == OrderOrientation.BUY
            val currentHoldingPosition = holding?.position ?: 0L
            // 当前仓位是多单，买入时，才显示盈亏
            // 当前仓位是空单，卖出时，才显示盈亏
            val stockCount = when {
                isBuyStrategy && currentHoldingPosition >= 0 -> {
                    quantity * stockMarket.multiplier
                }
                isBuyStrategy.not() && currentHoldingPosition <= 0 -> {
                    -quantity * stockMarket.multiplier
                }
                else -> {
                    0.0
                }
            }
            // Limit orders use the entered price. Other orders use the ask for a buy or the bid
            // for a sell, and fall back to the latest price when that quote is zero or negative.
            val openPrice = if (isLmt) {
                limitPrice
            } else {
                val refPrice = if (isBuyStrategy) stockMarket.askPrice else stockMarket.bidPrice
                if (refPrice <= 0.0) stockMarket.latestPrice else refPrice
            }

            // The curve shows only when both price and volume are non-zero, so a zero limit price
            // also hides it. isCall is true only for a CALL right.
            return if (openPrice != 0.0 && stockCount != 0.0) {
                vPnlContainer?.visible()
                vPnlCurve?.show(
                    currency = currency.orEmpty(),
                    volume = stockCount,
                    price = openPrice,
                    strike = stockMarket.strikeDouble,
                    ratio = cr,
                    isCall = stockMarket.right == OptRight.CALL,
                    showTopDividerLine = showTopDividerLine
                )
                true
            } else {
                vPnlContainer.gone()
                false
            }
        }
    }
}
