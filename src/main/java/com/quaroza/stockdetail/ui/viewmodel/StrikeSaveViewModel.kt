/*
 * Requests bargain-hunting items for the user's securities holdings and publishes them through a
 * LiveData; the single load method sends the request, and its callbacks either post the list or
 * show a toast.
 */
package com.quaroza.stockdetail.ui.viewmodel

import base.stock.data.SegType
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.utils.api
import com.quaroza.quote.model.BargainHuntingsItem
import com.quaroza.quote.model.StrikeSaveResponseData
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stockdetail.R

class StrikeSaveViewModel : BaseViewModel() {
    /**
     * Holds the latest loaded list, which is never null: a missing payload or list becomes an
     * empty list.
     */
    val bargainHuntings = createLiveData<List<BargainHuntingsItem>>()

    /**
     * 加载低价抄底数据
     */
    fun loadBargainHuntings() {
        this.api<ResponseData<StrikeSaveResponseData>> {
            request {
                // The positions argument joins the symbols of the SEC-segment holdings with
                // commas, for example "AAPL,TSLA".
                UniversalQuoteModel.getStrikeSave(pageSize = 0, page = 0,
                        positions = ElmeRioDataModel.getHoldings(SegType.SEC).values.joinToString(",") { it.symbol },
                        priceLessThan = 999_999.0)
            }
            onSuccess {
                // Null entries are removed before the list is posted.
                setValue(bargainHuntings, it.data?.bargainHuntings?.filterNotNull() ?: listOf())
            }
            onFail {
                // The server's message is shown unless it is blank, in which case the generic
                // loading-failed text is shown.
                Toasts.show(it.message.ifBlank { ResourceUtil.getString(R.string.mobile_comm_common_loading_failed) })
            }
            onError {
                Toasts.show(R.string.mobile_comm_common_loading_failed)
            }
        }
    }
}
