/*
 * Builds the fundamentals table for an option's detail page. It picks which labelled rows appear
 * for Hong Kong, US, old-format and pro layouts, and fills each row's display text, click flag and
 * click handler in valueMap, flagMap and onClickMap. fillData writes the plain quote fields, then
 * showVolatility resolves the underlying quote and runs OptionCalcUtils for Greeks, premium, time
 * value and implied volatility; fill2Text is called once all values are in place. loadBaseData
 * starts an asynchronous margin request whose result lands in optionMargin, and the leveraged
 * selling return reads that field, so it shows "--" until the margin has arrived and fillData runs
 * again. getRealTimeIV and getRealTimeHV parse the already formatted row strings back into
 * numbers, so they give non-zero results only after fillData has run.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import base.stock.consts.Event
import base.stock.data.contract.SecType
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.format
import base.stock.tools.formatPercent
import base.stock.tools.orFalse
import com.google.android.material.bottomsheet.AddViewCustomBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.OptionCorporateActions
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.OptionStrategyMarginContract
import com.quaroza.kernel.data.quote.OptionStrategyMarginPosition
import com.quaroza.kernel.data.quote.OptionStrategyMarginRequest
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.option.OptionCalcUtils
import com.quaroza.stockdetail.R
import java.util.Calendar
import kotlin.math.abs

/**
 * The contract is the option itself. The context must be an AppCompatActivity, possibly wrapped
 * once, for the row dialogs to open.
 */
class OptionDetailFundamentalPresenter(contract: OptionDetail, context: Context) : AbStockFundamentalPresenter<OptionDetail>(contract, context) {
    var dividend: OptionCorporateActions.DividendBean? = null
    /**
     * Time to expiry from the last showVolatility run that found an underlying quote; it stays 0.0
     * until then.
     */
    var timeDistance = 0.0
    /**
     * Falls back to the historical volatility string when the calculated volatility is NaN or
     * judged too small by isPriceChangeTooSmall, so it is not always the value shown in the IV
     * row.
     */
    var impliedVolatility = 0.0
    /**
     * Initial margin written by the margin request callback. It stays 0.0 until a response with
     * data arrives, or when the response has no single detail, which makes the leveraged selling
     * return show "--".
     */
    var optionMargin = 0.0

    /**
     * Opens the index explanation page, passing a different page code for Hong Kong contracts than
     * for all others.
     */
    override fun onClickIndexExplain() {
        if (contract.isHk) {
            val statusAndTime = contract.statusAndTime
            val stockLatestPrice = contract.latestPriceString
            Navigations.startIndexExplainPage(context, contract, 16)
        } else {
            Navigations.startIndexExplainPage(context, contract, 5)
        }
    }

