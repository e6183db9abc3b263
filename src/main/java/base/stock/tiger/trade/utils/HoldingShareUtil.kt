/*
 * Builds PnlShareData beans that carry profit-and-loss numbers and display text for sharing. The
 * sources can be plain totals, a contract with its StockRIDetail, an order, a holding, a calendar
 * entry or a single fund. Five builders fill local label lines and figures and then pass them to
 * the private setContent, which copies every argument onto the bean in one pass. Fields that
 * setContent does not touch, or that it would reset, are assigned only after that call. The object
 * keeps no state of its own; it reads the trade service and account flags each time it is called.
 */
package base.stock.tiger.trade.utils

import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.R
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.PnlShareData
import com.quaroza.kernel.data.PositionCostType
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockRIDetail
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.PnlCalendarData
import com.quaroza.kernel.oauth.AccountKernelModel
import java.math.RoundingMode

/**
 * Stateless helper. Every builder returns a new PnlShareData, so callers never share beans between
 * calls.
 */
object  HoldingShareUtil {

    /**
     * Share for a total figure only. Only totalPnl and the currency name carry data; the other
     * numbers are NaN or negative infinity, the texts are empty, and the last argument sets
     * customize to true.
     */
    fun fulfillContent(totalPnl: Double, currency: Currency): PnlShareData {
        val bean = PnlShareData(null, false)

        // setContent takes its arguments by position, so each value here must stay in the same
        // slot as the matching setContent parameter.
        setContent(bean, Double.NaN, Double.NaN, "", totalPnl, Double.NEGATIVE_INFINITY,
                   Double.NaN, "", Double.NaN, Double.NaN, "", currency.name, "",
                   "", "","", "", "",  "", false, Double.NaN, null, false, true)
        // setContent never assigns holding, so the flag is set afterwards to mark this as a
        // non-holding share.
        bean.holding = false
        return bean
    }

    /**
     * Today's PnL given as text. The text is kept unchanged as pnlString, and its parsed value
     * becomes pnl.
     */
    fun fulfillContent(todayPnl: String, currency: Currency): PnlShareData {
        val bean = PnlShareData(null, false)

        setContent(bean, NumberUtil.parseDouble(todayPnl), Double.NaN,  todayPnl, Double.NaN, Double.NEGATIVE_INFINITY,
                   Double.NaN, "", Double.NaN, Double.NaN, "", currency.name, "",
                   "", "","", "", "", "", false, Double.NaN,  null, false, true)
        bean.holding = false
        return bean
    }

    /**
     * Kotlin prefers the two-parameter overload when no rate is passed, so this version is reached
     * only when todayPnlRate is given explicitly, even if that value is null.
     */
    fun fulfillContent(todayPnl: String, currency: Currency, todayPnlRate: String? = null): PnlShareData {
        val bean = PnlShareData(null, false)
        // The rate arrives as a percent string. For example, "12.5" becomes 0.125. A null rate, or
        // one that parses to NaN, leaves the ratio at 0.0.
        var rate = 0.0
        if (todayPnlRate != null) {
            val rateNumber = NumberUtil.parseDouble(todayPnlRate)
            if (!rateNumber.isNaN()) rate = rateNumber / 100
        }
        setContent(bean, NumberUtil.parseDouble(todayPnl), rate, todayPnl, Double.NaN, Double.NEGATIVE_INFINITY,
                   Double.NEGATIVE_INFINITY, "", Double.NaN, Double.NaN, "", currency.name, "",
                   "", "","", "", "", "", false,
                   Double.NaN,  null, false, true)
        bean.holding = false
        return bean
    }

