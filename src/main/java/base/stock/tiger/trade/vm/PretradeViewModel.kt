/*
 * Tracks the order being placed and exposes its pretrade preview as a TradeNetworkState that moves
 * from Loading to Success or Error. postOrderPretradePreview first stores the order in order. It
 * then runs a coroutine that awaits PretradeService's preview for that order, or builds a fixed
 * preview locally when the BuyingPowerCheckPopUp feature is off. Observers of pretradePreview see
 * these states in that order.
 */
package base.stock.tiger.trade.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import base.stock.tiger.trade.toPretradeOrderParams
import base.stock.tiger.trade.data.omnibus.OrderPretradePreview
import base.stock.tiger.trade.network.TradeNetworkState
import base.stock.tiger.trade.service.PretradeService
import base.stock.tiger.trade.utils.launch
import base.stock.tools.L
import base.stock.tools.format
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.livedata.DistinctLiveData
import com.quaroza.kernel.model.FeaturesConfigModel
import kotlinx.coroutines.CoroutineExceptionHandler

class PretradeViewModel : ViewModel() {
    companion object{
        private const val TAG = "PretradeViewModel"
    }

    private val _pretradeOrderPreview =
        DistinctLiveData.Builder<TradeNetworkState<OrderPretradePreview>>().allowNullableValue(false).build()

    private val _order = MutableLiveData<Order>()
    val pretradePreview = _pretradeOrderPreview
    val order = _order

    /**
     * Given to launch below; it logs any throwable that the body's try block does not catch.
     */
    private val handler = CoroutineExceptionHandler { _, throwable ->
        L.i(TAG, "coroutine exception: ${throwable.stackTrace.format()}")
    }


    fun postOrderPretradePreview(order: Order) {
        _order.value = order
        launch(handler) {
            _pretradeOrderPreview.value = TradeNetworkState.Loading
            try {
                // The request is built from _order.value as read inside the coroutine, which was
                // set just before launch.
                val orderPreTradePreviewData = if (FeaturesConfigModel.isTrue("BuyingPowerCheckPopUp")) {
                    PretradeService.postOrderPretradePreview(
                        _order.value!!.toPretradeOrderParams()).await().data
                } else {
                    OrderPretradePreview(true, 0, null, null)
                }
                _pretradeOrderPreview.value =
                    TradeNetworkState.Success(orderPreTradePreviewData)

            } catch (exception: Exception) {
                L.i(TAG, exception.stackTrace.format())
                _pretradeOrderPreview.value = TradeNetworkState.Error(exception)
            }

        }
    }

}