    /**
     * Returns string resource IDs giving the order of table rows. Hong Kong and other markets each
     * have an eight-row short layout and a longer pro layout. For other markets, the pro layout
     * for old US options adds the deliverable-shares row after the option style. Each row's value
     * is looked up in valueMap by the same ID, so an ID added here only gets a value if fillData
     * or showVolatility puts one under it.
     */
    override fun getTableContentKey(isPro: Boolean): IntArray {
        var contents: IntArray? = null
        if (contract.isHk) {
            contents = intArrayOf(R.string.common_open, R.string.common_vol, R.string.common_high, R.string.common_to, R.string.common_low, R.string.common_iv_1, R.string.common_open_int,
                    R.string.common_hv)
            if (isPro) {
                contents = intArrayOf(R.string.common_high, R.string.common_open, R.string.common_vol, R.string.common_low, R.string.common_prev_close, R.string.common_to, R.string.common_premium, R.string.common_leverage_ratio, R.string.common_open_int, R.string.common_iv_1, R.string.common_option_style, R.string.common_net_open_int, R.string.common_hv, R.string.common_delta, R.string.common_gamma, R.string.common_profit_margin, R.string.common_theta, R.string.common_vega, R.string.common_equal_ua, R.string.mobile_comm_common_selling_return, R.string.common_rho, R.string.common_lot_size_1, R.string.mobile_comm_common_leveraged_selling_return, R.string.common_time_value, R.string.mobile_comm_common_days_to_expiry, 0, 0)
            }
        } else {
            contents = intArrayOf(R.string.common_open, R.string.common_vol, R.string.common_high, R.string.common_to, R.string.common_low, R.string.common_iv, R.string.common_open_int,
                    R.string.common_hv)
            if (isPro) {
                contents = if (contract.isUsOption() && contract.isOld) {
                    intArrayOf(R.string.common_high, R.string.common_open, R.string.common_vol, R.string.common_low, R.string.common_prev_close, R.string.common_to, R.string.common_iv, R.string.common_hv, R.string.common_open_int, R.string.common_premium, R.string.common_delta, R.string.common_gamma, R.string.common_time_value, R.string.common_theta, R.string.common_vega, R.string.common_intrinsic_value, R.string.mobile_comm_common_selling_return, R.string.common_rho, R.string.common_profit_margin, R.string.mobile_comm_common_leveraged_selling_return, R.string.common_leverage_ratio, R.string.common_lot_size_1, R.string.mobile_comm_common_days_to_expiry, R.string.common_option_style, R.string.common_number_of_shares_delivered_per, 0, 0)
                } else {
                    intArrayOf(R.string.common_high, R.string.common_open, R.string.common_vol, R.string.common_low, R.string.common_prev_close, R.string.common_to, R.string.common_iv, R.string.common_hv, R.string.common_open_int, R.string.common_premium, R.string.common_delta, R.string.common_gamma, R.string.common_time_value, R.string.common_theta, R.string.common_vega, R.string.common_intrinsic_value, R.string.mobile_comm_common_selling_return, R.string.common_rho, R.string.common_profit_margin, R.string.mobile_comm_common_leveraged_selling_return, R.string.common_leverage_ratio, R.string.common_lot_size_1, R.string.mobile_comm_common_days_to_expiry, R.string.common_option_style)
                }
            }
        }
        // The !! cannot fail, since every branch above assigns contents.
        return contents!!
    }

    override fun fillData(expand: Boolean, isPro: Boolean) {
        valueMap.put(R.string.common_high, contract.highString)
        valueMap.put(R.string.common_low, contract.lowString)
        valueMap.put(R.string.common_open, contract.openString)
        valueMap.put(R.string.common_prev_close, contract.preCloseString)
        valueMap.put(R.string.common_vol, contract.volumeString)
        valueMap.put(R.string.common_to, contract.amountString)
        valueMap.put(R.string.mobile_comm_common_days_to_expiry, contract.daysToExpiryString)
        //港股期权的昨收可点击查看说明
        if (contract.isHKOption) {
            // The StockDetailMore flag marks the row. The listener builds a fresh dialog on each
            // tap, and requireAppCompatActivity runs only at tap time, so a context that is not an
            // activity fails then rather than here.
            flagMap.put(R.string.common_prev_close, R.attr.StockDetailMore)
            onClickMap.put(R.string.common_prev_close, View.OnClickListener { v ->
                val dialog = AddViewCustomBottomDialog.newInstance {
                    setTitle(ResourceUtil.getString(R.string.common_prev_close))
                    setSubTitle(ResourceUtil.getString(R.string.common_note_the_yesterdays_closing_of))
                    setPositiveText(ResourceUtil.getString(R.string.mobile_comm_common_confirm))
                }
                dialog.show(requireAppCompatActivity().supportFragmentManager, "")
            })
        }
        // 每手合约数取乘数字段
        valueMap.put(R.string.common_lot_size_1, NumberUtil.nonNegativeToStringWithUnit(contract.multiplier.toLong()))
        if (contract.isHKOption) {
            // The equivalent underlying comes from the cached OptionModel detail, formatted to one
            // decimal and followed by the common_x text; it is "--" when no detail is cached.
            valueMap.put(R.string.common_equal_ua, OptionModel.getOptionDetail(contract.key)?.let { format(it.equalUnderlying, 1) + toText(R.string.common_x) } ?: "--")
        } else {
            // Non-Hong Kong open interest comes from the contract here. Hong Kong open interest is
            // filled in showVolatility from the cached option detail instead, so it stays unset
            // when that method returns early.
            valueMap.put(R.string.common_open_int, NumberUtil.nonNegativeToStringWithUnit(contract.openInt.toLong()))
            flagMap.put(R.string.common_open_int, R.attr.StockDetailMore)
            onClickMap.put(R.string.common_open_int, View.OnClickListener { v ->
                val dialog = AddViewCustomBottomDialog.newInstance {
                    setTitle(ResourceUtil.getString(R.string.common_open_int))
                    setSubTitle(ResourceUtil.getString(R.string.common_the_latest_value_of_the))
                    setPositiveText(ResourceUtil.getString(R.string.common_ok))
                }
                dialog.show(requireAppCompatActivity().supportFragmentManager, "")
            })
        }
        // showVolatility runs after the plain fields so it can overwrite rows such as hv, and
        // fill2Text is called only after every value has been put.
        showVolatility()
        fill2Text(isPro)
    }

