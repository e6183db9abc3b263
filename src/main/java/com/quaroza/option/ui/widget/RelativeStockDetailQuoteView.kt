/*
 * Shows the quote of the stock underlying an option or WI contract: its name, price, change and
 * change ratio in the change color, a delayed-quote icon and a session tag. setStockQuoteInfo is
 * the entry point. It takes data from one of three places: the WI brief, a quote fetched through
 * the SDK interceptor, or a cached detail. The last two paths meet in setOptionRelateStockQuote,
 * which picks the session to show. getRelativeStockDetail reads the cached detail from QuoteModel
 * and OptionModel, and starts a load when a HK option's underlying is not cached yet.
 */
package com.quaroza.option.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import base.stock.community.ui.AbRelativeStockDetailQuoteView
import base.stock.data.contract.SecType
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.SDKInterceptors
import com.quaroza.common.TTSDKQuoteComponentType
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.TTContractInfoModel
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.quote.findByContract
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.WIModel
import com.quaroza.stockdetail.R

import kotlin.collections.listOf

/**
 * 相关正股信息view
 */
class RelativeStockDetailQuoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AbRelativeStockDetailQuoteView(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs, defStyleAttr) {

    /**
     * Looks the view up on each call instead of through a lazy field. Only the chain entry is
     * hidden; the quote fields stay as they are.
     */
    override fun hideOptionChainEnter() {
        findViewById<View>(R.id.text_go_to_option_chain).gone()
    }

    /**
     * The views are found lazily, on first access. That happens after init has inflated the layout
     * into this view.
     */
    val textStockName by lazyFind<TextView>(R.id.text_stock_summary_name)
    val textStockPrice by lazyFind<TextView>(R.id.text_stock_summary_price)
    val textStockChange by lazyFind<TextView>(R.id.text_stock_summary_change)
    val textStockChangeRatio by lazyFind<TextView>(R.id.text_stock_summary_change_ratio)

    val textPrePostState by lazyFind<TextView>(R.id.text_stock_outside_rth)
    val icDelayQuote by lazyFind<ImageView>(R.id.ic_delay_quote)

    /**
     * The layout is inflated with the font-scale-capped context that was passed to the superclass.
     */
    init {
        View.inflate(getContext(), com.quaroza.stockdetail.R.layout.layout_stock_detail_quote_place_order, this)
    }

    private fun loadStockDetail(contract: IBContract) {
        // No callback is passed, so nothing here redraws when the load finishes. The text only
        // changes on a later call to setStockQuoteInfo.
        KernelService.getQuoteService().loadRelativeStockDetail(contract, null)
    }

    override fun setStockQuoteInfo(contract: IBContract) {
        // When this feature flag is on, the quote fields are hidden and no quote lookup happens.
        val hideOptionStockQuote = FeaturesConfigModel.isTrue("OptionsStockDetialsHide")
        if (hideOptionStockQuote) {
            ViewUtil.hideViews(textStockName, textStockPrice, textStockChange, textStockChangeRatio, textPrePostState, icDelayQuote)
            return
        }
        // For WI contracts a missing detail or brief leaves the fields as they were. The icon and
        // session tag are not touched on this path.
        if (contract.isWI) {
            val wiDetail: WIDetail? = WIModel.getWIDetail(contract.symbol)
            val model = wiDetail?.ulStockBrief
            model?.let {
                textStockName.text = it.ulStockFullName
                textStockPrice.text = it.latestPriceString
                textStockChange.text = it.changeString
                textStockChangeRatio.text = it.changeRatioString
                val color = it.changeColor
                textStockPrice.setTextColor(color)
                textStockChange.setTextColor(color)
                textStockChangeRatio.setTextColor(color)
            }
        } else {
            // The "== true" check sends a null callback down the local path, the same as a false
            // answer.
            if (SDKInterceptors.quoteInfoCallBack?.useMainAppQuoteInfoAtComponent(TTSDKQuoteComponentType.OPTION_DETAIL_STOCK_INFO) == true) {
                // If the returned quotes hold no match, the model is null.
                // setOptionRelateStockQuote then falls back to the cached detail.
                SDKInterceptors.quoteInfoCallBack?.getQuoteInfo(listOf(TTContractInfoModel(contract.symbol, contract.region.name, SecType.STK))) { quotes ->
                    val model = quotes.findByContract(contract)?.toStockDetail()
                    setOptionRelateStockQuote(contract, model)
                }
                return
            }
            setOptionRelateStockQuote(contract)
        }
    }

    /**
     * When the model is null, nothing changes, including this view's visibility.
     */
    internal fun setOptionRelateStockQuote(contract: IBContract, stockDetail: StockDetail? = null) {
        val model: StockDetail? = stockDetail ?: getRelativeStockDetail(contract)
        model?.let {
            icDelayQuote.visibleOrGone(it.isDelayed)
            ViewUtil.setVisibleOrGone(this, true)
            val color: Int
            // The name is copied onto the contract only when the detail came from the cache, not
            // from a passed-in quote.
            if (stockDetail == null) {
                contract.nameCN = it.nameCN
            }
            textStockName.text = StringUtil.cutStringByLen(it.nameCN, 20)
            // Overnight is checked first, so it wins if both flags are set. In that case the tag
            // is the fixed 24h string.
            if (it.isOvernightTrading) {
                textStockPrice.text = it.overnightTradingPriceString
                textStockChange.text = it.overnightTradingChangeString
                textStockChangeRatio.text = it.overnightTradingChangeRatio
                textPrePostState.text = ResourceUtil.getString(R.string.mobile_comm_common_24h)
                color = it.overnightTradingChangeColor
                ViewUtil.showView(textPrePostState)
            } else if (it.isHourTrading) {
                textStockPrice.text = it.hourTradingPriceString
                textStockChange.text = it.hourTradingChangeString
                textStockChangeRatio.text = it.hourTradingChangeRatioString
                textPrePostState.text = it.hourTradingTagString
                color = it.hourTradingChangeColor
                ViewUtil.showView(textPrePostState)
            } else {
                textStockPrice.text = it.latestPriceString
                textStockChange.text = it.changeString
                textStockChangeRatio.text = it.changeRatioString
                color = it.changeColor
                // In the regular session there is no session tag to show.
                ViewUtil.hideView(textPrePostState)
            }
            textStockPrice.setTextColor(color)
            textStockChange.setTextColor(color)
            textStockChangeRatio.setTextColor(color)
        }
    }

    /**
     * Returns null when nothing is cached.
     */
    fun getRelativeStockDetail(contract: IBContract): StockDetail? {
        val stockDetail = QuoteModel.getStockDetail(contract.symbol)
        val optionDetail = OptionModel.getOptionDetail(contract.key)
        if (contract.isHKOption && optionDetail != null) {
            // 港股期权, 正股详情需要通过期权详情的关联正股代码找到对应的正股信息
            val ulStockDetail = QuoteModel.getStockDetail(optionDetail.underlyingSymbol)
            // The method still returns null here. The view fills in only on a later call, after
            // the load completes.
            if (ulStockDetail == null) {
                loadStockDetail(contract)
            }
            return ulStockDetail
        }
        // Example: an index option, or an old one, with a non-empty stockQuotes list returns
        // stockQuotes[0]. A regular option, or any contract without an option detail, gets the
        // detail cached under contract.symbol.
        return if (optionDetail == null || (!optionDetail.isIndexOption && !optionDetail.isOld) || CollectionUtil.isEmpty(optionDetail.stockQuotes)) {
            stockDetail
        } else {
            optionDetail.stockQuotes[0]
        }
    }
}