    /**
     * Builds the share for a contract with its StockRIDetail. Fields are set directly and
     * setContent is not called, so only the fields listed here are filled; stockRI and customize
     * are always true.
     */
    fun fulfillContent(contract: IBContract?, detail: StockRIDetail?): PnlShareData {

        val bean = PnlShareData(contract, false)
        bean.stockRI = true
        bean.customize = true
        contract?.let {
            bean.leftFirstLine = it.symbol
            bean.leftSecondLine = it.nameCN
            // US stocks show hourTradingPreClose and every other contract shows preClose. The
            // price accuracy is taken from the same value that is formatted.
            bean.latestPrice =
                    if (contract.isUs && contract.isStock)
                        NumberUtil.formatPrice((it as StockDetail).hourTradingPreClose,
                                               contract.getPriceAccuracy((it as StockDetail).hourTradingPreClose))
                    else
                        NumberUtil.formatPrice(it.preClose, contract.getPriceAccuracy(it.preClose))
            bean.showLatestPrice = true
            bean.textLatestPriceKey = ResourceUtil.getString(R.string.mobile_comm_common_last_closing_price)
            // Without a detail, the bean holds only the contract labels and the closing price, and
            // no PnL figures.
            if (detail != null) {
                bean.currency = detail.currency
                bean.stockRIAmount = detail.totalAmount
                bean.stockRICount = detail.succCount.toString()
                // Total PnL is the per-share pnl times the share count. For example, 1.5 × 200
                // shares gives 300.0.
                bean.pnl = detail.pnl * detail.shares
                bean.pnlString = NumberUtil.formatNumber(bean.pnl, 2)
                bean.pnlRatio = detail.pnlPercent
                bean.costPriceKey = ResourceUtil.getString(R.string.mobile_comm_common_avg_price)
                // The precision comes from the contract's preClose, not from avgCost, so the
                // average cost shows with the same decimals as the closing price.
                bean.costPrice = NumberUtil.formatNumber(detail.avgCost, contract.getPriceAccuracy(contract.preClose))
            }
        }
        return bean
    }