    // 取出被包装的原始 Context，必须是 AppCompatActivity
    private fun requireAppCompatActivity(): AppCompatActivity {
        // Only one wrapper layer is removed, so a FontScaleContext around a TigerThemeContext
        // would not reach the activity.
        val original = context
        val activity = when (original) {
            is FontScaleContext -> original.originalContext
            is TigerThemeContext -> original.originalContext
            else -> original
        }
        // Throws NullPointerException with a cast-failure message when the unwrapped context is
        // not an AppCompatActivity.
        if (activity !is AppCompatActivity) {
            throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
        }
        return activity
    }

    /**
     * Computes option analytics from the underlying quote and fills the Greek, value, return,
     * volatility and style rows.
     */
    private fun showVolatility() {
        // Choosing the underlying quote: Hong Kong options use underlyingSymbol. Index or old
        // options use the first entry of the cached option's stockQuotes when there is one.
        // Otherwise the quote for the contract's own symbol is kept.
        var stockDetail = QuoteModel.getStockDetail(contract.symbol)
        val optionDetail: OptionDetail? = OptionModel.getOptionDetail(contract.key)
        if (contract.isHKOption) {
            stockDetail = QuoteModel.getStockDetail(contract.underlyingSymbol)
        } else if (optionDetail?.isIndexOption.orFalse() || optionDetail?.isOld.orFalse()) {
            if (!CollectionUtil.isEmpty(optionDetail?.stockQuotes)) {
                stockDetail = optionDetail?.stockQuotes?.get(0)
            }
        }
        // Without an underlying quote nothing below runs, so all computed rows, including the Hong
        // Kong open interest rows, keep whatever value they held before.
        if (stockDetail == null) {
            return
        }
        // Time value is shown with 3 decimals for Hong Kong options and 2 otherwise.
        val decimalCount = if (contract.isHKOption) 3 else 2
        valueMap.put(R.string.common_intrinsic_value, OptionCalcUtils.calcInstrinics(contract, stockDetail.getLatestPrice()))
        val executeDate = dividend?.executeDateLong
        val exeDividend = dividend?.amount
        // The option price for the model is calcTargetPrice of ask and bid. When that result is
        // 0.0 it falls back to the cached option's latest price, and it stays 0.0 if neither
        // exists.
        var optPrice = OptionCalcUtils.calcTargetPrice(contract.askPrice, contract.bidPrice)
        optPrice = if (optPrice == 0.0) optionDetail?.latestPrice ?: optPrice else optPrice
        // Index-style calculation is requested when the contract is an index or an index option.
        // The cached option's latest price, or optPrice, is passed as the last argument.
        val optionIndex = OptionCalcUtils.calcOptionIndex(contract.isIndex || contract.isIndexOption, optionDetail?.openAndCloseTimeList, contract.expiryLong, contract.ratesBonds, stockDetail.getLatestPrice(), optPrice, stockDetail.dividendRate, contract.strikeDouble, contract.right, contract.region, optionDetail?.latestPrice ?: optPrice)
        timeDistance = optionIndex.timeDistance
        // Example: the calculated IV is NaN and contract.volatility is "25.3%", so
        // impliedVolatility becomes 25.3 / 100 = 0.253.
        impliedVolatility = if (NumberUtil.isPriceChangeTooSmall(optionIndex.impliedVolailty) || optionIndex.impliedVolailty.isNaN()) NumberUtil.parseDouble(contract.volatility.replace("%", "")) / 100 else optionIndex.impliedVolailty
        valueMap.put(R.string.common_premium, optionIndex.premiumRate)
        // Leverage ratio is |delta × underlying price / option price|; for example delta 0.5,
        // underlying 100 and option 5 give 10.
        valueMap.put(R.string.common_leverage_ratio, NumberUtil.formatNumber(abs(optionIndex.index.delta * stockDetail.getLatestPrice() / optPrice), false))
        // A non-positive underlying price shows "--" for time value instead of the calculated
        // string.
        if (stockDetail.getLatestPrice() <= 0) {
            valueMap.put(R.string.common_time_value, "--")
        } else {
            valueMap.put(R.string.common_time_value, optionIndex.getTimeValueString(decimalCount))
        }
        valueMap.put(R.string.common_delta, format(optionIndex.index.delta, 3))
        valueMap.put(R.string.common_gamma, format(optionIndex.index.gamma, 3))
        valueMap.put(R.string.common_theta, format(optionIndex.index.theta, 3))
        valueMap.put(R.string.common_profit_margin, optionIndex.profitRate)
        valueMap.put(R.string.common_rho, format(optionIndex.index.rho, 3))
        valueMap.put(R.string.common_vega, format(optionIndex.index.vega, 3))
        //年化卖出收益率取自期权详情,不需要本地计算
        valueMap.put(R.string.mobile_comm_common_selling_return, optionDetail?.sellingReturn?.formatPercent() ?: "--")
        //  当标的最新价格<=0时，杠杆卖出收益率显示为--
        if (stockDetail.getLatestPrice() <= 0) {
            valueMap.put(R.string.mobile_comm_common_leveraged_selling_return, "--")
        } else {
            // Uses optionMargin from loadOptionMargin; while it is still 0.0,
            // getLeveragedSellingReturn returns "--".
            valueMap.put(R.string.mobile_comm_common_leveraged_selling_return, getLeveragedSellingReturn(optionIndex.timeValue, optionMargin))
        }
        valueMap.put(R.string.common_hv, contract.volatility)
        // The IV row shows the raw calculated value, not the fallback stored in impliedVolatility.
        valueMap.put(R.string.common_iv, NumberUtil.doubleToPercentageString(optionIndex.impliedVolailty))
        // 指数期权为欧式，其余为美式
        if (contract.isIndexOption) {
            valueMap.put(R.string.common_option_style, toText(R.string.common_european))
        } else {
            valueMap.put(R.string.common_option_style, toText(R.string.common_american))
        }
        if (contract.isHKOption) {
            // In the Hong Kong rows, open interest and net open interest come from the cached
            // option detail, and iv_1 and hv repeat the values written under the other market's
            // keys.
            valueMap.put(R.string.common_open_int, optionDetail?.openInt?.toString() ?: "--")
            flagMap.put(R.string.common_open_int, R.attr.StockDetailMore)
            onClickMap.put(R.string.common_open_int, View.OnClickListener { v ->
                val dialog = AddViewCustomBottomDialog.newInstance {
                    setTitle(ResourceUtil.getString(R.string.common_open_int))
                    setSubTitle(ResourceUtil.getString(R.string.common_the_latest_value_of_the))
                    setPositiveText(ResourceUtil.getString(R.string.common_ok))
                }
                dialog.show(requireAppCompatActivity().supportFragmentManager, "")
            })
            valueMap.put(R.string.common_net_open_int, optionDetail?.netOpenInt?.toString() ?: "--")
            valueMap.put(R.string.common_iv_1, NumberUtil.doubleToPercentageString(optionIndex.impliedVolailty))
            valueMap.put(R.string.common_hv, contract.volatility)
        } else if (contract.isUsOption && contract.isOld) {
            // Only old US options show deliverable shares. The deliverableShares getter throws if
            // the contract's value is null.
            valueMap.put(R.string.common_number_of_shares_delivered_per, deliverableShares)
        }
    }

