/*
 * Fetches FCN products and banner material through the api request builder and publishes results
 * on LiveData for observers. getStockDetailFCNData posts up to five isFCN items and, unless isTBSG
 * holds, a date and coupon pair; getFCNBannerData posts the banner state only on success. The two
 * loads are independent.
 */
package com.quaroza.stockdetail.ui.viewmodel

import android.content.Context
import base.stock.tools.TimeUtil
import base.stock.tools.Volatiles
import com.quaroza.kernel.data.quote.FCNDataResponse
import com.quaroza.kernel.data.quote.FCNItem
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.utils.api
import com.quaroza.material.viewmodel.MaterialRepo
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.navigation.IMarketUiNavigations

class StockDetailFCNViewModel : BaseViewModel() {
    val stockDetailFCNLiveData = createLiveData<List<FCNItem>>()
    val bannerData = createLiveData<MaterialRepo.FCNBannerDataState>()
    /**
     * First is the formatted effective date, second the coupon text.
     */
    val fcnCouponPercentageData = createLiveData<Pair<String, String>>()
    fun getStockDetailFCNData(symbol: String) {
        api<FCNDataResponse> {
            request {
                UniversalQuoteModel.getStockDetailFCNData(symbol)
            }
            onSuccess {
                // A null data or structuredProducts posts null, not an empty list.
                val data = it.data
                // At most five FCN products are shown
                stockDetailFCNLiveData.postValue(data?.structuredProducts?.filter { item ->
                    item.isFCN()
                }?.take(5))

                // When isTBSG is true, nothing is posted to fcnCouponPercentageData.
                if (!Volatiles.isTBSG()) {
                    // A missing effectiveTime falls back to 0L and is still formatted.
                    val date = TimeUtil.toString(data?.effectiveTime ?: 0L, "yyyy/MM/dd")
                    val coupon = data?.couponPercentageText ?: ""
                    fcnCouponPercentageData.postValue(Pair(date, coupon))
                }
            }
        }

    }

    fun getFCNBannerData() {
        api<MaterialRepo.FCNBannerDataState> {
            request {
                MaterialRepo().getFCNBannerData()
            }
            // Only responses whose success flag is true reach onSuccess.
            isSuccess {
                it.success
            }

            onSuccess {
                bannerData.postValue(it)
            }
        }
    }

    fun startFCNFragment(context: Context) {
        IMarketUiNavigations.startFCNTabOrActivity(context)
    }

}