    /**
     * Builds the share for an order. When order is null, the bean keeps only its constructor
     * defaults plus order = true and holding = false.
     */
    fun fulfillContent(order: Order?): PnlShareData {
        val bean = PnlShareData(order, false)
        // The cost algorithm for the order's segment is stored in the bean as positionCostType
        // through setContent.
        val costType = PositionSettingsModel
                .getCostAlgo(SegType.fromContract(order))
        bean.order = true
        order?.let {
            var leftFirstLine = ""
            var leftSecondLine = ""
            var leftThirdLine = ""
            var comboTypeDesc = ""
            // For a multi-leg order, the label lines hold the underlying symbol and then the
            // expiries and strikes joined with "/". For example, two legs with strikes 100 and 110
            // give "100/110" on the third line.
            if (it.isMLEG) {
                leftFirstLine = it.underlyingSymbol ?: ""
                it.orderLegs?.forEachIndexed { index, orderLeg ->
                    if (index != 0) {
                        leftSecondLine += "/"
                        leftThirdLine += "/"
                    }
                    leftSecondLine += orderLeg.expiry ?: ""
                    leftThirdLine += orderLeg.strike
                }
                comboTypeDesc = it.comboTypeDesc ?: ""
            } else {
                // For HK options, the first line is the first space-separated word of nameCN plus
                // the right. nameCN must be non-null here, or the !! throws.
                if (it.isHk && it.isOption) {
                    val nameCN = it.nameCN!!.split(" ")[0]
                    leftFirstLine = nameCN + " " + it.right
                    leftSecondLine = it.expiry + " " + it.strike
                } else if (it.isUs && it.isOption) {
                    leftFirstLine = it.firstLineInfo
                    leftSecondLine = it.secondLineInfo
                } else if(it.isBond){
                    leftFirstLine = it.pureSymbol
                    leftSecondLine = it.contractMajorDescription+" "+ it.contractExtraDescription
                }else {
                    // For all other contracts, secondLineInfo goes on the first line and
                    // firstLineInfo on the second, which is the reverse of the US option case.
                    leftFirstLine = it.secondLineInfo
                    leftSecondLine = it.firstLineInfo
                }
            }
            //构建基础参数
            var openRealizedPnl = Double.NaN
            var openUnrealizedPnl = Double.NaN
            val latestPrice = it.latestPrice
            val latestPriceStr = it.latestPriceString
            var showLatestPrice = false
            // An order counts as open when either open PnL field holds a number, and then its PnL
            // is built from those fields.
            val isOpenOrder = !it.openRealizedPnl.isNaN() || !it.openUnrealizedPnl.isNaN()
            val pnl =
                    if (isOpenOrder) {
                        openRealizedPnl = it.openRealizedPnl
                        openUnrealizedPnl = it.openUnrealizedPnl
                        //已实现为0且有未实现盈亏时，已实现按无数据处理
                        if (openRealizedPnl == 0.0 && !openUnrealizedPnl.isNaN()) openRealizedPnl = Double.NaN
                        if (openUnrealizedPnl.isNaN()) {
                            // When the open PnL has no unrealized part, it is computed from the
                            // fill. For example, 100 shares at latest price 12 minus a total price
                            // of 1000 gives 200, and a sell order turns that into -200.
                            openUnrealizedPnl = it.getTotalShares() * latestPrice - it.getTotalPrice()
                            //卖出方向的订单将未实现盈亏的符号反转
                            if (it.orientation == OrderOrientation.SELL){
                                openUnrealizedPnl = -openUnrealizedPnl
                            }
                        }
                        // In the sum, a NaN part counts as 0. The NaN itself stays in
                        // openRealizedPnl and openUnrealizedPnl, so those fields still read as
                        // having no data.
                        val realizedPnl = if (openRealizedPnl.isNaN()) 0.0 else openRealizedPnl
                        val unrealizedPnl = if (openUnrealizedPnl.isNaN()) 0.0 else openUnrealizedPnl
                        // Only open orders ask for the latest price to be shown.
                        showLatestPrice = true
                        realizedPnl + unrealizedPnl
                    } else {
                        // For orders that are not open, the order itself computes the PnL under
                        // the segment's cost algorithm.
                        it.getOrderPnl(PositionSettingsModel.getCostAlgo(SegType.fromContract(order)))
                    }
            val pnlRatio = it.getRealizedPnlPercent(it.orderPnlResp)
            var pnlStr = NumberUtil.doubleToString(pnl, RoundingMode.HALF_UP)
            val openRealizedPnlRatio = it.getOpenRealizedPnlPercent(it.orderPnlResp)
            var openRealizedPnlStr = NumberUtil.doubleToString(openRealizedPnl, RoundingMode.HALF_UP)
            val openUnrealizedPnlRatio = it.getOpenUnrealizedPnlPercent(it.orderPnlResp)
            var openUnrealizedPnlStr = NumberUtil.doubleToString(openUnrealizedPnl, RoundingMode.HALF_UP)
            val currency = it.currency ?: ""
            val avgPrice = it.getAvgFillPriceString(it.isMLEG)
            val totalPnl = it.getRealizedPnlByAveragePercent(it.orderPnlResp)
            // The order's isOpen goes into the bean's open field. isCustomize is left at its
            // default of false.
            setContent(bean, pnl, pnlRatio, pnlStr, Double.NaN, openRealizedPnl, openRealizedPnlRatio, openRealizedPnlStr,
                       openUnrealizedPnl, openUnrealizedPnlRatio, openUnrealizedPnlStr, currency, "",
                       leftFirstLine, leftSecondLine, leftThirdLine, comboTypeDesc, latestPriceStr, avgPrice, showLatestPrice, totalPnl, costType, it.isOpen)
        }
        bean.holding = false
        return bean
    }

    fun fulfillContent(holding: Holding?): PnlShareData {
        return fulfillContent(holding, false)
    }