    /**
     * 年化卖出收益率
     * 【年化卖出收益率=（合约时间价值/正股行情）*365/(距离行权日天数)*100%】
     */
    private fun getAnnualizedReturnOnSale(timeValue: Double, stockDetail: StockDetail?, optionDetail: OptionDetail?): String {
        if (NumberUtil.invalid(timeValue)) {
            return "--"
        }
        val stockClose = if (stockDetail?.isHourTrading.orFalse()) stockDetail?.hourTradingPrice!!.toFloat() else stockDetail?.latestPrice!!.toFloat()
        var annualizedInvestmentReturnRate = "--"
        if (stockClose != 0f) {
            val currentTime = OptionCalcUtils.longToDate(BaseQuoteTime.serverTime)
            val expiratedTime = OptionCalcUtils.longToDate(contract.expiryLong)
            expiratedTime.add(Calendar.DATE, 1)
            val deltaTime = (expiratedTime.getTimeInMillis() - currentTime.getTimeInMillis()) / (1000 * 60 * 60 * 24) //距离结算日天数
            annualizedInvestmentReturnRate = NumberUtil.formatNumber(timeValue / stockClose * 365 / deltaTime * 100, 2, 2) + "%" //精确到0.01
        }
        return annualizedInvestmentReturnRate
    }

