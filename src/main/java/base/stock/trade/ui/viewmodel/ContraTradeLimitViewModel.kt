/*
 * Exposes the contra trade limit, the contra application flags and the CDP clearing account status
 * as live data for a UI to observe. Each load method runs one request through the api builder and
 * posts the result on success, or null/false on fail or error, so a failed reload clears any
 * earlier value. isCDPLinkSuccess only reads what getCDPStatus last posted, so it returns false
 * until that call has succeeded.
 */
package base.stock.trade.ui.viewmodel

import base.stock.tiger.trade.data.contra.ContraTradeLimit
import base.stock.tiger.trade.network.api.TradeOmniApi
import com.quaroza.auth.data.ClearingAccountApply
import com.quaroza.auth.model.ClearingAccountApplicationModel
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.await
import com.quaroza.kernel.utils.api

class ContraTradeLimitViewModel : BaseViewModel() {
    /**
     * Null until loadTradeLimitData succeeds, and reset to null after any failure.
     */
    val tradeLimitData = createLiveData<ContraTradeLimit?>(null)

    /**
     * true正在申请中，反之
     */
    val isContraApplying = createLiveData<Boolean>(false)

    /**
     * true正在CDP申请中，反之
     */
    val isCDPContraApplying = createLiveData<Boolean>(false)

    /**
     * 获取CDP开户状态
     */
    val cdpStatus = createLiveData<ClearingAccountApply?>(null)

    /**
     *  CDP是否申请通过
     */
    fun isCDPLinkSuccess(): Boolean {
        // A null status counts as not linked.
        return  (cdpStatus.value?.isSuccess() == true)
    }


    fun loadTradeLimitData(segType: String, currency: String) {
        api {
            request {
                TradeOmniApi.getContraTradeLimit(segType, currency)
            }
            onSuccess {
                postValue(tradeLimitData, it.data)
            }
            onFail {
                postValue(tradeLimitData, null)
            }
            onError {
                postValue(tradeLimitData, null)
            }
        }
    }

    /**
     * The type picks the flag to update: "SELL_LIMIT" writes isCDPContraApplying, and any other
     * value, including the default, writes isContraApplying.
     */
    fun loadContraApplyStatus(type: String ="CONTRA_LIMIT") {
        api {
            request {
                TradeOmniApi.getContraApplyStatus(type)
            }
            onSuccess {
                // Only the first item is checked; missing data or an empty items list gives null,
                // which counts as not applying.
                val applyInfo = it.data?.let {item->
                    item.items?.getOrNull(0)
                }
                if(type =="SELL_LIMIT"){
                    postValue(isCDPContraApplying, (applyInfo != null && applyInfo.isPending()))
                }else{
                    postValue(isContraApplying, (applyInfo != null && applyInfo.isPending()))
                }

            }
            onFail {
                // Fail and error reset the same flag chosen by type to false instead of keeping
                // its previous state.
                if(type =="SELL_LIMIT"){
                    postValue(isCDPContraApplying, false)
                }else{
                    postValue(isContraApplying, false)
                }
            }
            onError {
                if(type =="SELL_LIMIT"){
                    postValue(isCDPContraApplying, false)
                }else{
                    postValue(isContraApplying, false)
                }
            }
        }
    }

    /**
     * Its result is what isCDPLinkSuccess reads.
     */
    fun getCDPStatus() {
        api {
            request {
                ClearingAccountApplicationModel.CDP.loadClearingAccountApplication().await()
            }
            onSuccess {
                postValue(cdpStatus, it.data)
            }
            onFail {
                postValue(cdpStatus, null)
            }
            onError {
                postValue(cdpStatus, null)
            }
        }
    }


}