    /**
     * With sharePositionPnl set, the headline figure is the position PnL with no ratio; otherwise
     * it is the unrealized PnL.
     */
    fun fulfillContent(holding: Holding?, sharePositionPnl: Boolean): PnlShareData {
        // The delivery-detail switch is on only for US or HK stocks, when share orders are
        // enabled, and only when neither the omnibus nor the virtual account is in use.
        val deliverDetailSwitch = holding != null
                && (holding.isUs || holding.isHk)
                && holding.isStock
                && AccountKernelModel.isShareOrderOpened()
                && !KernelService.tradeService.isUsingOmnibus
                && !KernelService.tradeService.isUsingVirtual

        val bean = PnlShareData(holding, deliverDetailSwitch)
        bean.holding = true
        holding?.let {
            var leftFirstLine = ""
            var leftSecondLine = ""
            var leftThirdLine = ""
            var comboTypeDesc = ""
            if (it.isMLEG) {
                leftFirstLine = it.underlyingSymbol ?: ""
                // This uses the same "/" joining as the order path, taken from legPositions.
                // comboTypeDesc is never filled for holdings, so it stays empty.
                it.legPositions?.forEachIndexed { index, orderLeg ->
                    if (index != 0) {
                        leftSecondLine += "/"
                        leftThirdLine += "/"
                    }
                    leftSecondLine += orderLeg.expiry ?: ""
                    leftThirdLine += orderLeg.strike
                }
            } else {
                if (it.isHk && it.isOption) {
                    val nameCN = it.nameCN.split(" ")[0]
                    leftFirstLine = nameCN + " " + it.right
                    leftSecondLine = it.expiry + " " + it.strike
                } else if (it.isUs && it.isOption) {
                    leftFirstLine = it.firstLineInfo
                    leftSecondLine = it.secondLineInfo
                } else if(it.isBond){
                    leftFirstLine = it.pureSymbol
                    leftSecondLine = it.contractMajorDescription+" "+ it.contractExtraDescription
                }else {
                    leftFirstLine = it.secondLineInfo
                    leftSecondLine = it.firstLineInfo
                }
            }
            //构建基础参数
            var positionPnl = 0.0
            var positionPnlString = ""
            val pnl: Double
            val pnlRatio: Double
            val pnlString: String
            if (sharePositionPnl) {
                pnl = it.positionPnl
                pnlRatio = Double.NaN
                pnlString = it.positionPnlString
            } else {
                pnl = it.unrealPnl
                // In the unrealized mode, the position PnL is still kept and is written to the
                // bean after setContent.
                positionPnl = it.positionPnl
                positionPnlString = it.positionPnlString
                // The ratio is shown only for multi-leg holdings or when the average cost is above
                // zero; a zero or negative cost gives NaN.
                pnlRatio = if (it.isMLEG || it.averageCostPerShare > 0)
                    it.unrealPnlr
                else
                    Double.NaN
                pnlString = it.unrealPnlString
            }
            val realizedPnl = it.realizedPnl
            val realizedPnlString = it.realPnlString
            val openUnrealizedPnl = it.unrealPnl
            val openUnrealizedPnlRatio = it.unrealPnlr
            val openUnrealizedPnlString = it.unrealPnlString
            val currency = it.currency
            // The zero-position check comes first, so a flat multi-leg holding shows no label. For
            // example, position -5 on a single-leg holding gives the short label.
            val longShort = when {
                it.position == 0L -> ""
                it.isMLEG -> ResourceUtil.getString(if (it.isDebit) R.string.mobile_comm_common_debit else R.string.mobile_comm_common_credit)
                it.position > 0 -> ResourceUtil.getString(R.string.common_long)
                else -> ResourceUtil.getString(R.string.common_short)
            }
            // The latest price takes the omnibus-or-virtual flag, but the cost text takes only the
            // omnibus flag.
            val latestPriceStr = it.getLatestPriceString(KernelService.tradeService.isUsingOmnibus || KernelService.tradeService.isUsingVirtual)
            val costPriceStr = it.getAverageCostPerShareText(KernelService.tradeService.isUsingOmnibus)
            // Holdings always show the latest price and are marked as customized. The total PnL
            // and the realized ratio are left as NaN.
            setContent(bean, pnl, pnlRatio, pnlString, Double.NaN, realizedPnl, Double.NaN, realizedPnlString,
                       openUnrealizedPnl, openUnrealizedPnlRatio, openUnrealizedPnlString, currency, longShort,
                       leftFirstLine, leftSecondLine, leftThirdLine, comboTypeDesc, latestPriceStr, costPriceStr, true,
                       Double.NaN, null, isCustomize = true)
            // The cost label depends on whether the holding's current cost type is average.
            bean.costPriceKey = ResourceUtil.getString(if (it.currentCostType().isAverage)
                                                           R.string.common_avg_price
                                                       else
                                                           R.string.common_cost_price)
            // This must come after setContent, which sets positionCostType to the null passed
            // above.
            bean.positionCostType = it.currentCostType()
            bean.secType = it.secType
            bean.positionPnl = positionPnl
            bean.positionPnlString = positionPnlString
            val holdingType = SegType.fromContract(holding)
            // Holdings whose segment cannot be worked out from the contract fall back to SEC for
            // the shown data field.
            val secType = holdingType ?: SegType.SEC
            bean.positionShowFieldValue = PositionSettingsModel.getDataField(secType, it.secGroupType)

        }

        return bean
    }

