/*
 * Extends the stock presenter for Hong Kong quotes. The parent fills first, then fillDataHkStock
 * adds share counts, lot size and market and float capitalisation computed from the latest price.
 * getTableContentKey gives index quotes a six-key table and stocks a longer pro table or an
 * eight-key basic one. For stocks, the market cap entry also gets an HKD label and a click handler
 * that opens a currency dialog.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import android.view.View

import base.stock.tools.NumberUtil

import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.R

class HkStockFundamentalPresenter(contract: StockDetail,context: Context): StockDetailFundamentalPresenter(contract,context) {
    override fun fillData(expand: Boolean, isPro: Boolean) {
        super.fillData(expand, isPro)
        fillDataHkStock(isPro)
    }

    /**
     * The stock pro layout lists 30 keys, the last two being 0 fillers with no stored value.
     */
    override fun getTableContentKey(isPro: Boolean): IntArray {
       return if(stockDetail.isIndex){
           if(isPro) intArrayOf(R.string.common_high,R.string.common_open,R.string.common_to,
               R.string.common_low,R.string.common_prev_close,R.string.common_amplitude)
           else intArrayOf(R.string.common_open ,R.string.common_prev_close ,R.string.common_high,
               R.string.common_to,R.string.common_low,R.string.common_amplitude)
       }else{
           if(isPro){
               intArrayOf(R.string.common_high,R.string.common_open,R.string.common_vol,
                   R.string.common_low ,R.string.common_prev_close,R.string.common_to,
                   R.string.common_to_rate,R.string.common_pe,R.string.common_mkt_cap,
                   R.string.common_amplitude ,R.string.common_pe_6lyr,R.string.common_float_cap,
                   R.string.common_wk_high,R.string.common_pb,R.string.common_total_equity,
                   R.string.common_wk_low,R.string.common_ps,R.string.common_flow_of_equity,
                   R.string.common_roa,R.string.mobile_comm_common_eps,R.string.mobile_comm_common_dividend,
                   R.string.common_roe,R.string.common_eps_6lyr,R.string. common_div_yield,
                   R.string.common_volume,R.string.common_lot_size,R.string.mobile_comm_common_forward_pe,
                   R.string.mobile_comm_common_analysisfpe_forward_eps,0,0)
           }else{
               intArrayOf(R.string.common_open ,R.string.common_vol ,R.string.common_high,
                   R.string.common_to,R.string.common_low,R.string.common_pe,
                   R.string.common_mkt_cap,R.string.common_div_yield )
           }
        }
    }

    private fun fillDataHkStock(isPro:Boolean){
        valueMap[R.string.common_flow_of_equity]= stockDetail.floatSharesString
        valueMap[R.string.common_lot_size] = stockDetail.shareNumPerLotString

        // Market cap is shares times latest price, e.g. 1,000,000 shares at 50.0 give 50,000,000
        // before formatting with a unit.
        valueMap[R.string.common_mkt_cap] = NumberUtil.positiveDoubleToStringWithUnit(stockDetail.shares * stockDetail.latestPrice)
        // Float cap uses float shares in the same way.
        valueMap[R.string.common_float_cap] = NumberUtil.doubleBigToStringWithUnit(stockDetail.floatShares * stockDetail.latestPrice,false)
        iconMap[R.string.common_ps] = "P/S"
        //指数
        if(stockDetail.isIndex){
            // Both branches call fill2Text; for stocks, the HKD labels and the click handler are
            // stored after it runs.
            fill2Text(isPro)
        }else{
            fill2Text(isPro)
            iconMap[R.string.common_mkt_cap] = "HKD"
            iconMap[R.string.common_float_cap] = "HKD"
            onClickMap[R.string.common_mkt_cap] = View.OnClickListener {
                // Checked at tap time: without fundamental data or a market value, the tap does
                // nothing.
                fundamentalData?.let { if(it.marketValue == null)return@OnClickListener } ?: kotlin.run { return@OnClickListener }
                showCurrencyDialog()
            }
        }
    }
}
