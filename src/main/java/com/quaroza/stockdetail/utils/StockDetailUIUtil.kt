/*
 * Decides what the stock detail screen shows and when it refreshes. Each decision is made from a
 * contract or StockDetail plus global state read through KernelService, AccountKernelModel,
 * QuoteModel and KernelPrefs. The predicates check contract kind and region first, then market
 * hours or account rights. Nothing is stored in the object, so results follow current state on
 * each call.
 */
package com.quaroza.stockdetail.utils

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import base.stock.data.ChartPeriod
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.orFalse
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.ipo.IpoDetail
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.GreyDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.FutureQuoteModel
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stockdetail.R

object StockDetailUIUtil {
    /**
     * The checks run in a fixed order and the first true one sets the status, so hasListed() wins
     * even when the later checks would also hold. A null ipoDetail returns null, as does one for
     * which no check is true.
     */
    fun getAppStatsTimelineStatus(ipoDetail: IpoDetail?, greyDetail: GreyDetail?): String? {
        var status: String? = null
        when {
            ipoDetail == null -> null
            ipoDetail.hasListed() -> {
                status = "挂牌上市"
            }
            greyDetail != null && greyDetail.hasGreyOpened() -> {
                status = "暗盘交易"
            }
            ipoDetail.hasAllotmented() -> {
                status = "公布中签"
            }
            ipoDetail.hasPurchaseEnd() -> {
                status = "申购截止"
            }
            ipoDetail.hasPurchaseBegan() -> {
                status = "开始申购"
            }
        }

        return status
    }

    @JvmStatic
    fun isNeedLoopStockDetail(contract: IBContract): Boolean {
        // True for CN, futures and UK contracts, and false for all others.
        return contract.isCn() || contract.isFuture()|| contract.isUk()
    }

    /**
     * Options and multi-leg contracts use the option's own session list, WI contracts use their
     * region's market hours, and futures use trading or bidding time. Anything else goes through
     * the checks below.
     */
    @JvmStatic
    fun isNeedRefreshChart(contract: IBContract, currentPeriod: ChartPeriod?): Boolean {
        if (contract.isOption() || contract.isMLEG()) {
            val optionDetail = OptionModel.getOptionDetail(contract.key)
            return StockMarket.OpenAndCloseTime.isInTradingTime(BaseQuoteTime.serverTime, optionDetail?.openAndCloseTimeList)
        } else if (contract.isWI()) {
            return QuoteTime.isDuringMarket(contract.getRegion())
        } else if (contract.isFuture()) {
            return FutureQuoteModel.isInTradingTime(contract) || FutureQuoteModel.isInBiddingTime(contract)
        } else {
            // For US contracts, pre-market, post-market and minute-K periods are judged by
            // extended hours alone, and the stock detail is not read.
            val isExtendPeriod =
                    currentPeriod == ChartPeriod.postHourMinute ||
                            currentPeriod == ChartPeriod.preHourMinute ||
                            ChartPeriod.isMinuteK(currentPeriod)
            if (isExtendPeriod && contract.isUs()) {
                return QuoteTime.isDuringExtendedMarket(Region.US)
            }

            val stockDetail = QuoteModel.getStockDetail(contract.key)
            return if (stockDetail != null) {
                // The first matching case decides, in this order: overnight support, an open grey
                // market, the stock's own session times if present, the KCB session, and finally
                // region hours or the IPO flag. Matching none gives false.
                when {
                    stockDetail.overnightSupported -> true
                    stockDetail.isGreyMarket() && stockDetail.greyMarketDetail?.isDuringTradingTime().orFalse() -> true
                    stockDetail.openAndCloseTimeArray != null -> stockDetail.isInTradingTime(BaseQuoteTime.getServerTime())
                    stockDetail.isKCB -> QuoteTime.isDuringKCBMarket()
                    QuoteTime.isDuringMarket(contract.getRegion()) || stockDetail.isIPO -> true
                    else -> false
                }
            } else {
                // Without a cached stock detail, the region's market hours decide.
                QuoteTime.isDuringMarket(contract.getRegion())
            }
        }
    }

    fun showWI(stockDetail: StockDetail?): Boolean {
        // A null stockDetail returns true. Otherwise, a trade-up app hides this for HK stocks. In
        // all other cases it requires some deposit and either a plain HK stock or an HK warrants
        // index.
        if(stockDetail == null) return true
        val anyDeposit = KernelService.getTradeService().isAnyDeposit()
        if (KernelService.getAndroidService().isTradeUp() && stockDetail.isHk())
            return false
        return anyDeposit && ((stockDetail.isHk() && !stockDetail.isFuture && !stockDetail.isIndex && !stockDetail.hasBKDetail()
                && !stockDetail.isForex && !stockDetail.isBondYield) || stockDetail.isHKWarrantsIndex)
    }

    fun showOptionTab(stockDetail: StockDetail?): Boolean {
        return stockDetail != null && !stockDetail.isFuture && (stockDetail.isUs() ||
                (stockDetail.isHk() && !TextUtils.isEmpty(stockDetail.optionSymbol)))
    }

    fun hasOptionPermission(stockDetail: StockDetail?): Boolean {
        // A null, future, hasBKDetail(), forex, bond-yield or NZ stock gets false. US stocks use
        // the account's US option right. HK stocks need an option symbol plus one of four HK
        // option levels, and are refused in a trade-up app. Other regions get false.
        return if (stockDetail == null || stockDetail.isFuture || stockDetail.hasBKDetail() || stockDetail.isForex
                || stockDetail.isBondYield || stockDetail.isNz)
            false
        else if (stockDetail.isUs)
            AccountKernelModel.getInstance().isUsOption
        else if (stockDetail.isHk)
            if (KernelService.getAndroidService().isTradeUp) {
                false
            } else {
                !TextUtils.isEmpty(stockDetail.optionSymbol) &&
                        (AccountKernelModel.getInstance().isHkOptionLv1 ||
                                AccountKernelModel.getInstance().isHkOptionLv1Delay ||
                                AccountKernelModel.getInstance().isHkOptionLv2 ||
                                AccountKernelModel.getInstance().isHkOptionLimited)
            }else false
    }

    /**
     * Icon set 2 is used when light mode and red-down agree (both true or both false), and set 3
     * when they differ. For example, dark mode with red-down gives set 3.
     */
    fun setSellBuyBtnTheme(context: Context, sellButton: TextView, buyButton: TextView) {
        if (ThemeManager.isLightMode(context)) {
            if (KernelPrefs.isRedDown()) {
                buyButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtil.getDrawableFromTheme(context, R.attr.tradeBsBuyIcon2), null, null)
                sellButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtil.getDrawableFromTheme(context, R.attr.tradeBsSellIcon2), null, null)
            } else {
                buyButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtil.getDrawableFromTheme(context, R.attr.tradeBsBuyIcon3), null, null)
                sellButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtil.getDrawableFromTheme(context, R.attr.tradeBsSellIcon3), null, null)
            }
        } else {
            if (KernelPrefs.isRedDown()) {
                buyButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtil.getDrawableFromTheme(context, R.attr.tradeBsBuyIcon3), null, null)
                sellButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtil.getDrawableFromTheme(context, R.attr.tradeBsSellIcon3), null, null)
            } else {
                buyButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtil.getDrawableFromTheme(context, R.attr.tradeBsBuyIcon2), null, null)
                sellButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtil.getDrawableFromTheme(context, R.attr.tradeBsSellIcon2), null, null)
            }
        }
    }

    @JvmStatic
    fun isProVision(contract: IBContract?): Boolean {
        return isProVersion(contract)
    }
}