    /**
     * Annualizes the time value earned per contract against its margin: multiplier × timeValue /
     * margin × 365 / (daysToExpiry + 1) × 100, to two decimals with a percent sign. Example:
     * multiplier 100, time value 0.5, margin 1000 and 29 days to expiry give 0.05 × 365 / 30 × 100
     * = 60.83%. An invalid time value or zero margin yields "--".
     */
    private fun getLeveragedSellingReturn(timeValue: Double, margin: Double): String {
        if (NumberUtil.invalid(timeValue) || margin == 0.0) {
            return "--"
        }
        val dayToExercise = contract.daysToExpiry + 1 //距离结算日天数
        return NumberUtil.formatNumber(contract.multiplier * timeValue / margin * 365 / dayToExercise * 100, 2, 2) + "%" //精确到0.01
    }

    /**
     * Adds the margin request after the base loading. The request completes asynchronously, so
     * loadBaseData returns before optionMargin is set.
     */
    override fun loadBaseData() {
        super.loadBaseData()
        loadOptionMargin()
    }

    /**
     * Requests the initial margin for a single position in this option through the trade service,
     * using the related underlying quote. Nothing is requested when that quote is not cached.
     */
    private fun loadOptionMargin() {
        val detail: StockDetail = getRelativeStockDetail() ?: return
        val firstReplyData = contract
        val askPrice = firstReplyData.askPrice
        val bidPrice = firstReplyData.bidPrice
        // The option price is the ask–bid midpoint when both are non-zero, so ask 1.2 and bid 1.4
        // give 1.3; otherwise it is the contract's latest price.
        val latestPrice: Double = if (askPrice != 0.0 && bidPrice != 0.0) {
            (askPrice + bidPrice) / 2
        } else {
            firstReplyData.latestPrice
        }
        val optionStrategyMarginSingleContracts = ArrayList<OptionStrategyMarginPosition>()
        val optionStrategyMarginContract =
                OptionStrategyMarginContract(SecType.OPT.name, firstReplyData.symbol, firstReplyData.expiry, firstReplyData.strikeDouble.toString(), firstReplyData.rightString)
        // Builds the position from "-1", the option price and the underlying price, all passed as
        // strings.
        val optionStrategyMarginSingleContract = OptionStrategyMarginPosition(optionStrategyMarginContract, "-1", latestPrice.toString(), detail.getLatestPrice().toString())
        optionStrategyMarginSingleContracts.add(optionStrategyMarginSingleContract)
        val request = OptionStrategyMarginRequest(optionStrategyMarginSingleContracts)
        // An error, a null result or a null data entity is ignored, leaving optionMargin
        // unchanged.
        KernelService.tradeService.loadOptionsStrategyMargin(request).whenComplete { result, e ->
            if (e == null) {
                if (result == null) {
                    return@whenComplete
                }
                val optionStrategyMarginDataEntity = result.data
                val msg = result.msg
                if (optionStrategyMarginDataEntity != null) {
                    // Takes initMargin from the first single detail, or 0.0 when there is none,
                    // then broadcasts OPTION_DETAIL_SELL_MARGIN. The new value only shows in the
                    // table the next time showVolatility runs.
                    optionMargin = optionStrategyMarginDataEntity.singleDetails.firstOrNull()?.initMargin ?: 0.0
                    val detailIntent = IntentUtil.makeIntent(Event.OPTION_DETAIL_SELL_MARGIN, true)
                    BroadcastUtil.sendBroadcast(detailIntent)
                }
            }
        }
    }

