package com.quaroza.option.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import base.stock.data.ChartPeriod
import base.stock.data.config.ColorConfigs
import base.stock.tools.L
import base.stock.tools.NumberUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.QuickModifyOrderProvider
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.option.ui.widget.OptionPriceEstimate
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.subStockDetail
import com.quaroza.quote.option.OptionCalcHelper
import com.quaroza.quote.option.OptionCalcUtils
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs
import com.quaroza.stockdetail.ui.widget.ChartPeriodSwitchBar
import com.quaroza.stockdetail.ui.widget.StockDetailBannerHelper
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.OptionDetailFundamentalPresenter
import kotlin.math.sqrt

class OptionDetailFragment : BaseLoaderFragment(), View.OnClickListener,
        AskBidPriceAmountView.OnClickAskOrBidListener, TimeCandleChartComboProvider, QuickModifyOrderProvider {
    private var bannerTipsHelper: StockDetailBannerHelper? = null
    var contract: IBContract? = null
        private set
    private lateinit var commonViewHolder: OptionDetailQuoteViewHolder
    private var fundamentalPresenter: OptionDetailFundamentalPresenter? = null
    private var contractInfo = ContractInfo()
    private var initOnce = false
    private var isRefreshing = false
    private var optionDetailFragmentCallback: OptionDetailFragmentCallback? = null

    private fun onClickClose() {
        // With no holding there is nothing to close, so only a notice is shown.
        if (!haveHolding()) {
            MessageDialogs.showMessage(
                    context,
                    R.string.common_you_dont_have_any_positio_1,
                    0, R.string.mobile_comm_common_got_it, null
            )
            return
        }
        // The non-null assertion relies on the haveHolding() check above having passed.
        val holding = KernelService.getTradeService().getHolding(contract)!!
        // A long position (position > 0) is closed by selling. A zero or short position is closed
        // by buying.
        val orientation = if (holding.position > 0) OrderOrientation.SELL else OrderOrientation.BUY
        // A true result means the account is restricted for this order, and closing is abandoned.
        if (ITradeNavigations.verifyLimitedAccount(context, holding, orientation)) {
            return
        }
        // closePosition needs an AppCompatActivity. Any other host silently skips the close.
        if (activity is AppCompatActivity) {
            ITradeNavigations.closePosition(activity as AppCompatActivity, holding, null)
        }
    }

    /**
     * 期权基本信息加载完成
     */
    protected fun onLoadOptionDetailComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val optionDetail = OptionModel.getOptionDetail(contract!!.key)
            // Returning here skips onLoadDataComplete below, so the refresh indicator is not
            // cleared on this path.
            if (view == null) {
                L.codeWithLogcat("OptionDetailFragment - onLoadOptionDetailComplete -> view is null")
                return
            }
            if (optionDetail != null) {
                optionPriceEstimate.setPriceFormatter(OptionPriceEstimate.PriceFormatter { price ->
                    optionDetail.formatPrice(price)
                })
                if (optionDetail.isIndexOption && BaseUIPrefs.isProVersion()) {
                    relatedContractsView.contract = relativeStockDetail
                    relatedContractsView.setIsIndexOption(optionDetail.isIndexOption())
                    relatedContractsView.bindDataToView()
                }
                showNoticeDialog(optionDetail)
                // The presenter, banners and base data are created only on the first successful
                // load. Later loads only swap in the new detail.
                if (fundamentalPresenter == null) {
                    fundamentalPresenter = OptionDetailFundamentalPresenter(optionDetail, context)
                    QuoteModel.loadStockBanners(contract)
                    if (BaseUIPrefs.isProVersion()) {
                        bannerTipsHelper!!.addOptionDooms(context, optionDetail)
                    } else {
                        banner.addOptionDooms(context, optionDetail)
                    }
                    fundamentalPresenter!!.loadBaseData()
                }
                fundamentalPresenter!!.contract = optionDetail
                commonViewHolder.stockDetailQuoteChart.updateContract(optionDetail)
                commonViewHolder.updateFundamentalView(contract, fundamentalPresenter)
                KernelService.getThirdPartService().recordDetailTrace(commonViewHolder.getFundamentalView(), "stockFundament")
                askBidPriceAmount.shimmer( optionDetail, optionDetail.preClose)
                askBidBar.setData(optionDetail.askSize, optionDetail.bidSize)
                commonViewHolder.stockDetailQuoteChart.getTimeCandleChartCombo().setVolatility(
                        TimeUtil.toDate( optionDetail.latestTimestamp,  optionDetail.timeZone),
                        fundamentalPresenter!!.impliedVolatility
                )
                ivHistoryView.setRealTimeIvAndHv(
                        fundamentalPresenter!!.realTimeIV, fundamentalPresenter!!.realTimeHV,
                        fundamentalPresenter!!.isHKOption, TimeUtil.toDate( optionDetail.latestTimestamp,  optionDetail.timeZone),
                        optionDetail.timeZone
                )
                // Copies the loaded multiplier onto the fragment's contract, so later users of
                // contract see the option's real value.
                contract!!.multiplier = optionDetail.multiplier
                if (optionDetailFragmentCallback != null) {
                    optionDetailFragmentCallback!!.onOptionDetailUpdate(
                             optionDetail.statusAndTime,  optionDetail.priceInfoString.toString()
                    )
                }
                setToolbarSubtitle(false)
                commonViewHolder.initPrice(optionDetail)
                updateAskBidTapePrice(
                    optionDetail.askPrice,
                    optionDetail.askSize.toInt(),
                    optionDetail.bidPrice,
                    optionDetail.bidSize.toInt()
                )
                commonViewHolder.setStockQuoteInfo(contract!!)
                initOnce()
            }
        }
        // Called on both success and failure, so the pull-to-refresh and progress bar always end.
        onLoadDataComplete()
    }

    private fun initOnce() {
        val optionDetail = OptionModel.getOptionDetail(contract!!.key)
        // Runs its body at most once per fragment. It needs both the option detail and the
        // underlying stock detail, and it is called from both load-complete paths, so whichever
        // load finishes last does the setup.
        if (!initOnce && relativeStockDetail != null && optionDetail != null && fundamentalPresenter != null) {
            subStockDetail(relativeStockDetail!!, 4)
            positionAndOrderView.setStockMarket( optionDetail)
            // The flag is set before the listeners are wired, so a reentrant call cannot repeat
            // the setup.
            initOnce = true
            commonViewHolder.updateFundamentalView(optionDetail, fundamentalPresenter)
            optionPriceEstimate.setPriceFormatter(OptionPriceEstimate.PriceFormatter { price ->
                optionDetail.formatPrice(price)
            })
            resetOptionEstimateParams()
            optionPriceEstimate.setCalcListener(object : OptionPriceEstimate.CalcListener {
                override fun calc(targetPrice: Double, currentTime: Long, volatility: Double, byUser: Boolean) {
                    // The reset button is visible only while the inputs differ from the defaults
                    // because the user changed them.
                    ViewUtil.setVisibleOrGone(optionEstimateReset, byUser)
                    val timeParams = OptionCalcUtils.getTimeParams(
                        optionDetail.openAndCloseTimeList, optionDetail.region, currentTime
                    )
                    val future = OptionCalcHelper.optionPriceAmericanBaw(
                        contract!!.isIndex, optionDetail.right, targetPrice, optionDetail.strikeDouble,
                        optionDetail.getRatesBonds(),
                        relativeStockDetail!!.dividendRate, volatility,
                            optionDetail.expiryLong, timeParams
                        )
                    scheduleUIResumed(future, this@OptionDetailFragment).whenComplete { estimatedPrice, _ ->
                        if (estimatedPrice == null) {
                            return@whenComplete
                        }
                        tvEstimatePriceResult.text = optionDetail.formatPrice(estimatedPrice)
                        val midPrice = (optionDetail.askPrice + optionDetail.bidPrice) / 2
                        // A zero mid price, when both quotes are zero, would divide by zero, so
                        // the margin falls back to 0. For ask 1.10 and bid 0.90 the mid is 1.00,
                        // and an estimate of 1.05 shows "+5%".
                        val result = if (midPrice == 0.0) 0.0 else (estimatedPrice - midPrice) * 100 / midPrice
                        tvEstimatePriceMargin.setTextColor(ColorConfigs.getColor(result))
                        tvEstimatePriceMargin.text = (if (result > 0) "+" else "") + NumberUtil.doubleToString(result) + "%"
                    }
                }
            })
            // The first estimate is not user-driven, so the reset button stays hidden.
            optionPriceEstimate.calcResult(false)
            orderBookView.loadData()
            // 成交tick加载
            marketTradeTickAndDistribution.updateStockDetail(optionDetail)
            return
        }
    }

    override val ibContract: IBContract
        get() {
            val option = OptionModel.getOptionDetail(contract!!.key)
            // Before the option detail is loaded, this falls back to the plain contract.
            return option ?: contract!!
        }

    override val contractInfoo: ContractInfo
        get() = contractInfo

    override val currentPeriod: ChartPeriod?
        get() = StockDetailUIPrefs.getOptionPeriod()

    override fun setCurrentPeriod(period: ChartPeriod) {
        StockDetailUIPrefs.setOptionPeriod(period)
        commonViewHolder.stockDetailQuoteChart.updateByPeriod(period)
        ChartPeriodSwitchBar.logPeriod(period, contract!!)
    }

    override fun isLandScapeMode(): Boolean {
        return false
    }

    /**
     * 重置预期计算窗口的参数(到期时间/标的价格/隐含波动率)
     */
    private fun resetOptionEstimateParams() {
        // Does nothing until the option detail is loaded. fundamentalPresenter must be non-null
        // past this point.
        val optionDetail =  OptionModel.getOptionDetail(contract!!.key) ?: return
        optionPriceEstimate.setExpire( optionDetail.expiryLong,  optionDetail.region)
        val stockDetail = relativeStockDetail

        if (stockDetail != null) {
            optionPriceEstimate.setPrice(
                    stockDetail.realLatestPrice.toFloat(),
                    fundamentalPresenter!!.impliedVolatility * sqrt(fundamentalPresenter!!.timeDistance))
        }
        optionPriceEstimate.setVolatility(fundamentalPresenter!!.impliedVolatility)

        // The inputs are back at their defaults, so there is nothing to reset.
        ViewUtil.hideView(optionEstimateReset)
    }

    fun updateAskBidTapePrice(askPrice: Double, askSize: Int, bidPrice: Double, bidSize: Int) {
        if (contract!!.isHKOption) {
        }
        if (contract!!.isHKOption && AccountKernelModel.getInstance().isHkOptionLimited) {
        }
    }

    private fun onLoadDataComplete() {
        isRefreshing = false
        pullToRefreshLayout.onRefreshComplete()
        hideProgressBar()
        if (optionDetailFragmentCallback != null) {
            optionDetailFragmentCallback!!.onLoadDataComplete()
        }
    }

    private fun onLoadStockDetailDataComplete(isSuccess: Boolean) {
        if (isSuccess) {
            commonViewHolder.setStockQuoteInfo(contract!!)
            setTitle()
            initOnce()
        }
        onLoadDataComplete()
    }

    private fun onLoadOptionMarginComplete(isSuccess: Boolean) {
        if (isSuccess) {
            // Margin data can arrive before the option detail has created the presenter. In that
            // case the view is updated later, on the next detail load.
            if (fundamentalPresenter == null) {
                return
            }
            commonViewHolder.updateFundamentalView(contract, fundamentalPresenter)
        }
    }


    override fun getParentPtrView(): ViewGroup? {
        return null
    }

    override fun getStockDetail(): StockMarket? {
        return OptionModel.getOptionDetail(contract!!.key)
    }

    override fun requireContractInfo(): ContractInfo? {
        return contractInfo
    }

    override fun isShowCancel(): Boolean {
        return true
    }

    override fun isShowModify(): Boolean {
        return true
    }

    override fun getSupportFragmentManager(): FragmentManager {
        return childFragmentManager
    }
}
