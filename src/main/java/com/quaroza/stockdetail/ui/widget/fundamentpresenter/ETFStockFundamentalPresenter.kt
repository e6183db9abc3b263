/*
 * Builds the fundamentals table for an ETF quote on top of the general stock presenter.
 * loadBaseData runs the parent load and then requests ETF depth data once, only while usEtfData is
 * null and only for a cached detail flagged as ETF. fillData lets the parent fill its entries
 * first, then writes ETF-specific values into valueMap and labels into iconMap, all keyed by
 * string resource id. getTableContentKey chooses which of those keys the table lists and in what
 * order. toText turns a key into its label.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import android.text.TextUtils

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.quote.data.USETFDepthData
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stockdetail.R

class ETFStockFundamentalPresenter(contract: StockDetail,context: Context): StockDetailFundamentalPresenter(contract,context) {
   /**
    * Set from outside this class; while it is null, every ETF-only entry shows "--" and
    * loadBaseData may issue the depth request.
    */
   var usEtfData : USETFDepthData? = null

    override fun onClickIndexExplain() {
        Navigations.startIndexExplainPage(context, stockDetail, 2)
    }

    /**
     * The parent fills first, so the ETF values written afterwards replace anything it stored
     * under the same keys, such as the dividend yield or average volume.
     */
    override fun fillData(expand: Boolean, isPro: Boolean) {
        super.fillData(expand, isPro)
        fillData(isPro)
    }

    /**
     * Nothing is requested when the data is already held, or when QuoteModel has no cached detail
     * for the key.
     */
    override fun loadBaseData() {
        super.loadBaseData()
        if(usEtfData != null)return
        //正股类型为etf才作请求
        QuoteModel.getStockDetail(stockDetail.key)?.let {
            if(it.isEtf)FundamentalModel.loadUSStockETFDepthData(stockDetail)
        }
    }

    private fun fillData(isPro:Boolean){
        iconMap[R.string.common_vol_ave] = toText(R.string.common_d_3)
        valueMap[R.string.common_div_yield] = fundamentalData?.divideRateString
        // The spread is ask minus bid, e.g. ask 10.125 and bid 10.120 give 0.005 before
        // formatting.
        valueMap[R.string.common_bidask_spd] = NumberUtil.formatNumber(stockDetail.askPrice - stockDetail.bidPrice, 3, 3)

        // apply returns its non-null receiver, so the elvis branch below runs only when usEtfData
        // is null.
        usEtfData?.apply {
            valueMap[R.string.common_aum] =  NumberUtil.doubleBigToStringWithUnit(assetSize, true)
            valueMap[R.string.common_aum_1] = NumberUtil.doubleBigToStringWithUnit(aum, true)
            valueMap[R.string.common_nav_1] = NumberUtil.formatPrice(nav)
            valueMap[R.string.common_outstanding_portion] = NumberUtil.doubleBigToStringWithUnit(sharesOutstanding, true)
            valueMap[R.string.common_discprem] = NumberUtil.doubleToPercentageString(discountPremium)
            valueMap[R.string.common_vol_ave] = NumberUtil.doubleBigToStringWithUnit(avgDailyTradingVolume, true)
            valueMap[R.string.common_call_vol] = NumberUtil.formatVolume(callVolume)
            valueMap[R.string.common_put_vol] = NumberUtil.formatVolume(putVolume)
            valueMap[R.string.common_opt_vol] = NumberUtil.formatVolume(optionsVolume)
            valueMap[R.string.common_short_interest] = NumberUtil.doubleBigToStringWithUnit(shortInterest, true)
            // The options flag appears as "Y" or "N".
            valueMap[R.string.common_options_1] = optionsAvailable.let { if(it) "Y" else "N"}
            // TextUtils.isEmpty is true for both null and "", so either shows "--".
            valueMap[R.string.common_div_frequency] = if (TextUtils.isEmpty(distributionFrequency)) "--" else distributionFrequency
        }?: kotlin.run {
            valueMap[R.string.common_aum] = "--"
            valueMap[R.string.common_aum_1] = "--"
            valueMap[R.string.common_nav_1] = "--"
            valueMap[R.string.common_outstanding_portion] = "--"
            valueMap[R.string.common_discprem] = "--"
            valueMap[R.string.common_vol_ave] = "--"
            valueMap[R.string.common_call_vol] = "--"
            valueMap[R.string.common_put_vol] = "--"
            valueMap[R.string.common_opt_vol] = "--"
            valueMap[R.string.common_short_interest] = "--"
            valueMap[R.string.common_options_1] = "--"
            valueMap[R.string.common_div_frequency] = "--"
        }
        // These labels are set whether or not depth data exists.
        iconMap[R.string.common_aum] = toText(R.string.common_latest_2)
        iconMap[R.string.common_aum_1] = toText(R.string.common_nav)
        iconMap[R.string.common_nav_1] = toText(R.string.common_ytd_1)
        // Runs last so that it sees every entry written above.
        fill2Text(isPro)
    }

    /**
     * The pro layout lists 24 keys and the basic layout 8.
     */
    override fun getTableContentKey(isPro: Boolean):IntArray{
        return if(isPro){
            intArrayOf(R.string.common_high,R.string.common_open,R.string.common_vol,
                R.string.common_low ,R.string.common_prev_close,R.string.common_aum,
                R.string.common_to_rate ,R.string.common_to ,R.string.common_aum_1,
                R.string.common_wk_high,R.string.common_outstanding_portion,R.string.common_nav_1,
                R.string.common_wk_low ,R.string.common_div_yield,R.string.common_bidask_spd,
                R.string.common_vol_ave ,R.string.common_discprem,R.string.common_short_interest,
                R.string.common_div_frequency ,R.string.common_options_1,R.string.common_call_vol,
                R.string.common_amplitude,R.string.common_opt_vol,R.string.common_put_vol)
        }else{
            intArrayOf(R.string.common_open ,R.string.common_vol ,R.string.common_high,
                R.string.common_to,R.string.common_low,R.string.common_div_yield,
                R.string.common_aum,R.string.common_to_rate )
        }
    }

    /**
     * Both AUM keys show the same label text while their values stay apart in valueMap.
     */
    override fun toText(stringResId: Int): String {
        return  if(stringResId == R.string.common_aum_1)ResourceUtil.getString(R.string.common_aum)
        else ResourceUtil.getString(stringResId)
    }
}