    /**
     * 获取期权相关的股票信息（正股行情/指数行情）
     */
    private fun getRelativeStockDetail(): StockDetail? {
        // Hong Kong options use the stockSymbol quote. Other contracts use their own symbol's
        // quote, which is replaced by the first cached stockQuotes entry only for index options.
        // Returns null when no quote is cached.
        if (contract.isHKOption) {
            return QuoteModel.getStockDetail(contract.stockSymbol)
        }
        var detail: StockDetail? = QuoteModel.getStockDetail(contract.symbol)
        val option = OptionModel.getOptionDetail(contract.key)
        val stockQuotes = option?.stockQuotes
        if (option?.isIndexOption.orFalse()) {
            if (!stockQuotes.isNullOrEmpty()) {
                detail = stockQuotes[0]
            }
        }
        return detail
    }

    /**
     * Prints the text grid row by row to standard output, using the first row's length for every
     * row.
     */
    fun show() {
        for (i in text.indices) {
            for (j in text[0].indices) {
                print(text[i][j])
            }
            println()
        }
    }

    /**
     * 交割后可获取的股份数
     */
    private val deliverableShares: String
        /**
         * Positive counts are formatted with a unit, and zero or negative shows the common_22
         * string. The !! throws NullPointerException when the contract has no value.
         */
        private get() {
            var deliverableShares: String
            if (contract.deliverableShares!! > 0) {
                deliverableShares = NumberUtil.nonNegativeToStringWithUnit(contract.deliverableShares)
            } else {
                deliverableShares = ResourceUtil.getString(R.string.common_22)
            }
            return deliverableShares
        }

    /**
     * Parses the IV row text back to a number: Hong Kong contracts read iv_1 and others read iv.
     * For example "25.30%" gives 25.3f, while an empty or "--" value gives 0f. Text that is still
     * not numeric after removing "%" makes toFloat throw.
     */
    fun getRealTimeIV(): Float {
        return if (contract.isHk) {
            if (isItemDataEmpty(valueMap.get(R.string.common_iv_1) as String?)) {
                0F
            } else valueMap.get(R.string.common_iv_1)?.replace("%", "")?.toFloat() ?: 0F
        } else {
            if (isItemDataEmpty(valueMap.get(R.string.common_iv) as String?)) {
                0F
            } else valueMap.get(R.string.common_iv)?.replace("%", "")?.toFloat() ?: 0F
        }
    }

    /**
     * Reads the hv row, which holds contract.volatility, in both branches, parsing it the same way
     * as getRealTimeIV.
     */
    fun getRealTimeHV(): Float {
        return if (contract.isHk) {
            if (isItemDataEmpty(valueMap.get(R.string.common_hv) as String?)) {
                0F
            } else valueMap.get(R.string.common_hv)?.replace("%", "")?.toFloat() ?: 0F
        } else {
            if (isItemDataEmpty(valueMap.get(R.string.common_hv) as String?)) {
                0F
            } else valueMap.get(R.string.common_hv)?.replace("%", "")?.toFloat() ?: 0F
        }
    }

    /**
     * An empty string and "--" are the placeholders this table holds for missing values.
     */
    private fun isItemDataEmpty(itemData: String?): Boolean {
        return TextUtils.isEmpty(itemData) || "--" == itemData
    }

    fun isHKOption(): Boolean {
        return contract.isHKOption
    }

    /** The value with [decimal] decimals, "--" for null. */
    private fun format(value: Double?, decimal: Int): String = value.format(decimal)

}