    /**
     * Calendar share: the bean carries the calendar data, the mode and the currency, tagged by its
     * from value. No PnL numbers are set.
     */
    fun fullFillPnlCalendarData(
            pnlCalendarData: PnlCalendarData,
            mode:Int,
            currency: String,
    ): PnlShareData {
        val bean = PnlShareData(null,false)
        bean.pnlCalendarData = pnlCalendarData
        bean.pnlCalendarMode = mode
        bean.currency = currency
        bean.from = "from_pnl_calendar"
        return bean
    }

    /**
     * Single-fund share: pnlRatio takes holdingInterestReturn, and pnlString is the PnL formatted
     * with precision argument 2.
     */
    fun fullFillPnlSingleFundData(
            pnl: Double,
            holdingInterest: Double,
            holdingInterestReturn: Double,
            currency: String,
            iSin: String,
            name: String,
            totalPnl: Double
    ):PnlShareData{
        val bean = PnlShareData(null,false)
        bean.pnl = pnl
        bean.pnlString = NumberUtil.formatNumber(pnl, 2)
        bean.holdingInterest = holdingInterest
        bean.currency = currency
        bean.iSin = iSin
        bean.fundName = name
        bean.totalPnl = totalPnl
        bean.pnlRatio = holdingInterestReturn
        bean.customize = true
        bean.from = "form_single_fund"
        return bean
    }

    /**
     * Copies each argument onto the bean without computing anything, so each call overwrites all
     * these fields. Fields outside the list, such as holding, costPriceKey and secType, stay as
     * they were. isOpen and isCustomize default to false when they are omitted.
     */
    private fun setContent(data: PnlShareData, pnl: Double, pnlRatio: Double, pnlString: String, totalPnl: Double,
                           openRealizedPnl: Double, openRealizedPnlRatio: Double, openRealizedPnlString: String,
                           openUnrealizedPnl: Double, openUnrealizedPnlRatio: Double, openUnrealizedPnlString: String, currency: String,
                           longShort: String, leftFirstLine: String, leftSecondLine: String, leftThirdLine: String,
                           comboTypeDesc: String, latestPrice: String, costPrice: String, showLatestPrice: Boolean,
                           realizedPnlByAveragePercent: Double,positionCostType: PositionCostType?, isOpen: Boolean? = false,
                           isCustomize: Boolean? = false) {
        data.apply {
            this.pnl = pnl
            this.pnlRatio = pnlRatio
            this.pnlString = pnlString
            this.totalPnl = totalPnl
            this.openRealizedPnl = openRealizedPnl
            this.openRealizedPnlRatio = openRealizedPnlRatio
            this.openRealizedPnlString = openRealizedPnlString
            this.openUnrealizedPnl = openUnrealizedPnl
            this.openUnrealizedPnlRatio = openUnrealizedPnlRatio
            this.openUnrealizedPnlString = openUnrealizedPnlString
            this.currency = currency
            this.longShort = longShort
            this.leftFirstLine = leftFirstLine
            this.leftSecondLine = leftSecondLine
            this.leftThirdLine = leftThirdLine
            this.comboTypeDesc = comboTypeDesc
            this.latestPrice = latestPrice
            this.costPrice = costPrice
            this.showLatestPrice = showLatestPrice
            this.realizedPnlByAveragePercent = realizedPnlByAveragePercent
            this.positionCostType = positionCostType
            this.open = isOpen
            this.customize = isCustomize
        }

    }

}
