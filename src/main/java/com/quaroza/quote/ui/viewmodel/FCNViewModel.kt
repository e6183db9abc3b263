/*
 * Loads structured-product data and banner material through the api helper and publishes the
 * results to LiveData fields for observers. getFCNData posts filtered items and, unless
 * Volatiles.isTBSG() holds, a date and coupon text pair; getFCNBannerData posts the banner state
 * from MaterialRepo.
 */
package com.quaroza.quote.ui.viewmodel

import base.stock.tools.TimeUtil
import base.stock.tools.Volatiles
import com.quaroza.kernel.data.community.OptionCollegeResponse
import com.quaroza.kernel.data.quote.FCNDataResponse
import com.quaroza.kernel.data.quote.FCNItem
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.utils.api
import com.quaroza.material.viewmodel.MaterialRepo
import com.quaroza.quote.model.UniversalQuoteModel

class FCNViewModel: BaseViewModel() {
    /**
     * Nullable because a response without data or structuredProducts posts null here.
     */
    val fcnLiveData = createLiveData<List<FCNItem>?>()

    val fcnCouponPercentageData = createLiveData<Pair<String, String>>()

    val bannerData = createLiveData<MaterialRepo.FCNBannerDataState?>()

    val investData = createLiveData<OptionCollegeResponse?>()

    val marketQuoteData = createLiveData<Map<String, StockMarket>>()

    fun getFCNData(){
        api<FCNDataResponse> {
            request {
                UniversalQuoteModel.getFCNData()
            }

            onSuccess {
                // Keep only FCN products, at most five of them
                var fCNList = it.data?.structuredProducts?.filter {fcnItem -> fcnItem.isFCN() }
                fCNList = fCNList?.take(5)
                // The null-safe chain makes take(5) on a missing list post null rather than throw.
                postValue(fcnLiveData, fCNList)
                // When isTBSG() is true, no pair is posted, so fcnCouponPercentageData keeps any
                // earlier value.
                if(!Volatiles.isTBSG()){
                    // A missing effectiveTime is formatted from 0L.
                    val dateText = TimeUtil.toString(it.data?.effectiveTime ?: 0L,"yyyy/MM/dd")
                    val rateText = it.data?.couponPercentageText ?: ""
                    postValue(fcnCouponPercentageData, Pair(dateText,rateText))
                }
            }
        }
    }

    fun getFCNBannerData(){
        api<MaterialRepo.FCNBannerDataState> {
            request {
                MaterialRepo().getFCNBannerData()
            }

            // The response's own success flag is the success check applied before onSuccess runs.
            isSuccess{
                it.success
            }

            onSuccess {
                postValue(bannerData, it)
            }
        }
    }

    fun requestFCNInvestGuide(){}

    fun requestFCNMarketInsight(){}
}
