/*
 * Fetches one FCN product's detail and the FCN structured-notes config, then publishes the detail,
 * the available quotation time and a flat list of term rows for display. request starts both calls
 * independently, so the detail and the time may arrive in either order. On a successful detail
 * response, update turns the detail into rows grouped into four sections and posts them to
 * fcnTermsLiveData.
 */
package com.quaroza.quote.viewmodel

import android.text.TextUtils
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.structurednotes.FCNDetail
import com.quaroza.kernel.data.trade.AvailableQuotationTime
import com.quaroza.kernel.data.trade.StrucNotesConfig
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.api
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.service.quote.R

class FCNDetailViewModel: BaseViewModel() {

    val fcnDetailLiveData: ViewModelWriteableLiveData<FCNDetail>
    val timeLiveData: ViewModelWriteableLiveData<AvailableQuotationTime>

    init {
        fcnDetailLiveData = createLiveData()
        timeLiveData = createLiveData()
    }

    fun request(symbol: String?) {
        // An empty or null symbol skips both requests, and this check is what keeps the symbol!!
        // below from failing.
        if(TextUtils.isEmpty(symbol)) return
        api( {
            request(
                    {
                        UniversalQuoteModel.getFCNDetail(symbol!!)
                    }
            )
            onSuccess {
                val data = it?.data
                postValue(fcnDetailLiveData,data)
                // A null detail is still posted to fcnDetailLiveData, but update then returns
                // early, so the terms list keeps its previous value.
                update(data)
            }
        })
        // This config request does not depend on the detail result. A failure, where u is
        // non-null, posts nothing, while a response without an FCN section posts null.
        KernelService.getTradeService().requestStructuredNotesConfig("FCN").whenComplete{
            t, u ->
            if (u == null) {
                val configuration = t?.data as StrucNotesConfig?
                postValue(timeLiveData,configuration?.FCN?.available_quotation_time)
            }
        }
    }

    /**
     * Holds the rows in display order and is rebuilt in full on each update.
     */
    val fcnTermsLiveData: ViewModelWriteableLiveData<MutableList<FCNProductMainTermItem>> = createLiveData()

    fun update(item: FCNDetail?){
        if(item == null){
            return
        }
        // last argument is the item style: 0 section header, 1 plain row, 2 row with tip, 4 spacer
        val result = mutableListOf<FCNProductMainTermItem>()
        result.add(FCNProductMainTermItem(R.string.mobile_comm_common_basic_terms,null,0,0))
        result.add(FCNProductMainTermItem(R.string.mobile_comm_common_currency,item.currency,0,1))
        // Rows with style 2 carry a tip string resource as the third argument, and all other rows
        // pass 0.
        result.add(FCNProductMainTermItem(R.string.mobile_comm_common_tenor_order,item.getTenorMonth(),R.string.mobile_comm_common_the_longest_period_of_holding_product,2))
        result.add(FCNProductMainTermItem(0,null,0,4))

        result.add(FCNProductMainTermItem(R.string.mobile_comm_common_underlying_asset_terms,null,0,0))
        result.add(FCNProductMainTermItem(R.string.mobile_comm_common_underlying_symbols,item.name,0,1))
        result.add(FCNProductMainTermItem(R.string.mobile_comm_common_strike_price,item.getStrikePriceString(),R.string.mobile_comm_common_estimated_strike_price,2))
        result.add(FCNProductMainTermItem(0,null,0,4))

        result.add(FCNProductMainTermItem(R.string.mobile_comm_common_ko_price,null,0,0))
        // Shows the readable knockOutTypeDesc and falls back to the raw knockOutType when the
        // description is null or empty.
        result.add(FCNProductMainTermItem(R.string.mobile_comm_common_ko_type,if(TextUtils.isEmpty(item.knockOutTypeDesc)) item.knockOutType else item.knockOutTypeDesc, R.string.mobile_comm_common_observation_frequency_of_underlying_price,2))
        result.add(FCNProductMainTermItem(R.string.mobile_comm_common_observation_frequency,item.getObservationFrequencyString(),R.string.mobile_comm_common_the_shortest_period_of_gaining_coupon,2))
        result.add(FCNProductMainTermItem(R.string.mobile_comm_common_ko_price,item.getKnockOutPercentageString(),R.string.mobile_comm_common_product_willbe_called_back,2))
        result.add(FCNProductMainTermItem(0,null,0,4))


        // The last section ends without a trailing spacer row.
        result.add(FCNProductMainTermItem(R.string.mobile_comm_common_coupon_return,null,0,0))
        result.add(FCNProductMainTermItem(R.string.mobile_comm_common_coupon_payment_freq,item.getPaymentFrequencyString(),R.string.mobile_comm_common_coupon_will_be_received_without_ko_condition,2))
        result.add(FCNProductMainTermItem(R.string.mobile_comm_common_coupon_rate_pa,item.getCouponPercentageString(),R.string.mobile_comm_common_received_coupon_calculation,2))
        postValue(fcnTermsLiveData,result)
    }
}
